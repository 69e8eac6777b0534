/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. initView
 * sets up the list and its button handling, and the base-class hook getData loads the first page.
 * Refresh and load-more both change the shared currentPage and then call requestData, which
 * fetches 15 records on an IO thread and hands the response to setData on the main thread. setData
 * either replaces or appends rows depending on whether currentPage is 1, and it closes the refresh
 * or load-more animation.
 */
package cn.ee.zms.business.pointsmall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.pointsmall.activity.LogisticsActivity;
import cn.ee.zms.business.pointsmall.adapter.ExchangeRecordListAdapter;
import cn.ee.zms.business.pointsmall.model.ExchangeRecordListRes;
import cn.ee.zms.config.Config;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with every request: getData and onRefresh reset it to 1,
     * onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    ExchangeRecordListAdapter listAdapter;
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired by name, so the string here must match the one passed to
        // onPageEnd in onPause.
        MobclickAgent.onPageStart("ExchangeRecordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExchangeRecordFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_record;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new ExchangeRecordListAdapter(new ArrayList<ExchangeRecordListRes>());
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The child-click listener below only fires for views registered here, so see_btn must be
        // added before clicks on it are handled.
        listAdapter.addChildClickViewIds(R.id.see_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.see_btn:
                        // The position indexes the adapter's current data list. A null or empty
                        // item_type does nothing, and so does any type that matches neither case
                        // below.
                        String item_type = listAdapter.getData().get(position).getItem_type();
                        if(!TextUtils.isEmpty(item_type)){
                            switch (item_type){
                                case "虚拟":
                                    String img_url = listAdapter.getData().get(position).getImg_url();
                                    String virtual_code = listAdapter.getData().get(position).getVirtual_code();
                                        // The dialog shows the row's image and virtual code. Its
                                        // positive button opens YouZanWebAct at
                                        // Config.Link.YZ_COUPON_PAGE, and its negative callback
                                        // does nothing here.
                                        DialogUtils.showCouponExchangeDialog(getContext(), img_url, virtual_code, new DialogUtils.DialogCallBack() {
                                            @Override
                                            public void onNegative() {
                                            }

                                            @Override
                                            public void onPositive() {
                                                YouZanWebAct.start(getContext(),Config.Link.YZ_COUPON_PAGE);
                                            }
                                        });
                                    break;


                                case "实物":
                                    // Passes the clicked row's order id to the logistics screen.
                                    LogisticsActivity.start(getContext(),listAdapter.getData().get(position).getOrderId());
                                    break;




                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
        currentPage = 1;
        // Clears any no-more-data state set earlier by finishLoadMoreWithNoMoreData, so load-more
        // works again once the list restarts from page 1.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, from page 2 this requests page 3. If that request fails, onFail puts
        // currentPage back to 2, so the next pull retries page 3.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // The parameter shadows the field, so this reset and any later calls in this method act on
        // the layout passed to the callback.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData(){
        // Asks for 15 records per page. The response is observed on the main thread, so setData
        // and onFail can update the views directly.
        ApiManager.getInstance().getPointsMallApi().getExchangeRecordList(currentPage, 15).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<ExchangeRecordListRes>>>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<List<ExchangeRecordListRes>> response) {
                setData(response);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // The two states are checked separately. Only a failed load-more rolls back the
                // page number, because a failed refresh is already on page 1.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                if(refreshLayout.isLoading()){
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void setData(BaseResponse<List<ExchangeRecordListRes>> response) {
        // Page 1 replaces the list, and any later page appends to it.
        if(currentPage == 1){
            if(response.getData() == null || response.getData().size() == 0){
                // An empty or null first page only sets the empty view with its message and leaves
                // the adapter's data as it is.
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无兑换记录"));
            }else {
                listAdapter.setNewInstance(response.getData());
            }
            refreshLayout.finishRefresh();
        }else {
            if(response.getData() == null || response.getData().size() == 0){
                // An empty later page also sets a plain empty view and marks the list as having no
                // more data, which stops further load-more until the next reset.
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                listAdapter.addData(response.getData());
                // Passing true ends the load-more as a success.
                refreshLayout.finishLoadMore(true);
            }

        }
    }
}
