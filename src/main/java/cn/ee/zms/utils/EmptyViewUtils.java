/*
 * Builds placeholder views for empty lists or screens by inflating layouts with the application
 * context, optionally setting a message, a top icon, or a button with its click listener.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ee.zms.App;
import cn.ee.zms.R;

public class EmptyViewUtils {
    public static View getEmptyView() {
        // Inflated with no parent, so the layout root's layout params stay unset until a container
        // attaches the view; each call returns a new view, which can join only one parent.
        View emptyView = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.empty_view_default, null);
        return emptyView;

    }

    public static View getLcHomeDefaultView() {
        View emptyView = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.empty_lc_home_default, null);
        return emptyView;
    }

    public static View getEmptyView(String message) {
        View emptyView = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.empty_view_default, null);
        TextView textView = emptyView.findViewById(R.id.empty_view_tv);
        textView.setText(message);
        return emptyView;
    }

    public static View getEmptyViewWithButton(String message, String buttonText, View.OnClickListener onClickListener) {
        View emptyView = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.empty_view_with_button, null);
        TextView descTv = emptyView.findViewById(R.id.desc_tv);
        TextView buttonTv = emptyView.findViewById(R.id.button_tv);
        descTv.setText(message);
        buttonTv.setText(buttonText);
        // The listener goes on the button text view only, not on the whole placeholder.
        buttonTv.setOnClickListener(onClickListener);
        return emptyView;
    }

    public static View getEmptyView(int drawable, String text) {
        View emptyView = LayoutInflater.from(App.get().getApplicationContext()).inflate(R.layout.empty_view_default, null);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_view_tv);
        // The drawable resource is placed above the text, at its intrinsic size.
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(App.get().getApplicationContext(), drawable), null, null);
        emptyTextView.setText(text);
        return emptyView;
    }

    /**
     * 用指定的 context 加载空布局并设置提示文字
     */
    public static View getEmptyView(Context context, String message) {
        View emptyView = LayoutInflater.from(context != null ? context : App.get().getApplicationContext()).inflate(R.layout.empty_view_default, null);
        TextView textView = emptyView.findViewById(R.id.empty_view_tv);
        textView.setText(message);
        return emptyView;
    }
}
