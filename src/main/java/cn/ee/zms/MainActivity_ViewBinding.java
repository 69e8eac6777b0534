/*
 * Connects MainActivity's view fields to the views in its layout, routes clicks on thirteen of
 * those views to the activity's onClick, and undoes all of it in unbind. The constructor looks up
 * each view by id under a root view and assigns it to the matching field on the target. For each
 * clickable view it also keeps the untyped View in a private field and attaches a debouncing
 * listener. unbind needs those private fields to detach the listeners, so it is meant to be called
 * once; a second call throws.
 */
package cn.ee.zms;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.widget.CustomTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Each of these untyped View fields duplicates a clickable view also stored on the target, so
   * unbind can still remove its listener after the target's typed fields are cleared.
   */
  private View mainSearchTabLlyView;

  private View mainCommunityTabLlyView;

  private View mainGoodthingTabLlyView;

  private View mainUserTabFlyView;

  private View shareTvView;

  private View scanTvView;

  private View myQrcodeTvView;

  private View myDraftTvView;

  private View creatorCenterTvView;

  private View onlineServiceTvView;

  private View writeoffRecordTvView;

  private View writeoffClerkTvView;

  private View settingsTvView;

  /**
   * Uses the window's decor view as the search root, so any view with a matching id anywhere in
   * the activity's window can be bound.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call and is used for views that only need a
    // field and no click handler.
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", FrameLayout.class);
    // Lookup and cast are split for clickable views because the untyped view is also needed for
    // the stored field and the listener.
    view = Utils.findRequiredView(source, R.id.main_search_tab_lly, "field 'mainSearchTabLly' and method 'onClick'");
    target.mainSearchTabLly = Utils.castView(view, R.id.main_search_tab_lly, "field 'mainSearchTabLly'", LinearLayout.class);
    mainSearchTabLlyView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier click is still pending,
    // so a quick double tap reaches onClick once. Every clickable view calls the same
    // target.onClick, which has to tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_community_tab_lly, "field 'mainCommunityTabLly' and method 'onClick'");
    target.mainCommunityTabLly = Utils.castView(view, R.id.main_community_tab_lly, "field 'mainCommunityTabLly'", LinearLayout.class);
    mainCommunityTabLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_goodthing_tab_lly, "field 'mainGoodthingTabLly' and method 'onClick'");
    target.mainGoodthingTabLly = Utils.castView(view, R.id.main_goodthing_tab_lly, "field 'mainGoodthingTabLly'", LinearLayout.class);
    mainGoodthingTabLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user tab is cast to FrameLayout, not LinearLayout like the other tabs; the class named
    // here has to match both the field's declared type and the layout's view, or castView throws.
    view = Utils.findRequiredView(source, R.id.main_user_tab_fly, "field 'mainUserTabFly' and method 'onClick'");
    target.mainUserTabFly = Utils.castView(view, R.id.main_user_tab_fly, "field 'mainUserTabFly'", FrameLayout.class);
    mainUserTabFlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_tv is cast to ImageView, not a text view, so the field type on MainActivity must be
    // ImageView.
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", ImageView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get fields only and no click listener.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.side_menu_sv, "field 'sideMenu'", NestedScrollView.class);
    // The side-menu entries from here on are all cast to CustomTextView.
    view = Utils.findRequiredView(source, R.id.scan_tv, "field 'scanTv' and method 'onClick'");
    target.scanTv = Utils.castView(view, R.id.scan_tv, "field 'scanTv'", CustomTextView.class);
    scanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qrcode_tv, "field 'myQrcodeTv' and method 'onClick'");
    target.myQrcodeTv = Utils.castView(view, R.id.my_qrcode_tv, "field 'myQrcodeTv'", CustomTextView.class);
    myQrcodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_draft_tv, "field 'myDraftTv' and method 'onClick'");
    target.myDraftTv = Utils.castView(view, R.id.my_draft_tv, "field 'myDraftTv'", CustomTextView.class);
    myDraftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creator_center_tv, "field 'creatorCenterTv' and method 'onClick'");
    target.creatorCenterTv = Utils.castView(view, R.id.creator_center_tv, "field 'creatorCenterTv'", CustomTextView.class);
    creatorCenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_service_tv, "field 'onlineServiceTv' and method 'onClick'");
    target.onlineServiceTv = Utils.castView(view, R.id.online_service_tv, "field 'onlineServiceTv'", CustomTextView.class);
    onlineServiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeoff_record_tv, "field 'writeoffRecordTv' and method 'onClick'");
    target.writeoffRecordTv = Utils.castView(view, R.id.writeoff_record_tv, "field 'writeoffRecordTv'", CustomTextView.class);
    writeoffRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeoff_clerk_tv, "field 'writeoffClerkTv' and method 'onClick'");
    target.writeoffClerkTv = Utils.castView(view, R.id.writeoff_clerk_tv, "field 'writeoffClerkTv'", CustomTextView.class);
    writeoffClerkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_tv, "field 'settingsTv' and method 'onClick'");
    target.settingsTv = Utils.castView(view, R.id.settings_tv, "field 'settingsTv'", CustomTextView.class);
    settingsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading target into a local and checking it first makes a second unbind fail at once instead
    // of throwing a NullPointerException halfway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the activity's references to the views, so each field
    // reads null after unbind.
    target.frameContent = null;
    target.mainSearchTabLly = null;
    target.mainCommunityTabLly = null;
    target.mainGoodthingTabLly = null;
    target.mainUserTabFly = null;
    target.shareTv = null;
    target.msgTv = null;
    target.drawerLayout = null;
    target.sideMenu = null;
    target.scanTv = null;
    target.myQrcodeTv = null;
    target.myDraftTv = null;
    target.creatorCenterTv = null;
    target.onlineServiceTv = null;
    target.writeoffRecordTv = null;
    target.writeoffClerkTv = null;
    target.settingsTv = null;

    // Removing the listeners matters because each anonymous listener captures target; a view that
    // outlived the activity would otherwise keep the activity reachable.
    mainSearchTabLlyView.setOnClickListener(null);
    mainSearchTabLlyView = null;
    mainCommunityTabLlyView.setOnClickListener(null);
    mainCommunityTabLlyView = null;
    mainGoodthingTabLlyView.setOnClickListener(null);
    mainGoodthingTabLlyView = null;
    mainUserTabFlyView.setOnClickListener(null);
    mainUserTabFlyView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    scanTvView.setOnClickListener(null);
    scanTvView = null;
    myQrcodeTvView.setOnClickListener(null);
    myQrcodeTvView = null;
    myDraftTvView.setOnClickListener(null);
    myDraftTvView = null;
    creatorCenterTvView.setOnClickListener(null);
    creatorCenterTvView = null;
    onlineServiceTvView.setOnClickListener(null);
    onlineServiceTvView = null;
    writeoffRecordTvView.setOnClickListener(null);
    writeoffRecordTvView = null;
    writeoffClerkTvView.setOnClickListener(null);
    writeoffClerkTvView = null;
    settingsTvView.setOnClickListener(null);
    settingsTvView = null;
  }
}
