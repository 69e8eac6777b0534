/*
 * Renders the signed-in member's profile on the user tab: counts, badge icons, a collapsing header
 * and a two-page pager of the member's shares and share calendar, with taps routed to other pages.
 * getData loads the profile: logged out it clears userInfoBean, otherwise it asks User.get and
 * stores the result. showUserInfo then redraws every view from userInfoBean. refreshPages reloads
 * the two pages, and initViewPager rebuilds them when User.isSelf rejects the member id they were
 * built with. Pull-to-refresh, showing the tab again and EventBus events all lead back into these
 * methods.
 */
package cn.ee.zms.business.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.R;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.main.model.CommunityTabItem;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.user.activity.BrowsingHistoryActivity;
import cn.ee.zms.business.user.activity.CollectionActivity;
import cn.ee.zms.business.user.activity.FansActivity;
import cn.ee.zms.business.user.activity.MessageActivity;
import cn.ee.zms.business.user.activity.MyFavoritesActivity;
import cn.ee.zms.business.user.activity.MyFollowingActivity;
import cn.ee.zms.business.user.activity.PersonalInfoActivity;
import cn.ee.zms.business.user.fragments.CalendarFragment;
import cn.ee.zms.business.user.fragments.TalentShareFragment;
import cn.ee.zms.config.Config;
import cn.ee.zms.interfaces.OnOpenMainDrawerListener;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.LoginEvent;
import cn.ee.zms.model.local.event.RefreshShareInfoEvent;
import cn.ee.zms.model.local.event.RefreshUserInfoEvent;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.PopUtils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页"我的" tab：个人信息、关注/粉丝/助力、功能入口，以及我的分享与分享日历
 */
public class UserFragment extends BaseFragment {
    SmartRefreshLayout refreshLayout;
    ImageView msgIv;
    TextView msgTv;
    ImageView headIv;
    TextView nameTv;
    TextView genderAddrTv;
    TextView briefTv;
    LinearLayout personalInfoLly;
    TextView levelTv;
    TextView likesNumberTv;
    TextView followCountTv;
    RelativeLayout followCountRly;
    TextView fansCountTv;
    RelativeLayout assistanceCountRly;
    TextView assistanceCountTv;
    RelativeLayout fansCountRly;
    RelativeLayout taskCenterRly;
    RelativeLayout timeFarmRly;
    RelativeLayout collectionRly;
    RelativeLayout historyRly;
    RelativeLayout myLikeRly;
    RelativeLayout myOrderRly;
    RelativeLayout couponRly;
    CustomTabLayout talentTab;
    ViewPager viewPager;
    ProgressBar levelProgressBar;
    LinearLayout levelLly;
    FrameLayout rootFly;
    LinearLayout titleBarUserInfoLly;
    ImageView titleBarHeadIv;
    TextView titleBarNameTv;
    LinearLayout userInfoLly;
    AppBarLayout appbar;
    LinearLayout signLly;

