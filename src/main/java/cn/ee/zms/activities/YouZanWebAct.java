/*
 * Shows a shop page in the Youzan SDK's X5-based YouzanBrowser for the URL in the "url" extra. It
 * records an analytics event with that path and logs each web callback. When the page raises an
 * auth event that needs login, the activity starts LoginActivity for result, or, if someone is
 * already logged in, checks whether the member has a bound phone. A bound phone leads to
 * YouzanSDK.yzlogin, and the returned token is synced into the browser. An unbound phone shows a
 * dialog that either opens BindPhoneActivity or steps back. Login and binding results come back
 * through onActivityResult and continue the same chain. The back arrow and the back button both
 * walk browser history before closing.
 */
package cn.ee.zms.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.UMUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.youzan.androidsdkx5.plugin.ReadyFailureListener;

import java.util.HashMap;
import java.util.Map;

public class YouZanWebAct extends BaseToolBarActivity {

    private static final String TAG = "YouZanWebAct";
    /**
     * Read from Hawk in onCreate and only used in a log line. checkBindPhone and
     * startBindPhoneActivity read the id again from User's cache.
     */
    private String memId;
    private String url;
    YouzanBrowser youzanBrowser;
    /**
     * Both request codes are matched in onActivityResult to pick which step of the login chain
     * continues.
     */
    private final int LOGIN_REQUEST_CODE = 100;
    private final int BIND_PHONE_REQUEST_CODE = 200;
    TextView mTitleTv;
    ImageView mBackIv;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, YouZanWebAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //设置沉浸式顶部导航栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .navigationBarColor(R.color.colorWhite)
                .autoDarkModeEnable(true)
                .init();

        // The default passed is the field itself, still null on first creation, so a missing key
        // yields null.
        memId = Hawk.get(Config.SPKey.MEMID, memId);
        url = getIntent().getStringExtra("url");
        Logger.d(TAG + "---youzanweb--url:" + url);

        // The analytics event carries the requested URL under "path", even when it is null.
        Map<String, Object> properties = new HashMap<>();
        properties.put("path", url);
        UMUtils.eventStatistics(this, UMUtils.EventID.youzan_page, properties);

        // The layout must hold a YouzanBrowser with id "web", or this cast fails.
        youzanBrowser = (YouzanBrowser) findViewById(R.id.web);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        // The toolbar arrow uses goBack, which finishes the activity directly when history is
        // empty, while the system back button goes through onBackPressed.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        //不带加载动画
        youzanBrowser.needLoading(false);
        youzanBrowser.setReadyFailureListener(new ReadyFailureListener() {
            @Override
            public void readyFailure(Context context) {
                Logger.d(TAG + "---setReadyFailureListener:");
            }
        });

