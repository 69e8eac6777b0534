/*
 * Confirms a points-mall exchange by showing the item, the first receiving address on record and a
 * remark field, plus a picture slot for items whose code_sts is "1", then submitting the order.
 * Item details come from a serialized PointMallListRes extra or, when that is absent, from a
 * getGoodsInfo request keyed by the redeemId extra. The address loads on create and reloads
 * whenever the address editor returns RESULT_OK. On confirm, a picked image is uploaded first when
 * the slot is shown, and its URL goes to submitOrder. On success, submitOrder opens the points
 * detail screen, posts exchange events and finishes.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.pointsmall.model.GoodsInfoResp;
import cn.ee.zms.business.pointsmall.model.ReceivingAddrRes;
import cn.ee.zms.business.pointsmall.model.SubmitOrderRes;
import cn.ee.zms.model.local.event.ReceiveRewardEvent;
import cn.ee.zms.model.local.event.TimeFarmGoodsExchangeEvent;
import cn.ee.zms.model.response.PointMallListRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.FileUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类: 《确认订单》
 */

public class ConfirmOrderActivity extends BaseToolBarActivity {

    /**
     * Shown when the server returns no address; its click listener, set in onCreate, opens the
     * address editor with no existing address.
     */
    @BindView(R.id.add_addr_sly)
    ShadowLayout addAddrSly;
    /**
     * Shown instead of addAddrSly once getReceivingAddrInfo finds at least one address.
     */
    @BindView(R.id.addr_sly)
    ShadowLayout addrSly;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.edit_addr_iv)
    ImageView editAddrIv;
    @BindView(R.id.commodity_img_url_iv)
    ImageView commodityImgUrlIv;
    @BindView(R.id.commodity_title_tv)
    TextView commodityTitleTv;
    @BindView(R.id.consume_points_tv)
    TextView consumePointsTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.add_pic_iv)
    ImageView addPicIv;
    /**
     * Wraps the picture picker; it is visible only when the item's code_sts is "1", and only then
     * is a picked picture uploaded on confirm.
     */
    @BindView(R.id.pic_sly)
    ShadowLayout picSly;

    private Unbinder unbinder;
    /**
     * One request code serves both ways of opening the address editor, so onActivityResult reloads
     * the address after either.
     */
    private int REQUEST_CODE = 100;
    /**
     * Local path of the picked image, set by getPhotoPath; it is null until a picture is chosen.
     */
    private String picPath;
    /**
     * Set only when started with the commodity extra; otherwise item details are fetched by
     * mRedeemId and this stays null.
     */
    PointMallListRes commodity;
    /**
     * First address returned by the server; it is null until loaded, and confirm is refused while
     * it is null.
     */
    ReceivingAddrRes receivingAddrRes;
    String mRedeemId;//商品id
    /**
     * Only the three-argument start sets this; it is sent with the order, and when non-empty a
     * successful order also posts ReceiveRewardEvent.
     */
    String mAchRecId = null;//奖励记录id
    /**
     * URL of the uploaded picture; it stays null when nothing is uploaded and is passed to
     * submitOrder either way.
     */
    private String picUrl = null;

    /**
     * Starts with the full item, so onCreate fills the item area directly and makes no item
     * request.
     */
    public static void start(Context ctx, PointMallListRes commodity) {
        Intent intent = new Intent(ctx, ConfirmOrderActivity.class);
        intent.putExtra("commodity", commodity);
        ctx.startActivity(intent);
    }

    /**
     * Starts with only the item id; onCreate then loads the item details through getGoodsInfo.
     */
    public static void start(Context ctx, String redeemId) {
        Intent intent = new Intent(ctx, ConfirmOrderActivity.class);
        intent.putExtra("redeemId", redeemId);
        ctx.startActivity(intent);
    }

    /**
     * Same as the id-only start, but also passes a reward record id that submitOrder sends along.
     */
    public static void start(Context ctx, String redeemId, String achRecId) {
        Intent intent = new Intent(ctx, ConfirmOrderActivity.class);
        intent.putExtra("redeemId", redeemId);
        intent.putExtra("achRecId", achRecId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBg_f2f2f2)     //状态栏颜色
                .navigationBarColor(R.color.colorBg_f2f2f2) //导航栏颜色
                .init();
        setToolBarBgColor(R.color.colorBg_f2f2f2);
        // Binding must come before any use of the annotated views below.
        unbinder = ButterKnife.bind(this);
        commodity = (PointMallListRes) getIntent().getSerializableExtra("commodity");
        mRedeemId = getIntent().getStringExtra("redeemId");
        mAchRecId = getIntent().getStringExtra("achRecId");
        // If both extras are passed, the commodity is used both for display and for the id that is
        // submitted.
        if (commodity != null) {
            GlideUtils.loadRoundCorner(this, commodityImgUrlIv, commodity.getImg_url(), 10);
            commodityTitleTv.setText(commodity.getTitle());
            consumePointsTv.setText(commodity.getScore());
            if (!TextUtils.isEmpty(commodity.getRemark_info())) {
                remarkEt.setHint(commodity.getRemark_info());
            }
            // A code_sts of "1" shows the picture slot; any other value, null included, hides it.
            if ("1".equals(commodity.getCode_sts())) {
                ViewUtils.setViewVisible(picSly);
            } else {
                ViewUtils.setViewGone(picSly);
            }
        } else {
            getGoodsInfo(mRedeemId);
        }

        // Runs on both branches, so the address area is filled however the item was supplied.
        getReceivingAddrInfo();

        //增加收货地址点击事件
        addAddrSly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null as the address so the editor opens a new entry, unlike the edit
                // icon, which passes the current address.
                EditReceiveAddressActivity.startForResult(ConfirmOrderActivity.this, REQUEST_CODE, null);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references and click listeners set up by bind in onCreate.
        unbinder.unbind();
    }

    @Override
    public String getBaseTitle() {
        return "确认订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the address editor triggers a reload; a cancelled edit leaves the
        // shown address as it was.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getReceivingAddrInfo();
        }
    }


    @OnClick({R.id.edit_addr_iv, R.id.confirm_btn, R.id.add_pic_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_addr_iv:
                EditReceiveAddressActivity.startForResult(this, REQUEST_CODE, receivingAddrRes);
                break;
            case R.id.confirm_btn:
                // Blocks the order until an address has loaded, because submitOrder reads
                // receivingAddrRes without checking it.
                if (receivingAddrRes == null) {
                    ToastUtil.showTextShort("请添加收货地址");
                    return;
                }
                String content = "是否确认兑换？";
                DialogUtils.showCenterDialog(this, content, "", "取消", "确认", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onPositive() {
                        // Uploads only when the picture slot is visible and a picture was picked;
                        // otherwise the order goes out with picUrl as it stands.
                        if (picSly.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(picPath)) {
                            List<String> imgs = new ArrayList<>();
                            imgs.add(picPath);
                            showLoading();
                            FileUtils.uploadImages(ConfirmOrderActivity.this, imgs, new FileUtils.MultipleFileUploadListener() {
                                @Override
                                public void onSuccess(List<String> urlList) {
                                    dismissLoading();
                                    // Only the first returned URL is kept, since a single picture
                                    // was uploaded.
                                    if (CommonUtils.listIsNotEmpty(urlList)) {
                                        picUrl = urlList.get(0);
                                        submitOrder();
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    dismissLoading();
                                    // Appends the upload error code to a fixed prefix; for
                                    // example, code 500 shows "(1000-500)".
                                    ToastUtil.showTextShort("提交失败，请重试(1000-" + code + ")");
                                }
                            });
                        } else {
                            submitOrder();
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });

                break;
            case R.id.add_pic_iv:
                selectPic();
                break;
        }
    }

    private void selectPic() {
        // Opens the gallery for one image with free-form cropping and compression, and hands the
        // result to getPhotoPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isEnableCrop(true)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .isOpenClickSound(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        getPhotoPath(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 单图返回
     */
    private void getPhotoPath(List<LocalMedia> photos) {
        // A null or empty result leaves picPath and the preview unchanged.
        if (photos == null || photos.size() == 0) {
            return;
        }
        LocalMedia media = photos.get(0);
        String str;
        // Picks the most processed file: the crop path when cropped but not compressed, the
        // compress path whenever compressed, and otherwise the original path; a cropped and
        // compressed image therefore uses getCompressPath.
        if (media.isCut() && !media.isCompressed()) {
            str = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            str = media.getCompressPath();
        } else {
            str = media.getPath();
        }
        // Stores the path for upload on confirm and shows a preview in addPicIv.
        picPath = str;
        GlideUtils.loadDefault(this, addPicIv, str);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Reached only after onClick's address null check, so receivingAddrRes is set here.
        String name = receivingAddrRes.getRealname();//收货人
        String mobilePhone = receivingAddrRes.getMobilephone();//手机号
        // Prefers the passed commodity's id and falls back to the redeemId extra.
        String redeemId = commodity != null ? commodity.getRedeem_id() : mRedeemId;//商品id
        String address = receivingAddrRes.getAddress_info();//地址
        // Removes every space, the same way setData does; for example, "A Street 5" becomes
        // "AStreet5".
        address = !TextUtils.isEmpty(address) ? address.replaceAll(" ", "") : address;
        // The remark is sent as typed, an empty string included, and picUrl is null unless an
        // upload succeeded.
        ApiManager.getInstance().getPointsMallApi()
                .submitOrder(name, mobilePhone, redeemId, mAchRecId, address, remarkEt.getText().toString(), picUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubmitOrderRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator starts at subscription and is dismissed in
                        // onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubmitOrderRes>> response) {
                        ToastUtil.showTextShort("兑换成功");
                        // Passes 1 to PointDetailActivity.start and notifies listeners of the
                        // exchange before closing this screen.
                        PointDetailActivity.start(ConfirmOrderActivity.this, 1);
                        EventBus.getDefault().post(new TimeFarmGoodsExchangeEvent());
                        finish();
                        // The reward event is posted only for orders started with a reward record
                        // id.
                        if (!TextUtils.isEmpty(mAchRecId)) {
                            EventBus.getDefault().post(new ReceiveRewardEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取商品信息
     */
    private void getGoodsInfo(String redeemId) {
        // Fills the item area from the first returned item, using the same picture-slot rule as
        // onCreate; an empty list leaves the area blank.
        ApiManager.getInstance().getPointsMallApi()
                .getGoodsInfo(redeemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<GoodsInfoResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfoResp>> response) {
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            GlideUtils.loadRoundCorner(ConfirmOrderActivity.this, commodityImgUrlIv, response.getData().get(0).getImg_url(), 10);
                            commodityTitleTv.setText(response.getData().get(0).getTitle());
                            consumePointsTv.setText(response.getData().get(0).getScore());
                            if (!TextUtils.isEmpty(response.getData().get(0).getRemark_info())) {
                                remarkEt.setHint(response.getData().get(0).getRemark_info());
                            }
                            if ("1".equals(response.getData().get(0).getCode_sts())) {
                                ViewUtils.setViewVisible(picSly);
                            } else {
                                ViewUtils.setViewGone(picSly);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * 查询收货地址信息
     */
    private void getReceivingAddrInfo() {
        // Runs without the loading indicator, unlike the item and submit requests.
        ApiManager.getInstance().getPointsMallApi()
                .getReceivingAddr()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ReceivingAddrRes>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ReceivingAddrRes>> response) {
                        // A null or empty list shows the add-address prompt and hides the address
                        // card.
                        if (response.getData() == null || response.getData().size() == 0) {
                            //添加收货地址
                            ViewUtils.setViewVisible(addAddrSly);
                            ViewUtils.setViewGone(addrSly);
                        } else {
                            //显示收货地址
                            ViewUtils.setViewVisible(addrSly);
                            ViewUtils.setViewGone(addAddrSly);
                            // Only the first address is used, and it is also the one submitOrder
                            // sends.
                            receivingAddrRes = response.getData().get(0);
                            setData(receivingAddrRes);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    /**
     * Shows the address with all spaces removed, matching what submitOrder sends.
     */
    private void setData(ReceivingAddrRes receivingAddrRes) {
        nameTv.setText(receivingAddrRes.getRealname());
        phoneTv.setText(receivingAddrRes.getMobilephone());
        String address = receivingAddrRes.getAddress_info();
        address = !TextUtils.isEmpty(address) ? address.replaceAll(" ", "") : address;
        addrTv.setText(address);
    }
}
