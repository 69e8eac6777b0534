/*
 * Shows a paged feed of the latest community posts in a two-column staggered grid, with
 * pull-to-refresh and load-more. getData and onRefresh reset to page 1, onLoadMore moves to the
 * next page, and all three go through requestData, which fetches 20 items and passes the response
 * to setData. setData replaces the list for page 1 and appends for later pages. currentPage is
 * shared between these paths: load-more advances it before the request and a failed request steps
 * it back. A sticky scroll-to-top event scrolls the list only when its tab index equals this
 * fragment's index.
 */
package cn.ee.zms.business.community.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.adapter.RecommendListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.local.event.ListScrollToTopEvent;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.UMUtils;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {

    private static final String TAG = "LatestFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    RecommendListAdapter listAdapter;

    /**
     * One-based page of the most recent request; after a failed load-more it points back at the
     * last page that loaded.
     */
    private int currentPage = 1;

    /**
     * Tab index this instance answers scroll-to-top events for; the no-argument constructor leaves
     * it 0.
     */
    private int fragmentIndex;

    /**
     * Placeholder shown by getData and hidden once the first page succeeds or fails.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;

    public LatestFragment() {
    }

    public LatestFragment(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_recommend;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d(TAG + ":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Logger.d(TAG + ":onPause");
    }

    /**
     * Being sticky, an event posted before this subscriber registers is still delivered when it
     * does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onListScrollToTopEvent(ListScrollToTopEvent event) {
        //去除粘性事件
        if (event.getTabIndex() == fragmentIndex) {
            recyclerView.scrollToPosition(0);
        }
        // Removed whether or not the index matched, so subscribers that register later do not
        // receive it again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Two vertical columns; items keep their own heights instead of being aligned in rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        listAdapter = new RecommendListAdapter(new ArrayList<>());
        // The position indexes the adapter's current data, so it stays valid across replaced and
        // appended pages.
        listAdapter.setOnItemClickListener((adapter, view, position) ->
                Router.jump(getContext(), false, listAdapter.getData().get(position).getAct()));
        // Child clicks fire only for registered ids; the avatar and the name both open the
        // poster's social page by member id.
        listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.head_pic_iv:
                case R.id.user_name_tv:
                    SocialActivity.start(getContext(), listAdapter.getData().get(position).getMemId());
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void getData() {
        // Covers the list with skeleton rows until the first page resolves.
        skeletonScreen = SkeletonUtils.getInstance().show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);
        currentPage = 1;
        // Clears the no-more-data state a short last page may have set, so load-more works again.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request: at page 3, a load-more requests page 4; if that fails,
        // onFail steps back to 3.
        currentPage++;
        requestData();
        // Analytics record the page just requested.
        Map<String, Object> map = new HashMap<>();
        map.put("source", "communityLatest");
        map.put("page", currentPage);
        UMUtils.eventStatistics(getContext(), UMUtils.EventID.get_more, map);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData() {
        // Fixed page size of 20; the network call runs on the IO scheduler and results arrive on
        // the main thread, so setData can touch views.
        ApiManager.getInstance().getApi().getLatestList(currentPage, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onFail(String message) {
                        super.onFail(message);
                        // Only a load-more failure rolls the page back; a first-page failure keeps
                        // page 1 and removes the skeleton instead.
                        if (currentPage > 1) {
                            currentPage--;
                        } else {
                            SkeletonUtils.getInstance().hide(skeletonScreen);
                        }
                        // Stops whichever indicator is running, since the failed request may have
                        // come from either gesture.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(BaseResponse<RecommendListResp> response) {
        try {
            // Page 1 replaces all data; a null body, null list or empty list leaves an empty list
            // with an empty-state view.
            if (currentPage == 1) {
                if (null == response.getData() || null == response.getData().getCommunityData() || response.getData().getCommunityData().size() == 0) {
                    listAdapter.setNewInstance(new ArrayList<>());
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
                } else {
                    listAdapter.setNewInstance(response.getData().getCommunityData());
                }
                // The skeleton is hidden only after the new data is set.
                refreshLayout.finishRefresh();
                SkeletonUtils.getInstance().hide(skeletonScreen);
            } else {
                // An empty later page marks the end of the feed, and load-more stays off until
                // resetNoMoreData runs.
                if (null == response.getData() || null == response.getData().getCommunityData() || response.getData().getCommunityData().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    listAdapter.addData(response.getData().getCommunityData());
                    // Items are appended after the existing ones, so earlier pages stay visible.
                    refreshLayout.finishLoadMore(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
