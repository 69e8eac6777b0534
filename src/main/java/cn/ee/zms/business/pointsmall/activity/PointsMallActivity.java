/*
 * Drives a points mall screen: a daily sign-in strip, a task list with claimable rewards, the
 * user's point and like totals, a paged two-column grid of redeemable items, and a dialog that
 * turns likes into points. onCreate binds views, builds the three adapters and fires separate
 * requests for sign state, tasks, user info, the first item page and the exchange rate. Each Rx
 * request runs on the io scheduler and delivers on the main thread, where a setter fills the
 * views. Actions such as signing in, claiming a reward, exchanging likes or redeeming a coupon
 * re-fetch the affected sections instead of editing them locally. userInfoBean and extendBean
 * arrive asynchronously and gate the exchange dialog, while currentPage ties pull-to-refresh and
 * load-more together.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.adapter.PointMallListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.pointsmall.adapter.SignStateListAdapter;
import cn.ee.zms.business.pointsmall.adapter.TaskListAdapter;
import cn.ee.zms.business.pointsmall.model.SignStateBean;
import cn.ee.zms.business.pointsmall.model.SubmitOrderRes;
import cn.ee.zms.business.pointsmall.model.TaskBean;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.event.ReceiveRewardEvent;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.PointMallListRes;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AnimUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ToastUtil;
import cn.ee.zms.utils.Utils;
import cn.ee.zms.utils.ViewUtils;
import cn.ee.zms.widget.CustomTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城
 */
