/*
 * Stand-in for YouZan SDK X5 (com.youzan.androidsdkx5.plugin.ReadyFailureListener): told when the
 * browser's X5 core could not be made ready. The stand-in browser runs on the system WebView, which
 * is always ready, so it is never called.
 */
package com.youzan.androidsdkx5.plugin;

import android.content.Context;

public interface ReadyFailureListener {
    void readyFailure(Context context);
}
