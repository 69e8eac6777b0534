/*
 * Lists the discounts of the merchant whose id arrives in the arguments, 15 per page. getData
 * loads page 1 with no refresh layout, and the paging methods accept an optional RefreshLayout
 * that requestData finishes only when one is given. Tapping a row opens its detail for a result,
 * and RESULT_OK from there reloads page 1. The row button claims a coupon: it needs a login, it
 * opens the detail when the row is already claimed, and otherwise it requests a code and updates
 * that row in place. A separate method builds a dialog that shows given content as a QR code.
 */
package cn.ee.zms.business.localcity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.localcity.activities.DiscountDetailActivity;
import cn.ee.zms.business.localcity.adapter.MerchantDiscountListAdapter;
import cn.ee.zms.model.response.MerchantCouponCodeBean;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.SameCityDialogUtils;
import cn.ee.zms.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家优惠列表fragment
 */
public class DiscountFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the arguments in getData before the first request, and sent with every page
     * request.
     */
    private String merchantId;
    private MerchantDiscountListAdapter listAdapter;
    /**
     * 1-based page number; onSuccess compares it with 1 to choose between replacing and appending.
     */
    private int currentPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_task;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MerchantDiscountListAdapter(new ArrayList<MerchantDiscountBean>());
        recyclerView.setAdapter(listAdapter);
        // Only the claim button is routed to onItemChildClick; taps elsewhere on the row go to
        // onItemClick.
        listAdapter.addChildClickViewIds(R.id.button_tv);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            merchantId = bundle.getString("merchantId");
            // With a null layout, the success and failure handlers skip every finish call and only
            // update the adapter.
            requestData(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen reloads page 1 without a layout, so a claim
        // state changed there appears in the list; other result codes leave the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Started for result from this fragment, so the detail's result comes back to
        // onActivityResult here.
        DiscountDetailActivity.startForResult(this, (MerchantDiscountBean) listAdapter.getData().get(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.button_tv:
                // Stops without claiming when AppUtils.isLogin returns false.
                if (!AppUtils.isLogin(getContext(), true))
                    return;
                // A row whose getSts is "1" is already claimed, so it opens the detail instead of
                // requesting a second code.
                if ("1".equals(((MerchantDiscountBean) listAdapter.getData().get(position)).getGetSts())) {//判断是否已获取
                    DiscountDetailActivity.startForResult(this, (MerchantDiscountBean) listAdapter.getData().get(position));
                    return;
                }
                getCouponCode(position);
                break;
        }
    }

    /**
     * Advances the page before the request, so onSuccess appends; the layout may be null.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        requestData(refreshLayout);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // A null layout is allowed here, as onActivityResult passes one; then only currentPage is
        // reset.
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        requestData(refreshLayout);
    }

    /**
     * 显示优惠码对话窗
     */
    public void showCounponCodeDialog(String title, String codeContent, final SameCityDialogUtils.DialogCallBack callBack) {
        // Inflated with no parent because the view becomes the whole content of a new Dialog.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clue_task_code, null);
        ((TextView) dialogView.findViewById(R.id.title_tv)).setText(title);
        ImageView qrcodeImage = dialogView.findViewById(R.id.qrcode_iv);
        TextView returnDescTv = dialogView.findViewById(R.id.desc_tv);
        returnDescTv.setText("请向商家展示优惠码");
        // Encodes codeContent as a 400 by 400 pixel QR bitmap and passes the launcher icon as the
        // logo bitmap.
        qrcodeImage.setImageBitmap(CodeCreator.createQRCode(codeContent, 400, 400,
                BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher)));

        final Dialog dialog = new Dialog(getContext(), R.style.DialogStyle);
        // Back press and outside taps do not close it; only close_iv dismisses it and then calls
        // onNegative when a callback was given.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);

        dialogView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onNegative();
                }
            }
        });

        Window window = dialog.getWindow();
        // The window can be null; when present it is made full width, wrap height and centred
        // before show.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);//进入,退出动画
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * 请求数据
     */
    private void requestData(RefreshLayout refreshLayout) {
        // Same request shape as the other lists: merchant id, current page and a page size of 15,
        // with the result handled on the main thread.
        ApiManager.getInstance().getCommunityApi().getMerchantPreferential(merchantId, currentPage, 15)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<MerchantDiscountBean>>>(getContext()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<MerchantDiscountBean>> baseResponse) {
                if (currentPage == 1) {
                    // On page 1 a non-empty result replaces the list and an empty one clears it
                    // and shows the no-data view.
                    if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                        listAdapter.setNewInstance(baseResponse.getData());
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);
                    } else {
                        listAdapter.setNewInstance(null);
                        listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据~"));
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                    }
                } else {
                    // A non-empty later page is appended; an empty one closes paging until the
                    // next refresh.
                    if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                        listAdapter.addData(baseResponse.getData());
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMore(true);
                    } else {
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                if (currentPage > 1) {
                    currentPage--;
                }
                // Both states are finished because the failed request may have been either a
                // refresh or a load-more.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 领取优惠码
     */
    private void getCouponCode(final int pos) {
        // The id is read from the row at pos now, and the same pos is used again when the response
        // arrives.
        String preferentialId = ((MerchantDiscountBean) listAdapter.getData().get(pos)).getPreferentialId();
        ApiManager.getInstance().getCommunityApi().getCouponCode(preferentialId)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<MerchantCouponCodeBean>>(getContext()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The loading indicator shown here is hidden in onFinish.
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse<MerchantCouponCodeBean> baseResponse) {
                // With data, the row is marked claimed ("1") and gets the code and scan action,
                // and only that row is redrawn; the next button tap then opens the detail. Without
                // data the user is asked to claim again.
                if (baseResponse.getData() != null) {
                    ((MerchantDiscountBean) listAdapter.getData().get(pos)).setGetSts("1");
                    ((MerchantDiscountBean) listAdapter.getData().get(pos)).setElecticketCode(baseResponse.getData().getElecticketCode());
                    ((MerchantDiscountBean) listAdapter.getData().get(pos)).setScanAct(baseResponse.getData().getScanAct());
                    listAdapter.notifyItemChanged(pos);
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
}
