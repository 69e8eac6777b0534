/*
 * A ViewFlipper that shows a list of short one-line texts. When there is more than one, it cycles
 * them every 3 seconds, sliding the new line up from below while the old one leaves at the top.
 * addNotice rebuilds the text list and the child views in the same order, so the displayed child
 * index also indexes notices when a click is reported.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的公告栏（发现页搜索框里的轮播提示词）
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    /**
     * 轮播间隔
     */
    private static final int INTERVAL = 3000;
    /**
     * 切换动画时长
     */
    private static final int ANIM_DURATION = 500;

    private final List<String> notices = new ArrayList<>();
    /**
     * Default grey, used for each TextView created later; setTextColor changes it for new and
     * existing children.
     */
    private int textColor = 0xFF999999;
    private static final float TEXT_SIZE_SP = 14;
    private OnNoticeClickListener onNoticeClickListener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the view's own height: incoming text moves from 1 (one height
        // below) to 0, and outgoing text moves from 0 to -1 (one height above).
        setInAnimation(createAnim(1f, 0f));
        setOutAnimation(createAnim(0f, -1f));
        setOnClickListener(this);
    }

    private static Animation createAnim(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * 设置文字颜色
     *
     * @param colorRes 颜色资源 id
     */
    public void setTextColor(int colorRes) {
        // Takes a color resource id, not a color value.
        textColor = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    /**
     * 设置公告内容（替换已有内容），多于一条时开始轮播
     */
    public void addNotice(List<String> list) {
        // Flipping stops before the children are removed, so the flipper does not advance through
        // views that are being replaced.
        stopFlipping();
        removeAllViews();
        notices.clear();
        if (list != null) {
            for (String notice : list) {
                // Null or empty strings are skipped, so a list holding only blanks leaves the view
                // empty and not flipping.
                if (!TextUtils.isEmpty(notice)) {
                    notices.add(notice);
                }
            }
        }
        for (String notice : notices) {
            addView(createTextView(notice));
        }
        // A single notice stays in place, since there is nothing to flip to.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.onNoticeClickListener = onNoticeClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onNoticeClickListener == null) {
            return;
        }
        int position = getDisplayedChild();
        // With no notices the index falls outside the list, and the listener receives a null
        // title.
        String title = position >= 0 && position < notices.size() ? notices.get(position) : null;
        onNoticeClickListener.onNotieClick(position, title);
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int position, String title);
    }
}
