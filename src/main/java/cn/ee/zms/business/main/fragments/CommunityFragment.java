/*
 * Hosts the community home screen: a three-page pager (recommend, local city, follow) with its tab
 * bar, a search button, a role-gated scan button and a draggable task-center bubble that links to
 * the points mall. On start it walks the location flow from service check through permission
 * prompts to a location fix, which may switch the pager to the local-city page. Every branch of
 * that flow that ends without a fix, and every fix, asks the server for a promotional dialog. A
 * separate request loads task hints, which two countdown timers cycle through the bubble, pausing
 * between rounds.
 */
package cn.ee.zms.business.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.activities.ScanActivity;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.fragments.FollowFragment;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.business.community.fragments.RecommendFragment;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.search.SearchActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.HomeTabChangeEvent;
import cn.ee.zms.model.local.event.ListScrollToTopEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.HomeDialogInfoBean;
import cn.ee.zms.model.response.TaskDescInfoBean;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.LocationUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTabLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Uses the layout from getLayoutId and gets its views bound by the annotations below. It receives
 * HomeTabChangeEvent through EventBus.
 */
public class CommunityFragment extends BaseEventFragment {


    private static final String TAG = "CommunityFragment";
    @BindView(R.id.root_rly)
    RelativeLayout rootRly;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.tab_rv)
    CustomTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.task_center_lly)
    LinearLayout taskCenterLly;
    @BindView(R.id.task_center_iv)
    ImageView taskCenterIv;
    @BindView(R.id.task_center_text_lly)
    LinearLayout taskCenterTextLly;
    @BindView(R.id.text_tv)
    TextView textTv;

    /**
     * Drives one round of the task-hint bubble; created in getTaskDescInfo and restarted by the
     * pause timer when the round ends.
     */
    private CountDownTimer countDownTimer;
    /**
     * Two-minute gap between hint rounds, created anew each time a round finishes.
     */
    private CountDownTimer pauseTimer;



    /**
     * Cancels both timers but keeps the references, so resumeTimer can start the round again.
     */
    public void paushTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (pauseTimer != null) {
            pauseTimer.cancel();
        }
    }

    /**
     * Drops the round timer reference. Because the pause timer only restarts a non-null
     * countDownTimer, a pending pause ends without starting a new round.
     */
    public void destoryTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * CountDownTimer.start begins the countdown again from its full length, so the hint round
     * resumes from the start of its duration, not from where it paused.
     */
    public void resumeTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private int PERMISSION_LOCATION_REQ_CODE = 100;
    /**
     * Request code for the system location settings screen. onActivityResult re-runs checkLocation
     * when it sees it.
     */
    private int PERMISSION_LOCATION_SETTINGS_CODE = 200;

    /**
     * 主页tabLayout点击时触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTabChangeEvent(HomeTabChangeEvent event) {
        if (event != null) {
            // The event is posted sticky, so it is removed here to keep it from being delivered
            // again on a later registration.
            EventBus.getDefault().removeStickyEvent(event);
            int tabIndex = event.getTabIndex();
            // Ignores indexes the adapter cannot show. For example, index 3 with three pages
            // leaves the current page unchanged.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > tabIndex) {
                viewPager.setCurrentItem(tabIndex, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * Adapter over fragmentList, whose order sets both the page index and the matching tab title.
     */
    VPFragmentStatePagerAdapter fragmentStateAdapter;
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Pushes content below the status bar plus a 5dp margin.
        rootRly.setPadding(0, DisplayUtils.getStatusHeight(getContext()) + DisplayUtils.dp2px(getContext(), 5.0f), 0, 0);
        // The constructor arguments 0, 1 and 2 match each fragment's position in the pager and in
        // the tab title list.
        RecommendFragment recommendFragment = new RecommendFragment(0);
        LocalCityFragment localCityFragment = new LocalCityFragment(1);
        FollowFragment followFragment = new FollowFragment(2);

        fragmentList.add(recommendFragment);
        fragmentList.add(localCityFragment);
        fragmentList.add(followFragment);
        fragmentStateAdapter = new VPFragmentStatePagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentStateAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Tapping blank tab space posts a sticky scroll-to-top request carrying the current page
        // index.
        tabLayout.setOnBlankClickListener(new CustomTabLayout.OnBlankClickListener() {
            @Override
            public void onBlankClick(int currentPos) {
                EventBus.getDefault().postSticky(new ListScrollToTopEvent(currentPos));

            }
        });
        List<String> list = new ArrayList<>();
        list.add("推荐");
        list.add("同城");
        list.add("关注");
        // Titles are added in the same order as the fragments, so tab i controls page i.
        tabLayout.setTab(list, 16).setupWithViewPager(viewPager);
        checkLocation();
        // The scan button is shown and enabled only for merchant or association accounts. A null
        // user info leaves the button as the layout set it.
        User.get(getContext(), false, new User.UserInfoRefreshListener() {
            @Override
            public void refreshComplete(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    if (User.isMerchant(userInfoBean) || User.isAssociation(userInfoBean)) {
                        ViewUtils.setViewVisible(scanIv);
                        scanIv.setEnabled(true);
                    } else {
                        ViewUtils.setViewInVisible(scanIv);
                        scanIv.setEnabled(false);
                    }
                }
            }
        });

        // Lets the user drag the task-center bubble. The touch is treated as a click until it
        // moves far enough to count as a drag.
        taskCenterIv.setOnTouchListener(new View.OnTouchListener() {

            // Drag state lives in this listener, so it carries over from one touch event to the
            // next and is reset on each ACTION_DOWN.
            boolean isMove = false;
            private double lastX;
            private double lastY;
            private double startX;
            private double startY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                double x = motionEvent.getRawX();
                double y = motionEvent.getRawY();
                Logger.d(TAG + "---父---left=" + rootRly.getLeft() + "---bottom=" + rootRly.getBottom());
                Logger.d(TAG + "---子---x=" + x + "---bottom=" + y);
                Logger.d(TAG + "---子---宽=" + taskCenterIv.getWidth() + "---高=" + taskCenterIv.getHeight());

                // 判断父布局位置，设置视图滑动的范围
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Both the last and start positions are set to the touch-down point: last is
                    // used for per-move deltas, start for the drag threshold.
                    this.lastX = x;
                    this.lastY = y;
                    this.startX = lastX;
                    this.startY = lastY;
                    // Starts each gesture as a possible click.
                    isMove = false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Clamps the raw x between the bubble container's width and the root's right
                    // edge minus the icon width. For example, with a 120px-wide container a touch
                    // at x=10 is treated as x=120, so the bubble stops at the left limit.
                    if (x < taskCenterLly.getWidth()) {
                        x = taskCenterLly.getWidth();
                    }
                    if (x > (rootRly.getRight() - taskCenterIv.getWidth())) {
                        x = rootRly.getRight() - taskCenterIv.getWidth();
                    }

                    // Same clamp vertically, keeping y between the root top plus the container
                    // height and the root bottom minus the icon height.
                    if (y < rootRly.getTop() + taskCenterLly.getHeight()) {
                        y = rootRly.getTop() + taskCenterLly.getHeight();
                    }

                    if (y > rootRly.getBottom() - taskCenterIv.getHeight()) {
                        y = rootRly.getBottom() - taskCenterIv.getHeight();
                    }
                    // Deltas are taken from the clamped points, so once a limit is reached further
                    // finger movement past it adds no translation.
                    double lastDx = x - this.lastX;
                    double lastDy = y - this.lastY;

                    // Moves the whole container by translation and leaves its layout position
                    // alone, so the offset builds up across moves.
                    taskCenterLly.setTranslationX((float) (taskCenterLly.getTranslationX() + lastDx));
                    taskCenterLly.setTranslationY((float) (taskCenterLly.getTranslationY() + lastDy));

                    this.lastX = x;
                    this.lastY = y;

                    // 移动超过20像素才算拖动，否则仍按点击处理
                    if(Math.abs(this.startX - this.lastX) > 20
                            || Math.abs(this.startY - this.lastY) > 20) {
                        isMove = true;
                    }
                }
                // Returning false while not dragging lets the view's own touch handling see the
                // events, so the click reaches onClick. Once the 20px threshold is passed, the
                // remaining events, including the lift, are consumed and no click fires.
                return isMove;
            }
        });
    }

    /***
     * 检查定位服务和定位权限后开始定位，定位在贵州时切换到同城tab
     */
    private void checkLocation() {
        // Service on and permission granted starts locating at once. Otherwise the user sees an
        // explanation dialog first. Each refusal falls back to the national dialog through
        // getDialogInfo(0).
        if (AppUtils.isLocServiceEnable(getContext())) {
            // 已经开启服务，则判断是否授权
            if (XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION)) {

                startLocation();
            } else {
                // Rationale dialog before the system prompt. Allowing goes through
                // checkLocationPermission, refusing shows the national promo dialog.
                DialogUtils.showCenterDialog(getActivity(), "权限申请", "为了更好地提供同城服务，我们需要获取您的位置权限。", "拒绝", "允许", new DialogUtils.DialogCallBack() {

                    @Override
                    public void onPositive() {
                        checkLocationPermission();
                    }

                    @Override
                    public void onNegative() {
                        getDialogInfo(0);
                    }
                });
            }
        } else {
            // The location service is off. The user can open system settings, and the return from
            // there re-runs this method through onActivityResult.
            DialogUtils.showCenterDialog(getActivity(), "打开系统定位开关", "为您提供丰富的同城服务", "暂不开启", "去设置", new DialogUtils.DialogCallBack() {

                @Override
                public void onPositive() {
                    // Started for a result so the return from settings can be detected by its
                    // request code.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, PERMISSION_LOCATION_SETTINGS_CODE);
                }

                @Override
                public void onNegative() {
                    getDialogInfo(0);
                }
            });
        }
    }

    /**
     * Starts a location request with the shared LocationUtils instance. Each reported fix is
     * logged for analytics and then decides which promo dialog to ask for.
     */
    private void startLocation() {
        LocationUtils.getInstance().initLocation().start(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored, so no promo dialog is requested for that callback.
                if (aMapLocation == null) {
                    return;
                }
                Logger.e("---onLocationChanged:" + aMapLocation.toString());


                // Sends province and city joined with no separator as the user_city analytics
                // value.
                Map<String, Object> map = new HashMap<>();
                map.put("user_city", aMapLocation.getProvince() + aMapLocation.getCity());
                UMUtils.eventStatistics(getContext(), UMUtils.EventID.city_location, map);

                // A blank province counts as outside the local area and gets the national dialog.
                if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
                    // A province containing "贵州" switches to page 1 (the local-city fragment)
                    // without animation and asks for the local-city dialog. Any other province
                    // gets type 0.
                    if (aMapLocation.getProvince().contains("贵州")) {
                        //  跳转到同城
                        viewPager.setCurrentItem(1, false);
                        getDialogInfo(1);
                    } else {
                        getDialogInfo(0);
                    }
                } else {
                    getDialogInfo(0);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty result array, as when a request is
        // cancelled, starts nothing.
        if (requestCode == PERMISSION_LOCATION_REQ_CODE && grantResults.length > 0) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from location settings the whole check runs again, since the service may still
        // be off.
        if (requestCode == PERMISSION_LOCATION_SETTINGS_CODE) {
            checkLocation();
        } else if (requestCode == 1025) {
            // After returning with code 1025, the scanner opens only if camera permission is now
            // granted.
            if (XXPermissions.isGranted(getContext(), Permission.CAMERA)) {
                ScanActivity.start(getContext());
            }
        }
    }

    @OnClick({R.id.search_iv, R.id.scan_iv, R.id.task_center_iv})
    public void onClick(View view) {
        // Click routing for the three ButterKnife-bound buttons. A tap that ends a drag on the
        // task-center icon never reaches this.
        switch (view.getId()) {
            case R.id.search_iv:
                SearchActivity.start(getContext());
                break;
            // Scanning always goes through the camera permission check first.
            case R.id.scan_iv:
                checkCameraPermission();
                break;
            case R.id.task_center_iv:

                // The points mall opens only when AppUtils.isLogin returns true. Otherwise nothing
                // more happens here.
                if (AppUtils.isLogin(getContext(), true)) {
                    PointsMallActivity.start(getContext());
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics: every onPageStart here is paired with onPageEnd in onPause or
        // onHiddenChanged.
        MobclickAgent.onPageStart(TAG);
        Logger.d(TAG + ":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Logger.d(TAG + ":onPause");
    }

    /**
     * Fragments shown or hidden through a transaction do not get onResume or onPause, so page
     * tracking is also switched here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        Logger.d(TAG + ":onHiddenChanged hidden=" + hidden);
    }

    @Override
    protected void getData() {
        // Only the task hint list is fetched here. The promo dialog is requested by the location
        // flow.
        getTaskDescInfo();
    }

    /**
     * 检测定位的权限
     */
    private void checkLocationPermission() {

        // Permission may have been granted between the rationale dialog and this call, in which
        // case no prompt is shown.
        if (XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {

            // The request callback is only relayed to startLocation when all requested permissions
            // are granted.
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                startLocation();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A denial still shows the national promo dialog, before the settings
                            // hint appears.
                            getDialogInfo(0);
                            // When the permission is permanently denied, the system prompt will
                            // not appear again, so the user is offered the app's permission
                            // settings page.
                            if (never) {
                                DialogUtils.showCenterDialog(getActivity(), "您已禁止" + AppUtils.getAppName(getContext()) + "使用定位", "如需要体验同城服务，可前往系统设置页面手动授予定位权限", "取消", "设置", new DialogUtils.DialogCallBack() {
                                    public void onPositive() {
                                        XXPermissions.startPermissionActivity(getContext(), permissions);
                                    }

                                    public void onNegative() {
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 扫一扫前先检测相机权限
     */
    private void checkCameraPermission() {
        // Opens the scanner at once when camera permission is already granted. Otherwise it shows
        // a rationale dialog whose positive button leads to the real request.
        if (XXPermissions.isGranted(getContext(), Permission.CAMERA)) {
            ScanActivity.start(getContext());
        } else {

            String appName = AppUtils.getAppName(getContext());
            // Cancelling this dialog does nothing, and the scanner stays closed.
            DialogUtils.showCenterDialog(getActivity(), appName + "将使用相机权限", "为了正常使用该服务，请允许" + appName + "使用相机。您也可以通过系统”设置“进行权限的管理", "取消", "授权", new DialogUtils.DialogCallBack() {

                @Override
                public void onPositive() {
                    requestCameraPermission();
                }

                @Override
                public void onNegative() {

                }
            });

        }
    }

    /**
     * Asks for the camera permission and opens the scanner only when all requested permissions are
     * granted.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ScanActivity.start(getContext());
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A plain denial ends silently. Only a permanent denial offers the
                        // permission settings page.
                        if (never) {
                            DialogUtils.showCenterDialog(getActivity(), "您已禁止" + AppUtils.getAppName(getContext()) + "使用相机权限", "无法使用该功能，请前往系统设置页面手动打开相机权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                                public void onPositive() {
                                    XXPermissions.startPermissionActivity(getContext(), permissions);
                                }

                                public void onNegative() {
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Fetches the promo dialog config and shows its image after a server-given delay. Type 1 means
     * local-city; any other value means national.
     */
    private void getDialogInfo(int type) {

        ApiManager.getInstance().getApi().getHomeDialogInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<HomeDialogInfoBean>>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<HomeDialogInfoBean> response) {
                        // With no data, no dialog is shown.
                        if (response.getData() != null) {
                            String imgUrl = null;
                            HomeDataRes.BoardsBean.BodyBean.JumpBean jumpBean = null;
                            int delaySec = 0;
                            // For local-city, the lc_* fields are used when lc_sts is "1".
                            // Otherwise it falls back to the national fields when sts is "1". If
                            // neither is "1", no dialog is shown.
                            if (type == 1) { //  同城的
                                if ("1".equals(response.getData().getLc_sts())) {
                                    //  展示弹窗
                                    imgUrl = response.getData().getLc_imgUrl();
                                    jumpBean = response.getData().getLc_act();
                                    // A blank or non-numeric delay leaves delaySec at 0, so the
                                    // dialog is scheduled without delay.
                                    if (!TextUtils.isEmpty(response.getData().getLc_delaySec())) {
                                        try {
                                            delaySec = Integer.parseInt(response.getData().getLc_delaySec());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("1".equals(response.getData().getSts())) {
                                    //  展示弹窗
                                    imgUrl = response.getData().getImgUrl();
                                    jumpBean = response.getData().getAct();
                                    if (!TextUtils.isEmpty(response.getData().getDelaySec())) {
                                        try {
                                            delaySec = Integer.parseInt(response.getData().getDelaySec());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {//  全国的
                                // The national case reads only the sts, imgUrl, act and delaySec
                                // fields.
                                if ("1".equals(response.getData().getSts())) {
                                    //  展示弹窗
                                    imgUrl = response.getData().getImgUrl();
                                    jumpBean = response.getData().getAct();
                                    if (!TextUtils.isEmpty(response.getData().getDelaySec())) {
                                        try {
                                            delaySec = Integer.parseInt(response.getData().getDelaySec());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The image URL is what triggers the dialog: without one, nothing is
                            // scheduled, even if an action was set.
                            if (TextUtils.isEmpty(imgUrl)) {
                                return;
                            }


                            // Effectively final copies so the anonymous TimerTask and Runnable can
                            // capture them.
                            String finalImgUrl = imgUrl;
                            HomeDataRes.BoardsBean.BodyBean.JumpBean finalJumpBean = jumpBean;
                            // The delay is converted from seconds to milliseconds. For example, a
                            // delaySec of "3" schedules the task 3000 ms later.
                            new Timer().schedule(
                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            // java.util.Timer runs its task on a background
                                            // thread, so the activity is checked (it is null once
                                            // the fragment is detached) and the dialog is posted
                                            // to the UI thread.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogUtils.showActivityDialog(getContext(), finalImgUrl, new DialogUtils.DialogCallBack() {
                                                            @Override
                                                            public void onPositive() {
                                                                // Tapping the image follows the jump action from the
                                                                // config, which may be null if the server gave none.
                                                                Router.jump(getContext(), false, finalJumpBean);
                                                            }

                                                            @Override
                                                            public void onNegative() {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }
                                    },
                                    delaySec*1000
                            );

                        }
                    }
                });
    }

    /**
     * Loads the task hints and starts the round timer that cycles them through the bubble text.
     */
    private void getTaskDescInfo() {

        ApiManager.getInstance().getApi().getTaskDescInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TaskDescInfoBean>>>(getContext()) {

                    // Index of the next hint to show. It lives in the observer, so it carries over
                    // from one round to the next instead of starting at 0 again.
                    int index = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TaskDescInfoBean>> response) {

                        // An empty or missing list removes the bubble container from layout
                        // entirely.
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            ViewUtils.setViewVisible(taskCenterLly);
                            //  开始循环轮询显示
                            int time = response.getData().size() * 5 * 1000 + 5 * 1000;
                            // A round lasts one 5-second slot per hint plus one more. For example,
                            // with 3 hints: 3*5000+5000 = 20000 ms, ticking every 5000 ms.
                            countDownTimer = new CountDownTimer(time, 5 * 1000) {
                                @Override
                                public void onTick(long l) {
                                    Logger.e(TAG + "---index:" + index);
                                    // Guards against ticks arriving after the bound view is gone.
                                    if (taskCenterTextLly == null) return;
                                    // Ticks alternate: a visible bubble shrinks and hides, a
                                    // hidden one shows the next hint and grows. So each hint
                                    // appears on every other tick.
                                    if (taskCenterTextLly.getVisibility() == View.VISIBLE) {
                                        //  隐藏动画
                                        Animation zoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_from_large_2_small);
                                        zoomAnimation.setRepeatCount(1);
                                        taskCenterTextLly.startAnimation(zoomAnimation);

                                        ViewUtils.setViewInVisible(taskCenterTextLly);
                                    } else {
                                        //  显示动画
                                        ViewUtils.setViewVisible(taskCenterTextLly);
                                        // Shows the hint at the current index before advancing.
                                        textTv.setText(response.getData().get(index).getText());
                                        index++;
                                        // Wraps back to the first hint after the last one. For
                                        // example, with 3 hints the index runs 0, 1, 2, 0.
                                        if (index == response.getData().size()) {
                                            index = 0;
                                        }

                                        Animation zoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_from_small_2_large);
                                        zoomAnimation.setRepeatCount(1);
                                        taskCenterTextLly.startAnimation(zoomAnimation);

                                    }

                                }

                                @Override
                                public void onFinish() {
                                    // Each round ends with the bubble text hidden, whatever state
                                    // the last tick left it in.
                                    ViewUtils.setViewInVisible(taskCenterTextLly);
                                    Logger.e(TAG + "---:time-finish---暂停轮询");

                                    //  暂停120秒后重新轮询
                                    pauseTimer = new CountDownTimer(120 * 1000, 120 * 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {


                                        }

                                        @Override
                                        public void onFinish() {
                                            //重启倒计时
                                            Logger.e(TAG + "---:重新轮询");
                                            // Restarts the round only if destoryTimer has not
                                            // cleared the reference during the two-minute pause.
                                            if (countDownTimer != null) {
                                                countDownTimer.start();
                                            }
                                        }
                                    }.start();//开始倒计时
                                }
                            };
                            // The first round starts as soon as the list arrives.
                            countDownTimer.start();//开始倒计时

                        } else {
                            // GONE rather than invisible, so the empty bubble takes no space.
                            taskCenterLly.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
