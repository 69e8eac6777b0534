/*
 * Shows the community follow feed: a vertical list of activity entries under a header that holds a
 * horizontal list of recommended users. getData and pull-to-refresh reset currentPage to 1 and
 * request both the feed and the users; load-more advances the page and requests only the feed. On
 * the first page, each request shows cached data in onSubscribe, or a skeleton when there is no
 * cache. The network result then replaces it through setData or setUserData, which also write a
 * non-empty result back to the cache. A sticky scroll-to-top event scrolls the feed only when its
 * tab index matches this fragment's.
 */
package cn.ee.zms.business.community.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.adapter.FollowListAdapter;
import cn.ee.zms.business.community.adapter.FollowUserListAdapter;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.ListScrollToTopEvent;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.model.response.FollowListResp;
import cn.ee.zms.model.response.FollowUserListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CacheManager;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.UMUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.google.gson.Gson;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {
    /**
     * Used as the page name for MobclickAgent page start and end.
     */
    private static final String TAG = "FollowFragment";
    @BindView(R.id.recyclerView)
    RecyclerView followRv;
    /**
     * userRv and headerView are not bound by id; initView takes them from a separately inflated
     * header layout.
     */
    RecyclerView userRv;
    View headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    FollowListAdapter listAdapter;
    FollowUserListAdapter userListAdapter;
    RecyclerViewSkeletonScreen followSkeletonScreen;
    RecyclerViewSkeletonScreen userSkeletonScreen;
    /**
     * This is the 1-based feed page last requested. It is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private int currentPage = 1;
    /**
     * The tab index compared with ListScrollToTopEvent. It stays 0 when the no-argument
     * constructor is used.
     */
    private int fragmentIndex;

    public FollowFragment() {
    }

    public FollowFragment(int tabIndex) {
        this.fragmentIndex = tabIndex;

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d("FollowFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Logger.d("FollowFragment:onPause");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onListScrollToTopEvent(ListScrollToTopEvent listScrollToTopEvent) {
        // 滚动到顶部
        if (listScrollToTopEvent.getTabIndex() == fragmentIndex) {
            followRv.scrollToPosition(0);
        }

        // The sticky event is removed whether or not the index matched, so subscribers that
        // register later do not receive it again.
        EventBus.getDefault().removeStickyEvent(listScrollToTopEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_follow;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        followRv.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new FollowListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Entries whose actType is "art" open the recipe detail; every other type opens
                // the share detail. Both are keyed by the entry id.
                if ("art".equals(listAdapter.getData().get(position).getActType())) {
                    RecipeDetailActivity.start(getContext(), listAdapter.getData().get(position).getId());
                } else {
                    ShareDetailActivity.start(getContext(), listAdapter.getData().get(position).getId());
                }
            }
        });
        // The avatar must be registered as a child click view, or the child listener below never
        // fires for it.
        listAdapter.addChildClickViewIds(R.id.head_pic_iv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.head_pic_iv) {
                    SocialActivity.start(getContext(), listAdapter.getData().get(position).getTarMemId());
                }
            }
        });
        followRv.setAdapter(listAdapter);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_community_follow, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRv = headerView.findViewById(R.id.user_rv);
        TextView changeTV = headerView.findViewById(R.id.change_tv);
        ProgressBar progressBar = headerView.findViewById(R.id.progressBar);
        changeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTV.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The change button hides itself and shows a spinner until onFinish restores them.
                ApiManager.getInstance().getCommunityApi().getRecommendTalents()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<BaseResponse<List<DiscoveryResp.BoardsBean.BodyBean
                                .FreshStarsBean>>>(getContext()) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean>> commonResp) {

                                // A null or empty result keeps the recommended users already
                                // shown.
                                if (CommonUtils.listIsNotEmpty(commonResp.getData())) {
                                    userListAdapter.setNewInstance(commonResp.getData());
                                }
                            }


                            @Override
                            public void onFinish() {
                                changeTV.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }
        });
        userRv.setLayoutManager(layoutManager);
        userListAdapter = new FollowUserListAdapter(new ArrayList<>());
        userListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SocialActivity.start(getContext(), userListAdapter.getData().get(position).getMemId());
            }
        });
        userRv.setAdapter(userListAdapter);


        // The header is attached up front and stays visible above the empty view. setUserData
        // later re-attaches it or removes it, depending on whether any users came back.
        listAdapter.removeAllHeaderView();
        listAdapter.addHeaderView(headerView);
        listAdapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void getData() {
        currentPage = 1;
        requestData();
        requestUserData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so requestData reads the new value. onFail rolls
        // it back.
        currentPage++;
        requestData();

        Map<String, Object> map = new HashMap<>();
        map.put("source", "communityFollow");
        map.put("page", currentPage);
        UMUtils.eventStatistics(getContext(), UMUtils.EventID.get_more, map);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears any earlier finishLoadMoreWithNoMoreData so load-more works again after a
        // refresh.
        refreshLayout.resetNoMoreData();
        requestData();
        requestUserData();
    }

    private void requestData() {
        // Requests 15 entries per page.
        ApiManager.getInstance().getApi().getFollowList(currentPage, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<FollowListResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Cache and skeleton apply only to the first page; load-more keeps the
                        // current list untouched.
                        if (currentPage != 1) {
                            return;
                        }
                        // setData runs on the cache before any new skeleton exists, so its hide
                        // call cannot remove it. When there is no cache, setData(null) shows the
                        // empty view, and the skeleton is then laid over it until the network
                        // setData or onFail hides it.
                        followSkeletonScreen = null;
                        BaseResponse<List<FollowListResp>> commonResp = CacheManager.getCommunityFollowCache();
                        setData(commonResp);
                        if (commonResp == null) {
                            followSkeletonScreen = SkeletonUtils.getInstance()
                                    .show(followRv, listAdapter, R.layout.item_community_follow_list_skeleton);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FollowListResp>> listBaseResponse) {
                        setData(listBaseResponse);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed load-more restores the previous page number, so the next
                        // load-more asks for the same page again. A failed first page only removes
                        // the skeleton.
                        if (currentPage > 1) {
                            currentPage--;
                        } else {
                            SkeletonUtils.getInstance().hide(followSkeletonScreen);
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void requestUserData() {
        ApiManager.getInstance().getApi().getTalentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<FollowUserListResp>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        userSkeletonScreen = null;
                        // The user list is not paged, so the cache and skeleton apply on every
                        // request.
                        FollowUserListResp communityFollowTalentCache = CacheManager.getCommudnityFollowTalentCache();
                        setUserData(communityFollowTalentCache);
                        if (communityFollowTalentCache == null) {
                            userSkeletonScreen = SkeletonUtils.getInstance()
                                    .show(userRv, userListAdapter,
                                            R.layout.item_community_follow_user_list_skeleton);
                        }
                    }

                    @Override
                    public void onSuccess(FollowUserListResp followListResp) {

                        setUserData(followListResp);

                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed user request only stops the refresh and load indicators; the
                        // header keeps whatever setUserData last left.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void setUserData(FollowUserListResp followListResp) {
        // Only the first board's first body's freshStars list is used. For example,
        // boards=[{body=[{freshStars=[a,b]}]}] fills the header with a and b and caches the whole
        // response; an empty list at any level removes the header instead.
        if (followListResp != null
                && CommonUtils.listIsNotEmpty(followListResp.getBoards())
                && CommonUtils.listIsNotEmpty(followListResp.getBoards().get(0).getBody())
                && CommonUtils.listIsNotEmpty(followListResp.getBoards().get(0).getBody().get(0).getFreshStars())) {
            userListAdapter.setNewInstance(followListResp.getBoards().get(0).getBody().get(0).getFreshStars());
            // Re-adds the header in case an earlier call with empty data removed it.
            listAdapter.setHeaderView(headerView);
            SkeletonUtils.getInstance().hide(userSkeletonScreen);
            CacheManager.put(Config.SPKey.KEY_COMMUNITY_FOLLOW_USER_CACHE_DATA, followListResp);
        } else {
            listAdapter.removeAllHeaderView();
        }
    }

    private void setData(BaseResponse<List<FollowListResp>> listBaseResponse) {
        // On page 1, the first element's actives list replaces the feed and the whole response is
        // cached as JSON; empty input shows the empty view. Both paths finish the refresh and hide
        // the skeleton.
        if (currentPage == 1) {
            if (listBaseResponse != null && !CommonUtils.listIsEmpty(listBaseResponse.getData())
                    && !CommonUtils.listIsEmpty(listBaseResponse.getData().get(0).getActives())) {
                listAdapter.setNewInstance(listBaseResponse.getData().get(0).getActives());
                CacheManager.put(Config.SPKey.KEY_COMMUNITY_FOLLOW_CACHE_DATA,
                        new Gson().toJson(listBaseResponse));
            } else {
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            SkeletonUtils.getInstance().hide(followSkeletonScreen);
        } else {
            // Later pages append to the list. An empty page marks no more data, which blocks
            // further load-more until a refresh resets it.
            if (listBaseResponse != null && !CommonUtils.listIsEmpty(listBaseResponse.getData())
                    && !CommonUtils.listIsEmpty(listBaseResponse.getData().get(0).getActives())) {
                listAdapter.addData(listBaseResponse.getData().get(0).getActives());
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
