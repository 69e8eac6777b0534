/*
 * Shows another member's public profile, picked by the "tarMemId" extra, above a two-page pager
 * with that member's shares and share calendar. onCreate reads the id, builds the search box and
 * pager, then requests the profile; the response fills userInfoBean and setPersonalInfo draws it,
 * while pull-to-refresh repeats that request and also refreshes both pages. Click actions work
 * from tarMemId and the loaded userInfoBean, and focusSts carries the follow state from the
 * profile response through later follow toggles. The search box and the sort popup both reload the
 * share page with the current search text.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.main.model.CommunityTabItem;
import cn.ee.zms.business.user.fragments.CalendarFragment;
import cn.ee.zms.business.user.fragments.TalentShareFragment;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.ChatUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.KeyBoardUtils;
import cn.ee.zms.utils.PopUtils;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTabLayout;
import cn.ee.zms.widget.CustomTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh listener, so pulling down the refresh layout calls onRefresh
 * here.
 */
public class SocialActivity extends BaseToolBarActivity implements OnRefreshListener {

    @BindView(R.id.follow_btn)
    Button followBtn;
    @BindView(R.id.hot_value_tv)
    CustomTextView hotValueTv;
    @BindView(R.id.private_letter_btn)
    CustomTextView privateLetterBtn;
    @BindView(R.id.talent_head_iv)
    ImageView talentHeadIv;
    @BindView(R.id.talent_name_tv)
    TextView talentNameTv;
    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.talent_level_tv)
    TextView talentLevelTv;
    @BindView(R.id.sign_lly)
    LinearLayout signLly;
    @BindView(R.id.talent_brief_tv)
    TextView talentBriefTv;

    @BindView(R.id.fans_count_rly)
    RelativeLayout fansCountRly;
    @BindView(R.id.fans_count_tv)
    TextView fansCountTv;
    @BindView(R.id.follower_count_rly)
    RelativeLayout followerCountRly;
    @BindView(R.id.follower_count_tv)
    TextView followerCountTv;
    @BindView(R.id.share_count_tv)
    TextView shareCountTv;
    @BindView(R.id.talent_tab)
    CustomTabLayout talentTab;
    @BindView(R.id.talent_vp)
    ViewPager talentVp;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    EditText searchEt;

    /**
     * Built on the first tab-icon tap and then reused, so the latest/hot selection inside it
     * persists between openings.
     */
    private PopupWindow mPop;
    /**
     * Read once in onCreate and passed unchanged to every request and to both pages; it is null
     * when the extra is missing.
     */
    private String tarMemId;
    /**
     * Null until the first successful profile response; the avatar, share and follow branches
     * check it before use.
     */
    private UserInfoBean userInfoBean;
    private CalendarFragment calendarFragment;
    private TalentShareFragment shareFragment;
    /**
     * "1" means the viewer follows this member; taken from the profile and replaced after each
     * successful follow request.
     */
    private String focusSts;
    @BindView(R.id.assitance_lly)
    LinearLayout assitanceLly;


    /**
     * The id goes into the "tarMemId" extra, which onCreate reads back.
     */
    public static void start(Context context, String id){
        Intent intent = new Intent(context, SocialActivity.class);
        intent.putExtra("tarMemId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social;
    }

    @Override
    public String getBaseTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the annotated fields, which stay null until binding.
        ButterKnife.bind(this);
        hideToolbar();
        // Must be read before initViewPager, which copies it into the pages' arguments.
        tarMemId = getIntent().getStringExtra("tarMemId");

        initSearchEt();
        initViewPager();

        getPersonalInfo(tarMemId);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getPersonalInfo(tarMemId);
        shareFragment.refresh();
        calendarFragment.refresh();
    }

    private void initSearchEt() {
        // The keyboard's search action reloads the share page with the typed text and an empty
        // sort key, then hides the keyboard; any other action returns false so default handling
        // goes on.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    shareFragment.refresh("", searchEt.getText().toString());
                    KeyBoardUtils.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });
    }

    private void initViewPager(){
        List<Fragment> fragments = new ArrayList<>();
        shareFragment = new TalentShareFragment();
        // One Bundle is shared by both pages, so both read the same tarMemId.
        Bundle bundle = new Bundle();
        bundle.putString("tarMemId", tarMemId);
        shareFragment.setArguments(bundle);
        calendarFragment = new CalendarFragment();
        calendarFragment.setArguments(bundle);
        fragments.add(shareFragment);
        fragments.add(calendarFragment);


        VPFragmentStatePagerAdapter fragmentAdapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        talentVp.setAdapter(fragmentAdapter);

        // Tab order must match the fragment order: index 0 is the share page, which alone gets an
        // icon, and index 1 is the calendar.
        List<CommunityTabItem> tabItems = new ArrayList<>();
        CommunityTabItem one = new CommunityTabItem();
        one.setSelected(true);
        one.setTitle("ta的分享");
        one.setTabIconResId(R.mipmap.ic_menu_theme);
        tabItems.add(one);
        CommunityTabItem two = new CommunityTabItem();
        two.setSelected(false);
        two.setTitle("分享日历");
        tabItems.add(two);

        talentTab.setIndicatorTextColor(R.color.colorTheme).setTabAverage(true).setTab2(tabItems, 16).setupWithViewPager(talentVp);
        // The position argument is not read; any icon tap opens the same sort menu for the share
        // page.
        talentTab.setOnTabIconClickListener(new CustomTabLayout.OnTabIconClickListener() {
            @Override
            public void onTabIconClick(View iconView, int position) {
                if (mPop == null) {
                    View popView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
                    TextView latestTv = popView.findViewById(R.id.latest_tv);
                    TextView hotTv = popView.findViewById(R.id.hot_tv);
                    ImageView arrowIv = popView.findViewById(R.id.arrow_iv);
                    arrowIv.setVisibility(View.VISIBLE);
                    hotTv.setText("热门");
                    // Latest starts selected; each option dismisses the popup and reloads only
                    // when it changes the selection, so with latest selected a tap on hot
                    // refreshes with "hot" and the current search text, while tapping latest again
                    // just closes the menu.
                    latestTv.setSelected(true);
                    latestTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPop.dismiss();
                            if(!latestTv.isSelected()){
                                latestTv.setSelected(true);
                                hotTv.setSelected(false);
                                shareFragment.refresh("time", searchEt.getText().toString());
                            }
                        }
                    });
                    hotTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPop.dismiss();
                            if(!hotTv.isSelected()){
                                latestTv.setSelected(false);
                                hotTv.setSelected(true);
                                shareFragment.refresh("hot", searchEt.getText().toString());
                            }
                        }
                    });
                    mPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPop.setOutsideTouchable(false);

                    // Being focusable, the popup takes input while shown, and outside touches are
                    // not set to dismiss it.
                    mPop.setFocusable(true);
                }
                // Opens below the tapped icon, shifted 18 pixels left and aligned by its left
                // edge.
                mPop.showAsDropDown(iconView, -18, 0, Gravity.LEFT);
            }
        });
    }

    @OnClick({R.id.help_tv, R.id.talent_head_iv, R.id.private_letter_btn, R.id.more_iv, R.id.follow_btn, R.id.follower_count_rly, R.id.fans_count_rly, R.id.finish_iv})
    public void onClick(View view) {
        // Guards vary by action: help and private letter need a login, avatar preview and share
        // need a loaded profile, follow needs both, and the two count rows open lists for tarMemId
        // without checks.
        switch (view.getId()){
            case R.id.help_tv:
                if(AppUtils.isLogin(SocialActivity.this, true)){
                    assitance(tarMemId);
                }
                break;
            case R.id.private_letter_btn:
                if(AppUtils.isLogin(SocialActivity.this,true)) {
                    ChatUtils.startChat(tarMemId, userInfoBean.getAvatarUrl(), userInfoBean.getNickName());
                }
                break;
            case R.id.talent_head_iv:
                if(userInfoBean != null){
                    ArrayList<String> images = new ArrayList<>();
                    images.add(userInfoBean.getAvatarUrl());
                    ImagePreviewActivity.start(SocialActivity.this, images, null);
                }
                break;
            case R.id.more_iv:
                if(userInfoBean != null){
                    // The share link is the talent-center prefix with the member id appended.
                    String url = Config.Link.SHARE_URL_PREFIX_TALENT_CENTER+tarMemId;
                    DialogUtils.showShareDialog(SocialActivity.this, "talentCenter", userInfoBean.getNickName(), userInfoBean.getBrief(), userInfoBean.getAvatarUrl(), url);
                }
                break;
            case R.id.follow_btn:
                if(!AppUtils.isLogin(SocialActivity.this, true)) return;
                if(userInfoBean == null) return;
                follow();
                break;
            case R.id.follower_count_rly:
                MyFollowingActivity.start(SocialActivity.this, tarMemId);
                break;
            case R.id.fans_count_rly:
                FansActivity.start(SocialActivity.this, tarMemId);
                break;
            // finish() falls through to the default branch, which only breaks.
            case R.id.finish_iv:
                finish();
            default:
                break;
        }
    }

    private void assitance(String tarMemId){
        ApiManager.getInstance().getCommunityApi().userAssitance(tarMemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(SocialActivity.this) {
                    // showLoading here and dismissLoading in onFinish bracket the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtil.showTextShort(result.getMsg());
                        // The shown hot value is raised locally rather than fetched: a stored "12"
                        // shows 13; if parsing throws, including when no profile is loaded, the
                        // count starts at 0 and shows 1. userInfoBean keeps its old value, so each
                        // later success computes from that same value until the next profile load.
                        int hot = 0;
                        try{
                            hot = Integer.parseInt(userInfoBean.getExpOfficerHot());
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        hot += 1;
                        hotValueTv.setText(String.valueOf(hot));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void getPersonalInfo(String tarMemId) {
        // The profile arrives as a list and only the first element is used; an empty or missing
        // list leaves the screen and userInfoBean as they were.
        ApiManager.getInstance().getApi().getUserInfo(tarMemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<UserInfoBean>>>(SocialActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<UserInfoBean>> result) {
                        if(result.getData() != null && result.getData().size() > 0){
                            userInfoBean = result.getData().get(0);
                            setPersonalInfo();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This also runs after the first load in onCreate; the check limits
                        // finishRefresh to pull-to-refresh.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void setPersonalInfo() {
        ViewUtils.setViewGone(assitanceLly, !"1".equals(userInfoBean.getIsExpOfficer()));
        // Copied so follow starts from the server's current state.
        focusSts = userInfoBean.getFocusSts();
        GlideUtils.loadCircle(SocialActivity.this, talentHeadIv, userInfoBean.getAvatarUrl());
        talentNameTv.setText(userInfoBean.getNickName());
        talentLevelTv.setText(userInfoBean.getMemLevel());
        hotValueTv.setText(userInfoBean.getExpOfficerHot());

        // Cleared first so a refresh does not append a second set of badges.
        signLly.removeAllViews();
        if(CommonUtils.listIsNotEmpty(userInfoBean.getMemSigns())){
            for (int i = 0; i < userInfoBean.getMemSigns().size(); i++) {
                ImageView img = new ImageView(SocialActivity.this);
                // Each badge is 18 dp square with 2 dp margins at start and end, so n badges use n
                // × 22 dp of the row, e.g. 3 badges take 66 dp.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(SocialActivity.this, 18), DisplayUtils.dp2px(SocialActivity.this, 18));
                layoutParams.setMarginStart(DisplayUtils.dp2px(SocialActivity.this, 2));
                layoutParams.setMarginEnd(DisplayUtils.dp2px(SocialActivity.this, 2));
                GlideUtils.loadDefault(SocialActivity.this, img, userInfoBean.getMemSigns().get(i));
                img.setLayoutParams(layoutParams);
                // Copy of the loop index for the anonymous listener, which can capture only an
                // effectively final variable.
                int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text list may be shorter than the image list or absent; the
                        // exception is swallowed so such a badge tap does nothing.
                        try{
                            PopUtils.showTopCenterPop(v, userInfoBean.getMemSignsText().get(finalI));
                        }
                        catch (Exception e){
                        }
                    }
                });
                signLly.addView(img);
            }
        }

        // Same label mapping as in follow's success handler, so both places must change together.
        if("1".equals(userInfoBean.getFocusSts())){
            followBtn.setText("取消关注");
        }
        else{
            followBtn.setText("关注");
        }

        if("1".equals(userInfoBean.getChatSts())){
            ViewUtils.setViewVisible(privateLetterBtn);
        }
        else{
            ViewUtils.setViewGone(privateLetterBtn);
        }

        // E.g. sex "F", country "C" and brief "B" give "F C\n简介：B"; each empty part is skipped
        // with its separator, so an empty profile shows blank text.
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(userInfoBean.getSex())){
            builder.append(userInfoBean.getSex()).append(" ");
        }
        if(!TextUtils.isEmpty(userInfoBean.getCountry())){
            builder.append(userInfoBean.getCountry()).append("\n");
        }

        if(!TextUtils.isEmpty(userInfoBean.getBrief())){
            builder.append("简介：").append(userInfoBean.getBrief());
        }
        talentBriefTv.setText(builder.toString());
        followerCountTv.setText(userInfoBean.getFocusCount());
        fansCountTv.setText(userInfoBean.getFansCount());
        shareCountTv.setText(userInfoBean.getShareCount());
    }

    private void follow(){
        // Toggle: focusSts "1" sends "0", and any other value, null included, sends "1".
        String status = "1";
        if("1".equals(focusSts)){
            status = "0";
        }
        // The observer captures this final copy, so success applies exactly the state that was
        // sent.
        String targetFocusSts = status;
        ApiManager.getInstance().getApi().follow(tarMemId, targetFocusSts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(SocialActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        // State and label change only on success; on failure both stay as they
                        // were.
                        focusSts = targetFocusSts;
                        if (targetFocusSts.equals("1")) {
                            followBtn.setText("取消关注");
                        } else {
                            followBtn.setText("关注");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the loading indicator shown in onSubscribe.
                        dismissLoading();
                    }
                });
    }
}
