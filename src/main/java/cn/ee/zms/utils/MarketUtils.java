/*
 * Opens this app's detail page in an app store and checks whether given packages are installed.
 * MarketPackageName lists store package names that a caller can pass to launchAppDetail to target
 * one store. An empty value instead lets the system pick any market handler. isAvilible scans and
 * logs every installed package, while hasPackage asks the PackageManager about one package
 * directly.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转到应用市场工具类
 * 1.判断应用市场是否存在,
 * 2.跳转到应用市场下载该应用
 */

public class MarketUtils {

    /**
     * Each value is a store's Android package name, meant for launchAppDetail's packageName
     * argument so the intent resolves only to that store.
     */
    public static class MarketPackageName {
        // 谷歌应用市场
        public static String GOOGLE_PLAY = "com.android.vending";
        // 三星应用市场
        public static String SAMSUNG = "com.sec.android.app.samsungapps";
        // 小米应用市场
        public static String XIAOMI = "com.xiaomi.market";
        // 百度手机助手市场
        public static String BAIDU_PHONE_ASSISTANT = "com.baidu.appsearch";
        // OPPO应用市场
        public static String OPPO = "com.oppo.market";
        //OPPO市场 M80
        public static String OPPO_M80 = "com.heytap.market";
        // 华为应用市场
        public static String HUAWEI = "com.huawei.appmarket";
        // 酷派应用市场
        public static String KUPAI = "com.yulong.android.coolmart";
        // 联想应用市场
        public static String LENOVO = "com.lenovo.leos.appstore";
        // 魅族
        public static String MEIZU = "com.meizu.mstore";
        // 豌豆荚
        public static String WAN_DOU_JIA = "com.wandoujia.phoenix2";

        public static String ANDROID_MARKET = "com.hiapk.marketpho";
        // 安智市场
        public static String ANZHI_MARKET = "cn.goapk.market";
        // 搜狗市场
        public static String SOUGOU_MARKET = "com.sogou.androidtool";
        // 应用宝
        public static String YING_YONG_BAO = "com.tencent.android.qqdownloader";
        // 360手机助手
        public static String _360_PHONE_ASSISTANT = "com.qihoo.appstore";
        // 91手机助手
        public static String _91_PHONE_ASSISTANT = "com.dragon.android.pandaspace";
        // pp手机助手
        public static String PP_PHONE_ASSISTANT = "com.pp.assistant";
        // 淘宝手机助手
        public static String TAOBAO_PHONE_ASSISTANT = "com.taobao.appcenter";
        // vivo
        public static String VIVO = "com.bbk.appstore";
        // 一加
        public static String ONEPLUS = "com.oneplus.market";
        //中兴
        public static String ZTE = "zte.com.market";
    }

    /**
     * 跳转到应用市场的应用详情
     *
     * @param context
     * @param packageName 应用市场包名,如果为"",则会用系统自带应用市场打开
     */
    public static void launchAppDetail(Context context, String packageName) {
        // Any failure is printed and swallowed, including ActivityNotFoundException when no market
        // app or the chosen store is present, so the call then does nothing.
        try {
            if (TextUtils.isEmpty("cn.ee.zms"))
                return;
            // The details id is always this app's own package, so packageName picks which store
            // opens, never which app is shown.
            Uri uri = Uri.parse("market://details?id=" + "cn.ee.zms");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A null or empty packageName leaves the intent implicit, so the system resolves it to
            // any installed market handler, possibly through a chooser.
            if (!TextUtils.isEmpty(packageName))
                intent.setPackage(packageName);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断手机中是否已安装指定apk
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        boolean installed = false;
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        List<String> pName = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                // Every installed package name is logged at error level on each call.
                Log.e("应用市场", packageInfos.get(i).packageName);
                pName.add(packName);
            }
        }
        // Matching uses list contains, so each lookup makes a linear pass over all installed
        // names, and a null packageName finds no match and returns false.
        installed = pName.contains(packageName);
        return installed;
    }

    public static boolean hasPackage(Context context, String packageName) {
        // A null name is rejected before it can reach getPackageInfo.
        if (packageName == null) {
            return false;
        }
        try {
            // Only whether the lookup throws matters: the returned info and the GET_GIDS data are
            // discarded. NameNotFoundException means the package is not installed, and control
            // falls through to false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

}
