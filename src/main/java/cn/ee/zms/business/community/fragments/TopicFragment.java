/*
 * Shows a two-column staggered feed from getRecommendList, page by page, driven by pull-to-refresh
 * and load-more. currentPage is the shared state. Refresh resets it to 1, load-more increments it
 * before requesting, and setData uses it to decide between replacing the list and appending to it.
 * A click on an item goes to Router.jump with the item's act. A click on the avatar or name opens
 * SocialActivity for the item's member id. MobclickAgent page timing starts in onResume and ends
 * in onPause.
 */
package cn.ee.zms.business.community.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.community.adapter.RecommendListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number of the latest request, starting at 1. Page size is fixed at 15.
     */
    private int currentPage = 1;
    RecommendListAdapter listAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_recommend;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span opened in onResume, so each start has a matching end.
        MobclickAgent.onPageEnd("TopicFragment");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment itself handles both gestures, and each one calls requestData after
        // adjusting currentPage.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        listAdapter = new RecommendListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes straight into the adapter data, which has no header offset
                // here.
                RecommendListResp.CommunityDataBean item = listAdapter.getData().get(position);
                Router.jump(getContext(), false, item.getAct());
            }
        });

        // Child clicks are reported only for these two ids. Both go to the member's social page
        // below.
        listAdapter.addChildClickViewIds(R.id.user_name_tv,R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.head_pic_iv://头像
                    case R.id.user_name_tv://昵称
                        SocialActivity.start(getContext(),listAdapter.getData().get(position).getMemId());
                        break;
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void getData() {
        // autoRefresh plays the refresh animation and calls onRefresh, so the first load follows
        // the same path as a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request. onFail moves it back if the request fails.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData() {
        // The call runs on the io scheduler and results are delivered on the main thread, where
        // the adapter and refreshLayout may be touched.
        ApiManager.getInstance().getApi().getRecommendList(currentPage, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<RecommendListResp>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommendListResp> response) {
                        setData(response);


                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Checking both indicators stops whichever one is running, whether the
                        // failure came from a refresh or a load-more.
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

    private void setData(BaseResponse<RecommendListResp> response) {
        // currentPage 1 means this response answers a refresh. Null or empty data shows the empty
        // view; anything else replaces the list. Either way, the refresh indicator stops.
        if (currentPage == 1) {
            if (response.getData() == null || response.getData().getCommunityData() == null
                    || response.getData().getCommunityData().size() == 0) {
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(getContext(), "暂无数据哦~"));
            } else {
                listAdapter.setNewInstance(response.getData().getCommunityData());
            }
            refreshLayout.finishRefresh();
        } else {
            // For later pages, empty or missing data marks the end and blocks load-more until the
            // next refresh. Otherwise the items are appended. For example, a refresh loads 15,
            // page 2 brings the total to 30, and an empty page 3 ends loading.
            if (response.getData() == null || response.getData().getCommunityData() == null
                    || response.getData().getCommunityData().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(response.getData().getCommunityData());
                refreshLayout.finishLoadMore(true);
            }
        }
    }


}
