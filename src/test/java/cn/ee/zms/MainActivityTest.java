package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.business.main.fragments.CommunityFragment;
import cn.ee.zms.business.main.fragments.DiscoveryFragment;
import cn.ee.zms.business.main.fragments.GoodThingFragment;
import cn.ee.zms.business.main.fragments.UserFragment;
import cn.ee.zms.model.local.event.LocEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void bottomTabsShowOneFragmentAtATime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(main.getFragment(MainActivity.TAB_COMMUNITY) instanceof CommunityFragment);
        assertFalse(main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.scan_iv).isShown()); // logged out
        click(main.findViewById(R.id.main_search_tab_lly));
        assertTrue(main.getFragment(MainActivity.TAB_SEARCH) instanceof DiscoveryFragment);
        assertTrue(main.getFragment(MainActivity.TAB_COMMUNITY).isHidden());
        assertFalse(main.getFragment(MainActivity.TAB_SEARCH).isHidden());
        click(main.findViewById(R.id.main_goodthing_tab_lly));
        assertTrue(main.getFragment(MainActivity.TAB_GOOD_THING) instanceof GoodThingFragment);
        click(main.findViewById(R.id.main_user_tab_fly));
        assertTrue(main.getFragment(MainActivity.TAB_USER) instanceof UserFragment);
        assertTrue(main.findViewById(R.id.main_user_tab_fly).isSelected());
        click(main.findViewById(R.id.main_community_tab_lly));
        assertEquals(MainActivity.TAB_COMMUNITY, main.getCurrentTab());
        assertTrue(main.getFragment(MainActivity.TAB_USER).isHidden());
    }

    @Test
    public void tabIndexAndLocSelectTheCommunityPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.main_user_tab_fly));
        Intent intent = new Intent(main, MainActivity.class).putExtra("tabIndex", 1).putExtra("loc", "lc_index");
        main.onNewIntent(intent);
        settle();
        assertEquals(MainActivity.TAB_COMMUNITY, main.getCurrentTab());
        ViewPager pager = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager);
        assertNotNull(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void stickyLocEventOpensTheUserTab() {
        EventBus.getDefault().postSticky(new LocEvent(4));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(MainActivity.TAB_USER, main.getCurrentTab());
        assertEquals(null, EventBus.getDefault().getStickyEvent(LocEvent.class));
    }
}
