/*
 * Walks the app from a launcher intent to MainActivity inside Robolectric, using native graphics
 * so drawing produces real pixels. Each stage's next activity is read from the intent the previous
 * one started and is then launched. idleFor advances the clock past each screen's timers, so the
 * order and lengths of those waits follow the app's own start sequence. The run prints each screen
 * it reaches and saves a PNG of the main screen.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.ee.zms.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program in the Robolectric sandbox, its host here: runs the stand-in server, launches SplashActivity
 * as the launcher would, accepts the agreement, lets the splash and launch-page timers run and arrives at
 * MainActivity; prints what it reached and writes target/main-screen.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Prints the local server's base URL before the app starts talking to it.
        System.out.println("stand-in server: " + AppTestSupport.server().baseUrl());
        // Same action and category the launcher uses, so SplashActivity takes its normal start
        // path.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("reached " + splash.getClass().getSimpleName());
        // The latest dialog is the agreement the splash shows; its positive button accepts it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.positive_tv).performClick();
        // 200 ms lets the splash start its next activity after acceptance.
        idleFor(200);
        Activity gif = launch(nextStarted(splash));
        System.out.println("reached " + gif.getClass().getSimpleName());
        settle();
        // 3600 ms lets that screen's timer fire and start the launch page.
        idleFor(3600);
        Activity launchPage = launch(nextStarted(gif));
        System.out.println("reached " + launchPage.getClass().getSimpleName());
        settle();
        // Up to ten 1-second steps, stopping once the launch page finishes; at most 10 seconds.
        for (int i = 0; i < 10 && !launchPage.isFinishing(); i++) {
            idleFor(1000);
        }
        MainActivity main = launch(nextStarted(launchPage));
        settle();
        System.out.println("reached " + main.getClass().getSimpleName() + ", tab " + main.getCurrentTab());
        screenshot(main, new File("target/main-screen.png"));
    }

    /**
     * Measures and lays out the decor view at exactly 1080×1920, draws it into an ARGB_8888 bitmap
     * and writes it as PNG, creating the parent directories first; PNG is lossless, so the quality
     * of 100 has no effect.
     */
    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
