/*
 * Sign-up screen for joining as a city experience officer. On creation it asks whether a join
 * record exists: if so it shows only the notice text, otherwise it shows the form with the cached
 * phone filled in. Getting a code checks the phone input, requests a bind code and starts the
 * countdown on success. Signing up checks name, phone and code, then runs `bindPhone`, which calls
 * `join` only on success; a successful join swaps the form for the notice. Each request shows the
 * loading indicator on subscribe and dismisses it in `onFinish`.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.ExpOfficerJoinStateBean;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.VerificationCodeTimerUtils;
import cn.ee.zms.utils.ViewUtils;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @description: 立即加入城市体验官
 */


public class JoinExperienceOfficerActivity extends BaseActivity {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_lly)
    LinearLayout codeLly;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.form_lly)
    LinearLayout formLly;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sing_up_now_tv)
    TextView singUpNowTv;


    /**
     * Built with 60000 ms, 1000 ms and `getCodeTv`. It starts only after a code request succeeds
     * and is cancelled in `onDestroy`.
     */
    private VerificationCodeTimerUtils mTimer;
    Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, JoinExperienceOfficerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_pfficer_sign_up);
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Binding comes after `setContentView` so the bound ids can be found in the content view.
        unbinder = ButterKnife.bind(this);
        mTimer = new VerificationCodeTimerUtils(60000, 1000, getCodeTv, "s", "获取验证码");
        // Runs after binding because its success handler shows and hides `formLly` and
        // `defaultTv`.
        checkJoinState();
    }
    //若已有报名记录，则隐藏报名表单，显示提示文字
    private void  checkJoinState(){
        ApiManager.getInstance().getCommunityApi().getJoinExpOfficerState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ExpOfficerJoinStateBean>>>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ExpOfficerJoinStateBean>> response) {
                        // Any returned record counts as already joined; its contents are not read.
                        if(CommonUtils.listIsNotEmpty(response.getData())){
                            ViewUtils.setViewGone(formLly);
                            ViewUtils.setViewVisible(defaultTv);
                        }else{
                            ViewUtils.setViewGone(defaultTv);
                            ViewUtils.setViewVisible(formLly);
                            // The cache may be null or have no phone. In either case the phone
                            // field is left as it is.
                            UserInfoBean bean = User.getCache();
                            if(bean!=null){
                                String phone = bean.getCellphone();
                                if(!TextUtils.isEmpty(phone)){
                                    phoneEt.setText(phone);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before unbinding, while `getCodeTv` is still bound.
        mTimer.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.get_code_tv, R.id.sing_up_now_tv, R.id.close_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv://获取验证码

                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.showTextShort("请输入手机号");
                    return;
                }

                // Only the length is checked. A 10-character input is rejected, while any 11
                // characters pass to `getCode`.
                if (phoneEt.getText().toString().length() != 11) {
                    ToastUtil.showTextShort("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.sing_up_now_tv://立即报名
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtil.showTextShort("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.showTextShort("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtil.showTextShort("请输入验证码");
                    return;
                }
                //先绑定手机号，成功后再报名
                bindPhone();
                break;
            case R.id.close_iv:
                finish();
                break;
        }
    }

    private void getCode() {
        ApiManager.getInstance().getApi().getCodeForBindPhone(phoneEt.getText().toString(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The countdown starts only after the server accepts, and the response
                        // message is shown as a toast.
                        mTimer.start();
                        ToastUtil.showTextShort(response.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void bindPhone() {
        ApiManager.getInstance().getApi().bindPhone(phoneEt.getText().toString(), codeEt.getText().toString(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    // `join` is only reached from here, so a failed phone bind never sends the
                    // sign-up. This observer's loading is dismissed in its own `onFinish`, and
                    // `join` shows its own.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        //报名
                        join();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 报名
     */
    private void join() {
        // Only the name is sent; the phone is tied to the account by the earlier bind.
        ApiManager.getInstance().getCommunityApi().joinExperienceOfficer(nameEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Leaves the screen in the same state as `checkJoinState` does when a
                        // record exists.
                        ViewUtils.setViewGone(formLly);
                        ViewUtils.setViewVisible(defaultTv);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
