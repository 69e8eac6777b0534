/*
 * Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces.SslError): an SSL error of a
 * page load. The X5 WebView stand-in builds it from android.net.http.SslError (same error codes).
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
