/*
 * Looks up the views of the user fragment's layout, stores them in the fragment's fields, and
 * routes taps on 18 of them to the fragment's single onClick method through ButterKnife's
 * debouncing listener. The constructor does all binding at once against a source view that must
 * already contain every listed id. unbind reverses this: it nulls the fragment's view fields and
 * detaches every click listener. It must run at most once per instance. The target reference
 * doubles as the flag that tells whether binding is still live.
 */
package cn.ee.zms.business.main.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Besides the fragment, it keeps each clickable view as a plain View so that unbind can later
 * detach its listener without knowing the view's concrete type.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here means the bindings
   * are already gone, which is what unbind checks.
   */
  private UserFragment target;

  /**
   * Each of these fields pairs with one setOnClickListener call in the constructor and one removal
   * in unbind, so adding a clickable view means touching all three places.
   */
  private View msgIvClick;
  private View headIvClick;
  private View nameTvClick;
  private View personalInfoLlyClick;
  private View followCountRlyClick;
  private View fansCountRlyClick;
  private View taskCenterRlyClick;
  private View timeFarmRlyClick;
  private View collectionRlyClick;
  private View historyRlyClick;
  private View myLikeRlyClick;
  private View myOrderRlyClick;
  private View couponRlyClick;
  private View levelLlyClick;
  private View titleBarUserInfoLlyClick;
  private View titleBarHeadIvClick;
  private View titleBarNameTvClick;
  private View menuIvClick;

  /**
   * Every lookup is required: if an id is absent from source, or the view has the wrong class,
   * ButterKnife's Utils throws and the description string names the field involved. A partial
   * layout therefore fails here rather than leaving null fields behind. The anonymous listeners
   * capture the final target parameter, not this.target, so they keep calling the fragment until
   * unbind removes them.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused scratch variable; each clickable view passes through it so the same found View can be
    // both cast into the typed field and kept untyped in its click field.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The clickable-view pattern is to find the view once, cast it for the fragment, remember it,
    // and then attach the listener. The lookup is done separately from the cast so that the
    // listener and the stored click reference point at exactly the object the fragment received.
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'msgIv' and method 'onClick'");
    target.msgIv = Utils.castView(view, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    msgIvClick = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell views apart by
    // the View it is passed. For example, a tap on head_iv reaches doClick with p0 set to the head
    // image view, and target.onClick receives that view. The debouncing base class drops rapid
    // repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without "and method" in their description only fill a field and get no listener;
    // unbind nulls the field but has nothing to detach.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    headIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onClick'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.genderAddrTv = Utils.findRequiredViewAsType(source, R.id.gender_addr_tv, "field 'genderAddrTv'", TextView.class);
    target.briefTv = Utils.findRequiredViewAsType(source, R.id.brief_tv, "field 'briefTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_lly, "field 'personalInfoLly' and method 'onClick'");
    target.personalInfoLly = Utils.castView(view, R.id.personal_info_lly, "field 'personalInfoLly'", LinearLayout.class);
    personalInfoLlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.likesNumberTv = Utils.findRequiredViewAsType(source, R.id.likes_number_tv, "field 'likesNumberTv'", TextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'followCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_count_rly, "field 'followCountRly' and method 'onClick'");
    target.followCountRly = Utils.castView(view, R.id.follow_count_rly, "field 'followCountRly'", RelativeLayout.class);
    followCountRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'fansCountTv'", TextView.class);
    // The assistance-count row is bound as a field only, unlike the follow-count and fans-count
    // rows beside it, so taps on it never reach onClick through this class.
    target.assistanceCountRly = Utils.findRequiredViewAsType(source, R.id.assistance_count_rly, "field 'assistanceCountRly'", RelativeLayout.class);
    target.assistanceCountTv = Utils.findRequiredViewAsType(source, R.id.assistance_count_tv, "field 'assistanceCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_count_rly, "field 'fansCountRly' and method 'onClick'");
    target.fansCountRly = Utils.castView(view, R.id.fans_count_rly, "field 'fansCountRly'", RelativeLayout.class);
    fansCountRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center_rly, "field 'taskCenterRly' and method 'onClick'");
    target.taskCenterRly = Utils.castView(view, R.id.task_center_rly, "field 'taskCenterRly'", RelativeLayout.class);
    taskCenterRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_farm_rly, "field 'timeFarmRly' and method 'onClick'");
    target.timeFarmRly = Utils.castView(view, R.id.time_farm_rly, "field 'timeFarmRly'", RelativeLayout.class);
    timeFarmRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_rly, "field 'collectionRly' and method 'onClick'");
    target.collectionRly = Utils.castView(view, R.id.collection_rly, "field 'collectionRly'", RelativeLayout.class);
    collectionRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_rly, "field 'historyRly' and method 'onClick'");
    target.historyRly = Utils.castView(view, R.id.history_rly, "field 'historyRly'", RelativeLayout.class);
    historyRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_like_rly, "field 'myLikeRly' and method 'onClick'");
    target.myLikeRly = Utils.castView(view, R.id.my_like_rly, "field 'myLikeRly'", RelativeLayout.class);
    myLikeRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_rly, "field 'myOrderRly' and method 'onClick'");
    target.myOrderRly = Utils.castView(view, R.id.my_order_rly, "field 'myOrderRly'", RelativeLayout.class);
    myOrderRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_rly, "field 'couponRly' and method 'onClick'");
    target.couponRly = Utils.castView(view, R.id.coupon_rly, "field 'couponRly'", RelativeLayout.class);
    couponRlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab layout, pager and progress bar are only handed to the fragment; any wiring between
    // them is left to the fragment itself.
    target.talentTab = Utils.findRequiredViewAsType(source, R.id.talent_tab, "field 'talentTab'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.levelProgressBar = Utils.findRequiredViewAsType(source, R.id.level_progress_bar, "field 'levelProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.level_lly, "field 'levelLly' and method 'onClick'");
    target.levelLly = Utils.castView(view, R.id.level_lly, "field 'levelLly'", LinearLayout.class);
    levelLlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rootFly receives no listener, and here the fragment only gets the reference.
    target.rootFly = Utils.findRequiredViewAsType(source, R.id.root_fly, "field 'rootFly'", FrameLayout.class);
    // The title-bar user block, its head image and its name each get their own listener, so a tap
    // on the inner image or text reaches onClick with that child view rather than the enclosing
    // layout.
    view = Utils.findRequiredView(source, R.id.title_bar_user_info_lly, "field 'titleBarUserInfoLly' and method 'onClick'");
    target.titleBarUserInfoLly = Utils.castView(view, R.id.title_bar_user_info_lly, "field 'titleBarUserInfoLly'", LinearLayout.class);
    titleBarUserInfoLlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_head_iv, "field 'titleBarHeadIv' and method 'onClick'");
    target.titleBarHeadIv = Utils.castView(view, R.id.title_bar_head_iv, "field 'titleBarHeadIv'", ImageView.class);
    titleBarHeadIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_name_tv, "field 'titleBarNameTv' and method 'onClick'");
    target.titleBarNameTv = Utils.castView(view, R.id.title_bar_name_tv, "field 'titleBarNameTv'", TextView.class);
    titleBarNameTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers are plain field bindings; the fragment receives only the references.
    target.userInfoLly = Utils.findRequiredViewAsType(source, R.id.user_info_lly, "field 'userInfoLly'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.signLly = Utils.findRequiredViewAsType(source, R.id.sign_lly, "field 'signLly'", LinearLayout.class);
    // menu_iv is bound for its click only: the fragment has no field for it, so its sole reference
    // lives in menuIvClick and unbind has nothing to null on the target.
    view = Utils.findRequiredView(source, R.id.menu_iv, "method 'onClick'");
    menuIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to views that belong to the bound
    // layout. Each field assigned in the constructor has a matching null here, so a field added
    // there must also be cleared here.
    target.refreshLayout = null;
    target.msgIv = null;
    target.msgTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.genderAddrTv = null;
    target.briefTv = null;
    target.personalInfoLly = null;
    target.levelTv = null;
    target.likesNumberTv = null;
    target.followCountTv = null;
    target.followCountRly = null;
    target.fansCountTv = null;
    target.assistanceCountRly = null;
    target.assistanceCountTv = null;
    target.fansCountRly = null;
    target.taskCenterRly = null;
    target.timeFarmRly = null;
    target.collectionRly = null;
    target.historyRly = null;
    target.myLikeRly = null;
    target.myOrderRly = null;
    target.couponRly = null;
    target.talentTab = null;
    target.viewPager = null;
    target.levelProgressBar = null;
    target.levelLly = null;
    target.rootFly = null;
    target.titleBarUserInfoLly = null;
    target.titleBarHeadIv = null;
    target.titleBarNameTv = null;
    target.userInfoLly = null;
    target.appbar = null;
    target.signLly = null;

    // Each removed listener holds the fragment through its captured target. Left in place, a view
    // that outlives this binding would keep the fragment reachable and could still call onClick
    // after unbinding. The view fields are nulled afterwards so this object no longer holds any
    // view.
    msgIvClick.setOnClickListener(null);
    msgIvClick = null;
    headIvClick.setOnClickListener(null);
    headIvClick = null;
    nameTvClick.setOnClickListener(null);
    nameTvClick = null;
    personalInfoLlyClick.setOnClickListener(null);
    personalInfoLlyClick = null;
    followCountRlyClick.setOnClickListener(null);
    followCountRlyClick = null;
    fansCountRlyClick.setOnClickListener(null);
    fansCountRlyClick = null;
    taskCenterRlyClick.setOnClickListener(null);
    taskCenterRlyClick = null;
    timeFarmRlyClick.setOnClickListener(null);
    timeFarmRlyClick = null;
    collectionRlyClick.setOnClickListener(null);
    collectionRlyClick = null;
    historyRlyClick.setOnClickListener(null);
    historyRlyClick = null;
    myLikeRlyClick.setOnClickListener(null);
    myLikeRlyClick = null;
    myOrderRlyClick.setOnClickListener(null);
    myOrderRlyClick = null;
    couponRlyClick.setOnClickListener(null);
    couponRlyClick = null;
    levelLlyClick.setOnClickListener(null);
    levelLlyClick = null;
    titleBarUserInfoLlyClick.setOnClickListener(null);
    titleBarUserInfoLlyClick = null;
    titleBarHeadIvClick.setOnClickListener(null);
    titleBarHeadIvClick = null;
    titleBarNameTvClick.setOnClickListener(null);
    titleBarNameTvClick = null;
    menuIvClick.setOnClickListener(null);
    menuIvClick = null;
  }
}
