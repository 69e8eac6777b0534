/*
 * Drives the app's start-up chain in Robolectric, from the launcher splash through the agreement
 * dialog, the animated splash and the ad page to the main screen, against the server that setUp
 * obtains. Each step reads the intent the previous activity started, launches it, and moves the
 * looper clock with idleFor so the timed hand-offs fire. The tests cover accepting the agreement,
 * declining it, starting with it already accepted, and tapping the ad in its final second.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.launchPageAfter;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.ee.zms.activities.LaunchPageActivity;
import cn.ee.zms.activities.SplashActivity;
import cn.ee.zms.activities.SplashGifActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private Activity splash() {
        // The MAIN/LAUNCHER intent starts the splash as the home screen would, and setup() takes
        // it through create, start and resume, so the agreement dialog is already showing when
        // this returns.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void acceptingTheAgreementLeadsToTheMainScreenWithTheServersFeed() {
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        assertTrue(AppUtils.isAgreedAgreement());
        // The next screen is started after a short delay, so the clock moves 200 ms before the
        // started intent is read.
        idleFor(200);
        Intent toGif = nextStarted(splash);
        assertEquals(SplashGifActivity.class.getName(), toGif.getComponent().getClassName());
        Activity gif = launch(toGif);
        settle();
        // The animated splash hands on to the ad page only after about three and a half seconds of
        // clock.
        idleFor(3600);
        Intent toLaunchPage = nextStarted(gif);
        assertEquals(LaunchPageActivity.class.getName(), toLaunchPage.getComponent().getClassName());
        Activity launchPage = launch(toLaunchPage);
        settle();
        // Polls in one-second steps, at most ten, until the ad page finishes on its own countdown.
        for (int i = 0; i < 10 && !launchPage.isFinishing(); i++) {
            idleFor(1000);
        }
        MainActivity main = launch(nextStarted(launchPage));
        settle();
        // Main opens on the community tab and shows a post from the server's feed.
        assertEquals(MainActivity.TAB_COMMUNITY, main.getCurrentTab());
        assertTrue(shows(main, "小厨娘Lily"));
    }

    @Test
    public void decliningTheAgreementFinishesTheSplashAndSavesNothing() {
        Activity splash = splash();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.negative_tv).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppUtils.isAgreedAgreement());
        idleFor(500);
        // Even after queued delays have had time to run, a declined agreement starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAgreedLaunchSkipsTheDialog() {
        AppUtils.setAgreedAgreement(true);
        Activity splash = splash();
        // The stored agreement flag is read at start, so no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(200);
        assertEquals(SplashGifActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void theAdTappedInItsLastSecondOpensItsRecipeOverTheMainScreen() {
        AppUtils.setAgreedAgreement(true);
        Activity splash = splash();
        Activity launchPage = launchPageAfter(splash);
        TextView skip = launchPage.findViewById(R.id.skip_tv);
        // Waits up to 50 × 100 ms = 5 s for the skip label to count down to zero seconds, so the
        // tap below lands in the ad's final second.
        for (int i = 0; i < 50 && !"0s后跳过".contentEquals(skip.getText()); i++) {
            idleFor(100);
        }
        launchPage.findViewById(R.id.pic_iv).performClick();
        idleFor(1500);
        Intent detail = nextStarted(launchPage);
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("artId"));
        // Started intents come out in order: the recipe first, then the main screen behind it, and
        // nothing after.
        assertEquals(MainActivity.class.getName(), nextStarted(launchPage).getComponent().getClassName());
        assertNull(shadowOf(launchPage).getNextStartedActivity());
    }
}
