/*
 * Checks how MainActivity shows one bottom-tab fragment at a time, and how Router jumps, a tapped
 * Umeng push and a sticky LocEvent choose its tab or community page. Each test builds MainActivity
 * with Robolectric and settles the looper before reading fragments, because fragment views and
 * event delivery are applied asynchronously. Tabs are checked through getFragment and
 * getCurrentTab with MainActivity's TAB_ constants, and pages through the community fragment's
 * ViewPager.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.business.main.fragments.CommunityFragment;
import cn.ee.zms.business.main.fragments.DiscoveryFragment;
import cn.ee.zms.business.main.fragments.GoodThingFragment;
import cn.ee.zms.business.main.fragments.UserFragment;
import cn.ee.zms.activities.SplashActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.model.local.event.LocEvent;
import cn.ee.zms.model.local.event.PushEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.UmengPushUtils;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Called for its side effect only: these tests read no server data, but the screens load from
     * that server.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Starts logged out, so the community fragment's scan_iv is not shown. Each tab click creates
     * or shows that tab's fragment and hides the previous one; the user tab's frame is also marked
     * selected.
     */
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

    /**
     * Returns the community ViewPager's current index, 0 on a fresh screen and 1 after an lc_index
     * jump; the assertNotNull makes a missing pager fail clearly.
     */
    private static int communityPage(MainActivity main) {
        ViewPager pager = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager);
        assertNotNull(pager);
        return pager.getCurrentItem();
    }

    /**
     * The jump is parsed with Gson into the JumpBean type that Router takes. When Router is given
     * the application context, the started intent is recorded on the application's shadow. The
     * first screen is destroyed before the second is built.
     */
    @Test
    public void tabIndexAndLocSelectTheCommunityPage() {
        // with no main screen yet, a Router jump to 同城 starts one on that page
        Application app = RuntimeEnvironment.getApplication();
        HomeDataRes.BoardsBean.BodyBean.JumpBean toLcIndex =
                new Gson().fromJson("{\"loc\":\"lc_index\"}", HomeDataRes.BoardsBean.BodyBean.JumpBean.class);
        Router.jump(app, false, toLcIndex);
        ActivityController<MainActivity> cold = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        settle();
        assertEquals(1, communityPage(cold.get()));
        cold.destroy();
        // from a running main screen (the home popup) the jump reaches that screen, not a second one on 推荐
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(0, communityPage(main));
        // Moves away to the user tab first, so the jump must switch the tab back to community as
        // well as select page 1.
        click(main.findViewById(R.id.main_user_tab_fly));
        Router.jump(main, false, toLcIndex);
        Intent jump = AppTestSupport.nextStarted(main);
        // The resolved launch mode is singleTask, so the system would hand the intent to the
        // running screen; Robolectric does not, so the test calls onNewIntent itself.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().resolveActivity(jump, 0).activityInfo.launchMode);
        main.onNewIntent(jump);
        settle();
        assertEquals(MainActivity.TAB_COMMUNITY, main.getCurrentTab());
        assertEquals(1, communityPage(main));
    }

    /**
     * init installs the notification click handler. A message with after_open go_custom and loc
     * goUrl first starts SplashActivity, and the MainActivity built afterwards starts
     * WebViewActivity with the url extra and leaves no sticky PushEvent.
     */
    @Test
    public void aTappedPushOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmengPushUtils.init(app);
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(
                "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"loc\":\"goUrl\",\"url\":\"https://api.example/h5/a.html\"}}")));
        // the app opens from its launcher; the main screen routes the push
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent web = AppTestSupport.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.example/h5/a.html", web.getStringExtra("url"));
        assertNull(EventBus.getDefault().getStickyEvent(PushEvent.class));
    }

    @Test
    public void stickyLocEventOpensTheUserTab() {
        // The event is posted sticky before MainActivity exists, so it is delivered when the
        // screen registers. The test expects the user tab to be shown and the sticky event to be
        // removed.
        EventBus.getDefault().postSticky(new LocEvent(4));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(MainActivity.TAB_USER, main.getCurrentTab());
        assertEquals(null, EventBus.getDefault().getStickyEvent(LocEvent.class));
    }
}
