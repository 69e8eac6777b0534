/*
 * Shows the path, link parameters and install parameters handed over for a deep link as plain
 * text, then opens MainActivity when the enter button is tapped. A missing path, or a null or
 * empty Bundle, is shown as "无".
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.base.BaseActivity;

/**
 * 友盟 U-Link 深度链接落地页：显示链接路径、链接参数和安装参数，点击按钮进入首页
 * 由 SplashActivity.startUMLink 传入：path（String）、params（Bundle）、install_params（Bundle）
 */
public class UMLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_um_link);

        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        Bundle params = intent.getBundleExtra("params");
        Bundle installParams = intent.getBundleExtra("install_params");

        TextView pathTv = findViewById(R.id.um_link_path_tv);
        TextView paramsTv = findViewById(R.id.um_link_params_tv);
        TextView installParamsTv = findViewById(R.id.um_link_install_params_tv);
        pathTv.setText("路径：" + (TextUtils.isEmpty(path) ? "无" : path));
        paramsTv.setText("链接参数：\n" + bundleToText(params));
        installParamsTv.setText("安装参数：\n" + bundleToText(installParams));

        findViewById(R.id.um_link_enter_btn).setOnClickListener(v -> {
            Intent main = new Intent(UMLinkActivity.this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
            // pages above it instead of stacking a new one; this page then finishes.
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
            finish();
        });
    }

    /**
     * Lists each entry as "key = value" on its own line, in keySet order; keys a=1 and b=x give "a
     * = 1" and "b = x" on two lines.
     */
    private static String bundleToText(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return "无";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(key).append(" = ").append(bundle.get(key));
        }
        return sb.toString();
    }
}
