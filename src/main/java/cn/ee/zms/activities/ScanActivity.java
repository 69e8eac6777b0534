/*
 * Opens a QR scanner on start and acts on the scanned text, which it reads as JSON jump data. Two
 * loc values start server requests, a community task check and a merchant coupon write-off; each
 * shows a loading indicator and closes the screen when its request finishes. Any other loc is
 * passed to Router.jump. A blank required field, text that is not valid JSON, or a cancelled scan
 * ends the screen at once with no request.
 */
package cn.ee.zms.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ScanActivity extends BaseActivity {

    /**
     * Numbers added to the failure toast to tell the two branches apart: 1 means the task record
     * id is blank, and 2 means the member id or the ticket code is blank.
     */
    private static class ErrorCode {
        /**扫码正常*/
        public static int CODE_0 = 0;
        /**参数为空*/
        public static int CODE_1 = 1;
        /**参数为空*/
        public static int CODE_2 = 2;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        // 100 is the request code that onActivityResult checks before it reads the scan result.
        AppUtils.scan(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or any other request code simply finishes this screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // codedContent holds the raw scanned text, which Gson reads into a JumpBean; only
                // its loc and the fields used below affect what happens.
                String action = data.getStringExtra("codedContent");
                /*
                 * 二维码内容按Router的跳转格式解析
                 * lc_task_memCheck:社区任务扫码兑换
                 * lc_merchant_ticketCheck:商家验券
                 */

                try {

                    Gson gson = new Gson();
                    // Malformed text throws JsonSyntaxException, which is caught below. Valid JSON
                    // with any other loc goes to Router.jump.
                    HomeDataRes.BoardsBean.BodyBean.JumpBean bean = gson.fromJson(action, HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
                    if (bean == null) {
                        ToastUtil.showTextShort("请扫描致小时光APP中的二维码");
                        finish();
                    } else if ("lc_task_memCheck".equals(bean.getLoc())) {
                        String taskDeRecId = bean.getTaskDeRecId();
                        if (!TextUtils.isEmpty(taskDeRecId)) {
                            // The member id is passed as null, so only the task record id is sent.
                            merchantScan(taskDeRecId, null);
                        } else {
                            ToastUtil.showTextShort("扫码失败(" + ErrorCode.CODE_1 + ")");
                            finish();
                        }
                    } else if ("lc_merchant_ticketCheck".equals(bean.getLoc())) {
                        String exchgMemId = bean.getExchgMemId();
                        String ticketCode = bean.getTicketCode();
                        if (!TextUtils.isEmpty(exchgMemId) && !TextUtils.isEmpty(ticketCode)) {
                            merchantConifrmCouponCode(exchgMemId, ticketCode);
                        } else {
                            ToastUtil.showTextShort("扫码失败(" + ErrorCode.CODE_2 + ")");
                            finish();
                        }
                    } else {
                        // Router.jump receives false as its second argument, and this screen
                        // finishes straight after it.
                        Router.jump(this, false, bean);
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showTextShort("请扫描致小时光APP中的二维码");
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 社区任务扫码兑换
     */
    public void merchantScan(String taskDeRecId, String memId) {
        // Uses the community API. The server's message, when there is one, is shown instead of the
        // default success text.
        ApiManager.getInstance().getCommunityApi().taskCheck(taskDeRecId, memId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ScanActivity.this.showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showTextShort(TextUtils.isEmpty(baseResponse.getMsg()) ? "扫码成功" : baseResponse.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ScanActivity.this.dismissLoading();
                        // Closing the screen here, after the loading indicator is dismissed, ends
                        // the scan flow once the request is done.
                        ScanActivity.this.finish();
                    }
                });
    }

    /**
     * 商户验券
     */
    public void merchantConifrmCouponCode(String memId, String ticketCode) {
        // Sends the scanned member id, then the cached member id from User.getCacheMemId, then the
        // ticket code.
        ApiManager.getInstance().getCommunityApi().merchantWriteOffCouponCode(memId, User.getCacheMemId(), ticketCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ScanActivity.this.showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showTextShort(TextUtils.isEmpty(baseResponse.getMsg()) ? "扫码成功" : baseResponse.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ScanActivity.this.dismissLoading();
                        ScanActivity.this.finish();
                    }
                });
    }

}
