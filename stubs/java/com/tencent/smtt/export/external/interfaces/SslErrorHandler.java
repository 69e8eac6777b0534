/*
 * Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces.SslErrorHandler): decides
 * whether a page load with an SSL error goes on. The X5 WebView stand-in forwards to
 * android.webkit.SslErrorHandler.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
