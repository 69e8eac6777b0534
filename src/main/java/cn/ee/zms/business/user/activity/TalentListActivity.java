/*
 * Shows a paged list of talent entries with pull-to-refresh and load-more, and lets the user
 * follow or unfollow an entry or open its social page. onCreate binds views and wires the adapter,
 * then getData shows a skeleton and requests the first page through requestData, whose result
 * setData merges according to currentPage. onRefresh resets currentPage to 1 and onLoadMore
 * advances it, so currentPage decides whether a response replaces or extends the list. Follow
 * changes go to the server and, on success, are written into the adapter's item in place.
 */
package cn.ee.zms.business.user.activity;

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
import cn.ee.zms.business.user.adapter.TalentListAdapter;
import cn.ee.zms.model.response.TalentBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.SkeletonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TalentListActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener,
    OnItemChildClickListener {


  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  TalentListAdapter listAdapter;
  Unbinder unbinder;
  private RecyclerViewSkeletonScreen skeletonScreen;
  /**
   * Page number of the most recent request, starting at 1; setData treats 1 as a fresh list and
   * anything higher as an appended page.
   */
  private int currentPage = 1;

  public static void start(Context mContext) {
    Intent intent = new Intent(mContext, TalentListActivity.class);
    mContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Unbinder is kept so onDestroy can release the bindings.
    unbinder = ButterKnife.bind(this);


    refreshLayout.setOnRefreshLoadMoreListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    listAdapter = new TalentListAdapter(new ArrayList<>());
    // Only clicks on these child ids reach onItemChildClick; a tap elsewhere in a row does
    // nothing.
    listAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.nickname_tv, R.id.tag_tv, R.id.follow_tv,
        R.id.more_rly);
    listAdapter.setOnItemChildClickListener(this);
    recyclerView.setAdapter(listAdapter);

    getData();

  }

  private void getData() {
    // The skeleton is kept in a field so setData can hide it once the first page arrives.
    skeletonScreen = SkeletonUtils.getInstance()
        .show(recyclerView, listAdapter, R.layout.item_community_recommend_list_skeleton);
    refreshLayout.resetNoMoreData();
    requestData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // The page is advanced before the request, so setData sees a value above 1 and appends the
    // result.
    currentPage++;
    requestData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    currentPage = 1;
    // Clearing the no-more-data state lets load-more work again after an earlier empty page ended
    // it.
    refreshLayout.resetNoMoreData();
    requestData();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.avatar_iv:
      case R.id.nickname_tv:
      case R.id.tag_tv:
      case R.id.more_rly: //个人主页
        // Avatar, nickname, tag and the more area all open the same profile screen for the row's
        // member id.
        SocialActivity.start(this, listAdapter.getData().get(position).getMemId());
        break;
      case R.id.follow_tv://关注
        String focusSts = listAdapter.getData().get(position).getFocusSts();
        String memId = listAdapter.getData().get(position).getMemId();
        // Sends the opposite of the current state: a row with focusSts "1" sends "0", and any
        // other value, including null, sends "1".
        if ("1".equals(focusSts)) {
          follow("0", memId, position);
        } else {
          follow("1", memId, position);
        }
        break;
    }
  }

  /**
   * focusSts 0 为取消关注 1为关注
   */
  private void follow(String focusSts, String memId, int position) {
    // Nothing is sent unless AppUtils.isLogin returns true.
    if (AppUtils.isLogin(this, true)) {
      ApiManager.getInstance().getApi()
          .follow(memId, focusSts)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DefaultObserver<BaseResponse>(this) {


            @Override
            public void onSubscribe(Disposable d) {
              super.onSubscribe(d);
              TalentListActivity.this.showLoading();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
              // The row keeps the state that was sent, so the next tap on follow_tv toggles it
              // back; position is the one captured at click time.
              listAdapter.getData().get(position).setFocusSts(focusSts);
              listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
              dismissLoading();
            }
          });
    }
  }

  /**
   * 加载数据
   */
  private void requestData() {
    // Requests page currentPage with 15 as the second argument; results arrive on the main thread
    // so setData and refreshLayout can touch views.
    ApiManager.getInstance().getApi()
        .getTalentList(currentPage, 15)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<List<TalentBean>>>(this) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }

          @Override
          public void onSuccess(BaseResponse<List<TalentBean>> listBaseResponse) {
            setData(listBaseResponse.getData());
          }

          @Override
          public void onFail(String msg) {
            super.onFail(msg);
            if (currentPage > 1) {
              currentPage--;
            } else {
              SkeletonUtils.getInstance().hide(skeletonScreen);
            }
            // On failure only the indicator that is running is stopped; the list is left
            // unchanged.
            if (refreshLayout.isRefreshing()) {
              refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
              refreshLayout.finishLoadMore();
            }
          }
        });

  }

  /**
   * 设置列表数据
   */
  private void setData(List<TalentBean> list) {
    // On page 1 an empty result shows the empty view and a non-empty one replaces the adapter's
    // list; either way the refresh indicator and skeleton are closed.
    if (currentPage == 1) {
      if (CommonUtils.listIsEmpty(list)) {
        listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
      } else {
        listAdapter.setNewInstance(list);
      }
      refreshLayout.finishRefresh();
      SkeletonUtils.getInstance().hide(skeletonScreen);
    } else {
      if (CommonUtils.listIsEmpty(list)) {
        // An empty later page ends paging: load-more stays off until refresh or getData calls
        // resetNoMoreData.
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        listAdapter.addData(list);
        refreshLayout.finishLoadMore(true);
      }
    }
  }

  @Override
  public String getBaseTitle() {
    return "达人";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_talent_list;
  }


}
