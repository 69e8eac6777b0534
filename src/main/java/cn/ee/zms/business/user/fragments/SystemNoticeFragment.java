/*
 * Shows system notices as a paged list of 30 per page, with pull-to-refresh and load-more. Loading
 * is driven by visibility: each time the fragment becomes visible to the user it starts an
 * automatic refresh, which reaches onRefresh and then requestData and setData. setData takes the
 * next page number from the page field returned by the server. Tapping a notice hands its jump
 * value to Router.jump.
 */
package cn.ee.zms.business.user.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.user.adapter.MessageListAdapter;
import cn.ee.zms.model.response.MessageListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private MessageListAdapter listAdapter;
    /**
     * The page the next request asks for. onRefresh resets it to 1, and setData sets it from the
     * server's page number after a non-empty page.
     */
    private int nextPage = 1;

    private static final String TAG = "SystemNoticeFragment";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MessageListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each notice carries its own jump value, and Router.jump decides where the tap
                // leads.
                Router.jump(getContext(), false, listAdapter.getData().get(position).getJump());
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_msg;
    }

    /**
     * Left empty on purpose, because setUserVisibleHint starts the loading instead.
     */
    @Override
    protected void getData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can be called before the view exists and the fields are bound, so
            // a null refreshLayout just skips the refresh. Each later time the fragment becomes
            // visible triggers a new refresh.
            if (null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData(nextPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nextPage = 1;
        // This clears the no-more-data state that setData sets, so load-more works again after a
        // refresh.
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    private void requestData(int p) {
        // Asks for page p with 30 notices per page.
        ApiManager.getInstance().getApi().getMsgList(p, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MessageListResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MessageListResp>> response) {
                        setData(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Ends whichever indicator is still active. An empty or null response
                        // relies on this callback alone to stop the spinners.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<MessageListResp> resp) {
        // A null or empty outer list changes nothing, and nextPage keeps its value.
        if (resp == null || resp.size() == 0) {
            return;
        }
        // On page 1, only the empty view is set; the rows already in the adapter are not replaced.
        // On a later page, load-more is turned off until onRefresh.
        if (resp.get(0).getMessages() == null || resp.get(0).getMessages().size() == 0) {
            if (nextPage == 1) {
                //首页并且无数据，显示空布局
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("没有系统通知哦~"));
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (nextPage == 1) {
            // Page 1 replaces all rows, and later pages are appended.
            listAdapter.setNewInstance(resp.get(0).getMessages());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            listAdapter.addData(resp.get(0).getMessages());
        }
        try {
            // If the server reports page "2", nextPage becomes 3. A page value that is not a
            // number, null included, throws NumberFormatException, and the fallback just adds one
            // to the current value.
            nextPage = Integer.parseInt(resp.get(0).getPage()) + 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            nextPage += 1;
        }
    }
}
