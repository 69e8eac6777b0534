/*
 * Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces.ConsoleMessage): a JavaScript
 * console message. The X5 WebView stand-in builds it from android.webkit.ConsoleMessage.
 */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
