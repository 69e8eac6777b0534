/*
 * Robolectric tests that reach cooking mode from a recipe detail screen and check its step pager,
 * its narration player and its portrait/landscape layout. setUp must run first: it starts the test
 * backend, sets a member id, calls destory on the shared MediaPlayerManager and installs two
 * ShadowMediaPlayer hooks before any activity exists. The first hook makes every audio source a
 * 3000 ms clip; the second records each created MediaPlayer in players. cookingFrom opens the
 * screen the way a user does, and player() reads the newest recorded player. The assertions
 * compare that player's state and data source with URLs built by voice().
 */
package cn.ee.zms.business.recipe;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.utils.MediaPlayerManager;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Cooking mode with its step pager, narration and landscape layout. */
@RunWith(RobolectricTestRunner.class)
public class CookingModeJobsTest {
    /**
     * Filled in creation order by the create listener; the last entry is the player the screen is
     * using now.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Base URL of the test backend, kept so expected voice URLs can be built from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = RecipeTestSupport.start().baseUrl();
        Hawk.put(Config.SPKey.MEMID, "10006");
        // Resets the process-wide player manager so player state from an earlier test does not
        // carry into this one.
        MediaPlayerManager.getInstance().destory();
        // the host decodes no audio: every source is a 3 s clip, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registered before any activity is built, so every player created during the test lands
        // in players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Opens the detail for artId, taps the cooking-mode icon and builds CookingModeActivity from
     * the intent the detail started. The loop waits for the pager adapter because the steps arrive
     * asynchronously, then settles so the first page's work finishes.
     */
    private ActivityController<CookingModeActivity> cookingFrom(String artId) {
        MainActivity main = RecipeTestSupport.main();
        RecipeDetailActivity detail = RecipeDetailJobsTest.open(main, artId);
        click(detail.findViewById(R.id.cooking_mode_gif_iv));
        Intent intent = nextStarted(detail);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait.
        ActivityController<CookingModeActivity> controller = Robolectric.buildActivity(CookingModeActivity.class, intent).setup();
        waitUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        settle();
        return controller;
    }

    private static String text(CookingModeActivity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /**
     * With an empty list this is get(-1) and throws IndexOutOfBoundsException, so call it only
     * after a player was created.
     */
    private ShadowMediaPlayer player() {
        return shadowOf(players.get(players.size() - 1));
    }

    /**
     * For example, "voice_p8_female.mp3" becomes base + "img/voice_p8_female.mp3".
     */
    private String voice(String name) {
        return base + "img/" + name;
    }

    @Test
    public void stepsWithNarrationPagerAndVoices() {
        CookingModeActivity cooking = cookingFrom("a5").get();
        assertEquals("烘焙协会会长", text(cooking, R.id.author_name_tv));
        // The title is the current step over the step count, zero-padded: step 1 of 2 reads
        // "01/02".
        assertEquals("01/02", text(cooking, R.id.title_tv));
        assertEquals("排骨焯水后沥干。", text(cooking, R.id.desc_tv));
        // narration starts with the female voice of the first step
        assertTrue(cooking.findViewById(R.id.voice_switch_tv).isSelected());
        assertEquals(DataSource.toDataSource(voice("voice_p8_female.mp3")), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        ((ViewPager) cooking.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Settling after the page change lets the title, the description and the voice follow the
        // new page.
        settle();
        assertEquals("02/02", text(cooking, R.id.title_tv));
        assertEquals("1：下排骨煎黄\n2：倒入糖醋汁收浓", text(cooking, R.id.desc_tv));
        assertEquals(DataSource.toDataSource(voice("voice_p9_female.mp3")), player().getDataSource());

        click(cooking.findViewById(R.id.voice_type_tv));
        settle();
        // The voice-type tap replays the current step, now step 2, in the male voice rather than
        // restarting step 1.
        assertEquals(DataSource.toDataSource(voice("voice_p9_male.mp3")), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        click(cooking.findViewById(R.id.voice_switch_tv));
        assertFalse(cooking.findViewById(R.id.voice_switch_tv).isSelected());
        // Turning narration off puts the player back in IDLE rather than releasing it.
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        click(cooking.findViewById(R.id.voice_switch_tv));
        settle();
        // Turning it back on replays the current step in the male voice that was last chosen.
        assertEquals(DataSource.toDataSource(voice("voice_p9_male.mp3")), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void landscapeShowsTheExpandToggleAndLeavingReleasesThePlayer() {
        ActivityController<CookingModeActivity> controller = cookingFrom("a5");
        CookingModeActivity cooking = controller.get();
        TextView desc = cooking.findViewById(R.id.desc_tv);
        // The expand toggle is hidden in portrait.
        assertEquals(View.GONE, cooking.findViewById(R.id.expand_rly).getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        // The later assertions keep using the same activity and desc view, so they rely on the
        // activity handling the change in place.
        controller.configurationChange(new Configuration(cooking.getResources().getConfiguration()));
        assertEquals(View.VISIBLE, cooking.findViewById(R.id.expand_rly).getVisibility());
        // In landscape the description is collapsed to one line until it is expanded.
        assertEquals(1, desc.getMaxLines());
        click(cooking.findViewById(R.id.expand_rly));
        assertEquals("收起", text(cooking, R.id.expand_tv));
        assertTrue(desc.getMaxLines() > 1);
        click(cooking.findViewById(R.id.expand_rly));
        assertEquals("展开", text(cooking, R.id.expand_tv));
        assertEquals(1, desc.getMaxLines());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(cooking.getResources().getConfiguration()));
        assertEquals(View.GONE, cooking.findViewById(R.id.expand_rly).getVisibility());
        // Back in portrait, the one-line limit is lifted and the toggle is hidden again.
        assertTrue(desc.getMaxLines() > 1);

        // The player is captured before teardown, so the state check after destroy targets the
        // player the screen used.
        MediaPlayer last = players.get(players.size() - 1);
        controller.pause().stop().destroy();
        // END means the player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void stepsWithoutSoundHideTheVoiceControlsAndABadSoundIsSkipped() {
        // a recipe whose steps have no narration: nothing plays
        CookingModeActivity plain = cookingFrom("a3").get();
        assertEquals("鲈鱼改刀，铺姜丝上锅蒸八分钟。", text(plain, R.id.desc_tv));
        assertEquals(View.GONE, plain.findViewById(R.id.voice_switch_tv).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.voice_type_tv).getVisibility());
        // No player is even created when no step has a sound.
        assertTrue(players.isEmpty());

        // a voice file that cannot be opened leaves the player reset and the screen usable
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice("voice_p8_female.mp3")), new IOException("no such audio"));
        CookingModeActivity cooking = cookingFrom("a5").get();
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        // No data source is left behind, so the player was reset after the failure.
        assertNull(player().getDataSource());
        ((ViewPager) cooking.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertEquals(DataSource.toDataSource(voice("voice_p9_female.mp3")), player().getDataSource());
        // The next step still plays, so one failed source does not block later ones.
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }
}
