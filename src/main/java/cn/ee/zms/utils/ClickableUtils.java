/*
 * Click span that forwards clicks to a wrapped listener and draws its text in the link color
 * without an underline.
 */
package cn.ee.zms.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 不喜欢TextView 或者Button 出现下划线，那么恭喜这就帮你找到目标了；
 *
 */
public class ClickableUtils extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener mListener;

    public ClickableUtils(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(view);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the paint's link color so the span still looks like a link.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);    /*设置下划线属性*/
    }
}
