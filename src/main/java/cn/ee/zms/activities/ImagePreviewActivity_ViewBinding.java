/*
 * Finds viewPager, backIv and titleTv by id under a source view and sets them on
 * ImagePreviewActivity, and routes clicks on viewPager and back_iv to its onClick through
 * debouncing listeners. unbind clears the three fields, detaches both listeners and throws if
 * called twice.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * view7f0a0645 keeps the viewPager view so unbind can remove its click listener.
   */
  private View view7f0a0645;

  /**
   * view7f0a00b7 keeps the back_iv view so unbind can remove its click listener.
   */
  private View view7f0a00b7;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searches the window decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, then both cast into the field and given the click listener, so the
    // field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onClick'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view7f0a0645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f0a00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.backIv = null;
    target.titleTv = null;

    view7f0a0645.setOnClickListener(null);
    view7f0a0645 = null;
    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;
  }
}
