/*
 * Collects an invitation code in a dialog-styled screen and submits it once phone-state and
 * fine-location permissions are granted and a location fix arrives, sending the code, device id,
 * coordinates, address text and an MD5 sign through inviterStatistics. A tap on positive_tv is the
 * entry point: if both permissions are already held it goes straight to startLocation, otherwise a
 * consent dialog leads to requestPermission. requestPermission, the settings screen and
 * zhuliFailDialog can loop back into one another until the user grants, cancels (which finishes
 * the activity) or leaves. Each fix from startLocation is stored in mAmapLocation and handed to
 * uploaData, which shows Loading during the request and finishes the activity on success.
 */
package cn.ee.zms.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.AssistanceBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.LocationUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.widget.Loading;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.qcloud.tuicore.util.MD5Utils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FillInInvitationCodeActivity extends AppCompatActivity {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.positive_tv)
    TextView positiveTv;
    /**
     * Request code given to startActivityForResult when requestPermission opens the
     * location-source settings screen, and compared in onActivityResult.
     */
    private int PERMISSION_LOCATION_SETTINGS_CODE = 200;
    /**
     * Latest fix delivered to the startLocation listener; uploaData reads it and restarts location
     * instead of submitting while it is still null.
     */
    private AMapLocation mAmapLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_invitation_code);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The card is as wide as the screen less the pixel value dp2px returns for 80, so the
        // dialog keeps a margin on both sides at any screen width; the height follows its content.
        layoutParams.width =DisplayUtils.getScreenWidth(this)-DisplayUtils.dp2px(this,80);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from dialog buttons and a successful upload, closes with
        // the dialog exit animation instead of the default transition.
        overridePendingTransition(0, R.anim.anim_dialog_center_out);
    }

    @OnClick({R.id.positive_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positive_tv: {
                // An empty code does nothing at all: no dialog, no permission request and no
                // location.
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    return;
                }
                // Both permissions must already be granted to skip the consent dialog; holding
                // only one of them still shows it.
                if (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocation();
                } else {
                    // Refusing opens zhuliFailDialog, whose second button re-shows this same
                    // consent dialog, and agreeing calls requestPermission.
                    DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, "授权提醒", AppUtils.getAppName(FillInInvitationCodeActivity.this) + "需要使用手机和定位权限，您也可以通过系统”设置“进行权限的管理", "拒绝", "同意", new DialogUtils.DialogCallBack() {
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
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result carrying PERMISSION_LOCATION_SETTINGS_CODE re-runs requestPermission, so the
        // location-service check and the permission request are repeated.
        if (requestCode == PERMISSION_LOCATION_SETTINGS_CODE) {
            requestPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_LOCATION_SETTINGS_CODE) {
            requestPermission();
        }
    }

    private void requestPermission() {
        // Runtime permissions are only requested while the system location service is on;
        // otherwise the user is first asked to open the location settings.
        if (AppUtils.isLocServiceEnable(FillInInvitationCodeActivity.this)) {
            XXPermissions.with(FillInInvitationCodeActivity.this)
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Location starts only when every requested permission was granted; a
                            // partial grant leaves the screen unchanged.
                            if (all) {
                                startLocation();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // With never set, the dialog sends the user to the permission settings
                            // page through startPermissionActivity instead of asking again, and
                            // cancelling finishes the activity.
                            if (never) {
                                String tips;
                                // The phone-state message wins whenever READ_PHONE_STATE is among
                                // the denied permissions, even if location was denied as well; a
                                // null list falls through to the location message.
                                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                                    tips = "您已禁止" + (AppUtils.getAppName(FillInInvitationCodeActivity.this)) + "使用手机权限";
                                } else {
                                    tips = "您已禁止" + (AppUtils.getAppName(FillInInvitationCodeActivity.this)) + "使用位置权限";
                                }
                                DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, tips, "请前往系统设置页面手动开启相关权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onNegative() {
                                        FillInInvitationCodeActivity.this.finish();
                                    }

                                    @Override
                                    public void onPositive() {
                                        XXPermissions.startPermissionActivity(FillInInvitationCodeActivity.this, permissions);
                                    }
                                });
                            } else {
                                String tips;
                                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                                    tips = "您已禁止" + (AppUtils.getAppName(FillInInvitationCodeActivity.this)) + "使用手机权限";
                                } else {
                                    tips = "您已禁止" + (AppUtils.getAppName(FillInInvitationCodeActivity.this)) + "使用位置权限";
                                }
                                String finalTips = tips;
                                DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, "", tips + "，请重新授权。", "取消", "授权", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onNegative() {
                                        zhuliFailDialog(finalTips + "，请重新授权。");
                                    }

                                    @Override
                                    public void onPositive() {
                                        // Retrying calls requestPermission again, so the
                                        // location-service check also runs again before the new
                                        // request.
                                        requestPermission();
                                    }
                                });
                            }
                        }
                    });
        } else {
            // This dialog is shown when the location service is off; declining leads to
            // zhuliFailDialog, and the settings button opens the system location source settings.
            DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, "打开系统定位开关", "", "暂不开启", "设置", new DialogUtils.DialogCallBack() {
                @Override
                public void onNegative() {
                    zhuliFailDialog("定位开关未打开，无法获取位置信息，请重新授权");
                }

                @Override
                public void onPositive() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, PERMISSION_LOCATION_SETTINGS_CODE);
                }
            });
        }
    }

    /**
     * Failure dialog whose cancel button finishes the activity and whose second button re-shows
     * the consent dialog, so the user can cycle through consent, request and failure any number of
     * times without leaving.
     */
    private void zhuliFailDialog(String content) {
        DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, "助力失败", content, "取消", "授权", new DialogUtils.DialogCallBack() {
            @Override
            public void onNegative() {
                FillInInvitationCodeActivity.this.finish();
            }

            @Override
            public void onPositive() {
                String permissionName = AppUtils.getAppName(FillInInvitationCodeActivity.this);
                DialogUtils.showCenterDialog(FillInInvitationCodeActivity.this, "授权提醒", permissionName + "需要使用手机和定位权限，您也可以通过系统”设置“进行权限的管理", "拒绝", "同意", new DialogUtils.DialogCallBack() {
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
     * Every callback from the LocationUtils singleton overwrites mAmapLocation and calls
     * uploaData, so each fix that is delivered triggers its own submission.
     */
    private void startLocation() {
        LocationUtils.getInstance().initLocation()
                .start(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        mAmapLocation = aMapLocation;
                        uploaData();

                    }
                });
    }
    private void uploaData() {
        // Without a fix, location is started again and nothing is sent.
        if (mAmapLocation == null) {
            startLocation();
            return;
        }
        if (mAmapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            ToastUtil.showTextShort(mAmapLocation.getErrorInfo());
            mAmapLocation = null;
            return;
        }
        String deviceId = DeviceConfig.getDeviceId(FillInInvitationCodeActivity.this);
        String jingdu = String.valueOf(mAmapLocation.getLongitude());
        String weidu = String.valueOf(mAmapLocation.getLatitude());
        // Province, city and district are joined with no separator into one address string.
        String addrStr = mAmapLocation.getProvince() + mAmapLocation.getCity() + mAmapLocation.getDistrict();
        // Config.SIGN, a fixed command text and the cached member id are concatenated and then
        // replaced by their MD5 string, which is sent as the sign argument.
        String sign = Config.SIGN + "cmd=op_task_suc  memId=" + User.getCacheMemId();
        sign = MD5Utils.getMD5String(sign);
        // The code is read from the edit text at upload time, not at click time; the request runs
        // on the io scheduler and its callbacks run on the main thread.
        ApiManager.getInstance().getApi().inviterStatistics(null, contentEt.getText().toString(), jingdu, weidu, addrStr, deviceId, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<AssistanceBean>>>(FillInInvitationCodeActivity.this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading appears as soon as the request is subscribed and is dismissed in
                        // onFinish.
                        Loading.get().show(FillInInvitationCodeActivity.this);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AssistanceBean>> listBaseResponse) {
                        // The server message is toasted only when it is non-empty; any success
                        // finishes the activity whatever the list holds.
                        if (!TextUtils.isEmpty(listBaseResponse.getMsg())) {
                            ToastUtil.showTextShort(listBaseResponse.getMsg());
                        }
                        FillInInvitationCodeActivity.this.finish();
                    }

                    @Override
                    public void onFinish() {
                        Loading.get().dismiss();
                    }
                });
    }
}
