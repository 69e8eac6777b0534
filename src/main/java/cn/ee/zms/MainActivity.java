package cn.ee.zms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.ee.zms.activities.ScanActivity;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.business.activities.AssistanceActivity;
import cn.ee.zms.business.main.fragments.CommunityFragment;
import cn.ee.zms.business.main.fragments.DiscoveryFragment;
import cn.ee.zms.business.main.fragments.GoodThingFragment;
import cn.ee.zms.business.main.fragments.UserFragment;
import cn.ee.zms.business.recipe.UGCTitleActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.business.user.activity.CreatorCenterActivity;
import cn.ee.zms.business.user.activity.DraftActivity;
import cn.ee.zms.business.user.activity.SettingsActivity;
import cn.ee.zms.business.user.activity.WriteOffClerkManageActivity;
import cn.ee.zms.business.user.activity.WriteOffManageActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.interfaces.OnOpenMainDrawerListener;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.HomeTabChangeEvent;
import cn.ee.zms.model.local.event.LocEvent;
import cn.ee.zms.model.local.event.LoginEvent;
import cn.ee.zms.model.local.event.PushEvent;
import cn.ee.zms.model.local.event.RefreshMsgEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.UnreadMessagesResp;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ChatUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTextView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 主页：社区、发现、好物、我的四个 tab（frame_content 中 show/hide 切换），中间发布按钮，侧边菜单
 */
public class MainActivity extends BaseActivity implements OnOpenMainDrawerListener {
    FrameLayout frameContent;
    LinearLayout mainSearchTabLly;
    LinearLayout mainCommunityTabLly;
    LinearLayout mainGoodthingTabLly;
    FrameLayout mainUserTabFly;
    ImageView shareTv;
    TextView msgTv;
    DrawerLayout drawerLayout;
    NestedScrollView sideMenu;
    CustomTextView scanTv;
    CustomTextView myQrcodeTv;
    CustomTextView myDraftTv;
    CustomTextView creatorCenterTv;
    CustomTextView onlineServiceTv;
    CustomTextView writeoffRecordTv;
    CustomTextView writeoffClerkTv;
    CustomTextView settingsTv;

    public static final int TAB_COMMUNITY = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_GOOD_THING = 2;
    public static final int TAB_USER = 3;

    private static final String[] TAGS = {"community", "discovery", "goodThing", "user"};

    private final Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;

    public static void start(Context context, int tabIndex, String loc) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("loc", loc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        selectTab(TAB_COMMUNITY);
        handleIntent(getIntent());
        EventBus.getDefault().register(this);
        refreshDrawerMenu();
        onLogined();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnreadMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (fragments[TAB_COMMUNITY] instanceof CommunityFragment) {
            ((CommunityFragment) fragments[TAB_COMMUNITY]).destoryTimer();
        }
        super.onDestroy();
    }

