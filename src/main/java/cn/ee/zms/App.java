/*
 * Sets up process-wide state when the app starts. A static block installs the default header and
 * footer factories for SmartRefreshLayout before any layout is built. onCreate stores the static
 * instance and context, registers activity callbacks that keep a weak reference to the latest
 * activity, and initialises local utilities. It calls initSDK only if the agreement is already
 * accepted; otherwise other code must call it later, after onCreate has set sContext. The Logger
 * adapter added first rejects every message, so the timing logs below print nothing.
 */
package cn.ee.zms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.GlideImageLoader;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UmengPushUtils;
import cn.ee.zms.utils.UmengUtils;

import com.amap.api.maps.MapsInitializer;
import com.lzy.ninegrid.NineGridView;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUILogin;
import com.umeng.commonsdk.UMConfigure;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import iknow.android.utils.BaseUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.lang.ref.WeakReference;

public class App extends MultiDexApplication {
    private static final String TAG = "App";

    /**
     * Null until onCreate runs, so get() returns null before then.
     */
    public static App instance;
    /**
     * Stays null until initSDK has run regToWX.
     */
    public static IWXAPI iwxapi;
    public static Context sContext;
    /**
     * Replaced on every create, start or resume callback and never cleared. It is weak, so an
     * activity that has been collected reads as null.
     */
    public WeakReference<Context> mContext;

    //SmartRefreshLayout下拉头与刷新尾样式，全局样式
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that has no header of its own.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.z_transparent);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Turns off footer-follow once all data is loaded and load-more when content fills
            // less than a page, then returns a classic footer with drawable size 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                layout.setEnableFooterFollowWhenNoMoreData(false);//是否在全部加载结束之后Footer跟随内容
                layout.setEnableLoadMoreWhenContentNotFull(false);//是否允许在内容不满一页时开启上拉加载功能
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static App get() {
        return instance;
    }

    /**
     * Returns null both before any activity callback fires and after the referenced activity has
     * been garbage collected.
     */
    public Context getTopActivityContext() {
        if (mContext == null) {
            return null;
        }
        Context context = mContext.get();
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //关闭logger的log
        Logger.addLogAdapter(new AndroidLogAdapter() {
            // Rejecting every priority and tag silences all Logger output from this adapter.
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });


        //开始时间
        long appInitStartTime = System.currentTimeMillis();
        Logger.e(TAG + ":App启动，时间=" + System.currentTimeMillis());

        instance = this;
        sContext = this;

        // Registered in onCreate, before any activity is created, so the first activity is
        // captured.
        initLifecycle(this);

        BaseUtils.init(this);
        ToastUtil.init(this);
        Hawk.init(this).build();

        NineGridView.setImageLoader(new GlideImageLoader());
        UMConfigure.setLogEnabled(false);
        // Pre-initialisation runs whether or not the agreement is accepted; full setup waits for
        // initSDK.
        UmengUtils.preInit(this);

        //如果已经同意协议
        if (AppUtils.isAgreedAgreement()) {
            // Without agreement none of the SDKs in initSDK start here, and iwxapi stays null.
            initSDK();
        }

        //ijkPlayer配置
        IjkPlayerManager.setLogLevel(3);//设置日志级别
        //FFmpeg 关闭日志
        RxFFmpegInvoke.getInstance().setDebug(false);

        //结束时间
        long appInitEndTime = System.currentTimeMillis();
        Logger.e(TAG + ":App启动完成，时间=" + appInitEndTime);
        // Elapsed time is end minus start, e.g. 1250 − 1000 = 250 milliseconds.
        Logger.e(TAG + ":App启动耗时=" + (appInitEndTime - appInitStartTime) + "毫秒");
    }

    /**
     * Reads the static sContext, so calling it before onCreate hands every SDK a null context.
     * Nothing prevents a second call from initialising again.
     */
    public static void initSDK() {
        //App初始化
        UmengUtils.init(sContext);
        UmengPushUtils.init(sContext);
        regToWX();
        YouzanSDK.init(App.sContext, "YOUR_YOUZAN_CLIENT_ID", "YOUR_YOUZAN_CLIENT_KEY", new YouZanSDKX5Adapter());//初始化有赞SDK，配置id
        CrashReport.initCrashReport(App.sContext, "YOUR_BUGLY_APP_ID", false);//bugly
        //地图隐私合规
        MapsInitializer.updatePrivacyShow(App.sContext,true,true);
        // Both privacy flags are passed as true, which marks them as shown and agreed.
        MapsInitializer.updatePrivacyAgree(App.sContext,true);

        //初始化IM SDK
        TUILogin.init(App.sContext, 0, null, null);
    }


    /**
     * The same app id is used to create the API object and to register it.
     */
    private static void regToWX() {
        //App在微信开放平台上申请的APPID
        iwxapi = WXAPIFactory.createWXAPI(sContext, "YOUR_WX_APP_ID", true);
        //将该app注册到微信
        iwxapi.registerApp("YOUR_WX_APP_ID");

    }

    private void initLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An embedded activity has a parent, so the hosting activity is stored instead of
                // the child.
                if (activity.getParent() != null) {
                    mContext = new WeakReference<>(activity.getParent());
                } else {
                    mContext = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getParent() != null) {
                    mContext = new WeakReference<>(activity.getParent());
                } else {
                    mContext = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getParent() != null) {
                    mContext = new WeakReference<>(activity.getParent());
                } else {
                    mContext = new WeakReference<>(activity);
                }
            }

            // Pause, stop and destroy leave mContext as it is, so it can point at an activity that
            // is no longer visible.
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

        });
    }

}
