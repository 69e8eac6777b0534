/*
 * Stand-in for Umeng Push (com.umeng.message.PushAgent): the push client. The real one connects to
 * Umeng's push channel through native code; this one keeps state only:
 * - register(callback) gives the device a token (random, kept in the app's SharedPreferences
 *   "umeng_push_standin" so it survives restarts) and reports onSuccess on the main thread;
 *   getRegistrationId() returns it ("" before register).
 * - setAlias(alias, type, cb) records the alias for its type (one per type, a new one replaces the
 *   old, as the real setAlias does) and answers cb.onMessage(true, ...) on the main thread; an empty
 *   alias or type answers false. Read them back with getAlias(type) / getAliases().
 * - setNotificationClickHandler keeps the handler; getNotificationClickHandler lets tests simulate a
 *   notification tap.
 * - onAppStart() only counts its calls (getAppStartCount()).
 * No message ever arrives by itself and nothing is sent to Umeng.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private UHandler notificationClickHandler;
    private IUmengRegisterCallback registerCallback;
    private String registrationId = "";
    private int appStartCount;

    private PushAgent(Context context) {
        this.context = appContext(context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        } else if (context != null) {
            // Keeps the latest application (Robolectric makes a new one per test).
            instance.context = appContext(context);
        }
        return instance;
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void register(final IUmengRegisterCallback callback) {
        this.registerCallback = callback;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        registrationId = token;
        final String deviceToken = token;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    public IUmengRegisterCallback getRegisterCallback() {
        return registerCallback;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setNotificationClickHandler(UHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setAlias(final String alias, final String aliasType, final UTrack.ICallBack callBack) {
        final boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(aliasType);
        if (ok) {
            synchronized (aliases) {
                aliases.put(aliasType, alias);
            }
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessage(ok, ok ? "alias set: " + aliasType + "=" + alias : "alias or alias type is empty");
                }
            });
        }
    }

    public void onAppStart() {
        appStartCount++;
    }

    /** Stand-in only: the alias last set for this type, or null. */
    public String getAlias(String aliasType) {
        synchronized (aliases) {
            return aliases.get(aliasType);
        }
    }

    /** Stand-in only: all aliases set, by type (a copy). */
    public Map<String, String> getAliases() {
        synchronized (aliases) {
            return new HashMap<>(aliases);
        }
    }

    /** Stand-in only: how many times onAppStart() was called. */
    public int getAppStartCount() {
        return appStartCount;
    }

    /** Stand-in only: drops the singleton so the next getInstance starts fresh (for tests). */
    public static synchronized void resetForTest() {
        instance = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