    /**
     * Router 的 index / lc_index：回到社区 tab，并切到推荐(0)或同城(1)
     */
    private void handleIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("loc"))) return;
        selectTab(TAB_COMMUNITY);
        // 粘性：onCreate 时社区页的订阅还没注册，它注册时再收到
        EventBus.getDefault().postSticky(new HomeTabChangeEvent(intent.getIntExtra("tabIndex", 0)));
    }

    public Fragment getFragment(int tab) {
        return fragments[tab];
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int tab) {
        if (tab == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.frame_content, fragments[tab], TAGS[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitNowAllowingStateLoss();
        if (fragments[TAB_COMMUNITY] instanceof CommunityFragment) {
            CommunityFragment communityFragment = (CommunityFragment) fragments[TAB_COMMUNITY];
            if (tab == TAB_COMMUNITY) {
                communityFragment.resumeTimer();
            } else {
                communityFragment.paushTimer();
            }
        }
        currentTab = tab;
        mainCommunityTabLly.setSelected(tab == TAB_COMMUNITY);
        mainSearchTabLly.setSelected(tab == TAB_SEARCH);
        mainGoodthingTabLly.setSelected(tab == TAB_GOOD_THING);
        mainUserTabFly.setSelected(tab == TAB_USER);
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_SEARCH:
                return new DiscoveryFragment();
            case TAB_GOOD_THING:
                return new GoodThingFragment();
            case TAB_USER:
                return new UserFragment();
            default:
                return new CommunityFragment();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_community_tab_lly:
                selectTab(TAB_COMMUNITY);
                break;
            case R.id.main_search_tab_lly:
                selectTab(TAB_SEARCH);
                break;
            case R.id.main_goodthing_tab_lly:
                selectTab(TAB_GOOD_THING);
                break;
            case R.id.main_user_tab_fly:
                selectTab(TAB_USER);
                break;
            case R.id.share_tv:
                showPublishDialog();
                break;
            case R.id.scan_tv:
                closeDrawer();
                checkCameraPermission();
                break;
            case R.id.my_qrcode_tv:
                closeDrawer();
                if (AppUtils.isLogin(this, true)) {
                    DialogUtils.showMyQRCodeDialog(this, User.getCacheMemId(), null);
                }
                break;
            case R.id.my_draft_tv:
                closeDrawer();
                if (AppUtils.isLogin(this, true)) {
                    DraftActivity.start(this);
                }
                break;
            case R.id.creator_center_tv:
                closeDrawer();
                CreatorCenterActivity.start(this);
                break;
            case R.id.online_service_tv:
                closeDrawer();
                break;
            case R.id.writeoff_record_tv:
                closeDrawer();
                WriteOffManageActivity.start(this);
                break;
            case R.id.writeoff_clerk_tv:
                closeDrawer();
                WriteOffClerkManageActivity.start(this);
                break;
            case R.id.settings_tv:
                closeDrawer();
                SettingsActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 中间发布按钮：晒一晒 / 写菜谱
     */
    private void showPublishDialog() {
        if (!AppUtils.isLogin(this, true)) return;
        DialogUtils.showShareAndRecipeDialog(this, new DialogUtils.ShareCopyCreateRecipeDialogCallBack() {
            @Override
            public void onShowCopyClick() {
                SendShareActivity.start(MainActivity.this, "");
            }

            @Override
            public void onCreateRecipeClick() {
                UGCTitleActivity.start(MainActivity.this);
            }
        });
    }

    @Override
    public void onDrawerOpen() {
        refreshDrawerMenu();
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * 商家、协会可扫码，商家可看核销记录，商家管理员可管理核销员
     */
    private void refreshDrawerMenu() {
        UserInfoBean userInfoBean = User.getCache();
        ViewUtils.setViewGone(scanTv, !(User.isMerchant(userInfoBean) || User.isAssociation(userInfoBean)));
        ViewUtils.setViewGone(writeoffRecordTv, !User.isMerchant(userInfoBean));
        ViewUtils.setViewGone(writeoffClerkTv, !User.isMerchantAdmin(userInfoBean));
    }

    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            ScanActivity.start(this);
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ScanActivity.start(MainActivity.this);
                        }
                    }
                });
    }

    /**
     * 未读消息角标
     */
    private void getUnreadMessages() {
        if (TextUtils.isEmpty(User.getCacheMemId())) {
            ViewUtils.setViewGone(msgTv);
            return;
        }
        ApiManager.getInstance().getApi().getUnreadMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UnreadMessagesResp>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<List<UnreadMessagesResp>> response) {
                        String count = null;
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            count = response.getData().get(0).getMsgCount();
                        }
                        boolean noMsg = TextUtils.isEmpty(count) || "0".equals(count);
                        msgTv.setText(count);
                        ViewUtils.setViewGone(msgTv, noMsg);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * 助力邀请落地（未登录时由助力页自己登录或绑定手机）；登录后：聊天账号注册与登录
     */
    private void onLogined() {
        String uLinkMemId = Hawk.get(Config.SPKey.KEY_ULINK_MEMID);
        if (!TextUtils.isEmpty(uLinkMemId)) {
            Hawk.delete(Config.SPKey.KEY_ULINK_MEMID);
            AssistanceActivity.start(this, uLinkMemId);
        }
        if (TextUtils.isEmpty(User.getCacheMemId())) return;
        ChatUtils.register();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent event) {
        refreshDrawerMenu();
        getUnreadMessages();
        onLogined();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsgEvent(RefreshMsgEvent event) {
        getUnreadMessages();
    }

    /**
     * 启动页广告与 Router 的定位：1 分享(社区) 2 发布 3 短视频(社区) 4 我的
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocEvent(LocEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.getWhichTabInex()) {
            case 2:
                selectTab(TAB_COMMUNITY);
                showPublishDialog();
                break;
            case 4:
                selectTab(TAB_USER);
                break;
            default:
                selectTab(TAB_COMMUNITY);
                break;
        }
    }

    /**
     * 推送通知点击：内容是跳转 JSON，与服务端的其他链接一样走 Router
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPushEvent(PushEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Router.jump(this, false, new Gson().fromJson(event.getPushDatsJsonStr(), HomeDataRes.BoardsBean.BodyBean.JumpBean.class));
    }
}
