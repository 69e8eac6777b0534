/*
 * Stand-in for Umeng U-Link (com.umeng.umlink.MobclickLink): deep links and deferred (install) deep
 * links. Callbacks are posted to the main thread, as the real SDK delivers them.
 *
 * handleUMLinkURI(context, uri, listener) parses the given link itself: onLink(path, params) with
 * path = uri.getPath() ("" when it has none) and params = its query parameters (first value of
 * each name). A null or opaque uri (e.g. "mailto:x") gives onError.
 *
 * getInstallParams(context, listener) is where the real SDK asks Umeng's server which link the
 * user clicked before installing. Here there is no server: the link is read from a static that
 * tests set with setInstallUri(uri). When set, onInstall(query params of that uri, uri); when not
 * set, onInstall(empty map, Uri.EMPTY), i.e. "installed without a link"; when setInstallError(msg)
 * is set, onError(msg) instead (the real SDK's network/server failure). The install link is not
 * cleared after use. Nothing is sent anywhere, and no clipboard or device matching is done.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {

    private static volatile Uri installUri;
    private static volatile String installError;

    /** Stand-in only: the link that "led to the install", returned by getInstallParams (null: none). */
    public static void setInstallUri(Uri uri) {
        installUri = uri;
    }

    /** Stand-in only: when not null, getInstallParams reports onError(error) (null: no error). */
    public static void setInstallError(String error) {
        installError = error;
    }

    public static void getInstallParams(Context context, final UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        final String error = installError;
        final Uri uri = installUri;
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                if (uri == null) {
                    listener.onInstall(new HashMap<String, String>(), Uri.EMPTY);
                    return;
                }
                HashMap<String, String> params;
                try {
                    params = queryParams(uri);
                } catch (UnsupportedOperationException e) {
                    listener.onError("invalid install link: " + uri);
                    return;
                }
                listener.onInstall(params, uri);
            }
        });
    }

    public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (uri == null || uri.toString().isEmpty()) {
                    listener.onError("uri is empty");
                    return;
                }
                HashMap<String, String> params;
                try {
                    params = queryParams(uri);
                } catch (UnsupportedOperationException e) {
                    listener.onError("not a hierarchical uri: " + uri);
                    return;
                }
                String path = uri.getPath();
                listener.onLink(path == null ? "" : path, params);
            }
        });
    }

    private static HashMap<String, String> queryParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            params.put(name, value == null ? "" : value);
        }
        return params;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
