/*
 * Robolectric tests that drive the local-city merchant screens end to end against an in-process
 * server from LcSupport, checking both what the screens show and what the server's tables and
 * request log record. Each test gets a fresh server in setUp, with the location set to Shenzhen,
 * and tearDown hands that same server to LcSupport.cleanUp. Tests move between screens by tapping
 * a view, reading the Intent it started with nextStarted and launching it, and use pump with a
 * condition for replies that arrive later. page switches ViewPager tabs, and picture builds a real
 * JPEG that the picture picker's listener is given.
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
import static cn.ee.zms.localcity.LcSupport.locateAt;
import static cn.ee.zms.localcity.LcSupport.login;
import static cn.ee.zms.localcity.LcSupport.main;
import static cn.ee.zms.localcity.LcSupport.openPlace;
import static cn.ee.zms.localcity.LcSupport.pump;
import static cn.ee.zms.localcity.LcSupport.rowOf;
import static cn.ee.zms.localcity.LcSupport.s;
import static cn.ee.zms.localcity.LcSupport.tap;
import static cn.ee.zms.localcity.LcSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.business.localcity.activities.AssociationRankingListActivity;
import cn.ee.zms.business.localcity.activities.DiscountDetailActivity;
import cn.ee.zms.business.localcity.activities.EvaluateMerchantActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.localcity.activities.MerchantRankingListActivity;
import cn.ee.zms.business.localcity.activities.MerchantSendShareActivity;
import cn.ee.zms.business.share.activities.Location2Activity;
import cn.ee.zms.business.user.activity.MyFollowingActivity;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /**
     * Created anew for every test in setUp; tests read its data tables and request log to check
     * what each screen action changed on the server side.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Receives the server that setUp created for this test.
        LcSupport.cleanUp(server);
    }

    @Before
    public void setUp() {
        server = LcSupport.server();
        // Province, city, latitude 22.54 and longitude 114.0 are set before any screen is opened
        // in a test.
        locateAt("广东省", "深圳市", 22.54, 114.0);
    }

    /**
     * Switches a screen's ViewPager tab without animation, then settles and lays the activity out
     * so the new tab's views can be found by find and shows right away.
     */
    private static void page(Activity merchant, int index) {
        ViewPager pager = merchant.findViewById(R.id.viewPager);
        pager.setCurrentItem(index, false);
        settle();
        layout(merchant);
    }

    /** A picture file as the gallery would hand it over. */
    static LocalMedia picture(String name) throws Exception {
        // Written into the app's cache directory so the absolute path given to LocalMedia points
        // at a file that exists and can be read.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 80x60 bitmap filled with one colour and compressed as JPEG at quality 90, so the file
        // holds real image bytes and not an empty file.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Path and real path both get the same absolute file path, and the MIME type is set to
        // image/jpeg, matching the file written above.
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        m.setMimeType("image/jpeg");
        return m;
    }

    /** The rankings open from the 同城 rows' 更多; More filters merchants by type; rows open the place. */
    @Test
    public void merchantAndAssociationRankings() {
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // Finds the 同城 row that holds 王记面馆 and taps that row's 更多 view, which must start the
        // merchant ranking screen.
        tap(main, () -> find(rowOf(find(lc.getView(), R.id.store_name_tv, "王记面馆")), R.id.more_tv, null));
        Intent toRank = nextStarted(main);
        assertEquals(MerchantRankingListActivity.class.getName(), toRank.getComponent().getClassName());
        Activity rank = launch(toRank);
        // Waits for the second merchant to appear; once it does the list is loaded, so the first
        // merchant and the TOP 01 badge are checked straight away.
        pump(() -> shows(rank, "甜心烘焙坊"));
        assertTrue(shows(rank, "王记面馆"));
        assertTrue(shows(rank, "TOP\n01"));
        // Tapping the 甜心烘焙坊 row must start a page whose merchantId extra is m2.
        tap(rank, () -> rowOf(find(layout(rank), R.id.merchant_name_tv, "甜心烘焙坊")));
        Intent m2 = nextStarted(rank);
        assertEquals("m2", m2.getStringExtra("merchantId"));

        // Same path for associations: the 更多 on the row titled 烘焙爱好者协会 opens the association
        // ranking, and its row carries associationId as1.
        tap(main, () -> find(rowOf(find(lc.getView(), R.id.title_tv, "烘焙爱好者协会")), R.id.more_tv, null));
        Intent toAss = nextStarted(main);
        assertEquals(AssociationRankingListActivity.class.getName(), toAss.getComponent().getClassName());
        Activity ass = launch(toAss);
        pump(() -> shows(ass, "烘焙爱好者协会"));
        tap(ass, () -> rowOf(find(layout(ass), R.id.merchant_name_tv, "烘焙爱好者协会")));
        assertEquals("as1", nextStarted(ass).getStringExtra("associationId"));

        // Scans the whole request log for a get_constant request whose body mentions someConstant;
        // one match is enough.
        boolean headerConfig = false;
        for (JsonObject req : server.data().log) {
            if ("get_constant".equals(s(req, "cmd")) && req.toString().contains("someConstant")) headerConfig = true;
        }
        assertTrue(headerConfig);

        // The yzsj_iv entry opens the full merchant list; the test waits until a merchant and the
        // 类型 filter label are both shown.
        tap(main, () -> find(lc.getView(), R.id.yzsj_iv, null));
        Activity more = launch(nextStarted(main));
        pump(() -> shows(more, "甜心烘焙坊") && shows(more, "类型"));
        // Opens the type filter panel, then picks the 面馆 row in filter_rv; 甜心烘焙坊 vanishing shows
        // the list was reloaded with the filter while 王记面馆 stays.
        click(more.findViewById(R.id.filter1_rly));
        tap(more, () -> rowOf(LcSupport.findText(more.findViewById(R.id.filter_rv), "面馆")));
        pump(() -> !shows(more, "甜心烘焙坊"));
        assertTrue(shows(more, "王记面馆"));
    }

    /** A merchant's page; follow, assist, call, map and share. */
    @Test
    public void visitAMerchant() {
        // A logged-in member 10006 is needed for follow and assist to reach the server.
        login("10006");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity merchant = openPlace(main, lc, R.id.store_name_tv, "王记面馆");
        // Follow starts as +关注; after the click the label turns 已关注 and the merchantFollows table
        // holds the pair 10006/m1.
        TextView follow = merchant.findViewById(R.id.follow_tv);
        assertEquals("+关注", follow.getText().toString());
        click(follow);
        pump(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.data().has("merchantFollows", "10006", "m1"));

        // First assist raises the hot value to 57 with a 助力成功 toast; a second one the same day
        // only gets the 今天已经助力过了 toast and leaves 57 unchanged.
        click(merchant.findViewById(R.id.help_tv));
        TextView hot = merchant.findViewById(R.id.hot_value_tv);
        pump(() -> "57".contentEquals(hot.getText()));
        assertEquals("助力成功", toast());
        click(merchant.findViewById(R.id.help_tv));
        pump(() -> "今天已经助力过了".equals(toast()));
        assertEquals("57", hot.getText().toString());

        click(merchant.findViewById(R.id.contact_merchant_rly));
        // The dial Intent is read from the application's started-activity queue; it must be
        // ACTION_DIAL with the merchant's tel: number as data.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075512345678", dial.getDataString());
        click(merchant.findViewById(R.id.addr_tv));
        assertEquals(Location2Activity.class.getName(), nextStarted(merchant).getComponent().getClassName());

        // action2_tv opens the share dialog; its platform list is measured and laid out by hand at
        // 1000x200 so that child 0 exists and can be clicked.
        click(merchant.findViewById(R.id.action2_tv));
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView plats = share.findViewById(R.id.share_plat_rv);
        plats.measure(0, 0);
        plats.layout(0, 0, 1000, 200);
        click(plats.getChildAt(0));
        Intent toShare = nextStarted(merchant);
        // The shareInfo extra's string form must carry merchantId=m1, showing the share points at
        // this merchant.
        assertTrue(String.valueOf(toShare.getSerializableExtra("shareInfo")).contains("merchantId=m1"));

        // A second click on the same follow view unfollows: the label returns to +关注 and the
        // 10006/m1 pair leaves merchantFollows.
        click(follow);
        pump(() -> "+关注".contentEquals(follow.getText()));
        assertFalse(server.data().has("merchantFollows", "10006", "m1"));
    }

    /** An association's page: its info and assist; no phone row. */
    @Test
    public void visitAnAssociation() {
        login("10006");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity ass = openPlace(main, lc, R.id.title_tv, "烘焙爱好者协会");
        // Associations hide the whole contact row.
        assertEquals(View.GONE, ass.findViewById(R.id.contact_way_lly).getVisibility());
        click(ass.findViewById(R.id.help_tv));
        TextView hot = ass.findViewById(R.id.hot_value_tv);
        // After one assist both the screen and the associations table show hot 41 for as1.
        pump(() -> "41".contentEquals(hot.getText()));
        assertEquals("41", s(server.data().table("associations").get("as1"), "hot"));
        // Tab 1 lists the association's activities; the share button must stay hidden there.
        page(ass, 1);
        pump(() -> shows(ass, "协会周末烘焙课"));
        assertEquals(View.GONE, ass.findViewById(R.id.share_btn).getVisibility());
    }

    /** Claim a coupon on the merchant's 优惠 tab, then its detail shows the code as a QR. */
    @Test
    public void claimACouponAndShowItsCode() throws Exception {
        login("10001");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity merchant = openPlace(main, lc, R.id.store_name_tv, "王记面馆");
        // Waits for the coupon list on the merchant page before checking which buttons are shown.
        pump(() -> shows(merchant, "满50减10"));
        // the 优惠 tab has neither 分享 nor 评价
        assertEquals(View.GONE, merchant.findViewById(R.id.share_btn).getVisibility());
        assertEquals(View.GONE, merchant.findViewById(R.id.evaluate_btn).getVisibility());
        // Taps 领取 inside the row titled 满50减10; the button switching to 使用 marks the claim as
        // done.
        tap(merchant, () -> find(rowOf(find(merchant, R.id.title_tv, "满50减10")), R.id.button_tv, "领取"));
        pump(() -> find(layout(merchant), R.id.button_tv, "使用") != null);
        // Keeps the last ticket whose member is 10001 and whose preferentialId is pf1; the
        // coupon's countLeft drops to 19 after the claim.
        JsonObject ticket = null;
        for (JsonObject t : server.data().table("tickets").all()) {
            if ("10001".equals(s(t, "memId")) && "pf1".equals(s(t, "preferentialId"))) ticket = t;
        }
        assertNotNull(ticket);
        assertEquals("19", s(server.data().table("preferentials").get("pf1"), "countLeft"));

        // 使用 opens DiscountDetailActivity for the claimed ticket.
        tap(merchant, () -> find(layout(merchant), R.id.button_tv, "使用"));
        Intent toDetail = nextStarted(merchant);
        assertEquals(DiscountDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = launch(toDetail);
        // The code text must equal the new ticket's code, and the decoded QR must contain
        // lc_merchant_ticketCheck, that code and member 10001; get_tv is hidden since the coupon
        // is already claimed.
        assertEquals(s(ticket, "code"), ((TextView) detail.findViewById(R.id.qr_code_tv)).getText().toString());
        String qr = LocalCityPageTest.decodeQr(detail.findViewById(R.id.qr_code_iv));
        assertTrue(qr, qr.contains("lc_merchant_ticketCheck") && qr.contains(s(ticket, "code")) && qr.contains("10001"));
        assertEquals(View.GONE, detail.findViewById(R.id.get_tv).getVisibility());
    }

    /** Rules: claiming needs a login; a sold-out or expired coupon is refused by the server and reported. */
    @Test
    public void claimingRules() {
        // No login here, so 领取 must start LoginActivity instead of claiming.
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity merchant = openPlace(main, lc, R.id.store_name_tv, "王记面馆");
        pump(() -> shows(merchant, "免费加蛋"));
        // Ticket count taken before any claim attempt; it must still be the same after the refused
        // claim below.
        int before = server.data().table("tickets").size();
        tap(merchant, () -> find(rowOf(find(merchant, R.id.title_tv, "满50减10")), R.id.button_tv, "领取"));
        assertEquals(LoginActivity.class.getName(), nextStarted(merchant).getComponent().getClassName());

        login("10001");
        // After logging in, the 免费加蛋 row opens its detail page with get_tv shown; claiming it gets
        // 优惠已过期 and the QR area stays hidden.
        tap(merchant, () -> rowOf(find(merchant, R.id.title_tv, "免费加蛋")));
        Intent toDetail = nextStarted(merchant);
        Activity detail = launch(toDetail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.get_tv).getVisibility());
        click(detail.findViewById(R.id.get_tv));
        pump(() -> "优惠已过期".equals(toast()));
        assertEquals(View.GONE, detail.findViewById(R.id.qr_code_rly).getVisibility());
        assertEquals(before, server.data().table("tickets").size());
        // Log size noted before the detail page returns its result, so only later requests count.
        int requests = server.data().log.size();
        detail.finish();
        LcSupport.returnResult(merchant, toDetail, detail);
        // Returning from detail must make the merchant page request
        // get_localCity_merchant_preferential again; only log entries from index requests onward
        // are checked.
        pump(() -> {
            for (int i = requests; i < server.data().log.size(); i++) {
                if ("get_localCity_merchant_preferential".equals(s(server.data().log.get(i), "cmd"))) return true;
            }
            return false;
        });
    }

    /** My coupons by status, from the 同城 page's 我的优惠券. */
    @Test
    public void myCouponsByStatus() {
        login("10006");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // lc_my_coupon_iv opens the member's coupon list, whose tabs 0, 1 and 2 hold the 待使用, 已使用
        // and 已过期 coupons.
        tap(main, () -> find(lc.getView(), R.id.lc_my_coupon_iv, null));
        Activity coupons = launch(nextStarted(main));
        pump(() -> shows(coupons, "满50减10"));
        assertTrue(shows(coupons, "待使用"));
        page(coupons, 1);
        pump(() -> shows(coupons, "蛋糕8折"));
        assertTrue(shows(coupons, "已使用"));
        page(coupons, 2);
        pump(() -> shows(coupons, "免费加蛋"));
        assertTrue(shows(coupons, "已过期"));
        page(coupons, 0);
        // Back on tab 0, the 满50减10 row opens the detail page, which must show code 12345678.
        tap(coupons, () -> rowOf(find(coupons, R.id.name_tv, "满50减10")));
        Intent detail = nextStarted(coupons);
        assertEquals(DiscountDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = launch(detail);
        assertEquals("12345678", ((TextView) d.findViewById(R.id.qr_code_tv)).getText().toString());
    }

    /** Read reviews (follow the reviewer), write one with a picture; no picture, no review. */
    @Test
    public void readAndWriteAReview() throws Exception {
        login("10007");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity merchant = openPlace(main, lc, R.id.store_name_tv, "王记面馆");
        // Tab 2 lists reviews; the follow view in 小厨娘Lily's row adds the 10007/10001 pair to
        // follows.
        page(merchant, 2);
        pump(() -> shows(merchant, "面很筋道，汤头浓郁"));
        tap(merchant, () -> find(rowOf(find(merchant, R.id.nickname_tv, "小厨娘Lily")), R.id.follow_tv, null));
        pump(() -> server.data().has("follows", "10007", "10001"));

        // The review button is shown on this tab and opens EvaluateMerchantActivity for a result.
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.evaluate_btn).getVisibility());
        click(merchant.findViewById(R.id.evaluate_btn));
        Intent request = nextStarted(merchant);
        assertEquals(EvaluateMerchantActivity.class.getName(), request.getComponent().getClassName());
        Activity write = launch(request);
        ((TextView) write.findViewById(R.id.evaluation_content_et)).setText("牛肉面很香");
        int before = server.data().table("evaluations").size();
        // With text but no picture, release is refused: the screen stays open and no row is added
        // to evaluations.
        click(write.findViewById(R.id.release_btn));
        settle();
        assertFalse(write.isFinishing());
        assertEquals(before, server.data().table("evaluations").size());

        // The first cell of the picture grid opens the picker; the picker's static listener is
        // then handed the generated JPEG directly.
        RecyclerView pics = write.findViewById(R.id.evaluation_pic_rv);
        tap(write, () -> pics.getChildAt(0));
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture("review.jpg")));
        settle();
        click(write.findViewById(R.id.release_btn));
        pump(write::isFinishing);
        // The new review is the row appended at index before; it must hold the typed comment and
        // exactly one image.
        JsonObject added = server.data().table("evaluations").all().get(before);
        assertEquals("牛肉面很香", s(added, "comment"));
        assertEquals(1, added.getAsJsonArray("imgs").size());
        // Passing the writer's result back makes the merchant page reload and show the new review.
        LcSupport.returnResult(merchant, request, write);
        pump(() -> shows(merchant, "牛肉面很香"));
    }

    /** A merchant's shares; its clerk posts one from the 分享 tab, others get no button. */
    @Test
    public void merchantSharesAndAClerkPostsOne() throws Exception {
        // Member 10003 is the one this test expects to see the post button on the 分享 tab of
        // merchant m1.
        login("10003");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        Activity merchant = openPlace(main, lc, R.id.store_name_tv, "王记面馆");
        page(merchant, 1);
        pump(() -> shows(merchant, "王记面馆今日招牌"));
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.share_btn).getVisibility());
        click(merchant.findViewById(R.id.share_btn));
        Intent toSend = nextStarted(merchant);
        assertEquals(MerchantSendShareActivity.class.getName(), toSend.getComponent().getClassName());
        Activity send = launch(toSend);
        // Releasing with nothing chosen gets 请选择图片或视频 before any picture is added.
        click(send.findViewById(R.id.release_btn));
        assertEquals("请选择图片或视频", toast());
        RecyclerView pics = send.findViewById(R.id.evaluation_pic_rv);
        tap(send, () -> pics.getChildAt(0));
        // The first grid cell opens a choice dialog; pic_tv picks images, and the picker's
        // listener is handed the generated JPEG.
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.findViewById(R.id.pic_tv));
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture("share.jpg")));
        settle();
        ((TextView) send.findViewById(R.id.evaluation_content_et)).setText("新品上市：番茄牛腩面");
        click(send.findViewById(R.id.release_btn));
        pump(send::isFinishing);
        // Keeps the last share whose comment is the typed text; it must belong to merchant m1 and
        // member 10003.
        JsonObject posted = null;
        for (JsonObject c : server.data().table("shares").all()) {
            if ("新品上市：番茄牛腩面".equals(s(c, "comment"))) posted = c;
        }
        assertNotNull(posted);
        assertEquals("m1", s(posted, "merchantId"));
        assertEquals("10003", s(posted, "memId"));
    }

    /** Merchants I follow, from the user tab's following list; unfollow removes the row. */
    @Test
    public void merchantsIFollow() {
        login("10001");
        MainActivity main = main();
        // Switches to the user tab and settles so its follow_count_rly exists before it is tapped.
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        tap(main, () -> main.findViewById(R.id.follow_count_rly));
        Intent toFollowing = nextStarted(main);
        assertEquals(MyFollowingActivity.class.getName(), toFollowing.getComponent().getClassName());
        Activity following = launch(toFollowing);
        // Tab 1 of the following screen lists merchants; 王记面馆 is expected there for member 10001.
        page(following, 1);
        pump(() -> shows(following, "王记面馆"));
        // Tapping the row around the cancel button opens merchant m1; tapping the button itself
        // unfollows.
        tap(following, () -> rowOf(find(following, R.id.cancel_follow_btn, null)));
        assertEquals("m1", nextStarted(following).getStringExtra("merchantId"));
        tap(following, () -> find(following, R.id.cancel_follow_btn, null));
        // The 10001/m1 pair must leave merchantFollows and the list must show its empty message.
        pump(() -> !server.data().has("merchantFollows", "10001", "m1"));
        pump(() -> shows(following, "还没有关注的商家"));
    }
}
