/*
 * Stand-in for YouZan SDK X5 (com.youzan.androidsdkx5.YouzanBrowser): the shop browser view. It is
 * the X5 WebView stand-in (so the system WebView underneath: loadUrl loads the page, clients with
 * X5 signatures are forwarded), plus:
 * - subscribe(event) keeps page events (getSubscribedEvents()); the real SDK feeds them from its
 *   JS bridge, which is not here: dispatchEvent(name, data) (stand-in hook, e.g.
 *   dispatchEvent(AbsAuthEvent.NAME, "{\"needLogin\":true}")) calls every subscribed event with that
 *   name and says whether one was there.
 * - sync(token) keeps the login token (getSyncedToken()), puts its cookie into the WebView cookie
 *   store for the current page and reloads the page, as the real sync makes the page logged in.
 * - pageGoBack() goes back in the page history when it can (returns whether it did).
 * - needLoading(show) only keeps the flag (isNeedLoading()); no loading animation is drawn.
 * - setReadyFailureListener keeps the listener, never called (the system WebView is always ready).
 */
package com.youzan.androidsdkx5;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdkx5.plugin.ReadyFailureListener;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private final List<Event> events = new ArrayList<>();
    private boolean needLoading = true;
    private ReadyFailureListener readyFailureListener;
    private YouzanToken syncedToken;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void needLoading(boolean needLoading) {
        this.needLoading = needLoading;
    }

    /** Stand-in only: the last needLoading value (true by default). */
    public boolean isNeedLoading() {
        return needLoading;
    }

    public void setReadyFailureListener(ReadyFailureListener listener) {
        this.readyFailureListener = listener;
    }

    public ReadyFailureListener getReadyFailureListener() {
        return readyFailureListener;
    }

    public void subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
    }

    /** Stand-in only: the events subscribed so far (a copy). */
    public List<Event> getSubscribedEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Stand-in only: delivers a page event, as the SDK's JS bridge would, to every subscribed event
     * whose subscribe() equals name. Returns false when none was subscribed.
     */
    public boolean dispatchEvent(String name, String data) {
        boolean handled = false;
        for (Event event : new ArrayList<>(events)) {
            if (TextUtils.equals(name, event.subscribe())) {
                event.call(getContext(), data);
                handled = true;
            }
        }
        return handled;
    }

    public void sync(YouzanToken token) {
        this.syncedToken = token;
        if (token == null) {
            return;
        }
        String url = getUrl();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(token.getCookieKey())) {
            try {
                CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
            } catch (RuntimeException ignored) {
                // No cookie store available: the token is still kept.
            }
        }
        if (!TextUtils.isEmpty(url)) {
            reload();
        }
    }

    /** Stand-in only: the token last given to sync, or null. */
    public YouzanToken getSyncedToken() {
        return syncedToken;
    }

    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
