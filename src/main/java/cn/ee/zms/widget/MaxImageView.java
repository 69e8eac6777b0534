/*
 * Caps an image view's measured height at a fraction of the screen height. The cap is computed
 * once at construction from the display metrics. It is applied to the height measure spec before
 * the parent class measures.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 限制图片高度的 ImageView
 */
public class MaxImageView extends AppCompatImageView {
    /**
     * The default max height is this fraction of the screen height.
     */
    private static final float DEFAULT_MAX_RATIO = 0.2f;

    private static final float DEFAULT_MAX_HEIGHT = 0f;

    private float mMaxRatio = DEFAULT_MAX_RATIO;

    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxImageView(Context context) {
        this(context, null);
    }

    public MaxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // With the 0.2 ratio on a screen 2000 pixels tall, the cap is 400 pixels; it is not
        // recomputed after construction.
        mMaxHeight = mMaxRatio * getScreenHeight(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // In all three modes the spec size is lowered to the cap while the mode is kept, e.g. an
        // EXACTLY 600 spec becomes EXACTLY 400 with a 400 cap. A size already at or below the cap
        // passes through unchanged.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            heightSpecSize = heightSpecSize <= mMaxHeight ? heightSpecSize
                    : (int) mMaxHeight;
        }
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = heightSpecSize <= mMaxHeight ? heightSpecSize
                    : (int) mMaxHeight;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = heightSpecSize <= mMaxHeight ? heightSpecSize
                    : (int) mMaxHeight;
        }
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }

    private int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

}
