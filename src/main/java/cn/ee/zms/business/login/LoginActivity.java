/*
 * Signs a user in either with a phone number and SMS code or through a WeChat mini program, then
 * hands the resulting memId to AppUtils.loginSuccess. Phone login runs getCode, which starts the
 * countdown on success, and then loginWithCode, which sends several accounts to
 * ChooseAccountActivity and logs a single account in directly. The WeChat path launches the mini
 * program and waits for a MiniprogramLoginEvent over EventBus. checkBindPhone then chooses between
 * direct login and BindPhoneActivity, and onActivityResult completes the login with the memId kept
 * in mMemId. Both paths require the agreement box to be ticked.
 */
package cn.ee.zms.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.MiniprogramLoginEvent;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ClickableUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.VerificationCodeTimerUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.qcloud.tuicore.util.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1000;
    /**
     * Matched in onActivityResult to recognise the return from BindPhoneActivity.
     */
    private final int BIND_PHONE_REQ_CODE = 100;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.wechat_logo_iv)
    AppCompatImageView wechatLogoIv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.agree_cb)
    CheckBox checkBox;
    /**
     * Created in onCreate with a 60000 ms span and a 1000 ms step on the get-code text. It is
     * started only after a successful code request and cancelled in onDestroy.
     */
    private VerificationCodeTimerUtils mTimer;
    Unbinder unbinder;
    /**
     * Set by checkBindPhone and read by onActivityResult, so the bind-phone result logs in the
     * account that triggered it.
     */
    private String mMemId;

    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this screen be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //透明状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        //View注入
        unbinder = ButterKnife.bind(this);
        setupAgreement();
        // Built after ButterKnife.bind because it needs getCodeTv to be assigned already.
        mTimer = new VerificationCodeTimerUtils(60000, 1000, getCodeTv, "s", "获取验证码");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MiniprogramLoginEvent event) {
        // The event's extra data is passed on as the memId; an empty value means no account came
        // back, so only a failure toast is shown.
        if (TextUtils.isEmpty(event.getExtraData())) {
            ToastUtil.showTextShort("登录失败");
        } else {
            checkBindPhone(event.getExtraData());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscriber is registered only between onStart and onStop, so the mini-program event
        // is received only while this screen is started. Pairing each register with the unregister
        // in onStop avoids registering twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.close_iv, R.id.get_code_tv, R.id.login_btn, R.id.wechat_logo_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close_iv:
                finish();
                break;
            case R.id.get_code_tv:
                if (TextUtils.isEmpty(phoneEt.getText().toString())){
                    ToastUtil.showTextShort("请输入手机号");
                    return;
                }
                // Only the length is checked: exactly 11 characters passes, whatever they are.
                if (phoneEt.getText().toString().length() != 11){
                    ToastUtil.showTextShort("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.login_btn:
                // Unlike the code request, login checks only that the phone is non-empty, not its
                // length.
                if (TextUtils.isEmpty(phoneEt.getText().toString())){
                    ToastUtil.showTextShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())){
                    ToastUtil.showTextShort("请输入验证码");
                    return;
                }
                // The statistics event is recorded before the agreement check, so blocked attempts
                // are counted too; the WeChat branch does the same.
                UMUtils.eventStatistics(this, UMUtils.EventID.phone_login);
                if (!checkBox.isChecked()) {
                    ToastUtil.showTextLong("请阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                loginWithCode();
                break;
            case R.id.wechat_logo_iv:
                UMUtils.eventStatistics(this, UMUtils.EventID.wx_login);
                if (!checkBox.isChecked()) {
                    ToastUtil.showTextLong("请阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                launchMiniProgram();
                break;
        }
    }

    /**
     * 小程序微信授权登录
     */
    private void launchMiniProgram() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序 原始id
        req.path = "pages/auth-page/auth-page";                  // 拉起小程序页面的路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Nothing is returned here; this screen continues only when a MiniprogramLoginEvent
        // reaches onMessageEvent.
        App.iwxapi.sendReq(req);
    }

    //获取短信验证码(登录)
    private void getCode() {
        // The signature is an MD5 over Config.SIGN, the command name and the phone, joined exactly
        // as written. The request sends the phone together with this signature.
        String sign = MD5Utils.getMD5String(Config.SIGN+"cmd="+"op_login_sendVerifyCode"  +  "   " + "phone=" + phoneEt.getText().toString());
        ApiManager.getInstance().getApi().getCodeForLogin(phoneEt.getText().toString(), sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each request shows the loading view on subscribe and hides it in
                        // onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button usable.
                        mTimer.start();
                        ToastUtil.showTextShort(response.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    //登录
    private void loginWithCode() {
        ApiManager.getInstance().getApi().loginWithCode(phoneEt.getText().toString(), codeEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<LoginRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<LoginRes>> response) {
                        // There are three outcomes. No accounts shows an error toast. More than
                        // one opens ChooseAccountActivity with the phone and the list, then closes
                        // this screen. Exactly one logs in with that account's memId.
                        if (CommonUtils.listIsEmpty(response.getData())){
                            ToastUtil.showTextShort("数据异常，请重试");
                        }else if (response.getData().size() > 1){
                            //显示账号列表
                            ChooseAccountActivity.start(LoginActivity.this,
                                    phoneEt.getText().toString(), response.getData());
                            finish();
                        }else{
                            AppUtils.loginSuccess(LoginActivity.this, response.getData().get(0).getMemId());
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    //协议
    private void setupAgreement(){
        String policy = "我已阅读并同意《用户协议》及《隐私政策》";
        SpannableString clickText = new SpannableString(policy);
        ClickableUtils userAgreement = new ClickableUtils(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(LoginActivity.this, Config.Link.USER_AGREEMENT);
            }
        });
        // With policy as written, the first 《 is at index 7 and the first 》 at 12, so the
        // user-agreement span covers 7 to 13 (end exclusive, hence the +1). Editing the text must
        // keep both bracket pairs, or these indexes shift.
        clickText.setSpan(userAgreement, policy.indexOf("《"), policy.indexOf("》")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LoginActivity.this, R.color.colorRed_E35353))
                , policy.indexOf("《"), policy.indexOf("》")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        ClickableUtils privacyPolicy = new ClickableUtils(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(LoginActivity.this, Config.Link.PRIVACY_POLICY);
            }
        });
        // Searching for 》 from the last 《 (index 14) finds 19, so the privacy span covers 14 to
        // 20, the end of the string.
        int last = policy.lastIndexOf("《");
        clickText.setSpan(privacyPolicy, last, policy.indexOf("》", last)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LoginActivity.this, R.color.colorRed_E35353))
                , last, policy.indexOf("》", last)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        agreementTv.setText(clickText);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 检查微信授权的用户是否绑定了手机号
     */
    private void checkBindPhone(String memId){
        // The callback either logs in directly or opens BindPhoneActivity with the memId and waits
        // for its result under BIND_PHONE_REQ_CODE.
        User.checkBindPhone(this, memId, new User.CheckBindPhoneCallBack() {
            @Override
            public void callback(boolean isBind) {
                if (!isBind){
                    //没绑定，弹出绑定界面
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("memId", memId);
                    startActivityForResult(intent, BIND_PHONE_REQ_CODE);
                }else{
                    //绑定了手机号，直接登录
                    AppUtils.loginSuccess(LoginActivity.this, memId);
                }
            }
        });
        // Recorded for onActivityResult, which receives no memId from BindPhoneActivity and relies
        // on this field instead.
        mMemId = memId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机号成功返回
        if (requestCode == BIND_PHONE_REQ_CODE && resultCode == RESULT_OK){
            AppUtils.loginSuccess(this, mMemId);
        }
    }
}
