/*
 * Stand-in for Umeng Push (com.umeng.message.UmengNotificationClickHandler): what happens when the
 * user taps a push notification. handleMessage dispatches on msg.after_open like the real one:
 * "go_app" -> launchApp (the app's launcher intent), "go_url" -> openUrl (ACTION_VIEW of msg.url),
 * "go_activity" -> openActivity (the class named by msg.activity), "go_custom" -> dealWithCustomAction
 * (empty here; apps override it). Activities are started with FLAG_ACTIVITY_NEW_TASK. No
 * notification is shown or dismissed and nothing is reported to Umeng. Tests simulate a tap with
 * PushAgent.getInstance(ctx).getNotificationClickHandler().handleMessage(ctx, new UMessage(json)).
 */
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler implements UHandler {

    public UmengNotificationClickHandler() {
    }

    @Override
    public void handleMessage(Context context, UMessage msg) {
        if (msg == null) {
            return;
        }
        String afterOpen = msg.after_open;
        if (UMessage.NOTIFICATION_GO_URL.equals(afterOpen)) {
            openUrl(context, msg);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(afterOpen)) {
            openActivity(context, msg);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(afterOpen)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), msg.activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
