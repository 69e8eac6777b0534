/*
 * Opens the creator center screen with its title and the activity_creator_center layout; start
 * launches it from any Context, and onCreate adds nothing to the base toolbar activity's setup.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;

/**
 * 创作者中心
 */
public class CreatorCenterActivity extends BaseToolBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CreatorCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "创作者中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creator_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
