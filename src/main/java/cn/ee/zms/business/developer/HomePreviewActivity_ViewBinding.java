/*
 * Binds and releases the two view fields of HomePreviewActivity. The one-argument constructor
 * searches the window's decor view; the other looks up recyclerView and refreshLayout by id and
 * casts them. unbind nulls both fields and clears target, so calling it a second time throws
 * IllegalStateException.
 */
package cn.ee.zms.business.developer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePreviewActivity_ViewBinding implements Unbinder {
  private HomePreviewActivity target;

  public HomePreviewActivity_ViewBinding(HomePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomePreviewActivity_ViewBinding(HomePreviewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
