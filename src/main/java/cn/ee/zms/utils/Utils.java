/*
 * Sets an EditText hint with its own text size by wrapping the hint in a span, so typed text keeps
 * the view's normal size.
 */
package cn.ee.zms.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 杂项工具
 */
public class Utils {

    /**
     * 给输入框设置指定字号的提示文字（不影响输入文字的字号）
     *
     * @param editText 输入框
     * @param hint     提示文字
     * @param sizeSp   提示文字字号，单位 sp
     */
    public static void setHint(EditText editText, String hint, int sizeSp) {
        if (editText == null || hint == null) {
            return;
        }
        SpannableString spannable = new SpannableString(hint);
        // The span covers the whole hint, and the true flag makes AbsoluteSizeSpan treat the
        // number as density-independent pixels rather than raw pixels.
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannable);
    }
}
