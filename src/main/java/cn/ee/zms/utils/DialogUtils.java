/*
 * Builds and shows the app's dialogs from static methods, each of which inflates its own layout,
 * wires click handlers and then calls show. Most handlers close the dialog before they report the
 * choice through one of the nested callback interfaces, so the caller always gets the event after
 * the dialog is gone. Centered dialogs are the screen width less 80 dp; bottom sheets span the
 * full width and sit at the bottom edge. The reward dialog and the like list reach the server
 * through ApiManager with RxJava, doing the work on the io scheduler and handling results on the
 * main thread. The like list keeps its current page in the single static page field: refresh sets
 * it to 1, load-more raises it, and a failed load-more lowers it again.
 */
package cn.ee.zms.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.activities.ShareActivity;
import cn.ee.zms.adapter.LikePeopleListAdapter;
import cn.ee.zms.adapter.SharePanelAdapter;
import cn.ee.zms.business.share.adapter.RewardPointListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.local.SharePanelBean;
import cn.ee.zms.model.response.LikePeopleBean;
import cn.ee.zms.model.response.RewardPointBean;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.plugins.GlideEngine;
import cn.ee.zms.widget.Loading;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each show method builds a new Dialog and new views on every call; the static page counter is the
 * only state kept between calls.
 */
public class DialogUtils {
    /**
     * Page number for the like-people list. It is one static value for the whole class, so every
     * like dialog reads and writes the same counter. onRefresh sets it to 1, onLoadMore raises it,
     * and getLikePeople lowers it after a failed load-more.
     */
    static int page = 1;
    /**
     * Shows an image popup that calls callBack.onPositive when the image is tapped and onNegative
     * when the close icon is tapped. callBack is called without a null check, so the caller must
     * pass one.
     */
    public static void showActivityDialog(final Context context,
                                          String imageUrl, final DialogCallBack callBack){
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_activity_dialog, null);
        AppCompatImageView image = v.findViewById(R.id.image);
        AppCompatImageView closeIv = v.findViewById(R.id.close_iv);
        // Not cancelable, so the back key does not close it; only the image or the close icon can.
        final Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(v);
        image.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onPositive();
        });
        closeIv.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onNegative();
        });
        // getWindow can return null, so sizing and animation are applied only when a window
        // exists.
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is the screen width minus the value DisplayUtils.dp2px gives for 80. On a
            // 1080 px wide screen where that value is 240 px, the dialog is 840 px wide and is
            // centered, leaving 120 px on each side.
            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        // show is called only from onResourceReady, so the dialog appears only after Glide has
        // delivered the bitmap. If the image never loads, the dialog is never shown and neither
        // callback runs.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        image.setImageBitmap(resource);
                        logoutDialog.show();
                    }
                });

    }
    /**
     * Convenience overload that centers the content text and keeps the default button colours
     * (flag false).
     */
    public static void showCenterDialog(Context context, String title, String content,
                                        String negativeText, String positiveText,
                                        DialogCallBack back) {
        showCenterDialog(context,title,content,
                Gravity.CENTER,negativeText,positiveText,false,back);
    }
    /**
     * Overload with centered content text that lets the caller choose whether to swap the button
     * colours through flag.
     */
    public static void showCenterDialog(Context context, String title, String content,
                                        String negativeText, String positiveText, boolean flag,
                                        DialogCallBack back) {
        showCenterDialog(context,title,content,
                Gravity.CENTER,negativeText,positiveText,flag,back);
    }
    /**
     * Overload that lets the caller set the content text gravity while keeping the default button
     * colours.
     */
    public static void showCenterDialog(Context context, String title, String content,
                                         int gravity,
                                        String negativeText, String positiveText,
                                        DialogCallBack back) {
        showCenterDialog(context,title,content,gravity,
                negativeText,positiveText,false,back);
    }

    /**
     * Confirm dialog with an optional title, an optional message, an optional negative button and
     * a positive button that is always shown. All the overloads above end up here.
     */
    public static void showCenterDialog(Context context, String title, String content,
                                        int gravity,
                                        String negativeText, String positiveText, boolean flag,
                                        final DialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_center_dialog, null);
        TextView titleTv = v.findViewById(R.id.title_tv);
        TextView contentTv = v.findViewById(R.id.content_tv);
        // gravity affects only how the message text is aligned. The dialog window itself is always
        // centered further down.
        contentTv.setGravity(gravity);
        View verticalLineView = v.findViewById(R.id.vertical_line_view);
        TextView negativeTv = v.findViewById(R.id.negative_tv);
        TextView positiveTv = v.findViewById(R.id.positive_tv);
        // When title or content is null or empty, its view is set to GONE so that it leaves no
        // blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // An empty negativeText hides both the negative button and the vertical divider, which
        // leaves the positive button as the only choice.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeTv.setText(negativeText);
            negativeTv.setVisibility(View.VISIBLE);
            verticalLineView.setVisibility(View.VISIBLE);
        } else {
            negativeTv.setVisibility(View.GONE);
            verticalLineView.setVisibility(View.GONE);
        }
        // When flag is true, the negative text takes the theme colour and the positive text turns
        // black, so the negative choice is the one that stands out. When flag is false, the
        // layout's own colours stay.
        if (flag) {
            negativeTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
            positiveTv.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        }
        // The positive button is always visible. An empty positiveText gives an empty but still
        // tappable button.
        positiveTv.setText(positiveText);
        // Not cancelable, so the user has to pick one of the buttons. Each handler closes the
        // dialog before it calls the callback.
        final Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(v);
        negativeTv.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onNegative();
        });
        positiveTv.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onPositive();
        });
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }
    /**
     * Text-entry dialog for a topic name. On create, it passes the dialog and the text to
     * callBack.onSuccess.
     */
    public static void showCreateTopicDialog(Context context, CreateTopicCallBack callBack){
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_create_topic, null);
        ImageView iv = v.findViewById(R.id.iv);
        EditText contentEt = v.findViewById(R.id.content_et);
        TextView createTv = v.findViewById(R.id.create_tv);
        // iv is visible only while the field is empty and is hidden as soon as a character is
        // typed. It comes back when the text is cleared again.
        contentEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(TextUtils.isEmpty(s)){
                    ViewUtils.setViewVisible(iv);
                }else{
                    ViewUtils.setViewGone(iv);
                }
            }
        });
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Cancelable, so back or an outside tap can close it without any callback.
        dialog.setCancelable(true);
        dialog.setContentView(v);
        // Empty text is ignored. This handler never closes the dialog: the dialog is passed to the
        // callback, and the caller decides when to dismiss it.
        createTv.setOnClickListener(v1 -> {
            if(TextUtils.isEmpty(contentEt.getText().toString()))  return;
            callBack.onSuccess(dialog,contentEt.getText().toString());
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }
    /**
     * Reward dialog in which the user picks a points amount from a grid. The reward button sends
     * the picked amount for objId through giveReward.
     */
    public static void showRewardDialog(final Context activity,
                                        final String objId,
                                        String name,
                                        String avatarUrl,
                                        List<RewardPointBean> list) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_reward, null);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        TextView nameTv = v.findViewById(R.id.name_tv);
        Button rewardBtn = v.findViewById(R.id.reward_btn);
        TextView pointBalanceTv = v.findViewById(R.id.point_balance_tv);
        ImageView avatarIv = v.findViewById(R.id.avatar_iv);
        ImageView closeIv = v.findViewById(R.id.close_iv);
        // With a non-empty list, the button label starts with the first item's points. This only
        // sets the text; the amount sent is decided by the selected flags when the button is
        // pressed.
        if (CommonUtils.listIsNotEmpty(list)) {
            rewardBtn.setText("打赏" + list.get(0).getPoint() + "积分");
        }
        nameTv.setText(name);
        GlideUtils.loadCircle(activity, avatarIv, avatarUrl);
        // The balance line uses the cached user's score, or "0" when no user is cached.
        UserInfoBean userInfoBean = User.getCache();
        pointBalanceTv.setText("您的积分余额：" + (userInfoBean != null ? userInfoBean.getScore() : "0"));
        // Three columns, so six amounts fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        RewardPointListAdapter listAdapter = new RewardPointListAdapter(list);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view, final int position) {
                // Single choice: every item is unselected, then the tapped one is selected, and
                // the whole list is redrawn so the old highlight goes away.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).setSelected(false);
                }
                listAdapter.getData().get(position).setSelected(true);
                listAdapter.notifyDataSetChanged();
                // The button label follows the tapped amount. For example, tapping an item whose
                // point is "10" changes the label to show 10 points.
                String point = listAdapter.getData().get(position).getPoint();
                rewardBtn.setText("打赏" + point + "积分");
            }
        });
        recyclerView.setAdapter(listAdapter);
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(v);
        closeIv.setOnClickListener(v1 -> logoutDialog.dismiss());
        // Closes the dialog first, then sends the points of the first item flagged as selected. If
        // no item is flagged, point stays "0" and "0" is sent.
        rewardBtn.setOnClickListener(v12 -> {
            logoutDialog.dismiss();
            String point = "0";
            for (int i = 0; i < listAdapter.getData().size(); i++) {
                if (listAdapter.getData().get(i).isSelected()) {
                    point = listAdapter.getData().get(i).getPoint();
                    break;
                }
            }
            giveReward(activity, point, objId);
        });
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }

    /**
     * Two-button result used by the center, image, coupon, bind-phone and QR dialogs.
     */
    public interface DialogCallBack {
        void onNegative();
        void onPositive();
    }
    /**
     * Receives the open dialog together with the entered text, so the implementer has to dismiss
     * it.
     */
    public interface CreateTopicCallBack {
        void onSuccess(Dialog dialog,String title);
    }
    /**
     * Coupon dialog that shows an image and an exchange code. The go button makes sure the code is
     * on the clipboard before onPositive is called.
     */
    public static void showCouponExchangeDialog(final Context context, String imgUrl, final String exchangeCode,
                                                final DialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_coupon_exchange_dialog, null);
        ImageView imgIv = v.findViewById(R.id.img_iv);
        TextView exchangeCodeTv = v.findViewById(R.id.exchange_code_tv);
        final TextView copyTv = v.findViewById(R.id.copy_tv);
        ImageView closeIv = v.findViewById(R.id.close_iv);
        Button button = v.findViewById(R.id.go_to_exchange_btn);
        GlideUtils.loadDefault(context, imgIv, imgUrl);
        exchangeCodeTv.setText(exchangeCode);
        final Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(v);
        // A one-element array lets the click lambdas change the flag, because a local captured by
        // a lambda must be effectively final.
        final boolean[] isCopyExchangeCode = {false};
        closeIv.setOnClickListener(v2 -> logoutDialog.dismiss());
        // Tapping the code text and tapping the copy button both copy the code and set the flag.
        exchangeCodeTv.setOnClickListener(v12 -> {
            StringUtils.copyText(context, exchangeCode);
            isCopyExchangeCode[0] = true;
        });
        copyTv.setOnClickListener(v13 -> {
            StringUtils.copyText(context, exchangeCode);
            isCopyExchangeCode[0] = true;
        });
        // If the code was already copied, the dialog closes and reports at once. If not, the code
        // is copied now and the close and onPositive wait 1000 ms on a Handler.
        button.setOnClickListener(v14 -> {
            if (isCopyExchangeCode[0]) {
                logoutDialog.dismiss();
                callBack.onPositive();
            } else {
                StringUtils.copyText(context, exchangeCode);
                new Handler().postDelayed(() -> {
                    logoutDialog.dismiss();
                    callBack.onPositive();
                }, 1000);
            }
        });
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }
    /**
     * Prompt asking the user to bind a phone number. The button reports onPositive and the close
     * icon reports onNegative.
     */
    public static void showBindPhoneDialog(final Context context,
                                           final DialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_bind_phone, null);
        ImageView closeIv = v.findViewById(R.id.close_iv);
        Button bindPhoneBtn = v.findViewById(R.id.bind_phone_btn);
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // Neither the back key nor an outside tap closes it, so one of the two buttons must be
        // used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        closeIv.setOnClickListener(v15 -> {
            dialog.dismiss();
            // callBack may be null here; the dialog then just closes.
            if (callBack != null) {
                callBack.onNegative();
            }
        });
        bindPhoneBtn.setOnClickListener(v16 -> {
            dialog.dismiss();
            if (callBack != null) {
                callBack.onPositive();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }

    /**
     * Share sheet with the two share platforms and no edit or delete row and no listener.
     */
    public static void showShareDialog(Context context, String source,
                                       String shareTitle, String shareDesc,
                                       String shareImgUrl, String url) {
        showShareDialog(context,source,shareTitle,shareDesc,shareImgUrl,url,null);
    }

    /**
     * Share sheet showing platforms but not the action row. The listener may be null.
     */
    public static void showShareDialog(Context context, String source,
                                       String shareTitle, String shareDesc,
                                       String shareImgUrl, String url,
                                       SharePanelClickListener sharePanelClickListener) {
        showShareDialog(context,source,shareTitle,shareDesc,shareImgUrl,url,
                false,true,
                sharePanelClickListener);
    }

    /**
     * Bottom share sheet with an optional row of share platforms and an optional row of action
     * buttons. Platform taps start ShareActivity themselves; action taps are only passed on to
     * sharePanelClickListener.
     */
    public static void showShareDialog(final Context activity, final String source,
                                       final String shareTitle, final String shareDesc,
                                       final String shareImgUrl, final String url,
                                       final boolean showActionButtons,
                                       final boolean showPlatforms,
                                       final SharePanelClickListener sharePanelClickListener) {


        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setCancelable(true);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_share_layout, null);
        RecyclerView sharePlatRv = v.findViewById(R.id.share_plat_rv);
        // The platform row holds action types 0 and 1, and the switch below handles exactly those
        // values.
        if (showPlatforms) {
            sharePlatRv.setVisibility(View.VISIBLE);
            sharePlatRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            List<SharePanelBean> list = new ArrayList<>();
            list.add(new SharePanelBean(0, "微信好友", R.mipmap.ic_share_wx));
            list.add(new SharePanelBean(1, "朋友圈", R.mipmap.ic_share_wx_circle));
            SharePanelAdapter sharePlatAdapter = new SharePanelAdapter(list);
            sharePlatRv.setAdapter(sharePlatAdapter);

            sharePlatAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                    // The type is read from the adapter data before anything else. The dialog then
                    // closes, the listener is told, and only after that the share itself starts.
                    int actionType = sharePlatAdapter.getData().get(position).getActionType();
                    dialog.dismiss();
                    if (sharePanelClickListener != null) {
                        sharePanelClickListener.onSharePlatCLick(actionType);
                    }
                    switch (actionType) {
                        // Type 0 records a share_click event with channel "wx". It then opens
                        // ShareActivity with a shareInfo map whose shareChannel is "weixin" and
                        // whose shareType is "web".
                        case 0:
                            Map<String, Object> map = new HashMap<>();
                            map.put("source", source);
                            map.put("channel", "wx");
                            UMUtils.eventStatistics(activity, UMUtils.EventID.share_click, map);
                            Map<String, Object> param = new HashMap<>();
                            param.put("shareChannel", "weixin");
                            param.put("shareType", "web");
                            param.put("shareTitle", shareTitle);
                            param.put("shareDesc", shareDesc);
                            param.put("shareImgUrl", shareImgUrl);
                            param.put("shareUrl", url);
                            Intent intent = new Intent(activity, ShareActivity.class);
                            // The cast to HashMap selects the Serializable putExtra overload; the
                            // Map interface alone does not match it.
                            intent.putExtra("shareInfo", (HashMap<String, Object>) param);
                            activity.startActivity(intent);
                            break;
                        // Type 1 follows the same path with channel "wxCircle" and shareChannel
                        // "weixin_circle".
                        case 1:
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("source", source);
                            map2.put("channel", "wxCircle");
                            UMUtils.eventStatistics(activity, UMUtils.EventID.share_click, map2);
                            Map<String, Object> param2 = new HashMap<>();
                            param2.put("shareChannel", "weixin_circle");
                            param2.put("shareType", "web");
                            param2.put("shareTitle", shareTitle);
                            param2.put("shareDesc", shareDesc);
                            param2.put("shareImgUrl", shareImgUrl);
                            param2.put("shareUrl", url);
                            Intent intent2 = new Intent(activity, ShareActivity.class);
                            intent2.putExtra("shareInfo", (HashMap<String, Object>) param2);
                            activity.startActivity(intent2);
                            break;
                    }
                }
            });
        } else {
            sharePlatRv.setVisibility(View.GONE);
        }
        RecyclerView actionRv = v.findViewById(R.id.action_rv);
        // The action row holds types 2 and -1. Their taps close the sheet and call
        // onActionButtonClick; nothing else is done here, so the caller carries out the action.
        if (showActionButtons) {
            actionRv.setVisibility(View.VISIBLE);
            actionRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            List<SharePanelBean> list2 = new ArrayList<>();
            list2.add(new SharePanelBean(2, "编辑", R.mipmap.ic_share_reedit));
            list2.add(new SharePanelBean(-1, "删除", R.mipmap.ic_share_delete));
            SharePanelAdapter actionAdapter = new SharePanelAdapter(list2);
            actionRv.setAdapter(actionAdapter);
            actionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                    int actionType = actionAdapter.getData().get(position).getActionType();
                    dialog.dismiss();
                    if (sharePanelClickListener != null) {
                        sharePanelClickListener.onActionButtonClick(actionType);
                    }
                }
            });
        } else {
            actionRv.setVisibility(View.GONE);
        }
        // Cancel only closes the sheet, with no listener call.
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        dialog.setContentView(v);
        cancelTv.setOnClickListener(v17 -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width at the bottom with the bottom slide-in animation, the same as the other
            // bottom sheets in this class.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }
    /**
     * Bottom sheet with two actions and cancel, reported through onAction1 and onAction2. Cancel
     * and back close it without a callback.
     */
    public static void showPicSelectDialog(final Activity activity,
                                           final BottomDialogActionCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_bottom_action, null);
        TextView action1Tv = v.findViewById(R.id.action1_tv);
        TextView action2Tv = v.findViewById(R.id.action2_tv);
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        action1Tv.setOnClickListener(v18 -> {
            logoutDialog.dismiss();
            callBack.onAction1();
        });
        action2Tv.setOnClickListener(v13 -> {
            logoutDialog.dismiss();
            callBack.onAction2();
        });
        cancelTv.setOnClickListener(v14 -> logoutDialog.dismiss());
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }

    /**
     * Uses the same bottom-action layout as showPicSelectDialog, but relabels and recolours the
     * two actions. Action 2 is shown in red.
     */
    public static void showSaveShareTipDialog(final Activity activity, final BottomDialogActionCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_bottom_action, null);
        TextView action1Tv = v.findViewById(R.id.action1_tv);
        action1Tv.setTextColor(activity.getResources().getColor(R.color.colorTextBlack));
        action1Tv.setText("存草稿");
        TextView action2Tv = v.findViewById(R.id.action2_tv);
        action2Tv.setTextColor(activity.getResources().getColor(R.color.colorRed_D9492E));
        action2Tv.setText("不保存");
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        action1Tv.setOnClickListener(v19 -> {
            logoutDialog.dismiss();
            callBack.onAction1();
        });
        action2Tv.setOnClickListener(v110 -> {
            logoutDialog.dismiss();
            callBack.onAction2();
        });
        cancelTv.setOnClickListener(v111 -> logoutDialog.dismiss());
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }

    /**
     * Results of the two-action bottom sheets; cancel is not reported.
     */
    public interface BottomDialogActionCallBack {
        void onAction1();
        void onAction2();
    }

    /**
     * Taps in the share sheet. Platform taps carry type 0 or 1 and action taps carry 2 or -1.
     */
    public interface SharePanelClickListener {
        void onSharePlatCLick(int actionType);

        void onActionButtonClick(int actionType);
    }

    /**
     * Bottom sheet listing the users who liked copyId, with pull-to-refresh and load-more backed
     * by getLikePeople and the static page counter.
     */
    public static void showLikePeopleDialog(final Activity activity,
                                             String totalLikeCount,
                                             final String copyId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_like_people, null);
        TextView totalLikeCountTv = v.findViewById(R.id.total_like_count_tv);
        // The total label is set only for a non-empty count other than "0"; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(totalLikeCount) && !"0".equals(totalLikeCount)) {
            totalLikeCountTv.setText(String.format("共%s个赞", totalLikeCount));
        }
        ImageView closeIv = v.findViewById(R.id.close_iv);
        RecyclerView likePeopleRv = v.findViewById(R.id.like_people_rv);
        SmartRefreshLayout smartRefreshLayout = v.findViewById(R.id.refresh_layout);
        likePeopleRv.setLayoutManager(new LinearLayoutManager(activity));
        // The list starts empty and is filled by the auto-refresh triggered after show.
        LikePeopleListAdapter listAdapter = new LikePeopleListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                // Tapping a row opens SocialActivity for that row's memId.
                String memId = listAdapter.getData().get(position).getMemId();
                SocialActivity.start(activity, memId);
            }
        });
        likePeopleRv.setAdapter(listAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more raises the shared counter before the request. A failure lowers it
                // again so that the same page is retried next time.
                page++;
                getLikePeople(smartRefreshLayout, listAdapter, copyId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and clears the no-more-data state. Without that
                // reset, load-more would stay blocked after an earlier end of list.
                page = 1;
                smartRefreshLayout.resetNoMoreData();
                getLikePeople(smartRefreshLayout, listAdapter, copyId, page);
            }
        });
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        closeIv.setOnClickListener(v112 -> logoutDialog.dismiss());
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 60 % of the screen height, truncated to int. For example, a 2000 px screen
            // gives a 1200 px sheet.
            layoutParams.height = (int) (DisplayUtils.getScreenHeight(activity) * 0.6);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
        // autoRefresh(400) is called after show. The refresh it starts after the 400 ms delay runs
        // onRefresh, which loads page 1.
        smartRefreshLayout.autoRefresh(400);
    }

    /**
     * Loads one page of likers. The page parameter hides the static field, so the callbacks below
     * read the requested page, and DialogUtils.page means the shared counter.
     */
    private static void getLikePeople(SmartRefreshLayout refreshLayout, LikePeopleListAdapter listAdapter, String copyId, int page) {
        // Requests 15 entries per page.
        ApiManager.getInstance().getCommunityApi().getLikePeople(copyId, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<LikePeopleBean>>>(App.sContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<LikePeopleBean>> response) {
                        // Page 1 replaces the whole list; later pages append. The list of likers
                        // sits in the likeMems of the first element of the response data.
                        if(page==1){
                            if (CommonUtils.listIsNotEmpty(response.getData())&&
                                    CommonUtils.listIsNotEmpty(response.getData().get(0).getLikeMems())) {
                                listAdapter.setNewInstance(response.getData().get(0).getLikeMems());
                                refreshLayout.finishRefresh(true);
                            } else {
                                // No likers on page 1: the data is cleared and the empty view is
                                // shown. The refresh still ends as successful.
                                listAdapter.setNewInstance(null);
                                listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("还没有人点赞呐~"));
                                refreshLayout.finishRefresh(true);
                            }
                        }else{
                            // An empty later page ends load-more for good until the next refresh
                            // calls resetNoMoreData.
                            if (CommonUtils.listIsNotEmpty(response.getData())&&
                                    CommonUtils.listIsNotEmpty(
                                    response.getData().get(0).getLikeMems())) {
                                listAdapter.addData(response.getData().get(0).getLikeMems());
                                refreshLayout.finishLoadMore(true);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // The counter is lowered only if it still holds this request's page,
                            // so a counter that has since moved on, for example after a refresh
                            // reset it to 1, is not changed. Example: load-more moves the counter
                            // from 2 to 3, page 3 fails, the counter is still 3, so it goes back
                            // to 2 and the next load-more asks for page 3 again.
                            if (DialogUtils.page == page) {
                                DialogUtils.page = page - 1;
                            }
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Sends a reward of point for objId. A loading indicator is shown from subscription until the
     * request ends.
     */
    private static void giveReward(Context context,String point,String objId) {
        ApiManager.getInstance().getCommunityApi().giveReward(point,objId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The indicator appears as soon as the request is subscribed and is closed in
                // onFinish.
                Loading.get().show(context);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The server's message is shown as the toast, and User.get(context) is called with
                // the same context.
                ToastUtil.showTextShort(response.getMsg());
                User.get(context);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Loading.get().dismiss();
            }
        });
    }

    /**
     * Overload that opens PictureSelector straight from the two actions, with at most maxSelectNum
     * images, instead of reporting through a callback. Results go to listener.
     */
    public static void showPicSelectDialog(final Activity activity,int maxSelectNum,
                                           OnResultCallbackListener<LocalMedia> listener){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_bottom_action,null);
        TextView action1Tv = v.findViewById(R.id.action1_tv);
        TextView action2Tv = v.findViewById(R.id.action2_tv);
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        action1Tv.setOnClickListener(v12 -> {
            // Camera capture: free-style crop on, compression off, click sound off.
            logoutDialog.dismiss();
            //相机
            PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxSelectNum)
                    .isEnableCrop(true)
                    .isCompress(false)
                    .freeStyleCropEnabled(true)
                    .isOpenClickSound(false)
                    .forResult(listener);
        });
        // Gallery pick: free-style crop on and compression on, the only setting that differs from
        // the camera path besides the click sound.
        action2Tv.setOnClickListener(v13 -> {
            logoutDialog.dismiss();
            //相册
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxSelectNum)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .freeStyleCropEnabled(true)
                    .forResult(listener);
        });
        cancelTv.setOnClickListener(v14 -> logoutDialog.dismiss());
        // No window animation is set for this sheet, unlike the other bottom sheets.
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }

    /**
     * Bottom sheet asking for picture or video. The choice is reported after the sheet closes, and
     * cancel reports nothing.
     */
    public static void showPicVideoDialog(final Activity activity,
                                           final PicVideoSelectDialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.layout_pic_video_select, null);
        TextView picTv = v.findViewById(R.id.pic_tv);
        TextView videoTv = v.findViewById(R.id.video_tv);
        TextView cancelTv = v.findViewById(R.id.cancel_tv);
        final Dialog logoutDialog = new Dialog(activity, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        picTv.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onPicSelect();
        });
        videoTv.setOnClickListener(v12 -> {
            logoutDialog.dismiss();
            callBack.onVideoSelect();
        });
        cancelTv.setOnClickListener(v13 -> logoutDialog.dismiss());
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(layoutParams);
        }
        logoutDialog.show();
    }
    /**
     * Picture or video choice from showPicVideoDialog.
     */
    public interface PicVideoSelectDialogCallBack {
        void onPicSelect();
        void onVideoSelect();
    }

    /**
     * Sheet offering to show a copy or to create a recipe. Its three views animate in each time
     * the dialog is shown.
     */
    public static void showShareAndRecipeDialog(Context context, ShareCopyCreateRecipeDialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_share_recipe, null);
        RelativeLayout showCopyRly = v.findViewById(R.id.show_copy_rly);
        RelativeLayout createRecipeRly = v.findViewById(R.id.create_recipe_rly);
        AppCompatImageView cancelTv = v.findViewById(R.id.close_iv);
        final Dialog logoutDialog = new Dialog(context, R.style.DialogStyle);
        logoutDialog.setCancelable(true);
        logoutDialog.setContentView(v);
        showCopyRly.setOnClickListener(v1 -> {
            logoutDialog.dismiss();
            callBack.onShowCopyClick();
        });
        createRecipeRly.setOnClickListener(v12 -> {
            logoutDialog.dismiss();
            callBack.onCreateRecipeClick();
        });
        cancelTv.setOnClickListener(v13 -> logoutDialog.dismiss());
        Window window = logoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
        // The animations start in the show listener, when the views are attached. The close icon
        // zooms in and the two options slide in from the bottom. A repeat count of 1 plays each
        // animation twice.
        logoutDialog.setOnShowListener(dialog -> {
            Animation alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_in);
            alphaInAnim.setRepeatCount(1);
            cancelTv.startAnimation(alphaInAnim);
            Animation topInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_in);
            topInAnim.setRepeatCount(1);
            showCopyRly.startAnimation(topInAnim);
            Animation bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_in);
            bottomInAnim.setRepeatCount(1);
            createRecipeRly.startAnimation(bottomInAnim);
        });
        logoutDialog.show();
    }

    /**
     * The two options of showShareAndRecipeDialog; closing it is not reported.
     */
    public interface ShareCopyCreateRecipeDialogCallBack {
        void onShowCopyClick();
        void onCreateRecipeClick();
    }

    /**
     * Shows a 400 by 400 QR code built from memId. Only the close icon closes it, and it then
     * calls onNegative if callBack is set.
     */
    public static void showMyQRCodeDialog(final Context context, String memId,
                                          final DialogCallBack callBack) {
        View myQRView = LayoutInflater.from(context).
                inflate(R.layout.dialog_clue_task_code, null);
        ImageView mImgQrcode = myQRView.findViewById(R.id.qrcode_iv);

        // The code content is a small JSON object with a fixed loc value and the memId inserted as
        // it is given.
        String qrContent = "{\"loc\":" + "\"lc_merchant_userAdd\"," + " \"memId\":\"" + memId + "\"}";

        TextView title = myQRView.findViewById(R.id.title_tv);
        title.setVisibility(View.GONE);
        TextView desc = myQRView.findViewById(R.id.desc_tv);
        desc.setText("我的二维码");
        // The launcher icon bitmap is passed to CodeCreator together with the content and the 400
        // by 400 size.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap qrCode = CodeCreator.createQRCode(qrContent, 400, 400, bitmap);
        mImgQrcode.setImageBitmap(qrCode);
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Not cancelable, so the close icon is the only way to close it.
        dialog.setCancelable(false);
        dialog.setContentView(myQRView);
        myQRView.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
            if(callBack!=null) callBack.onNegative();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width but centered, unlike the other centered dialogs, which are 80 dp narrower
            // than the screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimationCenterInStyle);
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }
}
