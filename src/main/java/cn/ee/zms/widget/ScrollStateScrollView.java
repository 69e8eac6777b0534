/*
 * Extends NestedScrollView to report both the scroll position and a two-value scroll state to one
 * registered listener. A scroll change that arrives while no finger is down stores the positions,
 * marks the state as scrolling and restarts a 300 ms countdown. When the countdown runs out with
 * no further change, the state goes back to idle and the last stored positions are reported again.
 * Touch events drive the same state: a finger going down or moving reports scrolling, and lifting
 * or cancelling starts the countdown, so a fling that follows keeps pushing the idle report back.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.orhanobut.logger.Logger;

public class ScrollStateScrollView extends NestedScrollView {
    private static final String TAG = "ScrollStateScrollView";

    /**
     * 滚动停止状态
     */
    public static final int SCROLL_STATE_IDLE = 1;
    /**
     * 滚动中状态
     */
    public static final int SCROLL_STATE_SCROLL = 2;
    /**
     * Last positions seen by the scroll-change listener. They are updated only while no finger is
     * down, so the touch and idle callbacks can repeat positions from before the touch began.
     */
    private int mScrollX;
    private int mScrollY;
    private int mOldScrollX;
    private int mOldScrollY;
    /**
     * 当前的滚动状态
     */
    private int currentScrollState = SCROLL_STATE_IDLE;

    /**
     * Only one listener is held, and setting a new one replaces the old. Null silences every
     * callback, since each call site checks for null.
     */
    private OnScrollChangeStateListener onScrollChangeStateListener;

    public int getCurrentScrollState() {
        return currentScrollState;
    }

    public void setOnScrollChangeStateListener(OnScrollChangeStateListener onScrollChangeStateListener) {
        this.onScrollChangeStateListener = onScrollChangeStateListener;
    }

    /**
     * Set on ACTION_DOWN and ACTION_MOVE and cleared on ACTION_UP and ACTION_CANCEL. While it is
     * set, the scroll-change listener ignores changes.
     */
    private boolean isTouch = false;

    public ScrollStateScrollView(Context context) {
        this(context, null);
    }

    public ScrollStateScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollStateScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field initializer for scrollCountTimer runs right after super() returns, so the
        // timer already exists when this listener is registered.
        setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Finger-driven scrolls are skipped here because onTouchEvent already reports the
                // scrolling state for them.
                if (isTouch) return;
                mScrollX = scrollX;
                mScrollY = scrollY;
                mOldScrollX = oldScrollX;
                mOldScrollY = oldScrollY;

                currentScrollState = SCROLL_STATE_SCROLL;
                // Cancelling and then starting restarts the 300 ms window at each change, so idle
                // is reported 300 ms after the last change. Example: changes at 0, 100 and 250 ms
                // give one idle callback at about 550 ms.
                scrollCountTimer.cancel();
                if (onScrollChangeStateListener != null) {
                    onScrollChangeStateListener.onScrollChange(ScrollStateScrollView.this, scrollX, scrollY, oldScrollX, oldScrollY, currentScrollState);
                }
                scrollCountTimer.start();
            }
        });
    }

    /**
     * Counts down 300 ms. The 1 ms tick interval has no effect because onTick is empty.
     */
    private CountDownTimer scrollCountTimer = new CountDownTimer(300, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reaching here means 300 ms passed with no scroll change and no touch-down cancelling
            // the countdown.
            currentScrollState = SCROLL_STATE_IDLE;

            if (onScrollChangeStateListener != null) {
                onScrollChangeStateListener.onScrollChange(ScrollStateScrollView.this, mScrollX, mScrollY, mOldScrollX, mOldScrollY, currentScrollState);
            }
            scrollCountTimer.cancel();

        }
    };

    public interface OnScrollChangeStateListener {
        /**
         * 滚动位置或滚动状态变化时回调，最后一个参数为当前的滚动状态
         */
        void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int currentScrollStata);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Other actions, such as an extra pointer going down, leave isTouch as it was.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                break;
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                break;
        }
        // Each DOWN and MOVE event cancels the countdown and reports scrolling again, so a held
        // finger never produces an idle report. UP or CANCEL starts the countdown even if nothing
        // scrolled, which gives an idle report 300 ms later.
        if (isTouch) {
            currentScrollState = SCROLL_STATE_SCROLL;
            scrollCountTimer.cancel();
            if (onScrollChangeStateListener != null) {
                onScrollChangeStateListener.onScrollChange(ScrollStateScrollView.this, mScrollX, mScrollY, mOldScrollX, mOldScrollY, currentScrollState);
            }
        } else {
            scrollCountTimer.start();
        }
        Logger.e(TAG + "---isTouch:" + isTouch);
        // The event still reaches NestedScrollView, so dragging and flinging work as usual.
        return super.onTouchEvent(ev);
    }
}
