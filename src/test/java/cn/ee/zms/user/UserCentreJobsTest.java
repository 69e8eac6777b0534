/*
 * Robolectric tests for the user tab, the side drawer and the system-notice screen, each starting
 * from MainActivity on the user tab. Most checks click an entry and compare the class of the next
 * started intent (assertOpens); others open the started activity with openNext and look at what it
 * shows. Counts on the tab are compared with the follows table read through data(). Separate tests
 * cover the logged-out prompts, drawer entries that depend on the member's merchant role, the
 * unread badge, and empty-list placeholders.
 */
package cn.ee.zms.user;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.user.UserJobsSupport.data;
import static cn.ee.zms.user.UserJobsSupport.loginAs;
import static cn.ee.zms.user.UserJobsSupport.mainOnUserTab;
import static cn.ee.zms.user.UserJobsSupport.openNext;
import static cn.ee.zms.user.UserJobsSupport.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.activities.ScanActivity;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.business.user.adapter.CalendarAdapter;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.user.activity.BrowsingHistoryActivity;
import cn.ee.zms.business.user.activity.CollectionActivity;
import cn.ee.zms.business.user.activity.CreatorCenterActivity;
import cn.ee.zms.business.user.activity.DraftActivity;
import cn.ee.zms.business.user.activity.FansActivity;
import cn.ee.zms.business.user.activity.MessageActivity;
import cn.ee.zms.business.user.activity.MyFavoritesActivity;
import cn.ee.zms.business.user.activity.MyFollowingActivity;
import cn.ee.zms.business.user.activity.PersonalInfoActivity;
import cn.ee.zms.business.user.activity.SettingsActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.business.user.activity.WriteOffClerkManageActivity;
import cn.ee.zms.business.user.activity.WriteOffManageActivity;
import cn.ee.zms.utils.AppUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

