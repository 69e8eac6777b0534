/*
 * Shows a month of a member's posts as a seven-column day grid. The member comes from the
 * "tarMemId" argument; without it, the signed-in user's calendar is shown. The year and month
 * fields hold the month on screen. Changing month rebuilds the day list from DateUtils and then
 * fetches that month's entries, which are matched to days by date id. Tapping a day with an entry
 * opens a dialog that links to the recipe or share detail screen. When no member is given and
 * nobody is signed in, no request is made and a login prompt is shown.
 */
package cn.ee.zms.business.user.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.adapter.CalendarAdapter;
import cn.ee.zms.model.local.CalendarBean;
import cn.ee.zms.model.response.CalendarRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CalendarFragment extends BaseFragment {
    @BindView(R.id.last_iv)
    ImageView lastIv;
    @BindView(R.id.cur_date_tv)
    TextView curDateTv;
    @BindView(R.id.next_iv)
    ImageView nextIv;
    @BindView(R.id.calendar_rv)
    RecyclerView calendarRv;
    @BindView(R.id.login_lly)
    LinearLayout loginLly;

    /**
     * Null or empty means the viewer's own calendar; it is passed to the request unchanged either
     * way.
     */
    private String tarMemId = null;

    /**
     * The cells of the month on screen; each cell gains its entry only after the request returns.
     */
    private List<CalendarBean> days;
    private CalendarAdapter calendarAdapter;

    /**
     * The month on screen, 1 to 12, as the wrap-around in nextMonth and prevMonth shows.
     */
    private int year, month;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talent_calendar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tarMemId = bundle.getString("tarMemId");
        }

        // 配置日历
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        days = DateUtils.getDayOfMonth(year, month);
        // Seven columns, so each grid row holds one week of cells.
        calendarRv.setLayoutManager(new GridLayoutManager(getContext(), 7));
        calendarAdapter = new CalendarAdapter(days);
        calendarRv.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the month on screen, the cell's day and its entry; cells with no entry
                // open nothing, because showCalendarDialog returns on null.
                showCalendarDialog(month, calendarAdapter.getData().get(position).getDay(), calendarAdapter.getData().get(position).getData());
            }
        });
        curDateTv.setText(DateUtils.getYear() + "年" + DateUtils.getMonth() + "月");
        // Your own calendar needs a login before it can be requested; another member's calendar is
        // requested at once.
        if (TextUtils.isEmpty(tarMemId)) {
            // 个人信息访问，登录成功后请求
            if (AppUtils.isLogin(getContext(), false)) {
                getCalendarData();
                ViewUtils.setViewGone(loginLly);
            } else {
                // 登录按钮显示
                ViewUtils.setViewVisible(loginLly);
            }
        } else {
            // 分享列表
            getCalendarData();
            ViewUtils.setViewGone(loginLly);
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Public so the host can reload the month on screen, for example after a login, because
     * initView only requests once.
     */
    public void refresh() {
        // 刷新数据
        getCalendarData();
    }

    /**
     * Asks for the entries of tarMemId in the yyyyMM month from getCurYearMonth, off the main
     * thread, and merges the reply into the adapter's cells on the main thread.
     */
    private void getCalendarData() {
        ApiManager.getInstance().getApi()
                .getCalendarData(tarMemId, getCurYearMonth())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<CalendarRes>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CalendarRes>> baseResponse) {
                        // Only the first element of the reply is read; its calendar entries are
                        // the month's posts.
                        if (CommonUtils.listIsNotEmpty(baseResponse.getData()) && CommonUtils.listIsNotEmpty(baseResponse.getData().get(0).getCalendarEles())) {
                            for (int i = 0; i < baseResponse.getData().get(0).getCalendarEles().size(); i++) {
                                for (int j = 0; j < calendarAdapter.getData().size(); j++) {
                                    // Compares each cell's date id with the entry's timeId and
                                    // stops at the first match, so each entry fills at most one
                                    // cell.
                                    if (calendarAdapter.getData().get(j).getYearMonthDay().equals(baseResponse.getData().get(0).getCalendarEles().get(i).getTimeId())) {
                                        calendarAdapter.getData().get(j)
                                                .setData(baseResponse.getData().get(0).getCalendarEles().get(i));
                                        break;
                                    }
                                }
                            }
                            calendarAdapter.notifyDataSetChanged();
                        } else {
                            // Redraws even when no entries came back, so cells fresh from a month
                            // change are shown.
                            calendarAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }
                });
    }

    /**
     * One handler for the previous arrow, the next arrow and the login button, told apart by view
     * id.
     */
    @OnClick({R.id.last_iv, R.id.next_iv, R.id.login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_iv:
                prevMonth();
                break;
            case R.id.next_iv:
                nextMonth();
                break;
            case R.id.login_btn:
                LoginActivity.start(getContext());
                break;
        }
    }

    /**
     * Forward navigation stops at the current month, so later months can never be requested.
     */
    private void nextMonth() {
        if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
            return;
        }
        // Month 12 moves to month 1 of the next year; every other month just increments.
        if (month == 12) {
            month = 1;
            year += 1;
        } else {
            month += 1;
        }
        days = DateUtils.getDayOfMonth(year, month);
        // Swaps in fresh cells with no entries, which the request below then fills.
        calendarAdapter.setNewInstance(days);
        curDateTv.setText(year + "年" + month + "月");
        getCalendarData();
    }

    /**
     * Month 1 moves back to month 12 of the previous year; there is no lower limit on going back.
     */
    private void prevMonth() {
        if (month == 1) {
            month = 12;
            year -= 1;
        } else {
            month -= 1;
        }
        days = DateUtils.getDayOfMonth(year, month);
        calendarAdapter.setNewInstance(days);
        calendarAdapter.notifyDataSetChanged();
        curDateTv.setText(year + "年" + month + "月");
        getCalendarData();
    }

    /**
     * Pads the month to two digits: month 3 gives the year followed by "03", month 11 the year
     * followed by "11".
     */
    private String getCurYearMonth() {
        if (month < 10) {
            return year + "0" + month;
        } else {
            return "" + year + month;
        }
    }

    /**
     * Shows one day's post in a centred dialog. The entry's image list must have at least one URL
     * because the first one is loaded unchecked.
     */
    public void showCalendarDialog(final int month, int day, CalendarRes.CalendarElesBean calendarElesBean) {
        if (calendarElesBean == null) {
            return;
        }
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar_click, null);

        final TextView dayTv = layout.findViewById(R.id.day_tv);
        final TextView monthTv = layout.findViewById(R.id.month_tv);
        final ImageView closeIv = layout.findViewById(R.id.close_iv);
        final ImageView picIv = layout.findViewById(R.id.pic_iv);
        final ImageView videoFlagIv = layout.findViewById(R.id.video_flag_iv);
        final TextView descTv = layout.findViewById(R.id.desc_tv);
        final TextView commentCountTv = layout.findViewById(R.id.comment_count_tv);
        final TextView likeCountTv = layout.findViewById(R.id.like_count_tv);
        final TextView visitCountTv = layout.findViewById(R.id.visit_count_tv);
        final RelativeLayout relatedRly = layout.findViewById(R.id.relate_recipe_bar_rly);
        final TextView relatedRecipeTv = layout.findViewById(R.id.related_recipe_tv);
        final Dialog dialog = new Dialog(getContext(), R.style.DialogStyle);
        // Not cancelable, so back or outside taps do nothing; only the close icon, the picture or
        // the related bar close it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dayTv.setText(String.valueOf(day));
        monthTv.setText(month + "月");
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GlideUtils.loadRoundCorner(getContext(), picIv, calendarElesBean.getImgUrl().get(0), 10);
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开对应详情
                dialog.dismiss();
                // "art" entries open the recipe detail screen; all others open the share detail
                // screen.
                if ("art".equals(calendarElesBean.getActType())) {
                    RecipeDetailActivity.start(getContext(), calendarElesBean.getId());
                } else {
                    ShareDetailActivity.start(getContext(), calendarElesBean.getId());
                }
            }
        });
        descTv.setText(calendarElesBean.getMainText());
        commentCountTv.setText(calendarElesBean.getCommentCount());
        String actType = calendarElesBean.getActType();
        likeCountTv.setText(calendarElesBean.getLikeCount());
        // "art" entries show a viewer count; other types show the related-recipe bar instead when
        // they carry a recipe title.
        if ("art".equals(actType)) {
            ViewUtils.setViewVisible(visitCountTv);
            ViewUtils.setViewGone(relatedRly);
            visitCountTv.setText(calendarElesBean.getVisitCount() + "人看过");
        } else {
            ViewUtils.setViewGone(visitCountTv);
            if (!TextUtils.isEmpty(calendarElesBean.getArtTitle())) {
                // 显示关联菜谱
                ViewUtils.setViewVisible(relatedRly);
                relatedRecipeTv.setText(calendarElesBean.getArtTitle());
                // The bar opens the linked recipe by its art id, not by the entry's own id.
                relatedRly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        RecipeDetailActivity.start(getContext(), calendarElesBean.getArtId());
                    }
                });
            }
        }

        // Sizes the window before show: the screen width minus dp2px(50), height fitted to
        // content, centred, with the centre-in animation.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 50);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

}
