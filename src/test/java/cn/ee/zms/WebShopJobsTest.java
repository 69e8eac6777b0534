/*
 * Checks how the shop web view and the app's own H5 page view ask for a login and receive the
 * member's identity, under Robolectric against the test server. Shop tests dispatch the YouZan
 * auth event into a YouzanBrowser and wait until it holds a synced token, passing through the
 * login or bind-phone screens when the stored member is missing or has no phone. Results are
 * handed back with receiveResult, because nothing routes them between activities here. Page tests
 * serve a real loopback page, call the registered "native" bridge reflectively in place of its
 * script, and read the javascript: URL the view loads back.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.Router;

import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/**
 * The YouZan shop with the login kept in step, and a web page that asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShopJobsTest {
    /**
     * The auth payload that demands a login; the guest test also sends a needLogin false payload
     * that must start nothing.
     */
    private static final String NEED_LOGIN = "{\"needLogin\":true}";
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Each test begins with the agreement accepted and the shop SDK logged out, so neither the
        // agreement dialog nor an earlier test's shop login gets in the way.
        AppUtils.setAgreedAgreement(true);
        App.initSDK();
        YouzanSDK.userLogout(App.sContext);
    }

    /** Logs in on the login screen as a person would (phone, code from the server, agreement, login). */
    static void logInOn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        click(login.findViewById(R.id.get_code_tv));
        StandInServer server = AppTestSupport.server();
        // The code only exists once the server has handled the request, so the store is polled for
        // it before it is typed in.
        waitUntil(() -> server.data().verifyCode(phone) != null);
        ((EditText) login.findViewById(R.id.code_et)).setText(server.data().verifyCode(phone));
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        // A finishing login screen is the sign of success; the caller then forwards that screen's
        // result itself.
        waitUntil(login::isFinishing);
    }

    /** Binds the phone on the bind screen and hands its result back to the caller. */
    private void bindOn(Activity caller, Intent bindIntent, String phone) {
        // The intent must target the bind screen, which is launched here as its own activity.
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        Activity bind = launch(bindIntent);
        ((EditText) bind.findViewById(R.id.phone_et)).setText(phone);
        click(bind.findViewById(R.id.get_code_tv));
        waitUntil(() -> server.data().bindVerifyCode(phone) != null);
        ((EditText) bind.findViewById(R.id.code_et)).setText(server.data().bindVerifyCode(phone));
        click(bind.findViewById(R.id.confirm_btn));
        waitUntil(bind::isFinishing);
        // Robolectric does not deliver one activity's result to another, so the bind screen's
        // result code and intent go to the caller by hand, letting the caller carry on with its
        // login.
        shadowOf(caller).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    }

    /** The bind-phone dialog, once the phone check has answered. */
    private static Dialog bindPhoneDialog() {
        // The dialog only appears after the phone check replies, so this waits first and then
        // looks the dialog up again to return it.
        waitUntil(() -> showingBindPhoneDialog() != null);
        return showingBindPhoneDialog();
    }

    private static Dialog showingBindPhoneDialog() {
        // Scans every dialog shown so far instead of only the latest, and takes the first that is
        // still showing and has the bind button, which skips a dismissed earlier bind dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.bind_phone_btn) != null) return d;
        }
        return null;
    }

    private static YouzanBrowser shopTab(MainActivity main) {
        click(main.findViewById(R.id.main_goodthing_tab_lly));
        // The shop web view lives in the good-thing tab's fragment, which only has a view once the
        // tab has been clicked.
        return main.getFragment(MainActivity.TAB_GOOD_THING).getView().findViewById(R.id.yz_webview);
    }

    @Test
    public void theShopTabLogsAMemberWithAPhoneIntoTheShop() {
        // A stored member id is what makes the app count as logged in; for this member the test
        // expects the shop login to need no screen.
        Hawk.put(Config.SPKey.MEMID, "10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        YouzanBrowser shop = shopTab(main);
        assertEquals(Config.Link.YZ_SHOP_HOME_PAGE, shadowOf(shop).getLastLoadedUrl());
        assertTrue(shop.dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN));
        // The sync runs asynchronously, so the test waits for the synced token and then checks
        // that the SDK holds the same access token and the member id.
        waitUntil(() -> shop.getSyncedToken() != null);
        assertEquals("10001", YouzanSDK.getLoggedInUserId());
        assertEquals(shop.getSyncedToken().getAccessToken(), YouzanSDK.getToken().getAccessToken());
    }

    @Test
    public void aGuestLogsInFirstAndCancellingLeavesTheShopPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        YouzanBrowser shop = shopTab(main);
        // the page asks without needing a login: nothing happens
        shop.dispatchEvent(AbsAuthEvent.NAME, "{\"needLogin\":false}");
        assertNull(shadowOf(main).getNextStartedActivity());
        // cancelled login on a goods page: the page goes back
        shop.loadUrl(Config.Link.YZ_GOODS_DETAIL_PREFIX + "g1");
        // canGoBack is forced true so that a cancelled login has a page to return to, checked as
        // exactly one goBack call.
        shadowOf(shop).setCanGoBack(true);
        shop.dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN);
        Intent cancelled = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), cancelled.getComponent().getClassName());
        // The cancelled result is fed back by hand, with no data.
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        assertNull(YouzanSDK.getLoggedInUserId());
        // logged in on the login screen: the shop gets the member's token
        shop.dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN);
        Intent toLogin = nextStarted(main);
        Activity login = launch(toLogin);
        // On the server, this phone logs in as member 10003, which the SDK then reports.
        logInOn(login, "13800000003");
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitUntil(() -> shop.getSyncedToken() != null);
        assertEquals("10003", YouzanSDK.getLoggedInUserId());
    }

    @Test
    public void aMemberWithoutAPhoneBindsOneBeforeTheShopLogsHimIn() {
        Hawk.put(Config.SPKey.MEMID, "10022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        YouzanBrowser shop = shopTab(main);
        shop.dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN);
        Dialog bindDialog = bindPhoneDialog();
        bindDialog.findViewById(R.id.bind_phone_btn).performClick();
        Intent toBind = nextStarted(main);
        // The bind screen learns which member to bind through the memId extra.
        assertEquals("10022", toBind.getStringExtra("memId"));
        // a cancelled binding asks again
        shadowOf(main).receiveResult(toBind, Activity.RESULT_CANCELED, null);
        Dialog again = bindPhoneDialog();
        // The cancel brings up a new dialog, not the old one again, and the shop stays logged out
        // until a phone is bound.
        assertTrue(again != bindDialog);
        assertNull(YouzanSDK.getLoggedInUserId());
        again.findViewById(R.id.bind_phone_btn).performClick();
        bindOn(main, nextStarted(main), "13900008022");
        waitUntil(() -> shop.getSyncedToken() != null);
        assertEquals("10022", YouzanSDK.getLoggedInUserId());
        // Binding writes the phone into the member's record in the server's store.
        assertEquals("13900008022", server.data().member("10022").get("cellphone").getAsString());
    }

    @Test
    public void theOrdersPageClosesWhenBindingIsDeclinedAndSyncsWhenDone() {
        Hawk.put(Config.SPKey.MEMID, "10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The orders page is reached through the user tab's order row, which starts the shop web
        // activity on the all-orders link.
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        click(main.getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.my_order_rly));
        Intent toOrders = nextStarted(main);
        assertEquals(YouZanWebAct.class.getName(), toOrders.getComponent().getClassName());
        YouZanWebAct orders = launch(toOrders);
        YouzanBrowser web = orders.findViewById(R.id.web);
        assertEquals(Config.Link.YZ_ALL_ORDER, shadowOf(web).getLastLoadedUrl());
        web.dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN);
        waitUntil(() -> web.getSyncedToken() != null);
        assertEquals("10001", YouzanSDK.getLoggedInUserId());
        // a member without a phone who declines to bind leaves the orders page
        Hawk.put(Config.SPKey.MEMID, "10002");
        // The same orders intent is launched a second time, now with member 10002 stored.
        YouZanWebAct again = launch(toOrders);
        ((YouzanBrowser) again.findViewById(R.id.web)).dispatchEvent(AbsAuthEvent.NAME, NEED_LOGIN);
        // Closing the bind dialog instead of binding ends the orders page.
        bindPhoneDialog().findViewById(R.id.close_iv).performClick();
        assertTrue(again.isFinishing());
    }


    /** Serves one page on loopback whose button calls native.login(), as the app's H5 pages do. */
    private static HttpServer pageServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back through getAddress when the
        // URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/h5/task.html", exchange -> {
            byte[] body = ("<html><head><title>任务</title></head><body>"
                    + "<button onclick=\"native.login()\">登录领积分</button>"
                    + "<script>function loginSuccess(memId){document.title='hi '+memId;}</script>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length sent is the exact byte count of the UTF-8 body, and closing the stream
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return http;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body; used to show that the page the view was told to load really
            // calls native.login().
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the page's script does: calls the "native" object the activity registered. */
    private static void pageCallsNativeLogin(WebView webView) throws Exception {
        // The web view here runs no script, so the object the activity registered as "native" is
        // looked up and its login method called reflectively; setAccessible lets the call through
        // even if the bridge class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("native");
        assertNotNull(bridge);
        java.lang.reflect.Method login = bridge.getClass().getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(bridge);
        // settle runs whatever the bridge posted to the main thread, such as starting the login
        // screen, before the test looks.
        settle();
    }

    @Test
    public void aWebPageAsksForALoginAndHearsTheMemberId() throws Exception {
        HttpServer http = pageServer();
        try {
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/h5/task.html";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new HomeDataRes.BoardsBean.BodyBean.JumpBean();
            jump.setLoc("goUrl");
            jump.setUrl(url);
            // A goUrl jump is how the app opens an H5 page, here pointed at the loopback URL.
            Router.jump(main, false, jump);
            WebViewActivity page = launch(nextStarted(main));
            WebView webView = page.findViewById(R.id.webView);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("native.login()"));
            pageCallsNativeLogin(webView);
            Intent toLogin = nextStarted(page);
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
            Activity login = launch(toLogin);
            logInOn(login, "13800000001");
            shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // After a successful login the page hears the member id through a javascript: URL that
            // calls its loginSuccess function.
            assertEquals("javascript:loginSuccess('10001')", shadowOf(webView).getLastLoadedUrl());
        } finally {
            // Stopping with no delay frees the port even when an assertion above failed.
            http.stop(0);
        }
    }

    @Test
    public void aLoggedInMemberIsToldAtOnceAndACancelledLoginTellsNothing() throws Exception {
        // Nothing on port 1 is ever contacted: the web view only records what it is asked to load,
        // so the URL just has to look like an H5 page.
        WebViewActivity page = launch(new Intent(App.sContext, WebViewActivity.class).putExtra("url", "http://127.0.0.1:1/h5/a.html"));
        WebView webView = page.findViewById(R.id.webView);
        // not logged in: a finished page hears nothing; a cancelled login neither
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/h5/a.html");
        assertEquals("http://127.0.0.1:1/h5/a.html", shadowOf(webView).getLastLoadedUrl());
        pageCallsNativeLogin(webView);
        Intent toLogin = nextStarted(page);
        shadowOf(page).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        assertEquals("http://127.0.0.1:1/h5/a.html", shadowOf(webView).getLastLoadedUrl());
        // logged in: native.login() and each finished page answer with the member id, no login screen
        Hawk.put(Config.SPKey.MEMID, "10002");
        pageCallsNativeLogin(webView);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("javascript:loginSuccess('10002')", shadowOf(webView).getLastLoadedUrl());
        // A second page must hear the member id too once it finishes.
        webView.loadUrl("http://127.0.0.1:1/h5/b.html");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/h5/b.html");
        assertEquals("javascript:loginSuccess('10002')", shadowOf(webView).getLastLoadedUrl());
        // an intent without a url loads nothing
        WebViewActivity empty = launch(new Intent(App.sContext, WebViewActivity.class));
        // An intent without a url extra leaves the web view with nothing loaded.
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
