/*
 * Runs a developer screen that reads the current API host to mark which environment button is
 * selected, then acts on taps dispatched by id through onClick. Switching environment stores 1 or
 * 2 under KEY_BASEURL in Hawk, and clearing the cache deletes every Hawk entry. Both then restart
 * the app through one delayed task on the main-thread handler, which onDestroy cancels. Other taps
 * open a link or jump-protocol JSON, the time farm page at a typed or default address, the lab
 * page, or a home preview for one of four conCodes.
 */
package cn.ee.zms.business.developer;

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
import cn.ee.zms.activities.LabActivity;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.net.Host;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.model.response.HomeDataRes;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

/**
 * 开发者页面：切换接口环境、打开链接或跳转协议、清除缓存、打开指定地址的时光农场、预览首页配置
 */
public class DeveloperActivity extends BaseToolBarActivity {
    /**
     * 首页配置 conCode：正式配置和三套预览配置
     */
    private static final String HOME_CON_CODE = "APP-homeConfig-2.0";

    /**
     * Package-private so DeveloperActivity_ViewBinding can assign them during ButterKnife.bind in
     * onCreate; they are null before that and again after unbind.
     */
    TextView wwwTv;
    TextView devTv;
    EditText urlEt;
    EditText timeFarmEt;
    TextView clearTv;
    TextView jumpTv;
    private Unbinder unbinder;
    /**
     * Holds only the delayed restart task, so onDestroy can cancel it by removing all callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeveloperActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_developer;
    }

    @Override
    public String getBaseTitle() {
        return "开发者";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view fields below are read, since they stay null until binding
        // assigns them.
        unbinder = ButterKnife.bind(this);
        // Any base URL other than HOST_WWW counts as development, so exactly one of the two
        // buttons is marked current.
        boolean isWww = Host.HOST_WWW.equals(Host.getBaseUrl());
        wwwTv.setSelected(isWww);
        devTv.setSelected(!isWww);
        wwwTv.setText(isWww ? "正式环境（当前）" : "正式环境");
        devTv.setText(isWww ? "开发环境" : "开发环境（当前）");
        // The hint shows the default address used when this field is left empty.
        timeFarmEt.setHint(Config.Link.TIME_FARM_URL);
    }

    /**
     * Has no annotation; it runs through the click listeners DeveloperActivity_ViewBinding sets on
     * each id handled here, and unknown ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.www_tv:
                switchHost(1);
                break;
            case R.id.dev_tv:
                switchHost(2);
                break;
            case R.id.jump_tv:
                jump(urlEt.getText().toString().trim());
                break;
            case R.id.clear_tv:
                clearCache();
                break;
            case R.id.timefarm_btn: {
                String url = timeFarmEt.getText().toString().trim();
                // A blank or whitespace-only entry trims to empty and falls back to the default
                // time farm URL; the current task id is passed along.
                TimeFarmWebActivity.start(this, TextUtils.isEmpty(url) ? Config.Link.TIME_FARM_URL : url, getTaskId());
                break;
            }
            case R.id.develop_page_btn:
                LabActivity.start(this);
                break;
            case R.id.home_ui:
                HomePreviewActivity.start(this, HOME_CON_CODE);
                break;
            case R.id.home_ui_1:
                // For example, this opens the preview with conCode "APP-homeConfig-2.0-1".
                HomePreviewActivity.start(this, HOME_CON_CODE + "-1");
                break;
            case R.id.home_ui_2:
                HomePreviewActivity.start(this, HOME_CON_CODE + "-2");
                break;
            case R.id.home_ui_3:
                HomePreviewActivity.start(this, HOME_CON_CODE + "-3");
                break;
            default:
                break;
        }
    }

    /**
     * 切换接口环境（KEY_BASEURL：1 正式，2 开发），稍后重启 App
     */
    private void switchHost(int baseUrlType) {
        // Stores 1 or 2 and nothing more; the restart follows one second later.
        Hawk.put(Config.SPKey.KEY_BASEURL, baseUrlType);
        ToastUtil.showTextShort("已切换到" + (baseUrlType == 1 ? "正式环境" : "开发环境") + "，即将重启");
        restartLater();
    }

    /**
     * http(s) 地址用网页打开，否则按跳转协议 JSON 处理
     */
    private void jump(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextShort("请输入链接或跳转协议");
            return;
        }
        if (input.startsWith("http://") || input.startsWith("https://")) {
            WebViewActivity.start(this, input);
            return;
        }
        try {
            // Any parse failure lands in the catch below and shows the unrecognised-content toast.
            HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new Gson().fromJson(input, HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
            // Rejects a null result or a blank loc before calling Router, so only a protocol with
            // a loc is routed.
            if (jump == null || TextUtils.isEmpty(jump.getLoc())) {
                ToastUtil.showTextShort("跳转协议缺少 loc");
                return;
            }
            Router.jump(this, false, jump);
        } catch (Exception e) {
            ToastUtil.showTextShort("无法识别的内容");
        }
    }

    private void clearCache() {
        DialogUtils.showCenterDialog(this, "清除缓存", "将清除全部本地缓存（包括登录状态），并重启 App", "取消", "清除",
                new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        // Removes every Hawk entry, including the KEY_BASEURL value written by
                        // switchHost, so an earlier environment choice is lost too.
                        Hawk.deleteAll();
                        ToastUtil.showTextShort("已清除，即将重启");
                        restartLater();
                    }
                });
    }

    private void restartLater() {
        // The 1000 ms delay leaves the toast visible before restartAPP runs, and this activity is
        // finished after the restart call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.restartAPP(DeveloperActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels a restart that is still pending, so destroying the screen within that second
        // stops it; unbinding then nulls the view fields.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
