/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.YouzanSDK): shop SDK set-up and user login. The
 * real yzlogin asks YouZan's server to log the app's user into the shop; there is no such server
 * here, so the stand-in makes the token itself:
 * - init(context, clientId, appKey, adapter) records the ids and adapter (isReady() becomes true).
 * - yzlogin(openUserId, avatar, extra, nickName, gender, cb): onFail when init was not called or
 *   openUserId is empty; otherwise onSuccess with a YouzanToken whose yzOpenId is derived stably
 *   from clientId + openUserId (a name-based UUID without dashes: same user, same id), a fresh
 *   random access token, and cookie "yz_open_cookie_<clientId>" = access token. The user id and
 *   token are kept (getLoggedInUserId(), getToken()). The callback is posted to the main thread
 *   (the real one answers from a network thread; the app posts to its browser either way), so
 *   under Robolectric idling the main looper delivers it.
 * - userLogout(context) forgets the user and token.
 * Nothing is sent anywhere.
 */
package com.youzan.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class YouzanSDK {

    private static volatile String clientId;
    private static volatile String appKey;
    private static volatile YouzanSDKAdapter adapter;
    private static volatile boolean ready;
    private static volatile String loggedInUserId;
    private static volatile YouzanToken token;

    private YouzanSDK() {
    }

    public static void init(Context context, String clientId, String appKey, YouzanSDKAdapter adapter) {
        YouzanSDK.clientId = clientId;
        YouzanSDK.appKey = appKey;
        YouzanSDK.adapter = adapter;
        YouzanSDK.ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void yzlogin(final String openUserId, String avatar, String extra, String nickName, String gender,
                               final YzLoginCallback callback) {
        final String failure;
        YouzanToken result = null;
        if (!ready) {
            failure = "YouzanSDK is not initialized";
        } else if (TextUtils.isEmpty(openUserId)) {
            failure = "openUserId is empty";
        } else {
            failure = null;
            result = new YouzanToken();
            String id = clientId + ":" + openUserId;
            result.setYzOpenId(UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            result.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
            result.setCookieKey("yz_open_cookie_" + clientId);
            result.setCookieValue(result.getAccessToken());
            loggedInUserId = openUserId;
            token = result;
        }
        if (callback == null) {
            return;
        }
        final YouzanToken delivered = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onFail(failure);
                } else {
                    callback.onSuccess(delivered);
                }
            }
        });
    }

    public static void userLogout(Context context) {
        loggedInUserId = null;
        token = null;
    }

    /** Stand-in only: the openUserId of the last successful yzlogin, null after userLogout. */
    public static String getLoggedInUserId() {
        return loggedInUserId;
    }

    /** Stand-in only: the token of the last successful yzlogin, null after userLogout. */
    public static YouzanToken getToken() {
        return token;
    }

    /** Stand-in only: the client id given to init. */
    public static String getClientId() {
        return clientId;
    }

    /** Stand-in only: the adapter given to init. */
    public static YouzanSDKAdapter getAdapter() {
        return adapter;
    }

    /** Stand-in only: back to the state before init (for tests). */
    public static void resetForTest() {
        clientId = null;
        appKey = null;
        adapter = null;
        ready = false;
        loggedInUserId = null;
        token = null;
    }
}
