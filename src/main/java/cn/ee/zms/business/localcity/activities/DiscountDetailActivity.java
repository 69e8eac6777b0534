/*
 * Shows one merchant discount, passed in as a serialized extra, and lets the user claim it.
 * onCreate reads the bean, fills the text views, and uses its status fields to pick one of three
 * states: a QR code with the ticket code, neither the QR area nor the claim button, or the claim
 * button alone. Tapping the claim button requests a coupon code on an IO thread. On a non-null
 * result it switches to the QR state on the main thread. Views are bound in onCreate and released
 * in onDestroy, and finish always reports RESULT_OK to a caller that used startForResult.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.response.MerchantCouponCodeBean;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;

import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiscountDetailActivity extends BaseToolBarActivity {

    /**
     * Request code passed by startForResult, so the calling fragment can match it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
    @BindView(R.id.coupon_iv)
    ImageView couponIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.stock_tv)
    TextView stockTv;
    @BindView(R.id.deadline_tv)
    TextView deadlineTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.qr_code_rly)
    RelativeLayout qrcodeRly;
    @BindView(R.id.get_tv)
    TextView getTv;
    @BindView(R.id.qr_code_tv)
    TextView qrcodeTv;
    @BindView(R.id.qr_code_iv)
    ImageView qrcodeIv;

    Unbinder unbinder = null;
    /**
     * Set once in onCreate. If the extra is missing it stays null, the views keep their layout
     * defaults, and getCouponCode only shows a failure toast.
     */
    MerchantDiscountBean merchantDiscountBean = null;

    /**
     * The "MerchantDiscount" key must match the one read in onCreate, and the bean travels as a
     * Serializable because onCreate reads it with getSerializableExtra.
     */
    public static void start(Context context, MerchantDiscountBean merchantDiscountBean) {
        Intent intent = new Intent(context, DiscountDetailActivity.class);
        intent.putExtra("MerchantDiscount", merchantDiscountBean);
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, MerchantDiscountBean merchantDiscountBean) {
        Intent intent = new Intent(fragment.getContext(), DiscountDetailActivity.class);
        intent.putExtra("MerchantDiscount", merchantDiscountBean);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Every route through finish sets RESULT_OK, so the caller cannot tell from the result code
     * whether a coupon was actually claimed.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view field is used, because the fields are null until then.
        unbinder = ButterKnife.bind(this);
        merchantDiscountBean = (MerchantDiscountBean) getIntent().getSerializableExtra("MerchantDiscount");
        if (merchantDiscountBean != null) {
            GlideUtils.loadDefault(this, couponIv, merchantDiscountBean.getImg());
            nameTv.setText(merchantDiscountBean.getName());
            stockTv.setText("剩余" + merchantDiscountBean.getCountLeft());
            deadlineTv.setText("限用日期：" + merchantDiscountBean.getExpireTime() + "前");
            descTv.setText(merchantDiscountBean.getContent());

            // Status "0" builds a 400x400 QR code from scanAct with the launcher icon in the
            // middle, and shows the ticket code beneath it.
            if ("0".equals(merchantDiscountBean.getSts())) {
                ViewUtils.setViewVisible(qrcodeRly);
                ViewUtils.setViewGone(getTv);
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                Bitmap qrCode = CodeCreator.createQRCode(merchantDiscountBean.getScanAct(), 400, 400, icon);
                qrcodeIv.setImageBitmap(qrCode);
                qrcodeTv.setText(merchantDiscountBean.getElecticketCode());
            } else if ("1".equals(merchantDiscountBean.getSts()) || "-1".equals(merchantDiscountBean.getSts())) {
                ViewUtils.setViewGone(qrcodeRly);
                ViewUtils.setViewGone(getTv);
            } else {

                // Any other status, including null, falls through to getSts. A value of "1" shows
                // the same QR state as status "0", and anything else offers the claim button.
                if("1".equals(merchantDiscountBean.getGetSts())){
                    ViewUtils.setViewVisible(qrcodeRly);
                    ViewUtils.setViewGone(getTv);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Bitmap qrCode = CodeCreator.createQRCode(merchantDiscountBean.getScanAct(), 400, 400, icon);
                    qrcodeIv.setImageBitmap(qrCode);
                    qrcodeTv.setText(merchantDiscountBean.getElecticketCode());
                }else{
                    ViewUtils.setViewGone(qrcodeRly);
                    ViewUtils.setViewVisible(getTv);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is non-null only if onCreate reached the bind call, and unbinding clears
        // every bound view field.
        unbinder.unbind();
    }

    @OnClick(R.id.get_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.get_tv) {
            getCouponCode();
        }
    }

    private void getCouponCode() {
        if (merchantDiscountBean == null) {
            ToastUtil.showTextShort("领取失败");
            return;
        }

        String preferentialId = merchantDiscountBean.getPreferentialId();
        // The request runs on the IO scheduler, and its results are observed on the main thread so
        // the callbacks may touch views.
        ApiManager.getInstance().getCommunityApi().getCouponCode(preferentialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<MerchantCouponCodeBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<MerchantCouponCodeBean> response) {
                        // A null payload counts as a failure and leaves the claim button visible,
                        // so the user can tap again.
                        if (response.getData() != null) {
                            ViewUtils.setViewVisible(qrcodeRly);
                            ViewUtils.setViewGone(getTv);
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            // The QR code comes from the response rather than the bean, and the
                            // bean's fields are not updated.
                            Bitmap qrCode = CodeCreator.createQRCode(response.getData().getScanAct(), 400, 400, icon);
                            qrcodeIv.setImageBitmap(qrCode);
                            qrcodeTv.setText(response.getData().getElecticketCode());
                        } else {
                            ToastUtil.showTextShort("领取失败，请重新领取");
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
    public String getBaseTitle() {
        return "优惠详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_detail;
    }
}
