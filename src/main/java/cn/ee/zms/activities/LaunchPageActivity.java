/*
 * Shows a full-screen splash ad built from cached launch data, counts it down, and then opens
 * MainActivity; when there is no usable ad it moves on at once. onCreate reads the cached
 * LaunchPageInfoRes from Hawk and hands it to setLaunchPic, which either calls nextStep or starts
 * the countdown on the shared handler. That handler runs both the once-a-second countdown (what 0)
 * and the delayed jumps (what 1 to 6) that handleJumpEvent queues when the ad image is tapped.
 * startMain and every jump case clear the handler's queue before finishing, so no queued tick or
 * jump runs after the screen has moved on.
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.App;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.LocEvent;
import cn.ee.zms.model.response.LaunchPageInfoRes;
import cn.ee.zms.model.response.TouristLoginRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.Loading;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LaunchPageActivity extends AppCompatActivity {
    private static final String TAG = LaunchPageActivity.class.getSimpleName();//LaunchPageActivity

    /**
     * Filled by ButterKnife.bind in onCreate; tapping it runs handleJumpEvent with the same cached
     * ad data that supplied the image.
     */
    @BindView(R.id.pic_iv)
    AppCompatImageView picIv;  // 广告图片
    /**
     * Made visible only by setLaunchPic once an ad image is loaded; the countdown writes its
     * label, and tapping it goes straight on to MainActivity.
     */
    @BindView(R.id.skip_tv)
    TextView skipTv; // 跳过
    private boolean isClickLogout = false;  // 登录页面点击退出
    private final int PERMISSION_REQ_CODE = 300;  // 权限请求码
    /**
     * Seconds left on the ad. setLaunchPic sets it from getStartAdTime, which is given in
     * milliseconds, so "5000" gives 5, and it falls back to 3. The handler shows it and lowers it
     * by one on each tick until it drops below zero.
     */
    private int count = 3;  // 广告剩余时间计时器
    /**
     * Assigned only in onCreate, so the target opened by a tap always belongs to the image on
     * screen.
     */
    private LaunchPageInfoRes launchPageData; // 广告数据

    /**
     * Every finish plays the custom enter/exit animation pair, including the ones after startMain
     * and the handler jumps.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏状态栏和导航栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorTransparent)
                .navigationBarColor(R.color.colorTransparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        setContentView(R.layout.activity_launch_page);
        // Must come after setContentView so the bound views exist; it fills picIv and skipTv and
        // wires their clicks to onClick.
        ButterKnife.bind(this);

        Logger.e("LaunchPageActivity:启动时间=" + System.currentTimeMillis());

        isClickLogout = Hawk.get(Config.SPKey.KEY_IS_CLICK_LOGOUT, false);
        // 从缓存中获取
        launchPageData = Hawk.get(Config.SPKey.KEY_LAUNCH_PAGE_DATA);

        // No request is made here; only data cached by an earlier run is shown, so an empty cache
        // means no ad on this launch.
        setLaunchPic(launchPageData);
    }

    /**
     * <p>设置开屏广告页图片</p>
     *
     * @param launchPageInfoRes 广告资源
     */
    private void setLaunchPic(LaunchPageInfoRes launchPageInfoRes) {
        // Any missing level skips the ad: null data, a null or empty list, or a blank first URL.
        // Only the first entry of getStartAd is ever displayed.
        if (launchPageInfoRes == null
                || launchPageInfoRes.getStartAd() == null
                || launchPageInfoRes.getStartAd().size() <= 0
                || TextUtils.isEmpty(launchPageInfoRes.getStartAd().get(0))) {
            nextStep();
        } else {
            // 广告图片地址不为空
            //加载显示广告
            GlideUtils.loadDefault(this, picIv, launchPageInfoRes.getStartAd().get(0));
            // 显示跳过按钮
            ViewUtils.setViewVisible(skipTv);
            // 显示开屏广告的剩余时间
            if (TextUtils.isEmpty(launchPageInfoRes.getStartAdTime())) {
                // 显示时间为空
                count = 3;
            } else {
                // Integer division drops the remainder, so "2500" gives 2 and "800" gives 0. A
                // non-numeric value throws NumberFormatException and falls back to 3.
                try {
                    count = Integer.parseInt(launchPageInfoRes.getStartAdTime()) / 1000; // 转换成秒
                } catch (Exception e) {
                    e.printStackTrace();
                    count = 3;
                }
            }
            // Posting myRunnable sends the first what-0 message at once, so the label appears
            // without a one-second wait; each tick then schedules the next one.
            handler.post(myRunnable);
        }
    }

    // 计时器线程处理类
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Both bound views reach this method through their debouncing listeners. A tap on the image
     * stops the countdown only when it queues a detail jump; otherwise the countdown keeps running.
     */
    @OnClick({R.id.pic_iv, R.id.skip_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_iv: // 广告图片
                handleJumpEvent(launchPageData);
                break;
            case R.id.skip_tv:              // 跳过
                // 统计：点击跳过
                UMUtils.eventStatistics(this, UMUtils.EventID.ad_skip);
                nextStep();
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
    }

    // 计时器消息处理类
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The check is >= 0, so the label also shows 0s. With count 3, the ticks show
                    // 3, 2, 1 and 0, and the fifth tick, about four seconds after the first, calls
                    // nextStep.
                    if (count >= 0) {
                        skipTv.setText(count + "s后跳过");
                        count--;
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        nextStep();
                    }
                    break;
                case 1://跳转到有赞商品页
                    // The shop page opens only when isLogin, called with true as its second
                    // argument, returns true, but the splash finishes either way.
                    if (AppUtils.isLogin(LaunchPageActivity.this,true)) {
                        YouZanWebAct.start(LaunchPageActivity.this, Config.Link.YZ_SHOP_HOME_PAGE);
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 2://跳转文章详情页
                    // obj carries the id that handleJumpEvent read from the ad's jump data. A
                    // blank id opens nothing but still ends the splash, which leaves the
                    // MainActivity that was started earlier on screen.
                    String artId = (String) msg.obj;
                    if (!TextUtils.isEmpty(artId)) {
                        RecipeDetailActivity.start(LaunchPageActivity.this, artId);
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 3://跳转文案详情
                    String id = (String) msg.obj;
                    if (!TextUtils.isEmpty(id)) {
                        ShareDetailActivity.start(LaunchPageActivity.this,id);
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 4://跳转某个商品详情
                    if (AppUtils.isLogin(LaunchPageActivity.this,true)) {
                        String alias = (String) msg.obj;
                        if (!TextUtils.isEmpty(alias)) {
                            //跳转有赞商品详情 alias
                            String url = Config.Link.YZ_GOODS_DETAIL_PREFIX + alias;
                            YouZanWebAct.start(LaunchPageActivity.this, url);
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 5://主题专区 tagId
                    String tagId = (String) msg.obj;
                    if (!TextUtils.isEmpty(tagId)) {
                        ThemeZoneActivity.start(LaunchPageActivity.this, tagId);
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 6:// url
                    // As with the other web jumps, the page opens only if isLogin passes;
                    // otherwise only MainActivity remains.
                    if (AppUtils.isLogin(LaunchPageActivity.this,true)) {
                        String url = (String) msg.obj;
                        if (!TextUtils.isEmpty(url)) {
                            YouZanWebAct.start(LaunchPageActivity.this, url);
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 终端点击某元素后的跳转事件执行
     * @param data  开机广告资源列表
     */
    void handleJumpEvent(LaunchPageInfoRes data) {
        // Without jump data a tap does nothing and the countdown keeps running.
        if (data == null || data.getStartAdJump() == null) return;

        Map<String, Object> map = new HashMap<>();
        List<String> imgList = data.getStartAd();
        // Records the first ad image URL under ad_imgurl with the click event before any
        // navigation.
        map.put("ad_imgurl", imgList.get(0));
        UMUtils.eventStatistics(this, UMUtils.EventID.ad_click, map); // 统计点击量


        String loc = data.getStartAdJump().getLoc();    // jump loc
        String appId = data.getStartAdJump().getAppId();
        // A non-empty appId wins over loc. The mini program request goes out through App.iwxapi
        // and this screen is not finished here, so the countdown keeps running and later calls
        // nextStep as usual.
        if (!TextUtils.isEmpty(appId)) {
            // 跳转小程序
            String path = data.getStartAdJump().getPath();

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            App.iwxapi.sendReq(req);
        } else if (!TextUtils.isEmpty(loc)) {
            String destFragment;
            // Maps the server's loc names to internal targets. "index" and any unknown value,
            // which becomes "", have no case in the next switch, so such a tap changes nothing.
            switch (loc) {
                case "index":           // 首页
                    destFragment = "index";
                    break;
                case "shareIndex":      // 文案库
                    destFragment = "module1";
                    break;
                case "newShare":        // 发布文案
                    destFragment = "module2";
                    break;
                case "shortVideo":      // 微课堂
                    destFragment = "module3";
                    break;
                case "goodIndex":       // 商品推荐H5
                    destFragment = "module4";
                    break;
                case "userIndex":       // 我的
                    destFragment = "module5";
                    break;
                case "artDetail":       // 文章详情
                    destFragment = "artDetail";
                    break;
                case "copyDetail":      // 文案详情
                    destFragment = "copyDetail";
                    break;
                case "itemDetail":      // 商品详情
                    destFragment = "itemDetail";
                    break;

                case "secondPage":      // 专区
                    destFragment = "secondPage";
                    break;
                case "appUrl":          // H5页面
                    destFragment = "appUrl";
                    break;
                default:
                    destFragment = "";
            }

            // Tab targets post a sticky LocEvent and then call nextStep, so MainActivity, which
            // starts afterwards, still receives the event when it subscribes. Detail targets
            // instead start MainActivity now and queue a handler message for one second later, so
            // the detail screen is started after it.
            Message message = null;
            switch (destFragment) {
                case "module1": // 文案库 tab
                    EventBus.getDefault().postSticky(new LocEvent(1));
                    nextStep();
                    break;
                case "module2": // 发布文案
                    EventBus.getDefault().postSticky(new LocEvent(2));
                    nextStep();
                    break;
                case "module3": // 微课堂 某个精选视频详情
                    String videoId = data.getStartAdJump().getVideoId();
                    // Only the video tab sends extra data with its tab index: the videoId taken
                    // from the jump.
                    EventBus.getDefault().postSticky(new LocEvent(3, videoId));
                    nextStep();
                    break;
                case "module4": // 精选商品
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case "module5": // 我的 tab
                    EventBus.getDefault().postSticky(new LocEvent(4));
                    nextStep();
                    break;
                case "artDetail": // 文章详情
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    String artId = data.getStartAdJump().getArtId();
                    // obj carries the article id, which the handler's case 2 casts back to a
                    // String.
                    message = Message.obtain();
                    message.what = 2;
                    message.obj = artId;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                case "itemDetail": // 商品详情
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    String alias = data.getStartAdJump().getAlias();
                    message = Message.obtain();
                    message.what = 4;
                    message.obj = alias;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                case "copyDetail": // 文案详情
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    String id = data.getStartAdJump().getCopyId();
                    message = Message.obtain();
                    message.what = 3;
                    message.obj = id;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                case "secondPage": // 专区 详情
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    String tagId = data.getStartAdJump().getTagId();
                    message = Message.obtain();
                    message.what = 5;
                    message.obj = tagId;

                    handler.sendMessageDelayed(message, 1000);
                    break;
                case "appUrl": // H5页面
                    //跳转到主页
                    startActivity(new Intent(this, MainActivity.class));
                    handler.removeMessages(0);
                    //发送消息
                    String url = data.getStartAdJump().getUrl();
                    message = Message.obtain();
                    message.what = 6;
                    message.obj = url;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Left empty so the back key cannot leave the splash; only the countdown, the skip label or a
     * jump moves on.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches, granted or not, end in startMain, because nextStep only forwards to it.
        if (requestCode == PERMISSION_REQ_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                nextStep();
            } else {
                startMain();
            }
        }
    }

    /**
     * 去向下一个流程
     */
    private void nextStep() {
        startMain();
    }

    /**
     * 启动主页面
     */
    private void startMain() {
        Logger.e("LaunchPageActivity:启动主页时间=" + System.currentTimeMillis());
        // Clears pending ticks and delayed jumps first. Otherwise a queued what-0 message could
        // call nextStep again after this screen has finished and start MainActivity a second time.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(LaunchPageActivity.this, MainActivity.class));
        LaunchPageActivity.this.finish();
    }

    /**
     * 游客登录
     */
    private void touristLogin(String deviceNumber) {
        // The request runs on the io scheduler and its results arrive on the main thread, with the
        // shared Loading dialog shown from onSubscribe. Both onSuccess, with or without data, and
        // onFail continue to startMain.
        ApiManager.getInstance().getApi().touristLogin(deviceNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TouristLoginRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Loading.get().show(LaunchPageActivity.this);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TouristLoginRes>> baseResponse) {
                        if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                            // Only the first entry's member id is used; it is both logged in and
                            // saved as the tourist id.
                            AppUtils.login(LaunchPageActivity.this, baseResponse.getData().get(0).getMemId());
                            AppUtils.saveTouristMemId(baseResponse.getData().get(0).getMemId());
                        }
                        LaunchPageActivity.this.startMain();
                    }

                    @Override
                    public void onFail(String msg) {
                        LaunchPageActivity.this.startMain();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Loading.get().dismiss();
                    }
                });
    }

}
