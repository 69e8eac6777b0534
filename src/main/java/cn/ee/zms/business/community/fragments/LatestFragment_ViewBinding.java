/*
 * Binds LatestFragment's list and refresh-layout fields to the views with matching ids under the
 * given root, and clears both fields on unbind.
 */
package cn.ee.zms.business.community.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LatestFragment_ViewBinding implements Unbinder {
  private LatestFragment target;

  public LatestFragment_ViewBinding(LatestFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type; the quoted text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LatestFragment target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
