/*
 * Reports soft keyboard show and hide for an Activity by watching the height of its window's
 * visible frame. setListener keeps at most one instance per DecorView in a static WeakHashMap and
 * attaches its global layout listener only once; later calls just replace the callback. On each
 * layout pass the new visible height is compared with the last recorded height, and a callback
 * fires only when the change exceeds 200 px. When the DecorView detaches from its window, both the
 * map entry and the layout listener are removed.
 */
package cn.ee.zms.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘弹出/收起监听：根据 DecorView 可见区域高度的变化判断
 */
public class SoftKeyBoardListener {
    /**
     * 可见区域高度变化超过该值（px）才认为是键盘弹出或收起
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    /**
     * 弱引用，避免 WeakHashMap 的值强引用键
     */
    private final WeakReference<View> rootViewRef;
    /**
     * 上一次的可见区域高度，0 表示尚未记录
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * Runs on every global layout of the DecorView; the first pass only records a baseline height.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = rootViewRef.get();
            if (rootView == null) {
                return;
            }
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // 0 is the not-yet-recorded marker, so the first measured height becomes the baseline
            // and no callback fires.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // With a baseline of 2000 and a new height of 1200, the difference of 800 is over 200,
            // so keyBoardShow(800) fires and 1200 becomes the baseline. A change of 200 or less
            // leaves the baseline as it was.
            if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                // 可见区域变小，键盘弹出
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                // 可见区域变大，键盘收起
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        }
    };

    private SoftKeyBoardListener(Activity activity) {
        rootViewRef = new WeakReference<>(activity.getWindow().getDecorView());
    }

    /**
     * 给 Activity 设置键盘监听；同一个 Activity 重复设置时只保留最后一个监听
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The map is keyed by the DecorView, so repeated calls for the same Activity find the
        // existing instance.
        SoftKeyBoardListener listener = LISTENERS.get(decorView);
        if (listener == null) {
            listener = new SoftKeyBoardListener(activity);
            // The layout listener is attached only when the entry is first created, so it is never
            // stacked on the same view.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener.layoutListener);
            LISTENERS.put(decorView, listener);
            // 页面销毁时 DecorView 脱离窗口，移除记录，避免监听（持有 Activity）一直留在表中
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Drops the entry, unregisters its layout listener, and then unregisters this
                    // attach listener itself, so none of them outlive the window.
                    SoftKeyBoardListener removed = LISTENERS.remove(v);
                    if (removed != null) {
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(removed.layoutListener);
                    }
                    v.removeOnAttachStateChangeListener(this);
                }
            });
        }
        // Assigned on every call, so the last caller wins; passing null silences callbacks while
        // the layout listener stays in place.
        listener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * 每个 DecorView 只挂一个布局监听；DecorView 脱离窗口时移除
     */
    private static final Map<View, SoftKeyBoardListener> LISTENERS = new WeakHashMap<>();

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
