/*
 * Shows the user's coupons in three tabs, each a CouponListFragment given a different "sts"
 * argument and placed in a ViewPager that the custom tab layout follows. The tab titles and the
 * fragment list are separate arrays whose order must match.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.fragment.CouponListFragment;
import cn.ee.zms.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseToolBarActivity {

    @BindView(R.id.tablayout)
    CustomTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "我的优惠券";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initTab and initViewPager, which use the bound views.
        unbinder = ButterKnife.bind(this);
        initTab();
        initViewPager();

    }

    @Override
    protected void onDestroy() {
        // Bindings are cleared before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle1 = new Bundle();
        // The first page gets "0", the second "1" and the third "-1", in the same order as the tab
        // titles in initTab.
        bundle1.putString("sts", "0");
        couponListFragment.setArguments(bundle1);
        fragments.add(couponListFragment);
        couponListFragment = new CouponListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("sts", "1");
        couponListFragment.setArguments(bundle2);
        fragments.add(couponListFragment);
        couponListFragment = new CouponListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("sts", "-1");
        couponListFragment.setArguments(bundle3);
        fragments.add(couponListFragment);
        // The state pager adapter receives the activity's fragment manager and the three fragments
        // in order.
        VPFragmentStatePagerAdapter adapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, since from any page the other two are at most
        // two positions away.
        viewPager.setOffscreenPageLimit(2);

    }

    private void initTab() {
        // Titles map by position onto the fragments built in initViewPager.
        String[] tabTitles = {"未使用", "已使用", "已过期"};
        tablayout.setTab(Arrays.asList(tabTitles))
                .setIndicatorWidth(20)
                .setIndicatorHeight(4)
                .setupWithViewPager(viewPager);
    }
}
