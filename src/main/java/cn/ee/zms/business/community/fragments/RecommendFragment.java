/*
 * Shows the community recommendation feed: a RecyclerView of feed cards under a header that
 * carries the solar term, today's dates and four shortcut links, plus a floating bar with the same
 * four shortcuts that appears once the header scrolls away. requestData first paints any cached
 * RecommendBean from CacheManager, or a skeleton when there is none, and then hands the server
 * response to setData, which caches it, expands article groups and fills the adapter. Pull-up
 * loading appends article cards page by page through getMoreRecipes, with currentPage holding the
 * next page number; pull-down refresh resets it. Item and child clicks go to Router or to activity
 * start methods, and the follow, like and collect toggles call the API and write the flipped
 * status into the item only on success. A sticky scroll-to-top event scrolls the list back when
 * its tab index equals fragmentIndex.
 */
package cn.ee.zms.business.community.fragments;

import static cn.ee.zms.utils.CommonUtils.listIsEmpty;
import static cn.ee.zms.utils.CommonUtils.listIsNotEmpty;
import static cn.ee.zms.utils.ViewUtils.setViewGone;
import static cn.ee.zms.utils.ViewUtils.setViewVisible;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.activities.TheLatestShareActivity;
import cn.ee.zms.business.community.activities.TopicListActivity;
import cn.ee.zms.business.community.adapter.RecommendListNewAdapter;
import cn.ee.zms.business.recipe.AllRecipesActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.business.user.activity.TalentListActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.ListScrollToTopEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.HomeMoreRecipesRes;
import cn.ee.zms.model.response.RecommendBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CacheManager;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.LunarDateUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.UMUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//社区推荐Fragment
public class RecommendFragment extends BaseEventFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener, View.OnClickListener {
    /**
     * Serves both as the page name for MobclickAgent page timing and as the prefix of log lines.
     */
    private static final String TAG = "RecommendFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.floating_bar_lly)
    LinearLayout floatingBarLly;

    /**
     * Holds the feed cards as BodyBean items; setData swaps in a whole new list, and
     * getMoreRecipes appends to the end.
     */
    RecommendListNewAdapter listAdapter;
    /**
     * Tab index compared with ListScrollToTopEvent; it stays 0 when the no-argument constructor is
     * used.
     */
    private int fragmentIndex;

    /**
     * Set only when requestData finds no cached data; otherwise it stays null for that request.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Next page number to request on load-more; onRefresh puts it back to 1, and a failed
     * load-more steps it back by one.
     */
    private int currentPage = 1;

    public RecommendFragment() {
    }

