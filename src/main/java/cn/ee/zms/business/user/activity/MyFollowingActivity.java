/*
 * Shows a two-tab screen of followed users and followed merchants, each tab a fragment in a
 * ViewPager. The optional tarMemId extra decides both the title and whether the fragments get
 * arguments: an empty value leaves them without arguments, and a non-empty one is passed to both
 * under the key "tarMemId". onCreate must bind the views and read the extra before initView builds
 * the pager.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.user.fragments.FollowMerchantFragment;
import cn.ee.zms.business.user.fragments.FollowUserFragment;
import cn.ee.zms.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :我的关注
 */
public class MyFollowingActivity extends BaseToolBarActivity {
    @BindView(R.id.tablayout)
    CustomTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Null or empty when the screen is started without a target member.
     */
    private String tarMemId;

    public static void start(Context context, String tarMemId) {
        Intent intent = new Intent(context, MyFollowingActivity.class);
        intent.putExtra("tarMemId", tarMemId);
        context.startActivity(intent);
    }

    @Override
    public String getBaseTitle() {
        return "我的关注";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tarMemId = getIntent().getStringExtra("tarMemId");
        initView();
    }

    private void initView() {
        // Stays null in the empty-id case, so the fragments then receive no arguments at all.
        Bundle bundle = null;
        if (TextUtils.isEmpty(tarMemId)) {
            setTitle("我的关注");
        } else {
            bundle = new Bundle();
            bundle.putString("tarMemId", tarMemId);
            setTitle("关注列表");
        }
        FollowUserFragment followUserFragment = new FollowUserFragment();
        FollowMerchantFragment followMerchantFragment = new FollowMerchantFragment();
        if (bundle != null) {
            followUserFragment.setArguments(bundle);
            followMerchantFragment.setArguments(bundle);
        }
        // This order must match the tab titles below: index 0 is users, index 1 is merchants.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(followUserFragment);
        fragmentList.add(followMerchantFragment);
        VPFragmentStatePagerAdapter followTabFragmentAdapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(followTabFragmentAdapter);
        List<String> title = new ArrayList<>();
        title.add("用户");
        title.add("商家");
        // setTab's return value is chained into setupWithViewPager, which runs after the pager
        // already has its adapter.
        tabLayout.setTab(title).setupWithViewPager(viewPager);
    }

}
