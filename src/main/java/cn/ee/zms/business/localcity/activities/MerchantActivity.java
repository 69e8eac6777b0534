/*
 * Shows a merchant or association page: start() passes a merchantId and an associationId, and a
 * non-empty merchantId selects the merchant endpoints everywhere, otherwise associationId is used.
 * onCreate reads the extras, builds the image strip, a three-page fragment pager with tabs, then
 * calls getData. The success handler of getData fills the header and stores fields (phone,
 * coordinates, follow state, merchantInfo, isMerchantAccount) that the click handlers read later.
 * Pull-to-refresh and load-more on the single refresh layout go to the fragment on the current
 * page, and a successful evaluation result reloads the evaluation page.
 */
package cn.ee.zms.business.localcity.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.MerchantPicListAdapter;
import cn.ee.zms.business.localcity.fragment.DiscountFragment;
import cn.ee.zms.business.localcity.fragment.EvalutionFragment;
import cn.ee.zms.business.localcity.fragment.ShareFragment;
import cn.ee.zms.business.share.activities.Location2Activity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.MerchantInfoBean;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTabLayout;
import cn.ee.zms.widget.CustomTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MerchantActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.iv)
  ImageView iv;
  @BindView(R.id.avatar_iv)
  ImageView avatarIv;
  @BindView(R.id.follow_tv)
  TextView followTv;
  @BindView(R.id.merchant_name_tv)
  TextView merchantNameTv;
  @BindView(R.id.addr_tv)
  TextView addrTv;
  @BindView(R.id.hot_value_tv)
  CustomTextView hotValueTv;
  @BindView(R.id.merchant_pic_rv)
  RecyclerView merchantPicRv;
  @BindView(R.id.merchant_pic_tv)
  CustomTextView merchantPicTv;
  @BindView(R.id.contact_merchant_rly)
  RelativeLayout contactMerchantRly;
  @BindView(R.id.tablayout)
  CustomTabLayout tablayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.evaluate_btn)
  TextView evaluateBtn;
  @BindView(R.id.share_btn)
  TextView shareBtn;
  /**
   * Hidden in onCreate when merchantId is empty, so association pages show no contact row.
   */
  @BindView(R.id.contact_way_lly)
  LinearLayout contactMerchantLly;
  @BindView(R.id.help_tv)
  TextView helpTv;
  private Unbinder unbinder;

  private ShareFragment shareFragment;
  private EvalutionFragment evalutionFragment;


  /**
   * Either id may be null; the page uses merchantId when it is non-empty and falls back to
   * associationId.
   */
  public static void start(Context context, String merchantId, String associationId) {
    Intent intent = new Intent(context, MerchantActivity.class);
    intent.putExtra("merchantId", merchantId);
    intent.putExtra("associationId", associationId);
    context.startActivity(intent);
  }

  private DiscountFragment discountFragment;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_merchant;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);

    // The more icon does nothing until getData has stored merchantInfo. The share link query uses
    // merchantId first, else associationId: merchantId "42" gives the prefix plus
    // "?merchantId=42", and with both empty the link ends in a bare "?".
    setAction2Icon(R.mipmap.ic_more, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (merchantInfo == null) {
          return;
        }
        String param = "";
        if (!TextUtils.isEmpty(merchantId)) {
          param = "merchantId=" + merchantId;
        } else if (!TextUtils.isEmpty(associationId)) {
          param = "associationId=" + associationId;
        }
        String url = Config.Link.SHARE_URL_PREFIX_MERCHANT_PAGE + "?" + param;
        String title = merchantInfo.getName();
        String description = merchantInfo.getAddress();
        String thumb = merchantInfo.getImg();
        DialogUtils.showShareDialog(MerchantActivity.this, "merchantPage", title, description, thumb, url);
      }
    });

    // The extras must be read before initViewPager, because each fragment's argument bundle copies
    // these values when it is created.
    merchantId = getIntent().getStringExtra("merchantId");
    associationId = getIntent().getStringExtra("associationId");
    // setViewGone hides the view when its second argument is true.
    ViewUtils.setViewGone(contactMerchantLly, TextUtils.isEmpty(merchantId));

    refreshLayout.setOnRefreshLoadMoreListener(this);

    initRecyclerView();
    initViewPager();
    initTablayout();

    // getData runs last because its success handler fills listAdapter and the other views set up
    // above.
    getData();
  }

  @Override
  public String getBaseTitle() {
    return "";
  }

  /**
   * The order of this list is the page index: 0 discount, 1 share, 2 evaluation. onLoadMore,
   * onRefresh and the tab listener all rely on it.
   */
  private void initViewPager() {
    Bundle bundle = new Bundle();
    bundle.putString("merchantId", merchantId);
    bundle.putString("associationId", associationId);

    discountFragment = new DiscountFragment();
    discountFragment.setArguments(bundle);
    shareFragment = new ShareFragment();
    shareFragment.setArguments(bundle);
    evalutionFragment = new EvalutionFragment();
    evalutionFragment.setArguments(bundle);

    List<Fragment> mFragmentList = new ArrayList<>();
    mFragmentList.add(discountFragment);
    mFragmentList.add(shareFragment);
    mFragmentList.add(evalutionFragment);

    VPFragmentStatePagerAdapter mPagerAdapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), mFragmentList);
    viewPager.setAdapter(mPagerAdapter);
  }

  private void initTablayout() {
    // Titles are in the same order as the fragments in initViewPager.
    String[] mTitles = {"优惠", "分享", "评价"};
    tablayout.setOnTabChangeListener(new CustomTabLayout.OnTabChangeListener() {
      @Override
      public void onTabChanged(int position) {
        // The share button shows only on page 1 and only when isMerchantAccount is true; the
        // evaluate button shows only on page 2. For example, at position 1 with isMerchantAccount
        // false, the first argument is true and the share button stays hidden.
        ViewUtils.setViewGone(shareBtn, !isMerchantAccount || position != 1);
        ViewUtils.setViewGone(evaluateBtn, position != 2);
      }
    });
    tablayout.setTab(Arrays.asList(mTitles)).setIndicatorTextColor(R.color.colorTheme).setupWithViewPager(viewPager);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the views that ButterKnife bound in onCreate.
    unbinder.unbind();
  }

  /**
   * Set by getData to the merchant's image list and used by the image previews.
   */
  private ArrayList<String> imgs;

  @OnClick({R.id.avatar_iv, R.id.merchant_pic_tv, R.id.contact_merchant_rly, R.id.addr_tv, R.id.follow_tv, R.id.help_tv, R.id.evaluate_btn, R.id.share_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.avatar_iv:
        // Opens a preview with a one-image list that starts at the avatar image.
        if (merchantInfo != null) {
          ArrayList<String> images = new ArrayList<>();
          images.add(merchantInfo.getImg());
          ImagePreviewActivity.start(this, images, merchantInfo.getImg());
        }
        break;
      case R.id.merchant_pic_tv:
        // Previews all merchant images with no starting image.
        ImagePreviewActivity.start(this, imgs, "");
        break;
      case R.id.contact_merchant_rly:
        // The number was stripped of dashes in getData.
        AppUtils.call(merchantTelNumber);
        break;
      case R.id.addr_tv:
        // Coordinates are stored as strings and parsed only when both are non-empty.
        if (!TextUtils.isEmpty(merchantLat) && !TextUtils.isEmpty(merchantLon)) {
          Location2Activity.start(this, Double.parseDouble(merchantLat), Double.parseDouble(merchantLon), merchantPos);
        }
        break;
      case R.id.follow_tv:
        // When isLogin returns false, the click is dropped.
        if (!AppUtils.isLogin(this, true)) {
          return;
        }
        if (merchantInfo == null) {
          return;
        }
        String val = "";
        // Toggles the follow state: a stored "1" sends "0", and any other value, including null,
        // sends "1".
        if ("1".equals(focusSts)) {
          val = "0";
        } else {
          val = "1";
        }
        followMerchant(val);
        break;
      case R.id.help_tv:
        if (!AppUtils.isLogin(this, true)) {
          return;
        }
        helpMerchant();
        break;
      case R.id.share_btn:
        if (!AppUtils.isLogin(this, true)) {
          return;
        }
        MerchantSendShareActivity.start(this, merchantId, associationId);
        break;
      case R.id.evaluate_btn:
        if (!AppUtils.isLogin(this, true)) {
          return;
        }
        // Request code 100 is matched in onActivityResult.
        EvaluateMerchantActivity.startForResult(this, merchantId, 100);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 100) {
        // After a successful evaluation, the evaluation list reloads so it includes the new entry.
        evalutionFragment.onRefresh(null);
      }
    }
  }

  private MerchantPicListAdapter listAdapter;

  private void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    merchantPicRv.setLayoutManager(linearLayoutManager);

    // Starts empty; getData supplies the image URLs.
    listAdapter = new MerchantPicListAdapter(new ArrayList<String>());
    listAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the preview of the full imgs list at the tapped image's URL.
        ImagePreviewActivity.start(MerchantActivity.this, imgs, listAdapter.getData().get(position));
      }
    });
    merchantPicRv.setAdapter(listAdapter);
  }

  /**
   * merchantInfo stays null until the first successful load. The share action, avatar preview,
   * follow toggle and the onRefresh retry check it.
   */
  private MerchantInfoBean merchantInfo;
  private String merchantId;
  private String associationId;
  private String merchantTelNumber;
  private String merchantLon;
  private String merchantLat;
  private String merchantPos;
  private String focusSts;
  /**
   * Only getData changes this, and only ever to true.
   */
  private boolean isMerchantAccount = false;

  /**
   * Chooses the merchant or association endpoint, runs the request on the IO scheduler and handles
   * the result on the main thread. The loading indicator shows on subscribe and is dismissed in
   * onFinish.
   */
  private void getData() {
    Observable<BaseResponse<List<MerchantInfoBean>>> observable;
    if (!TextUtils.isEmpty(merchantId)) {
      observable = ApiManager.getInstance().getApi().getMerchantInfo(merchantId);
    } else {
      observable = ApiManager.getInstance().getApi().getAssociateInfo(associationId);
    }

    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<List<MerchantInfoBean>>>(this) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showLoading();
          }

          @Override
          public void onSuccess(BaseResponse<List<MerchantInfoBean>> response) {
            // A null response or an empty data list leaves every field unchanged. Only the first
            // element is used.
            if (response == null || !CommonUtils.listIsNotEmpty(response.getData())) {
              return;
            }
            merchantInfo = response.getData().get(0);
            // Dashes are removed before dialing, for example "010-1234" becomes "0101234".
            merchantTelNumber = response.getData().get(0).getPhone().replaceAll("-", "");
            imgs = (ArrayList<String>) response.getData().get(0).getImgs();
            listAdapter.setNewInstance(response.getData().get(0).getImgs());
            // The picture counter shows the size of the image list as text.
            merchantPicTv.setText(response.getData().get(0).getImgs().size() + "");

            GlideUtils.loadCircle(MerchantActivity.this, avatarIv, response.getData().get(0).getImg());
            merchantNameTv.setText(response.getData().get(0).getName());
            addrTv.setText(response.getData().get(0).getAddress());
            hotValueTv.setText(response.getData().get(0).getHot());

            merchantLon = response.getData().get(0).getPosLon();
            merchantLat = response.getData().get(0).getPosLat();
            merchantPos = response.getData().get(0).getAddress();

            focusSts = merchantInfo.getFocusSts();
            if ("1".equals(focusSts)) {
              followTv.setText("已关注");
            } else {
              followTv.setText("+关注");
            }

            // The user counts as the owner if any of the cached user's merchant ids matches
            // merchantInfo's merchantId, or any association id matches its associationId. The
            // comparison uses the loaded record's ids, not the extras.
            UserInfoBean userInfo = User.getCache();
            if (userInfo != null) {
              if (CommonUtils.listIsNotEmpty(userInfo.getLocalCity_merchant())) {
                for (int i = 0; i < userInfo.getLocalCity_merchant().size(); i++) {
                  String id = userInfo.getLocalCity_merchant().get(i).getMerchantId();
                  if (!TextUtils.isEmpty(id) && id.equals(merchantInfo.getMerchantId())) {
                    isMerchantAccount = true;
                    break;
                  }
                }
              }
              if (CommonUtils.listIsNotEmpty(userInfo.getLocalCity_association())) {
                for (int i = 0; i < userInfo.getLocalCity_association().size(); i++) {
                  String id = userInfo.getLocalCity_association().get(i).getAssociationId();
                  if (!TextUtils.isEmpty(id) && id.equals(merchantInfo.getAssociationId())) {
                    isMerchantAccount = true;
                    break;
                  }
                }
              }
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            dismissLoading();
          }
        });
  }

  /**
   * Sends merchantId with the requested state, "1" to follow and "0" to unfollow.
   */
  private void followMerchant(final String sts) {
    ApiManager.getInstance().getCommunityApi().followMerchant(merchantId, sts)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse>(this) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showLoading();
          }

          @Override
          public void onSuccess(BaseResponse response) {
            // The state changes only after the server succeeds, so the next click toggles from the
            // confirmed value.
            focusSts = sts;
            if ("1".equals(sts)) {
              followTv.setText("已关注");
            } else {
              followTv.setText("+关注");
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            dismissLoading();
          }
        });
  }

  /**
   * Picks the merchant or association assistance endpoint by the same merchantId-first rule as
   * getData.
   */
  private void helpMerchant() {
    Observable<BaseResponse> observable;
    if (!TextUtils.isEmpty(merchantId)) {
      observable = ApiManager.getInstance().getCommunityApi().merchantAssitance(merchantId);
    } else {
      observable = ApiManager.getInstance().getCommunityApi().associationAssitance(associationId);
    }
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse>(this) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showLoading();
          }

          @Override
          public void onSuccess(BaseResponse response) {
            // When rst is "1", the page data reloads so the header shows the updated values. The
            // server message is shown whatever rst is.
            if ("1".equals(response.getRst())) {
              getData();
            }
            ToastUtil.showTextShort(response.getMsg());
          }

          @Override
          public void onFinish() {
            super.onFinish();
            dismissLoading();
          }
        });
  }


  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Passes load-more to the fragment on the visible page; any index outside 0 to 2 is ignored.
    switch (viewPager.getCurrentItem()) {
      case 0:
        discountFragment.onLoadMore(refreshLayout);
        break;
      case 1:
        shareFragment.onLoadMore(refreshLayout);
        break;
      case 2:
        evalutionFragment.onLoadMore(refreshLayout);
        break;
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Refetches the header only while no load has succeeded. After that, a pull refreshes just the
    // current page's fragment.
    if (merchantInfo == null) {
      getData();
    }
    switch (viewPager.getCurrentItem()) {
      case 0:
        discountFragment.onRefresh(refreshLayout);
        break;
      case 1:
        shareFragment.onRefresh(refreshLayout);
        break;
      case 2:
        evalutionFragment.onRefresh(refreshLayout);
        break;
    }
  }
}
