/*
 * Connects a SocialActivity to the views of its layout: each bound field of the activity is looked
 * up by resource id and assigned, and eight views get a click listener that forwards to the
 * activity's single onClick method. The binding must be built after the activity's content view
 * exists, because a lookup throws when a required view is absent. It keeps the activity and each
 * clicked view in its own fields so that unbind can later null the activity's view fields and
 * detach every listener, and unbind may run only once.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;
import cn.ee.zms.widget.CustomTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the activity can release everything bound here through one unbind call.
 */
public class SocialActivity_ViewBinding implements Unbinder {
  /**
   * The only reference back to the activity; unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private SocialActivity target;

  /**
   * Each view7f0a field keeps one view that received a click listener, only so unbind can remove
   * that listener; views bound only as fields need no such record.
   */
  private View view7f0a056c;

  private View view7f0a0245;

  private View view7f0a047c;

  private View view7f0a0290;

  private View view7f0a03c2;

  private View view7f0a024a;

  private View view7f0a0214;

  private View view7f0a0230;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window hierarchy;
   * the window must already have its content set.
   */
  public SocialActivity_ViewBinding(SocialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it to call onClick.
   */
  public SocialActivity_ViewBinding(final SocialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is missing or the view has another type, so a layout change that drops or
    // retypes a view fails here rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is fetched once untyped, then cast for the
    // field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.talent_head_iv, "field 'talentHeadIv' and method 'onClick'");
    target.talentHeadIv = Utils.castView(view, R.id.talent_head_iv, "field 'talentHeadIv'", ImageView.class);
    view7f0a056c = view;
    // DebouncingOnClickListener suppresses a click that follows another too quickly, so a double
    // tap does not run onClick twice; every click target here forwards to the same onClick, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.talentNameTv = Utils.findRequiredViewAsType(source, R.id.talent_name_tv, "field 'talentNameTv'", TextView.class);
    target.talentLevelTv = Utils.findRequiredViewAsType(source, R.id.talent_level_tv, "field 'talentLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", Button.class);
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_letter_btn, "field 'privateLetterBtn' and method 'onClick'");
    target.privateLetterBtn = Utils.castView(view, R.id.private_letter_btn, "field 'privateLetterBtn'", CustomTextView.class);
    view7f0a047c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.talentBriefTv = Utils.findRequiredViewAsType(source, R.id.talent_brief_tv, "field 'talentBriefTv'", TextView.class);
    target.followerCountTv = Utils.findRequiredViewAsType(source, R.id.follower_count_tv, "field 'followerCountTv'", TextView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'fansCountTv'", TextView.class);
    target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.share_count_tv, "field 'shareCountTv'", TextView.class);
    target.talentTab = Utils.findRequiredViewAsType(source, R.id.talent_tab, "field 'talentTab'", CustomTabLayout.class);
    target.talentVp = Utils.findRequiredViewAsType(source, R.id.talent_vp, "field 'talentVp'", ViewPager.class);
    target.signLly = Utils.findRequiredViewAsType(source, R.id.sign_lly, "field 'signLly'", LinearLayout.class);
    target.hotValueTv = Utils.findRequiredViewAsType(source, R.id.hot_value_tv, "field 'hotValueTv'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.help_tv, "field 'helpTv' and method 'onClick'");
    target.helpTv = Utils.castView(view, R.id.help_tv, "field 'helpTv'", TextView.class);
    view7f0a0290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.assitanceLly = Utils.findRequiredViewAsType(source, R.id.assitance_lly, "field 'assitanceLly'", LinearLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onClick'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view7f0a03c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_count_rly, "field 'followerCountRly' and method 'onClick'");
    target.followerCountRly = Utils.castView(view, R.id.follower_count_rly, "field 'followerCountRly'", RelativeLayout.class);
    view7f0a024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_count_rly, "field 'fansCountRly' and method 'onClick'");
    target.fansCountRly = Utils.castView(view, R.id.fans_count_rly, "field 'fansCountRly'", RelativeLayout.class);
    view7f0a0214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // finish_iv has only a click handler and no activity field, so unbind clears its listener but
    // has no field to null.
    view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onClick'");
    view7f0a0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocialActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; using any of them after
    // unbind gives a NullPointerException.
    target.refreshLayout = null;
    target.talentHeadIv = null;
    target.talentNameTv = null;
    target.talentLevelTv = null;
    target.followBtn = null;
    target.privateLetterBtn = null;
    target.talentBriefTv = null;
    target.followerCountTv = null;
    target.fansCountTv = null;
    target.shareCountTv = null;
    target.talentTab = null;
    target.talentVp = null;
    target.signLly = null;
    target.hotValueTv = null;
    target.helpTv = null;
    target.assitanceLly = null;
    target.searchEt = null;
    target.moreIv = null;
    target.followerCountRly = null;
    target.fansCountRly = null;
    target.appbar = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity; the stored view is then forgotten.
    view7f0a056c.setOnClickListener(null);
    view7f0a056c = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a047c.setOnClickListener(null);
    view7f0a047c = null;
    view7f0a0290.setOnClickListener(null);
    view7f0a0290 = null;
    view7f0a03c2.setOnClickListener(null);
    view7f0a03c2 = null;
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
    view7f0a0214.setOnClickListener(null);
    view7f0a0214 = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
  }
}
