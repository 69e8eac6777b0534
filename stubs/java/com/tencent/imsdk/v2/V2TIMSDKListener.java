/*
 * Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSDKListener): connection events given at
 * init. The app passes null. The stand-in has no connection, so it only ever calls
 * onConnectSuccess (at init) and onKickedOffline / onUserSigExpired never.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
