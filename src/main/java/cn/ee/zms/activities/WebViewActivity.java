/*
 * Shows one web page, whose URL comes from the "url" extra, in a WebView with JavaScript on and a
 * bridge object exposed to the page as "native". When the page calls native.login(), the activity
 * checks for a logged-in user. Without one, it opens LoginActivity for result with request code
 * 1000, and onActivityResult completes the flow. With one, or after a successful login, h5Login
 * calls the page's loginSuccess function with the cached member id. h5Login also runs after every
 * finished page load, so a reloaded page learns the login state again.
 */
package cn.ee.zms.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.utils.AppUtils;

import com.gyf.immersionbar.ImmersionBar;

public class WebViewActivity extends BaseToolBarActivity {

    /**
     * Bound in onCreate and released in onDestroy, before super.onDestroy runs.
     */
    Unbinder unbinder;
    @BindView(R.id.webView)
    WebView webView;
    private String mUrl;

    /**
     * Stores the URL under the "url" key, which onCreate reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any use of webView, because the field stays null until ButterKnife binds
        // it.
        unbinder = ButterKnife.bind(this);

        //设置沉浸式顶部导航栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .navigationBarColor(R.color.colorWhite)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();

        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");

            // A null or empty URL returns before initWebView, so the page stays blank, no bridge
            // is added and no clients are set.
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }

            // Settings, the bridge and the clients are set before loadUrl, so the first page
            // already has JavaScript and "native".
            initWebView();
            webView.loadUrl(mUrl);

        }

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();

        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        //native为html中调用app所暴露的别名
        webView.addJavascriptInterface(new JavaScriptinterface(), "native");
        //支持缩放，默认为true
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //设置是否使用webview推荐的窗口,默认false
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置网络图片
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        //有网络打开网页时缓存到本地的内容进行读取
        settings.setAppCacheEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //密码是否会被保存
        settings.setSavePassword(false);

        //允许https和http混合使用
        //WebView在5.0以上的版本，默认不允许http和https混合使用了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page does not show.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // H5的登录 loginSuccess 此方法主要用于处理某些情况webApp重新刷新当前Url时判断用户状态是否登录,以便于处理内部流程
                h5Login();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the toolbar title, which getBaseTitle leaves empty until
                // then.
                setTitle(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, and the activity only finishes from the first
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果有回退页面就回退，否则退出功能
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code JavaScriptinterface.login passes to
        // LoginActivity.startForResult.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                h5Login();
            }
        }
    }

    /**
     * Does nothing without a cached member id. With id "42" it loads
     * javascript:loginSuccess('42'), which runs that function in the current page.
     */
    private void h5Login() {
        String memId = User.getCacheMemId();
        if (TextUtils.isEmpty(memId)) {
            return;
        }
        webView.loadUrl("javascript:loginSuccess('" + User.getCacheMemId() + "')");
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    class JavaScriptinterface {
        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isNotLogin(WebViewActivity.this)) {
                        LoginActivity.startForResult(WebViewActivity.this, 1000);
                    } else {
                        h5Login();
                    }
                }
            });
        }
    }
}
