/*
 * Shows a paged list of users matching a search key, with pull-to-refresh, load-more, a follow
 * button on each row, and row taps that open the user's social page. getData and onRefresh reset
 * the page counter to 1, and onLoadMore reuses its current value. Each requestData call fetches 20
 * users off the main thread and passes the result to setData, which replaces or appends rows and
 * advances nextPage only when rows came back. Follow and unfollow requests update the row's follow
 * status in the adapter after they succeed, and a sticky event scrolls this tab's list back to the
 * top when its tab index matches.
 */
package cn.ee.zms.business.search.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.base.BaseEventFragment;
import cn.ee.zms.business.search.adapter.UserSearchListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.local.event.SearchListScrollToTopEvent;
import cn.ee.zms.model.response.UserSearchResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseEventFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "UserFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    UserSearchListAdapter listAdapter;

    /**
     * Page the next request asks for; it starts at 1 and grows only in setData after a non-empty
     * page, so an empty load-more leaves it unchanged.
     */
    private int nextPage = 1;
    private String key;
    /**
     * Tab index this fragment answers to when a SearchListScrollToTopEvent arrives.
     */
    private int fragmentIndex;

    /**
     * No-argument constructor used when the system recreates the fragment; key and fragmentIndex
     * then come from the arguments read in initView.
     */
    public UserFragment() {
    }

    public UserFragment(String key, int fragmentIndex) {
        this.key = key;
        this.fragmentIndex = fragmentIndex;
        // The values are also put in the arguments bundle so they survive recreation, when only
        // the no-argument constructor runs.
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("fragmentIndex", fragmentIndex);
        setArguments(args);
    }

    /**
     * Sticky delivery means an event posted before this fragment registered is still received; it
     * is removed after handling whatever its tab index, so later subscribers do not get it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchListScrollToTopEvent(SearchListScrollToTopEvent sticky) {
        if (sticky.getTabIndex() == fragmentIndex) {
            recyclerView.smoothScrollToPosition(0);
        }
        EventBus.getDefault().removeStickyEvent(sticky);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause so the two
        // can be paired.
        MobclickAgent.onPageStart("UserSearchFragment");
        Logger.d("UserFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserSearchFragment");
        Logger.d("UserFragment:onPause");
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide the recyclerView and refresh_layout ids that the view binding
        // requires.
        return R.layout.fragment_commodity;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Re-read from the arguments because the fields set by the two-argument constructor are
        // lost after recreation; this requires arguments to be set.
        key = getArguments().getString("key");
        fragmentIndex = getArguments().getInt("fragmentIndex");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new UserSearchListAdapter(new ArrayList<>());
        // Registering the follow button id makes the adapter report its taps to the child click
        // listener below.
        listAdapter.addChildClickViewIds(R.id.follow_status_btn);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.follow_status_btn) {
                    // Following needs a logged-in user; without one the tap goes no further here.
                    if (!AppUtils.isLogin(getContext(), true)) {
                        return;
                    }
                    String focusSts = listAdapter.getData().get(position).getFocusSts();
                    String memId = listAdapter.getData().get(position).getMemId();
                    //0 没有关注 1 关注
                    if (!TextUtils.isEmpty(focusSts)) {
                        // Example: status "0" follows at once by sending "1"; status "1" first
                        // asks for confirmation and sends "0" only on the positive button; any
                        // other value is ignored.
                        switch (focusSts) {
                            case "0":
                                follow("1", memId, position);
                                break;
                            case "1":
                                DialogUtils.showCenterDialog(getContext(), "是否取消关注？", "", "否", "是", new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onPositive() {
                                        follow("0", memId, position);
                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Row taps open the tapped user's social page, using that row's member id.
                SocialActivity.start(getContext(), listAdapter.getData().get(position).getMemId());
            }
        });
        recyclerView.setAdapter(listAdapter);
        // The fragment itself handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        // Only a BaseActivity host can show the loading indicator; onFinish in requestData
        // dismisses it through the same check.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
        nextPage = 1;
        requestData(nextPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page nextPage already points at, since setData advanced it after the last
        // non-empty page.
        requestData(nextPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nextPage = 1;
        // Clears an earlier no-more-data state so load-more works again after the list reloads
        // from page 1.
        refreshLayout.resetNoMoreData();
        requestData(nextPage);
    }

    private void requestData(int page) {
        // Fetches 20 users per page for the current key on an IO thread and delivers the result on
        // the main thread, where the adapter and refresh layout may be touched.
        ApiManager.getInstance().getSearchApi().userSearch(key, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<UserSearchResp>>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserSearchResp> baseResp) {
                        UserFragment.this.setData(baseResp.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Shared cleanup for first loads and paging: dismisses the host loading
                        // indicator and stops whichever refresh or load-more animation is still
                        // running.
                        if (UserFragment.this.getActivity() instanceof BaseActivity) {
                            ((BaseActivity) UserFragment.this.getActivity()).dismissLoading();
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

    private void setData(UserSearchResp resp) {
        // Example: page 1 returns 20 users, so the list is replaced and nextPage becomes 2; a
        // load-more then asks for page 2, and if that comes back empty the layout is marked as
        // having no more data while nextPage stays 2.
        if (null != resp && CommonUtils.listIsNotEmpty(resp.getMemData())) {
            if (nextPage == 1) {
                listAdapter.setNewInstance(resp.getMemData());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.addData(resp.getMemData());
            }
            nextPage++;
        } else {
            // An empty first page shows the empty-state view instead of rows; an empty later page
            // means the results are used up.
            if (nextPage == 1) {
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("没有搜索到用户~"));
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * focusType is the new status to send and store, "1" to follow and "0" to unfollow; position
     * picks the row to update after success.
     */
    private void follow(String focusType, String memberId, int position) {
        ApiManager.getInstance().getApi().follow(memberId, focusType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        UserFragment.this.showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResp) {
                        // Only the row's status field changes locally; the whole list is redrawn
                        // so the button shows the new state.
                        listAdapter.getData().get(position).setFocusSts(focusType);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        UserFragment.this.dismissLoading();
                    }
                });
    }
}
