package cn.ee.zms.user;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** Helpers of the user-centre tests: the main screen's user tab, screens opened from it, the server's records. */
final class UserJobsSupport {
    private UserJobsSupport() {
    }

    private static standin.server.StandInServer server;

    /** The stand-in's data (AppTestSupport.server() once: each call of it also resets the EventBus). */
    static Store data() {
        if (server == null) server = AppTestSupport.server();
        return server.data();
    }

    /** Logs in as the app stores it. */
    static void loginAs(String memId) {
        Hawk.put(Config.SPKey.MEMID, memId);
    }

    /** MainActivity on the user tab, its member loaded. */
    static MainActivity mainOnUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        return main;
    }

    static View userTab(MainActivity main) {
        return main.getFragment(MainActivity.TAB_USER).getView();
    }

    /** Launches the screen the activity started last and lets its lists load (autoRefresh runs after a delay). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        T activity = launch(intent);
        load();
        return activity;
    }

    static void load() {
        settle();
        idleFor(1000);
        settle();
    }

    /** Lets view animations run (a drawer slide): draws the window frame by frame while the clock moves on. */
    static void animate(Activity activity) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            AppTestSupport.layout(activity).draw(canvas);
        }
    }

    /** The shown row of the list that holds the text (after a layout pass of the activity). */
    static View rowWith(Activity activity, androidx.recyclerview.widget.RecyclerView list, String text) {
        AppTestSupport.layout(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String t : AppTestSupport.texts(row)) {
                if (t.contains(text)) return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppTestSupport.texts(list));
    }

    /** The shown view under root whose text is the text, or fails. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown texts of the view joined, to check order. */
    static String joined(View view) {
        return String.join("|", AppTestSupport.texts(view));
    }

    /** Text of the app's latest toast (ToastUtil puts it in a custom view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return String.valueOf(((TextView) toast.getView().findViewById(R.id.text)).getText());
    }

    /** Params of the latest request of the cmd the server received, or null. */
    static JsonObject lastRequest(String cmd) {
        Store s = data();
        synchronized (s) {
            for (int i = s.log.size() - 1; i >= 0; i--) {
                JsonObject e = s.log.get(i);
                if (cmd.equals(e.get("cmd").getAsString())) return e.getAsJsonObject("params");
            }
        }
        return null;
    }

    static int requests(String cmd) {
        Store s = data();
        int n = 0;
        synchronized (s) {
            for (JsonObject e : s.log) if (cmd.equals(e.get("cmd").getAsString())) n++;
        }
        return n;
    }

    static boolean follows(String a, String b) {
        Store s = data();
        synchronized (s) {
            return s.has("follows", a, b);
        }
    }
}
