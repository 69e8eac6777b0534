/*
 * Drives the main screen end to end against the server from AppTestSupport. It checks the
 * recommended feed on the community tab, the location-dependent landing page and popup, the task
 * hint, and scrolling back up when a tab is tapped. Each test builds MainActivity through mainAs
 * and finds rows through HomeJobsSupport.row. It taps them and then polls with waitUntil or
 * idleFor until the asynchronous replies reach the views, and only then reads the server's Store
 * for the recorded effect. Tests that edit shared server data (the home module, the popup window
 * constant, the fly texts) put the saved values back in finally blocks.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.HomeJobsSupport.communityPage;
import static cn.ee.zms.HomeJobsSupport.mainAs;
import static cn.ee.zms.HomeJobsSupport.row;
import static cn.ee.zms.HomeJobsSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.business.community.adapter.RecommendListNewAdapter;
import cn.ee.zms.business.community.activities.TopicActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.RecommendBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/**
 * The 推荐 feed, the home popup and task hint, landing on 同城, tapping a tab to scroll up.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeJobsTest {
    /**
     * Member id every test logs in as; the follow check skips rows authored by this member, so the
     * follow button belongs to someone else.
     */
    private static final String ME = "10007";

    /**
     * Data store of the shared server, fetched again before each test. Tests read it to confirm
     * likes, favourites and follows, and edit it to switch what the server answers.
     */
    private Store data;

    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
    }

    /**
     * Adapter position of the first data row of the given type, optionally skipping rows whose
     * memId equals notMemId. The data index is shifted by getHeaderLayoutCount because
     * RecyclerView positions count header views: with one header, data index 3 is position 4.
     * Fails the test when no row matches.
     */
    private static int indexOf(RecommendListNewAdapter adapter, String type, String notMemId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecommendBean.BoardsBean.BodyBean b = adapter.getData().get(i);
            if (type.equals(b.getType()) && (notMemId == null || !notMemId.equals(b.getMemId()))) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    @Test
    public void homeFeedLikesCollectsFollowsAndOpensARecipe() {
        MainActivity main = mainAs(ME);
        RecyclerView rv = communityPage(main, 0).getView().findViewById(R.id.recyclerView);
        RecommendListNewAdapter adapter = (RecommendListNewAdapter) rv.getAdapter();
        int v001 = indexOf(adapter, "v001", null);
        // getItem takes a data index, so the header count is taken off again; the row's first
        // object id is the recipe that the like, favourite and row tap all act on.
        String artId = adapter.getItem(v001 - adapter.getHeaderLayoutCount()).getObjs().get(0).getId();

        // The row is looked up again on every call rather than kept, so each check reads whichever
        // view currently shows that position.
        click(row(main, rv, v001).findViewById(R.id.like_iv));
        // The icon's selected state flips only once the reply has been handled; waitUntil polls
        // for it, and only then is the store checked for the like record.
        waitUntil(() -> row(main, rv, v001).findViewById(R.id.like_iv).isSelected());
        assertTrue(data.has("artLikes", ME, artId));
        click(row(main, rv, v001).findViewById(R.id.collect_iv));
        waitUntil(() -> row(main, rv, v001).findViewById(R.id.collect_iv).isSelected());
        assertTrue(data.has("artFavs", ME, artId));

        // A v007 row by someone other than ME, so its follow button can act; the author's id is
        // what the follow record and the profile intent must carry.
        int v007 = indexOf(adapter, "v007", ME);
        String author = adapter.getItem(v007 - adapter.getHeaderLayoutCount()).getMemId();
        click(row(main, rv, v007).findViewById(R.id.follow_tv));
        // The label reads 已关注 once the follow has gone through.
        waitUntil(() -> "已关注".equals(text(row(main, rv, v007), R.id.follow_tv)));
        assertTrue(data.has("follows", ME, author));

        click(row(main, rv, v007).findViewById(R.id.avatar_iv));
        Intent toAuthor = nextStarted(main);
        assertEquals(SocialActivity.class.getName(), toAuthor.getComponent().getClassName());
        // The avatar opens SocialActivity with tarMemId set to the row's author.
        assertEquals(author, toAuthor.getStringExtra("tarMemId"));

        // Tapping the row itself, not one of its buttons, opens RecipeDetailActivity for the same
        // artId.
        click(row(main, rv, v001));
        Intent toRecipe = nextStarted(main);
        assertEquals(RecipeDetailActivity.class.getName(), toRecipe.getComponent().getClassName());
        assertEquals(artId, toRecipe.getStringExtra("artId"));

        // second taps undo, on the server and in the row
        click(row(main, rv, v001).findViewById(R.id.like_iv));
        // Each wait now looks for the cleared state, and the store must no longer hold the
        // matching record.
        waitUntil(() -> !row(main, rv, v001).findViewById(R.id.like_iv).isSelected());
        assertFalse(data.has("artLikes", ME, artId));
        click(row(main, rv, v001).findViewById(R.id.collect_iv));
        waitUntil(() -> !row(main, rv, v001).findViewById(R.id.collect_iv).isSelected());
        assertFalse(data.has("artFavs", ME, artId));
        click(row(main, rv, v007).findViewById(R.id.follow_tv));
        // The follow label returns to +关注 once the unfollow has gone through.
        waitUntil(() -> "+关注".equals(text(row(main, rv, v007), R.id.follow_tv)));
        assertFalse(data.has("follows", ME, author));
    }

    @Test
    public void feedLoadsMoreRefreshesAndShowsItsCacheWhenTheServerFails() {
        MainActivity main = mainAs(ME);
        RecyclerView rv = communityPage(main, 0).getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = communityPage(main, 0).getView().findViewById(R.id.refreshLayout);
        RecommendListNewAdapter adapter = (RecommendListNewAdapter) rv.getAdapter();
        // Number of board entries on the first page. Load-more appends published recipes after
        // them, and a refresh must bring the list back to exactly this count.
        int boards = adapter.getData().size();

        refresh.autoLoadMore();
        // idleFor lets the layout's delayed callbacks run before polling for the longer list.
        idleFor(1000);
        waitUntil(() -> adapter.getData().size() > boards);
        int recipes = data.publishedRecipes().size();
        // Load-more appends every published recipe in the server data, each typed art. The size is
        // therefore boards plus that count, the last row is an art row, and the logged request
        // asked for page 1.
        assertEquals(boards + recipes, adapter.getData().size());
        assertEquals("art", adapter.getData().get(adapter.getData().size() - 1).getType());
        assertEquals("1", lastParams("get_index_newArtRandom").get("page").getAsString());

        idleFor(1000);
        // The refresh drops the appended recipes and reloads only the boards.
        refresh.autoRefresh();
        idleFor(1000);
        waitUntil(() -> adapter.getData().size() == boards);

        // the feed was cached; with the module gone from the server the cached boards still show
        JsonObject module = data.table("moduleData").remove("APP-homeConfig-2.0");
        // The module is put back in finally, so a failed assertion can't leave later tests without
        // the home module.
        try {
            // A second main screen loads while the server has no home module. What it shows must
            // come from the cache, matching the first load's count and its types row by row.
            MainActivity again = mainAs(ME);
            RecyclerView rv2 = communityPage(again, 0).getView().findViewById(R.id.recyclerView);
            List<RecommendBean.BoardsBean.BodyBean> cached = ((RecommendListNewAdapter) rv2.getAdapter()).getData();
            assertEquals(boards, cached.size());
            for (int i = 0; i < boards; i++) {
                assertEquals(adapter.getData().get(i).getType(), cached.get(i).getType());
            }
        } finally {
            data.table("moduleData").put(module);
        }
    }

    @Test
    public void feedRowsFollowTheirOwnRules() {
        MainActivity main = mainAs(ME);
        RecyclerView rv = communityPage(main, 0).getView().findViewById(R.id.recyclerView);
        RecommendListNewAdapter adapter = (RecommendListNewAdapter) rv.getAdapter();

        // 换一张 moves the poster on; the row opens the poster shown
        int v013 = indexOf(adapter, "v013", null);
        // getItem(v013 - 1) reads the data row, taking off one header row; posters are the row's
        // objects in order.
        List<RecommendBean.BoardsBean.BodyBean.ObjsBean> posters = adapter.getItem(v013 - 1).getObjs();
        click(row(main, rv, v013).findViewById(R.id.change_tv));
        // One tap on change_tv moves the adapter's current poster from index 0 to 1, so the row
        // tap must open the second poster's artId.
        assertEquals(1, adapter.getCurrentPosterIndex());
        click(row(main, rv, v013));
        assertEquals(posters.get(1).getId(), nextStarted(main).getStringExtra("artId"));

        // a topic picked in the theme row is the one the row opens
        int theme = indexOf(adapter, "theme_v01", null);
        List<RecommendBean.BoardsBean.BodyBean.ObjsBean> topics = adapter.getItem(theme - 1).getObjs();
        // Tapping the second topic slot shows that topic's title in the row, and the row tap then
        // opens TopicActivity with that topic's id.
        click(row(main, rv, theme).findViewById(R.id.topic2_sly));
        assertEquals(topics.get(1).getTitle(),
                ((TextView) row(main, rv, theme).findViewById(R.id.topic_name_tv)).getText().toString());
        click(row(main, rv, theme));
        Intent toTopic = nextStarted(main);
        assertEquals(TopicActivity.class.getName(), toTopic.getComponent().getClassName());
        assertEquals(topics.get(1).getId(), toTopic.getStringExtra("topicId"));

        // logged out, a like asks for login and changes nothing
        Hawk.delete(Config.SPKey.MEMID);
        int v001 = indexOf(adapter, "v001", null);
        String artId = adapter.getItem(v001 - 1).getObjs().get(0).getId();
        // Like count as a string before the tap; a logged-out like must leave it unchanged.
        String likes = data.table("recipes").get(artId).get("likeCount").getAsString();
        click(row(main, rv, v001).findViewById(R.id.like_iv));
        // Without a stored memId the like opens LoginActivity; settle lets pending work finish
        // before the count is read again.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        settle();
        assertEquals(likes, data.table("recipes").get(artId).get("likeCount").getAsString());
    }


    /** Location on and granted, the stand-in reporting the province; the popup's delays set to 0 for the test. */
    private JsonObject locatedIn(String province) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location and turns the location manager and its GPS provider on, so the
        // app's permission and location-switch checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location client then reports this fixed location: the city is 贵阳市 when the province
        // starts with 贵州, and 深圳市 otherwise.
        AMapLocation here = new AMapLocation("gps");
        here.setProvince(province);
        here.setCity(province.startsWith("贵州") ? "贵阳市" : "深圳市");
        AMapLocationClient.setCurrentLocation(here);
        // The live index_delayWindow object is edited in place; a deep copy is taken first and
        // returned, so restoreWindow can restore the original values.
        JsonObject window = data.constant("zms_config", "index_delayWindow").getAsJsonObject();
        JsonObject saved = window.deepCopy();
        window.addProperty("delaySec", "0");
        window.addProperty("lc_delaySec", "0");
        return saved;
    }

    /**
     * Clears the fixed location and copies each saved key back into the live window object. This
     * undoes delaySec and lc_delaySec, and any switch such as sts or lc_sts that was changed
     * during the test.
     */
    private void restoreWindow(JsonObject saved) {
        AMapLocationClient.setCurrentLocation(null);
        JsonObject window = data.constant("zms_config", "index_delayWindow").getAsJsonObject();
        for (String k : saved.keySet()) window.add(k, saved.get(k));
    }

    private static Dialog popup() {
        // The close_iv check tells the home popup apart from other dialogs such as permission
        // prompts; the dialog that passes is returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_iv) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void locatedInGuizhouTheHomeLandsOn同城AndItsPopupLeadsToTheMerchant() {
        JsonObject saved = locatedIn("贵州省");
        try {
            MainActivity main = mainAs(ME);
            ViewPager pager = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager);
            // In 贵州 the community pager moves to page 1 (同城) by itself once the location has been
            // handled.
            waitUntil(() -> pager.getCurrentItem() == 1);
            Dialog dialog = popup();
            // Tapping the popup image closes the dialog and opens MerchantActivity for the popup's
            // merchant.
            click(dialog.findViewById(R.id.image));
            assertFalse(dialog.isShowing());
            Intent toMerchant = nextStarted(main);
            assertEquals(MerchantActivity.class.getName(), toMerchant.getComponent().getClassName());
            assertEquals(POPUP_MERCHANT_ID, toMerchant.getStringExtra("merchantId"));
        } finally {
            restoreWindow(saved);
        }
    }

    /**
     * Merchant id the test expects the 同城 popup to open.
     */
    private static final String POPUP_MERCHANT_ID = "m1";

    @Test
    public void popupAndTaskHintFollowTheServersSwitches() {
        JsonObject saved = locatedIn("广东省");
        try {
            // elsewhere: the 推荐 page stays and the national popup leads to the points mall
            MainActivity main = mainAs(ME);
            ViewPager pager = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager);
            Dialog dialog = popup();
            // Outside 贵州 the pager stays on page 0 (推荐), and the popup image opens the points
            // mall.
            assertEquals(0, pager.getCurrentItem());
            click(dialog.findViewById(R.id.image));
            assertEquals(PointsMallActivity.class.getName(), nextStarted(main).getComponent().getClassName());

            // the task hint cycles the fly texts (a pause of 120 s between rounds); its icon opens the points mall
            View community = main.getFragment(MainActivity.TAB_COMMUNITY).getView();
            assertEquals(View.VISIBLE, community.findViewById(R.id.task_center_lly).getVisibility());
            List<String> seen = new java.util.ArrayList<>();
            // Forty samples 5 s apart span 200 s, more than one round of fly texts plus the 120 s
            // pause. Each text seen while the hint is visible is kept once, in the order first
            // seen.
            for (int i = 0; i < 40; i++) {
                if (community.findViewById(R.id.task_center_text_lly).getVisibility() == View.VISIBLE) {
                    String t = text(community, R.id.text_tv);
                    if (!seen.contains(t)) seen.add(t);
                }
                idleFor(5000);
            }
            assertEquals(java.util.Arrays.asList("签到领积分", "分享菜谱得积分", "邀请好友助力"), seen);
            // The hint's icon opens the points mall.
            click(community.findViewById(R.id.task_center_iv));
            assertEquals(PointsMallActivity.class.getName(), nextStarted(main).getComponent().getClassName());

            // in Guizhou with the 同城 popup switched off, the national one shows
            data.constant("zms_config", "index_delayWindow").getAsJsonObject().addProperty("lc_sts", "0");
            // A 贵州 location with only lc_sts switched off: the new main screen falls back to the
            // national popup, whose image opens the points mall.
            AMapLocation gz = new AMapLocation("gps");
            gz.setProvince("贵州省");
            AMapLocationClient.setCurrentLocation(gz);
            MainActivity again = mainAs(ME);
            click(popup().findViewById(R.id.image));
            assertEquals(PointsMallActivity.class.getName(), nextStarted(again).getComponent().getClassName());

            // both switched off: no popup; and an empty fly-text list: no task hint
            data.constant("zms_config", "index_delayWindow").getAsJsonObject().addProperty("sts", "0");
            // With sts now off too, the fly-text constant's value is swapped for an empty array
            // and put back in the inner finally.
            JsonObject fly = data.table("constants").get("zms_config|APP-home-flyText");
            com.google.gson.JsonElement texts = fly.get("value");
            fly.add("value", new com.google.gson.JsonArray());
            try {
                // ShadowDialog.reset forgets earlier dialogs, so getLatestDialog stays null unless
                // this main screen opens one.
                ShadowDialog.reset();
                MainActivity third = mainAs(ME);
                // idleFor and settle give any delayed popup time to appear before asserting that
                // none did.
                idleFor(1000);
                settle();
                assertEquals(null, ShadowDialog.getLatestDialog());
                assertEquals(View.GONE, third.getFragment(MainActivity.TAB_COMMUNITY).getView()
                        .findViewById(R.id.task_center_lly).getVisibility());
            } finally {
                fly.add("value", texts);
            }
        } finally {
            restoreWindow(saved);
        }
    }

    @Test
    public void withoutPermissionOrLocationTheHomeAsksFirst() {
        JsonObject saved = locatedIn("贵州省");
        Application app = RuntimeEnvironment.getApplication();
        // locatedIn granted fine location, so it is denied again here; the home then asks with the
        // 权限申请 dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            // not granted: the app asks; declining gets the national popup and stays on 推荐
            MainActivity main = mainAs(ME);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("权限申请", text(ask.getWindow().getDecorView(), R.id.title_tv));
            // Declining the request keeps the pager on 推荐 and shows the national popup.
            click(ask.findViewById(R.id.negative_tv));
            click(popup().findViewById(R.id.image));
            assertEquals(PointsMallActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            ViewPager pager = main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager);
            assertEquals(0, pager.getCurrentItem());

            // location switched off: the app offers the system settings
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // With both GPS and network providers off, the new main screen shows 打开系统定位开关, and its
            // positive button starts ACTION_LOCATION_SOURCE_SETTINGS.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            MainActivity again = mainAs(ME);
            Dialog off = ShadowDialog.getLatestDialog();
            assertEquals("打开系统定位开关", text(off.getWindow().getDecorView(), R.id.title_tv));
            click(off.findViewById(R.id.positive_tv));
            assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(again).getAction());
        } finally {
            restoreWindow(saved);
        }
    }


    @Test
    public void tappingTheCurrentTabScrollsItsListToTheTop() {
        MainActivity main = mainAs(ME);
        RecyclerView rv = communityPage(main, 0).getView().findViewById(R.id.recyclerView);
        View shortcut = communityPage(main, 0).getView().findViewById(R.id.share_iv);
        assertFalse(shortcut.isShown()); // the header's shortcuts show; the floating bar's only once scrolled
        int last = rv.getAdapter().getItemCount() - 1;
        // Asking for the last position scrolls the list to its end, which brings the floating
        // bar's shortcut into view.
        row(main, rv, last);
        assertTrue(shortcut.isShown());
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        // Clicking tab_rv while this page is current scrolls the list back to position 0; layout
        // applies the scroll before the check.
        click(main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.tab_rv));
        layout(main);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    /**
     * Params of the newest logged server call whose cmd matches. The scan runs from the end of the
     * store's log while holding the store's monitor, and fails the test when no such call was
     * logged.
     */
    private JsonObject lastParams(String cmd) {
        synchronized (data) {
            for (int i = data.log.size() - 1; i >= 0; i--) {
                if (cmd.equals(data.log.get(i).get("cmd").getAsString())) {
                    return data.log.get(i).getAsJsonObject("params");
                }
            }
        }
        throw new AssertionError("no " + cmd);
    }
}
