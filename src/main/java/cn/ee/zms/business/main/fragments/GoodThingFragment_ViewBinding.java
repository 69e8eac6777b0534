/*
 * Binds the Youzan browser, back icon and title text of GoodThingFragment from the inflated
 * layout. unbind clears these fields once and throws on a repeat call. No click listeners are
 * attached here; the fragment attaches its back icon listener itself.
 */
package cn.ee.zms.business.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.youzan.androidsdkx5.YouzanBrowser;

public class GoodThingFragment_ViewBinding implements Unbinder {
  private GoodThingFragment target;

  @UiThread
  public GoodThingFragment_ViewBinding(GoodThingFragment target, View source) {
    this.target = target;

    // A missing or mistyped view throws IllegalStateException here, so the layout must define all
    // three ids.
    target.yzWeb = Utils.findRequiredViewAsType(source, R.id.yz_webview, "field 'yzWeb'", YouzanBrowser.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodThingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yzWeb = null;
    target.backIv = null;
    target.titleTv = null;
  }
}
