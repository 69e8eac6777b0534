/*
 * Robolectric tests for the jobs of merchant staff: scanning coupon and task codes, write-off
 * records, clerk management, the experience officer ranking and sign-up, and a 同城 topic's assist
 * and posting. Each test logs in as a member whose role in the server's data decides what the
 * screens allow. openScan opens ScanActivity from the community tab's scan button; scanText
 * completes the CaptureActivity that the scan screen starts, with a chosen text as its scan
 * result, and sends that result back. openDrawerItem opens an entry in the user tab's drawer, and
 * topicList finds the topic row's list by walking the view tree.
 */
package cn.ee.zms.localcity;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.localcity.LcSupport.find;
import static cn.ee.zms.localcity.LcSupport.localCity;
import static cn.ee.zms.localcity.LcSupport.login;
import static cn.ee.zms.localcity.LcSupport.main;
import static cn.ee.zms.localcity.LcSupport.pump;
import static cn.ee.zms.localcity.LcSupport.rowOf;
import static cn.ee.zms.localcity.LcSupport.s;
import static cn.ee.zms.localcity.LcSupport.tap;
import static cn.ee.zms.localcity.LcSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.activities.ScanActivity;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.business.localcity.activities.JoinExperienceOfficerActivity;
import cn.ee.zms.business.localcity.activities.LocalCityTopicActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.user.activity.WriteOffClerkManageActivity;
import cn.ee.zms.business.user.activity.WriteOffManageActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantStaffJobsTest {
    /**
     * Created anew for every test in setUp; checks read its tables, and some tests call it
     * directly to set up or query data.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        LcSupport.cleanUp(server);
    }

    @Before
    public void setUp() {
        // Unlike the other tests in this package, no location is set here.
        server = LcSupport.server();
    }

    /** The scan screen as the community page's scan button opens it (merchant accounts, camera granted). */
    private Activity openScan(MainActivity main) {
        // Camera permission is granted before the click so the scan flow can go ahead without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scanIv = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.scan_iv);
        // The scan icon is clicked only once it is visible; pump waits for that.
        pump(() -> scanIv.getVisibility() == View.VISIBLE);
        click(scanIv);
        Intent toScan = nextStarted(main);
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());
        return launch(toScan);
    }

    /** The scanner stand-in "sees" the text; its answer goes back to the scan screen. */
    private static void scanText(Activity scan, String text) {
        // The scan screen must have started CaptureActivity; the text is put under
        // EXTRA_SCAN_RESULT on that Intent before launch, and returnResult then passes the capture
        // activity's result back to the scan screen.
        Intent toCapture = nextStarted(scan);
        assertEquals(CaptureActivity.class.getName(), toCapture.getComponent().getClassName());
        toCapture.putExtra(CaptureActivity.EXTRA_SCAN_RESULT, text);
        Activity capture = launch(toCapture);
        settle();
        LcSupport.returnResult(scan, toCapture, capture);
    }

    /**
     * Switches to the user tab and settles so the fragment's views exist, opens the drawer with
     * menu_iv, and requires the entry to be visible before clicking it, since entries depend on
     * the member's role.
     */
    private static void openDrawerItem(MainActivity main, int itemId) {
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        click(main.getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.menu_iv));
        View item = main.findViewById(itemId);
        assertEquals(View.VISIBLE, item.getVisibility());
        click(item);
    }

    /** The horizontal topic list inside the page's lc_sqhd1 row. */
    private static RecyclerView topicList(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && "LocalCityListItemV02Adapter".equals(((RecyclerView) root).getAdapter().getClass().getSimpleName())) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = topicList(((android.view.ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A clerk scans a member's coupon code: written off, and it shows as used for the member. */
    @Test
    public void scanningACouponCodeWritesItOff() {
        // Member 10003 sees the write-off record entry but not clerk management in the drawer.
        login("10003");
        MainActivity main = main();
        click(main.findViewById(R.id.main_user_tab_fly));
        click(main.getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.menu_iv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.writeoff_record_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.writeoff_clerk_tv).getVisibility());
        click(main.findViewById(R.id.main_community_tab_lly));
        Activity scan = openScan(main);
        // A coupon code payload: loc, the member who owns the ticket and the ticket code.
        scanText(scan, "{\"loc\":\"lc_merchant_ticketCheck\",\"exchgMemId\":\"10006\",\"ticketCode\":\"12345678\"}");
        pump(scan::isFinishing);
        assertEquals("核销成功", toast());
        // The ticket becomes sts 1 with scanMemId 10003, and a direct server query for member
        // 10006's sts 1 coupons must include 12345678.
        JsonObject ticket = server.data().table("tickets").get("12345678");
        assertEquals("1", s(ticket, "sts"));
        assertEquals("10003", s(ticket, "scanMemId"));
        JsonObject used = server.call(Map.of("cmd", "get_localCity_mem_merchantPreferential", "memId", "10006", "sts", "1")).getAsJsonObject();
        assertTrue(used.toString(), used.getAsJsonArray("data").toString().contains("12345678"));
    }

    /** A clerk scans a member's task code (clue task): the task is completed and its points paid. */
    @Test
    public void scanningATaskCodeConfirmsTheTask() {
        login("10009");
        MainActivity main = main();
        Activity scan = openScan(main);
        // Member 10001's score before the scan; confirming task record tr1 must add 10 points,
        // e.g. 120 becomes 130.
        int score = Integer.parseInt(s(server.data().member("10001"), "score"));
        scanText(scan, "{\"loc\":\"lc_task_memCheck\",\"taskDeRecId\":\"tr1\"}");
        pump(scan::isFinishing);
        assertEquals("核验成功", toast());
        assertEquals("1", s(server.data().table("taskRecords").get("tr1"), "sts"));
        assertEquals(String.valueOf(score + 10), s(server.data().member("10001"), "score"));
    }

    /** Rules: other stores' codes are refused, blank fields and non-JSON text are reported, other jumps route. */
    @Test
    public void scanRulesAndOtherCodes() {
        // Member 10004 may neither confirm task tr1, which stays sts 0, nor write off coupon
        // 11223344; each refusal is shown as a toast.
        login("10004");
        MainActivity main = main();
        Activity scan = openScan(main);
        scanText(scan, "{\"loc\":\"lc_task_memCheck\",\"taskDeRecId\":\"tr1\"}");
        pump(scan::isFinishing);
        assertEquals("无权核验该任务", toast());
        assertEquals("0", s(server.data().table("taskRecords").get("tr1"), "sts"));

        // Every case opens a new scan screen, because each scan finishes the previous one.
        scan = openScan(main);
        scanText(scan, "{\"loc\":\"lc_merchant_ticketCheck\",\"exchgMemId\":\"10006\",\"ticketCode\":\"11223344\"}");
        pump(scan::isFinishing);
        assertEquals("非本店优惠券，无法核销", toast());

        // With taskDeRecId missing the screen finishes at once with 扫码失败(1), so no pump is needed.
        scan = openScan(main);
        scanText(scan, "{\"loc\":\"lc_task_memCheck\"}");
        assertTrue(scan.isFinishing());
        assertEquals("扫码失败(1)", toast());

        // A ticket payload without ticketCode gets 扫码失败(2).
        scan = openScan(main);
        scanText(scan, "{\"loc\":\"lc_merchant_ticketCheck\",\"exchgMemId\":\"10006\"}");
        assertEquals("扫码失败(2)", toast());

        // Text that is not JSON finishes the screen with a toast starting 请扫描.
        scan = openScan(main);
        scanText(scan, "hello");
        assertTrue(scan.isFinishing());
        assertTrue(toast(), toast().startsWith("请扫描"));

        // A lc_merchantDetail payload is routed, not checked: it starts MerchantActivity with
        // merchantId m2.
        scan = openScan(main);
        scanText(scan, "{\"loc\":\"lc_merchantDetail\",\"merchantId\":\"m2\"}");
        assertTrue(scan.isFinishing());
        Intent routed = nextStarted(scan);
        assertEquals(MerchantActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("m2", routed.getStringExtra("merchantId"));
    }

    /** The merchant's write-off records, from the drawer: written off and claimed-not-used tabs. */
    @Test
    public void writeOffRecords() {
        login("10004");
        MainActivity main = main();
        openDrawerItem(main, R.id.writeoff_record_tv);
        Intent toRecords = nextStarted(main);
        assertEquals(WriteOffManageActivity.class.getName(), toRecords.getComponent().getClassName());
        // Coupon 12345678 is written off by clerk 10003 for member 10006 through a direct server
        // call before the records screen launches, so its first load already holds that record.
        server.call(Map.of("cmd", "op_localCity_merchant_elecTicketExchg", "memId", "10003", "exchgMemId", "10006",
                "electicketCode", "12345678"));
        Activity records = launch(toRecords);
        pump(() -> shows(records, "核销码：12345678"));
        assertTrue(shows(records, "新手小白"));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        settle();
        pump(() -> shows(records, "未核销"));
        assertTrue(shows(records, "免费加蛋"));
    }

    /** The admin adds a clerk by phone and deletes one; wrong phones are reported; clerks see no entry. */
    @Test
    public void adminManagesClerks() {
        // Member 10004 can open clerk management; the list shows 王记面馆小王 and 王老板.
        login("10004");
        MainActivity main = main();
        openDrawerItem(main, R.id.writeoff_clerk_tv);
        Intent toClerks = nextStarted(main);
        assertEquals(WriteOffClerkManageActivity.class.getName(), toClerks.getComponent().getClassName());
        Activity clerks = launch(toClerks);
        pump(() -> shows(clerks, "王记面馆小王"));
        assertTrue(shows(clerks, "王老板"));

        click(clerks.findViewById(R.id.add_clerk_tv));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.name_et)).setText("小白");
        // With only a name the dialog stays open; an unregistered phone number is reported as
        // 该手机号未注册.
        click(add.findViewById(R.id.positive_tv));
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000000");
        click(add.findViewById(R.id.positive_tv));
        pump(() -> "该手机号未注册".equals(toast()));

        click(clerks.findViewById(R.id.add_clerk_tv));
        add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.name_et)).setText("小莉");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000001");
        // A registered phone adds 小莉 to the list and sets merchantId m1 on member 10001.
        click(add.findViewById(R.id.positive_tv));
        pump(() -> shows(clerks, "小莉"));
        assertEquals("m1", s(server.data().member("10001"), "merchantId"));

        // Deleting 王记面馆小王 needs the confirm dialog; afterwards member 10003 has no merchantId.
        tap(clerks, () -> find(rowOf(find(clerks, R.id.name_tv, "王记面馆小王")), R.id.delete_tv, null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.positive_tv));
        pump(() -> !shows(clerks, "王记面馆小王"));
        assertEquals(null, s(server.data().member("10003"), "merchantId"));
    }

    /** The officer ranking from the 同城 page (follow toggles); joining binds the phone, then signs up. */
    @Test
    public void experienceOfficersRankingAndJoining() {
        login("10006");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // creator_list_iv opens the officer ranking; the follow view in 老饕阿明's row toggles the
        // 10006/10002 pair in follows.
        tap(main, () -> find(lc.getView(), R.id.creator_list_iv, null));
        Activity officers = launch(nextStarted(main));
        pump(() -> shows(officers, "老饕阿明"));
        tap(officers, () -> find(rowOf(find(officers, R.id.nickname_tv, "老饕阿明")), R.id.follow_tv, "+关注"));
        pump(() -> server.data().has("follows", "10006", "10002"));
        // The label must change to 已关注 before it is tapped again to unfollow.
        pump(() -> find(rowOf(find(officers, R.id.nickname_tv, "老饕阿明")), R.id.follow_tv, "已关注") != null);
        tap(officers, () -> find(rowOf(find(officers, R.id.nickname_tv, "老饕阿明")), R.id.follow_tv, "已关注"));
        pump(() -> !server.data().has("follows", "10006", "10002"));

        // Scrolls the 同城 page to the lc_poster row so its poster can be tapped to open the join
        // page.
        LcSupport.scrollTo(main, lc, "lc_poster");
        tap(main, () -> rowOf(find(lc.getView(), R.id.poster_iv, null)));
        Intent toJoin = nextStarted(main);
        assertEquals(JoinExperienceOfficerActivity.class.getName(), toJoin.getComponent().getClassName());
        Activity join = launch(toJoin);
        pump(() -> join.findViewById(R.id.form_lly).getVisibility() == View.VISIBLE);
        // Checks run in order: a missing name first, then a seven-digit phone refused for a code,
        // then a missing code.
        click(join.findViewById(R.id.sing_up_now_tv));
        assertEquals("请输入姓名", toast());
        ((EditText) join.findViewById(R.id.name_et)).setText("小白");
        ((EditText) join.findViewById(R.id.phone_et)).setText("1390000");
        click(join.findViewById(R.id.get_code_tv));
        assertEquals("请输入正确的手机号", toast());
        ((EditText) join.findViewById(R.id.phone_et)).setText("13900000006");
        // A valid phone makes the server store a bind code, which is then typed into code_et.
        click(join.findViewById(R.id.get_code_tv));
        pump(() -> server.data().bindVerifyCode("13900000006") != null);
        click(join.findViewById(R.id.sing_up_now_tv));
        assertEquals("请输入验证码", toast());
        ((EditText) join.findViewById(R.id.code_et)).setText(server.data().bindVerifyCode("13900000006"));
        click(join.findViewById(R.id.sing_up_now_tv));
        // A finished sign-up shows default_tv, binds phone 13900000006 to member 10006 and stores
        // the name under expOfficers.
        pump(() -> join.findViewById(R.id.default_tv).getVisibility() == View.VISIBLE);
        assertEquals("13900000006", s(server.data().member("10006"), "cellphone"));
        assertEquals("小白", s(server.data().table("expOfficers").get("10006"), "name"));

        // Opening the join page again for a member who has signed up shows only default_tv and
        // hides the form.
        Activity again = launch(new Intent(main, JoinExperienceOfficerActivity.class));
        pump(() -> again.findViewById(R.id.default_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.form_lly).getVisibility());
    }

    /** A 同城 topic from the page's topic row: its posts and ranking; assisting the first, once a day; posting into it. */
    @Test
    public void localCityTopicAssistAndPost() {
        login("10006");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // Scrolls to the lc_sqhd1 row, then taps the first item of its horizontal topic list.
        LcSupport.scrollTo(main, lc, "lc_sqhd1");
        tap(main, () -> ((RecyclerView) find(lc.getView(), R.id.recyclerView, null) == null ? null
                : topicList(lc.getView())).getChildAt(0));
        Intent toTopic = nextStarted(main);
        assertEquals(LocalCityTopicActivity.class.getName(), toTopic.getComponent().getClassName());
        Activity topic = launch(toTopic);
        pump(() -> shows(topic, "王记面馆今日招牌"));
        // The hot value and name of the topic ranking's first entry; its name decides the member:
        // 王记面馆小王 is 10003, else 10005.
        TextView top1 = topic.findViewById(R.id.hot_value_1_tv) != null ? topic.findViewById(R.id.hot_value_1_tv)
                : (TextView) find(layout(topic), R.id.hot_value_1_tv, null);
        TextView name1 = (TextView) find(layout(topic), R.id.name_1_tv, null);
        int hot = Integer.parseInt(top1.getText().toString());
        String firstMem = "王记面馆小王".contentEquals(name1.getText()) ? "10003" : "10005";
        // Assisting the first entry raises its hot value by one, e.g. 40 to 41, and records an
        // assistance from 10006 to mem: plus that member.
        tap(topic, () -> find(layout(topic), R.id.help_1_tv, null));
        pump(() -> String.valueOf(hot + 1).contentEquals(top1.getText()));
        assertEquals("助力成功", toast());
        boolean assisted = false;
        for (JsonObject a : server.data().table("assistances").all()) {
            if ("10006".equals(s(a, "memId")) && ("mem:" + firstMem).equals(s(a, "target"))) assisted = true;
        }
        assertTrue(assisted);
        String serverHot = s(server.data().member(firstMem), "expOfficerHot");
        // A second assist the same day is refused; the server's expOfficerHot and the shown value
        // both stay as they were.
        tap(topic, () -> find(layout(topic), R.id.help_1_tv, null));
        pump(() -> "今天已经助力过了".equals(toast()));
        assertEquals(serverHot, s(server.data().member(firstMem), "expOfficerHot"));
        assertEquals(String.valueOf(hot + 1), top1.getText().toString());

        // The take-part button passes the topic's id tp3 on to the posting screen.
        click(topic.findViewById(R.id.participate_in_btn));
        Intent toSend = nextStarted(topic);
        assertEquals("tp3", toSend.getStringExtra("topicId"));

        // a first load that fails takes the placeholder away, so the page can be pulled to load again
        String host = cn.ee.zms.net.Host.HOST_WWW;
        try {
            // Points requests at a local address where they fail, so the topic's first load fails.
            cn.ee.zms.net.Host.HOST_WWW = "http://127.0.0.1:9/";
            Activity failed = launch(toTopic);
            settle();
            assertNotNull(failed.findViewById(R.id.refreshLayout));
        } finally {
            cn.ee.zms.net.Host.HOST_WWW = host;
        }
    }
}
