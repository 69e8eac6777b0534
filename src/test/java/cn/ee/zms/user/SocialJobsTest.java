/*
 * Robolectric tests for the member-to-member screens: a member's profile with its shares, sorting,
 * search and calendar, plus following, fans, assisting and chat. Each test logs in as a member id
 * with loginAs (or stays logged out), puts MainActivity on the user tab and clicks through real
 * views. Clicks that reach the server are followed by settle() or UserJobsSupport.load() before
 * any assertion. Assertions check three things: the parameters the server last received
 * (lastRequest), the shared data tables read through data() and follows(), and what the screens
 * show. Some tests first change server state with cmd(...) through server().call, and one removes
 * a member and puts it back in a finally block.
 */
package cn.ee.zms.user;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.user.UserJobsSupport.data;
import static cn.ee.zms.user.UserJobsSupport.follows;
import static cn.ee.zms.user.UserJobsSupport.lastRequest;
import static cn.ee.zms.user.UserJobsSupport.lastToast;
import static cn.ee.zms.user.UserJobsSupport.loginAs;
import static cn.ee.zms.user.UserJobsSupport.mainOnUserTab;
import static cn.ee.zms.user.UserJobsSupport.openNext;
import static cn.ee.zms.user.UserJobsSupport.rowWith;
import static cn.ee.zms.user.UserJobsSupport.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.App;
import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.FansActivity;
import cn.ee.zms.business.user.activity.MyFollowingActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.business.user.adapter.CalendarAdapter;
import cn.ee.zms.business.user.adapter.TalentShareListAdapter;
import cn.ee.zms.business.user.fragments.FollowUserFragment;
import cn.ee.zms.business.user.fragments.TalentShareFragment;
import cn.ee.zms.model.response.TalentShareListResp;
import cn.ee.zms.model.local.CalendarBean;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.Router;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Members' profiles, follow, assist, chat, following and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Before
    public void setUp() {
        // Called only for its effect, so the test server from AppTestSupport is in place before
        // any activity starts in each test.
        AppTestSupport.server();
    }

    /**
     * Builds a server request map from cmd, memId and then key/value pairs taken two at a time.
     * The loop needs i + 1 < kv.length, so an unpaired trailing key is dropped. Later puts
     * overwrite earlier ones with the same key. Example: cmd("op_mem_focus", "10001",
     * "focusMemId", "10006", "sts", "0") gives {cmd=op_mem_focus, memId=10001, focusMemId=10006,
     * sts=0}.
     */
    private static Map<String, String> cmd(String cmd, String memId, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("cmd", cmd);
        p.put("memId", memId);
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    /** Main → user tab → my following → the member's row → the profile. */
    private static SocialActivity profileFromMyFollowing(MainActivity main, String nickName) {
        // The following count on the user tab opens MyFollowingActivity, and openNext hands back
        // that started activity.
        click(userTab(main).findViewById(R.id.follow_count_rly));
        MyFollowingActivity following = openNext(main, MyFollowingActivity.class);
        RecyclerView list = userList(following);
        click(rowWith(following, list, nickName));
        return openNext(following, SocialActivity.class);
    }

    /**
     * Searches the following screen's fragments for the FollowUserFragment and returns the
     * recyclerView inside its view. If no such fragment is attached, the test fails with "no user
     * page".
     */
    private static RecyclerView userList(MyFollowingActivity following) {
        for (Fragment f : following.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowUserFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no user page");
    }

    /**
     * Same lookup on a profile: the TalentShareFragment's recyclerView holds the member's shares.
     * If it is missing, the test fails with "no share page".
     */
    private static RecyclerView sharesList(SocialActivity profile) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof TalentShareFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no share page");
    }

    /** The list's items in order (their main texts). */
    private static String mainTexts(RecyclerView list) {
        // Joins the adapter's items with '|' between them. Items A, B, C give "A|B|C", one item
        // gives just its text, and an empty list gives "". Callers compare positions with indexOf
        // to check order.
        StringBuilder b = new StringBuilder();
        for (TalentShareListResp.ActivesBean item : ((TalentShareListAdapter) list.getAdapter()).getData()) {
            if (b.length() > 0) b.append('|');
            b.append(item.getMainText());
        }
        return b.toString();
    }

    /**
     * The view with this id must be a TextView or a subclass, otherwise the cast throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The seeded share is posted by member 10002 and linked to recipe artId a1. The calendar and
     * dialog checks at the end rely on that link.
     */
    @Test
    public void profileShowsTheMembersSharesSortedAndSearchedAndItsCalendar() {
        // the member posts a share today, so this month's calendar has a day to show
        AppTestSupport.server().call(cmd("op_shareAdd", "10002", "comment", "今天的日历分享", "artId", "a1",
                "imageUrl", "[\"" + AppTestSupport.server().baseUrl() + "img/copy_x.png\"]"));
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        SocialActivity profile = profileFromMyFollowing(main, "老饕阿明");
        // Opening the profile asked for sp_userInfo about member 10002, not the logged-in 10001.
        assertEquals("10002", lastRequest("sp_userInfo").get("tarMemId").getAsString());
        assertEquals("老饕阿明", text(profile, R.id.talent_name_tv));
        int fans;
        // Fans of 10002 are the left side of the follows rows whose right side is 10002. They are
        // counted under the data object's lock, the same monitor the other data reads here take.
        synchronized (data()) {
            fans = data().leftOf("follows", "10002").size();
        }
        assertEquals(String.valueOf(fans), text(profile, R.id.fans_count_tv));

        RecyclerView shares = sharesList(profile);
        String byTime = mainTexts(shares);
        // The default order is newest first, so the share seeded a moment ago comes before the
        // older ones. Passing byTime as the message shows the whole list when the order is wrong.
        assertTrue(byTime, byTime.indexOf("今天的日历分享") < byTime.indexOf("周末早餐：煎饺配豆浆"));
        assertTrue(byTime, byTime.indexOf("周末早餐：煎饺配豆浆") < byTime.indexOf("肥而不腻 入口即化"));

        // sort: the tab icon's popup, 热门 orders by likes
        RecyclerView tabs = (RecyclerView) ((android.view.ViewGroup) profile.findViewById(R.id.talent_tab)).getChildAt(0);
        click(tabs.getChildAt(0).findViewById(R.id.tab_iv));
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        click(pop.getContentView().findViewById(R.id.hot_tv));
        // Lets the reload started by the popup click run before the request and the list are read,
        // so they reflect the new order and not the old one.
        UserJobsSupport.load();
        assertEquals("hot", lastRequest("get_mem_tarActive").get("order").getAsString());
        // Under order=hot, "肥而不腻 入口即化" now comes before the weekend-breakfast share, the reverse
        // of the time order above.
        String byHot = mainTexts(shares);
        assertTrue(byHot, byHot.indexOf("肥而不腻 入口即化") < byHot.indexOf("周末早餐：煎饺配豆浆"));

        // search from the keyboard's search key
        EditText search = profile.findViewById(R.id.search_et);
        search.setText("鲈鱼");
        // Search starts from the keyboard's search action, not from a button. The query then goes
        // out as the key parameter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserJobsSupport.load();
        assertEquals("鲈鱼", lastRequest("get_mem_tarActive").get("key").getAsString());
        // Only one share matches "鲈鱼", so the joined text has no '|' in it.
        assertEquals("鲜嫩原味", mainTexts(shares));

        // the calendar page: this month's days, today's carries the share
        assertEquals("10002", lastRequest("get_mem_calendar").get("tarMemId").getAsString());
        RecyclerView calendar = profile.findViewById(R.id.calendar_rv);
        // Today's date is taken from the same clock as the share posted at the start of this test,
        // so the cell for today is the one that should hold it.
        LocalDate today = LocalDate.now();
        CalendarBean day = null;
        // CalendarBean months compare with getMonthValue, which runs 1 to 12. If several cells
        // matched, the loop would keep the last one.
        for (CalendarBean b : ((CalendarAdapter) calendar.getAdapter()).getData()) {
            if (b.getYear() == today.getYear() && b.getMonth() == today.getMonthValue() && b.getDay() == today.getDayOfMonth()) day = b;
        }
        assertNotNull(day);
        // A non-null getData() on today's cell shows the seeded share landed on this day.
        assertNotNull(day.getData());

        // its 关联菜谱 bar names the linked recipe and opens it
        AppTestSupport.layout(profile);
        click(calendar.findViewHolderForAdapterPosition(((CalendarAdapter) calendar.getAdapter()).getData().indexOf(day)).itemView);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("红烧肉", ((TextView) dialog.findViewById(R.id.related_recipe_tv)).getText().toString());
        click(dialog.findViewById(R.id.relate_recipe_bar_rly));
        // The linked-recipe bar starts a screen carrying artId a1, the id given when the share was
        // seeded.
        assertEquals("a1", AppTestSupport.nextStarted(profile).getStringExtra("artId"));
    }

    @Test
    public void followFromTheListsAndTheProfileChangesServerAndScreens() {
        // The sts "0" focus command is sent first, and the assertion below then expects that 10001
        // does not follow 10006. The test therefore starts from that state whatever earlier tests
        // left behind.
        AppTestSupport.server().call(cmd("op_mem_focus", "10001", "focusMemId", "10006", "sts", "0"));
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        TextView followCount = userTab(main).findViewById(R.id.follow_count_tv);
        int before = Integer.parseInt(followCount.getText().toString());
        assertFalse(follows("10001", "10006"));

        // my fans: 新手小白 follows me, I follow back from the list
        click(userTab(main).findViewById(R.id.fans_count_rly));
        FansActivity fans = openNext(main, FansActivity.class);
        RecyclerView fansList = fans.findViewById(R.id.recyclerView);
        TextView btn = rowWith(fans, fansList, "新手小白").findViewById(R.id.follow_status_btn);
        assertEquals("关注", btn.getText().toString());
        click(btn);
        settle();
        assertTrue(follows("10001", "10006"));
        // The row is looked up again rather than reusing btn. The check then reads whichever view
        // shows 新手小白 after the list has rebound.
        btn = rowWith(fans, fansList, "新手小白").findViewById(R.id.follow_status_btn);
        assertEquals("取消关注", btn.getText().toString());

        // the user tab's count and my following list read it back
        click(main.findViewById(R.id.main_community_tab_lly));
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        assertEquals(String.valueOf(before + 1), followCount.getText().toString());
        click(userTab(main).findViewById(R.id.follow_count_rly));
        MyFollowingActivity following = openNext(main, MyFollowingActivity.class);
        // The return value is unused. The call stands as the check that the new follow appears in
        // my following list.
        rowWith(following, userList(following), "新手小白");

        // the profile: its button starts from the server's state and toggles
        click(rowWith(fans, fansList, "新手小白"));
        SocialActivity profile = openNext(fans, SocialActivity.class);
        // Having just followed from the list, the profile button must already read 取消关注. This
        // shows the button takes its first state from the server.
        assertEquals("取消关注", text(profile, R.id.follow_btn));
        click(profile.findViewById(R.id.follow_btn));
        settle();
        assertFalse(follows("10001", "10006"));
        assertEquals("关注", text(profile, R.id.follow_btn));
        click(profile.findViewById(R.id.follow_btn));
        settle();
        assertTrue(follows("10001", "10006"));
        assertEquals("取消关注", text(profile, R.id.follow_btn));

        // unfollow from my following list
        MyFollowingActivity again = openNextFollowing(main);
        TextView status = rowWith(again, userList(again), "新手小白").findViewById(R.id.follow_status_btn);
        click(status);
        settle();
        assertFalse(follows("10001", "10006"));
    }

    private static MyFollowingActivity openNextFollowing(MainActivity main) {
        // Same path as the start of profileFromMyFollowing, stopping at the following screen.
        click(userTab(main).findViewById(R.id.follow_count_rly));
        return openNext(main, MyFollowingActivity.class);
    }

    @Test
    public void aMembersListsOpenFromTheProfile() {
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        SocialActivity profile = profileFromMyFollowing(main, "老饕阿明");
        // On someone else's profile, the following count opens the same MyFollowingActivity,
        // titled 关注列表 and asked for 10002's list.
        click(profile.findViewById(R.id.follower_count_rly));
        MyFollowingActivity following = openNext(profile, MyFollowingActivity.class);
        assertEquals("关注列表", text(following, R.id.title_tv));
        assertEquals("10002", lastRequest("get_mem_focusList").get("tarMemId").getAsString());
        // 小厨娘Lily is member 10001, who follows 10002 in the data. She appears both in 10002's
        // following list and in its fans list.
        rowWith(following, userList(following), "小厨娘Lily");
        click(profile.findViewById(R.id.fans_count_rly));
        FansActivity fans = openNext(profile, FansActivity.class);
        assertEquals("10002", lastRequest("get_mem_fansList").get("tarMemId").getAsString());
        rowWith(fans, fans.findViewById(R.id.recyclerView), "小厨娘Lily");
    }

    @Test
    public void assistAMemberOncePerDay() {
        loginAs("10007");
        MainActivity main = mainOnUserTab();
        // Opened through Router the way feeds open it, not from a list. The viewer 10007 needs no
        // relation to 10002 to assist.
        SocialActivity profile = launchProfile(main, "10002");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.assitance_lly).getVisibility());
        int hot;
        synchronized (data()) {
            // expOfficerHot is stored as a string, so it is parsed to compute the expected hot + 1
            // after one assist.
            hot = Integer.parseInt(data().member("10002").get("expOfficerHot").getAsString());
        }
        assertEquals(String.valueOf(hot), text(profile, R.id.hot_value_tv));
        click(profile.findViewById(R.id.help_tv));
        settle();
        // The assist request names the profile's member as assistanceMemId. Both the server value
        // and the screen then go up by exactly one.
        assertEquals("10002", lastRequest("op_localCity_mem_assitance").get("assistanceMemId").getAsString());
        assertEquals(String.valueOf(hot + 1), data().member("10002").get("expOfficerHot").getAsString());
        assertEquals(String.valueOf(hot + 1), text(profile, R.id.hot_value_tv));
        assertEquals("助力成功", lastToast());
        // a second assist the same day is refused by the server and counts nothing
        click(profile.findViewById(R.id.help_tv));
        settle();
        assertEquals("今天已经助力过了", lastToast());
        // After a refusal, the server value stays at hot + 1 and the toast gives the reason.
        assertEquals(String.valueOf(hot + 1), data().member("10002").get("expOfficerHot").getAsString());

        // no assist row for a member who is not an experience officer
        SocialActivity other = launchProfile(main, "10006");
        // Member 10006 gets no assist row, so assitance_lly visibility depends on the member
        // shown.
        assertEquals(View.GONE, other.findViewById(R.id.assitance_lly).getVisibility());
    }

    /** A profile as the feeds open it: Router "userPage". */
    private static SocialActivity launchProfile(MainActivity main, String memId) {
        // Builds the same JumpBean a feed item carries: loc "userPage" and the target member id.
        // Router.jump then starts SocialActivity, which openNext returns.
        HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new HomeDataRes.BoardsBean.BodyBean.JumpBean();
        jump.setLoc("userPage");
        jump.setTarMemId(memId);
        Router.jump(main, false, jump);
        return openNext(main, SocialActivity.class);
    }

    @Test
    public void loggedOutFollowAssistAndChatAskForALogin() {
        MainActivity main = mainOnUserTab();
        // Member 10002 is given chat ability first. The chat test below shows the chat button is
        // hidden for a member without it, and here it must be there to click.
        AppTestSupport.server().call(cmd("op_mem_getChatAbility", "10002"));
        SocialActivity profile = launchProfile(main, "10002");
        click(profile.findViewById(R.id.follow_btn));
        // Each click starts its own LoginActivity intent, and nextStarted takes them one at a
        // time. So every one of the three entries is checked separately.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(profile).getComponent().getClassName());
        click(profile.findViewById(R.id.help_tv));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(profile).getComponent().getClassName());
        click(profile.findViewById(R.id.private_letter_btn));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void messageAMemberLogsIntoImAndOpensTheChat() {
        // The reset in finally runs even when an assertion in the body throws.
        try {
            chatWithAMember();
        } finally {
            // IM state is static: leave it as a fresh start has it
            TUILogin.resetForTest();
            TUICore.clearStartRequests();
        }
    }

    private void chatWithAMember() {
        // the agreement was accepted at the start, which starts the SDKs (IM among them)
        TUILogin.resetForTest();
        TUICore.clearStartRequests();
        // The agreement flag is set before App.initSDK, matching the order in which a real start
        // initialises the SDKs after acceptance.
        AppUtils.setAgreedAgreement(true);
        App.initSDK();
        AppTestSupport.server().call(cmd("op_mem_getChatAbility", "10002"));
        loginAs("10005");
        MainActivity main = mainOnUserTab(); // registers for chat, then the user tab reloads the member with its sig
        // The member's IMSig is read only after the main screen has loaded. The chat click must
        // then log into IM with this same sig.
        String sig = data().member("10005").get("IMSig").getAsString();

        SocialActivity profile = launchProfile(main, "10002");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.private_letter_btn).getVisibility());
        click(profile.findViewById(R.id.private_letter_btn));
        settle();
        // IM login uses the app member id as the IM user id, and the member's nickname becomes the
        // IM self profile name.
        assertEquals("10005", TUILogin.getUserId());
        assertEquals(sig, TUILogin.getUserSig());
        assertEquals("烘焙协会会长", V2TIMManager.getInstance().getSelfInfo().getNickName());
        // The chat request names TUIC2CChatActivity, with the profile member as chatId and its
        // nickname as chatName.
        TUICore.StartRequest chat = TUICore.getLastStartRequest();
        assertEquals("TUIC2CChatActivity", chat.activityName);
        assertEquals("10002", chat.param.getString("chatId"));
        assertEquals("老饕阿明", chat.param.getString("chatName"));

        // Router "chat" (already logged in to IM): the member's info, then the chat
        HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new HomeDataRes.BoardsBean.BodyBean.JumpBean();
        jump.setLoc("chat");
        jump.setTarMemId("10001");
        Router.jump(main, false, jump);
        settle();
        // The Router "chat" jump takes the already logged-in IM session and adds a single start
        // request. The total of two confirms no extra login start was made.
        chat = TUICore.getLastStartRequest();
        assertEquals("10001", chat.param.getString("chatId"));
        assertEquals("小厨娘Lily", chat.param.getString("chatName"));
        assertEquals(2, TUICore.getStartRequests().size());

        // no chat button for a member who has not opened chat
        SocialActivity other = launchProfile(main, "10008");
        // Member 10008 has not opened chat, so the button is hidden on that profile.
        assertEquals(View.GONE, other.findViewById(R.id.private_letter_btn).getVisibility());
    }

    @Test
    public void aFollowTheServerRefusesChangesNothing() {
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        // The unfollow is sent after the main screen loads, so the profile opened next starts with
        // 关注.
        AppTestSupport.server().call(cmd("op_mem_focus", "10001", "focusMemId", "10006", "sts", "0"));
        SocialActivity profile = launchProfile(main, "10006");
        assertEquals("关注", text(profile, R.id.follow_btn));
        JsonObject member;
        synchronized (data()) {
            // The member row is taken out of the members table so the follow request fails
            // server-side. The removed object is kept so it can be put back.
            member = data().table("members").remove("10006"); // the account is closed meanwhile
        }
        // Restoring in finally keeps member 10006 in the data for later tests, even if an
        // assertion here fails.
        try {
            click(profile.findViewById(R.id.follow_btn));
            settle();
            assertEquals("用户不存在", lastToast());
            assertEquals("关注", text(profile, R.id.follow_btn));
            // A refused follow leaves both the button text and the follows table unchanged.
            assertFalse(follows("10001", "10006"));
        } finally {
            synchronized (data()) {
                data().table("members").put(member);
            }
        }
    }
}
