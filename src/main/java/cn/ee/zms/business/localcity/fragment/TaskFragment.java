/*
 * Shows a paged vertical list of tasks for a merchant or an association. It uses the same argument
 * reading, shared page counter and replace-or-append loading as the share list. Each row's finish
 * button acts on the task's status. With no status, receiveTask claims the task and swaps the row
 * for the task the server returns. With status "0" and at least one detail, a dialog shows the
 * first detail's scan code. A MerchantScanEvent whose page source is LocalCityFragment's simple
 * name reloads page 1.
 */
package cn.ee.zms.business.localcity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.business.localcity.adapter.MerchantTaskListAdapter;
import cn.ee.zms.model.local.event.MerchantScanEvent;
import cn.ee.zms.model.response.MerchantTaskListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.SameCityDialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 任务列表（商家或社群）
 */
public class TaskFragment extends BaseEventFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One-based page index used by requestData's callback to choose between replacing and
     * appending. onFail rolls it back after a failed load-more.
     */
    private int currentPage = 1;

    /**
     * When merchantId is non-empty, requestData uses the merchant endpoint and associationId is
     * not used.
     */
    private String merchantId;
    private String associationId;

    private MerchantTaskListAdapter listAdapter;

    /**
     * Delivered on the main thread, so the reload may touch the adapter. Events from other page
     * sources are ignored, and a null layout means no gesture indicator has to be finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerchantScanEvent(MerchantScanEvent event) {
        if (LocalCityFragment.class.getSimpleName().equals(event.getPageSource())) {
            onRefresh(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_task;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // A single vertical column, unlike the two-column grid in ShareFragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MerchantTaskListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        // 去完成
        listAdapter.addChildClickViewIds(R.id.to_finish_tv);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.to_finish_tv:
                        // The status picks the action: empty or null claims the task, and "0" with
                        // details opens the code dialog. Any other value does nothing.
                        String sts = listAdapter.getData().get(position).getSts();
                        if (TextUtils.isEmpty(sts)) {
                            // 尚无状态时领取任务
                            receiveTask(position, listAdapter.getData().get(position).getTaskCfgId());
                        } else {
                            // get(0) is read on the lines below, so the details list must be
                            // non-empty. Only the first detail's scan code and record id are used.
                            if ("0".equals(sts) && CommonUtils.listIsNotEmpty(listAdapter.getData().get(position).getT_details())) {
                                // 弹框显示供工作人员扫描的码
                                String cardCode = listAdapter.getData().get(position).getT_details().get(0).getScanAct();
                                String taskDeRecId = listAdapter.getData().get(position).getT_details().get(0).getTaskDeRecId();

                                // Passes the first detail's scan code and record id, with
                                // TaskFragment's simple name as the source tag.
                                SameCityDialogUtils.showClueTaskCodeDialog(getActivity(), TaskFragment.class.getSimpleName(),
                                        cardCode, "请联系工作人员扫码", true, taskDeRecId,
                                        new SameCityDialogUtils.DialogCallBack() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        });
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
        // With no arguments no request is sent, and the list stays empty.
        Bundle extras = getArguments();
        if (extras != null) {
            merchantId = extras.getString("merchantId");
            associationId = extras.getString("associationId");

            // No refresh layout is passed, because this first load does not come from a pull
            // gesture.
            requestData(null);
        }
    }


    // 加载更多
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. onFail decrements it if that page cannot be loaded.
        currentPage++;
        requestData(refreshLayout);
    }

    // 刷新
    public void onRefresh(@Nullable RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess replace the list. resetNoMoreData re-enables load-more after an
        // earlier empty page.
        currentPage = 1;
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        requestData(refreshLayout);
    }


    public void requestData(@Nullable RefreshLayout refreshLayout) {
        Observable<BaseResponse<List<MerchantTaskListBean>>> observable;

        // Both endpoints receive the current page and a page size of 15.
        if (!TextUtils.isEmpty(merchantId)) {
            observable = ApiManager.getInstance()
                    .getCommunityApi()
                    .getMerchantTaskList(merchantId, currentPage, 15);
        } else {
            observable = ApiManager.getInstance()
                    .getCommunityApi()
                    .getAssociationTaskList(associationId, currentPage, 15);
        }

        // The request runs on the io scheduler, and results are handled on the main thread where
        // the adapter is updated.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MerchantTaskListBean>>>(App.sContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MerchantTaskListBean>> response) {
                        // On page 1 the list is replaced, and on later pages the new tasks are
                        // appended at the end.
                        if (currentPage == 1) {
                            if (CommonUtils.listIsNotEmpty(response.getData())) {
                                listAdapter.setNewInstance(response.getData());
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(true);
                                }
                            } else {
                                // Clearing with null lets the empty view set on the next line
                                // show.
                                listAdapter.setNewInstance(null);
                                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无任务哦~"));

                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(true);
                                }
                            }
                        } else {
                            if (CommonUtils.listIsNotEmpty(response.getData())) {
                                listAdapter.addData(response.getData());
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMore(true);
                                }
                            } else {
                                // An empty later page marks the end of the list, and load-more
                                // stays disabled until onRefresh resets it.
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Steps back a failed load-more page. Page 1 is left at 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (refreshLayout != null) {
                            // Stops both indicators, because the callback does not track which
                            // gesture started the request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    // 领取任务，成功后用返回的任务替换原条目
    private void receiveTask(int pos, String taskCfgId) {
        // Claims the task identified by its config id. The response carries a list of tasks.
        ApiManager.getInstance()
                .getCommunityApi()
                .receiveTask(taskCfgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<MerchantTaskListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading is shown when the subscription starts and dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MerchantTaskListBean>> response) {
                        // Only the first returned task is used. Removing and then inserting at pos
                        // keeps the row in place. For example, claiming row 2 of 5 drops the list
                        // to 4, then inserts the new task at index 2, giving 5 again. An empty
                        // response leaves the row unchanged.
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            listAdapter.removeAt(pos);
                            listAdapter.addData(pos, response.getData().get(0));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The loading indicator is dismissed here once the request finishes.
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
}
