/*
 * Screen where the user enters a phone number, requests a verification code, and then submits the
 * number and code to bind the phone to a member. The memId arrives in the launch intent. getCode
 * and bindPhone each send an API call on the io scheduler and handle the result on the main
 * thread, showing loading from subscribe until finish. A successful code request starts the timer
 * on the get-code view, and a successful bind returns RESULT_OK and closes the screen. Views are
 * bound in onCreate and unbound in onDestroy after the timer is cancelled.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.VerificationCodeTimerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindPhoneActivity extends BaseToolBarActivity {

  @BindView(R.id.phone_et)
  EditText phoneEt;
  @BindView(R.id.code_et)
  EditText codeEt;
  @BindView(R.id.get_code_tv)
  TextView getCodeTv;
  @BindView(R.id.confirm_btn)
  Button confirmBtn;

  private VerificationCodeTimerUtils mTimer;
  private String memId;

  /**
   * Puts memId in the intent under the "memId" key, which onCreate reads back.
   */
  public static void start(Context context, String memId) {
    Intent intent = new Intent(context, BindPhoneActivity.class);
    intent.putExtra("memId", memId);
    context.startActivity(intent);
  }

  Unbinder unbinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_phone;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    memId = getIntent().getStringExtra("memId");
    // The timer is built with 60000 ms in total, a 1000 ms step and getCodeTv as its view; it
    // starts only after a successful code request.
    mTimer = new VerificationCodeTimerUtils(60000, 1000, getCodeTv, "s", "获取验证码");
  }

  @Override
  protected void onDestroy() {
    // The timer is cancelled so it does not keep running after the screen is destroyed.
    mTimer.cancel();
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({R.id.get_code_tv, R.id.confirm_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.get_code_tv:
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
          ToastUtil.showTextShort("请输入手机号");
          return;
        }
        // Only the length is checked, so any 11-character entry passes and a 10-character entry is
        // rejected.
        if (phoneEt.getText().toString().length() != 11) {
          ToastUtil.showTextShort("请输入正确的手机号");
          return;
        }
        getCode();
        break;
      case R.id.confirm_btn: {
        // Confirm checks only that both fields are non-empty; the 11-character rule applies only
        // in the get-code branch.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
          ToastUtil.showTextShort("请输入手机号");
          return;
        }
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
          ToastUtil.showTextShort("请输入验证码");
          return;
        }
        bindPhone();
      }
      break;
    }
  }

  /** 获取验证码 */
  private void getCode() {
    // When AppUtils.isLogin reports true, memId is cleared so the request is sent without a member
    // ID. Because this overwrites the field, a later bindPhone call also sends null.
    if (AppUtils.isLogin(this, false)) {
      memId = null;
    }
    ApiManager.getInstance()
        .getApi()
        .getCodeForBindPhone(phoneEt.getText().toString(), memId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new DefaultObserver<BaseResponse>(this) {
              @Override
              public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading();
              }

              @Override
              public void onSuccess(BaseResponse baseResponse) {
                // The timer starts only on success, so a failed request leaves the get-code view
                // free for another try.
                mTimer.start();
                ToastUtil.showTextShort(baseResponse.getMsg());
              }

              @Override
              public void onFinish() {
                dismissLoading();
              }
            });
  }

  /** 绑定 */
  private void bindPhone() {
    ApiManager.getInstance()
        .getApi()
        .bindPhone(phoneEt.getText().toString(), codeEt.getText().toString(), memId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new DefaultObserver<BaseResponse>(this) {
              @Override
              public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading();
              }

              @Override
              public void onSuccess(BaseResponse baseResponse) {
                ToastUtil.showTextShort(baseResponse.getMsg());
                // RESULT_OK lets a caller that started this screen for a result know that the
                // binding succeeded.
                setResult(RESULT_OK);
                finish();
              }

              @Override
              public void onFinish() {
                dismissLoading();
              }
            });
  }

  @Override
  public String getBaseTitle() {
    return "绑定手机号";
  }
}
