/*
 * Robolectric tests drive the 同城 tab of MainActivity against the shared StandInServer, which is
 * reset to its seed data in setUp and again in tearDown through LcSupport. Each test builds
 * MainActivity, opens the tab with LcSupport.localCity (or by hand when no list can load), then
 * taps views and checks the intents started, in the order they were started. Started activities
 * are launched from those intents, and their results are handed back with returnResult. Effects
 * are checked on screen and in the server's tables or request log. login only writes a memId into
 * Hawk, so it must come before the tap that needs it.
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
import static cn.ee.zms.localcity.LcSupport.pump;
import static cn.ee.zms.localcity.LcSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.business.localcity.activities.ChooseCityActivity;
import cn.ee.zms.business.localcity.activities.ExperienceOfficerListActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.localcity.activities.MoreActivity;
import cn.ee.zms.business.localcity.activities.MyCouponActivity;
import cn.ee.zms.config.Config;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocalCityPageTest {
    /**
     * Set in setUp and kept so that tearDown resets the same server instance.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Clears the seed data changes and any device position set by locateAt, so the next test
        // starts from the same state.
        LcSupport.cleanUp(server);
    }

    @Before
    public void setUp() {
        server = LcSupport.server();
    }

    static String decodeQr(ImageView iv) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        android.graphics.Bitmap bm = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        // Copies every pixel with a stride equal to the width, so a 200x200 code fills all 40000
        // slots of px.
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)));
        // ZXing throws when it finds no code, and the test fails through its throws clause.
        return new MultiFormatReader().decode(bb).getText();
    }

    /** The 同城 tab shows the server's local-city index, keeps its config and opens the header shortcuts. */
    @Test
    public void localCityPageShowsTheIndexAndItsShortcuts() {
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        assertTrue(shows(main, "贵州•贵阳"));
        assertTrue(shows(main, "王记面馆"));
        assertTrue(shows(main, "烘焙爱好者协会"));
        // The page stores its config in Hawk once the index loads; config is passed as the message
        // so a failure prints it.
        String config = Hawk.get(Config.SPKey.KEY_COMMUNITY_SAMECITY_CONFIG_DATA);
        assertTrue(config, config.contains("merchantRankImg"));

        View header = lc.getView();
        // header is the fragment root, so find searches the whole fragment. nextStarted returns
        // the next intent in start order, so each click is checked right after it.
        click(find(header, R.id.yzsj_iv, null));
        assertEquals(MoreActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(find(header, R.id.lc_my_coupon_iv, null));
        assertEquals(MyCouponActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(find(header, R.id.creator_list_iv, null));
        Intent officers = nextStarted(main);
        assertEquals(ExperienceOfficerListActivity.class.getName(), officers.getComponent().getClassName());

        // the 王记面馆 row bound again after the shop has only one picture left shows no second one
        pump(() -> ((ImageView) LcSupport.rowOf(find(main, R.id.store_name_tv, "王记面馆")).findViewById(R.id.img2_iv)).getDrawable() != null);
        // The wait above makes img2_iv hold a picture first, so a null drawable below can only
        // come from binding the row again.
        View shop = LcSupport.rowOf(find(main, R.id.store_name_tv, "王记面馆"));
        ImageView second = shop.findViewById(R.id.img2_iv);
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) shop.getParent();
        com.chad.library.adapter.base.viewholder.BaseViewHolder holder = (com.chad.library.adapter.base.viewholder.BaseViewHolder) rv.getChildViewHolder(shop);
        cn.ee.zms.business.community.adapter.LocalCityListAdapter adapter = (cn.ee.zms.business.community.adapter.LocalCityListAdapter) rv.getAdapter();
        // Layout positions count header rows, so the header count is subtracted; with one header,
        // a row at position 3 is item 2.
        java.util.List<String> pictures = adapter.getItem(holder.getLayoutPosition() - adapter.getHeaderLayoutCount()).getImgs();
        // Shortens the bean's own list in place to its first picture; with a single picture,
        // subList(1, 1) clears nothing.
        pictures.subList(1, pictures.size()).clear();
        // Binds the same holder at the same position again, so the adapter reads the shortened
        // list.
        adapter.onBindViewHolder(holder, holder.getLayoutPosition());
        assertEquals(null, second.getDrawable());

        // The row is looked up again inside tap, after settling and layout, because rows can be
        // rebound while replies arrive.
        LcSupport.tap(main, () -> LcSupport.rowOf(find(header, R.id.store_name_tv, "王记面馆")));
        Intent merchant = nextStarted(main);
        assertEquals(MerchantActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("m1", merchant.getStringExtra("merchantId"));
    }

    /** Liking a share row of the page needs a login; a like is stored and counted on the row, a second tap takes it back. */
    @Test
    public void likingAShareRow() {
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // Share rows sit further down the list, so the list is scrolled and laid out until such a
        // row exists for find.
        LcSupport.scrollTo(main, lc, "lc_cstx");
        LcSupport.tap(main, () -> find(LcSupport.rowOf(find(lc.getView(), R.id.desc_tv, "王记面馆今日招牌")), R.id.like_iv, null));
        // With no memId in Hawk, the like tap opens LoginActivity instead of sending a like.
        assertEquals(cn.ee.zms.business.login.LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login("10006");
        LcSupport.tap(main, () -> find(LcSupport.rowOf(find(lc.getView(), R.id.desc_tv, "王记面馆今日招牌")), R.id.like_iv, null));
        // First waits for the server to store the like under member 10006 and row c3, then for the
        // rebound row's like icon to show selected.
        pump(() -> server.data().has("copyLikes", "10006", "c3"));
        pump(() -> find(LcSupport.rowOf(find(layout(main), R.id.desc_tv, "王记面馆今日招牌")), R.id.like_iv, null).isSelected());
        LcSupport.tap(main, () -> find(LcSupport.rowOf(find(lc.getView(), R.id.desc_tv, "王记面馆今日招牌")), R.id.like_iv, null));
        // A second tap on the selected icon removes the stored like.
        pump(() -> !server.data().has("copyLikes", "10006", "c3"));
    }

    /** Rule: with no local-city index on the server the page shows its empty view and no header. */
    @Test
    public void anEmptyIndexShowsTheEmptyView() {
        // The index row is removed before main() so the first load of the tab finds nothing.
        server.data().table("moduleData").remove("localCity_index");
        MainActivity main = main();
        androidx.fragment.app.Fragment community = main.getFragment(MainActivity.TAB_COMMUNITY);
        ((androidx.viewpager.widget.ViewPager) community.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        pump(() -> shows(main, "暂无数据哦~"));
        // find skips views that are not shown, so null means the header shortcut is absent.
        assertEquals(null, find(layout(main), R.id.yzsj_iv, null));
    }

    /** Choosing the located city (or Guizhou) sets the page's city label. */
    @Test
    public void choosingACitySetsTheLabel() {
        // Position and permissions are set before main() so the picker can find the located city.
        locateAt("四川省", "成都市", 30.66, 104.06);
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        TextView label = lc.getView().findViewById(R.id.location_addr_tv);
        View notOpen = lc.getView().findViewById(R.id.default_view);
        assertEquals(View.GONE, notOpen.getVisibility());

        click(lc.getView().findViewById(R.id.location_lly));
        Intent request = nextStarted(main);
        assertEquals(ChooseCityActivity.class.getName(), request.getComponent().getClassName());
        Activity choose = launch(request);
        TextView located = choose.findViewById(R.id.location_city_tv);
        // The located city text is filled in after launch, so the test waits for it.
        pump(() -> "成都".contentEquals(located.getText()));
        click(located);
        // The click finishes the picker with a result; returnResult delivers that result to main.
        assertTrue(choose.isFinishing());
        returnResult(main, request, choose);
        assertEquals("四川•成都", label.getText().toString());
        // The located city is not the seed city, and choosing it shows default_view.
        assertEquals(View.VISIBLE, notOpen.getVisibility());

        click(lc.getView().findViewById(R.id.location_lly));
        request = nextStarted(main);
        choose = launch(request);
        // Picking the seed province brings back the default label and hides default_view again.
        click(choose.findViewById(R.id.guizhou_tv));
        returnResult(main, request, choose);
        assertEquals("贵州•贵阳", label.getText().toString());
        assertEquals(View.GONE, notOpen.getVisibility());
    }

    /** Rules: without the permission the picker asks first; with no position the located city can't be picked; backing out keeps the label. */
    @Test
    public void choosingACityRules() {
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        TextView label = lc.getView().findViewById(R.id.location_addr_tv);
        click(lc.getView().findViewById(R.id.location_lly));
        Intent request = nextStarted(main);
        Activity choose = launch(request);
        // With no location permission, the picker opens a permission dialog on launch; the
        // negative button declines it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) ask.findViewById(R.id.title_tv)).getText().toString());
        click(ask.findViewById(R.id.negative_tv));

        // The same request is launched again, now with only the fine permission granted and no
        // device position.
        choose.finish();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.amap.api.location.AMapLocationClient.setCurrentLocation(null);
        choose = launch(request);
        // Lets the position lookup finish and come back empty.
        settle();
        click(choose.findViewById(R.id.location_city_tv));
        // With no position, tapping the located city leaves the picker open.
        assertFalse(choose.isFinishing());
        choose.finish();
        // Backing out returns no choice, so the label keeps its default.
        returnResult(main, request, choose);
        assertEquals("贵州•贵阳", label.getText().toString());
        assertEquals(View.GONE, lc.getView().findViewById(R.id.default_view).getVisibility());
    }

    /** A clue point opens its clues, the task code shows the task QR, and the merchant's check reloads the page. */
    @Test
    public void aStrategyClueLeadsToATaskCodeThatTheMerchantConfirms() throws Exception {
        login("10001");
        MainActivity main = main();
        LocalCityFragment lc = localCity(main);
        // The points are added after a reply, so each round lays the window out again and waits
        // for exactly two points.
        pump(() -> {
            layout(main);
            return find(lc.getView(), R.id.point_container_fly, null) != null
                    && ((ViewGroup) find(lc.getView(), R.id.point_container_fly, null)).getChildCount() == 2;
        });
        ViewGroup points = (ViewGroup) find(lc.getView(), R.id.point_container_fly, null);
        // Point 1 shows the locked dialog; it is closed before point 0 is opened.
        click(point(points, 1));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("线索明天解锁", ((TextView) locked.findViewById(R.id.title_tv)).getText().toString());
        click(locked.findViewById(R.id.close_iv));
        click(point(points, 0));
        Dialog clue = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(clue.getWindow().getDecorView()).toString(), AppTestSupport.texts(clue.getWindow().getDecorView()).contains("福田区中心路上飘着奶油香的小店"));
        click(clue.findViewById(R.id.task_code_tv));
        Dialog code = ShadowDialog.getLatestDialog();
        // Opening the task code dismisses the clue dialog.
        assertFalse(clue.isShowing());
        String qr = decodeQr(code.findViewById(R.id.qrcode_iv));
        // The QR payload must carry the check command and the task record id tr1.
        assertTrue(qr, qr.contains("lc_task_memCheck") && qr.contains("tr1"));

        // Remembers the log length so that only requests made after the merchant's check are
        // scanned.
        int before = server.data().log.size();
        // Sends the check straight to the server as member 10009, as a merchant scan would.
        server.call(java.util.Map.of("cmd", "op_localCity_task_check", "memId", "10009", "taskDeRecId", "tr1"));
        login("10001");
        pump(() -> !code.isShowing());
        // A status of 1 on record tr1 marks the task as checked.
        assertEquals("1", LcSupport.s(LcSupport.row(server, "taskRecords", "tr1"), "sts"));
        boolean reloaded = false;
        // The page has reloaded if any later request in the log is sp_moduleData.
        for (int i = before; i < server.data().log.size(); i++) {
            if ("sp_moduleData".equals(LcSupport.s(server.data().log.get(i), "cmd"))) reloaded = true;
        }
        assertTrue(reloaded);

        // Each round taps point 0 and dismisses its dialog, so the next round reads a new dialog,
        // until the task text shows completion.
        pump(() -> {
            layout(main);
            ViewGroup again = (ViewGroup) find(lc.getView(), R.id.point_container_fly, null);
            if (again == null || again.getChildCount() < 2) return false;
            click(point(again, 0));
            Dialog done = ShadowDialog.getLatestDialog();
            boolean completed = "该任务已完成".contentEquals(((TextView) done.findViewById(R.id.task_code_tv)).getText());
            done.dismiss();
            return completed;
        });
    }

    /** The task point whose tag (its index in sr_details) is given. */
    private static View point(ViewGroup points, int index) {
        // Points are matched by their Integer tag, not by child position; a child with any other
        // tag never matches.
        for (int i = 0; i < points.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(points.getChildAt(i).getTag())) return points.getChildAt(i);
        }
        // Fails the test at once instead of returning null to the caller's click.
        throw new AssertionError("no point " + index);
    }
}
