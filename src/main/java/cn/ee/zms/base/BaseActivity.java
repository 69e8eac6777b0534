/*
 * Gives every screen a shared base: creation sets the refresh footer's "no more data" text and
 * builds one loading dialog, which the showLoading variants display with or without a tip and
 * dismissLoading hides. Touch dispatch hides the soft keyboard whenever a finger lifts, then
 * passes the event on as usual.
 */
package cn.ee.zms.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.ee.zms.R;
import cn.ee.zms.utils.ViewUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public abstract class BaseActivity extends AppCompatActivity {
    private volatile Dialog dialog;
    private volatile TextView loadingTv;
    /**
     * 回调接口
     */
    public interface OnBaseCallBack {
        /**
         * 回调
         */
        void onCallBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassicsFooter.REFRESH_FOOTER_NOTHING= "没有更多数据了";
        // Must run here, before any showLoading call, because showLoading uses dialog and
        // loadingTv without a null check.
        initDialog();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-up hides the keyboard, even when the tap lands on the focused field; the
        // event still reaches the views through super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.DialogStyle2);
        View localView = View.inflate(this, R.layout.dialog_loading, null);
        loadingTv = localView.findViewById(R.id.loading_tv);
        dialog.setContentView(localView);
        // With both flags off, neither the back key nor an outside tap closes the dialog; only
        // dismissLoading does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window localWindow = dialog.getWindow();
        if (localWindow != null) {
            localWindow.setGravity(Gravity.CENTER);
        }

    }

    public void showLoading() {
        // The tip view is hidden so a tip left over from showLoading(String) does not show again.
        ViewUtils.setViewGone(loadingTv);
        dialog.show();
    }

    public void showLoading(String tips) {
        loadingTv.setText(tips);
        ViewUtils.setViewVisible(loadingTv);
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying on screen after the activity is destroyed.
        dismissLoading();

    }


}