public class PointsMallActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sign_state_rv)
    RecyclerView signStateRv;
    @BindView(R.id.task_rv)
    RecyclerView taskRv;
    @BindView(R.id.sign_now_tv)
    TextView signNowTv;
    @BindView(R.id.sign_state_tv)
    TextView signStateTv;
    @BindView(R.id.exchange_rv)
    RecyclerView exchangeRv;
    @BindView(R.id.total_point_tv)
    TextView totalPointTv;
    @BindView(R.id.task_list_title_tv)
    TextView taskTitleTv;
    @BindView(R.id.more_task_lly)
    LinearLayout moreTaskLly;
    @BindView(R.id.more_task_line)
    View moreTaskLine;
    @BindView(R.id.task_list_sly)
    ShadowLayout taskListSly;
    @BindView(R.id.detail_rule_tv)
    TextView detailRuleTv;
    @BindView(R.id.exchange_detail_tv)
    CustomTextView exchangeDetailTv;
    @BindView(R.id.exchange_like_count_tv)
    TextView exchangeLikeCounTv;
    @BindView(R.id.exchange_ratio_tv)
    TextView exchangeRatioTv;
    private Unbinder unbinder;

    /**
     * Task adapter is shown either the first three tasks or the whole list, depending on
     * clickMoreTask.
     */
    TaskListAdapter taskListAdapter;
    SignStateListAdapter signStateListAdapter;
    /**
     * Mall item grid; its item and child clicks are both routed back to this activity.
     */
    PointMallListAdapter listAdapter;

    /**
     * One-based page index for getPointMallList; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Null until the first successful getUserInfo callback; showExchangeDialog refuses to open
     * while it is null.
     */
    private UserInfoBean userInfoBean;
    /**
     * Full task list from the last successful load, kept so the more-tasks row can show every task
     * without a new request.
     */
    private List<TaskBean> totalTaskLisk;
    /**
     * Once set by the more-tasks row it is never cleared, so every later task reload shows the
     * full list instead of the first three.
     */
    private boolean clickMoreTask = false;
    /**
     * First extend entry from getPointExchangeInfo, holding the like-to-point rate and its display
     * text; null until that request succeeds.
     */
    private IndexDataExtendResp.ExtendBean extendBean;

    static {
        // Static field of the footer class, so this assignment changes the no-more-data text for
        // every ClassicsFooter in the process, not only this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "更多商品敬请期待";
    }

    /**
     * Launches the screen with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PointsMallActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_mall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and the requests below, because all of them write to
        // the bound fields.
        unbinder = ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it ReceiveRewardEvent
        // would never reach this activity.
        EventBus.getDefault().register(this);
        initView();
        getSignData();
        getTaskData();
        // true makes the first point total count up with an animation rather than appearing at
        // once.
        getUserInfo(true);
        getPointMallList();
        getPointExchangeInfo();
    }

    /**
     * Delivered on the main thread because the handler ends up updating the task adapter; it only
     * reloads the task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRewardEvent(ReceiveRewardEvent event) {
        getTaskData();
    }

    @Override
    public String getBaseTitle() {
        return "积分商城";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering here stop late callbacks from touching released views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Seven columns, so the sign-in entries wrap into rows of seven.
        signStateRv.setLayoutManager(new GridLayoutManager(this, 7));
        signStateListAdapter = new SignStateListAdapter(new ArrayList());
        signStateRv.setAdapter(signStateListAdapter);

        taskRv.setLayoutManager(new LinearLayoutManager(this));
        taskListAdapter = new TaskListAdapter(new ArrayList());
        // Only the to_finish_tv child of each task row reports clicks, which onItemChildClick
        // identifies by view id.
        taskListAdapter.addChildClickViewIds(R.id.to_finish_tv);
        taskListAdapter.setOnItemChildClickListener(this);
        taskRv.setAdapter(taskListAdapter);

        exchangeRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listAdapter = new PointMallListAdapter(new ArrayList());
        // exchange_btn clicks share the same onItemChildClick listener as the task list, so that
        // method tells the two lists apart purely by view id.
        listAdapter.addChildClickViewIds(R.id.exchange_btn);
        listAdapter.setOnItemChildClickListener(this);
        listAdapter.setOnItemClickListener(this);
        exchangeRv.setAdapter(listAdapter);
    }

    @OnClick({R.id.sign_now_tv, R.id.more_task_lly, R.id.detail_rule_tv,R.id.integral_detail_tv, R.id.exchange_like_count_tv,
        R.id.exchange_detail_tv, R.id.time_farm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_now_tv://立即签到
                sign();
                break;
            case R.id.more_task_lly://更多任务
                // The flag makes later reloads in setTaskData keep the full list; the row and its
                // divider are hidden because nothing more remains to expand.
                clickMoreTask = true;
                taskListAdapter.setNewInstance(totalTaskLisk);
                ViewUtils.setViewGone(moreTaskLine);
                ViewUtils.setViewGone(moreTaskLly);
                break;
            case R.id.exchange_like_count_tv://兑换点赞
                showExchangeDialog();
                break;
            case R.id.integral_detail_tv://积分明细
            case R.id.exchange_detail_tv://兑换明细
                // Both detail entries open the same detail screen with argument 0.
                PointDetailActivity.start(this, 0);
                break;
            case R.id.detail_rule_tv://积分规则
                WebViewActivity.start(this, Config.Link.POINT_RULE);
                break;
            case R.id.time_farm_btn:
                TimeFarmWebActivity.start(this, Config.Link.TIME_FARM_URL, getTaskId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; getPointMallList's onFail steps it back so a
        // retry asks for the same page.
        currentPage += 1;
        getPointMallList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        // Clears a previous no-more-data state so load-more works again after a refresh.
        refreshlayout.resetNoMoreData();
        // The exchange rate is not reloaded on refresh, only user info, the first item page, sign
        // state and tasks.
        getUserInfo(true);
        getPointMallList();
        getSignData();
        getTaskData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.to_finish_tv: {
                // getSts is the achievement state and getGetSts the claim state; "0" in the first
                // means not reached, "0" in the second means reached but unclaimed.
                String ach_rec_status = ((TaskBean) taskListAdapter.getData().get(position)).getSts();
                String status = ((TaskBean) taskListAdapter.getData().get(position)).getGetSts();
                // Unreached tasks jump to the task's own link; a task that is reached and already
                // claimed falls through both branches and does nothing.
                if ("0".equals(ach_rec_status)) {
                    //未达成
                    Router.jump(PointsMallActivity.this, false, ((TaskBean) taskListAdapter.getData().get(position)).getLinkAct());
                } else if ("0".equals(status)) {
                    //达成了，但没收集
                    switch (((TaskBean) taskListAdapter.getData().get(position)).getPrizeType()) {
                        // "score" and "gameFarm_plants" prizes are both claimed the same way
                        // through receiveRewards; any other prize type except "redeem" is ignored.
                        case "score":
                            String prizeCount = ((TaskBean) taskListAdapter.getData().get(position)).getPrizeCount();
                            String prizeName = ((TaskBean) taskListAdapter.getData().get(position)).getPrizeName();
                            receiveRewards(((TaskBean) taskListAdapter.getData().get(position)).getAchRecId(), prizeName, prizeCount);
                            break;
                        case "gameFarm_plants":
                            prizeCount = ((TaskBean) taskListAdapter.getData().get(position)).getPrizeCount();
                            prizeName = ((TaskBean) taskListAdapter.getData().get(position)).getPrizeName();
                            receiveRewards(((TaskBean) taskListAdapter.getData().get(position)).getAchRecId(), prizeName, prizeCount);
                            break;
                        // A "redeem" prize is not claimed here; it opens the order page with the
                        // prize address and the achievement record id instead.
                        case "redeem"://跳转下单页面
                            ConfirmOrderActivity.start(PointsMallActivity.this, ((TaskBean) taskListAdapter.getData()
                                .get(position)).getPrizeAddr(),
                                ((TaskBean) taskListAdapter.getData().get(position)).getAchRecId());
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case R.id.exchange_btn:
                String num = ((PointMallListRes) listAdapter.getData().get(position)).getNum();
                // An empty or "0" stock count stops the exchange with a toast; any other string,
                // including non-numeric text, is let through.
                if (TextUtils.isEmpty(num) || "0".equals(num)) {
                    ToastUtil.showTextShort("库存不足");
                    return;
                }
                String item_type = ((PointMallListRes) listAdapter.getData().get(position)).getItem_type();
                // A null or empty item type does nothing; only "虚拟" and "实物" are acted on.
                if(!TextUtils.isEmpty(item_type)){
                    switch (item_type){
                        case "虚拟": {
                            // For "虚拟" items a confirmation dialog comes first, and the order is
                            // only submitted from onPositive.
                            DialogUtils.showCenterDialog(this, "是否确认兑换？",
                                "优惠券需在限用日期前使用\n兑换成功后可在【我的】-【优惠券】查看", "取消", "确认",
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onPositive() {
                                        // The item is read again from the adapter when the user
                                        // confirms, at the same position that was tapped.
                                        String img_url = ((PointMallListRes) listAdapter.getData()
                                            .get(position)).getImg_url();
                                        String redeem_id = ((PointMallListRes) listAdapter.getData()
                                            .get(position)).getRedeem_id();
                                        getExchangeCode(redeem_id, img_url);
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                });
                            break;
                        }
                        case "实物": {//跳转下单页面
                            // "实物" items skip confirmation and pass the whole list item to the
                            // order page.
                            ConfirmOrderActivity.start(PointsMallActivity.this, ((PointMallListRes) listAdapter
                                .getData().get(position)));
                            break;
                        }
                        default:break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示点赞兑换积分的dialog
     */
    private void showExchangeDialog() {
        // The method returns after User.get, so the dialog does not open on this tap; the user has
        // to tap again once user info exists.
        if (userInfoBean == null) {//为null需要登录
            User.get(this);
            return;
        }
        // Likewise the missing rate is only requested here, and the dialog needs a second tap
        // after it arrives.
        if (extendBean == null) {//获取兑换比例
            getPointExchangeInfo();
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_redeem_likes_into_points, null);
        EditText likeCountEt = dialogView.findViewById(R.id.like_count_et);
        TextView pointTv = dialogView.findViewById(R.id.point_tv);
        TextView confirmTv = dialogView.findViewById(R.id.confirm_tv);
        TextView ratioTv = dialogView.findViewById(R.id.exchange_ratio_tv);
        TextView likeTv = dialogView.findViewById(R.id.like_count_tv);
        ImageView closeIv = dialogView.findViewById(R.id.close_iv);
        Utils.setHint(likeCountEt, "请输入点赞数", 13);
        ratioTv.setText("兑换比例：" + extendBean.getExchange_likeCountToScore_text());
        likeTv.setText("可使用点赞量：" + userInfoBean.getExchange_likeCountValid());
        // If either string fails to parse, both values that have not yet been parsed stay 0; with
        // likeCount 0 any typed number is clamped back to 0.
        int likeCount = 0, ratio = 0;
        try {
            likeCount = Integer.parseInt(userInfoBean.getExchange_likeCountValid());
            ratio = Integer.parseInt(extendBean.getExchange_likeCountToScore_rate_100());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Effectively final copies so the anonymous listeners below can capture them.
        int finalLikeCount = likeCount;
        int finalRatio = ratio;
        likeCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty input is treated as 0, so clearing the field shows 0 points.
                    s = TextUtils.isEmpty(s) ? "0" : s;
                    int inputCount = Integer.parseInt(s.toString());
                    // Typing more than the available likes replaces the text with the maximum;
                    // that setText fires this listener again with the capped value, which then
                    // updates the preview.
                    if (inputCount > finalLikeCount) {
                        likeCountEt.setText(String.valueOf(finalLikeCount));
                        likeCountEt.setSelection(likeCountEt.getText().length());
                    } else {
                        // Only whole hundreds count: with 250 likes and a rate of 5, 250 / 100 is
                        // 2, so the preview shows 2 * 5 = 10.
                        pointTv.setText(String.valueOf((inputCount / 100) * finalRatio));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is attached so the preview is computed for the full available
        // amount as soon as the dialog opens.
        likeCountEt.setText(String.valueOf(likeCount));
        Dialog logoutDialog = new Dialog(this, R.style.DialogStyle);
        // Not cancelable, so back and outside taps are ignored; only the close icon or a
        // successful confirm dismisses it.
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(dialogView);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field just returns and keeps the dialog open.
                if (TextUtils.isEmpty(likeCountEt.getText().toString())) {
                    return;
                } else {
                    int count = 0;
                    try {
                        // Non-numeric text leaves count at 0, which the minimum check below
                        // rejects.
                        count = Integer.parseInt(likeCountEt.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Below 100 likes the dialog stays open with a toast; for example 99 is
                    // refused while 100 is sent.
                    if (count < 100) {
                        ToastUtil.showTextShort("最少兑换100个赞哦");
                        return;
                    }
                    exchangeLikeCountToScore(String.valueOf(count));
                }
                logoutDialog.dismiss();
            }
        });
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 80dp narrower than the screen, centered, with its height fitting the
            // content.
            params.width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 80);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(params);
        }
        logoutDialog.show();
    }

    /**
     * 获取签到状态
     */
    private void getSignData() {
        ApiManager.getInstance().getPointsMallApi().getSignData()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse<List<SignStateBean>>>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(BaseResponse<List<SignStateBean>> response) {
                    setSignStateData(response);
                }
            });
    }

    private void setSignStateData(BaseResponse<List<SignStateBean>> response) {
        // Only the first element of the list is used; a null response or empty list leaves the
        // sign views unchanged.
        if (response != null && CommonUtils.listIsNotEmpty(response.getData())) {
            signStateTv.setText(response.getData().get(0).getText());
            try {
                // A non-numeric sign day count leaves the adapter's current day as it was, while
                // the rest of the update still runs.
                signStateListAdapter.setCurrentSignDay(Integer.parseInt(response.getData().get(0).getSignDays()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            signStateListAdapter.setNewInstance(response.getData().get(0).getScores());
            // The button is enabled only when signToday is "0", and its label follows that enabled
            // state.
            signNowTv.setEnabled("0".equals(response.getData().get(0).getSignToday()));
            if (signNowTv.isEnabled()) {
                signNowTv.setText("立即签到");
            } else {
                signNowTv.setText("已签到");
            }
        }
    }

    /**
     * 签到
     */
    private void sign() {
        ApiManager.getInstance().getPointsMallApi().sign()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // After a successful sign-in, sign state, tasks and user info are all
                    // reloaded, the point total without animation.
                    getSignData();
                    getTaskData();
                    getUserInfo(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
    }

    /**
     * Claims one achievement reward by record id; name and prizeCount are only used for the toast.
     */
    private void receiveRewards(String ach_rec_id, String name, String prizeCount) {
        ApiManager.getInstance().getPointsMallApi().receiveReward(ach_rec_id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // For example a name of "X" with count "10" shows "X+10".
                    ToastUtil.showTextShort(name + "+" + prizeCount);
                    getTaskData();
                    getUserInfo(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
    }

    /**
     * withAnim chooses between an animated count-up and a direct setText of the score; a null info
     * leaves the previous values and userInfoBean as they were.
     */
    private void getUserInfo(boolean withAnim) {
        User.get(this, false, new User.UserInfoRefreshListener() {
            @Override
            public void refreshComplete(UserInfoBean info) {
                if (info != null) {
                    // Stored for showExchangeDialog, which reads the available like count from it.
                    userInfoBean = info;
                    if(withAnim){
                        AnimUtils.getInstance().startTextViewIntNumberAnim(totalPointTv, info.getScore());
                    }else{
                        totalPointTv.setText(info.getScore());
                    }
                    likeCountTv.setText(info.getExchange_likeCountValid());
                }
            }
        });
    }

    private void exchangeLikeCountToScore(String likeCount) {
        ApiManager.getInstance().getPointsMallApi().exchangeLikeCountToScore(likeCount)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // Shows the server's message, then reloads the totals with animation so the
                    // new points and remaining likes appear.
                    ToastUtil.showTextShort(response.getMsg());
                    getUserInfo(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
    }

    private void getTaskData() {
        ApiManager.getInstance().getPointsMallApi().getTaskList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse<List<TaskBean>>>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(BaseResponse<List<TaskBean>> response) {
                    setTaskData(response);
                }

                @Override
                public void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    // Only failures close the spinners here; on success the refresh is ended by
                    // setData for the item list.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
    }

    private void setTaskData(BaseResponse<List<TaskBean>> response) {
        if (response != null && CommonUtils.listIsNotEmpty(response.getData())) {
            ViewUtils.setViewVisible(taskTitleTv);
            ViewUtils.setViewVisible(taskListSly);
            // The full list is kept even when only three are shown, for the more-tasks row.
            totalTaskLisk = response.getData();
            if (!clickMoreTask) {
                List<TaskBean> tempList = response.getData();
                // For example five tasks show the first three plus the more-tasks row; three or
                // fewer hide the row.
                if (tempList.size() > 3) {
                    // subList returns a view backed by the response list, not a copy.
                    tempList = tempList.subList(0, 3);
                    ViewUtils.setViewVisible(moreTaskLine);
                    ViewUtils.setViewVisible(moreTaskLly);
                } else {
                    ViewUtils.setViewGone(moreTaskLine);
                    ViewUtils.setViewGone(moreTaskLly);
                }
                taskListAdapter.setNewInstance(tempList);
            } else {
                taskListAdapter.setNewInstance(response.getData());
            }
        } else {
            // A null response or empty list hides the whole task section, title included.
            ViewUtils.setViewGone(taskTitleTv);
            ViewUtils.setViewGone(taskListSly);
        }
    }

    private void getPointExchangeInfo() {
        ApiManager.getInstance().getApi().getIndexDataExtend()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<IndexDataExtendResp>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(IndexDataExtendResp resp) {
                    if (resp != null && CommonUtils.listIsNotEmpty(resp.getExtend())) {
                        // Only the first extend entry is used; the ratio label on the page and the
                        // dialog both read from it.
                        extendBean = resp.getExtend().get(0);
                        exchangeRatioTv.setText("兑换比例：" + extendBean.getExchange_likeCountToScore_text());
                    }
                }

                @Override
                public void onFinish() {

                }
            });
    }

    private void getPointMallList() {
        // Requests pages of 15 items; paging only stops when a later page comes back empty.
        ApiManager.getInstance().getPointsMallApi().getPointMallList(currentPage, 15)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse<List<PointMallListRes>>>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(BaseResponse<List<PointMallListRes>> response) {
                    setData(response);
                }

                @Override
                public void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    // Undo the increment made in onLoadMore so the failed page is requested again
                    // next time; page 1 is never lowered.
                    if (currentPage > 1) {
                        currentPage--;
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

    private void setData(BaseResponse<List<PointMallListRes>> response) {
        // Page 1 replaces the list, later pages append; for example 20 items give 15, then 5
        // appended, then an empty page that ends paging.
        if (currentPage == 1) {
            if (response.getData() == null || response.getData().size() == 0) {
                listAdapter.setNewInstance(new ArrayList());
                // An empty first page clears the grid and shows the empty view before the refresh
                // spinner is closed.
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView());
            } else {
                listAdapter.setNewInstance(response.getData());
            }

            refreshLayout.finishRefresh();
        } else {
            if (response.getData() == null || response.getData().size() == 0) {
                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView());
                // An empty later page ends load-more, and the footer then shows the text set in
                // the static block until onRefresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                listAdapter.addData(response.getData());
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    private void getExchangeCode(String redeem_id, String couponImgUrl) {
        // Redeems a coupon item by passing only the redeem id to submitOrder; every other order
        // argument is null.
        ApiManager.getInstance().getPointsMallApi().submitOrder(null, null, redeem_id,
            null, null, null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse<List<SubmitOrderRes>>>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse<List<SubmitOrderRes>> response) {
                    // autoRefresh fires onRefresh, reloading stock, points, sign state and tasks
                    // after the redemption.
                    refreshLayout.autoRefresh();
                    // No returned order data means no coupon dialog, though the refresh above
                    // still runs.
                    if (response.getData() == null || response.getData().size() == 0) {
                    } else {
                        String virtual_code = response.getData().get(0).getVirtual_code();
                        DialogUtils.showCouponExchangeDialog(PointsMallActivity.this, couponImgUrl, virtual_code,
                            new DialogUtils.DialogCallBack() {
                                @Override
                                public void onPositive() {
                                    // The positive button of the coupon dialog opens the coupon
                                    // page.
                                    YouZanWebAct.start(PointsMallActivity.this, Config.Link.YZ_COUPON_PAGE);
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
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
     * Tapping an item (outside its exchange button) previews its single image; an empty image url
     * does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String imagUrl = ((PointMallListRes) listAdapter.getData().get(position)).getImg_url();
        if (!TextUtils.isEmpty(imagUrl)) {
            ArrayList<String> images = new ArrayList<>();
            images.add(imagUrl);
            ImagePreviewActivity.start(PointsMallActivity.this, images, imagUrl);
        }
    }
}
