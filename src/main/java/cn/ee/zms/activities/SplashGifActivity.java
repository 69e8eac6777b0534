/*
 * Shows the splash GIF for 3.5 seconds and then replaces itself with LaunchPageActivity, with Back
 * disabled meanwhile. Push is started only if the user has accepted the agreement. Launch-page
 * data is requested at the same time and saved to Hawk under KEY_LAUNCH_PAGE_DATA on success. The
 * countdown does not wait for that request.
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.LaunchPageInfoRes;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashGifActivity extends AppCompatActivity {

  private static final String TAG = "SplashGifActivity";
  @BindView(R.id.imageView)
  ImageView imageView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.e("SplashGifActivity:启动时间=" + System.currentTimeMillis());
    //状态栏和导航栏
    ImmersionBar.with(this)
      .statusBarColor(R.color.colorTransparent)
      .navigationBarColor(R.color.colorTransparent)
      .hideBar(BarHide.FLAG_HIDE_BAR)
      .init();

    setContentView(R.layout.activity_splash_gif);
    // This check matches the consent step in SplashActivity, so push starts only after acceptance.
    if (AppUtils.isAgreedAgreement()) {
      //初始化推送
      PushAgent.getInstance(this).onAppStart();
    }
    getLaunchPageInfo();
    // The bind call must come after setContentView and before imageView is used by Glide below.
    ButterKnife.bind(this);

    Logger.d("SplashGifActivity:显示gif");
    Glide.with(this)
      .asGif()
      .fitCenter()
      .placeholder(R.mipmap.pic_splash)
      .load(R.drawable.splash_gif)
      .into(imageView);
    Logger.d("SplashGifActivity:开始倒计时");
    // The timer ticks every 500 ms only to log, and moves on after 3500 ms whether or not
    // getLaunchPageInfo has replied.
    new CountDownTimer(3500, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
        Logger.d("SplashGifActivity:开始倒计时" + millisUntilFinished);
      }

      @Override
      public void onFinish() {
        Logger.d("SplashGifActivity:gif显示完成");
        startLaunchPage();
      }
    }.start();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
  }

  @Override
  public void onBackPressed() {
  }

  /**
   * 启动引导页
   */
  private void startGuidePage() {
    // Opens GuidePageActivity and finishes this one with no transition.
    startActivity(new Intent(this, GuidePageActivity.class));
    finish();
    overridePendingTransition(0, 0);
  }

  /**
   * 启动广告页
   */
  private void startLaunchPage() {
    startActivity(new Intent(this, LaunchPageActivity.class));
    finish();
    overridePendingTransition(0, 0);
  }

  private void getLaunchPageInfo() {
    ApiManager.getInstance()
      .getApi()
      .getLaunchPageInfo()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new DefaultObserver<LaunchPageInfoRes>(this) {
        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
        }

        @Override
        public void onSuccess(LaunchPageInfoRes launchPageInfoRes) {
          // Only a successful reply overwrites the stored data; failures leave the previous value
          // in Hawk.
          Hawk.put(Config.SPKey.KEY_LAUNCH_PAGE_DATA, launchPageInfoRes);
        }

        @Override
        public void onFail(String message) {
        }
      });
  }
}
