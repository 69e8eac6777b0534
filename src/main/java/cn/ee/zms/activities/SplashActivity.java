/*
 * Acts as the first screen on launch: it shows the app version and gets Umeng link data, and then
 * either moves on or asks for agreement consent. Install parameters are fetched only until a Hawk
 * flag records that they were received. After that, only a deep-link URI on the launching intent
 * is handled. Link data flows through umlinkAdapter into parseParams, which reports the "s"
 * channel code to the server and stores any "inviteMemId". If the agreement was already accepted,
 * SplashGifActivity opens after 150 ms. Otherwise a dialog that cannot be cancelled must be
 * answered first: declining closes the app screen, and accepting initialises the SDKs and
 * continues.
 */
package cn.ee.zms.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ClickableUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.UMUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 应用程序启动类：显示应用程序启动画面
 */
public class SplashActivity extends AppCompatActivity {

  private static final String TAG = "SplashActivity";

  private TextView appVersionTv;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.e("SplashActivity:启动时间=" + System.currentTimeMillis());
    //状态栏和导航栏
    ImmersionBar.with(this)
      .statusBarColor(R.color.colorTransparent)
      .navigationBarColor(R.color.colorTransparent)
      .hideBar(BarHide.FLAG_HIDE_BAR)
      .init();

    setContentView(R.layout.activity_splash);

