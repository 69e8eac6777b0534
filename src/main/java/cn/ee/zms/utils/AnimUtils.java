/*
 * Runs simple view animations: an endlessly pulsing scale animation kept in one shared
 * AnimatorSet, a one-shot fade, and a counting animation on a TextView. The class is reached
 * through a lazily created singleton, so every caller shares the heartbeat set. Starting a new
 * heartbeat replaces the stored set, and cancelHeartBeatAnimation stops whichever set was started
 * last.
 */
package cn.ee.zms.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import cn.ee.zms.widget.TextViewEvaluator;

import com.orhanobut.logger.Logger;

/**
 * 动画效果相关
 *
 */

public class AnimUtils {

    private static final String TAG = "AnimUtils";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AnimUtils instance;

    public static  AnimUtils getInstance(){
        if (instance == null){
            instance = new AnimUtils();
        }
        return instance;
    }
    /**
     * Last heartbeat set started, shared between startHeartBeatAnimation and
     * cancelHeartBeatAnimation.
     */
    AnimatorSet set;

    /**
     * 缩放动画
     * @param mView
     */
    public void startHeartBeatAnimation(View mView,long duration, float... values){
        // values are the scale keyframes, e.g. 1f, 1.2f pulses between normal size and 20% larger;
        // the same values drive X and Y so the view scales evenly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "scaleX", values);
        animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        animator.setRepeatMode(ObjectAnimator.REVERSE);//循环方式

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mView, "scaleY", values);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        // Cancels the previous set only when its first child targets the same view, so repeated
        // starts on one view don't stack pulses; a set running on another view keeps running but
        // is no longer reachable through set.
        if (set != null && ((ObjectAnimator) set.getChildAnimations().get(0)).getTarget() == mView) {
            set.cancel();
        }
        set = new AnimatorSet();
        set.play(animator).with(animator1);//两个动画同时开始
        // Durations below 100 ms are raised to 100, e.g. 40 becomes 100 while 300 stays 300; this
        // is one pass, and REVERSE repeat makes each grow-and-shrink cycle twice as long.
        long realDuration = duration < 100 ? 100 : duration;
        set.setDuration(realDuration);//设置的持续时间
        set.start();
    }

    public void cancelHeartBeatAnimation(){
        if (set!=null) {
            set.cancel();
        }
    }


    /**
     * 透明动画
     * @param mView
     */
    public void startAlphaAnimation(View mView,long duration, float startAlpha,float endAlpha){
        Logger.e("AnimUtils-----startAlphaAnimation");
        //startAlpha:透明度开始，0.0表示完全透明,
        // 1.0表示完全不透明。endAlpha:透明度结束
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(duration);// 动画持续时间(毫秒)
        // One repeat means the fade plays twice, each pass lasting duration.
        anim.setRepeatCount(1);// 动画的重复次数
        // Keeps the end alpha applied after finishing instead of returning to the view's own
        // alpha; clearAnimation in cancelAlphaAnimation removes it.
        anim.setFillAfter(true);
        mView.startAnimation(anim);
    }

    public void cancelAlphaAnimation(View mView){
        mView.clearAnimation();
    }

    public void startTextViewIntNumberAnim(TextView textView, String end) {
        // Empty, "0" or non-integer text is shown as-is with no animation, since Integer.parseInt
        // below needs a valid integer.
        if (TextUtils.isEmpty(end) || "0".equals(end) || !StringUtils.isInteger(end)) {
            textView.setText(end);
            return;
        }
        // The TextView itself is the animated value; TextViewEvaluator receives the target integer
        // and the animation runs for 600 ms.
        ValueAnimator animator = ValueAnimator.ofObject(new TextViewEvaluator(Integer.parseInt(end)), textView);
        animator.setDuration(600);
        animator.start();
    }
}