        // Each override calls super first, so default handling is unchanged and only log lines are
        // added.
        youzanBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Logger.d(TAG + "---onReceivedError:");
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Logger.d(TAG + "---onReceivedError2:");
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                Logger.d(TAG + "---onReceivedHttpError:");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                Logger.d(TAG + "---onReceivedSslError:");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Logger.d(TAG + "---onPageFinished:");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Logger.d(TAG + "---onPageStarted:");
            }
        });

        youzanBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Logger.d(TAG + "---onReceivedTitle:");
                // Sets the title from webView.getTitle() rather than the passed string. mTitleTv
                // is assigned above, so the check only fails if the view id is missing.
                if (webView != null && mTitleTv != null) {
                    setTitle(webView.getTitle());
                }

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.d(TAG + "---onConsoleMessage:" + consoleMessage.message());
                // Returning super's result keeps the default handling of console messages.
                return super.onConsoleMessage(consoleMessage);

            }
        });
        youzanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                Logger.d(TAG + "---call:" + needLogin + "--memId:" + memId);
                // A call with needLogin false does nothing. The login chain only starts when the
                // page asks for a user.
                if (needLogin) {
                    boolean login = AppUtils.isLogin(YouZanWebAct.this, false);
                    if (login) {
                        checkBindPhone();
                    } else {
                        Intent intent = new Intent(YouZanWebAct.this, LoginActivity.class);
                        startActivityForResult(intent, LOGIN_REQUEST_CODE);
                    }
                }

            }
        });
        // Loaded last, so every listener and the auth subscription are in place before the first
        // page event.
        youzanBrowser.loadUrl(url);
    }

    private void checkBindPhone() {
        // Callbacks in the chain can arrive after the activity closes. This returns before any
        // dialog is shown on a dead window.
        if (isFinishing() || isDestroyed()) {
            Logger.e(YouZanWebAct.this.toString() + " is not exist");
            return;
        }
        // The local id shadows the field and comes from User's cache, which a login that just
        // finished may have updated.
        String memId = User.getCacheMemId();

        User.checkBindPhone(YouZanWebAct.this, memId, new User.CheckBindPhoneCallBack() {
            @Override
            public void callback(boolean isBinded) {
                if (isBinded) {
                    // Passes the member id with four empty strings. On success, post queues sync
                    // on the browser view's UI thread, whatever thread the callback comes in on.
                    YouzanSDK.yzlogin(memId, "", "", "", "", new YzLoginCallback() {
                        @Override
                        public void onSuccess(YouzanToken data) {
                            Logger.e("onSuccess:" + data.getYzOpenId());
                            youzanBrowser.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.e("sync:" + String.valueOf(data));
                                    youzanBrowser.sync(data);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            // On failure the error is only logged, and the page keeps waiting for
                            // login.
                            Logger.e("onFail:" + message);
                        }
                    });
                } else {
                    DialogUtils.showBindPhoneDialog(YouZanWebAct.this, new DialogUtils.DialogCallBack() {
                        @Override
                        public void onNegative() {
                            // Declining the bind dialog: on the all-orders or coupon link the
                            // whole activity finishes. On any other URL, or an empty one, the
                            // browser steps back one page, or finishes if it has no history.
                            if (TextUtils.isEmpty(url) || !(url.equals(Config.Link.YZ_ALL_ORDER) || url.equals(Config.Link.YZ_COUPON_PAGE))) {
                                goBack();
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onPositive() {
                            startBindPhoneActivity();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the currently cached member id under "memId", which BindPhoneActivity receives.
     */
    private void startBindPhoneActivity() {
        String memId = User.getCacheMemId();
        Intent bindPhoneIntent = new Intent(YouZanWebAct.this, BindPhoneActivity.class);
        bindPhoneIntent.putExtra("memId", memId);
        startActivityForResult(bindPhoneIntent, BIND_PHONE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // A login that returns anything but RESULT_OK, such as a cancel, steps back
                // instead of continuing to the phone check.
                if (resultCode == Activity.RESULT_OK) {
                    checkBindPhone();
                } else {
                    goBack();
                }
                break;
            case BIND_PHONE_REQUEST_CODE://Activity.RESULT_OK表示绑定手机号成功
                // Repeats the yzlogin-and-sync step from checkBindPhone, reading the member id
                // straight from User's cache.
                if (resultCode == Activity.RESULT_OK) {
                    YouzanSDK.yzlogin(User.getCacheMemId(), "", "", "", "", new YzLoginCallback() {
                        @Override
                        public void onSuccess(YouzanToken data) {
                            Logger.e("onSuccess:" + data.getYzOpenId());
                            youzanBrowser.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.e("sync:" + String.valueOf(data));
                                    youzanBrowser.sync(data);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            Logger.e("onFail:" + message);
                        }
                    });
                } else {
                    // Declining here always calls goBack, without the URL check used in
                    // checkBindPhone, and accepting reopens binding with the same request code.
                    DialogUtils.showBindPhoneDialog(this, new DialogUtils.DialogCallBack() {
                        @Override
                        public void onNegative() {
                            goBack();
                        }

                        @Override
                        public void onPositive() {
                            startBindPhoneActivity();
                        }
                    });
                }
                break;
        }
    }

    //当页面的返回按钮不带在YouzanBower内，点击页面返回按钮时，调用Browser.pageGoBack()方法，当canGoBack()为false时，则请直接退出activity
    @Override
    public void onBackPressed() {
        // Browser history is used before the default back handling closes the activity.
        if (youzanBrowser.canGoBack()) {
            youzanBrowser.pageGoBack();
        } else {
            super.onBackPressed();
        }
    }

    private void goBack() {
        if (youzanBrowser.canGoBack()) {
            youzanBrowser.pageGoBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The browser is destroyed before super.onDestroy, while the activity still holds it.
        youzanBrowser.destroy();
        super.onDestroy();
    }

    @Override
    public String getBaseTitle() {
        // Empty, so the toolbar shows nothing until onReceivedTitle sets the page title.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youzan_web;
    }
}
