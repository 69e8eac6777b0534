package cn.ee.zms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.ee.zms.net.Host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * Test and start support: one stand-in server for the JVM, the app pointed at it, and the host's part of
 * running screens (building the activity an Intent names, moving the main looper on while replies arrive).
 */
public final class AppTestSupport {
    private static StandInServer server;
    private static android.app.Application lastApp;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app's production host setting at it. The first call of each
     * test (each test has its own Application) also puts the server's data back to its seed and gives a fresh
     * EventBus, so each test starts from the same state whatever ran before it.
     */
    public static synchronized StandInServer server() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        boolean newTest = app != lastApp;
        lastApp = app;
        if (newTest) {
            resetEventBus();
        }
        if (server != null) {
            if (newTest) {
                server.data().reset();
            }
        } else {
            server = new StandInServer();
            try {
                Host.HOST_WWW = server.start();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network replies come back on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets queued replies land: waits a little for in-flight requests, running the looper. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on (CountDownTimer, postDelayed). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The Intent the activity started last, or fails. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        return intent;
    }

    /** Builds, creates and shows the activity the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From a started splash, the start chain's next two screens: the GIF, then the launch page it opens. */
    public static Activity launchPageAfter(Activity splash) {
        idleFor(200);
        Activity gif = launch(nextStarted(splash));
        settle();
        idleFor(3600);
        Activity launchPage = launch(nextStarted(gif));
        settle();
        return launchPage;
    }

    /** Lays the activity's window out at phone size, so lists make their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The texts of every shown TextView under the view, after a layout pass. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** True when some shown TextView of the activity's window holds the text. */
    public static boolean shows(Activity activity, String text) {
        for (String t : texts(layout(activity))) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A fresh default EventBus: subscribers of earlier tests' screens would otherwise take sticky events. */
    private static void resetEventBus() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view as a person would: after the previous tap has settled. ButterKnife's debouncing listener
     * ignores taps until a posted runnable re-enables it; its flag is static, so a test's last tap could
     * otherwise swallow the next test's first.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            field.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
