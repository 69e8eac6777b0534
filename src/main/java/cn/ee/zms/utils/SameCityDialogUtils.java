/*
 * Builds and shows the same-city task dialogs: a task offer, a clue list, a QR-code task dialog
 * that polls the server for completion, and a locked-task notice, plus one shared loading spinner.
 * Each show method inflates its layout, binds the data, and wires the close or confirm buttons to
 * the optional DialogCallBack. It then makes the window full width, content height and centered
 * with the same animation, and calls show. Tapping the task code in the clue dialog closes that
 * dialog and opens the QR dialog. The QR dialog's countdown timer calls getaskState, which closes
 * the dialog and posts a MerchantScanEvent once the task reads as done. The spinner lives in two
 * static fields shared by every caller.
 */
package cn.ee.zms.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.MerchantScanEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.model.response.TaskStateBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SameCityDialogUtils {

    /**
     * The one loading spinner shared by all callers; showLoading reuses it and dismissLoading sets
     * it back to null.
     */
    private static ZLoadingDialog dialog;
    /**
     * The context the spinner was built with, held weakly so this static field does not keep that
     * context alive; showLoading compares it by identity to decide whether to rebuild.
     */
    private static WeakReference<Context> loadingContext;

    /**
     * Shows the task offer with fixed texts and a random image from Config.TestLink. The receive
     * button closes the dialog, shows a short toast and calls onPositive; the close icon calls
     * onNegative.
     */
    public static void showTaskDialog(Context context, DialogCallBack callBack) {
        View logoutView = LayoutInflater.from(context).inflate(R.layout.dialog_samecity_task, null);

        TextView nameTv = logoutView.findViewById(R.id.name_tv);
        TextView addrTv = logoutView.findViewById(R.id.addr_tv);
        ImageView prizePicIv = logoutView.findViewById(R.id.prize_pic_iv);
        TextView prizeTv = logoutView.findViewById(R.id.prize_tv);
        TextView ruleTv = logoutView.findViewById(R.id.rule_tv);

        nameTv.setText("示例餐厅（示例店）");
        addrTv.setText("示例路1号1层（示例大厦1楼）");

        Config.TestLink link = new Config.TestLink();
        GlideUtils.loadDefault(context, prizePicIv, link.getRandomImg());

        prizeTv.setText("限时奖品：西红柿酸汤1袋");
        ruleTv.setText("1.xxxxxxxxxxxxxxxxxxxxxxxxxxx\n2.xxxxxxxxxxxxx");


        Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);

        // Cancelable, so the back key closes this dialog without calling either callback.
        logoutDialog.setCancelable(true);

        logoutDialog.setContentView(logoutView);

        logoutView.findViewById(R.id.receive_task_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                ToastUtil.showTextShort("领取成功");
                // The callback is optional; a null callBack just skips the notification.
                if (callBack != null) {
                    callBack.onPositive();
                }
            }
        });


        logoutView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                if (callBack != null) {
                    callBack.onNegative();
                }
            }
        });

        // getWindow can return null, so sizing is skipped then; the changed params only take
        // effect after setAttributes.
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(lp);

        }

        logoutDialog.show();

    }

    /**
     * Lists the clues in srDetails; tapping a row routes through Router.jump with that clue's act
     * and leaves the dialog open. If srDetails is null the list stays empty and the task code view
     * keeps the visibility set in the layout.
     */
    public static void showClueDialog(Context context, String pageSource, SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean srDetails, DialogCallBack callBack) {
        View clueView = LayoutInflater.from(context).inflate(R.layout.dialog_samecity_clue, null);

        RecyclerView clueRv = clueView.findViewById(R.id.clue_rv);
        ImageView signIv = clueView.findViewById(R.id.task_completion_sign_iv);
        TextView taskCodeTv = clueView.findViewById(R.id.task_code_tv);

        clueRv.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list; rows are filled below only when srDetails is not null.
        TaskClueListAdapter taskClueListAdapter = new TaskClueListAdapter(new ArrayList<>());

        taskClueListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getData holds the ClueBean rows given to setNewInstance, and position indexes
                // into that same list.
                SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean.ClueBean clueBean = (SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean.ClueBean) taskClueListAdapter.getData().get(position);
                HomeDataRes.BoardsBean.BodyBean.JumpBean jump = clueBean.getAct();
                Router.jump(context, false, jump);
            }
        });
        clueRv.setAdapter(taskClueListAdapter);

        Dialog clueDialog = new Dialog(context, R.style.DialogStyle);
        clueDialog.setCancelable(false);
        // Touching outside closes the dialog without calling onNegative; only the close icon
        // reports back.
        clueDialog.setCanceledOnTouchOutside(true);
        clueDialog.setContentView(clueView);
        clueView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clueDialog.dismiss();
                if (callBack != null) {
                    callBack.onNegative();
                }
            }
        });

        if (srDetails != null) {
            taskClueListAdapter.setNewInstance(srDetails.getClue());

            //是否完成
            boolean taskCompletion = "1".equals(srDetails.getSts());
            // TextUtils.isEmpty is true for both null and "", so the task code entry is hidden
            // whenever there is no scan action.
            if(TextUtils.isEmpty(srDetails.getScanAct())){
                taskCodeTv.setVisibility(View.GONE);
            }else{
                taskCodeTv.setVisibility(View.VISIBLE);
            }

            // When completed, the badge zooms in after a 500 ms delay and the text changes; no
            // click listener is set, so tapping the text then does nothing.
            if (taskCompletion) {
                signIv.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_zoom);
                animation.setStartOffset(500);
                signIv.startAnimation(animation);

                taskCodeTv.setText("该任务已完成");
            } else {
                // When not completed, tapping closes this dialog and opens the QR dialog, with the
                // scan action as the QR content, no tip and polling turned on.
                taskCodeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clueDialog.dismiss();
                        String taskDeRecId = null;
                        // taskDeRecId is read from the scan action as JSON. optString gives ""
                        // when the key is absent; if the text is not valid JSON, the exception is
                        // printed and taskDeRecId stays null for the polling request.
                        try {
                            JSONObject jsonObject = new JSONObject(srDetails.getScanAct());
                            taskDeRecId = jsonObject.optString("taskDeRecId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The callbacks given here are empty, so this method's own callBack never
                        // hears how the QR dialog ends.
                        SameCityDialogUtils.showClueTaskCodeDialog(context, pageSource, srDetails.getScanAct(), "", true, taskDeRecId, new DialogCallBack() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }
                });
            }
        }


        Window window = clueDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(lp);

        }

        clueDialog.show();
    }

    /**
     * Requires a login: when AppUtils.isLogin returns false, nothing is shown. Otherwise it
     * renders taskCode as a QR image. When isClueTip is set, it also starts a 30-second timer that
     * polls the task state for taskDeRecId.
     */
    public static void showClueTaskCodeDialog(Context activity, String pageSource, String taskCode, String tip, boolean isClueTip, String taskDeRecId, DialogCallBack callBack) {

        if (!AppUtils.isLogin(activity, true)) {
            return;
        }


        View clueView = LayoutInflater.from(activity).inflate(R.layout.dialog_clue_task_code, null);
        ImageView iconIv = clueView.findViewById(R.id.qrcode_iv);

        // An empty or null tip keeps the description text from the layout.
        if (!TextUtils.isEmpty(tip)) {
            TextView tipTv = clueView.findViewById(R.id.desc_tv);
            tipTv.setText(tip);
        }

        Bitmap iconBm = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        // The QR image is 400 by 400 pixels, with the launcher icon passed in as its logo.
        Bitmap qrCodeBitmap = CodeCreator.createQRCode(taskCode, 400, 400, iconBm);
        iconIv.setImageBitmap(qrCodeBitmap);


        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        // Not cancelable, so only the close icon, the timer ending or a completed poll can close
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(clueView);
        //关闭弹窗
        clueView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon posts the scan event before dismissing, so pages listening for
                // pageSource can refresh even when the scan is not confirmed.
                EventBus.getDefault().post(new MerchantScanEvent(pageSource));
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onNegative();
                }
            }
        });

        if (isClueTip) {
            // A one-element array, because the anonymous timer cannot assign to a captured local
            // but can change an array slot.
            int[] i = {0};
            // 30 s total with a 5 s interval. The first tick fires at start, with about 30000 ms
            // left, and is skipped because the counter is 0. Later ticks, at about 25000, 20000 ms
            // left and so on, each send one state request.
            CountDownTimer cdt = new CountDownTimer(30 * 1000, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.e("onTick---" + millisUntilFinished);
                    if (i[0] > 0) {
                        if (dialog != null && dialog.isShowing()) {
                            // Polling continues only while the dialog is showing and the context
                            // is an Activity that is not finishing. Otherwise the timer cancels
                            // itself, and that includes any non-Activity context.
                            if (activity instanceof Activity && !((Activity) activity).isFinishing()) {
                                // The timer itself is passed in so that a successful poll can stop
                                // further ticks.
                                getaskState(this, dialog, taskDeRecId, pageSource);
                            } else {
                                cancel();
                            }
                        } else {
                            cancel();
                        }
                    }
                    i[0]++;
                }

                @Override
                public void onFinish() {
                    // When 30 s pass without a completed poll, the dialog only closes; no event is
                    // posted and no callback runs.
                    dialog.dismiss();
                }
            };
            cdt.start();
        }


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Requests the task state on an IO thread and handles the reply on the main thread. Only when
     * the first entry's sts is "1" does it stop the timer, close the dialog and post the scan
     * event. An empty list or any other state does nothing, and the next tick asks again.
     */
    private static void getaskState(CountDownTimer cdt, Dialog dialog, String taskDeRecId, String pageSource) {
        ApiManager.getInstance().getCommunityApi().getTaskState(taskDeRecId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TaskStateBean>>>(App.sContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TaskStateBean>> response) {
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            if ("1".equals(response.getData().get(0).getSts())) {
                                cdt.cancel();
                                dialog.dismiss();
                                EventBus.getDefault().post(new MerchantScanEvent(pageSource));
                            }
                        }
                    }
                });
    }

    /**
     * Binds clue rows from item_task_clue: each row gets its image with a corner radius of 10 and
     * a label numbered from the row position.
     */
    static class TaskClueListAdapter extends BaseQuickAdapter<SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean.ClueBean, BaseViewHolder> {

        public TaskClueListAdapter(List<SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean.ClueBean> data) {
            super(R.layout.item_task_clue, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SameCityBean.BoardsBean.BodyBean.StrategyBean.SrDetailsBean.ClueBean item) {
            ImageView tagIv = helper.getView(R.id.clue_img_iv);
            GlideUtils.loadRoundCorner(getContext(), tagIv, item.getImg(), 10);

            // The layout position starts at 0, so the first row is labelled "线索1".
            helper.setText(R.id.clue_name_tv, "线索" + (helper.getLayoutPosition() + 1));
            helper.setText(R.id.clue_desc_tv, item.getText());
        }
    }

    /**
     * 任务未解锁弹窗
     *
     * @param context
     * @param taskTitle 任务标题
     * @param imgUrl    图片URL
     * @param callBack  点击事件
     */
    public static void showNotUnlockTaskDialog(Context context, String taskTitle, String imgUrl, DialogCallBack callBack) {
        // Shows only a title and a background image loaded by Glide. The close icon is the only
        // control and calls onNegative; the back key cannot close it.
        View logoutView = LayoutInflater.from(context).inflate(R.layout.dialog_not_unlock_task, null);

        TextView titleTv = logoutView.findViewById(R.id.title_tv);
        ImageView unlockBgIv = logoutView.findViewById(R.id.unlock_bg_iv);

        titleTv.setText(taskTitle);
        Glide.with(context).load(imgUrl).into(unlockBgIv);


        Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);

        logoutDialog.setCancelable(false);

        logoutDialog.setContentView(logoutView);

        logoutView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                if (callBack != null) {
                    callBack.onNegative();
                }
            }
        });

        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(lp);

        }

        logoutDialog.show();

    }

    /**
     * onPositive is called only by the receive button in showTaskDialog; the close icons in every
     * dialog call onNegative.
     */
    public interface DialogCallBack {
        void onPositive();

        void onNegative();
    }

    /**
     * Reuses the spinner when it exists and was built for this same context instance. Otherwise it
     * builds a new one that cannot be cancelled and has a transparent background. For example, two
     * calls with activity A share one spinner, and a later call with activity B builds a fresh
     * one.
     */
    public static void showLoading(Context context) {

        if (dialog == null || loadingContext == null || loadingContext.get() != context) {
            dialog = new ZLoadingDialog(context);
            loadingContext = new WeakReference<>(context);
            dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                    .setLoadingColor(Color.parseColor("#FFf9be58"))
                    .setDurationTime(0.8)
                    .setCancelable(false)
                    .setDialogBackgroundColor(Color.parseColor("#00FFFFFF")); // 设置背景色
        }
        dialog.show();
    }

    /**
     * Setting the field to null means the next showLoading always builds a new spinner; when no
     * spinner exists, this does nothing.
     */
    public static void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
