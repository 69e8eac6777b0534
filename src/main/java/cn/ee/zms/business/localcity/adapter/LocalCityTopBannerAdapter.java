/*
 * Drives a banner of task strategy images, where each page may carry a countdown and tappable
 * points laid over the picture. onCreateHolder inflates one page view, and onBindView loads the
 * page bitmap, then inside the Glide callback starts or clears the countdown, resizes the whole
 * Banner to the bitmap's aspect ratio, and loads and places each point. Countdown timers are kept
 * on their holders and also in countDownMap, so cancelAllTimers can stop them together.
 * refreshTime, set by the caller, anchors every countdown, and isFirst limits the staggered point
 * animation to the first page that has points.
 */
package cn.ee.zms.business.localcity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.SameCityDialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalCityTopBannerAdapter extends BannerAdapter<SameCityBean.BoardsBean.BodyBean.StrategyBean, LocalCityTopBannerAdapter.BannerViewHolder> {
    private static final String TAG = "SameCityTopBannerAdapter";
    private Context mContext;
    /**
     * Keyed by the hash code of a holder's countdown TextView, so rebinding the same holder
     * overwrites its entry rather than adding another.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private Banner banner;
    /**
     * Wall-clock milliseconds when the remaining seconds were received; countdowns subtract the
     * time elapsed since then. Left at 0, every time-limited task computes as already ended.
     */
    private long refreshTime;
    /**
     * Cleared after the first bind that has points, so later binds place their points without the
     * entrance animation.
     */
    boolean isFirst = true;

    public LocalCityTopBannerAdapter(Context context, List<SameCityBean.BoardsBean.BodyBean.StrategyBean> strategyBeans, Banner sameCityBanners) {
        super(strategyBeans);
        mContext = context;
        banner = sameCityBanners;
        countDownMap = new SparseArray<>();
    }

    /**
     * Stops every timer recorded in countDownMap; the entries themselves stay in the map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }


    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's layout params from the XML, so MATCH_PARENT
        // on both axes is set by hand.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_samecity_header_task, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(headerView);
    }


    @Override
    public void onBindView(final BannerViewHolder holder, final SameCityBean.BoardsBean.BodyBean.StrategyBean data, final int position, int size) {
        // A fresh token per bind; point loads compare it with the container's tag and drop results
        // that belong to an earlier bind of this recycled holder.
        final Object bindToken = new Object();
        holder.pointContainerFly.setTag(bindToken);
        Glide.with(mContext).asBitmap().load(data.getImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                holder.imgIv.setImageBitmap(resource);
                try {
                    // Countdown state is set only once the page image has arrived, so a page whose
                    // image never loads shows neither countdown nor tip.
                    if ("1".equals(data.getTimeLimitSts())) {
                        //有时间限制
                        long totalTime = 0;
                        try {
                            // The server sends remaining seconds; a value that does not parse
                            // leaves totalTime at 0, which is then treated as ended.
                            totalTime = Long.parseLong(data.getLeftSecond()) * 1000;//热门任务倒计时，返回给客户端是剩余秒单位,客户端需要换成毫秒
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A recycled holder may still own a running timer from its previous item;
                        // stopping it first keeps two timers from writing to the same TextView.
                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }
                        // Subtracts the time since refreshTime, e.g. leftSecond "90" received 5 s
                        // ago gives 90000 - 5000 = 85000 ms, first shown as 01分25秒.
                        long leftTime = totalTime - (System.currentTimeMillis() - refreshTime);
                        if (leftTime > 0) {
                            //尚未到达截止时间
                            holder.countdownTv.setVisibility(View.VISIBLE);
                            holder.deadlineTipTv.setVisibility(View.GONE);
                            // Ticks once a second; onFinish shows the deadline tip and pins the
                            // text at zero.
                            holder.countDownTimer = new CountDownTimer(leftTime, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    holder.countdownTv.setText("任务倒计时：" + getMinuteSecond(millisUntilFinished));
                                }

                                public void onFinish() {
                                    holder.deadlineTipTv.setVisibility(View.VISIBLE);
                                    holder.countdownTv.setText("任务倒计时：00分00秒");
                                }
                            }.start();
                            countDownMap.put(holder.countdownTv.hashCode(), holder.countDownTimer);
                        } else {
                            //如果到了结束时间
                            holder.countdownTv.setText("任务倒计时：00分00秒");
                            holder.countdownTv.setVisibility(View.VISIBLE);
                            holder.deadlineTipTv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Untimed tasks cancel any timer left from a previous bind and hide both
                        // countdown views.
                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }
                        holder.countdownTv.setVisibility(View.GONE);
                        holder.deadlineTipTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //按图片比例计算 banner 的高度
                final int width = banner.getMeasuredWidth();
                // Height follows the bitmap's aspect ratio at the banner's measured width, e.g.
                // width 1080 with a 750x500 bitmap gives 1080 * 500 / 750 = 720; the width is read
                // when the image arrives.
                final int height = (int) (width * (resource.getHeight()
                        * 1.0f / resource.getWidth()));
                // This resizes the shared Banner rather than the page, so the page image that
                // loads last sets the height for all pages.
                final ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                layoutParams.height = height;
                banner.setLayoutParams(layoutParams);

                if (CommonUtils.listIsNotEmpty(data.getSr_details())) {
                    final List<ImageView> imageViews = new ArrayList<>();
                    Logger.e(TAG + "--头图--" + "onGlobalLayout：宽-" + width + "--高-" + height);
                    // Captured before isFirst is cleared below, because the point callbacks run
                    // later and must see this bind's value.
                    final boolean animatePoints = isFirst;
                    // Removes points from the previous bind of this holder before new ones are
                    // loaded.
                    holder.pointContainerFly.removeAllViews();
                    for (int i = 0; i < data.getSr_details().size(); i++) {
                        final ImageView pointIv = new ImageView(mContext);
                        //将本地图片位置信息保存
                        pointIv.setTag(i);
                        Glide.with(mContext).asBitmap().load(data.getSr_details().get(i).getImgPos()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Drops a result whose bind has since been replaced by a newer
                                // one.
                                if (holder.pointContainerFly.getTag() != bindToken) {
                                    return;
                                }
                                pointIv.setImageBitmap(resource);
                                int index = (int) pointIv.getTag();
                                //图片宽高
                                int imgWidth = resource.getWidth();
                                int imgHeight = resource.getHeight();
                                //相对位置
                                float left = 0;
                                float top = 0;
                                // The bitmap's pixel size is treated as dp, e.g. a 20x20 bitmap
                                // becomes a 20 dp square on screen.
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dp2px(mContext, imgWidth), DisplayUtils.dp2px(mContext, imgHeight));
                                try {
                                    // Positions are fractions of the banner size; an unparsable
                                    // value stays 0, the left or top edge.
                                    left = Float.parseFloat(data.getSr_details().get(index).getImgPosLeft());
                                    top = Float.parseFloat(data.getSr_details().get(index).getImgPosTop());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                //这个布局定位是图片的中心点
                                //并将原坐标整理为带小数的坐标取值范围是0.0-1.0
                                lp.leftMargin = (int) (width * left) - lp.width / 2;
                                lp.topMargin = (int) (height * top) - lp.height / 2;
                                pointIv.setLayoutParams(lp);
                                // Points start invisible and are revealed one after another by the
                                // animation chain below.
                                if (animatePoints) {
                                    pointIv.setVisibility(View.INVISIBLE);
                                }
                                // imageViews fills in the order images finish loading, not in
                                // detail order.
                                imageViews.add(pointIv);
                                pointIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a point stops the banner's auto-loop before any
                                        // dialog opens.
                                        banner.isAutoLoop(false);
                                        // A clue status of exactly "1" opens the clue dialog for
                                        // that detail; any other value opens the not-unlocked
                                        // dialog with the detail's close text and image.
                                        if ("1".equals(data.getSr_details().get(index).getClueSts())) {
                                            SameCityDialogUtils.showClueDialog(mContext, LocalCityFragment.class.getSimpleName(), data.getSr_details().get(index), new SameCityDialogUtils.DialogCallBack() {
                                                @Override
                                                public void onPositive() {
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                                        } else {
                                            String closeText = data.getSr_details().get(index).getCloseText();
                                            String closeImg = data.getSr_details().get(index).getCloseImg();
                                            SameCityDialogUtils.showNotUnlockTaskDialog(mContext, closeText, closeImg, new SameCityDialogUtils.DialogCallBack() {
                                                @Override
                                                public void onPositive() {
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                                        }
                                    }
                                });

                                //为点的出现加动画
                                if (animatePoints) {
                                    Animation taskPointAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_task_point);
                                    taskPointAnim.setFillAfter(true);
                                    // Each point's start is delayed 300 ms per detail index, e.g.
                                    // index 2 begins at 600 ms; setFillAfter keeps the final frame
                                    // shown.
                                    taskPointAnim.setStartOffset(300 * index);
                                    // The first point in imageViews is made visible at once; each
                                    // later one is shown when the animation before it ends.
                                    imageViews.get(0).setVisibility(View.VISIBLE);
                                    taskPointAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            Logger.e(TAG + "--onAnimationEnd" + index);
                                            // Reveals the imageViews entry after position index,
                                            // if the list holds one at that moment.
                                            if (index < imageViews.size() - 1) {
                                                imageViews.get(index + 1).setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    pointIv.startAnimation(taskPointAnim);
                                }
                                // A point joins the container only once its image has arrived.
                                holder.pointContainerFly.addView(pointIv);
                            }
                        });
                    }
                    // Cleared as soon as this bind's loads are started, so only this bind's points
                    // animate.
                    isFirst = false;
                }
            }
        });

    }


    /**
     * Formats a duration as zero-padded minutes and seconds, adding an hours part only when it is
     * nonzero and folding days into hours. E.g. 3725000 ms gives 1小时02分05秒 and 125000 ms gives
     * 02分05秒.
     */
    public static String getMinuteSecond(long ms) {

        long day = ms / (24 * 60 * 60 * 1000);
        long different = ms - day * (24 * 60 * 60 * 1000);
        long hour = different / (60 * 60 * 1000);
        long different2 = different - hour * (60 * 60 * 1000);

        long minute = different2 / (60 * 1000);

        long different3 = different2 - minute * (60 * 1000);
        long second = different3 / 1000;
        String minuteText = minute < 10 ? "0" + minute : "" + minute;
        String secondText = second < 10 ? "0" + second : "" + second;
        hour += day * 24;
        if (hour > 0) {
            return hour + "小时" + minuteText + "分" + secondText + "秒";
        }
        return minuteText + "分" + secondText + "秒";
    }

    /**
     * Holds one page's views and the timer it currently owns, which lets a rebind cancel the old
     * countdown.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIv;
        FrameLayout pointContainerFly;
        TextView countdownTv;
        TextView deadlineTipTv;
        CountDownTimer countDownTimer;

        public BannerViewHolder(View view) {
            super(view);
            imgIv = view.findViewById(R.id.img_iv);
            pointContainerFly = view.findViewById(R.id.point_container_fly);
            deadlineTipTv = view.findViewById(R.id.deadline_tip_tv);
            countdownTv = view.findViewById(R.id.countdown_tv);
        }
    }
}
