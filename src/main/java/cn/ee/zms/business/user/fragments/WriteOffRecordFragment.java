/*
 * Pages through write-off records for the current merchant in a RecyclerView under a
 * SmartRefreshLayout. getData reads the "sts" argument and starts an automatic refresh. onRefresh
 * and onLoadMore set currentPage and call requestData, which asks the local city API for that page
 * and passes the result to setData. setData replaces the list on page 1, and on later pages it
 * either appends or marks that there is no more data. It shows an empty view whose text depends on
 * sts. refreshLayout is cleared in onDestroyView, and late callbacks use that null to tell that
 * the view is gone.
 */
package cn.ee.zms.business.user.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.user.adapter.WriteOffRecordListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.WriteOffRecordBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家优惠券核销记录：参数 "sts" 为 "1"（已核销）或 "0"（领取未核销），按当前商家分页加载
 */
public class WriteOffRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Sent as the page size. The returned count is never compared with it, so the end of the data
     * is only detected when a later page comes back empty.
     */
    private static final int PAGE_SIZE = 15;

    private SmartRefreshLayout refreshLayout;
    private WriteOffRecordListAdapter listAdapter;
    private String sts;
    /**
     * The 1-based number of the last page requested. onFail steps it back when a later page fails.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write_off_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.write_off_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.write_off_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new WriteOffRecordListAdapter(new ArrayList<WriteOffRecordBean.ElecticketBean>());
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        sts = bundle != null ? bundle.getString("sts") : null;
        // After a 300 ms delay the automatic refresh calls onRefresh, which loads page 1.
        refreshLayout.autoRefresh(300);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears any earlier no-more-data state so that load-more works again after a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request is sent. If the request fails, onFail steps it back so the
        // same page is requested next time.
        currentPage++;
        requestData();
    }

    private void requestData() {
        String merchantId = User.getMerchantId();
        if (TextUtils.isEmpty(merchantId)) {
            // 不是商家账号，没有记录可查
            setData(1, null);
            return;
        }
        // The page number is copied into a final local because currentPage can change before the
        // response arrives. If a refresh resets currentPage to 1 while a page 3 load is pending,
        // the late response is still handled as page 3.
        final int page = currentPage;
        ApiManager.getInstance().getLocalCityApi().getWriteOffRecordList(merchantId, sts, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<WriteOffRecordBean>>(getContext()) {
                    @Override
                    public void onSuccess(BaseResponse<WriteOffRecordBean> response) {
                        List<WriteOffRecordBean.ElecticketBean> list = null;
                        if (response != null && response.getData() != null) {
                            list = response.getData().getElecticket();
                        }
                        setData(page, list);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Only later pages are rolled back, so a failed page 1 stays at 1.
                        if (page > 1) {
                            currentPage--;
                        }
                        if (refreshLayout == null) {
                            return;
                        }
                        // Both states are checked because the failed request may have come from a
                        // refresh or from a load-more. Passing false marks that attempt as failed.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(false);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    private void setData(int page, List<WriteOffRecordBean.ElecticketBean> list) {
        if (refreshLayout == null) {
            // 视图已销毁
            return;
        }
        if (page == 1) {
            if (CommonUtils.listIsEmpty(list)) {
                listAdapter.setNewInstance(null);
                // An sts of "1" selects the written-off text. Any other value, including null,
                // selects the text for coupons that were claimed but not yet written off.
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("1".equals(sts) ? "暂无核销记录" : "暂无领取未核销的优惠券"));
            } else {
                listAdapter.setNewInstance(list);
            }
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsEmpty(list)) {
                // An empty later page is the only end-of-data signal. Load-more stays off until
                // the next refresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(list);
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this reference makes setData and onFail skip responses that arrive after the
        // view has been destroyed.
        refreshLayout = null;
    }
}
