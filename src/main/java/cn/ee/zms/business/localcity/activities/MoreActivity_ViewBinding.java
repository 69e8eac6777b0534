/*
 * Connects MoreActivity's annotated fields to views found under a root view and routes clicks on
 * the mask and both filter headers to the activity's onClick; unbind undoes all of it exactly
 * once.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MoreActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View maskViewClick;
  private View filter1RlyClick;
  private View filter2RlyClick;

  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain every one of these ids.
    target.finishIv = Utils.findRequiredViewAsType(source, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.filter1Tv = Utils.findRequiredViewAsType(source, R.id.filter1_tv, "field 'filter1Tv'", CustomTextView.class);
    target.filter2Tv = Utils.findRequiredViewAsType(source, R.id.filter2_tv, "field 'filter2Tv'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.filterLly = Utils.findRequiredViewAsType(source, R.id.filter_lly, "field 'filterLly'", LinearLayout.class);
    target.filterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'filterRv'", RecyclerView.class);
    // The mask view is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    target.maskView = view;
    maskViewClick = view;
    // A debouncing listener drops rapid repeat clicks before forwarding the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two header containers are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.filter1_rly, "method 'onClick'");
    filter1RlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2_rly, "method 'onClick'");
    filter2RlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishIv = null;
    target.searchEt = null;
    target.filter1Tv = null;
    target.filter2Tv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.filterLly = null;
    target.filterRv = null;
    target.maskView = null;

    // Listeners are removed so the views no longer call into the activity.
    maskViewClick.setOnClickListener(null);
    maskViewClick = null;
    filter1RlyClick.setOnClickListener(null);
    filter1RlyClick = null;
    filter2RlyClick.setOnClickListener(null);
    filter2RlyClick = null;
  }
}
