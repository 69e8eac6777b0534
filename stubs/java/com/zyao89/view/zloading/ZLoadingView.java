/*
 * Stand-in for ZLoading (com.zyao89.view.zloading.ZLoadingView): a View that draws the loading
 * shape and keeps it spinning while it is attached and visible. For DOUBLE_CIRCLE: an outer arc
 * turning clockwise and an inner arc turning the other way, in the loading colour; one turn takes
 * 1 s times the duration factor.
 */
package com.zyao89.view.zloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws the same two 270° arcs whatever type is set, because onDraw never reads mType. The library
 * instead draws a different shape for each Z_TYPE kind. The inner arc starts at -1.5 times the
 * outer angle, so it turns one and a half times per outer turn. A factor of 0.5 gives 500 ms per
 * turn, and a factor of zero or below falls back to 1.0.
 */
public class ZLoadingView extends View {

    private static final long BASE_DURATION = 1000L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Z_TYPE mType = Z_TYPE.DOUBLE_CIRCLE;
    private double mDurationFactor = 1.0;
    private ValueAnimator mAnimator;
    private float mDegrees;

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
    }

    public void setLoadingBuilder(Z_TYPE type) {
        mType = type == null ? Z_TYPE.DOUBLE_CIRCLE : type;
        invalidate();
    }

    public void setColorFilter(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** Duration factor: 1.0 is one turn per second, smaller is faster. */
    public void setDurationTimePercent(double percent) {
        mDurationFactor = percent > 0 ? percent : 1.0;
        if (mAnimator != null) {
            stop();
            start();
        }
    }

    private void start() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration((long) (BASE_DURATION * mDurationFactor));
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDegrees = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 12f;
        mPaint.setStrokeWidth(stroke);

        float outer = size / 2f - stroke;
        mRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
        canvas.drawArc(mRect, mDegrees, 270f, false, mPaint);

        float inner = outer * 0.55f;
        mRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
        canvas.drawArc(mRect, -mDegrees * 1.5f, 270f, false, mPaint);
    }
}