    /**
     * Stores the tab index that onListScrollToTopEvent checks incoming events against.
     */
    public RecommendFragment(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so that each visible period of the page is timed.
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
     * Sticky delivery on the main thread, so an event posted before this fragment registered still
     * reaches it and recyclerView can be touched directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onListScrollToTopEvent(ListScrollToTopEvent event) {
        if (event.getTabIndex() == fragmentIndex) {
            recyclerView.scrollToPosition(0);
        }
        // The sticky event is removed whether or not the tab matched, so the same event is not
        // delivered again when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more must be switched on for onLoadMore to be called; refresh is handled by the
        // same listener.
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // The adapter starts empty; setData later replaces this list with the body of the first
        // board.
        listAdapter = new RecommendListNewAdapter(new ArrayList<RecommendBean.BoardsBean.BodyBean>());
        // Only the views registered here send clicks to onItemChildClick; a child id missing from
        // this list never reaches that switch.
        listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.like_iv, R.id.home_newart_head_iv, R.id.home_newart_name_tv, R.id.collect_iv, R.id.tag_tv, R.id.follow_tv, R.id.more_rly, R.id.change_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // Any exception while reading the item, such as a null type or an empty list,
                    // is caught below, so a click on a malformed card does nothing.
                    switch (listAdapter.getData().get(position).getType()) {
                        // All of these card types open the act of their first obj, and only when
                        // the objs list is non-empty.
                        case "v001":
                        case "v002":
                        case "v003":
                        case "v006":
                        case "v007":
                        case "v008":
                        case "v009":
                        case "v011":
                        case "v012":
                            if (listIsNotEmpty(listAdapter.getData().get(position).getObjs()))
                                Router.jump(getContext(), false, listAdapter.getData().get(position).getObjs().get(0).getAct());
                            break;
                        case "v013":
                            if (listIsNotEmpty(listAdapter.getData().get(position).getObjs())) {
                                // The poster index is one value shared by the adapter and cycled
                                // by change_tv, so the click opens the poster that is currently
                                // shown.
                                int currentPosterIndex = listAdapter.getCurrentPosterIndex();
                                Router.jump(getContext(), false, listAdapter.getData().get(position).getObjs().get(currentPosterIndex).getAct());
                            }
                            break;
                        case "theme_v01":
                            if (listIsNotEmpty(listAdapter.getData().get(position).getObjs())) {
                                // Opens the first selected obj only; setData marks obj 0 as
                                // selected, so a fresh theme card opens its first entry.
                                for (int i = 0; i < listAdapter.getData().get(position).getObjs().size(); i++) {
                                    if (listAdapter.getData().get(position).getObjs().get(i).isSelected()) {
                                        Router.jump(getContext(), false, listAdapter.getData().get(position).getObjs().get(i).getAct());
                                        break;
                                    }
                                }

                            }
                            break;
                        case "art":
                            // Article cards open the recipe detail only when they have an article
                            // with a non-empty artId.
                            if (listAdapter.getData().get(position).getArticle() != null) {
                                String artId = listAdapter.getData().get(position).getArticle().getArtId();
                                if (!TextUtils.isEmpty(artId)) {
                                    RecipeDetailActivity.start(getContext(), artId);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(listAdapter);

        //apply header
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_header, null);
        TextView solarTermsTv = headerView.findViewById(R.id.solar_terms_tv);
        TextView dateTv = headerView.findViewById(R.id.date_tv);
        TextView lunarDateTv = headerView.findViewById(R.id.lunar_date_tv);
        TextView recipeTv = headerView.findViewById(R.id.recipe_tv);
        TextView topicTv = headerView.findViewById(R.id.topic_tv);
        TextView talentTv = headerView.findViewById(R.id.talent_tv);
        TextView shareTv = headerView.findViewById(R.id.share_tv);

        String solarTerms = LunarDateUtils.getCurrentSolarTerms();
        if (TextUtils.isEmpty(solarTerms)) {
            setViewGone(solarTermsTv);
        } else {
            setViewVisible(solarTermsTv);
            // Places each character on its own line so the term reads vertically; for a
            // two-character term "AB" the text becomes "A", a line break, then "B", with no break
            // after the last character.
            StringBuilder solarTermsWrap = new StringBuilder();
            for (int i = 0; i < solarTerms.length(); i++) {
                solarTermsWrap.append(solarTerms.charAt(i));
                if (i != solarTerms.length() - 1) {
                    solarTermsWrap.append("\n");
                }
            }
            solarTermsTv.setText(solarTermsWrap.toString());
        }
        dateTv.setText(DateUtils.getCurrentDate());
        lunarDateTv.setText(LunarDateUtils.getCurrentGanZhiDate());
        recipeTv.setOnClickListener(this);
        topicTv.setOnClickListener(this);
        talentTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);

        // After this call the header takes adapter position 0, which the scroll listener below
        // relies on.
        listAdapter.addHeaderView(headerView);

        // 监听RecyclerView滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Header可见时隐藏悬浮栏，否则显示
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    setViewGone(floatingBarLly);
                } else {
                    setViewVisible(floatingBarLly);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The first load uses the same path as a pull-down refresh, cache-first paint included.
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_recommend;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Post-increment: with currentPage at 1, page 1 is requested and currentPage becomes 2, so
        // the statistics event below reports 2.
        getMoreRecipes(currentPage++);
        Map<String, Object> map = new HashMap<>();
        map.put("source", "communityRecommend");
        map.put("page", currentPage);
        UMUtils.eventStatistics(getContext(), UMUtils.EventID.get_more, map);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        // Clears the no-more-data state that getMoreRecipes may have set, so load-more works again
        // after a refresh.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.follow_tv:
                //关注或取消关注
                if (listAdapter.getData().get(position).getAct() != null) {
                    String focusSts;
                    focusSts = listAdapter.getData().get(position).getFocusSts();
                    String tarMemId = listAdapter.getData().get(position).getAct().getTarMemId();
                    if ("1".equals(focusSts)) {
                        focusSts = "0";
                        follow(focusSts, tarMemId, position);
                    } else {
                        focusSts = "1";
                        follow(focusSts, tarMemId, position);
                    }
                }
                break;
            case R.id.avatar_iv:
            case R.id.nickname_tv:
            case R.id.tag_tv:
                Router.jump(getContext(), false, listAdapter.getData().get(position).getAct());
                break;
            case R.id.more_rly:
                // Type 4 cards route through their act, type 5 cards open the member's social page
                // by memId, and any other type ignores the click.
                int itemType = listAdapter.getData().get(position).getItemType();
                if (4 == itemType) {
                    Router.jump(getContext(), false, listAdapter.getData().get(position).getAct());
                } else if (5 == itemType) {
                    String memId = listAdapter.getData().get(position).getMemId();
                    SocialActivity.start(getContext(), memId);
                }
                break;
            case R.id.change_tv:
                // Cycles the shared poster index modulo the poster count; with 3 posters, index 2
                // goes back to 0. The whole list is redrawn because the index is shared by every
                // card.
                if (listIsNotEmpty(listAdapter.getData().get(position).getObjs())) {
                    int posterSize = listAdapter.getData().get(position).getObjs().size();
                    int index = listAdapter.getCurrentPosterIndex();
                    listAdapter.setCurrentPosterIndex((index + 1) % posterSize);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.like_iv:
                //点赞/取消点赞
                if (AppUtils.isLogin(getContext(), true)) {
                    try {
                        String likeSts = "";
                        likeSts = listAdapter.getData().get(position).getObjs().get(0).getLikeSts();
                        likeRecipes(position, listAdapter.getData().get(position).getObjs().get(0).getId(), likeSts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.collect_iv:
                //收藏/取消收藏
                if (AppUtils.isLogin(getContext(), true)) {
                    try {
                        String favSts = "";
                        favSts = listAdapter.getData().get(position).getObjs().get(0).getFavSts();
                        collectRecipes(position, listAdapter.getData().get(position).getObjs().get(0).getId(), favSts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.home_newart_head_iv:
            case R.id.home_newart_name_tv:
                // Both the avatar and the name of an article card open the author's social page,
                // and only when the card has an article.
                HomeDataRes.BoardsBean.BodyBean.ArticlesBean article = listAdapter.getData().get(position).getArticle();
                if (article != null) {
                    SocialActivity.start(getContext(), listAdapter.getData().get(position).getArticle().getTarMemId());
                }
        }
    }

    /**
     * Requests 15 entries per page and uses only the first element of the response list; each of
     * its articles becomes an "art" card so the item click opens it as a recipe.
     */
    private void getMoreRecipes(int pageIdx) {
        ApiManager.getInstance().getApi().getHomeMoreRecipes(pageIdx, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<HomeMoreRecipesRes>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<HomeMoreRecipesRes>> response) {
                        List<HomeMoreRecipesRes> data = response.getData();
                        if (data != null && data.size() > 0) {
                            HomeMoreRecipesRes homeMoreRecipesRes = data.get(0);

                            if (homeMoreRecipesRes.getArticles() != null && homeMoreRecipesRes.getArticles().size() > 0) {
                                List<RecommendBean.BoardsBean.BodyBean> list = new ArrayList<>();
                                for (int i = 0; i < homeMoreRecipesRes.getArticles().size(); i++) {
                                    RecommendBean.BoardsBean.BodyBean bean = new RecommendBean.BoardsBean.BodyBean();
                                    bean.setType("art");
                                    bean.setArticle(homeMoreRecipesRes.getArticles().get(i));//新文章
                                    list.add(bean);
                                }
                                listAdapter.addData(list);
                                // Success with articles keeps load-more enabled; an empty result
                                // or a missing articles list ends loading with no more data, which
                                // onRefresh clears again.
                                refreshLayout.finishLoadMore(true);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Moves the counter back so the next load-more asks for the same page
                        // again; it never goes below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    //关注与取消关注
    private void follow(String focusSts, String tarMemId, int position) {
        // The login check is made here rather than by the caller; the loading dialog opens on
        // subscribe and closes in onFinish.
        if (AppUtils.isLogin(getContext(), true)) {
            ApiManager.getInstance().getApi().follow(tarMemId, focusSts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            showLoading();
                        }

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // Writes the new status only after the server succeeds, into the item
                            // at the position captured at click time.
                            listAdapter.getData().get(position).setFocusSts(focusSts);
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }

    }

    private void collectRecipes(int pos, String articleId, String collectSts) {
        // Target status is the opposite of the current one: "1" becomes "0", anything else becomes
        // "1".
        String targetFavSts = "1";
        if ("1".equals(collectSts)) {
            targetFavSts = "0";
        } else {
            targetFavSts = "1";
        }
        // The target is reassigned above, so it is not effectively final; this copy is what the
        // anonymous observer can capture.
        String targetcollectSts = targetFavSts;
        ApiManager.getInstance().getApi().collectRecipes(articleId, targetFavSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        try {
                            // On success only the first obj of the card is updated; if the list
                            // changed meanwhile and that obj is gone, the exception is caught.
                            RecommendBean.BoardsBean.BodyBean.ObjsBean data = listAdapter.getData().get(pos).getObjs().get(0);
                            data.setFavSts(targetcollectSts);
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void likeRecipes(int pos, String articleId, String likeSts) {
        // Like uses the same flip rule as collect: "1" becomes "0", anything else becomes "1".
        String likeStsTarget = "1";
        if ("1".equals(likeSts)) {
            likeStsTarget = "0";
        } else {
            likeStsTarget = "1";
        }
        // Effectively final copy for the observer, for the same reason as in collectRecipes.
        String finalLikeStsTarget = likeStsTarget;
        ApiManager.getInstance().getApi().likeRecipes(articleId, likeStsTarget)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        try {
                            RecommendBean.BoardsBean.BodyBean.ObjsBean data = listAdapter.getData().get(pos).getObjs().get(0);
                            data.setLikeSts(finalLikeStsTarget);
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void requestData() {
        ApiManager.getInstance().getApi().getRecommendList("APP-homeConfig-2.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<RecommendBean>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Cleared for each request, so only a skeleton shown by this request is
                        // later hidden.
                        skeletonScreen = null;
                        // The cached bean is painted at once on subscribe, before the network
                        // answers, so the list is not blank while loading.
                        RecommendBean recommendBean = (RecommendBean) CacheManager.get(Config.SPKey.KEY_COMMUNITY_RECOMMEND_CACHE_DATA);
                        setData(recommendBean);
                        // With no cache, setData has just set the empty view, and the skeleton is
                        // shown over the list until data or an error arrives.
                        if (recommendBean == null) {
                            skeletonScreen = SkeletonUtils.getInstance().show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);
                        }
                    }

                    @Override
                    public void onSuccess(RecommendBean bean) {
                        // Server data replaces whatever the cache painted and becomes the new
                        // cache.
                        setData(bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On failure the skeleton is hidden and any running refresh or load is
                        // ended, so the spinners do not hang; cached content, if painted, stays.
                        SkeletonUtils.getInstance().hide(skeletonScreen);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(RecommendBean recommendBean) {
        // The skeleton is hidden only while the adapter has no items, so a list already filled
        // from the cache is left as it is.
        if (listAdapter.getData().size() == 0) {
            SkeletonUtils.getInstance().hide(skeletonScreen);
        }
        // Needs at least one board with a non-empty body; only the first board is ever used.
        if (recommendBean != null && !listIsEmpty(recommendBean.getBoards()) && !listIsEmpty(recommendBean.getBoards().get(0).getBody())) {
            // Stored under the same key that requestData reads for its first paint.
            CacheManager.put(Config.SPKey.KEY_COMMUNITY_RECOMMEND_CACHE_DATA, recommendBean);
            // The size is read again on every pass, so the "art" cards appended below are visited
            // too; their type is not "newart", so they are not expanded again. For example, a body
            // of 3 items with one "newart" group of 2 articles ends with 5 items, the group item
            // still included.
            for (int i = 0; i < recommendBean.getBoards().get(0).getBody().size(); i++) {
                if (("newart").equals(recommendBean.getBoards().get(0).getBody().get(i).getType())) {
                    //說明是新文章
                    for (int j = 0; j < recommendBean.getBoards().get(0).getBody().get(i).getArticles().size(); j++) {
                        RecommendBean.BoardsBean.BodyBean bean = new RecommendBean.BoardsBean.BodyBean();
                        bean.setType("art");
                        bean.setArticle(recommendBean.getBoards().get(0).getBody().get(i).getArticles().get(j));//新文章
                        recommendBean.getBoards().get(0).getBody().add(bean);
                    }
                }
                //默认选中第一项主题
                if (("theme_v01").equals(recommendBean.getBoards().get(0).getBody().get(i).getType()) && listIsNotEmpty(recommendBean.getBoards().get(0).getBody().get(i).getObjs())) {
                    recommendBean.getBoards().get(0).getBody().get(i).getObjs().get(0).setSelected(true);
                }
            }
            // The first board's body list itself becomes the adapter's data, with the expanded
            // articles at its end.
            listAdapter.setNewInstance(recommendBean.getBoards().get(0).getBody());
        } else {
            // Shown when the bean, its boards or the first body is null or empty; the adapter data
            // is left unchanged.
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
        }
        // Ends a pull-down refresh in both branches, whether or not data arrived.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recipe_tv:
                AllRecipesActivity.start(getContext());
                break;
            case R.id.topic_tv:
                TopicListActivity.start(getContext());
                break;
            case R.id.talent_tv:
                TalentListActivity.start(getContext());
                break;
            case R.id.share_tv:
                TheLatestShareActivity.start(getContext());
                break;
        }
    }

    @OnClick({R.id.recipe_iv,R.id.topic_iv,R.id.talent_iv,R.id.share_iv})
    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.recipe_iv:
                AllRecipesActivity.start(getContext());
                break;
            case R.id.topic_iv:
                TopicListActivity.start(getContext());
                break;
            case R.id.talent_iv:
                TalentListActivity.start(getContext());
                break;
            case R.id.share_iv:
                TheLatestShareActivity.start(getContext());
                break;
        }
    }
}
