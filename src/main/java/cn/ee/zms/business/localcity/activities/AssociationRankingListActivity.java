/*
 * Shows a paged ranking list with a header image, loading 15 entries per page from the community
 * API and sending the device coordinates once they are known. init sets up the adapter, header and
 * refresh listener, starts an automatic refresh, loads the header image config, and then either
 * asks for location permission or starts locating. onRefresh, onLoadMore and each successful
 * location fix all lead to getData, which reads the shared currentPage, posLon and posLat. Each
 * request subscription goes into compositeDisposable, which onDestroy disposes before unbinding
 * the views.
 */
package cn.ee.zms.business.localcity.activities;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static cn.ee.zms.utils.DialogUtils.showCenterDialog;
import static cn.ee.zms.utils.DisplayUtils.dp2px;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.MerchantRankingListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.MerchantRankListBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils.DialogCallBack;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh, load-more and item-click listener, so paging state stays in
 * this class.
 */
public class AssociationRankingListActivity extends BaseToolBarActivity
    implements OnRefreshLoadMoreListener, OnItemClickListener {


  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;

  private Unbinder unbinder;

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  private MerchantRankingListAdapter listAdapter;

  /**
   * A 1-based page number. It is reset to 1 on refresh or on a new location fix, raised before
   * each load-more, and lowered again when a load-more fails.
   */
  private int currentPage = 1;

  /**
   * Both stay null until the first successful fix, so requests made before that, such as the first
   * automatic refresh, send null coordinates.
   */
  private String posLon = null;
  private String posLat = null;

  /**
   * Matched in onRequestPermissionsResult to the request made from the rationale dialog.
   */
  private int PERMISSION_LOCATION_REQ_CODE = 100;

  // 开始
  public static void start(Context context) {
    // No extras are passed; the screen needs no input.
    Intent intent = new Intent(context, AssociationRankingListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_merchant_ranking_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must happen before init, which uses recyclerView and refreshLayout straight away.
    unbinder = ButterKnife.bind(this);

    ImmersionBar.with(this).statusBarColor(R.color.colorBg_f9f9f9)
        .navigationBarColor(R.color.colorBg_f9f9f9).autoDarkModeEnable(true).init();
    setToolBarBgColor(R.color.colorBg_f9f9f9);

    init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing before unbind cancels pending requests, so their callbacks cannot reach
    // refreshLayout after it has been cleared.
    compositeDisposable.dispose();
    unbinder.unbind();
  }

  private void init() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The list starts empty and is filled by getData.
    listAdapter = new MerchantRankingListAdapter(true, new ArrayList<MerchantRankListBean>());
    listAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(listAdapter);

    ImageView imageView = new ImageView(this);
    imageView.setScaleType(ScaleType.CENTER_CROP);
    imageView.setLayoutParams(
        new ViewGroup.LayoutParams(MATCH_PARENT, dp2px(AssociationRankingListActivity.this, 187f)));
    listAdapter.addHeaderView(imageView);
    // Keeps the header image visible while the empty view is shown.
    listAdapter.setHeaderWithEmptyEnable(true);

    // 刷新数据
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // Calls onRefresh after a 100 ms delay, which loads page 1, usually before any location is
    // known.
    refreshLayout.autoRefresh(100);

    // 获取配置
    User.getSameCityImgConfig(this, "associationRankImg", "",
        new User.SameCityImgConfigRefreshListener() {
          @Override
          public void refreshComplete(String background, String full) {
            // Only the background value is used, as the header image.
            GlideUtils.loadDefault(AssociationRankingListActivity.this, imageView, background);
          }
        });

    // 获取定位权限
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      // Without the permission, a rationale dialog appears first. Choosing the positive button
      // sends the system request, and its answer comes back in onRequestPermissionsResult.
      // Choosing the negative button leaves the list loading without coordinates.
      showCenterDialog(this, "权限申请", "为了向您展示您和商家的距离，我们需要获取您的设备位置权限。", "取消",
          "好的", new DialogCallBack() {
            @Override
            public void onPositive() {
              ActivityCompat.requestPermissions(AssociationRankingListActivity.this,
                  new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                  PERMISSION_LOCATION_REQ_CODE);
            }

            @Override
            public void onNegative() {

            }
          });
    } else {
      // 定位
      location();
    }
  }

  // 定位
  private void location() {
    // Each successful fix stores the coordinates and reloads from page 1, so the list is fetched
    // again with distances.
    LocationUtils.getInstance().initLocation().start(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        Logger.e("---onLocationChanged:" + aMapLocation.toString());
        // Failed fixes are ignored and keep any earlier coordinates.
        if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
          return;
        }
        posLon = String.valueOf(aMapLocation.getLongitude());
        posLat = String.valueOf(aMapLocation.getLatitude());

        currentPage = 1;
        // Clears a no-more-data state from earlier paging so that load-more works again for the
        // new results.
        refreshLayout.resetNoMoreData();
        getData();
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first result is checked, because only one permission was requested.
    if (requestCode == PERMISSION_LOCATION_REQ_CODE
        && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意授权
      // 定位
      location();
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // The page is raised before the request. onFail lowers it again so the same page is retried.
    currentPage++;
    getData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    currentPage = 1;
    // Without this, a list that had reached its last page would still refuse to load more after a
    // refresh.
    refreshLayout.resetNoMoreData();
    getData();
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    MerchantActivity.start(AssociationRankingListActivity.this,
        listAdapter.getData().get(position).getMerchantId(), listAdapter.getData().get(position).getAssociationId());
  }

  /**
   * Fetches currentPage with a page size of 15. The work runs on the io scheduler, and the results
   * are handled on the main thread.
   */
  public void getData() {
    ApiManager.getInstance().getCommunityApi()
        .getAssociationRankList(currentPage, 15, posLon, posLat)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<List<MerchantRankListBean>>>(App.sContext) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Tracked so that onDestroy can cancel the request.
            compositeDisposable.add(d);
          }

          @Override
          public void onSuccess(
              BaseResponse<List<MerchantRankListBean>> listBaseResponse) {
            // Page 1 replaces the whole list. An empty or missing page clears the list and shows
            // the empty view, and the header stays visible.
            if (currentPage == 1) {
              if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                listAdapter.setNewInstance(listBaseResponse.getData());
                refreshLayout.finishRefresh(true);
              } else {
                listAdapter.setNewInstance(null);
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据哦~"));
                refreshLayout.finishRefresh(true);
              }
            } else {
              // Later pages are appended. An empty page marks the end, so the footer stops
              // offering load-more.
              if (CommonUtils.listIsNotEmpty(listBaseResponse.getData())) {
                listAdapter.addData(listBaseResponse.getData());
                refreshLayout.finishLoadMore(true);
              } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
              }
            }
          }

          @Override
          public void onFail(String desc) {
            super.onFail(desc);
            // For example, if loading page 3 fails, the page goes back to 2, and the next
            // load-more asks for 3 again. Page 1 is never lowered.
            if (currentPage > 1) {
              currentPage--;
            }
            // Both finish calls are needed because a failure can come from either a refresh or a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          }
        });
  }


  @Override
  public String getBaseTitle() {
    // The text shown in the toolbar.
    return "社群排行榜";
  }
}
