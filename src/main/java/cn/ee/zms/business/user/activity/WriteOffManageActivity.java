/*
 * Shows write-off records on two tabbed pages inside a ViewPager. Both pages are
 * WriteOffRecordFragment instances that differ only in the "sts" argument: "1" for the 已核销 tab and
 * "0" for the 领取未核销 tab. Tab titles are paired with fragments by list index.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.user.fragments.WriteOffRecordFragment;
import cn.ee.zms.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WriteOffManageActivity extends BaseToolBarActivity {

    @BindView(R.id.tablayout)
    CustomTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, WriteOffManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned unbinder is not kept, so the bindings are never explicitly released.
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public String getBaseTitle() {
        return "核销管理";
    }


    @Override
    protected int getLayoutId() {
        // This reuses activity_my_follow. That layout must contain the tablayout and viewPager
        // ids, or binding throws.
        return R.layout.activity_my_follow;
    }


    private void initView() {
        Bundle sts = new Bundle();
        Bundle nonSts = new Bundle();

        WriteOffRecordFragment fragAllCoupon = new WriteOffRecordFragment();
        // Each fragment gets its own Bundle, so the two "sts" values do not overwrite each other.
        sts.putString("sts", "1");
        fragAllCoupon.setArguments(sts);

        WriteOffRecordFragment fragNonCoupon = new WriteOffRecordFragment();
        nonSts.putString("sts", "0");
        fragNonCoupon.setArguments(nonSts);

        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the order of tabTitles below, since tabs are matched to pages
        // by index.
        fragments.add(fragAllCoupon);
        fragments.add(fragNonCoupon);

        VPFragmentStatePagerAdapter adapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("已核销");
        tabTitles.add("领取未核销");
        // The titles are set first, then the tabs are linked to the pager so swipes and tab taps
        // stay in sync.
        tabLayout.setTab(tabTitles).setupWithViewPager(viewPager);
    }

}
