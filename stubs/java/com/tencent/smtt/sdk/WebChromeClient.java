/*
 * Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebChromeClient): browser-UI callbacks with X5 types
 * (title, progress, console). The X5 WebView stand-in calls these from its
 * android.webkit.WebChromeClient. Defaults do nothing; onConsoleMessage returns false.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
