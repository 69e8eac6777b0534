/*
 * Converts dp to pixels and reads screen and status bar sizes from the DisplayMetrics of a
 * context, falling back to the system resources when the context is null.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸与 dp/px 换算工具
 */
public class DisplayUtils {

    /**
     * dp 转 px（四舍五入）
     *
     * @param context 上下文
     * @param dpValue dp 值
     * @return px 值
     */
    public static int dp2px(Context context, float dpValue) {
        float density = getDisplayMetrics(context).density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 状态栏高度（px），取系统 status_bar_height，取不到时按 24dp 计算
     */
    public static int getStatusHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Looks the platform dimension up by name; 0 means it was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // The fallback is 24dp converted with the same metrics, for example 72 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            // System resources describe the default display, not the configuration of any
            // particular context.
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }
}
