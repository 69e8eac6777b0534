/*
 * Shows recipe search results for a keyword in a two-column staggered list, with sort buttons
 * (most popular or latest) and optional format filters (video or image-text). requestData reads
 * the selected buttons, fetches one 20-item page on an IO thread and passes the result to setData
 * on the main thread, which replaces the list for page 1 or appends later pages. currentPage is
 * shared by getData, onRefresh, onLoadMore and the failure callback, so each sets it before or
 * after requestData runs. Tapping a card opens the recipe detail, and tapping the author opens the
 * social page.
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
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.search.adapter.RecipeListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.local.event.SearchListScrollToTopEvent;
import cn.ee.zms.model.response.RecipeSearchResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipeFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "RecipeFragment";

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

    /**
     * Starts with an empty list that setData replaces; click handlers index its data list with the
     * adapter position, so the data and the shown rows must stay in step.
     */
    RecipeListAdapter listAdapter;
    /**
     * 1-based page number sent with every request; it is reset to 1 on first load and refresh,
     * incremented on load-more, and stepped back when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Search keyword sent with every page request; initView restores it from the arguments.
     */
    private String key;
    /**
     * Tab position of this fragment, compared with scroll-to-top events so only the addressed tab
     * scrolls.
     */
    private int fragmentIndex;

    public RecipeFragment() {
    }

    /**
     * The values also go into the arguments bundle because the platform re-creates fragments with
     * the no-argument constructor and restores only the arguments; initView reads them back from
     * there.
     */
    public RecipeFragment(String key, int fragmentIndex) {
        this.key = key;
        this.fragmentIndex = fragmentIndex;
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("fragmentIndex", fragmentIndex);
        setArguments(args);
    }

    /**
     * Sticky delivery means an event posted before this subscriber registers is still handed to it
     * once it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSearchListScrollToTopEvent(SearchListScrollToTopEvent event) {
        // 处理事件后移除
        if (event.getTabIndex() == fragmentIndex) {
            recyclerView.smoothScrollToPosition(0);
        }
        // The event is removed even when the tab index does not match, so a subscriber that
        // registers later does not replay an old scroll request.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent times how long this page stays
        // visible.
        MobclickAgent.onPageStart("RecipeSearchFragment");
        Logger.d(TAG + "----:" + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecipeSearchFragment");
        Logger.d(TAG + "----:" + "onPause");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // getArguments() must be non-null here, which holds when the fragment was built through
        // the two-argument constructor.
        key = getArguments().getString("key");
        fragmentIndex = getArguments().getInt("fragmentIndex");

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // This fragment takes both pull-to-refresh and load-more callbacks, and these drive the
        // page counter.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        listAdapter = new RecipeListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data list directly to get the article
                // id for the detail screen.
                String artId = listAdapter.getData().get(position).getArtId();
                RecipeDetailActivity.start(getContext(), artId);
            }
        });
        // Only the user name and avatar raise child clicks, and both open the author's social page
        // with the item's member id.
        listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.user_name_tv:
                    case R.id.head_pic_iv:
                        SocialActivity.start(getContext(), listAdapter.getData().get(position).getMemId());
                        break;
                }
            }
        });
        recyclerView.setAdapter(listAdapter);

        // 默认最热选中
        mostPopularTv.setSelected(true);
    }

    /**
     * The loading indicator is shown only when the host is a BaseActivity; onFinish in requestData
     * hides it again.
     */
    @Override
    protected void getData() {
        // 显示loading动画
        if (this.getActivity() instanceof BaseActivity)
            ((BaseActivity) this.getActivity()).showLoading();
        currentPage = 1;
        requestData();
    }

    /**
     * Sort buttons act as a radio pair, so tapping the one already selected does nothing. Format
     * buttons are optional toggles: tapping video while it is selected clears it and leaves no
     * format filter. Each change calls autoRefresh, which through the listener set in initView
     * reaches onRefresh and reloads from page 1.
     */
    @OnClick({R.id.most_popular_tv, R.id.latest_tv, R.id.video_tv, R.id.image_text_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.most_popular_tv:
                if (!mostPopularTv.isSelected()) {
                    mostPopularTv.setSelected(true);
                    latestTv.setSelected(false);
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.latest_tv:
                if (!latestTv.isSelected()) {
                    mostPopularTv.setSelected(false);
                    latestTv.setSelected(true);
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.video_tv:
                videoTv.setSelected(!videoTv.isSelected());
                imageTextTv.setSelected(false);
                refreshLayout.autoRefresh();
                break;
            case R.id.image_text_tv:
                videoTv.setSelected(false);
                imageTextTv.setSelected(!imageTextTv.isSelected());
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so requestData sends the next page; after page 1 this
        // asks for page 2.
        currentPage++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state set by finishLoadMoreWithNoMoreData so load-more works
        // again for the new result set.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    /**
     * Maps button state to query values: most popular gives "hot", latest gives "time", else null;
     * video gives "video", image-text gives "image", else null. With most popular and video
     * selected on page 2 the call sends ("hot", "video", key, 2, 20).
     */
    private void requestData() {
        String sortStr = null;
        if (mostPopularTv.isSelected()) sortStr = "hot";
        else if (latestTv.isSelected()) sortStr = "time";

        String formatStr = null;
        if (videoTv.isSelected()) formatStr = "video";
        else if (imageTextTv.isSelected()) formatStr = "image";

        // The network call runs on the IO scheduler and callbacks arrive on the main thread, where
        // the views and adapter can be touched.
        ApiManager.getInstance().getSearchApi().recipeSearch(sortStr, formatStr, key, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<RecipeSearchResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecipeSearchResp>> model) {
                        setData(model);
                    }

                    @Override
                    public void onFail(String code) {
                        // A failed load-more steps the page back: after a failed request for page
                        // 3, currentPage returns to 2 and the next load-more asks for page 3
                        // again. A failed refresh needs no change because the page is already 1.
                        super.onFail(code);
                        if (refreshLayout.isRefreshing())
                            refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) {
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the loading indicator that getData showed, using the same
                        // BaseActivity check.
                        if (getActivity() instanceof BaseActivity)
                            ((BaseActivity) getActivity()).dismissLoading();
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages append. The response is a list whose first element
     * carries the articles; any further elements are not read.
     */
    private void setData(BaseResponse<List<RecipeSearchResp>> model) {
        if (currentPage == 1) {
            if (CommonUtils.listIsNotEmpty(model.getData()) && CommonUtils.listIsNotEmpty(model.getData().get(0).getArticles())) {
                listAdapter.setNewInstance(model.getData().get(0).getArticles());
            } else {
                // With no articles, the list is cleared and an empty-state view with the
                // no-recipes message takes its place.
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("未搜索到菜谱~"));
            }
            // Ends the refresh animation in both the result case and the empty case.
            refreshLayout.finishRefresh();
        } else {
            if (CommonUtils.listIsNotEmpty(model.getData()) && CommonUtils.listIsNotEmpty(model.getData().get(0).getArticles())) {
                listAdapter.addData(model.getData().get(0).getArticles());
                refreshLayout.finishLoadMore(true);
            } else {
                // An empty later page ends paging: load-more stays disabled until onRefresh resets
                // it, and currentPage keeps the number of the empty page.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
