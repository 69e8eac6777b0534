/*
 * Shows a two-column grid of drafts in one of two modes, chosen by the "type" argument: share
 * drafts paged from the server, or the single recipe draft kept locally under the Hawk key
 * Config.SPKey.UGC_DRAFT. getData reads the mode and starts an auto refresh. Its onRefresh
 * callback either resets paging and calls requestData, or builds a one-item list from the stored
 * recipe draft. requestData hands each server page to setData, which fills or extends the adapter,
 * shows the empty view or marks the end of data, and advances nextPage. Tapping a row opens the
 * matching editor, and the delete icon removes a share draft through the server or the recipe
 * draft from local storage.
 */
package cn.ee.zms.business.user.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.recipe.UGCTitleActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.business.user.adapter.DraftListAdapter;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.AddRecipesDataModel;
import cn.ee.zms.model.local.event.RefreshShareDraftEvent;
import cn.ee.zms.model.response.ShareDraftListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱 - (我发布的、菜谱 页面)
 */
public class DraftFragment extends BaseEventFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    /**
     * Text of the empty view shown whenever the list ends up with no rows, both on first load and
     * after the last row is deleted.
     */
    private final String DEFAULT_TEXT = "没有草稿哦~";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds ShareDraftListBean.CopiesBean rows in both modes; the recipe draft is copied into such
     * a bean so the same adapter can show it.
     */
    private DraftListAdapter listAdapter;
    /**
     * Page to ask the server for next in share mode; onRefresh sets it to 1 and setData adds one
     * after each non-empty page, so after the first page of 20 it is 2 and the next load more asks
     * for page 2.
     */
    private int nextPage = 1;
    /**
     * Current mode, compared with SHARE and RECIPE; it stays 0 (share) when no arguments are set,
     * and getData reloads it from the "type" argument on every call.
     */
    private int type = 0;
    private final int SHARE = 0;
    private final int RECIPE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listAdapter = new DraftListAdapter(new ArrayList<>());
        // Only the delete icon is registered for child clicks, so onItemChildClick checks for
        // R.id.delete_iv while other taps on a row go to onItemClick.
        listAdapter.addChildClickViewIds(R.id.delete_iv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        // This fragment handles both pull to refresh and load more; the first refresh is started
        // from getData.
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    /**
     * Runs on the main thread because getData drives the refresh layout; it reloads the list for
     * whichever mode is set, not just share drafts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShareDraftEvent(RefreshShareDraftEvent event) {
        //刷新分享草稿
        getData();
    }

    @Override
    protected void getData() {
        // Without arguments the mode keeps its previous value.
        if(getArguments() != null) {
            type = getArguments().getInt("type");
        }
        if(type == SHARE) {
            // autoRefresh shows the refresh header and calls onRefresh, which does the actual
            // loading.
            refreshLayout.autoRefresh();
        } else {
            //菜谱草稿
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.autoRefresh();
        }


    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if(type == SHARE) {
            // Share rows are CopiesBean objects from the server, and their copy id identifies the
            // draft to reopen.
            ShareDraftListBean.CopiesBean data = (ShareDraftListBean.CopiesBean) listAdapter.getData().get(position);
            String copyId = data.getCopyId();
            SendShareActivity.startFromDraft(getContext(), copyId, 2);
        } else {
            // Only the context is passed, so no data from this row reaches the recipe screen.
            UGCTitleActivity.start(getContext());
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.delete_iv) {
            if(type == SHARE) {
                ShareDraftListBean.CopiesBean data = (ShareDraftListBean.CopiesBean) listAdapter.getData().get(position);
                String copyId = data.getCopyId();
                // The row stays in the list until the server confirms the delete in deleteDraft.
                deleteDraft(position, copyId);
            } else {
                //菜谱草稿的删除
                Hawk.delete(Config.SPKey.UGC_DRAFT);
                listAdapter.removeAt(position);
                if(listAdapter.getData().size() == 0) {
                    listAdapter.setNewInstance(null);
                    listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(DEFAULT_TEXT));
                }
            }

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last non-empty one; in recipe mode load more is disabled by
        // getData, so this runs for share drafts.
        requestData(nextPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(type == SHARE) {
            // A refresh always starts again from page 1 and clears any earlier no-more-data state
            // so load more works again.
            nextPage = 1;
            refreshLayout.resetNoMoreData();
            requestData(nextPage);
        } else {
            //菜谱草稿
            AddRecipesDataModel dataModel = Hawk.get(Config.SPKey.UGC_DRAFT);
            if(dataModel != null) {
                List<ShareDraftListBean.CopiesBean> list = new ArrayList<>();
                ShareDraftListBean.CopiesBean bean = new ShareDraftListBean.CopiesBean();
                // The image list is left unset when the draft has no image source.
                if(!TextUtils.isEmpty(dataModel.getImageSrc())) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(dataModel.getImageSrc());
                    bean.setImgUrl(imgList);
                }
                bean.setMainText(dataModel.getTitle());
                list.add(bean);
                listAdapter.setNewInstance(list);
            } else {
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(DEFAULT_TEXT));
            }
            // Local loading finishes at once, so the refresh is closed here; share mode closes it
            // in requestData's onFinish.
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Deletes a share draft on the server and, only in onSuccess, removes the row at the position
     * captured when the icon was tapped; the loading dialog is shown on subscribe and hidden in
     * onFinish.
     */
    private void deleteDraft(int position, String copyId) {
        ApiManager.getInstance().getApi()
                .deleteShareDraft(copyId)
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
                        listAdapter.removeAt(position);
                        if(listAdapter.getData().size() == 0) {
                            listAdapter.setNewInstance(null);
                            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(DEFAULT_TEXT));
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    //分享草稿
    private void requestData(int nextPage) {
        // Loads one page of 20 share drafts on the io scheduler and handles the reply on the main
        // thread; the parameter shadows the field but carries the same value.
        ApiManager.getInstance().getApi()
                .getShareDraftList(nextPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ShareDraftListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ShareDraftListBean>> response) {
                        setData(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Closes whichever indicator is still running, which covers empty pages
                        // where setData does not close it.
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if(refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Only data.get(0).getCopies() is shown; null or empty input becomes an empty list so it takes
     * the empty branch. Example: page 1 with copies replaces the list and sets nextPage to 2; an
     * empty page 3 leaves nextPage at 3 and marks no more data.
     */
    private void setData(List<ShareDraftListBean> data) {
        if(data == null || data.size() == 0) {
            data = new ArrayList<>();
        }
        if(CommonUtils.listIsEmpty(data) || CommonUtils.listIsEmpty(data.get(0).getCopies())) {
            if(nextPage == 1) {
                //第一页
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(DEFAULT_TEXT));
            } else {
                // On later pages an empty result means the end, so load more is disabled until the
                // next refresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            if(nextPage == 1) {
                listAdapter.setNewInstance(data.get(0).getCopies());
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                if(refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.addData(data.get(0).getCopies());
            }
            // Advanced only when rows arrived.
            this.nextPage++;
        }
    }


}
