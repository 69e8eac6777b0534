/*
 * Shows a paged list of the user's coupons, filtered by the status string passed in the arguments
 * under "sts". initView wires the adapter, the click listeners and the refresh layout. getData
 * reads the status and starts an automatic refresh, so the first load goes through onRefresh and
 * requestData. Pull-to-refresh resets currentPage to 1 and load-more advances it, and requestData
 * asks for 15 items of that page. setData then replaces the list on page 1 (showing a
 * status-specific empty view if nothing came back) or appends later pages, and closes the matching
 * refresh or load-more state.
 */
package cn.ee.zms.business.localcity.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.localcity.activities.DiscountDetailActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.localcity.adapter.MyCouponListAdapter;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表fragment
 */
public class CouponListFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Status filter sent to the server and used to pick the empty-list text; it stays null when
     * the fragment has no arguments.
     */
    private String sts;
    private MyCouponListAdapter listAdapter;
    /**
     * 1-based page number shared by the listeners and setData; setData decides between replacing
     * and appending by comparing it with 1, so it must match the page the response answers.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lc_my_coupon_list;

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MyCouponListAdapter(new ArrayList<MerchantDiscountBean>());
        recyclerView.setAdapter(listAdapter);
        // Only views whose ids are registered here reach onItemChildClick; both ids lead to the
        // merchant page.
        listAdapter.addChildClickViewIds(R.id.merchant_avatar_iv, R.id.merchant_name_lly);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        // This fragment receives both pull-to-refresh and load-more callbacks from the same
        // layout.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is requested and the list stays empty.
        if (bundle != null) {
            sts = bundle.getString("sts");
            // Shows the refresh animation after a 300 ms delay and fires onRefresh, so the first
            // page is loaded through the same path as a manual pull.
            refreshLayout.autoRefresh(300);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's own data list; the element is cast because the data
        // list is read without its type.
        DiscountDetailActivity.start(getContext(), (MerchantDiscountBean) listAdapter.getData().get(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.merchant_name_lly:
            case R.id.merchant_avatar_iv:
                String merchantId = ((MerchantDiscountBean) listAdapter.getData().get(position)).getMerchantId();
                // The third argument is passed as null; the merchant page is opened by id only.
                MerchantActivity.start(getContext(), merchantId, null);
                break;

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so setData sees a value above 1 and appends
        // instead of replacing.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears a no-more-data flag set by an earlier empty page, so load-more works again after
        // a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Fixed page size of 15; the request runs on the io scheduler and the result comes back on
        // the main thread because setData touches views.
        ApiManager.getInstance().getLocalCityApi().getLcCouponList(sts, currentPage, 15)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<List<MerchantDiscountBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MerchantDiscountBean>> baseResponse) {
                        setData(baseResponse);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A failure may come from either a refresh or a load-more, so each active
                        // state is checked and stopped, or the spinner would stay up.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void setData(BaseResponse<List<MerchantDiscountBean>> baseResponse) {
        // Example: the first refresh has currentPage 1 and replaces the list; after two load-mores
        // currentPage is 3 and items are appended or paging is closed.
        if (currentPage == 1) {
            //第一页
            if (CommonUtils.listIsEmpty(baseResponse.getData())) {
                String emptyText;
                // Empty text depends on the status: "-1" means no expired coupons, "0" no unused
                // ones, "1" no used ones, and any other value falls back to a generic no-data
                // message.
                if ("-1".equals(sts)) {
                    emptyText = "暂无已过期的优惠券";
                } else if ("0".equals(sts)) {
                    emptyText = "暂无未使用的优惠券";
                } else if ("1".equals(sts)) {
                    emptyText = "暂无已使用的优惠券";
                } else {
                    emptyText = "暂无数据";
                }
                // Clearing the data lets the adapter show the empty view set on the next line.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(emptyText));
            } else {
                listAdapter.setNewInstance(baseResponse.getData());
            }
            refreshLayout.finishRefresh();
        } else {
            //非第一页
            if (CommonUtils.listIsEmpty(baseResponse.getData())) {
                // An empty later page stops load-more for good until onRefresh calls
                // resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(baseResponse.getData());
                refreshLayout.finishLoadMore(true);
            }
        }
    }
}
