/*
 * Shows a member's shares as a paged list of 20 per page, with load-more only. An order and a key
 * go with every request, and public refresh methods let callers restart the list with new values.
 * getData reads the target member, hides the edit button unless that member is the current user,
 * shows a skeleton placeholder and loads page 1. currentPage is raised before each load-more
 * request and lowered again in onFail, and setData uses it to choose between replacing and
 * appending rows. Taps on a row or its images open a recipe detail or a share detail depending on
 * the entry's act type. Taps on the avatar or name open that member's social page, and a tap on
 * edit opens the step editor.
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
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.recipe.UGCStepActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.business.user.adapter.TalentShareListAdapter;
import cn.ee.zms.interfaces.OnNineGrideViewItemClickListener;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.TalentShareListResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.SkeletonUtils;
import cn.ee.zms.utils.UMUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentShareFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, OnLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The page being requested. onLoadMore raises it before sending, and onFail lowers it again so
     * the same page is retried next time.
     */
    private int currentPage = 1;
    private TalentShareListAdapter listAdapter;

    private String tarMemId;
    /**
     * The sort order and filter key sent with every request. refresh() resets them to "time" and
     * an empty key.
     */
    private String order = "time";
    private String key;
    /**
     * The placeholder shown in getData. It is hidden when page 1 arrives or when page 1 fails.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, so page 1 is loaded only through the refresh methods.
        refreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new TalentShareListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        // The avatar, name and edit views are registered here so that onItemChildClick receives
        // them.
        listAdapter.addChildClickViewIds(R.id.head_iv, R.id.name_tv, R.id.edit_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnNineGrideViewItemClickListener(new OnNineGrideViewItemClickListener() {
            @Override
            public void onItemClick(int position, int i1, List<ImageInfo> list) {
                // A tap on any image in the grid opens the same detail page as a tap on the row;
                // the image index and list are not used.
                clickEvent(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talent_share;
    }

    public void refresh() {
        this.order = "time";
        key = "";
        this.refresh(order, key);
    }

    /**
     * Restarts at page 1 with the given order and key and clears the no-more-data state, so
     * load-more works again after an earlier end of list.
     */
    public void refresh(String order, String key) {
        this.order = order;
        this.key = key;
        currentPage = 1;
        refreshLayout.resetNoMoreData();
        requestData(refreshLayout);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tarMemId = bundle.getString("tarMemId");
        }
        //如果不是自己，那么隐藏列表"编辑"按钮
        listAdapter.setEditBtnHide(!User.isSelf(tarMemId));
        // The skeleton is shown before the first request and covers the list until setData or
        // onFail hides it on page 1.
        skeletonScreen = SkeletonUtils.getInstance().show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is sent. If the request fails, onFail lowers it
        // again.
        currentPage += 1;
        requestData(refreshLayout);
        // Analytics records the page being loaded, with source "myShare" when tarMemId is empty
        // and "userShare" otherwise. For example, the second load-more sends page 3.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(tarMemId)) {
            map.put("source", "myShare");
        } else {
            map.put("source", "userShare");
        }
        map.put("page", currentPage);

        UMUtils.eventStatistics(getContext(), UMUtils.EventID.get_more, map);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        clickEvent(position);
    }

    private void clickEvent(int position) {
        // Entries with act type "art" open the recipe detail, and every other type opens the share
        // detail, both by the entry's id.
        if ("art".equals(listAdapter.getData().get(position).getActType())) {
            RecipeDetailActivity.start(getContext(), listAdapter.getData().get(position).getId());
        } else {
            ShareDetailActivity.start(getContext(), listAdapter.getData().get(position).getId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.edit_tv:
                String artId = listAdapter.getData().get(position).getArtId();
                UGCStepActivity.start(getContext(), artId, 2);
                break;
            case R.id.head_iv:
            case R.id.name_tv:
                // A tap on the current user's own avatar or name does nothing.
                if (listAdapter.getData().get(position).getTarMemId().equals(User.getCacheMemId())) {
                    return;
                }
                SocialActivity.start(getContext(), listAdapter.getData().get(position).getTarMemId());
                break;
        }
    }

    private void requestData(RefreshLayout refreshLayout) {
        // Uses the current order, key and page, with 20 items per page. tarMemId is sent as it is,
        // even when it is empty.
        ApiManager.getInstance().getApi().getTalentShareList(tarMemId, order, key, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TalentShareListResp>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TalentShareListResp>> response) {
                        setData(refreshLayout, response);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        // If load-more for page 3 fails, currentPage goes back to 2, so the next
                        // load-more asks for page 3 again. If page 1 fails, only the skeleton is
                        // hidden.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        } else {
                            SkeletonUtils.getInstance().hide(skeletonScreen);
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

    private void setData(RefreshLayout refreshLayout, BaseResponse<List<TalentShareListResp>> response) {
        if (currentPage == 1) {
            // Either a null or empty outer list, or an empty actives list in its first element,
            // counts as no data.
            if (CommonUtils.listIsEmpty(response.getData()) || CommonUtils.listIsEmpty(response.getData().get(0).getActives())) {
                // 无数据
                listAdapter.setNewInstance(null);
                // The login prompt appears only when viewing without a target member while not
                // logged in. Its button opens the login screen, and every other empty case gets
                // the plain empty view.
                if (TextUtils.isEmpty(tarMemId) && AppUtils.isNotLogin(getContext())) {
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyViewWithButton("您还没登录~", "现在就去", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginActivity.start(getContext());
                        }
                    }));
                } else {
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("空空如也~"));
                }
            } else {
                listAdapter.setNewInstance(response.getData().get(0).getActives());
            }
            // Both the empty and the non-empty page-1 cases end the refresh and remove the
            // skeleton.
            refreshLayout.finishRefresh();
            SkeletonUtils.getInstance().hide(skeletonScreen);
        } else {
            if (!CommonUtils.listIsEmpty(response.getData()) && !CommonUtils.listIsEmpty(response.getData().get(0).getActives())) {
                listAdapter.addData(response.getData().get(0).getActives());
                // An empty later page turns load-more off until the next refresh call. currentPage
                // keeps its raised value.
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
