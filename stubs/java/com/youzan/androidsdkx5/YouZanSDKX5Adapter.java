/*
 * Stand-in for YouZan SDK X5 (com.youzan.androidsdkx5.YouZanSDKX5Adapter): the adapter passed to
 * YouzanSDK.init saying shop pages run in X5 browsers (YouzanBrowser). It only names the kernel; no
 * X5 core is downloaded or initialised.
 */
package com.youzan.androidsdkx5;

import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouZanSDKX5Adapter extends YouzanSDKAdapter {
    public YouZanSDKX5Adapter() {
    }

    @Override
    public String getKernelName() {
        return "x5";
    }
}
