/*
 * Holds the Umeng keys and channel and wraps its two-stage startup. preInit runs at launch without
 * collecting device information. init runs after the user agrees, registering as a phone with the
 * push secret and switching page statistics to manual mode.
 */
package cn.ee.zms.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计初始化
 * 用户同意隐私协议前只能 preInit，同意后再 init
 */
public class UmengUtils {
    /**
     * 友盟 AppKey（在友盟后台申请）
     */
    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    /**
     * 友盟推送 Message Secret
     */
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    /**
     * 渠道
     */
    public static final String CHANNEL = "Umeng";

    /**
     * 预初始化：不采集设备信息，App 启动时调用
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    /**
     * 正式初始化：同意协议后调用
     */
    public static void init(Context context) {
        // Uses the same key and channel as preInit, and adds the device type and the push message
        // secret.
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        // 页面统计由各页面手动调用 onPageStart/onPageEnd
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
