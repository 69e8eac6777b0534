/*
 * Binds SplashGifActivity.imageView from a view tree and clears it on unbind. The one-argument
 * constructor uses the window's decor view as that tree. Calling unbind a second time throws.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class SplashGifActivity_ViewBinding implements Unbinder {
  private SplashGifActivity target;

  public SplashGifActivity_ViewBinding(SplashGifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashGifActivity_ViewBinding(SplashGifActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.imageView is missing or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.imageView = null;
  }
}
