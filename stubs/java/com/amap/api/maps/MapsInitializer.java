/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps.MapsInitializer): only the privacy-compliance
 * calls the app makes (updatePrivacyShow / updatePrivacyAgree). They are recorded
 * (isPrivacyShown / isPrivacyContained / isPrivacyAgreed, stand-in hooks) and gate nothing: the
 * AMapLocationClient stand-in works whether or not they were called. No map is drawn and no native
 * library is loaded.
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static volatile boolean privacyContained;
    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Stand-in only: the isContains value of the last updatePrivacyShow. */
    public static boolean isPrivacyContained() {
        return privacyContained;
    }

    /** Stand-in only: the isShow value of the last updatePrivacyShow. */
    public static boolean isPrivacyShown() {
        return privacyShown;
    }

    /** Stand-in only: the value of the last updatePrivacyAgree. */
    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
