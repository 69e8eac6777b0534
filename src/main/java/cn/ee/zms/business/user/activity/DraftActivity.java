/*
 * Shows two DraftFragment pages in a ViewPager under tabs, reusing the activity_my_follow layout
 * for the tab and pager views. Each page gets its own "type" argument: 0 for the first page and 1
 * for the second. The tab titles are added in the same order, so a title's index and its page's
 * type must stay aligned.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.user.fragments.DraftFragment;
import cn.ee.zms.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :我的草稿，分享草稿(type 0)与菜谱草稿(type 1)两个 tab
 */
public class DraftActivity extends BaseToolBarActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, DraftActivity.class));
    }

    @Override
    public String getBaseTitle() {
        return "我的草稿";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // The loop index is passed as the type. Adding another draft page means raising this bound
        // and adding a matching title below in the same position.
        for (int type = 0; type < 2; type++) {
            DraftFragment draftFragment = new DraftFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            draftFragment.setArguments(bundle);
            fragmentList.add(draftFragment);
        }
        viewPager.setAdapter(new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList));
        List<String> title = new ArrayList<>();
        title.add("分享");
        title.add("菜谱");
        // setTab has to receive the titles before setupWithViewPager links the tabs to the two
        // pages.
        tabLayout.setTab(title).setupWithViewPager(viewPager);
    }
}