    /**
     * Last profile loaded. It is null while logged out or before the first load, and then
     * showUserInfo draws the logged-out placeholder.
     */
    private UserInfoBean userInfoBean;
    /**
     * Replaced each time initViewPager runs. refreshPages uses both pages without null checks, so
     * initViewPager has to run before any refresh or event.
     */
    private TalentShareFragment shareFragment;
    private CalendarFragment calendarFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootFly.setPadding(0, DisplayUtils.getStatusHeight(getContext()), 0, 0);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads both the profile and the pager pages; load-more is switched off
        // on the line above.
        refreshLayout.setOnRefreshListener(layout -> {
            getData();
            refreshPages();
        });
        // 收起头部时标题栏显示头像和昵称
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                ViewUtils.setViewGone(titleBarUserInfoLly, Math.abs(verticalOffset) < userInfoLly.getHeight()));
        initViewPager();
        // Registered after initViewPager on purpose: a sticky LoginEvent is delivered during
        // register, and its handler calls refreshPages, which needs shareFragment and
        // calendarFragment.
        EventBus.getDefault().register(this);
    }

    /**
     * 我的分享与分享日历随登录状态刷新（页面已创建时）
     */
    private void refreshPages() {
        // Logged out: the pages are left alone. A page whose view has not been created yet is
        // skipped.
        if (!AppUtils.isLogin(getContext(), false)) return;
        if (shareFragment.getView() != null) shareFragment.refresh();
        if (calendarFragment.getView() != null) calendarFragment.refresh();
    }

    private void initViewPager() {
        // Builds new page fragments on every call, so calling it again discards the old pages and
        // their loaded content.
        List<Fragment> fragments = new ArrayList<>();
        shareFragment = new TalentShareFragment();
        Bundle bundle = new Bundle();
        // Snapshot of the member id at build time; getData checks it against the current account
        // to decide whether to rebuild.
        bundle.putString("tarMemId", User.getCacheMemId());
        shareFragment.setArguments(bundle);
        calendarFragment = new CalendarFragment();
        fragments.add(shareFragment);
        fragments.add(calendarFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new VPFragmentStatePagerAdapter(getChildFragmentManager(), fragments));
        List<CommunityTabItem> tabItems = new ArrayList<>();
        CommunityTabItem one = new CommunityTabItem();
        one.setSelected(true);
        one.setTitle("我的分享");
        tabItems.add(one);
        CommunityTabItem two = new CommunityTabItem();
        two.setSelected(false);
        two.setTitle("分享日历");
        tabItems.add(two);
        talentTab.setIndicatorTextColor(R.color.colorTheme).setTabAverage(true).setTab2(tabItems, 16).setupWithViewPager(viewPager);
    }

    @Override
    protected void getData() {
        // Logged out: clears the cached profile, draws the placeholder and ends any running
        // refresh without a network call.
        if (!AppUtils.isLogin(getContext(), false)) {
            userInfoBean = null;
            showUserInfo();
            refreshLayout.finishRefresh();
            return;
        }
        User.get(getContext(), false, new User.UserInfoRefreshListener() {
            @Override
            public void refreshComplete(UserInfoBean bean) {
                // A null bean from User.get keeps the profile shown before instead of blanking it.
                if (bean != null) {
                    userInfoBean = bean;
                }
                // The callback can arrive after this fragment has been removed; isAdded skips all
                // view work in that case.
                if (isAdded()) {
                    showUserInfo();
                    refreshLayout.finishRefresh();
                    // 换了账号（或刚登录）：我的分享按当前账号重建，"编辑"只给自己的菜谱
                    if (bean != null && !User.isSelf(shareFragment.getArguments().getString("tarMemId"))) {
                        // Rebuilt only when a profile actually came back and User.isSelf rejects
                        // the member id the current pages were built with.
                        initViewPager();
                    }
                }
            }
        });
    }

    /**
     * Last loaded profile, for callers outside this fragment; null when logged out or not yet
     * loaded.
     */
    public UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    private void showUserInfo() {
        // Badge icons are rebuilt from scratch; without this, each refresh would add another set,
        // so 3 badges would show as 6 after a second call.
        signLly.removeAllViews();
        if (userInfoBean == null) {
            // Logged-out placeholder: the app icon as avatar, a login prompt as name, zero counts
            // and the assistance row hidden.
            headIv.setImageResource(R.mipmap.ic_launcher);
            titleBarHeadIv.setImageResource(R.mipmap.ic_launcher);
            nameTv.setText("点击登录");
            titleBarNameTv.setText("点击登录");
            genderAddrTv.setText("");
            briefTv.setText("");
            levelTv.setText("");
            likesNumberTv.setText("0");
            followCountTv.setText("0");
            fansCountTv.setText("0");
            assistanceCountTv.setText("0");
            ViewUtils.setViewGone(assistanceCountRly);
            return;
        }
        GlideUtils.loadCircle(getContext(), headIv, userInfoBean.getAvatarUrl());
        GlideUtils.loadCircle(getContext(), titleBarHeadIv, userInfoBean.getAvatarUrl());
        nameTv.setText(userInfoBean.getNickName());
        titleBarNameTv.setText(userInfoBean.getNickName());
        // Example: sex "男" and country "上海" give "男 上海"; sex alone gives "男 ", which trim reduces
        // to "男"; with neither, the line is empty.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(userInfoBean.getSex())) {
            builder.append(userInfoBean.getSex()).append(" ");
        }
        if (!TextUtils.isEmpty(userInfoBean.getCountry())) {
            builder.append(userInfoBean.getCountry());
        }
        genderAddrTv.setText(builder.toString().trim());
        briefTv.setText(TextUtils.isEmpty(userInfoBean.getBrief()) ? "" : "简介：" + userInfoBean.getBrief());
        levelTv.setText(userInfoBean.getMemLevel());
        likesNumberTv.setText(userInfoBean.getExchange_likeCountValid());
        followCountTv.setText(userInfoBean.getFocusCount());
        fansCountTv.setText(userInfoBean.getFansCount());
        assistanceCountTv.setText(userInfoBean.getExpOfficerHot());
        // The assistance row shows only when isExpOfficer is exactly "1"; the literal comes first,
        // so a null value simply hides the row.
        ViewUtils.setViewGone(assistanceCountRly, !"1".equals(userInfoBean.getIsExpOfficer()));
        if (CommonUtils.listIsNotEmpty(userInfoBean.getMemSigns())) {
            // One 18dp square icon per badge URL, with a 4dp end margin, added in list order.
            for (int i = 0; i < userInfoBean.getMemSigns().size(); i++) {
                ImageView img = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 18), DisplayUtils.dp2px(getContext(), 18));
                layoutParams.setMarginEnd(DisplayUtils.dp2px(getContext(), 4));
                img.setLayoutParams(layoutParams);
                GlideUtils.loadDefault(getContext(), img, userInfoBean.getMemSigns().get(i));
                // Copy of i for the lambda. A tap shows the text at the same index in
                // memSignsText, or nothing when that list is null or shorter.
                int index = i;
                img.setOnClickListener(v -> {
                    List<String> texts = userInfoBean.getMemSignsText();
                    if (texts != null && texts.size() > index) {
                        PopUtils.showTopCenterPop(v, texts.get(index));
                    }
                });
                signLly.addView(img);
            }
        }
    }

    public void onClick(View view) {
        // The menu icon works without login, and opens the drawer only when the hosting activity
        // implements OnOpenMainDrawerListener.
        if (view.getId() == R.id.menu_iv) {
            if (getActivity() instanceof OnOpenMainDrawerListener) {
                ((OnOpenMainDrawerListener) getActivity()).onDrawerOpen();
            }
            return;
        }
        // Every other entry stops here unless AppUtils.isLogin, called with true, passes.
        if (!AppUtils.isLogin(getContext(), true)) return;
        switch (view.getId()) {
            case R.id.msg_iv:
                MessageActivity.start(getContext());
                break;
            case R.id.head_iv:
            case R.id.name_tv:
            case R.id.personal_info_lly:
            case R.id.title_bar_user_info_lly:
            case R.id.title_bar_head_iv:
            case R.id.title_bar_name_tv:
                PersonalInfoActivity.start(getContext());
                break;
            case R.id.follow_count_rly:
                MyFollowingActivity.start(getContext(), null);
                break;
            case R.id.fans_count_rly:
                FansActivity.start(getContext(), null);
                break;
            case R.id.task_center_rly:
                PointsMallActivity.start(getContext());
                break;
            case R.id.time_farm_rly: {
                // Started without a callerTaskId extra, so TimeFarmWebActivity reads -1 and its
                // finish does not switch tasks.
                Intent intent = new Intent(getContext(), TimeFarmWebActivity.class);
                intent.putExtra("url", Config.Link.TIME_FARM_URL);
                startActivity(intent);
                break;
            }
            case R.id.collection_rly:
                CollectionActivity.start(getContext());
                break;
            case R.id.history_rly:
                BrowsingHistoryActivity.start(getContext());
                break;
            case R.id.my_like_rly:
                MyFavoritesActivity.start(getContext());
                break;
            case R.id.my_order_rly:
                YouZanWebAct.start(getContext(), Config.Link.YZ_ALL_ORDER);
                break;
            case R.id.coupon_rly:
                YouZanWebAct.start(getContext(), Config.Link.YZ_COUPON_PAGE);
                break;
            case R.id.level_lly:
                // Shown only once a profile has loaded; the popup is anchored to levelLly.
                if (userInfoBean != null) {
                    PopUtils.showBottomRightPop(levelLly, "当前等级：" + userInfoBean.getMemLevel());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the tab is shown again the profile reloads; the pager pages are not refreshed
        // here.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * Sticky, so a LoginEvent posted before this fragment registered is still delivered at
     * registration and reloads the profile and pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent event) {
        getData();
        refreshPages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        // Only the profile reloads; the pages stay as they are.
        getData();
    }

    /**
     * 发布、编辑或删除了分享/菜谱：我的分享重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShareInfoEvent(RefreshShareInfoEvent event) {
        refreshPages();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, pairing with the register in initView, so no
        // event reaches views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
