/*
 * Collects feedback text and an optional contact, then posts them through ApiManager's feedback
 * call. onCreate sets up a live character counter and the submit button. submit trims both fields,
 * rejects empty content and builds the parameter map. The request runs on the io scheduler and
 * reports on the main thread. The submit button stays disabled from sending until onFinish, which
 * re-enables it and hides the loading dialog. A successful response shows a thank-you toast and
 * closes the page.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 意见反馈：填写反馈内容（必填）和联系方式（选填），提交到 op_opinionAdd（参数 content、contact）
 */
public class FeedbackActivity extends BaseToolBarActivity {
    /**
     * Used only as the denominator in the counter label, giving "count/500".
     */
    private static final int MAX_LENGTH = 500;

    private EditText contentEt;
    private EditText contactEt;
    private TextView countTv;
    private View submitBtn;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getBaseTitle() {
        return "意见反馈";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentEt = findViewById(R.id.feedback_content_et);
        contactEt = findViewById(R.id.feedback_contact_et);
        countTv = findViewById(R.id.feedback_count_tv);
        submitBtn = findViewById(R.id.feedback_submit_btn);
        // Sets the initial "0/500" because afterTextChanged only fires after an edit.
        countTv.setText("0/" + MAX_LENGTH);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.length() counts every character as typed, including whitespace that submit
                // later trims.
                countTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Because of the trim, content made only of whitespace counts as empty and is rejected.
        String content = contentEt.getText().toString().trim();
        String contact = contactEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextShort("请填写反馈内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // contact is added only when it is non-empty, so the key is left out rather than sent
        // blank.
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        // Disabled before the request so that repeated taps cannot send the same feedback twice
        // while it is in flight.
        submitBtn.setEnabled(false);
        ApiManager.getInstance().getApi().feedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading dialog appears when the subscription starts, before the
                        // network call runs on the io thread.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showTextShort("感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Undoes both the loading dialog and the disabled button whenever
                        // DefaultObserver finishes the request.
                        super.onFinish();
                        dismissLoading();
                        submitBtn.setEnabled(true);
                    }
                });
    }
}
