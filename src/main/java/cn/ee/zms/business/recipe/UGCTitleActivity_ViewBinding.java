/*
 * Attaches a debounced click listener to next_btn that forwards to UGCTitleActivity.onClick, and
 * removes it in unbind(), which throws if called a second time.
 */
package cn.ee.zms.business.recipe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class UGCTitleActivity_ViewBinding implements Unbinder {
  private UGCTitleActivity target;

  private View view7f0a040a;

  /**
   * Searches the window's decor view, so next_btn must already be in the content view when this
   * runs.
   */
  public UGCTitleActivity_ViewBinding(UGCTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UGCTitleActivity_ViewBinding(final UGCTitleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view7f0a040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UGCTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener means the view no longer holds the activity.
    view7f0a040a.setOnClickListener(null);
    view7f0a040a = null;
  }
}
