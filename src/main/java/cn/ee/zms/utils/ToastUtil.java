/*
 * Builds toasts with a custom centered layout. init creates one shared Toast, and makeText and the
 * showText methods reuse it, only swapping its text and duration. makeNewToastText builds a
 * separate Toast from App.sContext on every call. init must run before makeText or showTextShort
 * and showTextLong, because they read the shared field.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ee.zms.App;
import cn.ee.zms.R;

/**
 * ToastUtil
 * <p>
 * 自定义toast单例封装工具类
 */
public class ToastUtil {

    /**
     * Stays null until init is called.
     */
    private static Toast toast = null;


    /**
     * 初始化toast
     *
     * @param context context
     */
    public static void init(Context context) {
        // Uses the application context so that this static toast does not hold on to an Activity.
        toast = new Toast(context.getApplicationContext());

        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        TextView text = view.findViewById(R.id.text);
        // The text starts empty; makeText fills it in before each show.
        text.setText("");

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * 以指定时长显示
     *
     * @param context  context
     * @param sequence 要显示的文字
     * @param duration 显示时长
     */
    public static Toast makeText(Context context, CharSequence sequence, int duration) {

        Toast mToast = makeText(sequence, duration);
        return mToast;
    }

    /**
     * 以指定时长显示
     *
     * @param sequence 要显示的文字
     * @param duration 显示时长
     */
    public static Toast makeText(CharSequence sequence, int duration) {

        // Overwrites the text in the shared toast's own view, so the same Toast object shows every
        // message.
        TextView view = toast.getView().findViewById(R.id.text);
        view.setText(sequence);

        toast.setDuration(duration);

        return toast;
    }

    /**
     * Makes a new Toast on every call, so several can queue one after another; the local variable
     * hides the shared field.
     */
    public static Toast makeNewToastText(CharSequence sequence, int duration) {

        Toast toast = new Toast(App.sContext);

        View toastView = ((LayoutInflater) App.sContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        TextView txt = toastView.findViewById(R.id.text);
        txt.setText(sequence);

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * toast显示
     *
     * @param sequence 要显示的文字
     */
    public static void showTextShort(CharSequence sequence) {
        // Null or empty text shows no toast at all.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        makeText(sequence, Toast.LENGTH_SHORT).show();
    }

    /**
     * toast显示 没有取消上次toast功能
     *
     * @param sequence 要显示的文字
     */
    public static void showNewToastTextShort(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        makeNewToastText(sequence, Toast.LENGTH_SHORT).show();
    }

    /**
     * toast显示 没有取消上次toast功能
     *
     * @param sequence 要显示的文字
     */
    public static void showNewToastTextLong(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        makeNewToastText(sequence, Toast.LENGTH_LONG).show();
    }


    /**
     * 以Toast.LENGTH_LONG显示
     *
     * @param sequence 要显示的文字
     */
    public static void showTextLong(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        // Like showTextShort, but uses the long duration on the same shared toast.
        makeText(sequence, Toast.LENGTH_LONG).show();
    }

}
