/*
 * Shows one local-city topic page: a header with cover, title, participant count, brief and a
 * top-three ranking, above a paged list of posts, plus a floating join button. onCreate reads the
 * topic id from the intent, wires the toolbar actions and a scroll listener, shows a skeleton and
 * calls requestData. Each response goes to setData, which on page 1 builds the header and picks
 * one of two list adapters from the topic type, and on later pages appends. currentPage, key and
 * typeSearch are shared request state: refresh, search and the sort popup reset or change them
 * before requesting again, and load-more bumps the page, which onFail rolls back. Header view
 * fields are filled only once initHeader has run, so setHeaderData, the rank code and the header
 * click handlers depend on that order.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.community.adapter.TopicPageListAdapter;
import cn.ee.zms.business.community.adapter.TopicPageListAdapterV2;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.TopicDetailBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AnimUtils;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.lihang.ShadowLayout;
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
 * Serves as the refresh and load-more listener of refreshLayout and as the click listener for the
 * header views created in initHeader; the join button has its own ButterKnife handler, onClick1.
 */
public class LocalCityTopicActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, View.OnClickListener {

    private static final String TAG = "TopicActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.participate_in_btn)
    Button participateInBtn;
    @BindView(R.id.rootView)
    RelativeLayout rootView;//rootView 所有内容最大的布局文件id
    /**
     * 参与人
     */
    TextView participantsTv;
    /**
     * 专题简介，例如：xxxxxxxx
     */
    TextView topicBriefTv;
    /**
     * 专题封面图，从服务器返回
     */
    AppCompatImageView topicCoverIv;
    /**
     * Holds the ButterKnife binding made in onCreate; it is released in onDestroy after
     * super.onDestroy.
     */
    Unbinder unbinder;
    /**
     * initRecyclerView assigns one of these two adapters according to the topic type; setData
     * tries listAdapter first and falls back to listAdapterV2 when choosing where data goes.
     */
    private TopicPageListAdapter listAdapter;
    private TopicPageListAdapterV2 listAdapterV2;

    /**
     * 请求topicId，从上一个页面传递过来
     **/
    private String topicId;
    /**
     * 请求关键词
     **/
    private String key;
    /**
     * 请求类型（默认时间）
     **/
    private String typeSearch = "time";
    /**
     * topic页面上分类弹出框
     */
    private PopupWindow mPop;
    /**
     * 是否滑动状态
     */
    boolean isScroll = false;
    private ViewSkeletonScreen skeletonScreen;//skeletonScreen 骨架屏
    /**
     * 排行榜其内容部分布局
     */
    ShadowLayout rankInfoSly;
    /**
     * 排行榜标题布局
     */
    LinearLayout rankTitleLly;
    /**
     * The top-three avatar, name, hot-value and help views all belong to the header layout; they
     * stay null until initHeader runs on a page-1 response.
     */
    ImageView top1AvatarIv;
    ImageView top2AvatarIv;
    ImageView top3AvatarIv;
    TextView top1NameTv;
    TextView top2NameTv;
    TextView top3NameTv;
    TextView top1HotValueTv;
    TextView top2HotValueTv;
    TextView top3HotValueTv;
    /**
     * 热门Topic的排行榜顶部位置的更多（标题部分的更多）
     */
    TextView rankMoreTv;
    //话题题目
    TextView topicNameTv;
    //活动规则
    TextView topicRuleTv;
    //头部助力
    TextView top1HelpTv, top2HelpTv, top3HelpTv;

    /**
     * First entry of the response's topic list, set on each page-1 response that has topic data;
     * the toolbar actions and the header navigation clicks return early while it is still null.
     */
    TopicDetailBean.TopicDataBean topicDataBean;
    /**
     * 1-based page index sent with each request. onRefresh and search reset it to 1, onLoadMore
     * raises it, and onFail lowers it again when above 1, so a failed load-more retries the same
     * page.
     */
    private int currentPage = 1;

    /**
     * Rank list from the latest page-1 response with topic data; entries 0 to 2 feed the three
     * header slots and the three help buttons.
     */
    List<TopicDetailBean.RankDataBean> rankDataBean;


