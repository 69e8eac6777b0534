/*
 * Hosts the Youzan shop home page in a Youzan browser view. A title bar follows the page title,
 * and a back icon appears only when the page has history. When the shop page raises a login event,
 * the fragment links the shop account to the app account in steps: app login if needed, then a
 * phone-binding check, then YouzanSDK.yzlogin, whose token is synced into the browser.
 * LoginActivity and BindPhoneActivity are started for results, and onActivityResult resumes the
 * chain by request code. Cancelling login sends the browser back a page. Page-view events go to
 * Umeng as the fragment resumes, pauses, shows or hides.
 */
package cn.ee.zms.business.main.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.HashMap;
import java.util.Map;

/**
 * 有赞页面
 *
 */
public class GoodThingFragment extends BaseFragment {
    private static final String TAG = "GoodThingFragment";

    @BindView(R.id.yz_webview)
    YouzanBrowser yzWeb;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * These codes tell the login result apart from the phone-binding result in onActivityResult.
     */
    private final int LOGIN_REQUEST_CODE = 100;
    private final int BIND_PHONE_REQUEST_CODE = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_thing;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d(TAG + ":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        Logger.d(TAG + ":onHiddenChanged hidden=" + hidden);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon only steps back through the web page history. With no history, a tap
                // does nothing.
                if (yzWeb.canGoBack()) yzWeb.pageGoBack();
            }
        });
    }

    private void umEvent() {
        Map<String, Object> map = new HashMap<>();
        // The Umeng event payload records the shop home URL under the key path.
        map.put("path", Config.Link.YZ_SHOP_HOME_PAGE);
        UMUtils.eventStatistics(getContext(),UMUtils.EventID.youzan_page,map);
    }

    @Override
    protected void getData() {
        // memId is read once at load time and used only in the login log line. checkBindPhone
        // reads the cached id again.
        final String memId = User.getCacheMemId();

        umEvent();

        yzWeb.loadUrl(Config.Link.YZ_SHOP_HOME_PAGE);
        yzWeb.needLoading(true);
        yzWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title text is taken from the web view whenever a page title arrives, and the
                // back icon's visibility is recomputed at the same moment.
                if (view != null && titleTv != null) {
                    titleTv.setText(view.getTitle());
                }
                if (yzWeb.canGoBack()){
                    ViewUtils.setViewVisible(backIv);
                }else {
                    ViewUtils.setViewGone(backIv);
                }
            }
        });
        yzWeb.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean isLogin) {
                Logger.e("call:" + isLogin + "--memId:" + memId);
                // Only events with isLogin true start the account-linking chain. All other events
                // are only logged.
                if (isLogin) {
                    if (AppUtils.isLogin(getContext(), false)) {
                        checkBindPhone();
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // The login result comes back in onActivityResult under
                        // LOGIN_REQUEST_CODE.
                        startActivityForResult(intent, LOGIN_REQUEST_CODE);
                    }
                }
            }
        });
    }

    private void checkBindPhone() {
        final String memId = User.getCacheMemId();
        // The binding check reports through a callback. A bound account logs in to the shop with
        // the cached member id; an unbound one gets a dialog offering to bind a phone.
        User.checkBindPhone(getContext(), memId, new User.CheckBindPhoneCallBack() {
            @Override
            public void callback(boolean isBound) {
                if (isBound) {
                    //已绑定手机号，直接授权登录
                    YouzanSDK.yzlogin(memId, "", "", "", "",
                            new YzLoginCallback() {
                                @Override
                                public void onSuccess(final YouzanToken data) {
                                    Logger.e("onSuccess:" + data.getYzOpenId());
                                    // View.post queues the sync on the UI thread, whatever thread
                                    // delivered the login callback.
                                    yzWeb.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.e("sync:" + String.valueOf(data));
                                            yzWeb.sync(data);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String message) {
                                    // A failed shop login is only logged, and the page is left
                                    // without a synced token.
                                    Logger.e("onFail:" + message);
                                }
                            });
                } else {
                    //未绑定手机号
                    DialogUtils.showBindPhoneDialog(getContext(), new DialogUtils.DialogCallBack() {
                        @Override
                        public void onNegative() {
                            //取消绑定手机号-退出当前有赞h5页面
                            yzWeb.pageGoBack();
                        }

                        @Override
                        public void onPositive() {
                            //确定即去绑定手机号码
                            startBindPhoneActivity();
                        }
                    });
                }
            }
        });
    }

    private void startBindPhoneActivity(){
        final String memId = User.getCacheMemId();
        Intent intent = new Intent(getContext(), BindPhoneActivity.class);
        // The binding screen receives the member id under the "memId" extra.
        intent.putExtra("memId", memId);
        startActivityForResult(intent, BIND_PHONE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes get only the superclass handling above.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                checkBindPhone();
            } else {
                //取消登录-退出当前有赞h5页面
                yzWeb.pageGoBack();
            }
        } else if (requestCode == BIND_PHONE_REQUEST_CODE) {
            // A successful binding logs in to the shop directly, without checking the binding
            // again. Any other result shows the binding dialog again, so the user can retry
            // binding or leave the page.
            if (resultCode == Activity.RESULT_OK) {
                //已绑定手机号，直接授权登录
                YouzanSDK.yzlogin(User.getCacheMemId(), "", "", "", "",
                        new YzLoginCallback() {
                            @Override
                            public void onSuccess(final YouzanToken data) {
                                Logger.e("onSuccess:" + data.getYzOpenId());
                                yzWeb.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.e("sync:" + String.valueOf(data));
                                        yzWeb.sync(data);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String message) {
                                Logger.e("onFail:" + message);
                            }
                        });
            } else {
                //未绑定手机号
                DialogUtils.showBindPhoneDialog(getContext(), new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {
                        //取消绑定手机号-退出当前有赞h5页面
                        yzWeb.pageGoBack();
                    }

                    @Override
                    public void onPositive() {
                        //确定即去绑定手机号码
                        startBindPhoneActivity();
                    }
                });
            }
        }
    }
}
