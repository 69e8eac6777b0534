/*
 * Exercises the user tab's lists and settings against the test server. It checks a member's
 * collected recipe, liked shares and browsing history, their orders, and which screens their rows
 * open. It also checks the settings links, the version label, the ambassador-only report entry,
 * feedback with its empty-text check, and an update check that offers a download only for a newer
 * version. Server state is set either through its cmd calls, wrapped by call, or by editing its
 * data store while holding the store's lock. Screens are reached by clicking a view and opening
 * the activity it started.
 */
package cn.ee.zms.user;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.user.UserJobsSupport.data;
import static cn.ee.zms.user.UserJobsSupport.lastToast;
import static cn.ee.zms.user.UserJobsSupport.loginAs;
import static cn.ee.zms.user.UserJobsSupport.mainOnUserTab;
import static cn.ee.zms.user.UserJobsSupport.openNext;
import static cn.ee.zms.user.UserJobsSupport.requests;
import static cn.ee.zms.user.UserJobsSupport.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.business.user.activity.BrowsingHistoryActivity;
import cn.ee.zms.business.user.activity.CollectionActivity;
import cn.ee.zms.business.user.activity.FeedbackActivity;
import cn.ee.zms.business.user.activity.MyFavoritesActivity;
import cn.ee.zms.business.user.activity.SettingsActivity;
import cn.ee.zms.config.Config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/** Collections, likes and history (75), settings with feedback and the update check (77). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndListsJobsTest {

    /**
     * Only reaches the server; each test logs in itself, and the feedback test relies on starting
     * out logged out.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Builds a cmd request: cmd and memId go in first, and kv is read as key/value pairs, so a
     * later pair with either key would overwrite them and a trailing unpaired key is dropped, e.g.
     * {"artId", "a3", "favSts"} sends only artId=a3.
     */
    private static void call(String cmd, String memId, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("cmd", cmd);
        p.put("memId", memId);
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        AppTestSupport.server().call(p);
    }

    /**
     * The settings page lies behind the user tab's drawer: menu_iv opens the drawer, settings_tv
     * starts SettingsActivity, and openNext returns that launched activity.
     */
    private static SettingsActivity settingsFromDrawer(MainActivity main) {
        click(userTab(main).findViewById(R.id.menu_iv));
        click(main.findViewById(R.id.settings_tv));
        return openNext(main, SettingsActivity.class);
    }

    @Test
    public void collectedRecipesLikedSharesAndHistoryNewestFirst() {
        // what the member did elsewhere in the app: collected a recipe, liked two shares
        call("op_mem_artFavorate", "10008", "artId", "a3", "favSts", "1");
        // c4 is liked before c2, so a newest-first list of likes must show c2 and then c4.
        call("op_art_copyLike", "10008", "copyId", "c4", "likeSts", "1");
        call("op_art_copyLike", "10008", "copyId", "c2", "likeSts", "1");
        // Login comes after the server calls so that the user tab loads the collection and likes
        // just made.
        loginAs("10008");
        MainActivity main = mainOnUserTab();

        click(userTab(main).findViewById(R.id.collection_rly));
        CollectionActivity collection = openNext(main, CollectionActivity.class);
        assertTrue(shows(collection, "清蒸鲈鱼"));
        RecyclerView recipes = collection.findViewById(R.id.recyclerView);
        click(UserJobsSupport.rowWith(collection, recipes, "清蒸鲈鱼"));
        Intent recipe = nextStarted(collection);
        assertEquals(RecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("a3", recipe.getStringExtra("artId"));

        // liked shares, newest like first
        click(userTab(main).findViewById(R.id.my_like_rly));
        MyFavoritesActivity likes = openNext(main, MyFavoritesActivity.class);
        RecyclerView shares = likes.findViewById(R.id.recyclerView);
        java.util.List<cn.ee.zms.model.response.MyFavoritesBean.CopiesBean> liked =
                ((cn.ee.zms.business.user.adapter.MyFavoritesListAdapter) shares.getAdapter()).getData();
        assertEquals("c2", liked.get(0).getCopyId());
        assertEquals("c4", liked.get(1).getCopyId());
        // rowAt brings position 1 on screen before taking its view; the two started Intents are
        // kept so the share details can be opened later in a chosen order.
        click(rowAt(likes, shares, 1));
        Intent baking = nextStarted(likes);
        assertEquals(ShareDetailActivity.class.getName(), baking.getComponent().getClassName());
        assertEquals("c4", baking.getStringExtra("copyId"));
        click(rowAt(likes, shares, 0));
        Intent breakfast = nextStarted(likes);

        // nothing read yet
        click(userTab(main).findViewById(R.id.history_rly));
        // No share detail has been opened yet, so the history page must show its empty message.
        assertTrue(shows(openNext(main, BrowsingHistoryActivity.class), "暂无浏览数据哦~"));

        // read the baking share, then the breakfast one: the history lists the breakfast first
        launch(baking);
        // The baking share (c4) is read first and the breakfast share (c2) second, so a
        // newest-first history puts c2 first.
        UserJobsSupport.load();
        launch(breakfast);
        UserJobsSupport.load();
        click(userTab(main).findViewById(R.id.history_rly));
        BrowsingHistoryActivity history = openNext(main, BrowsingHistoryActivity.class);
        RecyclerView read = history.findViewById(R.id.recyclerView);
        // Laying the activity out binds the history rows before their texts are joined and their
        // children clicked.
        AppTestSupport.layout(history);
        assertEquals(2, read.getAdapter().getItemCount());
        String order = UserJobsSupport.joined(read);
        // The joined text is the failure message; the >= 0 check makes sure the breakfast title is
        // present, since indexOf returning -1 would otherwise pass the comparison.
        assertTrue(order, order.indexOf("周末早餐：煎饺配豆浆") >= 0 && order.indexOf("周末早餐：煎饺配豆浆") < order.indexOf("协会周末烘焙课：戚风蛋糕"));
        click(read.getChildAt(0));
        assertEquals("c2", nextStarted(history).getStringExtra("copyId"));
        click(read.getChildAt(1));
        assertEquals("c4", nextStarted(history).getStringExtra("copyId"));
    }

    @Test
    public void settingsPagesAndVersionLabel() {
        // Member 10001 is not an ambassador, which is why the report entry is checked to be GONE
        // further down.
        loginAs("10001");
        MainActivity main = mainOnUserTab();
        SettingsActivity settings = settingsFromDrawer(main);
        assertEquals("V1.0.0", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());
        click(settings.findViewById(R.id.user_agreement_lly));
        Intent page = nextStarted(settings);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Config.Link.USER_AGREEMENT, page.getStringExtra("url"));
        click(settings.findViewById(R.id.user_privacy_lly));
        assertEquals(Config.Link.PRIVACY_POLICY, nextStarted(settings).getStringExtra("url"));
        // the college-ambassador report only for ambassadors
        assertEquals(View.GONE, settings.findViewById(R.id.college_ambassador_lly).getVisibility());

        // For member 10010 the entry is shown, and its report link ends with that member's id as
        // key.
        loginAs("10010");
        SettingsActivity ambassador = settingsFromDrawer(mainOnUserTab());
        View report = ambassador.findViewById(R.id.college_ambassador_lly);
        assertEquals(View.VISIBLE, report.getVisibility());
        click(report);
        Intent reportPage = nextStarted(ambassador);
        assertEquals(WebViewActivity.class.getName(), reportPage.getComponent().getClassName());
        assertTrue(reportPage.getStringExtra("url").endsWith("key=10010"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyTextRefused() {
        MainActivity loggedOut = mainOnUserTab();
        SettingsActivity guest = settingsFromDrawer(loggedOut);
        click(guest.findViewById(R.id.feedback_lly));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("10001");
        SettingsActivity settings = settingsFromDrawer(mainOnUserTab());
        click(settings.findViewById(R.id.feedback_lly));
        FeedbackActivity feedback = openNext(settings, FeedbackActivity.class);
        // The count of op_opinionAdd requests is taken first, so the check below proves that
        // whitespace-only text sent nothing.
        int sent = requests("op_opinionAdd");
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("   ");
        click(feedback.findViewById(R.id.feedback_submit_btn));
        settle();
        assertEquals("请填写反馈内容", lastToast());
        assertEquals(sent, requests("op_opinionAdd"));

        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("希望能按口味筛选菜谱");
        ((EditText) feedback.findViewById(R.id.feedback_contact_et)).setText("13800000001");
        // The counter shows the content length over the 500 limit: 希望能按口味筛选菜谱 is 10 characters,
        // giving 10/500.
        assertEquals("10/500", ((TextView) feedback.findViewById(R.id.feedback_count_tv)).getText().toString());
        click(feedback.findViewById(R.id.feedback_submit_btn));
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        JsonObject stored = null;
        // The store is read while holding its lock, the same way this class guards every direct
        // access to it.
        synchronized (data()) {
            for (JsonObject f : data().table("feedbacks").all()) {
                if ("希望能按口味筛选菜谱".equals(f.get("content").getAsString())) stored = f;
            }
        }
        assertNotNull(stored);
        assertEquals("10001", stored.get("memId").getAsString());
        assertEquals("13800000001", stored.get("contact").getAsString());
    }

    @Test
    public void updateCheckDownloadsANewerVersionOnly() {
        // version is the live appVersion config object, so changing it changes what the server
        // reports; the deep copy keeps the earlier values for the finally block.
        Store s = data();
        JsonObject version;
        synchronized (s) {
            version = s.constant("zms_config", "appVersion").getAsJsonObject();
        }
        JsonElement old = version.deepCopy();
        try {
            loginAs("10001");
            SettingsActivity settings = settingsFromDrawer(mainOnUserTab());
            // same version as installed
            click(settings.findViewById(R.id.check_version_lly));
            settle();
            assertEquals("当前已是最新版本", lastToast());
            // The dialog present before the newer version is published is remembered, so the next
            // check can insist on a new dialog.
            Dialog before = ShadowDialog.getLatestDialog();

            // the server publishes version 2 with an installable package
            byte[] apk = "PK-new-version".getBytes();
            // The package bytes are uploaded first so that apkUrl points to a file the app can
            // download.
            String apkUrl = uploadPackage(apk);
            synchronized (s) {
                version.addProperty("androidVersion", "2.0.0");
                version.addProperty("androidVersionCode", 2);
                version.addProperty("versionContent", "新增口味筛选");
                version.addProperty("apkUrl", apkUrl);
            }
            click(settings.findViewById(R.id.check_version_lly));
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A new dialog must appear only now that the server reports version 2.0.0.
            assertTrue(dialog != before && dialog.isShowing());
            assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本 V2.0.0"));
            assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("新增口味筛选"));
            // The update button is found by its exact text, since no id is used for it here.
            View update = findText(dialog.getWindow().getDecorView(), "立即更新");
            click(update);
            // The download runs asynchronously; the install Intent is started only after it ends.
            waitUntil(() -> org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity() != null);
            Intent install = nextStarted(settings);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file is named after the new version code, and its length must equal
            // the uploaded bytes.
            java.io.File file = new java.io.File(cn.ee.zms.widget.StorageUtil.getCacheDir(), "zms_2.apk");
            assertEquals(apk.length, file.length());
        } finally {
            synchronized (s) {
                // The four edited keys are put back from the copy even when an assertion fails, so
                // later tests see the installed version again.
                for (String k : new String[]{"androidVersion", "androidVersionCode", "versionContent", "apkUrl"}) {
                    version.add(k, old.getAsJsonObject().get(k));
                }
            }
        }
    }

    /** Puts a package on the stand-in through its upload cmd; returns its URL. */
    private static String uploadPackage(byte[] bytes) {
        // Sends the bytes as a multipart form field named file, posts it to tools_uploadFile, and
        // returns data[0].fileUrl from the JSON reply; the response is closed by the try block,
        // and an IOException becomes an AssertionError.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "zms-2.apk", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/vnd.android.package-archive"), bytes))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(AppTestSupport.server().baseUrl() + "SystemBs/io/bitPro.aspx?cmd=tools_uploadFile").post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            JsonObject o = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            return o.getAsJsonArray("data").get(0).getAsJsonObject().get("fileUrl").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A row only has a view holder while it is attached, so the list is scrolled to the position
     * and the activity laid out before the holder is looked up.
     */
    private static View rowAt(android.app.Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestSupport.layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given one exactly;
     * children are visited in order, the first match wins, and null means no match.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
