/*
 * Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces.WebResourceRequest): a
 * resource request of the page. The X5 WebView stand-in builds it from
 * android.webkit.WebResourceRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
