/*
 * Stand-in for ZLoading (com.zyao89.view.zloading.ZLoadingDialog): builds a Dialog holding a
 * spinning ZLoadingView of the chosen kind and colour on the chosen background colour; show()
 * creates and shows it, dismiss() closes it. No hint text is provided.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Builds the Dialog once, on the first show(), from the values set until then. Setter calls made
 * after that do not change the dialog already made. dismiss() keeps that dialog so the next show()
 * reuses it.
 */
public class ZLoadingDialog {

    private final Context mContext;
    private Z_TYPE mLoadingBuilderType = Z_TYPE.DOUBLE_CIRCLE;
    private int mLoadingBuilderColor = Color.BLACK;
    private double mDurationTimePercent = 1.0;
    private boolean mCancelable = true;
    private int mDialogBackgroundColor = Color.WHITE;
    private Dialog mZLoadingDialog;

    public ZLoadingDialog(Context context) {
        mContext = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        mLoadingBuilderType = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingBuilderColor = color;
        return this;
    }

    /** Speed factor of the animation: 1.0 is the normal speed, smaller is faster. */
    public ZLoadingDialog setDurationTime(double percent) {
        mDurationTimePercent = percent;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        mDialogBackgroundColor = color;
        return this;
    }

    public Dialog show() {
        if (mZLoadingDialog == null) {
            mZLoadingDialog = create();
        }
        mZLoadingDialog.show();
        return mZLoadingDialog;
    }

    public void dismiss() {
        if (mZLoadingDialog != null && mZLoadingDialog.isShowing()) {
            mZLoadingDialog.dismiss();
        }
    }

    private Dialog create() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = dp(60);
        int padding = dp(16);

        FrameLayout box = new FrameLayout(mContext);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(mDialogBackgroundColor);
        ZLoadingView loadingView = new ZLoadingView(mContext);
        loadingView.setLoadingBuilder(mLoadingBuilderType);
        loadingView.setColorFilter(mLoadingBuilderColor);
        loadingView.setDurationTimePercent(mDurationTimePercent);
        box.addView(loadingView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        dialog.setContentView(box);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
