/*
 * Shows search results for one term in four swipeable tabs, and each page is a fragment built with
 * the term and its tab index. The term arrives in the "key" extra and is shown in the top search
 * text. Tapping that text closes the screen with an OK result, which returns to the search screen,
 * while cancel closes it without setting a result. Tapping blank tab space posts a sticky
 * scroll-to-top event for that tab's position.
 */
package cn.ee.zms.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPFragmentStatePagerAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.search.fragments.CommodityFragment;
import cn.ee.zms.business.search.fragments.RecipeFragment;
import cn.ee.zms.business.search.fragments.ShareFragment;
import cn.ee.zms.business.search.fragments.UserFragment;
import cn.ee.zms.model.local.event.SearchListScrollToTopEvent;
import cn.ee.zms.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseToolBarActivity {
    Unbinder unbinder;

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_rv)
    CustomTabLayout tabLayout;

    private String key;

    /**
     * 跳转
     *
     * @param context 上下文
     */
    public static void start(Context context, String key) {
        // Uses the same "key" extra that SearchActivity sets, so both entry points reach onCreate
        // in the same way.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        hideToolbar();

        // Read before initTab because each fragment is built with the term. A missing extra gives
        // null.
        key = getIntent().getStringExtra("key");

        initTab();

        initSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initSearch() {
        searchTv.setText(key);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 equals Activity.RESULT_OK, so the caller sees a successful result.
                setResult(-1);
                finish();
            }
        });
    }

    private void initTab() {

        List<Fragment> fragmentList = new ArrayList<>();

        // Each second argument equals that page's position in fragmentList and in the tab labels
        // below, so the three orders must stay in step.
        RecipeFragment firstFragment = new RecipeFragment(key, 0);
        ShareFragment secondFragment = new ShareFragment(key, 1);
        CommodityFragment thirdFragment = new CommodityFragment(key, 2);
        UserFragment fourthFragment = new UserFragment(key, 3);

        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(fourthFragment);

        VPFragmentStatePagerAdapter adapter = new VPFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList);

        // With the offscreen limit of 3 set next, all three pages besides the current one are
        // kept, so none of the four pages is torn down when the user switches tabs.
        viewPager.setAdapter(adapter);

        // 预加载页面数量
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setOnBlankClickListener(new CustomTabLayout.OnBlankClickListener() {
            @Override
            public void onBlankClick(int position) {
                // Posted sticky, so a subscriber that registers later still receives the latest
                // event.
                EventBus.getDefault().postSticky(new SearchListScrollToTopEvent(position));
            }
        });
        List<String> tab = new ArrayList<>();
        tab.add("菜谱");
        tab.add("分享");
        tab.add("商品");
        tab.add("用户");
        // The labels are in the same order as fragmentList: recipes, shares, goods and users.
        tabLayout.setTab(tab).setupWithViewPager(viewPager);
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @OnClick(R.id.cancel_tv)
    public void onClick() {
        // No result is set, so the caller gets the default canceled result.
        finish();
    }
}