    //版本名称
    appVersionTv = (TextView) findViewById(R.id.app_version_tv);
    appVersionTv.setText("致小时光 V" + AppUtils.getVersionName(this));
    // The flag is false until onInstall stores true, so after an onError the next launch asks for
    // install params again.
    if (!Hawk.get(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, false)) {
      MobclickLink.getInstallParams(App.sContext, umlinkAdapter);
    } else {
      // Later launches only handle a URI carried on the intent, for example from a link that
      // opened the app.
      Uri uri = getIntent().getData();
      if (uri != null) {
        MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
      }
    }
    if (AppUtils.isAgreedAgreement()) {
      startSplashGifPage();
    } else {
      showLaunchDailog();
    }
  }


  /**
   * As a field initializer, this listener already exists before onCreate passes it to
   * MobclickLink.
   */
  UMLinkListener umlinkAdapter = new UMLinkListener() {

    @Override
    public void onLink(String path, HashMap<String, String> params) {
      //启动页的deep link回调，根据回调自行处理相关逻辑。
      Logger.e("SplashActivity----onLink-----");
      parseParams(path, params);
    }

    @Override
    public void onInstall(HashMap<String, String> params, Uri uri) {
      Logger.e("SplashActivity----onInstall-----");

      // Non-empty install params are kept in mInstall_params for startUMLink to forward.
      if (!params.isEmpty()) {
        //保存携带的安装参数
        mInstall_params = params;
      }

      // Routing the install URI back through the same listener means its params reach parseParams
      // via onLink.
      if (!uri.toString().isEmpty()) {
        // h5启动页路由
        MobclickLink.handleUMLinkURI(App.sContext, uri, umlinkAdapter);
      }
      Hawk.put(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, true);
    }

    @Override
    public void onError(String error) {
      Logger.e("SplashActivity----onError-----" + error);
    }
  };
  /**
   * Written only by onInstall and read only by startUMLink.
   */
  private HashMap<String, String> mInstall_params;

  /**
   * The path argument is ignored; only the "s" and "inviteMemId" keys matter, and any exception is
   * caught and printed.
   */
  private void parseParams(String path, HashMap<String, String> params) {
    try {
      if (params != null && !params.isEmpty()) {
        for (String key : params.keySet()) {
          if ("s".equals(key)) {
            //上报渠道打开统计
            String strCode = params.get(key);
            uploadInstallChannel(strCode);
          }
          if ("inviteMemId".equals(key)) {
            Hawk.put(Config.SPKey.KEY_ULINK_MEMID, params.get(key));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Builds an intent for UMLinkActivity that carries the path, the link params and the saved
   * install params as a "params" Bundle and an "install_params" Bundle; empty parts are left off.
   */
  private void startUMLink(String path, HashMap<String, String> params) {
    Intent intentActivity = new Intent(this, UMLinkActivity.class);
    if (!path.isEmpty()) {
      intentActivity.putExtra("path", path);
    }
    if (!params.isEmpty()) {
      Bundle bundle = new Bundle();
      for (String key : params.keySet()) {
        bundle.putString(key, params.get(key));
      }
      intentActivity.putExtra("params", bundle);
    }
    if (mInstall_params != null && !mInstall_params.isEmpty()) {
      Bundle bundle = new Bundle();
      for (String key : mInstall_params.keySet()) {
        bundle.putString(key, mInstall_params.get(key));
      }
      intentActivity.putExtra("install_params", bundle);
    }

    startActivity(intentActivity);
  }


  /**
   * 展示启动Dialog
   */
  private void showLaunchDailog() {
    View logoutView = LayoutInflater.from(SplashActivity.this)
      .inflate(R.layout.dialog_user_agreement, null);
    TextView tipsTv = (TextView) logoutView.findViewById(R.id.tips_tv);
    TextView negativeTv = (TextView) logoutView.findViewById(R.id.negative_tv);
    TextView positiveTv = (TextView) logoutView.findViewById(R.id.positive_tv);
    // The click and colour spans below use character offsets into this sentence: 9 to 15 covers
    // 《用户协议》 (indices 9 to 14), and 16 to 22 covers 《隐私政策》 (indices 16 to 21).
    SpannableString spannableString =
      new SpannableString("您可通过阅读完整的《用户协议》及《隐私政策》来了解详细信息。");
    spannableString.setSpan(new LeadingMarginSpan.Standard(80, 0), 0, 0, 18);
    ClickableUtils clickableUtils =
      new ClickableUtils(new View.OnClickListener() {
        @Override
        public void onClick(View widget) {
          UMUtils.eventStatistics(SplashActivity.this, UMUtils.EventID.user_policy);
          WebViewActivity.start(SplashActivity.this, Config.Link.USER_AGREEMENT);
        }
      });
    spannableString.setSpan(clickableUtils, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ForegroundColorSpan foregroundColorSpan =
      new ForegroundColorSpan(
        ContextCompat.getColor(SplashActivity.this, R.color.colorTheme));
    spannableString.setSpan(foregroundColorSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ClickableUtils clickableUtils2 =
      new ClickableUtils(new View.OnClickListener() {
        @Override
        public void onClick(View widget) {
          UMUtils.eventStatistics(SplashActivity.this, UMUtils.EventID.privacy_policy);
          WebViewActivity.start(SplashActivity.this, Config.Link.PRIVACY_POLICY);
        }
      });
    spannableString.setSpan(clickableUtils2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ForegroundColorSpan foregroundColorSpan2 =
      new ForegroundColorSpan(
        ContextCompat.getColor(SplashActivity.this, R.color.colorTheme));
    spannableString.setSpan(foregroundColorSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipsTv.setText(spannableString);
    // LinkMovementMethod is needed for the ClickableUtils spans to receive taps.
    tipsTv.setMovementMethod(LinkMovementMethod.getInstance());
    Dialog logoutDialog = new Dialog(SplashActivity.this, R.style.DialogStyle);
    // The dialog cannot be cancelled, so Back or an outside tap cannot skip the choice.
    logoutDialog.setCancelable(false);
    logoutDialog.setContentView(logoutView);
    negativeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logoutDialog.dismiss();
        // Declining only closes this activity; the agreement stays unaccepted, so the dialog shows
        // again on the next launch.
        finish();
      }
    });
    positiveTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The agreement is saved before App.initSDK() runs, so later launches skip the dialog and
        // SplashGifActivity can start push.
        AppUtils.setAgreedAgreement(true);
        App.initSDK();
        logoutDialog.dismiss();
        startSplashGifPage();
      }
    });
    Window window = logoutDialog.getWindow();
    if (null != window) {
      WindowManager.LayoutParams params = window.getAttributes();
      // The dialog is the screen width less 60 dp, which leaves a 30 dp margin on each side when
      // centred.
      params.width = DisplayUtils.getScreenWidth(SplashActivity.this) - DisplayUtils.dp2px(
        SplashActivity.this, 60);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setGravity(Gravity.CENTER);
      window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
      window.setAttributes(params);
    }
    logoutDialog.show();
  }

  private void startSplashGifPage() {
    // With a 150 ms total and interval, this acts as a single delay, and onTick does nothing.
    new CountDownTimer(150, 150) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        startActivity(new Intent(SplashActivity.this, SplashGifActivity.class));
        // Passing 0, 0 turns off the transition animation, and finishing keeps Back from returning
        // to this screen.
        overridePendingTransition(0, 0);
        SplashActivity.this.finish();
      }
    }.start();
  }

  /**
   * 记录安装渠道
   *
   * @param code String
   */
  private void uploadInstallChannel(String code) {
    // The observer uses the application context, and both callbacks ignore the result, so a failed
    // report is never retried.
    ApiManager.getInstance()
      .getApi()
      .uploadInstallChannel(code)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new DefaultObserver<BaseResponse>(App.sContext) {
        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
        }

        @Override
        public void onFail(String message) {
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
        }
      });
  }
}
