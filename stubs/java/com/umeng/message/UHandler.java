/*
 * Stand-in for Umeng Push (com.umeng.message.UHandler): handler of a push message.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
