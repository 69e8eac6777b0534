/*
 * ButterKnife binding for the ranking list activity. The one-argument constructor searches the
 * window's decor view. The two-argument one looks up recyclerView and refreshLayout by id and
 * fails if either is missing or has the wrong type. unbind clears both fields.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AssociationRankingListActivity_ViewBinding implements Unbinder {
  private AssociationRankingListActivity target;

  public AssociationRankingListActivity_ViewBinding(AssociationRankingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssociationRankingListActivity_ViewBinding(AssociationRankingListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AssociationRankingListActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
