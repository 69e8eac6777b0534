package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.settle;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.MainActivity;
import cn.ee.zms.business.main.fragments.CommunityFragment;
import cn.ee.zms.config.Config;

import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;

/**
 * Helpers of the community/share job tests: the main screen as the start program reaches it, logged in the way
 * the app stores it, and the community tab's inner pages.
 */
final class ShareJobsSupport {
    static final String ME = "10001";

    private ShareJobsSupport() {
    }

    static void login(String memId) {
        Hawk.put(Config.SPKey.MEMID, memId);
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The centre publish button of the bottom bar (the 推荐 header has a share_tv too). */
    static View publishButton(MainActivity main) {
        return ((View) main.findViewById(cn.ee.zms.R.id.main_search_tab_lly).getParent()).findViewById(cn.ee.zms.R.id.share_tv);
    }

    /** The community tab's inner page (0 推荐, 1 同城, 2 关注). */
    static Fragment communityPage(MainActivity main, int index) {
        CommunityFragment community = (CommunityFragment) main.getFragment(MainActivity.TAB_COMMUNITY);
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(new String[]{"RecommendFragment", "LocalCityFragment", "FollowFragment"}[index])) {
                return f;
            }
        }
        throw new AssertionError("no community page " + index);
    }

    /** Lays the list out so its rows are bound, returns the number of adapter items. */
    static RecyclerView list(View root, int id) {
        RecyclerView rv = id == 0 ? (RecyclerView) root : root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row of a laid-out list whose texts contain the text. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            for (String t : cn.ee.zms.AppTestSupport.texts(child)) {
                if (t.contains(text)) return child;
            }
        }
        throw new AssertionError("no row with " + text + " in " + cn.ee.zms.AppTestSupport.texts(rv));
    }

    /** The view of the newest shown dialog that has it. */
    static View inDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i).findViewById(id);
        }
        throw new AssertionError("no dialog shows " + org.robolectric.RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Runs the screen an Intent names and hands its result back to the caller, as the system does. */
    static void returnResult(android.app.Activity caller, android.content.Intent started, android.app.Activity callee) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(callee);
        if (!callee.isFinishing()) throw new AssertionError(callee.getClass().getSimpleName() + " did not finish");
        org.robolectric.Shadows.shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Shares of the server's data whose text is the given one. */
    static com.google.gson.JsonObject shareWithText(String text) {
        for (com.google.gson.JsonObject c : cn.ee.zms.AppTestSupport.server().data().table("shares").all()) {
            if (text.equals(standin.server.J.s(c, "comment"))) return c;
        }
        return null;
    }

    /** Picture files as the picker hands them over. */
    static java.util.List<com.luck.picture.lib.entity.LocalMedia> pictures(int n) throws java.io.IOException {
        java.util.List<com.luck.picture.lib.entity.LocalMedia> out = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xffcc6600 + i);
            java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".png");
            try (java.io.FileOutputStream out2 = new java.io.FileOutputStream(f)) {
                bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out2);
            }
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(f.getAbsolutePath());
            out.add(m);
        }
        return out;
    }

    /** A share of the member made through the server's own cmd (the state an earlier post leaves). */
    static String postShare(String memId, String text) {
        com.google.gson.JsonElement r = cn.ee.zms.AppTestSupport.server().call(java.util.Map.of("cmd", "op_shareAdd",
                "memId", memId, "type", "image", "comment", text,
                "imageUrl", "[\"" + cn.ee.zms.AppTestSupport.server().baseUrl() + "img/copy_x.png\"]"));
        return r.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("copyId").getAsString();
    }

    /** From the 推荐 page's share entry to the latest feed, then into the share whose row shows the text. */
    static android.app.Activity openShareFromLatest(MainActivity main, String text) {
        cn.ee.zms.AppTestSupport.click(communityPage(main, 0).getView().findViewById(cn.ee.zms.R.id.share_iv));
        android.app.Activity latest = cn.ee.zms.AppTestSupport.launch(cn.ee.zms.AppTestSupport.nextStarted(main));
        settle();
        cn.ee.zms.AppTestSupport.click(row(list(latest.getWindow().getDecorView(), cn.ee.zms.R.id.recyclerView), text));
        android.app.Activity detail = cn.ee.zms.AppTestSupport.launch(cn.ee.zms.AppTestSupport.nextStarted(latest));
        settle();
        return detail;
    }

    /** Text of the newest toast (ToastUtil shows its text in a custom view). */
    static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        return String.valueOf(((android.widget.TextView) t.getView().findViewById(cn.ee.zms.R.id.text)).getText());
    }

    /** The fragment of the activity that is of the class and shows a view. */
    static <T extends androidx.fragment.app.Fragment> T fragment(android.app.Activity activity, Class<T> cls) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Lets a SmartRefreshLayout autoRefresh run: its opening animation (the request goes out when it ends),
     * the reply, and the closing animation.
     */
    static void refreshed() {
        cn.ee.zms.AppTestSupport.idleFor(600);
        settle();
        cn.ee.zms.AppTestSupport.idleFor(600);
    }

    static View find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        return v;
    }
}
