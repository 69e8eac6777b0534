/*
 * Collects app-wide helpers that mostly read and write Hawk-backed settings and fire Android
 * intents. Login state hangs on the member id under Config.SPKey.MEMID: login stores it and binds
 * the push alias, the loginSuccess variants then post a sticky LoginEvent, and logout deletes it
 * and posts the opposite event, so isLogin and event subscribers stay in step. Search history is a
 * newest-first list under one Hawk key, edited and written back on every change. The device
 * identity helpers try hardware and system identifiers in a fixed order and fall back to a random
 * UUID kept in SharedPreferences.
 */
package cn.ee.zms.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.LoginEvent;

import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.qcloud.tuicore.TUILogin;
import com.youzan.androidsdk.YouzanSDK;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AppUtils {

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network location provider is on; both off gives false.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经同意用户协议
     *
     * @return
     */
    public static boolean isAgreedAgreement() {
        // Defaults to false, so a fresh install counts as not agreed.
        return Hawk.get(Config.SPKey.KEY_HAS_AGREED_AGREEMENT, false);
    }

    public static void setAgreedAgreement(boolean isAgreed) {
        Hawk.put(Config.SPKey.KEY_HAS_AGREED_AGREEMENT, isAgreed);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so it reads as first launch until setFirstLaunch(false) is stored.
        return Hawk.get(Config.SPKey.KEY_APP_IS_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean isFirst) {
        Hawk.put(Config.SPKey.KEY_APP_IS_FIRST_LAUNCH, isFirst);
    }

    /**
     * Logged in means a non-empty member id is stored; with isSkip true a missing id also opens
     * the login screen before false is returned.
     */
    public static boolean isLogin(Context context, boolean isSkip) {
        boolean result = true;
        String memId = Hawk.get(Config.SPKey.MEMID);
        if (TextUtils.isEmpty(memId)) {
            if (isSkip) {
                LoginActivity.start(context);
            }
            result = false;
        }
        return result;
    }

    public static boolean isNotLogin(Context context) {
        return !isLogin(context, false);
    }


    /**
     * 保存游客身份id
     *
     * @param memId
     */
    public static void saveTouristMemId(String memId) {
        Hawk.put(Config.SPKey.KEY_TOURIST_MEMID, memId);
    }

    /**
     * 获取游客身份id
     *
     * @return
     */
    public static String getTouristMemId() {
        String memId = Hawk.get(Config.SPKey.KEY_TOURIST_MEMID);
        return memId;
    }

    public static void login(Context context, String memId) {
        // Logs the Youzan user out first so a previous shop session isn't carried over to the new
        // member.
        YouzanSDK.userLogout(context);
        Hawk.put(Config.SPKey.MEMID, memId);
        // Clears the flag that logout sets, marking that the user is no longer explicitly logged
        // out.
        Hawk.put(Config.SPKey.KEY_IS_CLICK_LOGOUT, false);
        UmengPushUtils.bindAlias(context, memId);//绑定别名
    }

    public static void loginSuccess(Activity activity, String memId) {
        login(activity, memId);
        ToastUtil.showTextShort("登录成功");
        // RESULT_OK tells the screen that started this one for a result that login succeeded.
        activity.setResult(Activity.RESULT_OK);
        LoginEvent loginEvent = new LoginEvent(true);
        // A sticky post keeps the event available to subscribers that register after this activity
        // finishes.
        EventBus.getDefault().postSticky(loginEvent);
        activity.finish();

    }

    /**
     * Same as loginSuccess but leaves the toast, the result and finishing the activity to the
     * caller.
     */
    public static void loginSuccess2(Activity activity, String memId) {
        login(activity, memId);
        LoginEvent loginEvent = new LoginEvent(true);
        EventBus.getDefault().postSticky(loginEvent);
    }

    public static void logout(Activity activity) {
        // The IM logout result is not acted on; the local logout below proceeds either way.
        TUILogin.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        YouzanSDK.userLogout(activity);
        // Removing MEMID is what makes isLogin return false from now on; the cached user info is
        // removed with it.
        Hawk.delete(Config.SPKey.MEMID);
        Hawk.delete(Config.SPKey.KEY_USER_INFO);
        Hawk.put(Config.SPKey.KEY_IS_CLICK_LOGOUT, true);
        // A sticky LoginEvent(false) mirrors the login event so subscribers switch to the
        // logged-out state.
        EventBus.getDefault().postSticky(new LoginEvent(false));
        activity.finish();
    }

    /**
     * 获取APP名称
     *
     * @param context
     * @return
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取当前app版本信息，即包名等
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // 获取当前app的res
            Resources resources = context.getResources();
            // 获取应用程序的信息
            int lableRes = packageInfo.applicationInfo.labelRes;
            // Resolves the application label resource; on any failure, such as a failed package
            // lookup, the method returns null.
            String displayName = resources.getString(lableRes);
            return displayName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup fails.
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays an empty string when the lookup fails.
        return versionName;
    }

    public static void launchMiniProgram(String originId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Sent through the shared WeChat API object held by App; the release build of the mini
        // program is opened.
        App.iwxapi.sendReq(req);
    }


    /**
     * 重启程序
     */
    public static void restartAPP(Context bstActivity) {
        //得到上下文的PackageManager
        Intent launchApp = bstActivity.getPackageManager().getLaunchIntentForPackage(bstActivity.getPackageName());
        //添加标识量
        launchApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //执行启动
        bstActivity.startActivity(launchApp);

    }

    /**
     * 设置搜索历史本地缓存
     *
     * @param history
     */
    public static void setSearchHistory(String history) {
        // History is newest-first: an existing equal entry is removed and the term reinserted at
        // index 0, so a repeated search moves to the front instead of being duplicated.
        List<String> list = Hawk.get(Config.SPKey.KEY_SEARCH_HISTORY);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(history)) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, history);
        } else {
            list = new ArrayList<>();
            list.add(history);
        }
        // Caps the list at 10 by dropping the oldest entry; e.g. 10 stored terms plus a new one
        // give 11 and the last is removed. Each call adds one entry, so one removal is enough.
        if (list.size() > 10) {
            list.remove(list.size() - 1);
        }
        // Changes to the list are only persisted by this put.
        Hawk.put(Config.SPKey.KEY_SEARCH_HISTORY, list);
    }

    /**
     * 获取搜索历史本地缓存
     *
     *
     */
    public static List<String> getSearchHistory() {
        // Null when nothing has been saved or after clearSearchHistory.
        List<String> list = Hawk.get(Config.SPKey.KEY_SEARCH_HISTORY);
        return list;
    }

    /**
     * 清空搜索历史
     */
    public static void clearSearchHistory() {
        Hawk.delete(Config.SPKey.KEY_SEARCH_HISTORY);
    }

    /**
     * 删除某一个历史记录缓存
     *
     * @param history
     */
    public static void removeSearchHistory(String history) {
        List<String> list = Hawk.get(Config.SPKey.KEY_SEARCH_HISTORY);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first equal entry is removed; the list is written back only if one was
                // stored.
                if (list.get(i).equals(history)) {
                    list.remove(i);
                    break;
                }
            }
            Hawk.put(Config.SPKey.KEY_SEARCH_HISTORY, list);
        }
    }

    /**
     * 删除某一个历史记录缓存
     *
     *
     */
    public static void removeSearchHistoryAt(int position) {
        List<String> list = Hawk.get(Config.SPKey.KEY_SEARCH_HISTORY);
        if (list != null) {
            // position must lie within the stored list, otherwise List.remove throws
            // IndexOutOfBoundsException.
            list.remove(position);
            Hawk.put(Config.SPKey.KEY_SEARCH_HISTORY, list);
        }
    }

    /**
     * 获取手机mac地址
     * 错误返回空字符串
     *
     * @return
     */
    public static String getDeviceMacAddr() {
        // Starts empty so every failure path, including exceptions, returns an empty string.
        String MAC = "";
        try {
            String defaultMAC = "";
            // Before Android M the address comes from WifiManager; from M on the hardware address
            // of the wlan0 interface is read instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifi = (WifiManager) App.sContext.getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        MAC = info.getMacAddress();
                    } else {
                        MAC = defaultMAC;
                    }
                } else {
                    MAC = defaultMAC;
                }
            } else {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface ni = interfaces.nextElement();
                    if (ni == null) {
                        continue;
                    } else {
                        // Only the interface named wlan0, compared case-insensitively, is used;
                        // the loop stops there even if it reports no address.
                        String niName = ni.getName().toLowerCase();
                        if (TextUtils.equals("wlan0", niName)) {
                            byte[] addressBytes = ni.getHardwareAddress();
                            if (addressBytes != null) {
                                StringBuilder sb = new StringBuilder();
                                for (byte b : addressBytes) {
                                    // Each byte becomes two uppercase hex digits plus a colon,
                                    // e.g. bytes 0x1A, 0x2B give "1A:2B:", and the trailing colon
                                    // is then dropped to "1A:2B".
                                    sb.append(String.format("%02X:", b));
                                }
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                MAC = sb.toString();
                            }
                            break;
                        }
                    }
                }
            }
            // This exact address is reported as empty, the same result as having no address.
            if ("02:00:00:00:00:00".equals(MAC)) {
                MAC = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MAC;
    }

    /**
     * Returns the first non-loopback address whose text has no colon, which leaves out IPv6 forms,
     * scanning interfaces in enumeration order; null when none matches or listing fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // A rejected address is reset to null so the outer loop can tell whether this
                    // interface produced a match.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) break;
                    else ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Builds an id prefixed with its source, taking the first non-empty of IMEI, device id,
     * Android ID, SIM serial, then the stored UUID; e.g. an IMEI of 123 gives "imei123".
     */
    public static String getUniqueId() {
        StringBuilder builder = new StringBuilder();
        try {
            String imei = null;
            String deviceId = null;
            String androidId = null;
            String sn = null;

            // Below Android Q the telephony identifiers are tried, and only on M or later with
            // READ_PHONE_STATE granted; from Q on only the Android ID is read.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) App.sContext.getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App.sContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (tm != null) {
                        // IMEI is read on O and later, the device id on M through N_MR1; each
                        // failure is caught so the later sources can still be used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //8.0
                            try {
                                imei = tm.getImei();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {     //6.0-7.1
                                deviceId = tm.getDeviceId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            //Requires READ_PHONE_STATE
                            sn = tm.getSimSerialNumber();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a TelephonyManager the Android ID is read here; the check below
                        // also fills it for the other paths that left it empty.
                        try {
                            androidId = Settings.Secure.getString(App.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                if (TextUtils.isEmpty(androidId)) {
                    try {
                        androidId = Settings.Secure.getString(App.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    androidId = Settings.Secure.getString(App.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Because the Android ID is read on every path where the telephony ids are empty, the
            // SIM serial branch is chosen only when the Android ID is empty too.
            if (!TextUtils.isEmpty(imei)) {
                builder.append("imei").append(imei);
            } else if (!TextUtils.isEmpty(deviceId)) {
                builder.append("deviceId").append(deviceId);

            } else if (!TextUtils.isEmpty(androidId)) {
                builder.append("androidId").append(androidId);

            } else if (!TextUtils.isEmpty(sn)) {
                builder.append("sn").append(sn);

            } else {
                // Last resort is the app-generated UUID, which stays the same until the app's data
                // is cleared.
                String uuid = getUUID();
                if (!TextUtils.isEmpty(uuid)) {
                    builder.append("and-uuid-").append(uuid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any unexpected error appends the UUID fallback after whatever was already built.
            builder.append("and-uuid-").append(getUUID());
        }
        return builder.toString();
    }

    /**
     * Last UUID read from or written to the "uuid" preferences; it is reloaded from storage on
     * every getUUID call.
     */
    private static String uuid;

    /**
     * Returns the stored UUID, or generates and stores a random one on first use so later calls
     * return the same value.
     */
    public static String getUUID() {
        SharedPreferences share = App.sContext.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        if (share != null)
            uuid = share.getString("uuid", "");

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the value is saved before the method returns.
            share.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * @param mobile
     */
    public static void call(String mobile) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + mobile));
        App.sContext.startActivity(intent);
    }

    public static Bitmap createQRCode(Context context, String str) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // A 400 by 400 pixel QR code with the launcher icon drawn in as its logo.
        return CodeCreator.createQRCode(str, 400, 400, logoBitmap);
    }

    public static void scan(Activity activity, int reqCode) {

        // CaptureActivity delivers the scan result to the activity's onActivityResult under
        // reqCode.
        Intent intent = new Intent(activity, CaptureActivity.class);
        /*ZxingConfig是配置类
         *可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动
         * 设置扫描框颜色等
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        // The scan frame and scan line both take the theme color resource id.
        config.setReactColor(R.color.colorTheme);
        config.setScanLineColor(R.color.colorTheme);
        config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openBrowser(Context context, String vipAddress) {
        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        // The address must parse to a URI that some installed app can view, such as an http link;
        // otherwise startActivity throws ActivityNotFoundException.
        Uri webUri = Uri.parse(vipAddress);
        webIntent.setData(webUri);
        context.startActivity(webIntent);
    }


}
