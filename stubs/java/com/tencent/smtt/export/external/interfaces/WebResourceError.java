/*
 * Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces.WebResourceError): a load
 * error (android.webkit.WebViewClient ERROR_* code and description). The X5 WebView stand-in builds
 * it from android.webkit.WebResourceError.
 */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
