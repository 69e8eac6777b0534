/*
 * Lists the fans of a member in pages of 20, with pull-to-refresh and load-more. The member comes
 * from the tarMemId extra, or from the cached member id when that extra is empty. A refresh sets
 * nextPage to 1. setData replaces the list for page 1 or appends for later pages, then sets
 * nextPage from the page the server reports. A row's follow button flips its focusSts between "0"
 * and "1" through the follow API and changes the row only after success. Tapping a row opens that
 * member's social screen.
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
import cn.ee.zms.business.user.adapter.FansListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.FansListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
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
 * 粉丝列表
 */
public class FansActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private FansListAdapter listAdapter;
    /**
     * Member whose fans are listed; it is null when the screen starts without the extra, and
     * requestData then fills it from the cache.
     */
    private String tarMemId;
    /**
     * Page sent with the next request; the value 1 also makes setData replace the list instead of
     * appending to it.
     */
    private int nextPage = 1;

    public static void start(Context context, String tarMemId) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("tarMemId", tarMemId);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "粉丝列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tarMemId = getIntent().getStringExtra("tarMemId");
        initView();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new FansListAdapter(new ArrayList());
        // Registers the follow button so taps on it go to the child-click listener instead of the
        // row click.
        listAdapter.addChildClickViewIds(R.id.follow_status_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.follow_status_btn) {
                    String focusSts = listAdapter.getData().get(position).getFocusSts();
                    String memId = listAdapter.getData().get(position).getMemId();
                    // A status of "0" sends "1" and a status of "1" sends "0", flipping it; an
                    // empty or any other value sends nothing.
                    if (!TextUtils.isEmpty(focusSts)) {
                        switch (focusSts) {
                            case "0":
                                // The position is passed along so the success handler updates the
                                // same row.
                                follow("1", memId,position);
                                break;
                            case "1":
                                follow("0", memId,position);
                                break;
                        }
                    }
                }
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SocialActivity.start(FansActivity.this, listAdapter.getData().get(position).getMemId());
            }
        });
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        nextPage = 1;
        // Clears an earlier end-of-list so load-more works again after a refresh.
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    private void requestData(int page) {
        // Falls back to the cached member id. The result is stored in the field, so later pages
        // ask about the same member.
        if (TextUtils.isEmpty(tarMemId)){
            tarMemId = User.getCacheMemId();
        }
        ApiManager.getInstance().getApi().getFansList(tarMemId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<FansListResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FansListResp>> fansListResps) {
                        setData(fansListResps.getData());
                    }

                    @Override
                    public void onFinish() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<FansListResp> fansListResps) {
        // A null or empty reply returns without changing the list or nextPage, so on page 1 the
        // previous rows stay and no placeholder is shown.
        if (fansListResps == null || fansListResps.size() == 0) return;
        if (fansListResps.get(0).getFansMemList() == null || fansListResps.get(0).getFansMemList().size() == 0) {
            // On page 1, a page with no fans clears the list and shows a placeholder; on a later
            // page it marks the end of data until the next refresh.
            if (nextPage == 1) {
                listAdapter.setNewInstance(new ArrayList<>());
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("没有粉丝哦~"));
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (nextPage == 1) {
            listAdapter.setNewInstance(fansListResps.get(0).getFansMemList());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            listAdapter.addData(fansListResps.get(0).getFansMemList());
        }
        // getPage is numeric here, so no parsing is needed. For example, a reply for page 2 sets
        // nextPage to 3.
        nextPage = fansListResps.get(0).getPage() + 1;
    }

    private void follow(String status, String tarMemId,int position) {
        // The follow request is sent only when AppUtils.isLogin passes.
        if (AppUtils.isLogin(this, true)) {
            ApiManager.getInstance().getApi().follow(tarMemId, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // A loading indicator is shown while the request runs, and onFinish
                            // hides it.
                            showLoading();
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            // After the server accepts the change, the row gets the status just
                            // sent, and the list is redrawn to show it.
                            listAdapter.getData().get(position).setFocusSts(status);
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }
    }
}
