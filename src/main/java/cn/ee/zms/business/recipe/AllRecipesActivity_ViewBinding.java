/*
 * Wires the views of AllRecipesActivity from a source view. The constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches debounced click listeners that all
 * call the same target.onClick, so that method must tell the six clickable views apart by id.
 * unbind reverses this by nulling the activity's fields and detaching each listener, and it may
 * run only once per binding.
 */
package cn.ee.zms.business.recipe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllRecipesActivity_ViewBinding implements Unbinder {
  private AllRecipesActivity target;

  /**
   * References to the clickable views, kept only so that unbind can remove their listeners after
   * the activity's own fields are cleared.
   */
  private View finishIvView;
  private View filter1RlyView;
  private View filter2RlyView;
  private View filter3RlyView;
  private View filter4RlyView;
  private View maskViewView;

  @UiThread
  public AllRecipesActivity_ViewBinding(final AllRecipesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the binding from the description string when
    // the id is missing or the view has another type, so layout mismatches surface at bind time.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.filter1Tv = Utils.findRequiredViewAsType(source, R.id.filter1_tv, "field 'filter1Tv'", CustomTextView.class);
    target.filter2Tv = Utils.findRequiredViewAsType(source, R.id.filter2_tv, "field 'filter2Tv'", CustomTextView.class);
    target.filter3Tv = Utils.findRequiredViewAsType(source, R.id.filter3_tv, "field 'filter3Tv'", CustomTextView.class);
    target.filter4Tv = Utils.findRequiredViewAsType(source, R.id.filter4_tv, "field 'filter4Tv'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.filterLly = Utils.findRequiredViewAsType(source, R.id.filter_lly, "field 'filterLly'", LinearLayout.class);
    target.filterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'filterRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up untyped first because the same view is both a field and a click source; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onClick'");
    target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    finishIvView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four filter rows get only a listener; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.filter1_rly, "method 'onClick'");
    filter1RlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2_rly, "method 'onClick'");
    filter2RlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter3_rly, "method 'onClick'");
    filter3RlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter4_rly, "method 'onClick'");
    filter4RlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // maskView is stored both in the activity and here, so unbind can clear the first and detach
    // the listener from the second.
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    target.maskView = view;
    maskViewView = view;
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
    AllRecipesActivity target = this.target;
    // A second unbind throws instead of running, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referring to its views after unbinding.
    target.finishIv = null;
    target.searchEt = null;
    target.filter1Tv = null;
    target.filter2Tv = null;
    target.filter3Tv = null;
    target.filter4Tv = null;
    target.recyclerView = null;
    target.filterLly = null;
    target.filterRv = null;
    target.refreshLayout = null;
    target.maskView = null;
    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    finishIvView.setOnClickListener(null);
    finishIvView = null;
    filter1RlyView.setOnClickListener(null);
    filter1RlyView = null;
    filter2RlyView.setOnClickListener(null);
    filter2RlyView = null;
    filter3RlyView.setOnClickListener(null);
    filter3RlyView = null;
    filter4RlyView.setOnClickListener(null);
    filter4RlyView = null;
    maskViewView.setOnClickListener(null);
    maskViewView = null;
  }
}
