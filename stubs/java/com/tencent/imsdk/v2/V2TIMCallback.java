/*
 * Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMCallback): result of an IM call with no
 * value, same two methods as the real interface.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
