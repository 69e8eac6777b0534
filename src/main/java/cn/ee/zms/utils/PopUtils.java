/*
 * Shows one-off tooltip popups built from the same tip layout, placed against an anchor view's
 * on-screen position. Each public method inflates a new layout, sets the text, makes the window
 * outside-touchable and focusable, reads the anchor's screen position and size, and calls
 * showAtLocation with computed coordinates. The three public methods differ in which side of the
 * anchor the popup appears on and which arrow image is lined up with the anchor's centre.
 * calculatePopWindowPos computes a top-left window position above or below an anchor from the same
 * kind of measurements.
 */
package cn.ee.zms.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ee.zms.R;

public class PopUtils {

    public static void showTopCenterPop(View anchorView, String text) {
        // Inflated with a null parent, so the root's layout params from XML are dropped and the
        // window sizes itself with WRAP_CONTENT.
        View popLayoutView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_user_level_tip_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = popLayoutView.findViewById(R.id.tips_tv);
        textView.setText(text);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The view is measured unspecified because it is not attached yet; its natural size is
        // needed to centre it before it is shown.
        popLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = popLayoutView.getMeasuredWidth();
        // Example: an anchor at x 100 and 200 wide with a popup 120 wide gives x = 100 + 100 - 60
        // = 140. y is the anchor's top minus the popup height, so the popup sits just above the
        // anchor.
        int measuredHeight = popLayoutView.getMeasuredHeight();

        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // 在锚点View上方水平居中显示
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - measuredWidth / 2, location[1] - measuredHeight);
    }

    public static void showTopRightPop(View anchorView, String text) {
        // The cast requires the tip layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        LinearLayout popLayoutView = (LinearLayout) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_user_level_tip_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Children align to the start, so the arrow's horizontal position is set only by its start
        // margin.
        popLayoutView.setGravity(Gravity.START);
        TextView textView = popLayoutView.findViewById(R.id.tips_tv);
        ImageView arrowIv = popLayoutView.findViewById(R.id.arrow_bottom_iv);
        textView.setText(text);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorWidth = anchorView.getWidth();

        // 让箭头对准锚点View的水平中心
        int arrow_w = DisplayUtils.dp2px(anchorView.getContext(), 12);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowIv.getLayoutParams();
        // The popup's left edge is placed at the anchor's left edge, so a margin of half the
        // anchor width minus half the arrow width centres the arrow on the anchor. Example: an
        // anchor 200 px wide and an arrow 36 px wide give 100 - 18 = 82.
        layoutParams.setMarginStart(anchorWidth / 2 - arrow_w / 2);
        // A negative top margin pulls the arrow 2 dp upward.
        layoutParams.topMargin = DisplayUtils.dp2px(anchorView.getContext(), -2);
        arrowIv.setLayoutParams(layoutParams);

        // With BOTTOM gravity the y offset counts up from the screen bottom, so screen height
        // minus the anchor's top y puts the popup's bottom on the anchor's top. Example: screen
        // 2000 and anchor top 1500 give an offset of 500.
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // 左下角对齐锚点View的左上角
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, location[0], DisplayUtils.getScreenHeight(anchorView.getContext()) - location[1]);
    }

    public static void showBottomRightPop(View anchorView, String text) {
        LinearLayout popLayoutView = (LinearLayout) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_user_level_tip_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popLayoutView.setGravity(Gravity.START);
        TextView textView = popLayoutView.findViewById(R.id.tips_tv);
        ImageView arrowIvTopLeft = popLayoutView.findViewById(R.id.arrow_top_iv);
        ImageView arrowIvBottomRight = popLayoutView.findViewById(R.id.arrow_bottom_iv);
        // The layout carries both arrows; this variant hides the bottom one and shows the top one.
        ViewUtils.setViewGone(arrowIvBottomRight);
        ViewUtils.setViewVisible(arrowIvTopLeft);
        textView.setText(text);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        // 让箭头对准锚点View的水平中心
        int arrow_w = DisplayUtils.dp2px(anchorView.getContext(), 12);
        // The params object is changed in place. The view has not been laid out yet, so the new
        // margin takes effect at its first layout when the popup is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowIvTopLeft.getLayoutParams();
        layoutParams.setMarginStart(anchorWidth / 2 - arrow_w / 2);

        // TOP gravity measures y from the screen top, so the anchor's top y plus its height places
        // the popup directly under the anchor.
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // 左上角对齐锚点View的左下角
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0], location[1] + anchorHeight);
    }


    /**
     * Returns {x, y} with x at the anchor's left edge. When isTopPop is true the window's bottom
     * meets the anchor's top; otherwise the window's top meets the anchor's bottom. Example:
     * anchor top 800, anchor height 60 and window height 150 give y 650 when true and 860 when
     * false.
     */
    private static int[] calculatePopWindowPos(boolean isTopPop, final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = DisplayUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = DisplayUtils.getScreenWidth(anchorView.getContext());
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        anchorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int anchorH = anchorView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        if (isTopPop) {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }


}
