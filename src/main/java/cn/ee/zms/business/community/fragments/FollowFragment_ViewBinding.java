/*
 * Binds FollowFragment's followRv and refreshLayout fields from the source view by id, failing
 * when either view is missing or has another type. unbind nulls both fields and throws if it is
 * called a second time.
 */
package cn.ee.zms.business.community.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.followRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'followRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.followRv = null;
    target.refreshLayout = null;
  }
}
