/*
 * Binds DiscoveryFragment's root layout, refresh layout, search bar, notice view and list from the
 * inflated layout, and routes search bar clicks to the fragment's onClick. unbind reverses this
 * once, clearing those fields and the search bar listener.
 */
package cn.ee.zms.business.main.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.NoticeView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Kept here so unbind can detach the listener after the fragment's searchBar field has been
   * cleared.
   */
  private View searchBarClick;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these calls throw IllegalStateException with
    // the quoted description, so a bad layout fails at bind time rather than at first use.
    target.rootLly = Utils.findRequiredViewAsType(source, R.id.root_lly, "field 'rootLly'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onClick'");
    target.searchBar = Utils.castView(view, R.id.search_bar, "field 'searchBar'", RelativeLayout.class);
    searchBarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.search_notice, "field 'noticeView'", NoticeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLly = null;
    target.refreshLayout = null;
    target.searchBar = null;
    target.noticeView = null;
    target.recyclerView = null;

    searchBarClick.setOnClickListener(null);
    searchBarClick = null;
  }
}
