/*
 * Shows a preview of the recommendation feed for the board code given to start, in a
 * pull-to-refresh list topped by a date and shortcut header. onCreate binds the views and builds
 * the adapter and header. getData then shows a skeleton, and requestData fetches the board.
 * setData turns "newart" entries into "art" rows, pre-selects the first theme object and replaces
 * the list. Reaching the end calls getMoreRecipes, which appends recipe rows and advances
 * currentPage; pull-to-refresh resets currentPage to 1 and reloads. Row and child clicks go to
 * Router actions, the recipe detail, or like/collect/follow requests whose success updates that
 * row's status in place.
 */
package cn.ee.zms.business.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.community.activities.TheLatestShareActivity;
import cn.ee.zms.business.community.adapter.RecommendListNewAdapter;
import cn.ee.zms.business.recipe.AllRecipesActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.activity.TalentListActivity;
import cn.ee.zms.model.response.HomeMoreRecipesRes;
import cn.ee.zms.model.response.RecommendBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UMUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  首页预览
 */
public class HomePreviewActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the rows shown in the list. Every click handler reads this data list by position, and
     * each successful requestData replaces it.
     */
    RecommendListNewAdapter listAdapter;
    /**
     * Next page number for getMoreRecipes. It starts at 1, goes up only after a non-empty page and
     * is reset to 1 by onRefresh; after two successful loads it is 3.
     */
    private int currentPage = 1;

    private Unbinder unbinder;

    /**
     * Read from the intent in getData and sent with every getRecommendList request.
     */
    private String conCode;

    /**
     * Shown once in getData; setData or a failed requestData hides it, but only while the adapter
     * list is still empty.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Stores conCode under the "conCode" extra, which getData reads back.
     */
    public static void start(Context context, String conCode) {
        Intent starter = new Intent(context, HomePreviewActivity.class);
        starter.putExtra("conCode", conCode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, which uses the bound refreshLayout and
        // recyclerView.
        unbinder = ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields.
        unbinder.unbind();
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This activity receives both the refresh callback and the load-more callback.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);

        listAdapter = new RecommendListNewAdapter(new ArrayList<RecommendBean.BoardsBean.BodyBean>());
        // Only taps on these child view ids reach onItemChildClick.
        listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.like_iv, R.id.collect_iv, R.id.tag_tv, R.id.follow_tv, R.id.more_rly);
        listAdapter.setOnItemChildClickListener(this);

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null type makes the string switch throw; the catch below swallows it, so the
                // tap does nothing.
                String type = listAdapter.getData().get(position).getType();
                try {
                    switch (type) {
                        case "v001":
                        case "v002":
                        case "v003":
                        case "v006":
                        case "v007":
                        case "v008":
                        case "v009":
                        case "v011":
                        case "v012":
                        case "v013":
                            // These types open the first object's action; an empty objs list
                            // throws and is caught below.
                            Router.jump(HomePreviewActivity.this, false, listAdapter.getData().get(position).getObjs().get(0).getAct());
                            break;
                        case "theme_v01":
                            //获取对应object(objs)中getSelected() = true 的getAct()并跳转
                            for (int j = 0; j < listAdapter.getData().get(position).getObjs().size(); j++) {
                                // Only the first selected object is opened. setData marks index 0
                                // as selected, so a freshly loaded theme row opens its first
                                // object.
                                if (listAdapter.getData().get(position).getObjs().get(j).isSelected()) {
                                    Router.jump(HomePreviewActivity.this, false, listAdapter.getData().get(position).getObjs().get(j).getAct());
                                    break;
                                }
                            }
                            break;
                        case "art":
                            // "art" rows come from setData and getMoreRecipes; a row with no
                            // article or an empty artId is ignored.
                            if (listAdapter.getData().get(position).getArticle() != null) {
                                String artId = listAdapter.getData().get(position).getArticle().getArtId();
                                if (!TextUtils.isEmpty(artId)) {
                                    RecipeDetailActivity.start(HomePreviewActivity.this, artId);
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
        // Inflated without a parent and added to the adapter as a header, so it sits above the
        // data rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_recommend_header, null);

        //处理日期
        int date = DateUtils.getMonth();
        int day = DateUtils.getCurrentDayOfMonth();
        TextView solarTermsTv = headerView.findViewById(R.id.solar_terms_tv);
        TextView dateTv = headerView.findViewById(R.id.date_tv);
        TextView lunarDateTv = headerView.findViewById(R.id.lunar_date_tv);

        TextView talentTv = headerView.findViewById(R.id.talent_tv);
        TextView recipeTv = headerView.findViewById(R.id.recipe_tv);
        TextView shareTv = headerView.findViewById(R.id.share_tv);
        TextView topicTv = headerView.findViewById(R.id.topic_tv);
        // The month number goes into solarTermsTv and the day of the month into dateTv.
        solarTermsTv.setText(String.valueOf(date));
        dateTv.setText(String.valueOf(day));

        lunarDateTv.setText(String.valueOf(day));

        talentTv.setOnClickListener(this);
        recipeTv.setOnClickListener(this);
        topicTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);

        listAdapter.addHeaderView(headerView);
    }

    protected void getData() {
        conCode = getIntent().getStringExtra("conCode");

        // The skeleton covers the list until the first data arrives or the request fails.
        skeletonScreen = SkeletonUtils.getInstance().show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);

        // Clears any no-more-data state left on the layout so that load more works again.
        refreshLayout.resetNoMoreData();

        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes currentPage itself rather than currentPage + 1, because the counter already holds
        // the next page to fetch.
        getMoreRecipes(currentPage);
        Map<String, Object> param = new HashMap<>();
        param.put("source", "communityRecommend");
        param.put("page", currentPage);
        // The event is logged when the request is made, before the result is known, with the page
        // that was asked for.
        UMUtils.eventStatistics(this, UMUtils.EventID.get_more, param);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before requestData so that the next load more starts again from page 1.
        currentPage = 1;
        refreshLayout.resetNoMoreData();
        requestData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tag_tv:
            case R.id.nickname_tv:
            case R.id.avatar_iv:
                // Tag, nickname and avatar all open the row's own action, not an object's action.
                Router.jump(this, false, listAdapter.getData().get(position).getAct());
                break;
            case R.id.like_iv:
                //点赞
                if (AppUtils.isLogin(this, true)) {
                    try {
                        // The id and status come from objs[0]. A missing objs list, or a null
                        // status that likeRecipes calls equals on, throws here and is caught, so
                        // no request goes out.
                        String likeSts = listAdapter.getData().get(position).getObjs().get(0).getLikeSts();
                        likeRecipes(position, listAdapter.getData().get(position).getObjs().get(0).getId(), likeSts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.collect_iv:
                //收藏
                if (AppUtils.isLogin(this, true)) {
                    try {
                        String favSts = listAdapter.getData().get(position).getObjs().get(0).getFavSts();
                        collectRecipes(position, listAdapter.getData().get(position).getObjs().get(0).getId(), favSts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.follow_tv:
                // Rows without an action are ignored, because the target member id comes from it.
                if (listAdapter.getData().get(position).getAct() != null) {
                    String focusSts = listAdapter.getData().get(position).getFocusSts();
                    String tarMemId = listAdapter.getData().get(position).getAct().getTarMemId();
                    // "1" means already followed, so "0" is sent to unfollow; any other value,
                    // null included, sends "1".
                    if ("1".equals(focusSts)) {
                        //取消关注
                        follow("0", tarMemId, position);
                    } else {
                        //关注
                        follow("1", tarMemId, position);
                    }
                }
                break;
            case R.id.more_rly:
                //更多
                int itemType = listAdapter.getData().get(position).getItemType();
                // Type 4 opens the row's action, type 5 only shows a toast, and other types do
                // nothing.
                if (itemType == 4) {
                    //更多美食
                    Router.jump(this, false, listAdapter.getData().get(position).getAct());
                } else if (itemType == 5) {
                    ToastUtil.showTextShort("新达人列表");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载更多美食
     *
     * @param page 页码
     */
    private void getMoreRecipes(int page) {
        // The page size is fixed at 15, and only the first element of the response data is read.
        ApiManager.getInstance().getApi().getHomeMoreRecipes(page, 15).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<HomeMoreRecipesRes>>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<List<HomeMoreRecipesRes>> model) {
                // A missing or empty level at any point counts as the end of the list.
                if (model.getData() != null && model.getData().size() > 0 && model.getData().get(0).getArticles() != null && model.getData().get(0).getArticles().size() > 0) {
                    List<RecommendBean.BoardsBean.BodyBean> newDatas = new ArrayList<>();
                    for (int i = 0; i < model.getData().get(0).getArticles().size(); i++) {
                        // Each article is wrapped as an "art" row, so onItemClick opens the recipe
                        // detail for it.
                        RecommendBean.BoardsBean.BodyBean bean = new RecommendBean.BoardsBean.BodyBean();
                        bean.setType("art");
                        bean.setArticle(model.getData().get(0).getArticles().get(i));
                        newDatas.add(bean);
                    }
                    listAdapter.addData(newDatas);
                    // Advances only after rows were added, so a failed or empty page is asked for
                    // again with the same number.
                    currentPage++;
                    refreshLayout.finishLoadMore(true);
                } else {
                    // This state lasts until resetNoMoreData runs in getData or onRefresh.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Marks the load as failed and leaves currentPage unchanged.
                refreshLayout.finishLoadMore(false);
            }
        });
    }


    /**
     * 关注/取消关注
     *
     * @param tarMemId 关注对象id
     * @param position
     */
    private void follow(String focusSts, String tarMemId, int position) {
        // The login check sits here as well, because the follow branch of onItemChildClick does
        // not check.
        if (AppUtils.isLogin(this, true)) {
            ApiManager.getInstance().getApi().follow(tarMemId, focusSts).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse model) {
                    // Stores the value just sent, so the next tap on the row sends the opposite
                    // value.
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

    /**
     * 烧菜/取消烧菜
     *
     * @param pos       列表位置
     * @param articleId 菜谱id
     * @param favSts    当前状态，为1时取消
     */
    private void collectRecipes(int pos, String articleId, String favSts) {
        // Toggles the status: "1" becomes "0" and anything else becomes "1"; favSts "0" sends "1".
        // A null favSts throws on equals.
        String collectSts = "1";
        if (favSts.equals(collectSts)) {
            collectSts = "0";
        }

        // Copied into a final local so the anonymous observer can use it.
        final String targetcollectSts = collectSts;
        ApiManager.getInstance().getApi().collectRecipes(articleId, collectSts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse model) {
                try {
                    // The local status changes only on success, so the icon follows what the
                    // server accepted.
                    listAdapter.getData().get(pos).getObjs().get(0).setFavSts(targetcollectSts);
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

    /**
     * 喜欢/取消喜欢
     *
     * @param pos       列表位置
     * @param articleId 菜谱id
     * @param favSts    当前状态，为1时取消
     */
    private void likeRecipes(int pos, String articleId, String favSts) {
        // Same toggle as collectRecipes, applied to the like status.
        String likeSts = "1";
        if (favSts.equals(likeSts)) {
            likeSts = "0";
        }

        final String targetLikeSts = likeSts;
        ApiManager.getInstance().getApi().likeRecipes(articleId, likeSts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse model) {
            try {
                listAdapter.getData().get(pos).getObjs().get(0).setLikeSts(targetLikeSts);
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

        // conCode is null if the extra was never set, and it is passed on unchanged.
        ApiManager.getInstance().getApi().getRecommendList(conCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<RecommendBean>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(RecommendBean model) {
                setData(model);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The skeleton exists only before the first data arrives, hence the check that the
                // list is empty.
                if (listAdapter.getData().size() == 0) {
                    SkeletonUtils.getInstance().hide(skeletonScreen);
                }
                // Stops whichever indicator is running.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void setData(RecommendBean bean) {
        // Same empty-list check as in onFail: the skeleton only covers a list that has never had
        // data.
        if (listAdapter.getData().size() == 0) {
            SkeletonUtils.getInstance().hide(skeletonScreen);
        }

        // Only the first board's body is used. A null bean, no boards or an empty body shows the
        // empty view instead.
        if (bean != null && !CommonUtils.listIsEmpty(bean.getBoards()) && !CommonUtils.listIsEmpty(bean.getBoards().get(0).getBody())) {
            for (int i = 0; i < bean.getBoards().get(0).getBody().size(); i++) {
                // The loop reads size on every pass, so the "art" rows appended here are visited
                // too, but they match neither branch. The "newart" entry itself stays in the list.
                // For example, a body of 3 with one "newart" holding 2 articles ends with 5 rows.
                if ("newart".equals(bean.getBoards().get(0).getBody().get(i).getType())) {
                    //newart字段，把该类型的对象单列为art type
                    for (int i1 = 0; i1 < bean.getBoards().get(0).getBody().get(i).getArticles().size(); i1++) {
                        RecommendBean.BoardsBean.BodyBean bean1 = new RecommendBean.BoardsBean.BodyBean();
                        bean1.setType("art");
                        bean1.setArticle(bean.getBoards().get(0).getBody().get(i).getArticles().get(i1));
                        bean.getBoards().get(0).getBody().add(bean1);
                    }
                }
                if ("theme_v01".equals(bean.getBoards().get(0).getBody().get(i).getType())) {
                    if (CommonUtils.listIsNotEmpty(bean.getBoards().get(0).getBody().get(i).getObjs())) {
                        // Pre-selects the first object so that a tap on a theme row has a target.
                        bean.getBoards().get(0).getBody().get(i).getObjs().get(0).setSelected(true);
                    }
                }
            }

            // Replaces the adapter's list with this body list, which the click handlers then index
            // into by position.
            listAdapter.setNewInstance(bean.getBoards().get(0).getBody());
        } else {
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
        }

        // Only the refresh indicator is finished here; load more finishes in getMoreRecipes.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        // Topic and share both open TheLatestShareActivity.
        switch (v.getId()) {
            case R.id.talent_tv:
                TalentListActivity.start(this);
                break;
            case R.id.recipe_tv:
                AllRecipesActivity.start(this);
                break;
            case R.id.topic_tv:
                TheLatestShareActivity.start(this);
                break;
            case R.id.share_tv:
                TheLatestShareActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String getBaseTitle() {
        return "首页预览";
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the refreshLayout and recyclerView ids bound to the fields.
        return R.layout.activity_home_preview;
    }
}
