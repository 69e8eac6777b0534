/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.event.Event): a page event a YouzanBrowser can be
 * subscribed to. subscribe() names the event; call(context, data) receives it with its data (the
 * page's JSON payload). YouzanBrowser.dispatchEvent delivers events (see there).
 */
package com.youzan.androidsdk.event;

import android.content.Context;

public interface Event {
    String subscribe();

    void call(Context context, String data);
}
