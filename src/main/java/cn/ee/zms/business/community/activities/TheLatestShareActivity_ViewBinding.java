/*
 * Binds TheLatestShareActivity's recyclerView and refreshLayout fields to views found by id under
 * a root view, and unbind() clears them again. A view that is missing or of the wrong type fails
 * at binding time.
 */
package cn.ee.zms.business.community.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TheLatestShareActivity_ViewBinding implements Unbinder {
  private TheLatestShareActivity target;

  public TheLatestShareActivity_ViewBinding(TheLatestShareActivity target) {
    // With no root given, the lookup searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public TheLatestShareActivity_ViewBinding(TheLatestShareActivity target, View tagView) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(tagView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(tagView, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TheLatestShareActivity target = this.target;
    // A second unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
