/*
 * Drives the topic features end to end against the app's test server. The first test opens the
 * topic list from the 推荐 page and enters topic tp2. It then shares tp2 as a web link, posts a
 * picture share into it, and checks the newest and hottest orders of its shares. The second test
 * creates a topic in the chooser, carries it back to the send screen as an activity result, and
 * finds it again by search. Each step clicks a view, launches the Intent that the click started,
 * and settles before asserting, while server tables are read directly to confirm what was stored.
 */
package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.texts;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.community.adapter.AllTopicListAdapter;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.model.response.TopicResp;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.J;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * Runs before each test: the server is reached first, then member ME (10001) is stored in Hawk
     * under the member-id key, so every screen starts logged in.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        ShareJobsSupport.login(ShareJobsSupport.ME);
    }

    @Test
    public void topicListTopicPageAndPostingIntoTheTopic() {
        MainActivity main = ShareJobsSupport.main();
        // Page 0 of the community tab is RecommendFragment; the click only records the started
        // Intent, so launch(nextStarted(...)) is what opens the topic list.
        click(ShareJobsSupport.communityPage(main, 0).getView().findViewById(R.id.topic_iv));
        Activity list = launch(nextStarted(main));
        idleFor(200);
        settle();
        assertTrue(shows(list, "热门话题"));
        assertTrue(shows(list, "同城话题"));
        RecyclerView rv = ShareJobsSupport.list(list.getWindow().getDecorView(), R.id.recyclerView);
        // The hot-topic row holds its own nested RecyclerView; passing id 0 makes list treat that
        // view itself as the list and lay it out so its rows are bound.
        RecyclerView hot = ShareJobsSupport.list(ShareJobsSupport.row(rv, "热门话题").findViewById(R.id.hot_topic_rv), 0);
        AllTopicListAdapter topics = (AllTopicListAdapter) hot.getAdapter();
        // The position of tp2 is looked up by topic id because the server decides the order; if
        // tp2 is missing, at stays -1 and the click below fails.
        int at = -1;
        for (int i = 0; i < topics.getData().size(); i++) {
            if ("tp2".equals(topics.getData().get(i).getAct().getTopicId())) at = i;
        }
        click(hot.findViewHolderForAdapterPosition(at).itemView);
        Activity topic = launch(nextStarted(list));
        settle();
        assertTrue(shows(topic, "早餐打卡"));
        assertTrue(shows(topic, "周末早餐：煎饺配豆浆"));
        // the topic is shared out as a web link
        com.umeng.socialize.ShareAction.clearShareHistory();
        click(topic.findViewById(R.id.action_ib2));
        // action_ib2 opens a dialog whose share_plat_rv lists the platforms; the row whose text
        // contains 微信好友 is picked.
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.share_plat_rv), 0), "微信好友"));
        // The share starts one more screen, which has to be launched before the share is recorded;
        // waitUntil then polls for it.
        launch(nextStarted(topic));
        waitUntil(() -> com.umeng.socialize.ShareAction.getLastShare() != null);
        settle();
        assertEquals("早餐打卡", com.umeng.socialize.ShareAction.getLastShare().title);
        assertTrue(com.umeng.socialize.ShareAction.getLastShare().url.contains("topicId=tp2"));

        click(topic.findViewById(R.id.participate_in_btn));
        Activity send = launch(nextStarted(topic));
        settle();
        assertTrue(shows(send, "#早餐打卡"));
        // The first cell of the picture grid opens a dialog; pic_tv picks from the album, and the
        // picker's result listener is then handed one generated PNG as if the user had chosen it.
        click(ShareJobsSupport.list(send.getWindow().getDecorView(), R.id.share_pic_rv).getChildAt(0));
        click(ShareJobsSupport.inDialog(R.id.pic_tv));
        try {
            com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(ShareJobsSupport.pictures(1));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The suffix makes the text unique among shares that earlier runs left in the server data,
        // e.g. a nanoTime ending in 12345 gives 话题早餐12345.
        String text = "话题早餐" + System.nanoTime() % 100000;
        ((EditText) send.findViewById(R.id.share_text_et)).setText(text);
        click(send.findViewById(R.id.release_btn));
        // Release asks for confirmation first; the activity finishing is the sign that the post
        // went through.
        click(ShareJobsSupport.inDialog(R.id.positive_tv));
        waitUntil(send::isFinishing);
        JsonObject posted = ShareJobsSupport.shareWithText(text);
        assertEquals("tp2", J.s(posted.getAsJsonArray("topics").get(0).getAsJsonObject(), "topicId"));

        // newest first in the topic, and the hot order puts the most liked first
        topic.finish();
        // A fresh TopicActivity is opened straight from tp2's id, so it loads the share list again
        // and includes the new post.
        Activity again = launch(new Intent(list, cn.ee.zms.business.community.activities.TopicActivity.class).putExtra("topicId", "tp2"));
        settle();
        RecyclerView shares = ShareJobsSupport.list(again.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(texts(shares).indexOf(text) < texts(shares).indexOf("周末早餐：煎饺配豆浆"));

        // 最热: the liked older share comes first
        AppTestSupport.server().call(java.util.Map.of("cmd", "op_art_copyLike", "memId", "10005", "copyId", "c2", "likeSts", "1"));
        try {
            click(again.findViewById(R.id.action_ib));
            // The sort popup is only reachable through the activity's private mPop field.
            android.widget.PopupWindow pop = (android.widget.PopupWindow) field(again, "mPop");
            click(pop.getContentView().findViewById(R.id.hot_tv));
            // Choosing hot_tv starts an auto refresh; refreshed waits out its opening animation,
            // the reply and its closing animation before the list is read.
            ShareJobsSupport.refreshed();
            RecyclerView hot2 = ShareJobsSupport.list(again.getWindow().getDecorView(), R.id.recyclerView);
            assertTrue(texts(hot2).indexOf("周末早餐：煎饺配豆浆") < texts(hot2).indexOf(text));
        } finally {
            AppTestSupport.server().call(java.util.Map.of("cmd", "op_art_copyLike", "memId", "10005", "copyId", "c2", "likeSts", "0"));
        }
    }

    /**
     * Reads a field declared on the target's own class (getDeclaredField does not search
     * superclasses); any reflection failure becomes an AssertionError.
     */
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void createAndPickATopic() {
        MainActivity main = ShareJobsSupport.main();
        Activity send = SendShareJobsTest.openSendShare(main);
        click(send.findViewById(R.id.topic_lly));
        // The Intent is kept because returnResult needs it to deliver the chooser's result back to
        // the send screen.
        Intent toTopics = nextStarted(send);
        Activity choose = launch(toTopics);
        idleFor(200);
        settle();
        String name = "夜宵" + System.nanoTime() % 100000;
        click(choose.findViewById(R.id.custom_topic_lly));
        ((EditText) ShareJobsSupport.inDialog(R.id.content_et)).setText(name);
        click(ShareJobsSupport.inDialog(R.id.create_tv));
        settle();
        JsonObject created = null;
        for (JsonObject t : AppTestSupport.server().data().table("topics").all()) {
            if (name.equals(J.s(t, "keyWord"))) created = t;
        }
        assertNotNull(created);
        // action2_tv confirms the choice; returnResult then checks that the chooser finished and
        // passes its result code and data to the send screen.
        click(choose.findViewById(R.id.action2_tv));
        ShareJobsSupport.returnResult(send, toTopics, choose);
        assertTrue(shows(send, "#" + name));

        // found afterwards: the topic list of the chooser has it, and its search finds it
        click(send.findViewById(R.id.topic_lly));
        Activity again = launch(nextStarted(send));
        idleFor(200);
        settle();
        ((EditText) again.findViewById(R.id.base_search_et)).setText(name);
        RecyclerView rv = ShareJobsSupport.list(again.getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains(name));
    }
}
