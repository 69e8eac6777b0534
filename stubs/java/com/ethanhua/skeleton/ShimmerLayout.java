/*
 * Stand-in for Skeleton (com.ethanhua.skeleton): the shimmer used by skeleton screens when
 * shimmer is on. A FrameLayout that sweeps a tilted band of the shimmer colour over its children
 * (drawn only where the children drew something), repeating every duration ms. Not part of the
 * real library's API (the real one uses io.supercharge:shimmerlayout).
 */
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

class ShimmerLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private final int mDuration;
    private final int mAngle;
    private ValueAnimator mAnimator;
    private float mProgress;

    ShimmerLayout(Context context, int color, int duration, int angle) {
        super(context);
        mColor = color;
        mDuration = duration <= 0 ? 1000 : duration;
        // Angles outside -45 to 45 are clamped here, whereas io.supercharge's ShimmerLayout throws
        // IllegalArgumentException for them.
        mAngle = Math.max(-45, Math.min(45, angle));
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        setWillNotDraw(false);
    }

    void startShimmer() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    void stopShimmer() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || mAnimator == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        float band = width * 0.5f;
        float start = -band + (width + 2 * band) * mProgress;
        float dy = (float) Math.tan(Math.toRadians(mAngle)) * height;
        int transparent = Color.argb(0, Color.red(mColor), Color.green(mColor), Color.blue(mColor));
        mPaint.setShader(new LinearGradient(start - band / 2, 0, start + band / 2, dy,
                new int[]{transparent, mColor, transparent}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, mPaint);
        canvas.restoreToCount(save);
    }
}
