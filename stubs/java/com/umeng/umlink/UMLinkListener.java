/*
 * Stand-in for Umeng U-Link (com.umeng.umlink.UMLinkListener): the deep-link callback, same three
 * methods as the real interface. MobclickLink calls them on the main thread.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    /** A link was opened: its path and query params. */
    void onLink(String path, HashMap<String, String> params);

    /** First launch after install: the params of the link that led to the install, and that link. */
    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
