/*
 * Shows a form for creating or editing a points-mall receiving address and posts it to the server.
 * A caller starts it through startForResult and may pass an existing ReceivingAddrRes. A null
 * extra means create mode; a non-null one prefills the form and supplies the id sent back on save.
 * The stored address string is split into region text and detail text on load, and joined again
 * with one space on save. After a successful save the activity sets RESULT_OK and finishes, so the
 * caller can reload in onActivityResult.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.app.Activity;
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
import cn.ee.zms.business.pointsmall.model.ReceivingAddrRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.widget.AddressPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditReceiveAddressActivity extends BaseToolBarActivity {
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.choose_address_tv)
    TextView chooseAddressTv;
    @BindView(R.id.detail_addr_et)
    EditText detailAddrEt;
    @BindView(R.id.save_btn)
    Button saveBtn;
    /**
     * Address being edited, or null for a new one. It decides the title, whether fields are
     * prefilled, the id sent on save and which success toast appears.
     */
    ReceivingAddrRes receivingAddrRes;
    private Unbinder unbinder;
    /**
     * Created in onCreate. onClick opens it only once its isReady flag is set.
     */
    AddressPicker pickerView;

    /**
     * The extra key must match the one read in onCreate. Passing null opens the form in create
     * mode.
     */
    public static void startForResult(Activity activity, int requestCode, ReceivingAddrRes receivingAddrRes) {
        Intent intent = new Intent(activity, EditReceiveAddressActivity.class);
        intent.putExtra("receivingAddrRes", receivingAddrRes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate and before initData writes into the bound views.
        unbinder = ButterKnife.bind(this);
        pickerView = new AddressPicker(this);
        receivingAddrRes = (ReceivingAddrRes) getIntent().getSerializableExtra("receivingAddrRes");
        if (receivingAddrRes == null) {
            setTitle("新建收货地址");
        } else {
            setTitle("修改收货地址");
            initData();
        }
    }

    /**
     * Splits the saved address at its last space. For "Prov City Dist Road1" the region text
     * becomes "Prov City Dist" and the detail " Road1"; the leading space is kept here and trimmed
     * again by saveAddress. With no space, or an empty string, the whole value goes to the region
     * text and the detail stays blank.
     */
    private void initData() {
        nameEt.setText(receivingAddrRes.getRealname());
        phoneEt.setText(receivingAddrRes.getMobilephone());

        String s = receivingAddrRes.getAddress_info();
        if (!TextUtils.isEmpty(s) && s.contains(" ")) {
            int i = s.lastIndexOf(" ");
            chooseAddressTv.setText(s.substring(0, i));
            detailAddrEt.setText(s.substring(i));
        } else {
            chooseAddressTv.setText(s);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields and click listeners set up by ButterKnife.bind.
        unbinder.unbind();
    }

    @OnClick({R.id.choose_address_tv, R.id.save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_address_tv:
                //选择地址
                if (pickerView.isReady) {
                    pickerView.show("选择地区", new AddressPicker.OnSelectListener() {
                        @Override
                        public void onSelect(String address) {
                            chooseAddressTv.setText(address);
                        }
                    });
                }
                break;
            case R.id.save_btn:
                saveAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: name, phone present,
     * phone exactly 11 characters (only the length is checked), region, then detail. Only after
     * all checks pass is the request sent. Region and detail are joined with one space so that
     * initData can split them again at the last space.
     */
    private void saveAddress() {
        // Stays empty in create mode. In edit mode it carries the existing record's id.
        String id = "";
        if (receivingAddrRes != null) {
            id = receivingAddrRes.getId();
        }
        String real_name = nameEt.getText().toString().trim();
        String mobilephone = phoneEt.getText().toString().trim();
        String address_info = chooseAddressTv.getText().toString().trim();
        String detailAddr = detailAddrEt.getText().toString().trim();

        if (TextUtils.isEmpty(real_name)) {
            ToastUtil.showTextShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mobilephone)) {
            ToastUtil.showTextShort("请输入电话");
            return;
        }
        if (mobilephone.length() != 11) {
            ToastUtil.showTextShort("请输入正确的电话号码");
            return;
        }
        if (TextUtils.isEmpty(address_info)) {
            ToastUtil.showTextShort("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(detailAddr)) {
            ToastUtil.showTextShort("请输入详细地址");
            return;
        }

        // Network work runs on the io scheduler, and callbacks run on the main thread because they
        // touch views and finish the activity.
        ApiManager.getInstance().getPointsMallApi().saveReceivingAddress(id, real_name, mobilephone, address_info + " " + detailAddr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator appears as soon as the request is subscribed and
                        // is hidden in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (receivingAddrRes == null) {
                            ToastUtil.showTextShort("添加成功");
                        } else {
                            ToastUtil.showTextShort("修改成功");
                        }
                        // RESULT_OK tells the startForResult caller that the address was saved.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    @Override
    public String getBaseTitle() {
        // Fixed create-mode title. onCreate also calls setTitle with a title chosen by mode.
        return "新建收货地址";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_receive_address;
    }
}
