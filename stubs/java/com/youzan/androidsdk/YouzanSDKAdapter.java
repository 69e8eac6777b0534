/*
 * Stand-in for YouZan SDK (com.youzan.androidsdk.YouzanSDKAdapter): the base of the adapters that
 * tell YouzanSDK.init which browser kernel the shop pages run in (the app passes the X5 one,
 * com.youzan.androidsdkx5.YouZanSDKX5Adapter). Here it only names the kernel.
 */
package com.youzan.androidsdk;

public abstract class YouzanSDKAdapter {
    /** Stand-in only: a short name of the web kernel this adapter stands for. */
    public abstract String getKernelName();
}
