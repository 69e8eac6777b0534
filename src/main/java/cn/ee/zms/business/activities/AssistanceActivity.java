/*
 * Runs a screen where the user assists another member, identified by the uLinkMemId extra, by
 * logging in or binding a phone number and then reporting the assist along with the device
 * location. onCreate loads the inviter's background, avatar and nickname, and starts location once
 * phone and location permissions are held. Each location fix is stored in mAmapLocation and passed
 * through initUI, which either reveals the phone inputs or checks the assistance record and
 * reports the assist. The action button runs loginWithCode or bindPhone depending on login state,
 * and both lead back into that same reporting chain. Every request runs on the io scheduler,
 * delivers its result on the main thread and shares one loading dialog.
 */
package cn.ee.zms.business.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.AssistanceBean;
import cn.ee.zms.model.response.AssistanceRecordBean;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ClickableUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.LocationUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.VerificationCodeTimerUtils;
import cn.ee.zms.utils.ViewUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lihang.ShadowLayout;
import com.tencent.qcloud.tuicore.util.MD5Utils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AssistanceActivity extends AppCompatActivity {

    /**
     * Cancels the countdown tied to getCodeTv before ButterKnife releases the bound views, then
     * lets the superclass finish teardown.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        unbinder.unbind();
        super.onDestroy();
    }
    /**
     * Reused for every outcome: the one-step-left prompt, the already-assisted message and failure
     * text from inviterStatistics.
     */
    @BindView(R.id.status_tv)
    TextView statusTv;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy. Bound views must not be
     * used after that point.
     */
    Unbinder unbinder;

    @BindView(R.id.rootView)
    FrameLayout rootView;
    /**
     * Made visible only after the background bitmap loads in getBaseInfo, with its top padding
     * taken from that bitmap's height.
     */
    @BindView(R.id.data_lly)
    LinearLayout dataLly;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    /**
     * Hidden together with the input rows once the assist succeeds or is already on record.
     */
    @BindView(R.id.action_sly)
    ShadowLayout actionSly;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    /**
     * Label the countdown timer writes into. It is also the click target that requests a
     * verification code.
     */
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.agree_cb)
    CheckBox checkBox;
    /**
     * phoneLly, codeLly and agreementLly are always shown together when a phone number is needed
     * and hidden together once the assist is settled.
     */
    @BindView(R.id.phone_lly)
    LinearLayout phoneLly;
    @BindView(R.id.code_lly)
    LinearLayout codeLly;
    @BindView(R.id.agreement_lly)
    LinearLayout agreementLly;
    @BindView(R.id.action_tv)
    TextView actionTv;


    /**
     * Request code for the system location-settings screen. onActivityResult matches it to re-run
     * requestPermission.
     */
    private int PERMISSION_LOCATION_SETTINGS_CODE = 200;

    /**
     * 获取验证码计时器
     */
    private VerificationCodeTimerUtils mTimer;
    /**
     * Id of the member being assisted. It is read from the launch intent and sent to
     * getAssistanceRecord and inviterStatistics.
     */
    private String uLinkMemId;
    /**
     * Latest fix from the location listener. Null means no usable fix yet, and inviterStatistics
     * also resets it to null after a failed fix.
     */
    private AMapLocation mAmapLocation;

    /**
     * Launch helper. The extra key must match the one read in onCreate, or uLinkMemId will be
     * null.
     */
    public static void start(Context context, String uLinkMemId) {
        Intent intent = new Intent(context, AssistanceActivity.class);
        intent.putExtra("uLinkMemId", uLinkMemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance);
        unbinder = ButterKnife.bind(this);
        // Makes the status and navigation bars transparent and hides them so the loaded background
        // image fills the screen.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorTransparent)
                .navigationBarColor(R.color.colorTransparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // Set up before any data arrives so the agreement links work as soon as the inputs are
        // revealed.
        setupAgreement();
        uLinkMemId = getIntent().getStringExtra("uLinkMemId");
        /**
         * 初始化验证码计时器
         */
        mTimer = new VerificationCodeTimerUtils(60000, 1000,
                getCodeTv, "s", "获取验证码");
        // Runs without waiting for permissions, so the inviter's details show even if the user
        // later refuses them.
        getBaseInfo();
        // Location starts at once only if both permissions are already granted. Otherwise a
        // consent dialog comes first: refusing leads to zhuliFailDialog and agreeing leads to
        // requestPermission.
        if (XXPermissions.isGranted(this, Permission.READ_PHONE_STATE, Permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            DialogUtils.showCenterDialog(this, "授权提醒", AppUtils.getAppName(this) +
                    "需要使用手机和定位权限，您也可以通过系统”设置“进行权限的管理", "拒绝", "同意", new DialogUtils.DialogCallBack() {
                @Override
                public void onNegative() {
                    zhuliFailDialog("请开启手机和定位权限");
                }

                @Override
                public void onPositive() {
                    requestPermission();
                }
            });
        }
    }

    /**
     * Checks that the system location switch is on before asking for permissions. Each refusal
     * path ends in a dialog that either retries this method, sends the user to settings, or closes
     * the screen.
     */
    private void requestPermission() {
        if (AppUtils.isLocServiceEnable(AssistanceActivity.this)) {
            /**
             * 获取权限
             */
            XXPermissions.with(AssistanceActivity.this)
                    .permission(Permission.READ_PHONE_STATE, Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // On a partial grant nothing happens here, so location starts only
                            // when both permissions are granted.
                            if (all) {
                                startLocation();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when the user has permanently refused, so asking again
                            // in the app is pointless and the dialog points to the system
                            // permission page instead.
                            if (never) {
                                String string;
                                // Names the phone permission only if it is in the denied list and
                                // still not granted. Every other case is reported as the location
                                // permission.
                                if (permissions != null && permissions.contains(Permission.READ_PHONE_STATE) &&
                                        !XXPermissions.isGranted(AssistanceActivity.this, Permission.READ_PHONE_STATE)) {
                                    string = "您已禁止" + AppUtils.getAppName(AssistanceActivity.this) + "使用手机权限";
                                } else {
                                    string = "您已禁止" + AppUtils.getAppName(AssistanceActivity.this) + "使用位置权限";
                                }
                                DialogUtils.showCenterDialog(AssistanceActivity.this, string, "请前往系统设置页面手动开启相关权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositive() {
                                        // Opens the system permission page for the denied
                                        // permissions. No result handler follows, so nothing
                                        // re-checks automatically on return.
                                        XXPermissions.startPermissionActivity(AssistanceActivity.this, permissions);
                                    }
                                });
                            } else {
                                String string;
                                if (permissions != null && permissions.contains(Permission.READ_PHONE_STATE)) {
                                    string = "您已禁止" + AppUtils.getAppName(AssistanceActivity.this) + "使用手机权限";
                                } else {
                                    string = "您已禁止" + AppUtils.getAppName(AssistanceActivity.this) + "使用位置权限";
                                }
                                // Copy needed because string is assigned in two branches and is
                                // not effectively final, so the anonymous callback cannot capture
                                // it directly.
                                String finalString = string;
                                DialogUtils.showCenterDialog(AssistanceActivity.this, "", string + "，请重新授权。", "取消", "授权", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onNegative() {
                                        zhuliFailDialog(finalString + "，请重新授权。");
                                    }

                                    @Override
                                    public void onPositive() {
                                        requestPermission();
                                    }
                                });
                            }
                        }
                    });
        } else {
            // Location services are off. Cancelling shows the failure dialog, and choosing
            // settings opens the system location screen with a result code.
            DialogUtils.showCenterDialog(AssistanceActivity.this, "打开系统定位开关", "", "暂不开启", "设置", new DialogUtils.DialogCallBack() {
                @Override
                public void onNegative() {
                    zhuliFailDialog("定位开关未打开，无法获取位置信息，请重新授权");
                }

                @Override
                public void onPositive() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The result is handled in onActivityResult, which calls requestPermission
                    // again so the switch is checked once more.
                    startActivityForResult(intent, PERMISSION_LOCATION_SETTINGS_CODE);
                }
            });
        }
    }

    /**
     * Failure dialog offering another try. Cancel closes the screen, while authorise reopens the
     * same consent prompt as onCreate, so the user can loop between these dialogs until they grant
     * access or leave.
     */
    private void zhuliFailDialog(String msg) {
        DialogUtils.showCenterDialog(AssistanceActivity.this, "助力失败", msg, "取消", "授权", new DialogUtils.DialogCallBack() {
            @Override
            public void onNegative() {
                finish();
            }

            @Override
            public void onPositive() {
                String appName = AppUtils.getAppName(AssistanceActivity.this);
                Activity activity = AssistanceActivity.this;
                // The negative branch calls zhuliFailDialog again, so each refusal stacks the same
                // failure prompt rather than ending the flow.
                DialogUtils.showCenterDialog(activity, "授权提醒", appName +
                        "需要使用手机和定位权限，您也可以通过系统”设置“进行权限的管理", "拒绝", "同意", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {
                        zhuliFailDialog("请开启手机和定位权限");
                    }

                    @Override
                    public void onPositive() {
                        requestPermission();
                    }
                });
            }
        });
    }

    /**
     * Every callback from the shared LocationUtils instance overwrites mAmapLocation and re-runs
     * initUI, so the flow after initUI can run once per fix delivered.
     */
    private void startLocation() {
        LocationUtils.getInstance().initLocation().start(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mAmapLocation = aMapLocation;
                initUI();
            }
        });
    }

    /**
     * Chooses what the user sees. A logged-out user gets the phone, code and agreement rows. A
     * logged-in user's profile is refreshed first, and only a missing cellphone brings the same
     * rows back.
     */
    private void initUI() {
        if (AppUtils.isNotLogin(this)) {
            ViewUtils.setViewVisible(phoneLly);
            ViewUtils.setViewVisible(codeLly);
            ViewUtils.setViewVisible(agreementLly);
            statusTv.setText("还差一步即可为好友成功助力");
        } else {
            // Passes true, which requests a refresh rather than relying only on cached data, so
            // the cellphone check sees current profile data.
            User.get(AssistanceActivity.this, true, new User.UserInfoRefreshListener() {
                @Override
                public void refreshComplete(UserInfoBean userInfoBean) {
                    // A null profile leaves the screen unchanged, with no rows shown and no record
                    // check.
                    if (userInfoBean != null) {
                        if (TextUtils.isEmpty(userInfoBean.getCellphone())) {
                            ViewUtils.setViewVisible(phoneLly);
                            ViewUtils.setViewVisible(codeLly);
                            ViewUtils.setViewVisible(agreementLly);
                            statusTv.setText("还差一步即可为好友成功助力");
                        } else {
                            getAssistanceRecord();
                        }
                    }
                }
            });
        }
    }

    /**
     * ButterKnife routes the back, action and get-code views here.
     */
    @OnClick({R.id.back_iv, R.id.action_tv, R.id.get_code_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.action_tv) {
            // The checks run in order: phone, then code, then agreement. The first one that fails
            // shows a toast and stops.
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                ToastUtil.showTextShort("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(codeEt.getText().toString())) {
                ToastUtil.showTextShort("请输入验证码");
                return;
            }
            if (!checkBox.isChecked()) {
                ToastUtil.showTextLong("请阅读并同意《用户协议》及《隐私政策》");
                return;
            }
            // Login state picks the endpoint: a logged-out user logs in with the code, while a
            // logged-in user without a cellphone binds the phone.
            if (AppUtils.isNotLogin(AssistanceActivity.this)) {
                loginWithCode();
            } else {
                bindPhone();
            }
        } else if (id == R.id.get_code_tv) {
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                ToastUtil.showTextShort("请输入手机号");
                return;
            }
            // Only the length is checked. For example, "13800000000" (11 characters) passes, a
            // 10-character entry shows the error toast, and letters are not rejected here.
            if (phoneEt.getText().toString().length() != 11) {
                ToastUtil.showTextShort("请输入正确的手机号");
                return;
            }
            // Login state decides whether the code is requested for login or for phone binding.
            if (AppUtils.isNotLogin(AssistanceActivity.this)) {
                getCode();
            } else {
                getBindPhoneCode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is ignored. requestPermission re-checks the location switch itself and
        // shows the settings dialog again if it is still off.
        if (requestCode == PERMISSION_LOCATION_SETTINGS_CODE) {
            requestPermission();
        }
    }

    /**
     * The span offsets are character indices into protocol. Index 8 is the first 《, so 8 to 14
     * covers 《用户协议》, and 15 to 21 covers 《隐私协议》 up to the string's end. Editing the text requires
     * updating both pairs of offsets.
     */
    private void setupAgreement() {
        String protocol = "登录注册表示同意《用户协议》及《隐私协议》";
        SpannableString spannableString = new SpannableString(protocol);
        spannableString.setSpan(new ClickableUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(AssistanceActivity.this, Config.Link.USER_AGREEMENT);
            }
        }), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置关键字颜色等其他状态
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed_E35353)),
                8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(AssistanceActivity.this, Config.Link.PRIVACY_POLICY);
            }
        }), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置关键字颜色等其他状态
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed_E35353)),
                15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would show but would not respond to taps.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Logs in with the entered phone and code, records the login from the first LoginRes, then
     * continues to getAssistanceRecord.
     */
    private void loginWithCode() {
        ApiManager.getInstance().getApi().loginWithCode(phoneEt.getText().toString(),
                codeEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<LoginRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<LoginRes>> listBaseResponse) {
                        // An empty data list is treated as a failure and closes the loading dialog
                        // here. On success the dialog stays up, and the next request, which reuses
                        // the same dialog, closes it.
                        if (CommonUtils.listIsEmpty(listBaseResponse.getData())) {
                            ToastUtil.showTextShort("数据异常，请重试");
                            dismissLoading();
                            return;
                        }
                        LoginRes loginBean = listBaseResponse.getData().get(0);
                        // Stores the member id from the first entry. getAssistanceRecord and the
                        // memId in inviterStatistics' signature run after this.
                        AppUtils.loginSuccess2(AssistanceActivity.this, loginBean.getMemId());
                        getAssistanceRecord();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoading();
                    }
                });
    }

    /**
     * Reports the assist to the server with the inviter id, coordinates, a place string, the
     * device id and a signature. A missing fix restarts location, and the new fix re-enters
     * through initUI. A failed fix shows its error and clears the stored location.
     */
    private void inviterStatistics() {
        if (mAmapLocation == null) {
            startLocation();
            return;
        }
        // Any error code other than LOCATION_SUCCESS means the coordinates cannot be used.
        // Clearing the field makes the next call restart location.
        if (mAmapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            ToastUtil.showTextShort(mAmapLocation.getErrorInfo());
            mAmapLocation = null;
            return;
        }
        String androidId = DeviceConfig.getDeviceId(this);
        String lat = String.valueOf(mAmapLocation.getLatitude());
        String lng = String.valueOf(mAmapLocation.getLongitude());
        // Joins province, city and district with no separator. For example, the parts A, B and C
        // become ABC.
        String local = mAmapLocation.getProvince() + mAmapLocation.getCity() + mAmapLocation.getDistrict();
        // Signature is the MD5 of Config.SIGN followed by the command text and the cached member
        // id, with the two spaces kept exactly as written.
        String s = Config.SIGN + "cmd=op_task_suc  memId=" + User.getCacheMemId();
        String sign = MD5Utils.getMD5String(s);
        ApiManager.getInstance().getApi().inviterStatistics(uLinkMemId,
                null, lng, lat, local, androidId,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<AssistanceBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AssistanceBean>> response) {
                        // Success closes the screen only when data is present. The server's
                        // message is shown as a long toast because the activity finishes right
                        // away.
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            ViewUtils.setViewGone(phoneLly);
                            ViewUtils.setViewGone(codeLly);
                            ViewUtils.setViewGone(agreementLly);
                            ViewUtils.setViewGone(actionSly);
                            ToastUtil.showTextLong(response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail2(BaseResponse<List<AssistanceBean>> response) {
                        super.onFail2(response);
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            statusTv.setText(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        statusTv.setText(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * Single loading dialog shared by every request in this screen. It is created on first use and
     * reused afterwards.
     */
    Dialog loadingDialog = null;

    /**
     * The dialog can't be cancelled by the back key or an outside tap, so only dismissLoading
     * closes it. The isShowing check keeps overlapping requests from showing it twice.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogStyle2);
            View v = View.inflate(this, R.layout.dialog_loading, null);
            loadingDialog.setContentView(v);
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
            loadingDialog.setCanceledOnTouchOutside(false);// 不可以点击空白处取消加载中弹窗
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * Does nothing if the dialog was never created or is already hidden. The first request to
     * finish closes it even if another is still running.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    // 获取验证码
    private void getCode() {
        // Signature is the MD5 of Config.SIGN, the command text and the entered phone, in that
        // order. The same phone string is sent as the request parameter.
        String s = Config.SIGN + "cmd=op_login_sendVerifyCode  phone=" + phoneEt.getText().toString();
        String sign = MD5Utils.getMD5String(s);
        ApiManager.getInstance().getApi().getCodeForLogin(phoneEt.getText().toString(),sign)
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
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button ready to retry.
                        mTimer.start();
                        ToastUtil.showTextShort(response.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    // 获取验证码 绑定手机
    private void getBindPhoneCode() {
        // Variant for logged-in users who bind a phone. It passes null as the second argument
        // where getCode passes a signature.
        ApiManager.getInstance().getApi().getCodeForBindPhone(phoneEt.getText().toString(),null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mTimer.start();
                        ToastUtil.showTextShort(baseResponse.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    // 绑定手机
    private void bindPhone() {
        // Binds the entered phone and code to the logged-in account. On success it goes straight
        // to inviterStatistics, without checking the assistance record first.
        ApiManager.getInstance().getApi().bindPhone(phoneEt.getText().toString(),
                codeEt.getText().toString(),null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        inviterStatistics();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Uses the same endpoint as getAssistanceRecord but only for display: the background image,
     * the inviter's avatar and the inviter's nickname from the first record.
     */
    private void getBaseInfo() {
        ApiManager.getInstance().getApi().getAssistanceRecord(uLinkMemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<AssistanceRecordBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AssistanceRecordBean>> listBaseResponse) {
                        if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                            AssistanceRecordBean bean = listBaseResponse.getData().get(0);
                            // The image is loaded once as a Drawable for the root background.
                            Glide.with(AssistanceActivity.this)
                                    .load(bean.getBackImage())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rootView.setBackground(resource);
                                        }
                                    });
                            // The same URL is loaded again as a Bitmap only to read its pixel
                            // height for the layout.
                            Glide.with(AssistanceActivity.this)
                                    .asBitmap()
                                    .load(bean.getBackImage())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                            int height = resource.getHeight();
                                            // Top padding is half the image height, and the bottom
                                            // padding is fixed at 75dp. For example, a
                                            // 1600-pixel-tall image gives 800 pixels of top
                                            // padding.
                                            int bottom = height / 2;
                                            dataLly.setVisibility(View.VISIBLE);
                                            dataLly.setPadding(0, bottom, 0, DisplayUtils.dp2px(AssistanceActivity.this, 75));
                                        }
                                    });
                            // Takes the first inviter entry for the circular avatar and the
                            // nickname.
                            GlideUtils.loadCircle(AssistanceActivity.this, avatarIv, bean.getInviterData().get(0).getAvatarUrl());
                            nicknameTv.setText(bean.getInviterData().get(0).getNickName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Decides whether an assist is still needed. If the first record already has assistance data,
     * the inputs are hidden and the assisted member's nickname is shown. Otherwise it reports the
     * assist.
     */
    private void getAssistanceRecord() {
        ApiManager.getInstance().getApi().getAssistanceRecord(uLinkMemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<AssistanceRecordBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AssistanceRecordBean>> listBaseResponse) {
                        if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                            AssistanceRecordBean recordBean = listBaseResponse.getData().get(0);
                            // Non-empty assistance data means an assist already exists, so
                            // inviterStatistics is never called on this path.
                            if (CommonUtils.listIsNotEmpty(recordBean.getAssistanceData())) {
                                ViewUtils.setViewGone(phoneLly);
                                ViewUtils.setViewGone(codeLly);
                                ViewUtils.setViewGone(agreementLly);
                                ViewUtils.setViewGone(actionSly);
                                statusTv.setText("您已经为" + recordBean.getAssistanceData().get(0).getNickName() + "助力过了");
                            } else {
                                inviterStatistics();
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
}
