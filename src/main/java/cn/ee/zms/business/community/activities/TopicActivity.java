/*
 * Shows one topic's page: a header with cover, name, participant count and brief sits above a
 * paged list of posts that can be refreshed, paged, sorted by newest or hottest, and shared. Every
 * load goes through requestData, which fetches the page in currentPage with the sort in
 * typeSearch. setData then handles the response: on page 1 it rebuilds the list layout and adapter
 * from the returned topic type and fills the header, and on any page it replaces or appends the
 * posts. The refresh layout's refresh and load-more callbacks move currentPage, and a failed fetch
 * moves it back. The bottom button opens the compose screen for joining the topic after a login
 * check.
 */
package cn.ee.zms.business.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.ViewSkeletonScreen;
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
 * 话题页
 */
public class TopicActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {
	private static final String TAG = "TopicActivity";
	
	@BindView(R.id.rootView)
	RelativeLayout rootView;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.participate_in_btn)
	Button participateInBtn;
	/**
	 * Each page-1 load that carries topic data builds one of these two adapters, chosen by topic
	 * type. setData writes to listAdapter when it is non-null and otherwise to listAdapterV2.
	 */
	private TopicPageListAdapter listAdapter;
	private TopicPageListAdapterV2 listAdapterV2;
	Unbinder unbinder;
	
	private String topicId;
	/**
	 * This sort key is sent with every request. Only the sort popup changes it, and the popup then
	 * triggers a refresh.
	 */
	private String typeSearch = "time"; // time最新分享 hot 最热
	
	/**
	 * Stays null until a page-1 response carries topic data. Both toolbar actions do nothing while
	 * it is null.
	 */
	TopicDetailBean.TopicDataBean topicDataBean;
	
	/**
	 * These header views are reassigned each time initRecyclerView inflates a new header, and are
	 * null before the first list build.
	 */
	AppCompatImageView topicCoverIv;
	TextView topicNameTv;
	TextView participantsTv;
	TextView topicBriefTv;
	
	/**
	 * Created on the first menu tap and reused afterwards, so the selected option persists between
	 * openings.
	 */
	private PopupWindow mPop;
	private ViewSkeletonScreen skeletonScreen;
	
	/**
	 * Passes the topic id as the "topicId" extra, which onCreate reads back and sends with every
	 * page request.
	 */
	public static void start(Context context, String topicId) {
		Intent intent = new Intent(context, TopicActivity.class);
		intent.putExtra("topicId", topicId);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before any use of the @BindView fields below.
		unbinder = ButterKnife.bind(this);
		refreshLayout.setOnRefreshLoadMoreListener(this);
		topicId = getIntent().getStringExtra("topicId");
		setActionIb(R.mipmap.ic_menu_theme, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// There is no topic until the first load succeeds, so the sort menu stays closed
				// until then.
				if (topicDataBean == null) return;
				if (mPop == null) {
					View popView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
					TextView latestTv = popView.findViewById(R.id.latest_tv);
					TextView hotTv = popView.findViewById(R.id.hot_tv);
					
					// Newest is the initial selection, which matches the default value of
					// typeSearch.
					latestTv.setSelected(true);
					latestTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPop.dismiss();
							// Tapping the option that is already selected only closes the popup.
							// Otherwise the selection flips, the sort key changes, and autoRefresh
							// drives onRefresh, which restarts from page 1.
							if (!latestTv.isSelected()) {
								latestTv.setSelected(true);
								hotTv.setSelected(false);
								typeSearch = "time";
								refreshLayout.autoRefresh();
							}
						}
					});
					hotTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPop.dismiss();
							if (!hotTv.isSelected()) {
								latestTv.setSelected(false);
								hotTv.setSelected(true);
								typeSearch = "hot";
								refreshLayout.autoRefresh();
							}
						}
					});
					
					mPop = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
				// Example: cached member id 42 and topic id 7 give memId=42&topicId=7, which is
				// appended after a question mark to the topic-page prefix.
				String param = "memId=" + User.getCacheMemId() + "&topicId=" + topicDataBean.getTopicId();
				String shareUrl = Config.Link.SHARE_URL_PREFIX_TOPIC_PAGE + "?" + param;
				
				DialogUtils.showShareDialog(TopicActivity.this,
						"TOPIC",
						topicDataBean.getKeyWord(),
						topicDataBean.getDetail(),
						topicDataBean.getTopImageUrl(),
						shareUrl);
			}
		});
		
		init();
		// The skeleton covers rootView until setData hides it after the first successful response.
		skeletonScreen = SkeletonUtils.getInstance().show(rootView, R.layout.layout_community_topic_skeleton);
		// Called directly rather than through autoRefresh, so the first load runs with currentPage
		// still at 1.
		requestData();
	}
	
	/**
	 * Inflates a fresh header and a fresh adapter on each call. "v1" selects a two-column
	 * staggered grid with TopicPageListAdapter; any other value, including null, selects a
	 * single-column list with TopicPageListAdapterV2. Setting the adapter replaces whatever list
	 * was shown before.
	 */
	private void initRecyclerView( String topicType) {
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_topic_page, null);
		topicCoverIv = headerView.findViewById(R.id.topic_cover_iv);
		topicNameTv = headerView.findViewById(R.id.topic_name_tv);
		participantsTv = headerView.findViewById(R.id.participants_tv);
		topicBriefTv = headerView.findViewById(R.id.topic_brief_tv);
		if("v1".equals(topicType)){
			StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			listAdapter = new TopicPageListAdapter(new ArrayList<>());
			// Keeps the header visible above the empty view when the list holds no posts.
			listAdapter.setHeaderWithEmptyEnable(true);
			listAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
					// Each post carries its own action string, which Router resolves into the next
					// screen.
					Router.jump(TopicActivity.this, false, listAdapter.getData().get(position).getAct());
				}
			});
			// Tapping the avatar or user name opens that member's social page instead of the post.
			listAdapter.addChildClickViewIds(R.id.user_name_tv, R.id.head_pic_iv);
			listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					switch (view.getId()) {
						case R.id.head_pic_iv:
						case R.id.user_name_tv:
							SocialActivity.start(TopicActivity.this, listAdapter.getData().get(position).getMemId());
							break;
					}
				}
			});
			recyclerView.setAdapter(listAdapter);
			listAdapter.removeAllHeaderView();
			listAdapter.addHeaderView(headerView);
			
		}else{
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
			listAdapterV2 = new TopicPageListAdapterV2(new ArrayList<>());
			listAdapterV2.setHeaderWithEmptyEnable(true);
			listAdapterV2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
					Router.jump(TopicActivity.this, false, listAdapterV2.getData().get(position).getAct());
				}
			});
			// The single-column items use different view ids for the avatar and user name, so the
			// child-click ids differ from the grid branch.
			listAdapterV2.addChildClickViewIds(R.id.username_tv, R.id.avatar_iv);
			listAdapterV2.setOnItemChildClickListener(new OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					switch (view.getId()) {
						case R.id.avatar_iv:
						case R.id.username_tv:
							SocialActivity.start(TopicActivity.this, listAdapterV2.getData().get(position).getMemId());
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
		// The heart-beat animation started in setData runs on participateInBtn, so it is cancelled
		// before unbinding nulls that field.
		AnimUtils.getInstance().cancelHeartBeatAnimation();
		unbinder.unbind();
		super.onDestroy();
	}
	
	/**
	 * Tracks whether a drag is under way, so the button is dimmed once per gesture rather than on
	 * every state change.
	 */
	boolean isScroll = false;
	
	protected void init() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//不滚动
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// The button returns to full opacity once scrolling stops. The settling state
					// in between leaves the alpha as it was.
					isScroll = false;
					ViewUtils.setAlpha(participateInBtn, 255);
				}
				//拖动
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					// While the user drags the list, the button is dimmed to alpha 100 out of 255.
					if (!isScroll) {
						ViewUtils.setAlpha(participateInBtn, 100);
					}
					isScroll = true;
				}
			}
		});
	}
	
	
	/**
	 * One-based page index; each request asks for 15 posts.
	 */
	private int currentPage = 1;
	
	private void requestData() {
		// The request runs on the io scheduler and its callbacks run on the main thread, so they
		// can touch views directly.
		ApiManager.getInstance().getCommunityApi().getTopicPage(topicId, typeSearch, currentPage, 15)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultObserver<BaseResponse<List<TopicDetailBean>>>(this) {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
					}
					
					@Override
					public void onSuccess(BaseResponse<List<TopicDetailBean>> result) {
						setData(result.getData());
					}
					
					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						// Undoes the increment made by onLoadMore, so the next attempt asks for
						// the same page. For example, a failed page 3 leaves currentPage at 2, and
						// the next load-more requests 3 again.
						if (currentPage > 1) {
							currentPage--;
						}
						// Only the indicator that started the request is finished.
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
	
	private void setData(List<TopicDetailBean> topicDetailBeanList) {
		ViewUtils.setViewVisible(participateInBtn);
		// The animation restarts on every successful load, not only the first.
		AnimUtils.getInstance().startHeartBeatAnimation(participateInBtn, 500, 1f, 0.9f);
		// The header and adapter are rebuilt only for page 1; later pages reuse what page 1 set
		// up.
		if (currentPage == 1) {
			if (CommonUtils.listIsNotEmpty(topicDetailBeanList) &&
					CommonUtils.listIsNotEmpty(topicDetailBeanList.get(0).getTopicData())) {
				// The topic is described only by the first topic-data item of the first response
				// element.
				topicDataBean = topicDetailBeanList.get(0).getTopicData().get(0);
				initRecyclerView(topicDataBean.getTopicType());
				GlideUtils.loadDefault(this, topicCoverIv, topicDataBean.getTopImageUrl());
				topicNameTv.setText(topicDataBean.getKeyWord());
				// Hides the participant count when the server sends none. Otherwise it reads, for
				// example, 12人参与.
				ViewUtils.setViewGone(participantsTv, TextUtils.isEmpty(topicDataBean.getMemCount()));
				participantsTv.setText(topicDataBean.getMemCount() + "人参与");
				topicBriefTv.setText(topicDataBean.getDetail());
				SkeletonUtils.getInstance().hide(skeletonScreen);
			} else {
				// Without topic data, an adapter is built only if none exists yet. Passing null
				// selects the single-column list.
				if (listAdapter == null && listAdapterV2 == null) {
					initRecyclerView(null);
				}
				SkeletonUtils.getInstance().hide(skeletonScreen);
			}
		}
		// Posts come from the objs list of the first response element.
		if (currentPage == 1) {
			if (CommonUtils.listIsNotEmpty(topicDetailBeanList) &&
					CommonUtils.listIsNotEmpty(topicDetailBeanList.get(0).getObjs())) {
				if (listAdapter != null) {
					// Page 1 replaces the current posts entirely.
					listAdapter.setNewInstance(topicDetailBeanList.get(0).getObjs());
				}else{
					listAdapterV2.setNewInstance(topicDetailBeanList.get(0).getObjs());
				}
			} else {
				if (listAdapter != null) {
					// A null list clears the posts, so the empty view shows under the header.
					listAdapter.setNewInstance(null);
					listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
				}else{
					listAdapterV2.setNewInstance(null);
					listAdapterV2.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
				}
			}
			refreshLayout.finishRefresh();
		} else {
			// Later pages append their posts. An empty page marks the end, and load-more stays off
			// until the next refresh calls resetNoMoreData.
			if (CommonUtils.listIsNotEmpty(topicDetailBeanList) &&
					CommonUtils.listIsNotEmpty(topicDetailBeanList.get(0).getObjs())) {
				if (listAdapter != null) {
					listAdapter.addData(topicDetailBeanList.get(0).getObjs());
				}else{
					listAdapterV2.addData(topicDetailBeanList.get(0).getObjs());
				}
				refreshLayout.finishLoadMore(true);
			} else {
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}
	
	@Override
	public void onLoadMore( RefreshLayout refreshLayout) {
		// The page is advanced before the request; onFail moves it back if the fetch fails.
		currentPage++;
		requestData();
	}
	
	@Override
	public void onRefresh( RefreshLayout refreshLayout) {
		currentPage = 1;
		// Re-enables load-more after an earlier page ended the list.
		refreshLayout.resetNoMoreData();
		requestData();
	}
	
	@OnClick(R.id.participate_in_btn)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.participate_in_btn:
				// Continues only when AppUtils.isLogin returns true.
				if (AppUtils.isLogin(this, true)) {
					// The header may not be built yet, in which case the topic name is empty.
					String topicName = topicNameTv == null ? "" : topicNameTv.getText().toString();
					Map<String, Object> params = new HashMap<>();
					params.put("topicName", topicName);
					// Records the participation event with the topic name, then opens the compose
					// screen in join-topic mode for this topic.
					UMUtils.eventStatistics(this, UMUtils.EventID.topic_participate_in, params);
					SendShareActivity.startWithTopic(this, topicId, topicName, SendShareActivity.TYPE_JOIN_TOPIC);
				}
				break;
		}
	}
	
	@Override
	public String getBaseTitle() {
		return "话题";
	}
}
