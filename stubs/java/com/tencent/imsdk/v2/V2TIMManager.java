/*
 * Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager): the IM entry point. The real one
 * talks to Tencent's IM servers through native code; this one keeps the login state and the own
 * profile in memory and answers on the main thread (posted, like the real asynchronous calls):
 * - initSDK(context, sdkAppID, config, listener) records the app id; returns true.
 * - login(userID, userSig, cb): error 6013 when not initialised, 6017 when userID or userSig is
 *   empty; otherwise the user counts as logged in (the signature is not verified: no server).
 * - logout(cb): clears the user and the own profile.
 * - setSelfInfo(info, cb): error 6014 when not logged in; otherwise merges the set fields
 *   (nickname, face URL) into the own profile, read back with getSelfInfo() (stand-in hook).
 * Messages, conversations and groups are not there.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Stand-in only: error codes of the real SDK (kept in its BaseConstants) that this one reports. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static V2TIMManager instance;

    private int sdkAppID;
    private boolean initialized;
    private String loginUser;
    private V2TIMUserFullInfo selfInfo;

    protected V2TIMManager() {
    }

    public static synchronized V2TIMManager getInstance() {
        if (instance == null) {
            instance = new V2TIMManager();
        }
        return instance;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        this.sdkAppID = sdkAppID;
        this.initialized = true;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    public synchronized void login(final String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            error(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            error(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        if (!userID.equals(loginUser)) {
            selfInfo = new V2TIMUserFullInfo();
            selfInfo.setUserID(userID);
        }
        loginUser = userID;
        success(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        selfInfo = null;
        success(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            error(callback, ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        if (info.getNickName() != null) {
            selfInfo.setNickname(info.getNickName());
        }
        if (info.getFaceUrl() != null) {
            selfInfo.setFaceUrl(info.getFaceUrl());
        }
        success(callback);
    }

    /** Stand-in only: the logged-in user's profile as set so far (a copy), or null when logged out. */
    public synchronized V2TIMUserFullInfo getSelfInfo() {
        if (selfInfo == null) {
            return null;
        }
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.setUserID(selfInfo.getUserID());
        copy.setNickname(selfInfo.getNickName());
        copy.setFaceUrl(selfInfo.getFaceUrl());
        return copy;
    }

    /** Stand-in only: the app id given to initSDK (0 before). */
    public synchronized int getSDKAppID() {
        return sdkAppID;
    }

    /** Stand-in only: whether initSDK was called. */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** Stand-in only: forgets everything (for tests). */
    public static synchronized void resetForTest() {
        instance = null;
    }

    private static void success(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void error(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
