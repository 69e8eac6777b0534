/*
 * Null-tolerant helpers that set a View's visibility or alpha, plus a check of whether a view is
 * actually on screen, built on isShown and getLocalVisibleRect.
 */
package cn.ee.zms.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * View 显示/隐藏等常用操作，传入 null 时什么都不做
 */
public class ViewUtils {

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param isVisible true 显示，false 隐藏（GONE）
     */
    public static void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * @param isGone true 隐藏（GONE），false 显示
     */
    public static void setViewGone(View view, boolean isGone) {
        if (view != null) {
            view.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }

    public static void setViewInVisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha 0-255
     */
    public static void setAlpha(View view, int alpha) {
        if (view != null) {
            // Out-of-range input is clamped before converting to the 0–1 float that View expects:
            // 300 becomes 255 and gives 1.0, 128 gives about 0.502, and -5 gives 0.
            int value = Math.max(0, Math.min(255, alpha));
            view.setAlpha(value / 255f);
        }
    }

    /**
     * View 是否有一部分出现在屏幕上
     */
    public static boolean isVisibleOnTheScreen(View view) {
        return isVisibleOnTheScreen(view, true);
    }

    /**
     * View 是否出现在屏幕上
     *
     * @param isPartVisible true 出现一部分即可；false 需要完全出现
     */
    public static boolean isVisibleOnTheScreen(View view, boolean isPartVisible) {
        // isShown is false when the view or any ancestor is not VISIBLE, so those cases never
        // reach the rectangle check.
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        boolean visible = view.getLocalVisibleRect(rect);
        if (!visible) {
            return false;
        }
        if (isPartVisible) {
            return rect.height() > 0 && rect.width() > 0;
        }
        // Fully visible means nothing is clipped: the visible rectangle starts at the view's top
        // edge and covers its whole height and width, so a view cut off at the bottom fails the
        // height test.
        return rect.top == 0 && rect.height() >= view.getHeight() && rect.width() >= view.getWidth();
    }
}
