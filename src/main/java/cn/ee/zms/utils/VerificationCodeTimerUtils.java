/*
 * Counts down on a verification-code button. Each tick disables the TextView and shows the
 * remaining whole seconds followed by the unit; onFinish enables it again and shows finishText.
 * The countdown runs only after the caller invokes start().
 */
package cn.ee.zms.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点击并显示剩余秒数，结束后恢复为原文字
 */
public class VerificationCodeTimerUtils extends CountDownTimer {
    private final TextView textView;
    /**
     * 秒数后面的单位，如 "s"
     */
    private final String unit;
    /**
     * 倒计时结束后显示的文字
     */
    private final String finishText;

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param textView          显示倒计时的控件
     * @param unit              秒数后面的单位
     * @param finishText        结束后显示的文字
     */
    public VerificationCodeTimerUtils(long millisInFuture, long countDownInterval, TextView textView, String unit, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // A null unit becomes "", so the text never reads "60null".
        this.unit = unit == null ? "" : unit;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView == null) {
            return;
        }
        textView.setEnabled(false);
        textView.setClickable(false);
        // 向上取整，避免首个 tick 显示 59
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(seconds + unit);
    }

    @Override
    public void onFinish() {
        if (textView == null) {
            return;
        }
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setText(finishText);
    }
}
