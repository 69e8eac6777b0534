/*
 * Binds TopicListActivity's recyclerView and refreshLayout fields to views found by id under a
 * root view, and clears them in unbind(). A missing or wrongly typed view fails at binding time.
 */
package cn.ee.zms.business.community.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // The single-argument form searches the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public TopicListActivity_ViewBinding(TopicListActivity target, View tagView) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(tagView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(tagView, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
