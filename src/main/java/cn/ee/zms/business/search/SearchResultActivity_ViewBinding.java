/*
 * Connects SearchResultActivity's four annotated fields to views under a root view and sends
 * cancel_tv clicks to its onClick. unbind clears the fields and that one listener.
 */
package cn.ee.zms.business.search;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view2131362034;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Defaults the root to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    // cancel_tv is both a field and a click target, so it is found once, cast to its type and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click goes to the no-argument onClick, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // Throws on a second unbind. The target is cleared before the fields, so this binding cannot
    // be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.cancelTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops its reference to the activity.
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
  }
}
