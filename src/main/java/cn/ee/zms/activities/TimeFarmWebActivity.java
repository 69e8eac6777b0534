/*
 * Hosts a full-screen web mini game in a WebView. It opens the intent's URL with the cached member
 * id appended and exposes a "native" JavaScript object through which the page asks the app to log
 * in, close, or jump to another app page. Each finished page load calls h5Login to push the member
 * id into the page. A successful login result reloads the page through buildUrl, and a
 * goods-exchange event reloads it as is. onDestroy nulls webView, and the callbacks that can
 * arrive later check it first.
 */
package cn.ee.zms.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.TimeFarmGoodsExchangeEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.Router;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时光农场（H5 小游戏）全屏网页
 * 打开的地址后面拼上当前会员 memId；页面通过 native 对象调用 App：
 * login() 登录、close() 关闭页面、jump(json) 按跳转协议打开 App 页面（如兑换下单）。
 * 兑换完成（TimeFarmGoodsExchangeEvent）后刷新页面。
 * 打开方传入自己所在的任务栈 id（Activity.getTaskId()），关闭时若本页不在该栈中，把该栈切回前台。
 */
public class TimeFarmWebActivity extends BaseActivity {
    /**
     * Ties the result seen in onActivityResult to the login started from the page's login() call.
     */
    private static final int LOGIN_REQUEST_CODE = 1000;

    private WebView webView;
    /**
     * Raw URL from the intent, without memId; buildUrl always appends to this copy, so reloading
     * after login never adds the parameter twice.
     */
    private String mUrl;
    /**
     * 打开方所在任务栈 id，-1 表示未知
     */
    private int callerTaskId;

    /**
     * @param url          页面地址
     * @param callerTaskId 打开方 Activity.getTaskId()，不需要时传 -1
     */
    public static void start(Context context, String url, int callerTaskId) {
        Intent intent = new Intent(context, TimeFarmWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("callerTaskId", callerTaskId);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_farm_web);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        webView = findViewById(R.id.time_farm_web_view);
        // Registered before the empty-URL check; the early finish still leads to onDestroy, which
        // unregisters.
        EventBus.getDefault().register(this);

        mUrl = getIntent().getStringExtra("url");
        // A missing extra gives -1, which finish treats as no caller task.
        callerTaskId = getIntent().getIntExtra("callerTaskId", -1);
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        initWebView();
        webView.loadUrl(buildUrl());
    }

    /**
     * 已登录时地址后拼接 memId 参数
     */
    private String buildUrl() {
        String memId = User.getCacheMemId();
        if (TextUtils.isEmpty(memId)) {
            return mUrl;
        }
        // Example: "farm.html" with memId 42 becomes "farm.html?memId=42", and "farm.html?a=1"
        // becomes "farm.html?a=1&memId=42".
        return mUrl + (mUrl.contains("?") ? "&" : "?") + "memId=" + memId;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed both for the "native" interface and for the javascript: call in
        // h5Login.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposed to the page as window.native; the page calls login, close and jump on it.
        webView.addJavascriptInterface(new FarmJavaScriptInterface(), "native");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, including reloads and the post-login load, so the page is
                // told the member id each time.
                h5Login();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 已登录时通知页面当前会员
     */
    private void h5Login() {
        String memId = User.getCacheMemId();
        // Skips the call when logged out, and after onDestroy has nulled webView.
        if (TextUtils.isEmpty(memId) || webView == null) {
            return;
        }
        // Calls the page's global loginSuccess function with the member id as a quoted string
        // argument.
        webView.loadUrl("javascript:loginSuccess('" + memId + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsExchangeEvent(TimeFarmGoodsExchangeEvent event) {
        if (webView != null) {
            // The reload goes through onPageFinished again, so h5Login also runs on the refreshed
            // page.
            webView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK && webView != null) {
            // 登录后带上 memId 重新打开
            webView.loadUrl(buildUrl());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web page's own history, and only leaves the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwards the activity lifecycle to the WebView so it pauses and resumes together
            // with the screen.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first, so this page is already finishing when the other task is
        // raised.
        super.finish();
        // 本页在单独的任务栈中打开时，回到打开方的任务栈
        if (callerTaskId > 0 && callerTaskId != getTaskId()) {
            // moveTaskToFront needs the REORDER_TASKS permission; if it is refused, the
            // SecurityException is logged and the caller's task stays behind. A callerTaskId of
            // -1, or one equal to this page's own task, skips the block.
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                try {
                    am.moveTaskToFront(callerTaskId, 0);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The interface is removed and the WebView destroyed before the field is nulled; the null
        // lets the later checks in h5Login, the event handler and the key and lifecycle methods
        // skip their work.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.removeJavascriptInterface("native");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    class FarmJavaScriptInterface {
        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logged out: starts login for a result that comes back in onActivityResult
                    // and reloads the page. Logged in: just tells the page the member id again.
                    if (AppUtils.isNotLogin(TimeFarmWebActivity.this)) {
                        LoginActivity.startForResult(TimeFarmWebActivity.this, LOGIN_REQUEST_CODE);
                    } else {
                        h5Login();
                    }
                }
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes through this activity's finish, so the caller-task handling also
                    // applies when the page asks to close.
                    finish();
                }
            });
        }

        /**
         * @param jumpJson 跳转协议 JSON，如 {"loc":"newOrder","redeemId":"..."}
         */
        @JavascriptInterface
        public void jump(final String jumpJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The JSON is parsed into the jump model used by home page boards and
                        // handed to Router.jump. Malformed JSON or a failing jump is caught and
                        // only logged, so a bad call from the page does not crash the app.
                        HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new Gson().fromJson(jumpJson, HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
                        Router.jump(TimeFarmWebActivity.this, false, jump);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
