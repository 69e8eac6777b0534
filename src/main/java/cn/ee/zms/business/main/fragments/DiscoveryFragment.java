/*
 * Shows the discovery tab: a pull-to-refresh list of content boards, with a rotating search hint
 * bar above it that leads to the search screen. Each load, whether the first one from getData or a
 * pull-down refresh, first puts the cached response on screen, or a skeleton placeholder when
 * nothing is cached, and then replaces it with the network response. setData is the single path
 * onto the screen. It uses only the first board, moves that board's searchBox item into the notice
 * bar, hands the remaining items to the adapter and writes the response back to the cache.
 * Page-view events go to Umeng as the fragment resumes, pauses, shows or hides.
 */
package cn.ee.zms.business.main.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.adapter.DiscoveryAdapter;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.search.SearchActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CacheManager;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.widget.NoticeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = "DiscoveryFragment";

    @BindView(R.id.root_lly)
    LinearLayout rootLly;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_bar)
    RelativeLayout searchBar;
    @BindView(R.id.search_notice)
    NoticeView noticeView;
    @BindView(R.id.discovery_rv)
    RecyclerView recyclerView;
    DiscoveryAdapter adapter;

    /**
     * Placeholder shown over the refresh layout while no data is on screen. It stays null when the
     * cache supplied data.
     */
    private ViewSkeletonScreen skeletonScreen;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.e("DiscoveryFragment------onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Logger.e("DiscoveryFragment------onPause");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("DiscoveryFragment------onHiddenChanged:" + (hidden ? "隐藏" : "展示"));
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Top padding is the status bar height plus 5dp. For example, a 72px status bar at 3x
        // density gives about 72 + 15 = 87px.
        rootLly.setPadding(0, DisplayUtils.getStatusHeight(getContext()) + DisplayUtils.dp2px(getContext(), 5), 0, 0);
        //是否开启加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        //搜索通知栏
        noticeView.setTextColor(R.color.colorTextGray);
        noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void onNotieClick(int position, String title) {
                SearchActivity.start(getContext());
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new DiscoveryAdapter(new ArrayList<>());
        // Only the hot topic "more" link is registered, so no other child view clicks reach this
        // listener.
        adapter.addChildClickViewIds(R.id.hot_topic_more_tv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.hot_topic_more_tv) {
                    try {
                        // The item at position is cast to BodyBean. Any cast or lookup failure is
                        // only printed, so a bad tap does nothing.
                        DiscoveryResp.BoardsBean.BodyBean bean = (DiscoveryResp.BoardsBean.BodyBean) adapter.getData().get(position);
                        Router.jump(getContext(), false,bean.getCornerAct());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.search_bar})
    public void onClick(View view) {
        if (view.getId() == R.id.search_bar) {
            SearchActivity.start(getContext());
        }
    }

    @Override
    protected void getData() {
        getDiscoverData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDiscoverData();
    }

    private void getDiscoverData() {
        // The request runs on an IO thread and its results arrive on the main thread, where
        // setData touches views.
        ApiManager.getInstance().getSearchApi()
                .getDiscoverData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<DiscoveryResp>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe runs on the subscribing thread before the request goes out,
                        // so cached content appears at once.
                        super.onSubscribe(disposable);
                        // Clearing the handle first means that only a skeleton shown by this load
                        // is hidden later.
                        skeletonScreen = null;
                        DiscoveryResp resp = (DiscoveryResp) CacheManager.get(Config.SPKey.KEY_DISCOVER_PAGE_CACHE_DATA);
                        setData(resp);
                        if (resp == null) {
                            skeletonScreen = SkeletonUtils.getInstance().show(refreshLayout, R.layout.fragment_discovery_skeleton);
                        }
                    }

                    @Override
                    public void onSuccess(DiscoveryResp resp) {
                        setData(resp);
                    }

                    @Override
                    public void onFinish() {
                        SkeletonUtils.getInstance().hide(skeletonScreen);
                        // The spinner is ended only when a pull-down started this load. The first
                        // load from getData has none.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void setData(DiscoveryResp resp) {
        // An empty response, board list or first-board body changes nothing. Any skeleton stays up
        // until onFinish hides it.
        if (resp == null || !CommonUtils.listIsNotEmpty(resp.getBoards())
                || !CommonUtils.listIsNotEmpty(resp.getBoards().get(0).getBody())) {
            return;
        }

        DiscoveryResp.BoardsBean.BodyBean searchBoardBean = null;
        // Only the first searchBox item is taken. For example, the body [banner, searchBox, topic]
        // matches at i = 1: that item is removed, the loop stops, and the adapter gets [banner,
        // topic]. Stopping right after the remove also keeps the index from running past the
        // shortened list.
        for (int i = 0; i < resp.getBoards().get(0).getBody().size(); i++) {
            if ("searchBox".equals(resp.getBoards().get(0).getBody().get(i).getType())) {
                searchBoardBean = resp.getBoards().get(0).getBody().remove(i);
                break;
            }
        }

        // Its text list feeds the notice bar, and tapping any notice opens search.
        if (searchBoardBean != null && CommonUtils.listIsNotEmpty(searchBoardBean.getText())) {
            noticeView.addNotice(searchBoardBean.getText());
        }

        // setNewInstance replaces the adapter's list with this body list.
        adapter.setNewInstance(resp.getBoards().get(0).getBody());

        SkeletonUtils.getInstance().hide(skeletonScreen);
        // The stored response is the one just edited, so the cached copy no longer holds the
        // searchBox item.
        CacheManager.put(Config.SPKey.KEY_DISCOVER_PAGE_CACHE_DATA, resp);
    }
}
