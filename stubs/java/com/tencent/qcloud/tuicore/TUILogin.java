/*
 * Stand-in for Tencent TUICore (com.tencent.qcloud.tuicore.TUILogin): the TUIKit login helper. Like
 * the real one it wraps the IM SDK: init -> V2TIMManager.initSDK, login/logout -> V2TIMManager
 * (the V2TIMManager stand-in keeps the logged-in user; see there for error codes), and keeps the
 * app id and the logged-in user id (getUserId, isUserLogined) once the IM call succeeds. Callbacks
 * come on the main thread. No chat UI is started.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

public class TUILogin {

    private static int sdkAppId;
    private static volatile String userId;
    private static volatile String userSig;

    private TUILogin() {
    }

    public static boolean init(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        TUILogin.sdkAppId = sdkAppId;
        return V2TIMManager.getInstance().initSDK(context, sdkAppId, config, listener);
    }

    public static void login(final String userId, final String userSig, final V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUILogin.userId = userId;
                TUILogin.userSig = userSig;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout(final V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                userId = null;
                userSig = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static boolean isUserLogined() {
        return userId != null && userId.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    /** Stand-in only: forgets the login and the IM state (for tests). */
    public static void resetForTest() {
        sdkAppId = 0;
        userId = null;
        userSig = null;
        V2TIMManager.resetForTest();
    }
}
