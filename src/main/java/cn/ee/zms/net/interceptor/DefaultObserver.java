/*
 * Routes each emission: a BaseResponse whose code fails goes to onFail2 and then onFail with the
 * server message; otherwise onPointDisplay sees BaseResponse values and onSuccess gets every
 * passing value. Errors go to onFail then onFinish, and completion goes to onFinish.
 */
package cn.ee.zms.net.interceptor;

import android.content.Context;

import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：BaseResponse 的 code 为成功时 onSuccess，否则 onFail(msg)；请求异常也走 onFail；最后 onFinish
 */
public abstract class DefaultObserver<T> implements Observer<T> {
    protected Context context;

    public DefaultObserver() {
    }

    public DefaultObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Values that are not a BaseResponse skip this check and always reach onSuccess.
        if (t instanceof BaseResponse && !((BaseResponse) t).isSuccess()) {
            // onFail2 runs before onFail, so subclasses see the whole reply before the message
            // toast.
            onFail2(t);
            onFail(((BaseResponse) t).getMsg());
            return;
        }
        if (t instanceof BaseResponse) {
            onPointDisplay((BaseResponse) t);
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A throwable without a message falls back to a fixed text, so the toast never shows null.
        onFail(e.getMessage() == null ? "网络异常" : e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T t);

    /**
     * 失败提示
     */
    public void onFail(String msg) {
        ToastUtil.showTextShort(msg);
    }

    /**
     * 失败时拿到完整返回
     */
    public void onFail2(T t) {
    }

    /**
     * 成功返回的积分展示，默认不处理
     */
    public void onPointDisplay(BaseResponse response) {
    }

    public void onFinish() {
    }
}
