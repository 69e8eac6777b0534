/*
 * A debug screen that lets a developer switch the API environment, open a typed web address or
 * jump-protocol JSON, and wipe all Hawk data. The static helpers receive the activity and the
 * main-thread handler as arguments, so the instance supplies only its views and handler. Both the
 * environment switch and the cache clear first write or erase Hawk data and then post an app
 * restart 1000 ms later on that shared handler, which onDestroy empties.
 */
package cn.ee.zms.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.net.Host;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ToastUtil;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

/**
 * 实验室（开发调试页）：切换接口环境（正式/开发，切换后重启 App）、打开任意链接或跳转协议、清除本地缓存
 */
public class LabActivity extends BaseToolBarActivity {
    /**
     * KEY_BASEURL 的取值：1 正式环境，2 开发环境（见 Host.getBaseUrl）
     */
    static final int BASE_URL_WWW = 1;
    static final int BASE_URL_DEV = 2;

    TextView wwwTv;
    TextView devTv;
    EditText urlEt;
    TextView clearTv;
    TextView jumpTv;
    private Unbinder unbinder;
    /**
     * Tied to the main looper so the delayed restart runnables run on the UI thread; onDestroy
     * clears this same instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, LabActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lab;
    }

    @Override
    public String getBaseTitle() {
        return "实验室";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        showCurrentHost(wwwTv, devTv);
    }

    /**
     * 标出当前环境
     */
    static void showCurrentHost(TextView wwwTv, TextView devTv) {
        // Any base URL other than HOST_WWW marks the development entry as current, so exactly one
        // of the two views ends up selected.
        boolean isWww = Host.HOST_WWW.equals(Host.getBaseUrl());
        wwwTv.setSelected(isWww);
        devTv.setSelected(!isWww);
        wwwTv.setText(isWww ? "正式环境（当前）" : "正式环境");
        devTv.setText(isWww ? "开发环境" : "开发环境（当前）");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.www_tv:
                switchHost(this, handler, BASE_URL_WWW);
                break;
            case R.id.dev_tv:
                switchHost(this, handler, BASE_URL_DEV);
                break;
            case R.id.jump_tv:
                // Trimmed so surrounding spaces neither pass the empty check nor break the http
                // prefix test below.
                jump(this, urlEt.getText().toString().trim());
                break;
            case R.id.clear_tv:
                clearCache(this, handler);
                break;
            default:
                break;
        }
    }

    /**
     * 切换接口环境，稍后重启 App 使各处缓存的数据按新环境重新加载
     */
    static void switchHost(final BaseToolBarActivity activity, Handler handler, int baseUrlType) {
        // Stored before the restart is scheduled, so the new type is already saved when the
        // restart runs.
        Hawk.put(Config.SPKey.KEY_BASEURL, baseUrlType);
        ToastUtil.showTextShort("已切换到" + (baseUrlType == BASE_URL_WWW ? "正式环境" : "开发环境") + "，即将重启");
        // If the activity is destroyed within these 1000 ms, onDestroy removes this runnable and
        // no restart happens, though the Hawk value stays.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.restartAPP(activity);
                activity.finish();
            }
        }, 1000);
    }

    /**
     * 打开输入的内容：http(s) 地址用网页打开，否则按跳转协议 JSON（如 {"loc":"topicPage","topicId":"1"}）处理
     */
    static void jump(Context context, String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextShort("请输入链接或跳转协议");
            return;
        }
        if (input.startsWith("http://") || input.startsWith("https://")) {
            WebViewActivity.start(context, input);
            return;
        }
        try {
            // Malformed JSON throws and is caught below, while the literal text null parses to a
            // null bean, which the next check rejects.
            HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new Gson().fromJson(input, HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
            if (jump == null || TextUtils.isEmpty(jump.getLoc())) {
                ToastUtil.showTextShort("跳转协议缺少 loc");
                return;
            }
            Router.jump(context, false, jump);
        } catch (Exception e) {
            ToastUtil.showTextShort("无法识别的内容");
        }
    }

    /**
     * 确认后清除全部本地缓存（含登录状态），然后重启 App
     */
    static void clearCache(final BaseToolBarActivity activity, final Handler handler) {
        DialogUtils.showCenterDialog(activity, "清除缓存", "将清除全部本地缓存（包括登录状态），并重启 App", "取消", "清除",
                new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        // Removes every Hawk entry, KEY_BASEURL included, so after the restart the
                        // environment is whatever Host.getBaseUrl yields with that key absent.
                        Hawk.deleteAll();
                        ToastUtil.showTextShort("已清除，即将重启");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.restartAPP(activity);
                                activity.finish();
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops any restart still pending from switchHost or clearCache, so leaving the screen
        // within the delay cancels that restart.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