/** The user tab, the side drawer and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    @Before
    public void setUp() {
        // Called only for its effect, so the test server is in place before each test.
        AppTestSupport.server();
    }

    private static void assertOpens(MainActivity main, View entry, Class<?> screen) {
        // Checks only the intent that the click started, without creating the screen. Each call
        // consumes one started intent, so calls must follow click order.
        click(entry);
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userTabShowsTheMemberAndOpensItsScreens() {
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        View tab = userTab(main);
        assertEquals("小厨娘Lily", ((TextView) tab.findViewById(R.id.name_tv)).getText().toString());
        int following;
        int fans;
        synchronized (data()) {
            // Following is the right side of follows rows whose left side is 10001, and fans are
            // the left side of rows whose right side is 10001. Both are counted under the data
            // lock.
            following = data().rightOf("follows", "10001").size();
            fans = data().leftOf("follows", "10001").size();
        }
        assertEquals(String.valueOf(fans), ((TextView) tab.findViewById(R.id.fans_count_tv)).getText().toString());
        assertEquals(String.valueOf(following), ((TextView) tab.findViewById(R.id.follow_count_tv)).getText().toString());

        assertOpens(main, tab.findViewById(R.id.msg_iv), MessageActivity.class);
        assertOpens(main, tab.findViewById(R.id.head_iv), PersonalInfoActivity.class);
        assertOpens(main, tab.findViewById(R.id.name_tv), PersonalInfoActivity.class);
        assertOpens(main, tab.findViewById(R.id.follow_count_rly), MyFollowingActivity.class);
        assertOpens(main, tab.findViewById(R.id.fans_count_rly), FansActivity.class);
        assertOpens(main, tab.findViewById(R.id.task_center_rly), PointsMallActivity.class);
        assertOpens(main, tab.findViewById(R.id.time_farm_rly), TimeFarmWebActivity.class);
        assertOpens(main, tab.findViewById(R.id.collection_rly), CollectionActivity.class);
        assertOpens(main, tab.findViewById(R.id.history_rly), BrowsingHistoryActivity.class);
        assertOpens(main, tab.findViewById(R.id.my_like_rly), MyFavoritesActivity.class);

        // my calendar, back to 2020年12月: the 16th holds my video share and opens its dialog
        AppTestSupport.layout(main);
        while (!"2020年12月".equals(((TextView) tab.findViewById(R.id.cur_date_tv)).getText().toString())) {
            click(tab.findViewById(R.id.last_iv));
            settle();
        }
        RecyclerView calendar = tab.findViewById(R.id.calendar_rv);
        CalendarAdapter days = (CalendarAdapter) calendar.getAdapter();
        // The position of the first cell whose day is 16 is found by searching, not by assuming a
        // fixed offset from the month's start.
        int sixteenth = 0;
        while (days.getData().get(sixteenth).getDay() != 16) sixteenth++;
        // Laid out again after the month changed, so a view holder exists at that position before
        // it is clicked.
        AppTestSupport.layout(main);
        click(calendar.findViewHolderForAdapterPosition(sixteenth).itemView);
        assertEquals("番茄炒蛋一分钟视频", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc_tv)).getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(tab.findViewById(R.id.menu_iv));
        // Opening the drawer animates, so isDrawerOpen only turns true after
        // UserJobsSupport.animate has run.
        UserJobsSupport.animate(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void loggedOutTheUserTabAndDrawerAskForALogin() {
        MainActivity main = mainOnUserTab();
        View tab = userTab(main);
        // Without a member, the tab shows a login prompt for the name and zero for the counts.
        assertEquals("点击登录", ((TextView) tab.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.fans_count_tv)).getText().toString());
        assertOpens(main, tab.findViewById(R.id.follow_count_rly), LoginActivity.class);
        assertOpens(main, tab.findViewById(R.id.msg_iv), LoginActivity.class);
        // the badge is not asked for without a member
        assertEquals(View.GONE, main.findViewById(R.id.main_user_tab_fly).findViewById(R.id.msg_tv).getVisibility());

        // my shares and my calendar ask for a login too
        AppTestSupport.layout(main);
        // Laid out first so the share and calendar pages below the header have views whose texts
        // can be collected.
        assertTrue(AppTestSupport.texts(tab).contains("您还没登录~"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_lly).getVisibility());
        assertOpens(main, UserJobsSupport.withText(tab, "现在就去"), LoginActivity.class);

        click(tab.findViewById(R.id.menu_iv));
        // In the drawer, drafts and the QR code need a login, while settings opens without one.
        assertOpens(main, main.findViewById(R.id.my_draft_tv), LoginActivity.class);
        assertOpens(main, main.findViewById(R.id.my_qrcode_tv), LoginActivity.class);
        assertOpens(main, main.findViewById(R.id.settings_tv), SettingsActivity.class);

        // once logged in, 我的分享 holds my recipe with its 编辑
        AppUtils.loginSuccess2(main, "10001");
        AppTestSupport.waitUntil(() -> UserJobsSupport.withText(AppTestSupport.layout(main), "编辑") != null);
        assertTrue(AppTestSupport.texts(AppTestSupport.layout(main)).contains("十分钟快手菜"));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        click(userTab(main).findViewById(R.id.menu_iv));
        // an ordinary member: no scan, no write-off entries
        assertEquals(View.GONE, main.findViewById(R.id.scan_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.writeoff_record_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.writeoff_clerk_tv).getVisibility());

        click(main.findViewById(R.id.my_draft_tv));
        DraftActivity drafts = openNext(main, DraftActivity.class);
        assertTrue(shows(drafts, "还没写完的草稿"));
        assertTrue(shows(drafts, "菜谱"));

        // the creator centre, a static page
        click(main.findViewById(R.id.creator_center_tv));
        assertTrue(shows(openNext(main, CreatorCenterActivity.class), "在这里管理你发布的菜谱和分享"));
        assertOpens(main, main.findViewById(R.id.settings_tv), SettingsActivity.class);

        // my QR code, a dialog over the main screen
        click(main.findViewById(R.id.my_qrcode_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("我的二维码", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.qrcode_iv)).getDrawable());
        // close_iv dismisses the dialog over the main screen, without starting another screen.
        click(dialog.findViewById(R.id.close_iv));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void merchantEntriesShowOnlyForMerchantsAndTheirAdmins() {
        // As admin of m1, 10004 sees scan, write-off records and clerk management.
        loginAs("10004"); // admin of merchant m1
        MainActivity main = mainOnUserTab();
        click(userTab(main).findViewById(R.id.menu_iv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scan_tv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.writeoff_record_tv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.writeoff_clerk_tv).getVisibility());
        assertOpens(main, main.findViewById(R.id.writeoff_record_tv), WriteOffManageActivity.class);
        assertOpens(main, main.findViewById(R.id.writeoff_clerk_tv), WriteOffClerkManageActivity.class);
        // The camera permission is granted first, so the scan entry starts ScanActivity itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens(main, main.findViewById(R.id.scan_tv), ScanActivity.class);

        // A clerk of the same merchant sees the write-off records but not clerk management.
        loginAs("10003"); // clerk of m1
        MainActivity clerk = mainOnUserTab();
        click(userTab(clerk).findViewById(R.id.menu_iv));
        assertEquals(View.VISIBLE, clerk.findViewById(R.id.writeoff_record_tv).getVisibility());
        assertEquals(View.GONE, clerk.findViewById(R.id.writeoff_clerk_tv).getVisibility());
    }

    @Test
    public void noticesShowAndReadingThemClearsTheBadge() {
        loginAs("10001");
        JsonObject jump = new JsonObject();
        jump.addProperty("loc", "userPage");
        jump.addProperty("tarMemId", "10002");
        synchronized (data()) {
            // A notice is added for 10001 before the main screen loads. Its jump JSON has the same
            // fields as a Router userPage jump.
            data().message("10001", "系统通知", "老饕阿明 想认识你", jump);
        }
        MainActivity main = mainOnUserTab();
        TextView badge = main.findViewById(R.id.main_user_tab_fly).findViewById(R.id.msg_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge only has to count at least one, so other unread notices in the data do not
        // break the test.
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);

        click(userTab(main).findViewById(R.id.msg_iv));
        Intent intent = nextStarted(main);
        // MessageActivity is built from the intent the tab started, through a controller, so the
        // test can later run its pause, stop and destroy steps.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        UserJobsSupport.load();
        MessageActivity messages = controller.get();
        assertTrue(shows(messages, "老饕阿明 想认识你"));

        // newest first; its jump goes through Router.jump to the member's page
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Position 0 is the newest notice, the one just added. Its jump opens SocialActivity with
        // tarMemId 10002.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = nextStarted(messages);
        assertEquals(SocialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("tarMemId"));

        // The badge is checked only after the message screen has been torn down and settle() has
        // run. Reading the notices then leaves none unread, and the badge hides.
        controller.pause().stop().destroy();
        settle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void emptyListsShowTheirEmptyViews() {
        // Member 10009 has no notices, fans, collections or likes, so the badge is hidden and each
        // list shows its own empty text.
        loginAs("10009"); // no notices, fans, collections or likes
        MainActivity main = mainOnUserTab();
        assertEquals(View.GONE, main.findViewById(R.id.main_user_tab_fly).findViewById(R.id.msg_tv).getVisibility());
        View tab = userTab(main);
        click(tab.findViewById(R.id.msg_iv));
        assertTrue(shows(openNext(main, MessageActivity.class), "没有系统通知哦~"));
        click(tab.findViewById(R.id.fans_count_rly));
        assertTrue(shows(openNext(main, FansActivity.class), "没有粉丝哦~"));
        click(tab.findViewById(R.id.collection_rly));
        assertTrue(shows(openNext(main, CollectionActivity.class), "暂无收藏~"));
        click(tab.findViewById(R.id.my_like_rly));
        assertTrue(shows(openNext(main, MyFavoritesActivity.class), "空空如也~"));
    }
}
