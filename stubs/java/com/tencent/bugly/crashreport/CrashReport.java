/*
 * Stand-in for Tencent Bugly's CrashReport: the real one uploads crash reports to Bugly's servers, which can't
 * be reached here. This one keeps the app id it was started with.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static boolean debug;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }
}
