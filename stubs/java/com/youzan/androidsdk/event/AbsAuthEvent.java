/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.event.AbsAuthEvent): the shop page asks the app for
 * its user's login (event name NAME, "auth"). The data is read as JSON {"needLogin": true|false}
 * (or the bare words true/false); a missing or unreadable value counts as true. Apps implement
 * call(context, needLogin), typically logging in and then YouzanSDK.yzlogin + YouzanBrowser.sync.
 */
package com.youzan.androidsdk.event;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsAuthEvent implements Event {

    /** Stand-in only: the event name this event is subscribed under. */
    public static final String NAME = "auth";

    @Override
    public String subscribe() {
        return NAME;
    }

    @Override
    public void call(Context context, String data) {
        boolean needLogin = true;
        if (!TextUtils.isEmpty(data)) {
            String trimmed = data.trim();
            if ("false".equalsIgnoreCase(trimmed)) {
                needLogin = false;
            } else if (trimmed.startsWith("{")) {
                try {
                    needLogin = new JSONObject(trimmed).optBoolean("needLogin", true);
                } catch (JSONException ignored) {
                    needLogin = true;
                }
            }
        }
        call(context, needLogin);
    }

    public abstract void call(Context context, boolean needLogin);
}
