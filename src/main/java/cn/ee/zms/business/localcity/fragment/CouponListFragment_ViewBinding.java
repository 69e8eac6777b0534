/*
 * Connects CouponListFragment's recyclerView and refreshLayout fields to views found by id in the
 * given root, failing at once if either is missing or has the wrong type; unbind clears both
 * fields and the target.
 */
package cn.ee.zms.business.localcity.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  public CouponListFragment_ViewBinding(CouponListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponListFragment target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
