/*
 * Connects LabActivity's fields to views in its layout and sends clicks on four of them to
 * target.onClick. The constructor looks up each view by id and throws if one is missing or has the
 * wrong type. It keeps the clickable views so unbind can later remove their listeners. unbind
 * clears every field and may run only once.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class LabActivity_ViewBinding implements Unbinder {
  private LabActivity target;

  private View wwwTvView;

  private View devTvView;

  private View clearTvView;

  private View jumpTvView;

  public LabActivity_ViewBinding(LabActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LabActivity_ViewBinding(final LabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.www_tv, "field 'wwwTv' and method 'onClick'");
    target.wwwTv = Utils.castView(view, R.id.www_tv, "field 'wwwTv'", TextView.class);
    wwwTvView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled. For www and dev, this keeps a double tap from posting two exit Runnables.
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
    // urlEt has no click handler, so only its field is set and no view is kept for it.
    target.urlEt = Utils.findRequiredViewAsType(source, R.id.url_et, "field 'urlEt'", EditText.class);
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
  }

  @Override
  public void unbind() {
    LabActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wwwTv = null;
    target.devTv = null;
    target.urlEt = null;
    target.clearTv = null;
    target.jumpTv = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners held through target.
    wwwTvView.setOnClickListener(null);
    wwwTvView = null;
    devTvView.setOnClickListener(null);
    devTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
    jumpTvView.setOnClickListener(null);
    jumpTvView = null;
  }
}
