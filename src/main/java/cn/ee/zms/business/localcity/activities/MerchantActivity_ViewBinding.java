/*
 * Connects a MerchantActivity to its inflated layout. The constructor looks up each required view
 * under the source root and stores it in the activity's fields. For eight of those views it also
 * attaches a debouncing click listener that forwards taps to the activity's single onClick method.
 * Each clickable view is kept in a private field so unbind can later detach its listener. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * content view is set. unbind reverses all of this once, and a second call throws.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;
import cn.ee.zms.widget.CustomTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MerchantActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MerchantActivity target;

  /**
   * Each View field like this one keeps a clicked view so unbind can remove its listener; this one
   * receives the view found for R.id.avatar_iv.
   */
  private View view2131231146;

  private View view2131232630;

  private View view2131232809;

  private View view2131231092;

  private View view2131231114;

  private View view2131231140;

  private View view2131231136;

  private View view2131232735;

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target) {
    // Searches the whole decor view, so every bound ID must already exist somewhere in the
    // window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantActivity_ViewBinding(final MerchantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class; the
    // quoted string only labels the field in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is found once as a plain View and then cast for the field, so the same instance
    // serves both the field and the click listener below.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    view2131231146 = view;
    // A DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick once. The tapped view is passed
    // through so onClick can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.merchantNameTv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchantNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.follow_tv, "field 'followTv'", TextView.class);
    view2131232630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.merchantPicRv = Utils.findRequiredViewAsType(source, R.id.merchant_pic_rv, "field 'merchantPicRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addr_tv, "field 'addrTv' and method 'onClick'");
    target.addrTv = Utils.castView(view, R.id.addr_tv, "field 'addrTv'", TextView.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_merchant_rly, "field 'contactMerchantRly' and method 'onClick'");
    target.contactMerchantRly = Utils.castView(view, R.id.contact_merchant_rly, "field 'contactMerchantRly'", RelativeLayout.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the resource ID differ here: contactMerchantLly is bound to
    // R.id.contact_way_lly, and it gets no listener.
    target.contactMerchantLly = Utils.findRequiredViewAsType(source, R.id.contact_way_lly, "field 'contactMerchantLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.merchant_pic_tv, "field 'merchantPicTv' and method 'onClick'");
    target.merchantPicTv = Utils.castView(view, R.id.merchant_pic_tv, "field 'merchantPicTv'", CustomTextView.class);
    view2131231140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    view2131232735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_btn, "field 'evaluateBtn' and method 'onClick'");
    target.evaluateBtn = Utils.castView(view, R.id.evaluate_btn, "field 'evaluateBtn'", TextView.class);
    // The evaluate button is stored in view2131231136. unbind pairs these fields by name, so the
    // order of assignment does not matter.
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hotValueTv = Utils.findRequiredViewAsType(source, R.id.hot_value_tv, "field 'hotValueTv'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.help_tv, "field 'helpTv' and method 'onClick'");
    target.helpTv = Utils.castView(view, R.id.help_tv, "field 'helpTv'", TextView.class);
    view2131232809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv is bound as a field only, with no click handling.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so any code that
    // reads them after unbind sees null.
    target.refreshLayout = null;
    target.avatarIv = null;
    target.merchantNameTv = null;
    target.followTv = null;
    target.merchantPicRv = null;
    target.addrTv = null;
    target.contactMerchantRly = null;
    target.contactMerchantLly = null;
    target.merchantPicTv = null;
    target.tablayout = null;
    target.viewPager = null;
    target.shareBtn = null;
    target.evaluateBtn = null;
    target.hotValueTv = null;
    target.helpTv = null;
    target.iv = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures the target activity.
    view2131231146.setOnClickListener(null);
    view2131231146 = null;
    view2131232630.setOnClickListener(null);
    view2131232630 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131232735.setOnClickListener(null);
    view2131232735 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131232809.setOnClickListener(null);
    view2131232809 = null;
  }
}
