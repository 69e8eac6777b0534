/*
 * Binds the views of a CommunityFragment layout into that fragment's fields and wires the scan,
 * task-center and search icons so each click reaches the fragment's onClick with the clicked view.
 * The constructor runs on the UI thread once the layout is inflated. unbind is the matching
 * teardown: it clears the same fields and detaches the three listeners held in this object.
 */
package cn.ee.zms.business.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released, which makes a second
   * unbind throw.
   */
  private CommunityFragment target;

  /**
   * The clickable views are kept here, apart from the fragment fields, so unbind can still remove
   * their listeners, including the search icon's, which has no fragment field.
   */
  private View scanIvClick;

  private View taskCenterIvClick;

  private View searchIvClick;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type. The layout must therefore hold every id
    // bound here.
    target.rootRly = Utils.findRequiredViewAsType(source, R.id.root_rly, "field 'rootRly'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onClick'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    scanIvClick = view;
    // ButterKnife's debouncing listener drops a rapid second tap that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.taskCenterLly = Utils.findRequiredViewAsType(source, R.id.task_center_lly, "field 'taskCenterLly'", LinearLayout.class);
    target.taskCenterTextLly = Utils.findRequiredViewAsType(source, R.id.task_center_text_lly, "field 'taskCenterTextLly'", LinearLayout.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_center_iv, "field 'taskCenterIv' and method 'onClick'");
    target.taskCenterIv = Utils.castView(view, R.id.task_center_iv, "field 'taskCenterIv'", ImageView.class);
    taskCenterIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search icon is bound only for its click and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    searchIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootRly = null;
    target.scanIv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.taskCenterLly = null;
    target.taskCenterTextLly = null;
    target.textTv = null;
    target.taskCenterIv = null;

    // Removing the listeners means these views no longer reference the fragment after unbinding.
    scanIvClick.setOnClickListener(null);
    scanIvClick = null;
    taskCenterIvClick.setOnClickListener(null);
    taskCenterIvClick = null;
    searchIvClick.setOnClickListener(null);
    searchIvClick = null;
  }
}
