/*
 * Links LocalCityFragment's five view fields to the views with matching ids under the given root,
 * and clears those fields again on unbind.
 */
package cn.ee.zms.business.community.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LocalCityFragment_ViewBinding implements Unbinder {
  private LocalCityFragment target;

  public LocalCityFragment_ViewBinding(LocalCityFragment target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the stated type; the quoted field name is used in
    // the error raised when it is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.locationAddrTv = Utils.findRequiredViewAsType(source, R.id.location_addr_tv, "field 'locationAddrTv'", TextView.class);
    target.locationLly = Utils.findRequiredViewAsType(source, R.id.location_lly, "field 'locationLly'", LinearLayout.class);
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalCityFragment target = this.target;
    // Unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.locationAddrTv = null;
    target.locationLly = null;
    target.defaultView = null;
  }
}
