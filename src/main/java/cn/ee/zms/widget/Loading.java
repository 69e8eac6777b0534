/*
 * Holds one process-wide pair of centered loading dialogs: a blocking one the user cannot close,
 * and a cancelable progress dialog. Each dialog field is set by its show method and cleared by its
 * dismiss method. The progress field is also cleared when the user cancels. An empty or null
 * message hides the text view, and exceptions from showing or dismissing are swallowed.
 */
package cn.ee.zms.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.utils.ViewUtils;

public class Loading {
    private static Loading instance;
    private TextView loadingTv;
    private Dialog dialog;

    private TextView progressLoadingTv;
    private Dialog progressDialog;

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static Loading get() {
        if (instance == null) {
            instance = new Loading();
        }
        return instance;
    }

    public void show(Context ctx) {
        show(ctx, "");
    }

    public void show(Context ctx, String msg) {
        // Closes any dialog still open, so repeated calls never stack two blocking dialogs.
        dismiss();
        dialog = new Dialog(ctx, R.style.DialogStyle2);
        View view = View.inflate(ctx, R.layout.dialog_loading, null);
        loadingTv = view.findViewById(R.id.loading_tv);
        dialog.setContentView(view);
        // Neither back press nor an outside touch closes this dialog; only dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        if (TextUtils.isEmpty(msg)) {
            ViewUtils.setViewGone(loadingTv);
        } else {
            loadingTv.setText(msg);
            ViewUtils.setViewVisible(loadingTv);
        }
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            // Cleared even if dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }

    public void showProgress(Context ctx) {
        showProgress(ctx, "");
    }

    public void showProgress(Context ctx, String msg) {
        // Built once and reused by later calls, which only update its message; it stays bound to
        // the context of the call that built it until it is dismissed or cancelled.
        if (progressDialog == null) {
            progressDialog = new Dialog(ctx, R.style.DialogStyle2);
            View view = View.inflate(ctx, R.layout.dialog_loading_progress, null);
            progressLoadingTv = view.findViewById(R.id.loading_tv);
            progressDialog.setContentView(view);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // The identity check keeps a cancel from an older dialog from clearing a newer
                    // one.
                    if (progressDialog == d) {
                        progressDialog = null;
                    }
                }
            });
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
        if (TextUtils.isEmpty(msg)) {
            ViewUtils.setViewGone(progressLoadingTv);
        } else {
            progressLoadingTv.setText(msg);
            ViewUtils.setViewVisible(progressLoadingTv);
        }
        try {
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }
}
