package cn.ee.zms.business.recipe;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Helpers for the recipe job tests: the app's custom toast, the last dialog, the picture picker's result
 * and what the stand-in server received.
 */
final class RecipeTestSupport {
    private static StandInServer server;

    private RecipeTestSupport() {
    }

    /** For @Before: the stand-in server (AppTestSupport.server() also resets EventBus, so it is called once). */
    static StandInServer start() {
        server = AppTestSupport.server();
        return server;
    }

    static StandInServer server() {
        return server;
    }

    static Store data() {
        return server.data();
    }

    /** Text of the last toast (ToastUtil shows its text in a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        return String.valueOf(((TextView) t.getView().findViewById(R.id.text)).getText());
    }

    /** MainActivity as the start program reaches it, with what it started on the way cleared. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The publish button of MainActivity's bottom bar (the feed header has a view with the same id). */
    static View publishButton(MainActivity main) {
        return ((View) main.findViewById(R.id.main_community_tab_lly).getParent()).findViewById(R.id.share_tv);
    }

    /** Taps a view of the dialog shown last that has it. */
    static void clickInDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no shown dialog has view " + id);
    }

    /** Opens the picture picker through the entry view (and the album choice when a dialog asks). */
    static void openAlbum(View entry, boolean throughDialog) {
        try { // PictureSelector ignores an open within 800 ms of the last one
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PictureSelectionConfig.listener = null;
        click(entry);
        if (throughDialog) clickInDialog(R.id.action2_tv);
        if (PictureSelectionConfig.listener == null) throw new AssertionError("the picker was not opened");
    }

    /** Gives the picker's result: small picture files in the cache dir, as chosen in the album. */
    static void pick(String... names) throws IOException {
        List<LocalMedia> result = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            result.add(m);
        }
        PictureSelectionConfig.listener.onResult(result);
    }

    /** Like waitUntil, moving the looper's clock on too (pull-to-refresh and other delayed work). */
    static void waitTicking(BooleanSupplier condition) {
        waitUntil(() -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /** How many requests with this cmd the server has answered. */
    static int sent(String cmd) {
        synchronized (data()) {
            int n = 0;
            for (JsonObject e : data().log) if (cmd.equals(e.get("cmd").getAsString())) n++;
            return n;
        }
    }

    /** The parameters of the last request with this cmd. */
    static JsonObject lastSent(String cmd) {
        synchronized (data()) {
            List<JsonObject> log = data().log;
            for (int i = log.size() - 1; i >= 0; i--) {
                if (cmd.equals(log.get(i).get("cmd").getAsString())) return log.get(i).getAsJsonObject("params");
            }
            return null;
        }
    }

    /** Runs the looper until the server has answered n more requests with this cmd than before. */
    static void waitSent(String cmd, int before, int more) {
        waitUntil(() -> sent(cmd) >= before + more);
    }

    static boolean has(String rel, String a, String b) {
        synchronized (data()) {
            return data().has(rel, a, b);
        }
    }

    static JsonObject row(String table, String id) {
        synchronized (data()) {
            return data().table(table).get(id);
        }
    }
}
