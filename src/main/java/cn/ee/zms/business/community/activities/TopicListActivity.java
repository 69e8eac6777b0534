/*
 * Shows the topic list in one refreshable list with no paging. Each pull, and the automatic
 * refresh started in onCreate, calls requestData. On success, setData fills the adapter from the
 * first board's body or shows an empty view, then ends the refresh. A tap on a row's more link
 * follows that row's corner action.
 */
package cn.ee.zms.business.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.community.adapter.TopicListAdapter;
import cn.ee.zms.model.response.TopicListBean;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 话题列表页
 */
public class TopicListActivity extends BaseToolBarActivity implements OnRefreshListener {
	private static final String TAG = "TopicListActivity";
	
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	Unbinder unbinder;
	private TopicListAdapter listAdapter;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, TopicListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic_list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		refreshLayout.setOnRefreshListener(this);
		// Load-more is switched off because the whole list arrives in one request.
		refreshLayout.setEnableLoadMore(false);
		initRecyclerView();
		// The refresh starts after a 100 millisecond delay and goes through onRefresh to fetch the
		// data.
		refreshLayout.autoRefresh(100);
	}
	
	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		TopicListAdapter topicListAdapter = new TopicListAdapter(new ArrayList<>());
		topicListAdapter.addChildClickViewIds(R.id.hot_topic_more_tv);
		// The listener reads the listAdapter field, which is assigned right after setAdapter and
		// before any tap can arrive.
		topicListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.hot_topic_more_tv:
						// Any failure while looking up the row or jumping is printed and ignored,
						// so the tap does nothing instead of throwing.
						try {
							Router.jump(TopicListActivity.this, false, listAdapter.getData().get(position).getCornerAct());
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		});
		recyclerView.setAdapter(topicListAdapter);
		listAdapter = topicListAdapter;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
	
	private void requestData() {
		ApiManager.getInstance().getCommunityApi().getTopicList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultObserver<TopicListBean>(this) {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
					}
					
					@Override
					public void onSuccess(TopicListBean result) {
						setData(result);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
	
	private void setData(TopicListBean result) {
		// Only the first board's body is shown. A missing board list or an empty body clears the
		// list and shows the "暂无相关话题~" empty view.
		if (CommonUtils.listIsNotEmpty(result.getBoards()) &&
				CommonUtils.listIsNotEmpty(result.getBoards().get(0).getBody())) {
			listAdapter.setNewInstance(result.getBoards().get(0).getBody());
		} else {
			listAdapter.setNewInstance(null);
			listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无相关话题~"));
		}
		// Ends the pull-to-refresh indicator in both branches.
		refreshLayout.finishRefresh();
	}
	
	@Override
	public void onRefresh( RefreshLayout refreshLayout) {
		requestData();
	}
	
	@Override
	public String getBaseTitle() {
		return "话题";
	}
}
