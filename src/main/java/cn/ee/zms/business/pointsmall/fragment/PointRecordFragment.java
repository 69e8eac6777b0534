/*
 * Shows the user's points records as a paged list with pull-to-refresh and load-more. getData and
 * onRefresh restart at page 1, and onLoadMore moves to the next page. All three call requestData,
 * whose result setData either uses to replace the list (page 1) or appends to it. On failure,
 * onFail closes the animation that is running.
 */
package cn.ee.zms.business.pointsmall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.pointsmall.adapter.PointRecordListAdapter;
import cn.ee.zms.business.pointsmall.model.PointRecordListRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PointRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number shared by the callbacks. A failed load-more decrements it, so the same
     * page is requested on the next try.
     */
    private int currentPage = 1;
    PointRecordListAdapter listAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PointRecordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PointRecordFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_record;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new PointRecordListAdapter(new ArrayList<PointRecordListRes>());
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        Logger.e("PointRecordFragment---initView");
    }

    @Override
    protected void getData() {
        Logger.e("PointRecordFragment---getData");

        currentPage = 1;
        // Clears the no-more-data flag, so load-more is possible again after the end of the list
        // was reached.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // From page 1, this requests page 2. If the request fails, onFail lowers currentPage back
        // to 1.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // The parameter shadows the field, so the reset acts on the layout passed to the callback.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData(){
        // Fetches 15 records per page on an IO thread and delivers them on the main thread, where
        // setData touches the views.
        ApiManager.getInstance().getPointsMallApi().getPointRecordList(currentPage, 15).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<PointRecordListRes>>>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<List<PointRecordListRes>> response) {
                setData(response);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                // Only the load-more case rolls the page back, because a failed refresh already
                // sits on page 1.
                if(refreshLayout.isLoading()){
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void setData(BaseResponse<List<PointRecordListRes>> response) {
        if(currentPage == 1){
            if(response.getData() == null || response.getData().size() == 0){
                // An empty or null first page only sets the empty view with its message. Existing
                // adapter data is not replaced.
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无积分记录"));
            }else {
                listAdapter.setNewInstance(response.getData());
            }
            refreshLayout.finishRefresh();
        }else {
            if(response.getData() == null || response.getData().size() == 0){
                // An empty later page marks the end of the list without changing the rows already
                // shown.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                listAdapter.addData(response.getData());
                refreshLayout.finishLoadMore(true);
            }

        }
    }
}
