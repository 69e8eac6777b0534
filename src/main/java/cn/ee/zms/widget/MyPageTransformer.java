/*
 * Scales ViewPager pages vertically by their offset from center: the centered page is full height,
 * and pages shrink linearly to 0.85 as they move one page away.
 */
package cn.ee.zms.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Description: 页面切换时的纵向缩放动画
 **/
public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final String TAG = MyPageTransformer.class.getSimpleName();
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            // For example, position -0.5 gives 0.85 + 0.5 * 0.15 = 0.925.
            float scaleY = MIN_SCALE + (position + 1) * (1 - MIN_SCALE);
            page.setScaleY(scaleY);
        } else if (position == 0) {
            page.setScaleY(1.0f);
        } else {
            // Mirrors the left side, so position 0.5 gives 0.925, and max holds pages beyond 1 at
            // 0.85.
            float scaleY = Math.max(MIN_SCALE, MIN_SCALE + (1 - position) * (1 - MIN_SCALE));
            page.setScaleY(scaleY);
        }
    }
}
