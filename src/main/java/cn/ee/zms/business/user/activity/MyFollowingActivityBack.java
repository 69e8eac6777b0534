/*
 * Shows one paged list of the members that a member follows, with a button on each row to follow
 * or unfollow. An empty tarMemId is replaced by the cached member id on the first request.
 * onRefresh resets nextPage to 1 and onLoadMore requests the current nextPage; setData advances
 * nextPage only after a non-empty page arrives, so the same page is asked for again if the last
 * one returned nothing. The follow button sends a request and updates the row's status in place on
 * success, and tapping the row opens that member's social page.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.user.adapter.MyFollowListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.MyFollowListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :我的关注界面
 */
public class MyFollowingActivityBack extends BaseToolBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * One-based index of the next page to fetch; it is advanced in setData, not in onLoadMore. For
     * example, after page 1 loads it is 2, so load-more requests page 2.
     */
    private int nextPage = 1;
    private MyFollowListAdapter listAdapter;
    /**
     * Filled with the cached member id in requestData when empty, and later requests reuse it.
     */
    private String tarMemId;


    public static void start(Context context, String tarMemId) {
        Intent intent = new Intent(context, MyFollowingActivityBack.class);
        intent.putExtra("tarMemId", tarMemId);
        context.startActivity(intent);
    }


    @Override
    public String getBaseTitle() {
        return "我的关注";
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with the favorites screen; the recyclerView and refresh_layout ids
        // must exist.
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tarMemId = getIntent().getStringExtra("tarMemId");
        // The title is chosen before requestData can overwrite an empty tarMemId, so it reflects
        // how the screen was started.
        if (TextUtils.isEmpty(tarMemId)) {
            setTitle("我的关注");
        } else {
            setTitle("关注列表");
        }

        initView();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MyFollowListAdapter(new ArrayList<>());
        // Only the follow button is routed to the child click listener.
        listAdapter.addChildClickViewIds(R.id.follow_status_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.follow_status_btn:
                        String status = listAdapter.getData().get(position).getFocusSts();
                        String focusMemId = listAdapter.getData().get(position).getFocusMemId();
                        // The sent action is the opposite of the row's status: "0" sends "1", and
                        // "1" sends "0". Any other or empty status sends nothing; for example, a
                        // row whose status is "1" calls follow with "0".
                        String actionType = "1";
                        if (!TextUtils.isEmpty(status)) {
                            switch (status) {
                                case "0":
                                    actionType = "1";
                                    follow(actionType, focusMemId, position);
                                    break;
                                case "1":
                                    actionType = "0";
                                    follow(actionType, focusMemId, position);
                                    break;
                            }
                        }
                        break;
                }
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SocialActivity.start(MyFollowingActivityBack.this, listAdapter.getData().get(position).getFocusMemId());
            }
        });
        recyclerView.setAdapter(listAdapter);
        // The listener is set before autoRefresh so that the initial refresh reaches onRefresh.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Does not advance the page; setData does that after a non-empty response.
        requestData(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        nextPage = 1;
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    /**
     * The parameter shadows the field; callers always pass the field's current value.
     */
    private void requestData(int nextPage) {
        if (TextUtils.isEmpty(tarMemId)) {
            // Resolved here, at the first request, and kept in the field for every later request.
            tarMemId = User.getCacheMemId();
        }

        ApiManager.getInstance().getApi().getMyFollowingList(tarMemId, nextPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MyFollowListResp>>>(MyFollowingActivityBack.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MyFollowListResp>> t) {
                        setData(t.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever refresh or load-more animation is still running.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    private void setData(List<MyFollowListResp> data) {
        // A null or empty response returns without touching the list or nextPage.
        if (data == null || data.size() == 0) {
            return;
        }
        // Rows come from the first element's getFocusMemList. An empty list on page 1 shows the
        // empty view, and on a later page it shows the no-more-data footer; nextPage stays the
        // same.
        if (data.get(0).getFocusMemList() == null || data.get(0).getFocusMemList().size() == 0) {
            if (nextPage == 1) {
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("没有粉丝哦~"));
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (nextPage == 1) {
                listAdapter.setNewInstance(data.get(0).getFocusMemList());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.addData(data.get(0).getFocusMemList());
            }
            // Advanced only after a page that had rows.
            nextPage++;
        }
    }

    /**
     * Sends the follow or unfollow action for focusMemId and shows a loading indicator until the
     * call finishes.
     */
    private void follow(String actionType, String focusMemId, int position) {
        ApiManager.getInstance().getApi().follow(focusMemId, actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(MyFollowingActivityBack.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        // position was captured at tap time; setting the status to the sent action
                        // makes the next tap send the opposite action. notifyDataSetChanged
                        // redraws the whole list.
                        listAdapter.getData().get(position).setFocusSts(actionType);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
