/*
 * Shows the members that a given member follows as a paged list with pull-to-refresh and
 * load-more, and lets the user follow or unfollow each one from its row. getData reads the target
 * member id and starts an automatic refresh, which reaches onRefresh through the listener set in
 * initView. From there requestData fetches a page of 20 and setData either replaces the rows or
 * appends to them. The nextPage field is shared by onRefresh, onLoadMore and setData and decides
 * both which page is asked for and whether rows are replaced or appended. A tap on the follow
 * button sends the opposite status and, on success, updates that row in place, while a tap
 * elsewhere on the row opens that member's social page.
 */
package cn.ee.zms.business.user.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.user.activity.SocialActivity;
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

public class FollowUserFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private MyFollowListAdapter listAdapter;
    /**
     * The page the next request asks for. onRefresh resets it to 1, and only setData advances it,
     * after a non-empty page. A failed or empty load therefore leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int nextPage = 1;
    /**
     * The member whose follow list is shown, taken from the "tarMemId" argument. If it is empty,
     * requestData fills it with the cached id of the current member, and it keeps that value for
     * every later request.
     */
    private String tarMemId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MyFollowListAdapter(new ArrayList<>());
        // The button must be registered as a child click view, or onItemChildClick is never called
        // for it.
        listAdapter.addChildClickViewIds(R.id.follow_status_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.follow_status_btn) {
                    // The status is read from the row when it is tapped. An empty value, or any
                    // value other than "0" or "1", falls through the switch and nothing is sent.
                    String sts = listAdapter.getData().get(position).getFocusSts();
                    String focusMemId = listAdapter.getData().get(position).getFocusMemId();
                    if (!TextUtils.isEmpty(sts)) {
                        switch (sts) {
                            case "0":// 未关注
                                // Status "0" sends "1" and status "1" sends "0". On success,
                                // follow writes the sent value into the row.
                                follow("1", focusMemId, position);
                                break;
                            case "1":// 已关注
                                follow("0", focusMemId, position);
                                break;
                        }
                    }
                }
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SocialActivity.start(getContext(), listAdapter.getData().get(position).getFocusMemId());
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tarMemId = bundle.getString("tarMemId");
        }
        // This goes through the listener registered in initView and lands in onRefresh, so the
        // first load takes the same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData(nextPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nextPage = 1;
        // This clears the no-more-data state that setData sets after an empty later page, so
        // load-more works again after the list restarts at page 1.
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    private void requestData(int p) {
        if (TextUtils.isEmpty(tarMemId)) {
            tarMemId = User.getCacheMemId();
        }
        // Asks for page p with 20 items per page.
        ApiManager.getInstance().getApi().getMyFollowingList(tarMemId, p, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MyFollowListResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MyFollowListResp>> response) {
                        setData(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        // setData may already have ended the refresh or load-more, so each
                        // indicator is finished only if it is still active. An empty or null
                        // response leaves both to this callback.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<MyFollowListResp> resp) {
        // A null or empty outer list changes nothing, and nextPage stays the same.
        if (resp == null || resp.size() == 0) {
            return;
        }
        // Only the first element of the response carries rows, and its focus member list holds the
        // entries.
        if (resp.get(0).getFocusMemList() == null || resp.get(0).getFocusMemList().size() == 0) {
            if (nextPage == 1) {
                //首页并且无数据，显示空布局
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("没有关注哦~"));
            } else {
                // An empty page after the first marks the end of the list, and load-more stays off
                // until onRefresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (nextPage == 1) {
            listAdapter.setNewInstance(resp.get(0).getFocusMemList());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            listAdapter.addData(resp.get(0).getFocusMemList());
        }
        // For example, a refresh loads page 1 and nextPage becomes 2, so the next onLoadMore asks
        // for page 2.
        nextPage++;
    }

    /**
     * sts is the status to set, not the current one, and position is the row index captured at tap
     * time.
     */
    private void follow(String sts, String focusMemId, int position) {
        ApiManager.getInstance().getApi().follow(focusMemId, sts)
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
                        // On success, the new status is written into the same row index, so the
                        // button shows the change without reloading the list.
                        listAdapter.getData().get(position).setFocusSts(sts);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
