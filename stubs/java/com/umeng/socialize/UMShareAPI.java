/*
 * Stand-in for Umeng Share (com.umeng.socialize.UMShareAPI): the per-app share entry point. The app
 * only forwards onActivityResult to it, which the real SDK hands to a platform's SSO/share handler
 * (Weibo returns through it). The stand-in opens no platform app (see ShareAction), so there is
 * never a pending handler: the result is kept (getLastActivityResult) and otherwise ignored.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private int[] lastActivityResult;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityResult = new int[]{requestCode, resultCode};
    }

    /** Stand-in only: {requestCode, resultCode} of the last forwarded result, or null. */
    public int[] getLastActivityResult() {
        return lastActivityResult;
    }
}
