/*
 * Lists evaluations of the merchant whose id arrives in the arguments, 15 per page, using the same
 * paging pattern as the discount list: getData loads page 1 without a refresh layout, and the
 * paging methods accept an optional one. Tapping an avatar or nickname opens that member's social
 * page. The follow button toggles following the reviewer and stores the new state in the row after
 * the server accepts it. Tapping an image opens a preview of all large images of that evaluation,
 * starting at the tapped one.
 */
package cn.ee.zms.business.localcity.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.localcity.adapter.MerchantEvalutionListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.interfaces.OnNineGridViewItemClickListener;
import cn.ee.zms.model.response.MerchantEvalutionListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评价fragment
 */
public class EvalutionFragment extends BaseFragment implements OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String merchantId;
    private MerchantEvalutionListAdapter listAdapter;
    /**
     * 1-based page number; onSuccess compares it with 1 to decide whether to replace or append.
     */
    private int currentPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_task;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MerchantEvalutionListAdapter(new ArrayList<MerchantEvalutionListBean>());
        // Only these three views are routed to onItemChildClick.
        listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.follow_tv);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnImageItemClicklistener(new OnNineGridViewItemClickListener() {
            @Override
            public void onItemClick(int position, int index, List<ImageInfo> list) {
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    urls.add(list.get(i).getBigImageUrl());
                }
                String currentUrl = urls.get(index);
                ImagePreviewActivity.start(getContext(), urls, currentUrl);
            }
        });
        // The adapter is attached after all its listeners are set.
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            merchantId = bundle.getString("merchantId");
            // With a null layout, requestData only updates the adapter and skips every finish
            // call.
            requestData(null);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.follow_tv:
                // Follow requires a login; nothing happens when AppUtils.isLogin returns false.
                if (AppUtils.isLogin(getContext(), true)) {
                    String focusSts = ((MerchantEvalutionListBean) listAdapter.getData().get(position)).getFocusSts();
                    String memId = ((MerchantEvalutionListBean) listAdapter.getData().get(position)).getMemId();
                    // Toggles the state: a row with focusSts "1" sends "0", and any other value
                    // sends "1".
                    if ("1".equals(focusSts)) {
                        follow("0", memId, position);
                    } else {
                        follow("1", memId, position);
                    }
                }
                break;
            case R.id.avatar_iv:
            case R.id.nickname_tv:
                // Avatar and nickname both open the social page for the reviewer's memId.
                SocialActivity.start(getContext(), ((MerchantEvalutionListBean) listAdapter.getData().get(position)).getMemId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    /**
     * Advances the page before the request so the result is appended; the layout may be null.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        requestData(refreshLayout);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // The no-more-data flag is cleared only when a layout is given.
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        requestData(refreshLayout);
    }

    /**
     * 关注
     */
    private void follow(final String type, String memId, final int position) {
        // type is the state being requested, and the same value is written to the row on success,
        // so the next tap sends the opposite.
        ApiManager.getInstance().getApi().follow(memId, type)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(getContext()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The loading indicator shown here is hidden in onFinish.
                showLoading();
            }

            @Override
            public void onSuccess(BaseResponse basebean) {
                ((MerchantEvalutionListBean) listAdapter.getData().get(position)).setFocusSts(type);
                // Redraws every row, not only the changed position.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData(RefreshLayout refreshLayout) {
        // Requests the current page of 15 evaluations for merchantId, with the result handled on
        // the main thread.
        ApiManager.getInstance().getCommunityApi().getMerchantEvalutionList(merchantId, currentPage, 15)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<MerchantEvalutionListBean>>>(getContext()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }

            @Override
            public void onSuccess(BaseResponse<List<MerchantEvalutionListBean>> baseResponse) {
                if (currentPage == 1) {
                    // On page 1 a non-empty result replaces the list and an empty one clears it
                    // and shows the no-data view.
                    if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                        listAdapter.setNewInstance(baseResponse.getData());
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);
                    } else {
                        listAdapter.setNewInstance(null);
                        listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据~"));
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                    }
                } else {
                    // A non-empty later page is appended; an empty one closes paging until the
                    // next refresh resets it.
                    if (CommonUtils.listIsNotEmpty(baseResponse.getData())) {
                        listAdapter.addData(baseResponse.getData());
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMore(true);
                    } else {
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A failed later page is requested again by the next load-more.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Both states are finished because the failed request may have been either a
                // refresh or a load-more.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
