/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.YzLoginCallback): result of YouzanSDK.yzlogin.
 */
package com.youzan.androidsdk;

public interface YzLoginCallback {
    void onSuccess(YouzanToken token);

    void onFail(String message);
}
