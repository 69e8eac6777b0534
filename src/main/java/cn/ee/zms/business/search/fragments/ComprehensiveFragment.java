/*
 * Shows community posts found for one search keyword in a two-column staggered grid, with paging,
 * pull-to-refresh and filter buttons. Two sort buttons (most popular, latest) act as a pair in
 * which exactly one is selected. Two type buttons (video, image-text) allow either one or neither.
 * Each button click calls autoRefresh, which reaches onRefresh and reloads from page 1.
 * requestData reads the button states to build the order and type parameters. setData replaces the
 * list or appends to it according to currentPage, and failed load-mores roll the page number back.
 */
package cn.ee.zms.business.search.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.adapter.RecommendListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.local.event.SearchListScrollToTopEvent;
import cn.ee.zms.model.response.ComprehensiveSearchResp;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tapping an item goes to the route given by its act value, and tapping a post's avatar or user
 * name opens that member's social page.
 */
public class ComprehensiveFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "ComprehensiveFragment";
    @BindView(R.id.most_popular_tv)
    TextView mostPopularTv;
    @BindView(R.id.latest_tv)
    TextView latestTv;
    @BindView(R.id.video_tv)
    TextView videoTv;
    @BindView(R.id.image_text_tv)
    TextView imageTextTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    RecommendListAdapter listAdapter;
    private String key;
    /**
     * 1-based page number: reset to 1 by getData and onRefresh, increased by onLoadMore, and
     * decreased when a load-more fails; setData uses it to decide between replacing and appending.
     */
    private int currentPage = 1;
    private int fragmentIndex;

    public ComprehensiveFragment() {
    }

    /**
     * The key and index are copied into the arguments bundle so initView can restore them after
     * Android recreates the fragment through the no-argument constructor.
     */
    public ComprehensiveFragment(String key, int fragmentIndex) {
        this.key = key;
        this.fragmentIndex = fragmentIndex;
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("fragmentIndex", fragmentIndex);
        setArguments(args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSearchListScrollToTopEvent(SearchListScrollToTopEvent event) {
        // Only the tab whose index matches scrolls, but the sticky event is removed in every case,
        // so it is not delivered again to fragments that register later.
        if (event.getTabIndex() == fragmentIndex) {
            recyclerView.smoothScrollToPosition(0);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ComprehensiveSearchFragment");
        Logger.d("ComprehensiveFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ComprehensiveSearchFragment");
        Logger.d("ComprehensiveFragment:onPause");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // Requires the arguments bundle from the two-argument constructor, since getArguments() is
        // used without a null check.
        key = getArguments().getString("key");
        fragmentIndex = getArguments().getInt("fragmentIndex");
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        listAdapter = new RecommendListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Router.jump(getContext(), false, listAdapter.getData().get(position).getAct());
            }
        });
        // Only these two views inside an item raise child-click callbacks, and both lead to the
        // same member page for that item's memId.
        listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.head_pic_iv:
                    case R.id.user_name_tv:
                        SocialActivity.start(getContext(), listAdapter.getData().get(position).getMemId());
                        break;
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
        // Starting with "most popular" selected establishes the rule, kept by onClick, that one
        // sort button is always selected, so requestData never sends a null order.
        mostPopularTv.setSelected(true);
    }

    @Override
    protected void getData() {
        // The blocking loader is shown only for the initial load; refresh and load-more use the
        // refresh layout's indicators.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
        currentPage = 1;
        requestData();
    }

    @OnClick({R.id.most_popular_tv, R.id.latest_tv, R.id.video_tv, R.id.image_text_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.most_popular_tv:
                // Tapping the sort button that is already selected returns early, which avoids a
                // reload and keeps one sort button selected.
                if (mostPopularTv.isSelected()) {
                    return;
                }
                mostPopularTv.setSelected(true);
                latestTv.setSelected(false);
                refreshLayout.autoRefresh();
                break;
            case R.id.latest_tv:
                if (latestTv.isSelected()) {
                    return;
                }
                mostPopularTv.setSelected(false);
                latestTv.setSelected(true);
                refreshLayout.autoRefresh();
                break;
            case R.id.video_tv:
                // The type buttons toggle and clear each other: with video selected, tapping
                // image-text turns video off and image-text on; tapping video again leaves both
                // off.
                videoTv.setSelected(!videoTv.isSelected());
                imageTextTv.setSelected(false);
                // autoRefresh starts the refresh animation, which calls onRefresh, so every filter
                // change reloads from page 1 with the new parameters.
                refreshLayout.autoRefresh();
                break;
            case R.id.image_text_tv:
                videoTv.setSelected(false);
                imageTextTv.setSelected(!imageTextTv.isSelected());
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Undoes the no-more-data state that setData sets on an empty later page, so load-more
        // works again after a refresh or filter change.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    private void requestData() {
        // Maps button states to request parameters, e.g. "latest" plus "video" gives order "time"
        // and objType "video"; with no type button selected, objType stays null.
        String order = null;
        if (mostPopularTv.isSelected()) {
            order = "hot";
        } else if (latestTv.isSelected()) {
            order = "time";
        }
        String objType = null;
        if (videoTv.isSelected()) {
            objType = "video";
        } else if (imageTextTv.isSelected()) {
            objType = "image";
        }
        // Page size is 20, and currentPage selects which page of results is requested.
        ApiManager.getInstance().getSearchApi()
                .comprehensiveSearch(order, objType, key, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ComprehensiveSearchResp>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ComprehensiveSearchResp> baseResponse) {
                        setData(baseResponse);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            // Lowering the page after a failed load-more makes the next attempt
                            // request the same page, e.g. a failed page 4 leaves currentPage at 3.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loader that getData may have shown; this also runs for
                        // refresh and load-more requests.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoading();
                        }
                    }
                });
    }

    private void setData(BaseResponse<ComprehensiveSearchResp> baseResponse) {
        if (currentPage == 1) {
            // A null response body, a null post list or an empty post list on page 1 all lead to
            // clearing the grid and showing the empty-view message.
            if (baseResponse.getData() != null && baseResponse.getData().getCommunityData() != null && baseResponse.getData().getCommunityData().size() != 0) {
                listAdapter.setNewInstance(baseResponse.getData().getCommunityData());
            } else {
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("未搜索到内容~"));
            }
            // Refresh is finished in both branches, so the pull indicator stops even when nothing
            // was found.
            refreshLayout.finishRefresh();
        } else {
            if (baseResponse.getData() != null && baseResponse.getData().getCommunityData() != null && baseResponse.getData().getCommunityData().size() != 0) {
                listAdapter.addData(baseResponse.getData().getCommunityData());
                refreshLayout.finishLoadMore(true);
            } else {
                // An empty later page keeps the existing posts and disables further load-more
                // until onRefresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