    /**
     * Launch helper; the topic id travels under the "topicId" extra that onCreate reads back.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, LocalCityTopicActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_city_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the next line, because refreshLayout is a ButterKnife field
        // that is null until bind runs.
        unbinder = ButterKnife.bind(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Null when the activity is started without the extra; the value is passed unchanged into
        // every request.
        topicId = getIntent().getStringExtra("topicId");
        initBase();
        init();
        // The skeleton covers rootView until a page-1 response with non-null data hides it in
        // setData, or a page-1 failure hides it in onFail.
        skeletonScreen = SkeletonUtils.getInstance().show(rootView, R.layout.layout_community_topic_skeleton); //显示骨架屏
        requestData();
    }


    /**
     * 初始化Toolbar按钮和搜索
     */
    private void initBase() {
        // Sort menu: ignored until topic data has loaded. The popup is built on the first tap and
        // reused afterwards, with "latest" preselected to match the default typeSearch of "time".
        setActionIb(R.mipmap.ic_menu_theme, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicDataBean == null) return;
                if (mPop == null) {
                    View convertView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
                    final TextView latestTv = (TextView) convertView.findViewById(R.id.latest_tv);
                    final TextView hotTv = (TextView) convertView.findViewById(R.id.hot_tv);
                    latestTv.setSelected(true);
                    latestTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPop.dismiss();
                            // Tapping the option that is already selected only closes the popup,
                            // so the list is not reloaded for an unchanged sort.
                            if (latestTv.isSelected()) return;
                            latestTv.setSelected(true);
                            hotTv.setSelected(false);
                            typeSearch = "time";
                            // autoRefresh ends in onRefresh, which resets to page 1 and requests
                            // again with the new sort type.
                            refreshLayout.autoRefresh();
                        }
                    });

                    hotTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPop.dismiss();
                            if (hotTv.isSelected()) return;
                            latestTv.setSelected(false);
                            hotTv.setSelected(true);
                            typeSearch = "hot";
                            refreshLayout.autoRefresh();
                        }
                    });
                    mPop = new PopupWindow(convertView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mPop.setOutsideTouchable(false);
                    mPop.setFocusable(true);
                }
                mPop.showAsDropDown(view);
            }
        });
        setActionIb2(R.mipmap.ic_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicDataBean == null) return;
                // Example: a cached member id "m1" and topic id "t9" give "memId=m1&topicId=t9",
                // which is appended after "?" to the share URL prefix.
                String shareUrlTemp = "memId=" + User.getCacheMemId() + "&topicId=" + topicDataBean.getTopicId();
                String shareUrl = Config.Link.SHARE_URL_PREFIX_LC_TOPIC_PAGE + "?" + shareUrlTemp;
                DialogUtils.showShareDialog(LocalCityTopicActivity.this, "LC_TOPIC",
                        topicDataBean.getKeyWord(),
                        topicDataBean.getDetail(),
                        topicDataBean.getTopImageUrl(),
                        shareUrl);
            }
        });
        setOnTitleBarSearchListener(new OnBaseTitleBarSearchLintener() {
            @Override
            public void onSearch(String searchText) {
                // The keyword stays in key, so later refreshes and load-more pages keep filtering
                // by it; resetting the page to 1 makes setData replace the list instead of
                // appending to it.
                key = searchText;
                currentPage = 1;
                requestData();
            }

            @Override
            public void onTextChanged(String newString) {

            }
        });
    }

    /**
     * The topic type "v1" gets a two-column staggered grid with TopicPageListAdapter; any other
     * value, null included, gets a vertical list with TopicPageListAdapterV2. Each call creates a
     * new adapter and attaches the given header after setAdapter.
     */
    private void initRecyclerView(View headerView, String topType) {
        if ("v1".equals(topType)) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            listAdapter = new TopicPageListAdapter(new ArrayList<>());
            // Keeps the header shown together with the empty view when the list has no items.
            listAdapter.setHeaderWithEmptyEnable(true);
            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The clicked position indexes the adapter's data list, and the item's act
                    // value is handed to Router for navigation.
                    Router.jump(LocalCityTopicActivity.this, false, listAdapter.getData().get(position).getAct());
                }
            });

            // Only taps on the author name or avatar reach the child listener, and both open that
            // member's social page.
            listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
            listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.head_pic_iv:
                        case R.id.user_name_tv:
                            SocialActivity.start(LocalCityTopicActivity.this, listAdapter.getData().get(position).getMemId());
                            break;
                    }
                }
            });

            recyclerView.setAdapter(listAdapter);
            // Clearing first leaves exactly one header on this adapter.
            listAdapter.removeAllHeaderView();
            listAdapter.addHeaderView(headerView);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            listAdapterV2 = new TopicPageListAdapterV2(new ArrayList<>());
            listAdapterV2.setHeaderWithEmptyEnable(true);
            listAdapterV2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Router.jump(LocalCityTopicActivity.this, false, listAdapterV2.getData().get(position).getAct());
                }
            });

            listAdapterV2.addChildClickViewIds(R.id.username_tv, R.id.avatar_iv);
            listAdapterV2.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.avatar_iv:
                        case R.id.username_tv:
                            SocialActivity.start(LocalCityTopicActivity.this, listAdapterV2.getData().get(position).getMemId());
                            break;
                    }
                }
            });

            recyclerView.setAdapter(listAdapterV2);
            listAdapterV2.removeAllHeaderView();
            listAdapterV2.addHeaderView(headerView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat animation that setData starts on the join button, before the
        // activity is torn down.
        AnimUtils.getInstance().cancelHeartBeatAnimation();
        super.onDestroy();
        unbinder.unbind();
    }

    protected void init() {
        // Dims the join button (alpha 100) while the user drags the list and restores alpha 255
        // when scrolling goes idle; isScroll makes the dimming call happen once per drag, not on
        // every drag state change.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                    ViewUtils.setAlpha(participateInBtn, 255);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isScroll) ViewUtils.setAlpha(participateInBtn, 100);
                    isScroll = true;
                }
            }
        });
    }

    /**
     * Http-主topic
     */
    private void requestData() {
        // Requests page currentPage with 15 items per page, filtered by key (null until a search)
        // and sorted by typeSearch; the call runs on the io scheduler and its callbacks on the
        // main thread.
        ApiManager.getInstance().getLocalCityApi().getTopicData(topicId, key, typeSearch, currentPage, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<TopicDetailBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TopicDetailBean> response) {
                        // setData also handles null data: on page 1 it shows the empty state, and
                        // on later pages it ends load-more.
                        setData(response.getData());
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Rolling the page back makes the next load-more ask for the same page
                        // again; on page 1 the skeleton is hidden instead, so the placeholder does
                        // not stay up after a failed first load.
                        if (currentPage > 1) {
                            currentPage--;
                        } else {
                            SkeletonUtils.getInstance().hide(skeletonScreen);
                        }
                        // Both indicators are checked because the failed request may have come
                        // from pull-to-refresh, load-more, a search or the first load.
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

    private void setData(TopicDetailBean data) {
        // The join button is shown and pulsed on every successful response, later pages included.
        ViewUtils.setViewVisible(participateInBtn);
        AnimUtils.getInstance().startHeartBeatAnimation(participateInBtn, 500, 1.0f, 0.9f);//动画
        // A page-1 response with topic data inflates a fresh header and creates a new adapter on
        // each refresh. Without topic data, a list with an unfilled header is set up only when no
        // adapter exists yet, so the empty view below can still be shown.
        if (currentPage == 1 && data != null) {
            if (CommonUtils.listIsNotEmpty(data.getTopicData())) {
                topicDataBean = data.getTopicData().get(0);
                initRecyclerView(initHeader(), topicDataBean.getTopicType());
                //设置Header相关
                setHeaderData();
                //设置排行榜相关
                rankDataBean = data.getRankData();
                setHeaderRankData();
            } else if (listAdapter == null && listAdapterV2 == null) {
                initRecyclerView(initHeader(), null);
            }
            SkeletonUtils.getInstance().hide(skeletonScreen);
        }
        // Page 1 replaces the list, and null or empty data clears it and shows the empty view.
        // Later pages append, and an empty page marks the end, so load-more stays off until
        // onRefresh resets it.
        if (currentPage == 1) {
            if (data != null && CommonUtils.listIsNotEmpty(data.getObjData())) {
                if (listAdapter != null) {
                    listAdapter.setNewInstance(data.getObjData());
                } else if (listAdapterV2 != null) {
                    listAdapterV2.setNewInstance(data.getObjData());
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.setNewInstance(null);
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
                } else if (listAdapterV2 != null) {
                    listAdapterV2.setNewInstance(null);
                    listAdapterV2.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
                }
            }
            refreshLayout.finishRefresh();
        } else {
            if (data != null && CommonUtils.listIsNotEmpty(data.getObjData())) {
                if (listAdapter != null) {
                    listAdapter.addData(data.getObjData());
                } else {
                    listAdapterV2.addData(data.getObjData());
                }
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void setHeaderData() {
        GlideUtils.loadDefault(this, topicCoverIv, topicDataBean.getTopImageUrl());
        topicNameTv.setText(topicDataBean.getKeyword());
        // The participant line is hidden when the count is empty, but its text is still set; for
        // example a count of "12" shows "12人参与".
        ViewUtils.setViewGone(participantsTv, TextUtils.isEmpty(topicDataBean.getMemCount()));
        participantsTv.setText(topicDataBean.getMemCount() + "人参与");
        topicBriefTv.setText(topicDataBean.getDetail());
    }

    /**
     * The whole rank section is hidden when the list is null or empty. Otherwise the slots are
     * filled for as many entries as exist, up to three, and any later slot keeps whatever the
     * freshly inflated header layout holds.
     */
    private void setHeaderRankData() {
        if (CommonUtils.listIsEmpty(rankDataBean)) {
            ViewUtils.setViewGone(rankTitleLly);
            ViewUtils.setViewGone(rankInfoSly);
        } else {
            ViewUtils.setViewVisible(rankTitleLly);
            ViewUtils.setViewVisible(rankInfoSly);
            //第一名
            top1NameTv.setText(rankDataBean.get(0).getNickname());
            top1HotValueTv.setText(rankDataBean.get(0).getHot());
            GlideUtils.loadCircle(this, top1AvatarIv, rankDataBean.get(0).getAvatarUrl());
            //第二名
            if (rankDataBean.size() > 1) {
                top2NameTv.setText(rankDataBean.get(1).getNickname());
                top2HotValueTv.setText(rankDataBean.get(1).getHot());
                GlideUtils.loadCircle(this, top2AvatarIv, rankDataBean.get(1).getAvatarUrl());
            }
            //第三名
            if (rankDataBean.size() > 2) {
                top3NameTv.setText(rankDataBean.get(2).getNickname());
                top3HotValueTv.setText(rankDataBean.get(2).getHot());
                GlideUtils.loadCircle(this, top3AvatarIv, rankDataBean.get(2).getAvatarUrl());
            }
        }
    }

    /**
     * Inflates a new header on every call and points every header field at it, so views from an
     * earlier header are no longer referenced. This activity is registered as click listener for
     * the cover, rule, more and three help views, which onClick handles.
     */
    private View initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_local_city_topic, null);
        topicCoverIv = (AppCompatImageView) headerView.findViewById(R.id.topic_cover_iv);//热门Topic-封面
        topicNameTv = (TextView) headerView.findViewById(R.id.topic_name_tv);//热门Topic-title
        topicRuleTv = (TextView) headerView.findViewById(R.id.detail_rule_tv);//热门Topic-活动规则
        participantsTv = (TextView) headerView.findViewById(R.id.participants_tv);//热门Topic-xxx人参与
        topicBriefTv = (TextView) headerView.findViewById(R.id.topic_brief_tv);//热门Topic-简介
        //排行榜
        rankTitleLly = (LinearLayout) headerView.findViewById(R.id.rank_title_lly);
        rankInfoSly = (ShadowLayout) headerView.findViewById(R.id.rank_info_sly);
        rankMoreTv = (TextView) headerView.findViewById(R.id.more_tv);
        //排行榜-前三名
        top1AvatarIv = (ImageView) headerView.findViewById(R.id.avatar_1_iv);
        top2AvatarIv = (ImageView) headerView.findViewById(R.id.avatar_2_iv);
        top3AvatarIv = (ImageView) headerView.findViewById(R.id.avatar_3_iv);

        top1NameTv = (TextView) headerView.findViewById(R.id.name_1_tv);
        top2NameTv = (TextView) headerView.findViewById(R.id.name_2_tv);
        top3NameTv = (TextView) headerView.findViewById(R.id.name_3_tv);
        top1HotValueTv = (TextView) headerView.findViewById(R.id.hot_value_1_tv);
        top2HotValueTv = (TextView) headerView.findViewById(R.id.hot_value_2_tv);
        top3HotValueTv = (TextView) headerView.findViewById(R.id.hot_value_3_tv);
        top1HelpTv = (TextView) headerView.findViewById(R.id.help_1_tv);
        top2HelpTv = (TextView) headerView.findViewById(R.id.help_2_tv);
        top3HelpTv = (TextView) headerView.findViewById(R.id.help_3_tv);

        topicRuleTv.setOnClickListener(this);
        rankMoreTv.setOnClickListener(this);
        topicCoverIv.setOnClickListener(this);

        top1HelpTv.setOnClickListener(this);
        top2HelpTv.setOnClickListener(this);
        top3HelpTv.setOnClickListener(this);

        return headerView;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; onFail lowers it again if the request fails.
        currentPage += 1;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData ended it.
        refreshLayout.resetNoMoreData();
        requestData();
    }

    /**
     * Acts only when AppUtils.isLogin passes: records an analytics event carrying the topic name,
     * then opens SendShareActivity in join-topic mode for this topic id.
     */
    @OnClick(R.id.participate_in_btn)
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.participate_in_btn: //参与话题按钮：首先判断是否登录，跳转发送热门话题界面
                if (AppUtils.isLogin(this, true)) {
                    // topicNameTv is null until a header has been inflated, so an empty name is
                    // sent in that case.
                    String topicName = topicNameTv == null ? "" : topicNameTv.getText().toString();
                    Map<String, Object> map = new HashMap<>();
                    map.put("topicName", topicName);
                    UMUtils.eventStatistics(this, UMUtils.EventID.topic_participate_in, map);
                    SendShareActivity.startWithTopic(this, topicId, topicName, SendShareActivity.TYPE_JOIN_TOPIC);
                }
                break;
        }
    }

    /**
     * Handles the header views: the navigation cases need topicDataBean loaded, and each help case
     * needs a passing login check and a rank entry at that slot's index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_cover_iv://热门Topic-封面：跳转封面对应页面
                if (topicDataBean != null)
                    Router.jump(this, false, topicDataBean.getTopImageAct());
                break;
            case R.id.detail_rule_tv://热门Topic-活动规则：跳转活动规则页面
                if (topicDataBean != null)
                    Router.jump(this, false, topicDataBean.getRuleAct());
                break;
            case R.id.more_tv://热门Topic排行榜：则跳转排行榜页面
                if (topicDataBean != null)
                    Router.jump(this, false, topicDataBean.getRankMoreAct());
                break;
            case R.id.help_1_tv://助力：第一名
                if (AppUtils.isLogin(this, true)) {
                    if (rankDataBean != null && rankDataBean.size() > 0)
                        assitance(0, rankDataBean.get(0).getMemId());
                }
                break;
            case R.id.help_2_tv://助力：第二名
                if (AppUtils.isLogin(this, true)) {
                    if (rankDataBean != null && rankDataBean.size() > 1)
                        assitance(1, rankDataBean.get(1).getMemId());
                }
                break;
            case R.id.help_3_tv://助力：第三名
                if (AppUtils.isLogin(this, true)) {
                    if (rankDataBean != null && rankDataBean.size() > 2)
                        assitance(2, rankDataBean.get(2).getMemId());
                }
                break;
        }
    }

    /**
     * Sends a help request for memId, with a loading indicator shown from subscribe to finish. On
     * success it shows the server's message and raises the shown hot value of slot pos by one
     * locally, without fetching again; pos 0, 1 and 2 map to the top1, top2 and top3 views.
     */
    private void assitance(int pos, String memId) {
        ApiManager.getInstance().getCommunityApi().userAssitance(memId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showTextShort(response.getMsg());
                        // 非数字的热度值按0处理
                        switch (pos) {
                            case 0: {
                                int hot1 = 0;
                                try {
                                    // Example: text "41" becomes "42"; text that does not parse,
                                    // such as "1.2k", is counted from 0 and so becomes "1".
                                    hot1 = Integer.parseInt(top1HotValueTv.getText().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                top1HotValueTv.setText(String.valueOf(++hot1));
                                break;
                            }
                            case 1: {
                                int hot2 = 0;
                                try {
                                    hot2 = Integer.parseInt(top2HotValueTv.getText().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                top2HotValueTv.setText(String.valueOf(++hot2));
                                break;
                            }
                            case 2: {
                                int hot3 = 0;
                                try {
                                    hot3 = Integer.parseInt(top3HotValueTv.getText().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                top3HotValueTv.setText(String.valueOf(++hot3));
                                break;
                            }
                        }
                    }
                });
    }
}
