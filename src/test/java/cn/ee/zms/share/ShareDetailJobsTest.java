/*
 * Covers reading and acting on a share's detail screen, which each test reaches from the latest
 * feed with ShareJobsSupport.openShareFromLatest, logged in as a given member. The actions are
 * liking, commenting, viewing likers, tipping, deleting, sharing out and liking from the
 * local-city list. Each result is checked on screen and in the test server's Store: the shares
 * table, the copyLikes relation, the copyComments table and member scores. Seed shares are
 * referred to by id (c1, c2, c3, c5), and tests put changed counts and scores back at their end.
 */
package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.texts;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.CacheArticleBean;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.J;
import standin.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailJobsTest {
    /**
     * Text of seed share c1, used to find its row in the latest feed. C2_TEXT plays the same role
     * for c2.
     */
    static final String C1_TEXT = "照着红烧肉菜谱做了一锅，全家都说好吃";
    static final String C2_TEXT = "周末早餐：煎饺配豆浆";

    /**
     * The server's Store, read directly to see what each request changed.
     */
    private Store data;

    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
        ShareJobsSupport.login("10006");
    }

    private static RecyclerView comments(Activity detail) {
        return ShareJobsSupport.list(detail.getWindow().getDecorView(), R.id.recyclerView);
    }

    @Test
    public void readAShare() {
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C1_TEXT);
        assertTrue(shows(detail, C1_TEXT));
        assertTrue(shows(detail, "#家常菜"));
        assertTrue(shows(detail, "深圳市南山区"));
        assertEquals("红烧肉", ((TextView) detail.findViewById(R.id.menu_name_tv)).getText().toString());
        assertTrue(shows(detail, "小厨娘Lily"));
        assertTrue(texts(comments(detail)).contains("看着就香！"));
        // Opening a detail puts that share at index 0 of the reading history.
        List<CacheArticleBean> history = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
        assertEquals("c1", history.get(0).getCopyId());

        // a video share plays in place
        Activity video = launch(new android.content.Intent(detail, detail.getClass()).putExtra("copyId", "c5"));
        settle();
        // A layout pass runs before the player's visibility is checked.
        AppTestSupport.layout(video);
        assertTrue(video.findViewById(R.id.video_player).isShown());
    }

    @Test
    public void likeAShareAndTakeTheLikeBack() {
        ShareJobsSupport.login("10007");
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C2_TEXT);
        // The like count before the first tap. The two taps move it to before+1 and back to
        // before.
        int before = J.i(data.table("shares").get("c2"), "likeCount");
        click(detail.findViewById(R.id.like_lly));
        settle();
        // The like is stored as a pair of member id and share id.
        assertTrue(data.has("copyLikes", "10007", "c2"));
        assertEquals(before + 1, J.i(data.table("shares").get("c2"), "likeCount"));
        assertEquals(String.valueOf(before + 1), ((TextView) detail.findViewById(R.id.like_count_tv)).getText().toString());
        assertTrue(detail.findViewById(R.id.like_iv).isSelected());
        click(detail.findViewById(R.id.like_lly));
        settle();
        assertFalse(data.has("copyLikes", "10007", "c2"));
        assertEquals(before, J.i(data.table("shares").get("c2"), "likeCount"));
        assertEquals(String.valueOf(before), ((TextView) detail.findViewById(R.id.like_count_tv)).getText().toString());
    }

    @Test
    public void commentReplyAndDeleteMyComment() {
        ShareJobsSupport.login("10007");
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C1_TEXT);
        EditText et = detail.findViewById(R.id.comment_et);
        // Request count before submitting. An empty submit must leave it unchanged.
        int requests = data.log.size();
        // comment_tv opens the comment input.
        click(detail.findViewById(R.id.comment_tv));
        click(detail.findViewById(R.id.submit_comment_tv)); // empty: nothing is sent
        assertEquals(requests, data.log.size());

        String text = "跟着做成功了" + System.nanoTime() % 100000;
        et.setText(text);
        click(detail.findViewById(R.id.submit_comment_tv));
        settle();
        JsonObject mine = comment(text);
        assertEquals("10007", J.s(mine, "memId"));
        assertTrue(texts(comments(detail)).stream().anyMatch(t -> t.contains(text)));

        // reply to 老饕阿明's comment
        click(ShareJobsSupport.row(comments(detail), "看着就香！"));
        assertEquals("回复 老饕阿明", String.valueOf(et.getHint()));
        String reply = "同感" + System.nanoTime() % 100000;
        et.setText(reply);
        click(detail.findViewById(R.id.submit_comment_tv));
        settle();
        JsonObject r = comment(reply);
        // The reply carries the target comment cc1 and that comment author's id and nickname.
        assertEquals("cc1", J.s(r, "replyCommentId"));
        assertEquals("10002", J.s(r, "replyMemId"));
        assertEquals("老饕阿明", J.s(r, "replyNickName"));

        // delete my first comment, right after posting it
        click(ShareJobsSupport.row(comments(detail), text).findViewById(R.id.delete_tv));
        settle();
        assertNull(comment(text));
        assertTrue(texts(comments(detail)).stream().noneMatch(t -> t.contains(text)));
        // The reply is removed directly in the Store, and c1's commentCount is lowered by one to
        // match. The first comment was already deleted through the UI.
        data.table("copyComments").remove(J.s(r, "commentId"));
        J.inc(data.table("shares").get("c1"), "commentCount", -1);
    }

    private JsonObject comment(String text) {
        // Linear scan by exact comment text. It returns the first match or null, which tests use
        // to confirm a deletion.
        for (JsonObject c : data.table("copyComments").all()) if (text.equals(J.s(c, "comment"))) return c;
        return null;
    }

    @Test
    public void whoLikedAShare() {
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C1_TEXT);
        // like_count_tv2 opens a dialog listing who liked the share. idleFor and refreshed give
        // the list time to load.
        click(detail.findViewById(R.id.like_count_tv2));
        AppTestSupport.idleFor(400);
        ShareJobsSupport.refreshed();
        RecyclerView people = ShareJobsSupport.list((View) ShareJobsSupport.inDialog(R.id.like_people_rv), 0);
        List<String> names = texts(people);
        // The list is passed as the failure message, so a failing run shows every name found.
        assertTrue(names.toString(), names.contains("老饕阿明"));
        assertTrue(names.contains("新手小白"));
    }

    @Test
    public void tipPointsToTheAuthor() {
        ShareJobsSupport.login("10007");
        JsonObject reader = data.member("10007"), author = data.member("10002");
        // With 30 points, a 20-point tip leaves 10, and a second 20-point tip then exceeds the
        // balance.
        reader.addProperty("score", "30");
        int authorBefore = J.i(author, "score");
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C2_TEXT);
        click(detail.findViewById(R.id.reward_iv));
        settle();
        RecyclerView options = ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.recyclerView), 0);
        click(ShareJobsSupport.row(options, "20"));
        // Choosing the 20 option relabels the button with that amount.
        assertEquals("打赏20积分", ((TextView) ShareJobsSupport.inDialog(R.id.reward_btn)).getText().toString());
        click(ShareJobsSupport.inDialog(R.id.reward_btn));
        settle();
        assertEquals(10, J.i(reader, "score"));
        assertEquals(authorBefore + 20, J.i(author, "score"));

        // 10 points left: a 20-point tip is refused by the server, and nothing moves
        click(detail.findViewById(R.id.reward_iv));
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.recyclerView), 0), "20"));
        click(ShareJobsSupport.inDialog(R.id.reward_btn));
        settle();
        // The server's refusal reaches the user as a toast, and neither score changes.
        assertEquals("积分不足", ShareJobsSupport.lastToast());
        assertEquals(10, J.i(reader, "score"));
        assertEquals(authorBefore + 20, J.i(author, "score"));
        // The author's score is set back to its starting value.
        author.addProperty("score", String.valueOf(authorBefore));
        reader.addProperty("score", "10");
    }

    @Test
    public void deleteMyShare() {
        ShareJobsSupport.login(ShareJobsSupport.ME);
        String text = "要删的分享" + System.nanoTime() % 100000;
        // The share is created directly in the Store, and its id is kept to check the deletion.
        String copyId = ShareJobsSupport.postShare(ShareJobsSupport.ME, text);
        MainActivity main = ShareJobsSupport.main();
        Activity detail = ShareJobsSupport.openShareFromLatest(main, text);
        click(detail.findViewById(R.id.menu_iv));
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.action_rv), 0), "删除"));
        // positive_tv confirms the delete dialog.
        click(ShareJobsSupport.inDialog(R.id.positive_tv));
        settle();
        assertNull(data.table("shares").get(copyId));
        assertTrue(detail.isFinishing());
        // Page 1 with 50 rows is requested directly and must no longer contain the deleted text.
        assertFalse(AppTestSupport.server().call(Map.of("cmd", "get_communityData_byTime", "page", "1", "count", "50"))
                .toString().contains(text));
    }

    @Test
    public void shareOutToWechatEarnsPoints() {
        // Clears the recorded share requests, so the history grows to 1, 2 and 3 with the three
        // shares below.
        ShareAction.clearShareHistory();
        JsonObject me = data.member("10006");
        int before = J.i(me, "score");
        Activity detail = ShareJobsSupport.openShareFromLatest(ShareJobsSupport.main(), C1_TEXT);
        click(detail.findViewById(R.id.menu_iv));
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.share_plat_rv), 0), "微信好友"));
        Activity share = launch(nextStarted(detail));
        // Waits until the sharing library has recorded the request.
        waitUntil(() -> ShareAction.getLastShare() != null);
        settle();
        ShareAction.Request sent = ShareAction.getLastShare();
        assertTrue(sent.url.endsWith("shareDetail.html?copyId=c1"));
        assertEquals(C1_TEXT, sent.title);
        assertTrue(sent.thumbFile != null || sent.thumbUrl != null);
        // Each share out earns 5 points: before+5 after the first and before+10 after the second.
        assertEquals(before + 5, J.i(me, "score"));

        // the author's profile, reached from the share, is shared the same way (朋友圈)
        click(detail.findViewById(R.id.head_pic_iv));
        Activity profile = launch(nextStarted(detail));
        settle();
        click(profile.findViewById(R.id.more_iv));
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.share_plat_rv), 0), "朋友圈"));
        launch(nextStarted(profile));
        waitUntil(() -> ShareAction.getShareHistory().size() == 2);
        settle();
        ShareAction.Request second = ShareAction.getLastShare();
        assertEquals(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, second.platform);
        assertTrue(second.url.endsWith("talentCenter.html?tarMemId=10001"));
        assertEquals("小厨娘Lily", second.title);
        assertEquals(before + 10, J.i(me, "score"));

        // and the linked recipe, reached from the share
        click(detail.findViewById(R.id.menu_name_rly));
        Activity recipe = launch(nextStarted(detail));
        settle();
        click(recipe.findViewById(R.id.share_lly));
        click(ShareJobsSupport.row(ShareJobsSupport.list(ShareJobsSupport.inDialog(R.id.share_plat_rv), 0), "微信好友"));
        launch(nextStarted(recipe));
        waitUntil(() -> ShareAction.getShareHistory().size() == 3);
        settle();
        // The third share carries the linked recipe's name and URL.
        assertEquals("红烧肉", ShareAction.getLastShare().title);
        assertTrue(ShareAction.getLastShare().url.endsWith("menuDetail.html?artId=a1"));
    }

    @Test
    public void likeFromTheLocalCityList() {
        ShareJobsSupport.login("10007");
        MainActivity main = ShareJobsSupport.main();
        ((androidx.viewpager.widget.ViewPager) main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        androidx.fragment.app.Fragment local = ShareJobsSupport.communityPage(main, 1);
        int before = J.i(data.table("shares").get("c3"), "likeCount");
        tapLike(local);
        assertTrue(data.has("copyLikes", "10007", "c3"));
        assertEquals(before + 1, J.i(data.table("shares").get("c3"), "likeCount"));
        // The row shows the new count with the 次赞 suffix; for example, before=3 gives "4次赞".
        assertTrue(texts(localRow(local)).contains((before + 1) + "次赞"));
        tapLike(local); // the second tap takes it back
        assertFalse(data.has("copyLikes", "10007", "c3"));
        assertEquals(before, J.i(data.table("shares").get("c3"), "likeCount"));
    }

    /** Taps the row's heart right after a layout pass (the list's positions are only known then). */
    private static void tapLike(androidx.fragment.app.Fragment local) {
        // Runs queued main-looper tasks first, so pending list updates are applied before the row
        // is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        localRow(local).findViewById(R.id.like_iv).performClick();
        settle();
    }

    private static View localRow(androidx.fragment.app.Fragment local) {
        RecyclerView rv = ShareJobsSupport.list(local.getView(), R.id.recyclerView);
        // Measured and laid out by hand at 1080x4000, so rows exist and row() can find the one
        // with this text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return ShareJobsSupport.row(rv, "王记面馆今日招牌：牛肉面");
    }
}
