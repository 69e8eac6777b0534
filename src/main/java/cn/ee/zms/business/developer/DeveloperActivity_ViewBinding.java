/*
 * Binds the developer screen's views from a root view. It assigns the six views the activity keeps
 * as fields and sets debounced click listeners on ten ids, each of which forwards the tapped view
 * to DeveloperActivity.onClick. References to the clicked views are kept so that unbind can detach
 * every listener and clear the activity's fields. Unbind may run only once.
 */
package cn.ee.zms.business.developer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
  /**
   * Null marks this binding as already unbound.
   */
  private DeveloperActivity target;

  /**
   * Kept only for views with click listeners; urlEt and timeFarmEt have none, so they have no
   * entry here.
   */
  private View wwwTvView;
  private View devTvView;
  private View clearTvView;
  private View jumpTvView;
  private View timeFarmBtnView;
  private View developPageBtnView;
  private View homeUiView;
  private View homeUi1View;
  private View homeUi2View;
  private View homeUi3View;

  public DeveloperActivity_ViewBinding(DeveloperActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing from source, and the description string names the
    // field or method in that error.
    view = Utils.findRequiredView(source, R.id.www_tv, "field 'wwwTv' and method 'onClick'");
    target.wwwTv = Utils.castView(view, R.id.www_tv, "field 'wwwTv'", TextView.class);
    wwwTvView = view;
    // The debouncing listener filters rapid repeat taps, and onClick picks the action from p0's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_tv, "field 'devTv' and method 'onClick'");
    target.devTv = Utils.castView(view, R.id.dev_tv, "field 'devTv'", TextView.class);
    devTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text fields are bound as fields only and receive no click listener.
    target.urlEt = Utils.findRequiredViewAsType(source, R.id.url_et, "field 'urlEt'", EditText.class);
    target.timeFarmEt = Utils.findRequiredViewAsType(source, R.id.time_farm_et, "field 'timeFarmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_tv, "field 'clearTv' and method 'onClick'");
    target.clearTv = Utils.castView(view, R.id.clear_tv, "field 'clearTv'", TextView.class);
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jumpTv' and method 'onClick'");
    target.jumpTv = Utils.castView(view, R.id.jump_tv, "field 'jumpTv'", TextView.class);
    jumpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five ids are bound for clicks only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.timefarm_btn, "method 'onClick'");
    timeFarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.develop_page_btn, "method 'onClick'");
    developPageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ui, "method 'onClick'");
    homeUiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ui_1, "method 'onClick'");
    homeUi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ui_2, "method 'onClick'");
    homeUi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ui_3, "method 'onClick'");
    homeUi3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeveloperActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so any later call hits the check above.
    this.target = null;

    target.wwwTv = null;
    target.devTv = null;
    target.urlEt = null;
    target.timeFarmEt = null;
    target.clearTv = null;
    target.jumpTv = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    wwwTvView.setOnClickListener(null);
    wwwTvView = null;
    devTvView.setOnClickListener(null);
    devTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
    jumpTvView.setOnClickListener(null);
    jumpTvView = null;
    timeFarmBtnView.setOnClickListener(null);
    timeFarmBtnView = null;
    developPageBtnView.setOnClickListener(null);
    developPageBtnView = null;
    homeUiView.setOnClickListener(null);
    homeUiView = null;
    homeUi1View.setOnClickListener(null);
    homeUi1View = null;
    homeUi2View.setOnClickListener(null);
    homeUi2View = null;
    homeUi3View.setOnClickListener(null);
    homeUi3View = null;
  }
}
