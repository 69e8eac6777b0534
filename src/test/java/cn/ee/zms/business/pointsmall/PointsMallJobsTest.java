/*
 * Exercises the points mall end to end in Robolectric against the server's data store. The tests
 * seed that store with members, signs, follows, shares, goods, addresses and orders, then read it
 * back to check points, orders and claims. member creates and logs in a fresh member for each
 * test, so points and orders from other tests do not mix in, and openMall waits until the mall's
 * lists and sign state have all arrived. Screen checks go through view holders after a layout
 * pass, toasts are read from their custom text view, and EventBus events are caught by an Events
 * subscriber. Rows seeded with per-member ids are removed again in finally blocks.
 */
package cn.ee.zms.business.pointsmall;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.waitUntil;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.pointsmall.activity.ConfirmOrderActivity;
import cn.ee.zms.business.pointsmall.activity.EditReceiveAddressActivity;
import cn.ee.zms.business.pointsmall.activity.LogisticsActivity;
import cn.ee.zms.business.pointsmall.activity.PointDetailActivity;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.ReceiveRewardEvent;
import cn.ee.zms.model.local.event.TimeFarmGoodsExchangeEvent;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.Router;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * Points mall: sign-in, achievements, likes to points, coupons and goods for
 * points, address, exchange records and tracking, goods list and rules, the time farm.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsMallJobsTest {
    /**
     * Counts the members made in this JVM; it is static so ids keep rising across test instances,
     * since JUnit builds a new instance for each test.
     */
    private static int seq;
    /**
     * The server's data store, which the tests read and change directly.
     */
    private Store data;

    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
        // Clears toasts from earlier tests so that toast() only sees this test's messages.
        ShadowToast.reset();
    }

    // ------------------------------------------------------------------ helpers

    /** A fresh member with the given points, logged in the way the app stores it. */
    private String member(int score) {
        // Joins "9", 1000 + seq and the clock's last three digits as a number: seq 1 with a clock
        // ending in 042 gives "9" + "1001" + "42" = "9100142". A leading 9 cannot match the ids
        // starting with 1 that other tests use.
        String id = "9" + (1000 + ++seq) + System.nanoTime() % 1000;
        JsonObject m = new JsonObject();
        m.addProperty("memId", id);
        m.addProperty("nickName", "积分测试" + id);
        m.addProperty("avatarUrl", "@img/avatar_" + id + ".png");
        // Scores and other numbers are stored as strings, as the store's rows hold them; score()
        // parses them back.
        m.addProperty("score", String.valueOf(score));
        m.addProperty("memLevel", "1");
        m.addProperty("createtime", "2020-12-01 08:00:00");
        // Locks the store object, as count does, so that this insert does not interleave with
        // other code holding that lock.
        synchronized (data) {
            data.table("members").put(m);
        }
        // Storing the id under the member key logs this member in as far as the app is concerned.
        Hawk.put(Config.SPKey.MEMID, id);
        return id;
    }

    private int score(String memId) {
        return Integer.parseInt(data.member(memId).get("score").getAsString());
    }

    private PointsMallActivity openMall(Activity from) {
        // With a caller, the mall is the activity that caller just started; with null, the mall is
        // opened directly.
        PointsMallActivity mall = launch(from != null ? nextStarted(from)
                : new Intent(RuntimeEnvironment.getApplication(), PointsMallActivity.class));
        // The mall counts as ready only when it lists at least three goods and three tasks, has a
        // sign button, and has filled its sign state text; later tests index task rows 0 to 2.
        waitUntil(() -> rv(mall, R.id.exchange_rv).getAdapter().getItemCount() >= 3
                && rv(mall, R.id.task_rv).getAdapter().getItemCount() >= 3
                && mall.findViewById(R.id.sign_now_tv) != null
                && !"".contentEquals(((TextView) mall.findViewById(R.id.sign_state_tv)).getText()));
        // A layout pass gives the lists view holders that later lookups can find.
        layout(mall);
        return mall;
    }

    /** waitUntil, with the looper clock moving on too (refresh animations, pager layouts). */
    private static void waitFor(Activity a, java.util.function.BooleanSupplier condition) {
        // Each poll moves the looper clock 50 ms and lays the activity out again, so delayed work
        // and pager pages take effect before the condition is read.
        waitUntil(() -> {
            idleFor(50);
            layout(a);
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    /** A view of the list's row at the position (after a layout pass). */
    private static View row(Activity a, int listId, int position, int viewId) {
        layout(a);
        RecyclerView list = rv(a, listId);
        // Only rows that have been laid out have a holder; a null holder fails with the row's
        // position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(viewId);
    }

    /**
     * Returns the view's text as a plain String so that equals and isEmpty work on it.
     */
    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the message from the view with id text inside the toast's view, or null if no
        // toast has been shown since reset.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.text)).getText());
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails with "no dialog" when no dialog has been shown.
        assertNotNull("no dialog", d);
        return d;
    }

    private int ordersOf(String memId) {
        int n = 0;
        // Counts the store's orders placed by the given member.
        for (JsonObject o : data.table("orders").all()) if (memId.equals(o.get("memId").getAsString())) n++;
        return n;
    }

    /**
     * Finds a goods row by its title so the tests do not depend on list order. row asserts a
     * holder for each row scanned, so a title that lies beyond the laid-out rows fails as a
     * missing holder rather than as "no row".
     */
    private static int position(Activity a, int listId, String title) {
        RecyclerView list = rv(a, listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(a, listId, i, R.id.item_title_tv);
            if (v != null && title.contentEquals(((TextView) v).getText())) return i;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Collects the events posted on EventBus so a test can later ask which kinds arrived; EventBus
     * needs its subscribe methods to be public.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(TimeFarmGoodsExchangeEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(ReceiveRewardEvent e) {
            got.add(e);
        }

        boolean has(Class<?> c) {
            // True when any collected event is an instance of the given type.
            for (Object o : got) if (c.isInstance(o)) return true;
            return false;
        }
    }

    // ------------------------------------------------------------------ 62 daily sign-in

    @Test
    public void signInFromTheCommunityTabRaisesThePoints() {
        String me = member(200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The task-center icon on the main screen opens the mall, so openMall takes the intent
        // that main started.
        click(main.findViewById(R.id.task_center_iv));
        PointsMallActivity mall = openMall(main);
        TextView signNow = mall.findViewById(R.id.sign_now_tv);
        assertEquals("立即签到", signNow.getText().toString());
        assertTrue(signNow.isEnabled());

        click(signNow);
        // Signing in adds five points, so 200 becomes 205 on screen and in the store, and the day
        // count of the sign row starts at 1.
        waitUntil(() -> "已签到".contentEquals(signNow.getText()) && "205".contentEquals(
                ((TextView) mall.findViewById(R.id.total_point_tv)).getText()));
        assertEquals(205, score(me));
        assertEquals("1", data.table("signs").get(me).get("signDays").getAsString());
        assertFalse(signNow.isEnabled());
        assertTrue(text(mall, R.id.sign_state_tv).contains("已连续签到1天"));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        String me = member(0);
        PointsMallActivity mall = openMall(null);
        TextView signNow = mall.findViewById(R.id.sign_now_tv);
        click(signNow);
        waitUntil(() -> "已签到".contentEquals(signNow.getText()));
        // A member who starts with 0 points has 5 after the first sign-in.
        assertEquals(5, score(me));
        // the button is off now; a request sent anyway is answered by the server's refusal
        assertFalse(signNow.isEnabled());
        click(signNow);
        waitUntil(() -> "今天已经签到过了".equals(toast()));
        assertEquals(5, score(me));
        assertEquals("1", data.table("signs").get(me).get("signDays").getAsString());
    }

    // ------------------------------------------------------------------ 63 achievements

    @Test
    public void achievementsAreClaimedRedeemedOrLinked() {
        String me = member(0);
        // Seeds three days of signing that end today, which makes the streak achievement count as
        // reached.
        JsonObject sign = new JsonObject();
        sign.addProperty("memId", me);
        sign.addProperty("signDays", "3");
        sign.addProperty("lastSignDate", data.today().toString());
        data.table("signs").put(sign);
        // Three follow pairs, each starting with this member's id, reach the follow-three
        // achievement, while row 0 (sharing) stays unreached.
        for (int i = 0; i < 3; i++) data.rel("follows").add(me + "|" + me + "f" + i);
        PointsMallActivity mall = openMall(null);

        // ach1 (首次分享) not reached: its linkAct goes through Router.jump (newShare)
        TextView go = (TextView) row(mall, R.id.task_rv, 0, R.id.to_finish_tv);
        assertEquals("去完成", go.getText().toString());
        click(go);
        assertEquals(SendShareActivity.class.getName(), nextStarted(mall).getComponent().getClassName());

        // ach2 (连续签到3天) reached: claiming adds its points
        TextView claim = (TextView) row(mall, R.id.task_rv, 1, R.id.to_finish_tv);
        assertEquals("领取", claim.getText().toString());
        click(claim);
        // Claiming turns the row to done, raises the balance from 0 to 30, and records a claim for
        // ach2 in the store.
        waitUntil(() -> "已完成".contentEquals(((TextView) row(mall, R.id.task_rv, 1, R.id.to_finish_tv)).getText()));
        assertEquals(30, score(me));
        assertTrue(data.has("achievementClaims", me, "ach2"));
        assertEquals("积分+30", toast());

        // ach3 (关注3位厨友) reached, a "redeem" prize: opens ConfirmOrderActivity for its goods
        click(row(mall, R.id.task_rv, 2, R.id.to_finish_tv));
        Intent order = nextStarted(mall);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g2", order.getStringExtra("redeemId"));
        // The order screen receives both the goods to redeem and the achievement record id, built
        // as the member id plus "_ach3".
        assertEquals(me + "_ach3", order.getStringExtra("achRecId"));
    }

    // ------------------------------------------------------------------ 64 likes to points

    @Test
    public void likesAreConvertedToPointsByTheRatio() {
        String me = member(10);
        // The seeded share gives this member 250 likes; its copyId is fixed per member so that
        // finally can remove it.
        JsonObject share = likedShare(me, 250);
        try {
            PointsMallActivity mall = openMall(null);
            waitUntil(() -> "250".contentEquals(((TextView) mall.findViewById(R.id.like_count_tv)).getText()));
            assertEquals("兑换比例：每100个赞可兑换10积分", text(mall, R.id.exchange_ratio_tv));

            click(mall.findViewById(R.id.exchange_like_count_tv));
            Dialog d = dialog();
            // Likes convert in whole hundreds: of 250 likes, 200 convert at 10 points per 100 to
            // give 20 points, and 50 likes remain.
            assertEquals("20", ((TextView) d.findViewById(R.id.point_tv)).getText().toString());
            click(d.findViewById(R.id.confirm_tv));
            // The balance goes from 10 to 30 and the like count from 250 to 50, and the dialog
            // closes.
            waitUntil(() -> "30".contentEquals(((TextView) mall.findViewById(R.id.total_point_tv)).getText())
                    && "50".contentEquals(((TextView) mall.findViewById(R.id.like_count_tv)).getText()));
            assertEquals(30, score(me));
            assertFalse(d.isShowing());
        } finally {
            data.table("shares").remove(share.get("copyId").getAsString());
        }
    }

    private JsonObject likedShare(String memId, int likes) {
        JsonObject c = new JsonObject();
        c.addProperty("copyId", "pm_c" + memId);
        c.addProperty("memId", memId);
        c.addProperty("type", "image");
        c.addProperty("comment", "积分测试分享");
        c.addProperty("likeCount", String.valueOf(likes));
        c.addProperty("sts", "1");
        c.addProperty("updateTime", "2000-01-01 00:00:00");
        return data.table("shares").put(c);
    }

    @Test
    public void likesUnderAHundredAndTheInputCapAreKeptByTheDialog() {
        String me = member(10);
        JsonObject share = likedShare(me, 150);
        try {
            PointsMallActivity mall = openMall(null);
            waitUntil(() -> "150".contentEquals(((TextView) mall.findViewById(R.id.like_count_tv)).getText()));
            click(mall.findViewById(R.id.exchange_like_count_tv));
            Dialog d = dialog();
            EditText count = d.findViewById(R.id.like_count_et);
            count.setText("999");
            assertEquals("150", count.getText().toString());   // capped at the likes one has
            count.setText("99");
            // 99 likes are fewer than a hundred, so they convert to 0 points.
            assertEquals("0", ((TextView) d.findViewById(R.id.point_tv)).getText().toString());
            // The length of the store's log is taken before confirming; the same length afterwards
            // shows that no request went out.
            int calls = data.log.size();
            click(d.findViewById(R.id.confirm_tv));
            assertEquals("最少兑换100个赞哦", toast());
            assertTrue(d.isShowing());
            settle();
            assertEquals(calls, data.log.size());
            assertEquals(10, score(me));
        } finally {
            data.table("shares").remove(share.get("copyId").getAsString());
        }
    }

    // ------------------------------------------------------------------ 65 virtual coupon

    @Test
    public void pointsBuyACouponWhoseCodeLeadsToTheShopCoupons() {
        String me = member(150);
        PointsMallActivity mall = openMall(null);
        // Buys the coupon by its title: the first dialog asks for confirmation, and a second one
        // then shows the code.
        click(row(mall, R.id.exchange_rv, position(mall, R.id.exchange_rv, "10元商城优惠券"), R.id.exchange_btn));
        click(dialog().findViewById(R.id.positive_tv));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exchange_code_tv) != null);
        Dialog coupon = dialog();
        String code = ((TextView) coupon.findViewById(R.id.exchange_code_tv)).getText().toString();
        JsonObject order = null;
        // The member is fresh, so the order just placed is the only one that matches.
        for (JsonObject o : data.table("orders").all()) if (me.equals(o.get("memId").getAsString())) order = o;
        assertNotNull(order);
        assertEquals(code, order.get("virtual_code").getAsString());
        // The code shown equals the stored code and has ten characters, and 150 points minus 100
        // leaves 50.
        assertEquals(10, code.length());
        assertEquals(50, score(me));

        click(coupon.findViewById(R.id.go_to_exchange_btn));
        // The code was not copied, so a second of clock passes before the shop intent is read; on
        // the records screen a copied code opens the shop at once.
        idleFor(1000);
        Intent shop = nextStarted(mall);
        assertEquals(YouZanWebAct.class.getName(), shop.getComponent().getClassName());
        assertEquals(Config.Link.YZ_COUPON_PAGE, shop.getStringExtra("url"));
        YouZanWebAct coupons = launch(shop);
        // The coupons page loads its URL later and may add to it, so only the prefix is compared.
        waitUntil(() -> shadowOf((WebView) coupons.findViewById(R.id.web)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) coupons.findViewById(R.id.web)).getLastLoadedUrl().startsWith(Config.Link.YZ_COUPON_PAGE));
    }

    @Test
    public void exchangesWithoutStockOrPointsAreRefused() {
        String me = member(60);
        PointsMallActivity mall = openMall(null);
        // g3 has none left: refused on the phone, nothing asked
        click(row(mall, R.id.exchange_rv, position(mall, R.id.exchange_rv, "不粘锅"), R.id.exchange_btn));
        assertEquals("库存不足", toast());
        // 60 points for a 100-point coupon: the server refuses, onFail shows its message
        click(row(mall, R.id.exchange_rv, position(mall, R.id.exchange_rv, "10元商城优惠券"), R.id.exchange_btn));
        click(dialog().findViewById(R.id.positive_tv));
        waitUntil(() -> "积分不足".equals(toast()));
        assertEquals(60, score(me));
        // No order exists after either refusal.
        assertEquals(0, ordersOf(me));
    }

    // ------------------------------------------------------------------ 66 physical goods, address

    @Test
    public void physicalGoodsAreOrderedToANewAddress() {
        String me = member(400);
        Events events = new Events();
        // Registered before the mall opens, so the events posted during the exchange are caught.
        EventBus.getDefault().register(events);
        PointsMallActivity mall = openMall(null);
        click(row(mall, R.id.exchange_rv, position(mall, R.id.exchange_rv, "定制围裙"), R.id.exchange_btn));
        ConfirmOrderActivity confirm = launch(nextStarted(mall));
        // With no stored address, the confirm screen shows its add-address panel.
        waitUntil(() -> confirm.findViewById(R.id.add_addr_sly).getVisibility() == View.VISIBLE);
        assertEquals("定制围裙", text(confirm, R.id.commodity_title_tv));

        click(confirm.findViewById(R.id.add_addr_sly));
        // The address screen was started for a result, so it is found through
        // getNextStartedActivityForResult.
        Intent edit = shadowOf(confirm).getNextStartedActivityForResult().intent;
        EditReceiveAddressActivity address = launch(edit);
        ((EditText) address.findViewById(R.id.name_et)).setText("张三");
        ((EditText) address.findViewById(R.id.phone_et)).setText("13900000009");
        ((TextView) address.findViewById(R.id.choose_address_tv)).setText("广东省 深圳市 南山区");
        ((EditText) address.findViewById(R.id.detail_addr_et)).setText("科技园1号");
        // The region label was written directly, not through a picker; saving stores region and
        // detail joined by a space, as address_info shows.
        click(address.findViewById(R.id.save_btn));
        waitUntil(address::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        JsonObject saved = null;
        for (JsonObject a : data.table("addresses").all()) if (me.equals(a.get("memId").getAsString())) saved = a;
        assertEquals("广东省 深圳市 南山区 科技园1号", saved.get("address_info").getAsString());

        // The OK result is handed back to the confirm screen by hand, after which the screen shows
        // the new address with its spaces removed.
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, null);
        waitUntil(() -> confirm.findViewById(R.id.addr_sly).getVisibility() == View.VISIBLE
                && "广东省深圳市南山区科技园1号".equals(text(confirm, R.id.addr_tv)));
        ((EditText) confirm.findViewById(R.id.remark_et)).setText("周末送");
        click(confirm.findViewById(R.id.confirm_btn));
        click(dialog().findViewById(R.id.positive_tv));
        // The confirm button and its dialog place the order; the screen then finishes and opens
        // the exchange records on tab 1.
        waitUntil(confirm::isFinishing);

        Intent records = nextStarted(confirm);
        assertEquals(PointDetailActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("tabIndex", 0));
        // A plain exchange posts the time-farm exchange event but no reward event; the
        // redeem-prize test below expects the reward event.
        assertTrue(events.has(TimeFarmGoodsExchangeEvent.class));
        assertFalse(events.has(ReceiveRewardEvent.class));
        // 400 points minus the 300-point apron leaves 100; the order carries the goods id, the
        // receiver, the address without spaces and the remark.
        assertEquals(100, score(me));
        JsonObject order = null;
        for (JsonObject o : data.table("orders").all()) if (me.equals(o.get("memId").getAsString())) order = o;
        assertEquals("g2", order.get("redeem_id").getAsString());
        assertEquals("张三", order.get("realname").getAsString());
        assertEquals("广东省深圳市南山区科技园1号", order.get("address_info").getAsString());
        assertEquals("周末送", order.get("remark").getAsString());
    }

    @Test
    public void aRedeemPrizeIsOrderedFreeAndTheMallRefreshesItsTasks() {
        String me = member(0);
        // Three follows reach ach3, whose prize is these goods, and a stored address lets the
        // order go straight through.
        for (int i = 0; i < 3; i++) data.rel("follows").add(me + "|" + me + "f" + i);
        JsonObject addr = new JsonObject();
        addr.addProperty("id", "pm_ad" + me);
        addr.addProperty("memId", me);
        addr.addProperty("realname", "李四");
        addr.addProperty("mobilephone", "13700000007");
        addr.addProperty("address_info", "北京市 东城区 某路2号");
        data.table("addresses").put(addr);
        Events events = new Events();
        EventBus.getDefault().register(events);
        PointsMallActivity mall = openMall(null);
        click(row(mall, R.id.task_rv, 2, R.id.to_finish_tv));
        ConfirmOrderActivity confirm = launch(nextStarted(mall));
        // no commodity handed over: the goods come from search_score_goods
        waitUntil(() -> "定制围裙".contentEquals(((TextView) confirm.findViewById(R.id.commodity_title_tv)).getText())
                && confirm.findViewById(R.id.addr_sly).getVisibility() == View.VISIBLE
                && "李四".equals(text(confirm, R.id.name_tv)));
        // The goods still show their 300-point price, although this order costs the member
        // nothing.
        assertEquals("300", text(confirm, R.id.consume_points_tv));
        assertEquals("李四", text(confirm, R.id.name_tv));
        // Requests for the task list counted before ordering; a higher count later shows that the
        // mall fetched its tasks again.
        int tasksAsked = count("get_achievement_list");
        click(confirm.findViewById(R.id.confirm_btn));
        click(dialog().findViewById(R.id.positive_tv));
        waitUntil(confirm::isFinishing);
        assertTrue(events.has(ReceiveRewardEvent.class));
        assertTrue(data.has("achievementClaims", me, "ach3"));
        // The balance stays at 0, because the prize is paid through the achievement and recorded
        // as a claim of ach3.
        assertEquals(0, score(me));
        waitUntil(() -> count("get_achievement_list") > tasksAsked);   // the mall reloads its tasks
        // Row 2 then turns to done in the mall, which is still open.
        waitUntil(() -> "已完成".contentEquals(((TextView) row(mall, R.id.task_rv, 2, R.id.to_finish_tv)).getText()));
    }

    private int count(String cmd) {
        // Counts the log entries for one command under the store's lock, so the log is not read
        // while other code holding the lock changes it.
        synchronized (data) {
            int n = 0;
            for (JsonObject l : data.log) if (cmd.equals(l.get("cmd").getAsString())) n++;
            return n;
        }
    }

    @Test
    public void anAddressOrOrderWithAMissingFieldIsRefused() {
        String me = member(400);
        ConfirmOrderActivity confirm = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("redeemId", "g2"));
        waitUntil(() -> confirm.findViewById(R.id.add_addr_sly).getVisibility() == View.VISIBLE);
        click(confirm.findViewById(R.id.confirm_btn));
        assertEquals("请添加收货地址", toast());
        // Either no dialog was shown or the latest one has no confirm button, so the order dialog
        // never opened.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv));

        click(confirm.findViewById(R.id.add_addr_sly));
        EditReceiveAddressActivity address = launch(shadowOf(confirm).getNextStartedActivityForResult().intent);
        EditText name = address.findViewById(R.id.name_et);
        EditText phone = address.findViewById(R.id.phone_et);
        TextView region = address.findViewById(R.id.choose_address_tv);
        EditText detail = address.findViewById(R.id.detail_addr_et);
        View save = address.findViewById(R.id.save_btn);
        // Each save checks one field, in the order name, phone, phone format, region, detail, and
        // stops at the first failure with that field's toast.
        click(save);
        assertEquals("请输入姓名", toast());
        // A name padded with spaces passes the name check.
        name.setText("  王五 ");
        click(save);
        assertEquals("请输入电话", toast());
        // Ten digits fail the phone format check.
        phone.setText("1390000000");
        click(save);
        assertEquals("请输入正确的电话号码", toast());
        phone.setText("13900000001");
        click(save);
        assertEquals("请选择地区", toast());
        region.setText("广东省 广州市 天河区");
        click(save);
        assertEquals("请输入详细地址", toast());
        assertFalse(address.isFinishing());
        // None of the refused attempts saved an address for this member.
        for (JsonObject a : data.table("addresses").all()) assertFalse(me.equals(a.get("memId").getAsString()));

        // 11 characters pass the app's check; the server refuses a number that is not a phone
        phone.setText("23900000001");
        detail.setText("体育西路3号");
        click(save);
        // The server's refusal arrives as a toast and the address screen stays open.
        waitUntil(() -> "手机号格式不正确".equals(toast()));
        assertFalse(address.isFinishing());
    }

    @Test
    public void goodsThatNeedAVoucherPictureAreRefusedWithoutOne() {
        String me = member(500);
        JsonObject g = new JsonObject();
        // These goods are set up to need a voucher picture: the confirm screen shows the picture
        // panel and uses remark_info as the hint for the remark field; the per-member id is
        // removed in finally.
        g.addProperty("redeem_id", "pm_g" + me);
        g.addProperty("title", "凭证兑换礼盒");
        g.addProperty("img_url", "@img/goods_g2.png");
        g.addProperty("score", "200");
        g.addProperty("num", "3");
        g.addProperty("item_type", "实物");
        g.addProperty("remark_info", "请上传购买凭证");
        g.addProperty("code_sts", "1");
        data.table("scoreGoods").put(g);
        JsonObject addr = new JsonObject();
        addr.addProperty("id", "pm_ad" + me);
        addr.addProperty("memId", me);
        addr.addProperty("realname", "孙八");
        addr.addProperty("mobilephone", "13400000004");
        addr.addProperty("address_info", "广东省 深圳市 福田区 深南大道1号");
        data.table("addresses").put(addr);
        try {
            ConfirmOrderActivity confirm = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                    .putExtra("redeemId", "pm_g" + me));
            // the goods and the address come back in two replies, in either order
            waitUntil(() -> confirm.findViewById(R.id.pic_sly).getVisibility() == View.VISIBLE
                    && confirm.findViewById(R.id.addr_sly).getVisibility() == View.VISIBLE
                    && "请上传购买凭证".equals(String.valueOf(((EditText) confirm.findViewById(R.id.remark_et)).getHint())));
            click(confirm.findViewById(R.id.confirm_btn));
            // Ordering without a picture is refused before any points move: the score stays 500
            // and no order exists.
            click(dialog().findViewById(R.id.positive_tv));
            waitUntil(() -> "请上传凭证图片".equals(toast()));
            assertFalse(confirm.isFinishing());
            assertEquals(500, score(me));
            assertEquals(0, ordersOf(me));
        } finally {
            data.table("scoreGoods").remove("pm_g" + me);
        }
    }

    @Test
    public void anAddressIsEditedInPlace() {
        String me = member(0);
        JsonObject addr = new JsonObject();
        addr.addProperty("id", "pm_ad" + me);
        addr.addProperty("memId", me);
        addr.addProperty("realname", "赵六");
        addr.addProperty("mobilephone", "13600000006");
        addr.addProperty("address_info", "浙江省 杭州市 西湖区 文一路5号");
        data.table("addresses").put(addr);
        ConfirmOrderActivity confirm = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("redeemId", "g2"));
        // Waits until the stored address has been loaded into the address panel.
        waitUntil(() -> confirm.findViewById(R.id.addr_sly).getVisibility() == View.VISIBLE
                && !text(confirm, R.id.name_tv).isEmpty());
        click(confirm.findViewById(R.id.edit_addr_iv));
        Intent edit = shadowOf(confirm).getNextStartedActivityForResult().intent;
        EditReceiveAddressActivity address = launch(edit);
        // For this address the editor puts the first three space-separated parts in the region
        // label and the rest in the detail field.
        assertEquals("浙江省 杭州市 西湖区", text(address, R.id.choose_address_tv));
        assertEquals("文一路5号", ((EditText) address.findViewById(R.id.detail_addr_et)).getText().toString().trim());
        ((EditText) address.findViewById(R.id.detail_addr_et)).setText("文二路6号");
        click(address.findViewById(R.id.save_btn));
        waitUntil(address::isFinishing);
        assertEquals("修改成功", toast());
        // Saving updates the same row, found by its id, instead of adding a new one.
        assertEquals("浙江省 杭州市 西湖区 文二路6号", data.table("addresses").get("pm_ad" + me).get("address_info").getAsString());
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, null);
        // On the confirm screen the edited address appears with its spaces dropped.
        waitUntil(() -> "浙江省杭州市西湖区文二路6号".contentEquals(((TextView) confirm.findViewById(R.id.addr_tv)).getText()));
    }

    // ------------------------------------------------------------------ 67 history, records, tracking

    @Test
    public void pointHistoryExchangeRecordsAndTrackingAreShown() {
        String me = member(0);
        // Two history entries, +80 and -30, for the points detail list.
        data.addScore(data.member(me), 80, "新人奖励");
        data.addScore(data.member(me), -30, "兑换：测试券");
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "pm_o" + me);
        o.addProperty("memId", me);
        o.addProperty("title", "定制围裙");
        o.addProperty("img_url", "@img/goods_g2.png");
        o.addProperty("score", "300");
        o.addProperty("item_type", "实物");
        o.addProperty("created", "2020-12-05 10:00:00");
        o.addProperty("realname", "钱七");
        o.addProperty("mobilephone", "13500000005");
        o.addProperty("address_info", "上海市浦东新区世纪大道8号");
        o.addProperty("exp_company", "顺丰速运");
        o.addProperty("express_code", "SF000111");
        JsonArray track = new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("status", "运输中");
        step.addProperty("time", "2020-12-06 09:00:00");
        step.addProperty("context", "快件已到达上海");
        track.add(step);
        // One tracking step under express_info, for the logistics screen to show.
        o.add("express_info", track);
        data.table("orders").put(o);

        PointsMallActivity mall = openMall(null);
        click(mall.findViewById(R.id.integral_detail_tv));
        PointDetailActivity detail = launch(nextStarted(mall));
        layout(detail);
        // Both history entries appear, and the -30 keeps its minus sign.
        waitFor(detail, () -> shows(detail, "新人奖励") && shows(detail, "-30"));

        click(detail.findViewById(R.id.exchange_record_lly));
        waitFor(detail, () -> shows(detail, "2020-12-05 10:00:00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.exchahge_record_indicator).getVisibility());
        RecyclerView records = null;
        // The records list sits beside other lists, so the whole view tree is searched for the
        // shown, non-empty list whose first row has a see button.
        for (RecyclerView r : lists(detail.getWindow().getDecorView())) {
            if (r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.isShown()
                    && r.findViewHolderForAdapterPosition(0) != null
                    && r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_btn) != null) records = r;
        }
        assertNotNull(records);
        click(records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_btn));
        Intent track1 = nextStarted(detail);
        assertEquals(LogisticsActivity.class.getName(), track1.getComponent().getClassName());
        LogisticsActivity logistics = launch(track1);
        waitFor(logistics, () -> "钱七".contentEquals(((TextView) logistics.findViewById(R.id.name_tv)).getText()));
        // Company and tracking number are joined by two spaces.
        assertEquals("顺丰速运  SF000111", text(logistics, R.id.logistics_name_no_tv));
        waitFor(logistics, () -> shows(logistics, "快件已到达上海"));
        assertTrue(shows(logistics, "运输中"));
    }

    private static List<RecyclerView> lists(View v) {
        List<RecyclerView> out = new ArrayList<>();
        // Collects every RecyclerView in the tree depth-first, nested ones included.
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(lists(g.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void emptyHistoryVirtualRecordsAndSomeoneElsesTracking() {
        String me = member(0);
        PointDetailActivity empty = launch(new Intent(RuntimeEnvironment.getApplication(), PointDetailActivity.class)
                .putExtra("tabIndex", 0));
        // A fresh member has no history and no exchange records, so both tabs show their empty
        // text.
        waitFor(empty, () -> shows(empty, "暂无积分记录"));
        click(empty.findViewById(R.id.exchange_record_lly));
        waitFor(empty, () -> shows(empty, "暂无兑换记录"));

        // a coupon record shows its code again and leads to the shop's coupons
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "pm_v" + me);
        o.addProperty("memId", me);
        o.addProperty("title", "10元商城优惠券");
        o.addProperty("img_url", "@img/goods_g1.png");
        o.addProperty("score", "100");
        o.addProperty("item_type", "虚拟");
        o.addProperty("created", "2020-12-07 10:00:00");
        // A virtual order with a code, which its record shows again.
        o.addProperty("virtual_code", "0123456789");
        data.table("orders").put(o);
        PointDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), PointDetailActivity.class)
                .putExtra("tabIndex", 1));
        waitFor(detail, () -> shows(detail, "2020-12-07 10:00:00"));
        // Clicks the see button in the first row of each shown list that has one.
        for (RecyclerView r : lists(detail.getWindow().getDecorView())) {
            RecyclerView.ViewHolder h = r.isShown() ? r.findViewHolderForAdapterPosition(0) : null;
            if (h != null && h.itemView.findViewById(R.id.see_btn) != null) click(h.itemView.findViewById(R.id.see_btn));
        }
        Dialog coupon = dialog();
        assertEquals("0123456789", ((TextView) coupon.findViewById(R.id.exchange_code_tv)).getText().toString());
        click(coupon.findViewById(R.id.copy_tv));
        // Closing the dialog and starting the shop happen together here, because the code was
        // copied first.
        click(coupon.findViewById(R.id.go_to_exchange_btn));   // copied already: opens at once
        assertFalse(coupon.isShowing());
        assertEquals(Config.Link.YZ_COUPON_PAGE, nextStarted(detail).getStringExtra("url"));

        // o1 belongs to 10001: the server refuses, onFail shows its message and ends the refresh
        LogisticsActivity logistics = launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
                .putExtra("orderId", "o1"));
        waitFor(logistics, () -> "订单不存在".equals(toast()));
        // The receiver name stays empty after the refusal.
        assertEquals("", text(logistics, R.id.name_tv));
    }

    // ------------------------------------------------------------------ 68 goods list and rules

    @Test
    public void theGoodsListAndTheRulesPageAreShown() {
        // The mall needs a logged-in member, but the id is not used afterwards.
        member(0);
        PointsMallActivity mall = openMall(null);
        assertTrue(shows(mall, "10元商城优惠券"));
        assertTrue(shows(mall, "定制围裙"));
        // Goods rows show their remaining stock; the out-of-stock item reads zero left, with or
        // without a leading slash.
        assertTrue(shows(mall, "剩余0") || shows(mall, "/剩余0"));
        click(mall.findViewById(R.id.detail_rule_tv));
        Intent rules = nextStarted(mall);
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        WebViewActivity web = launch(rules);
        // The rules page's web view is found by type rather than by id.
        WebView view = findWebView(web.getWindow().getDecorView());
        assertEquals(Config.Link.POINT_RULE, shadowOf(view).getLastLoadedUrl());
    }

    private static WebView findWebView(View v) {
        // A depth-first search that returns the first WebView found, or null when there is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 69 time farm

    @Test
    public void theTimeFarmOpensFromTheMallAndFromARouterJump() {
        String me = member(0);
        PointsMallActivity mall = openMall(null);
        click(mall.findViewById(R.id.time_farm_btn));
        Intent farm = nextStarted(mall);
        assertEquals(TimeFarmWebActivity.class.getName(), farm.getComponent().getClassName());
        // The farm receives the mall's task id through callerTaskId.
        assertEquals(mall.getTaskId(), farm.getIntExtra("callerTaskId", -1));
        TimeFarmWebActivity page = launch(farm);
        WebView view = page.findViewById(R.id.time_farm_web_view);
        // When the mall opens the farm, the member id is appended as a memId query.
        assertEquals(Config.Link.TIME_FARM_URL + "?memId=" + me, shadowOf(view).getLastLoadedUrl());

        // an exchange made elsewhere reloads the page
        EventBus.getDefault().post(new TimeFarmGoodsExchangeEvent());
        // One time-farm exchange event makes the page reload exactly once.
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // the page's native bridge: jump by the app's jump protocol, close
        Object bridge = shadowOf(view).getJavascriptInterface("native");
        try {
            java.lang.reflect.Method jumpTo = bridge.getClass().getDeclaredMethod("jump", String.class);
            jumpTo.setAccessible(true);
            // The jump with loc exchangeRecord opens the exchange records on tab 1.
            jumpTo.invoke(bridge, "{\"loc\":\"exchangeRecord\"}");
            settle();
            Intent records = nextStarted(page);
            assertEquals(PointDetailActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(1, records.getIntExtra("tabIndex", 0));
            java.lang.reflect.Method close = bridge.getClass().getDeclaredMethod("close");
            close.setAccessible(true);
            close.invoke(bridge);
            settle();
        } catch (ReflectiveOperationException e) {
            // A missing bridge method, or one that throws, fails the test.
            throw new AssertionError(e);
        }
        assertTrue(page.isFinishing());

        HomeDataRes.BoardsBean.BodyBean.JumpBean jump = new HomeDataRes.BoardsBean.BodyBean.JumpBean();
        jump.setLoc("timeFarm");
        Router.jump(mall, false, jump);
        Intent routed = nextStarted(mall);
        assertEquals(TimeFarmWebActivity.class.getName(), routed.getComponent().getClassName());
        // A router jump carries the bare farm URL in its url extra, without the memId query seen
        // in the loaded URL above.
        assertEquals(Config.Link.TIME_FARM_URL, routed.getStringExtra("url"));
    }
}
