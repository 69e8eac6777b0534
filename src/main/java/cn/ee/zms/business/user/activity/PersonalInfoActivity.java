/*
 * Lets the user view and edit their profile: avatar, nickname, gender, hometown and a short bio,
 * plus a phone number that can only be bound when none is set. onCreate binds the views, wires the
 * toolbar back and save actions and the length limits on the two text fields, then loads the
 * profile through User.get. That load fills the views and keeps the bean as originalUserInfo.
 * Picking a photo previews it and uploads it, and the returned URL replaces uploadAvatarUrl.
 * Saving sends a new bean built from the current view text and that URL through User.update.
 * Leaving compares the views with originalUserInfo and asks whether to save when they differ.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.UploadFileResponse;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.AddressPicker;
import cn.ee.zms.widget.Picker;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description 个人信息界面
 */
public class PersonalInfoActivity extends BaseToolBarActivity {


    /**
     * Views are filled by ButterKnife.bind in onCreate and set to null by unbinder.unbind in
     * onDestroy, so no callback may touch them after the activity is destroyed.
     */
    @BindView(R.id.user_head_iv)
    AppCompatImageView userHeadIv;
    @BindView(R.id.change_head_tv)
    TextView changeHeadTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_arrow_iv)
    ImageView phoneArrowIv;
    @BindView(R.id.phone_lly)
    LinearLayout phoneLly;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.gender_lly)
    LinearLayout genderLly;
    @BindView(R.id.hometown_tv)
    TextView hometownTv;
    @BindView(R.id.hometown_lly)
    LinearLayout hometownLly;
    @BindView(R.id.brief_et)
    EditText briefEt;
    /**
     * Shows the bio counter as "n/140"; only the bio watcher updates it.
     */
    @BindView(R.id.brief_number_tv)
    TextView briefNumberTv;


    /**
     * Handle returned by ButterKnife.bind; onDestroy calls it to clear the bound fields and click
     * listeners.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate; the hometown row opens it only once its isReady flag is true, and taps
     * before that do nothing.
     */
    AddressPicker    addressPicker;
    /**
     * Gender choices, filled with the two values in onCreate; the chosen string goes into genderTv
     * as-is and is later sent as the sex value.
     */
    private List<String>   genderLsit = new ArrayList<>();
    /**
     * Avatar URL that save sends: set to the loaded avatar by getUserInfo and replaced when an
     * upload returns at least one file. While an upload is still running it holds the previous
     * URL.
     */
    private String         uploadAvatarUrl;
    /**
     * Bean from the last successful profile load; isUserInfoChanged compares the views against it
     * and reports no change while it is still null.
     */
    private UserInfoBean   originalUserInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before everything below, since the listeners and getUserInfo all use
        // bound views.
        unbinder = ButterKnife.bind(this);
        addressPicker = new AddressPicker(this);
        genderLsit.add("男");
        genderLsit.add("女");
        // The toolbar back arrow follows the same rule as onBackPressed: it asks only when
        // something changed.
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserInfoChanged()) {
                    showExitDailog();
                } else {
                    finish();
                }
            }
        });
        // The save action validates first and closes the screen only when the update succeeds.
        setAction2("保存", R.color.colorTextBlack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the nickname to 30 chars, counted as Java string length; pasting 35 keeps
                // the first 30 and shows a toast. setText fires this watcher again, but at length
                // 30 it does nothing. setText also resets the cursor, so it is moved back to the
                // end.
                if (s.toString().length() > 30) {
                    nameEt.setText(s.subSequence(0, 30).toString());
                    nameEt.setSelection(nameEt.getText().toString().length());
                    ToastUtil.showTextShort("昵称不能超过30个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        briefEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the bio at 140 chars. The counter is read from the field after any cut, so
                // it never shows more than 140/140; the re-entry caused by setText only refreshes
                // the counter.
                if (s.toString().length() > 140) {
                    briefEt.setText(s.subSequence(0, 140).toString());
                }
                briefNumberTv.setText(briefEt.getText().toString().length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loading runs after the watchers are installed, so filling briefEt also sets the counter
        // to the loaded bio's length.
        getUserInfo();
    }

    /**
     * "Save edits?" dialog: No finishes and discards the edits; Yes runs updateUserInfo, which
     * stays on this screen if validation fails.
     */
    private void showExitDailog() {
        DialogUtils.showCenterDialog(this, "是否保存编辑？", "", "否", "是", new DialogUtils.DialogCallBack() {
            @Override
            public void onNegative() {
                finish();
            }

            @Override
            public void onPositive() {
                updateUserInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind clears the view fields and removes the click listeners.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same change check as the toolbar arrow.
        if (isUserInfoChanged()) {
            showExitDailog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One handler serves all the listed rows; the binding class routes each tap here through a
     * debouncing listener.
     */
    @OnClick({R.id.user_head_iv, R.id.change_head_tv, R.id.phone_lly, R.id.gender_lly, R.id.hometown_lly, R.id.my_qr_code_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head_iv:
            case R.id.change_head_tv:
                // Passes the chosen image list to getPhotoPath; cancelling leaves the avatar as it
                // is.
                DialogUtils.showPicSelectDialog(this, 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        getPhotoPath(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.phone_lly:
                // The phone row acts only while no number is shown. It opens BindPhoneActivity
                // with the cached member id under "memId" and request code 100, which
                // onActivityResult matches.
                if (TextUtils.isEmpty(phoneTv.getText().toString())) {
                    Intent intent = new Intent(PersonalInfoActivity.this, BindPhoneActivity.class);
                    intent.putExtra("memId", User.getCacheMemId());
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.gender_lly:
                // The chosen gender only changes genderTv; nothing is sent until save.
                Picker.showOptiosPicker(PersonalInfoActivity.this, "选择性别", genderLsit, new Picker.OnSelectListener() {
                    @Override
                    public void onOptionsSelect(String content) {
                        genderTv.setText(content);
                    }
                });
                break;
            case R.id.hometown_lly:

                // When isReady is false the tap is ignored, with no message.
                if (addressPicker.isReady) {
                    addressPicker.show("选择家乡", new AddressPicker.OnSelectListener() {
                        @Override
                        public void onSelect(String address) {
                            hometownTv.setText(address);
                        }
                    });
                }
                break;
            case R.id.my_qr_code_tv:
                // Shows the QR code dialog for the cached member id; both callbacks are empty, so
                // closing it has no effect here.
                DialogUtils.showMyQRCodeDialog(this, User.getCacheMemId(), new DialogUtils.DialogCallBack() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机号码结束后，刷新用户数据
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The reload replaces originalUserInfo and rewrites every field, so unsaved edits in
            // other fields are replaced by the loaded values.
            getUserInfo();
        }
    }

    /**
     * Compares each field's original value with the current view text. A field counts only when
     * its original value is non-empty: if the original sex was "" and a gender is then picked,
     * this still returns false. Text is not trimmed here, so nickname "Tom " against "Tom" counts
     * as a change. Returns false when no profile has loaded yet.
     */
    public boolean isUserInfoChanged() {
        if (originalUserInfo != null) {
            if (!TextUtils.isEmpty(originalUserInfo.getAvatarUrl()) && !uploadAvatarUrl.equals(originalUserInfo.getAvatarUrl())) {
                return true;
            }
            if (!TextUtils.isEmpty(originalUserInfo.getNickName()) && !originalUserInfo.getNickName().equals(nameEt.getText().toString())) {
                return true;
            }
            if (!TextUtils.isEmpty(originalUserInfo.getSex()) && !originalUserInfo.getSex().equals(genderTv.getText().toString())) {
                return true;
            }
            if (!TextUtils.isEmpty(originalUserInfo.getCountry()) && !originalUserInfo.getCountry().equals(hometownTv.getText().toString())) {
                return true;
            }
            if (!TextUtils.isEmpty(originalUserInfo.getBrief()) && !originalUserInfo.getBrief().equals(briefEt.getText().toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Uses only the first selected item. Cut and not compressed gives the cut path, any compressed
     * image gives the compress path, and otherwise the original path. For example, an image both
     * cut and compressed fails the first test and takes the compress path.
     */
    private void getPhotoPath(List<LocalMedia> result) {
        LocalMedia media = result.get(0);
        String path;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        // Preview comes from the local file at once, before the upload finishes.
        GlideUtils.loadDefault(this, userHeadIv, path, R.color.colorTheme);
        uploadFile(path);
    }

    private void uploadFile(String filePath) {
        // 创建 RequestBody，用于封装 File
        final File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), body);
        ApiManager.getInstance().getApi().uploadSingleFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UploadFileResponse>>>(this) {

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UploadFileResponse>> response) {
                        // Only the first returned URL is used; null or empty data leaves
                        // uploadAvatarUrl unchanged, so save would send the previous avatar.
                        if (response.getData() != null && response.getData().size() > 0) {
                            uploadAvatarUrl = response.getData().get(0).getFileUrl();
                        }
                    }
                });
    }

    /**
     * The callback fills every view from the loaded bean; a null bean is ignored and the current
     * values stay.
     */
    private void getUserInfo() {
        User.get(this, true, new User.UserInfoRefreshListener() {
            @Override
            public void refreshComplete(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    originalUserInfo = userInfoBean;
                    nameEt.setText(userInfoBean.getNickName());
                    phoneTv.setText(userInfoBean.getCellphone());
                    // The arrow shows only when there is no phone number, which matches the rule
                    // that the phone row responds only when empty.
                    if (TextUtils.isEmpty(userInfoBean.getCellphone())) {
                        ViewUtils.setViewVisible(phoneArrowIv);
                    } else {
                        ViewUtils.setViewGone(phoneArrowIv);
                    }
                    genderTv.setText(userInfoBean.getSex());
                    hometownTv.setText(userInfoBean.getCountry());
                    briefEt.setText(userInfoBean.getBrief());
                    // Resetting the avatar URL to the loaded value makes the avatar check in
                    // isUserInfoChanged start out equal.
                    uploadAvatarUrl = userInfoBean.getAvatarUrl();
                    GlideUtils.loadDefault(PersonalInfoActivity.this, userHeadIv, userInfoBean.getAvatarUrl(), R.color.colorTheme);
                }
            }
        });
    }

    /**
     * Requires a trimmed nickname that is non-empty and at most 30 chars; for example "   " shows
     * the enter-nickname prompt and sends nothing. All values are sent trimmed.
     */
    private void updateUserInfo() {
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtil.showTextShort("请输入昵称");
            return;
        }
        if (nameEt.getText().toString().trim().length() > 30) {
            ToastUtil.showTextShort("昵称不能超过30个字");
            return;
        }
        UserInfoBean userInfoBean = new UserInfoBean();
        // Sends whichever avatar URL was set last; if an upload has not returned yet, this is the
        // previous one.
        userInfoBean.setAvatarUrl(uploadAvatarUrl);
        userInfoBean.setNickName(nameEt.getText().toString().trim());
        userInfoBean.setSex(genderTv.getText().toString().trim());
        userInfoBean.setCountry(hometownTv.getText().toString().trim());
        userInfoBean.setBrief(briefEt.getText().toString().trim());
        // The screen closes only in updateSuccess; any other outcome leaves the user on this
        // screen.
        User.update(this, userInfoBean, new User.UserInfoUpdateListener() {
            @Override
            public void updateSuccess() {
                ToastUtil.showTextShort("保存成功");
                finish();
            }
        });

    }
}
