/*
 * Shows a two-page points detail screen hosted in a ViewPager2, with PointRecordFragment as page 0
 * and ExchangeRecordFragment as page 1. Tapping either header row moves the pager, and the
 * page-change callback moves the underline indicator to match, so taps and swipes share one path.
 * The caller picks the starting page with the tabIndex extra.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VP2FragmentStateAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.pointsmall.fragment.ExchangeRecordFragment;
import cn.ee.zms.business.pointsmall.fragment.PointRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class PointDetailActivity extends BaseToolBarActivity {
    @BindView(R.id.point_record_indicator)
    View pointRecordIndicator;
    @BindView(R.id.point_record_lly)
    LinearLayout pointRecordLly;
    @BindView(R.id.exchahge_record_indicator)
    View exchahgeRecordIndicator;
    @BindView(R.id.exchange_record_lly)
    LinearLayout exchangeRecordLly;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private Unbinder unbinder;

    /**
     * tabIndex should be 0 or 1, matching the fragment order built in onCreate.
     */
    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // The list order fixes the positions that onClick and the indicator callback assume.
        List<Fragment> fragmentList = new ArrayList<>();
        PointRecordFragment pointRecordFragment = new PointRecordFragment();
        ExchangeRecordFragment exchangeRecordFragment = new ExchangeRecordFragment();
        fragmentList.add(pointRecordFragment);
        fragmentList.add(exchangeRecordFragment);

        VP2FragmentStateAdapter fragmentStateAdapter = new VP2FragmentStateAdapter(this, fragmentList);
        viewPager.setAdapter(fragmentStateAdapter);
        // Registered before setCurrentItem, so a jump to a different tabIndex also reaches this
        // callback.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Indicators use INVISIBLE rather than GONE. They keep their space, so the header
                // rows do not shift when the page changes.
                pointRecordIndicator.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                exchahgeRecordIndicator.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Defaults to page 0 when the extra is missing.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public String getBaseTitle() {
        return "积分明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_detail;
    }

    @OnClick({R.id.point_record_lly, R.id.exchange_record_lly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.point_record_lly:
                viewPager.setCurrentItem(0);
                break;
            case R.id.exchange_record_lly:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
