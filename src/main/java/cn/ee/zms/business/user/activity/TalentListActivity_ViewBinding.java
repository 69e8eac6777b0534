/*
 * Connects a TalentListActivity to its refresh layout and recycler view by id, and unbind nulls
 * both fields again; lookups throw when either view is missing, and unbind throws if called twice.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TalentListActivity_ViewBinding implements Unbinder {
  private TalentListActivity target;

  public TalentListActivity_ViewBinding(TalentListActivity target) {
    // Searches the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TalentListActivity_ViewBinding(TalentListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TalentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
