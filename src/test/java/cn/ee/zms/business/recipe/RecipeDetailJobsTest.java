/*
 * Drives RecipeDetailActivity under Robolectric against the server held by RecipeTestSupport. Each
 * test starts from MainActivity, opens a recipe through open(), taps views, and then checks both
 * the screen and the server's stored rows and request log. setUp has to run first, because has(),
 * row(), sent() and toast checks all read the server kept by RecipeTestSupport.start(); it also
 * logs member 10006 in through Hawk. Browsing history is read straight from Hawk under
 * KEY_CACHE_ARTICLE_LIST, where the newest entry comes first. open() and commentRow() are
 * package-visible, so UgcRecipeJobsTest reuses open() to read back the recipes it publishes.
 */
package cn.ee.zms.business.recipe;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.texts;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.business.recipe.RecipeTestSupport.has;
import static cn.ee.zms.business.recipe.RecipeTestSupport.main;
import static cn.ee.zms.business.recipe.RecipeTestSupport.row;
import static cn.ee.zms.business.recipe.RecipeTestSupport.sent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.toast;
import static cn.ee.zms.business.recipe.RecipeTestSupport.waitSent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.user.activity.CollectionActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.CacheArticleBean;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a recipe, liking, collecting and following, comments and attempts. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailJobsTest {

    @Before
    public void setUp() {
        // Keeps the server that every store helper reads, so it must run before main() or any
        // assertion on the store.
        RecipeTestSupport.start();
        // The server's relation rows (artLikes, artFavs, follows, artCommentLikes) are keyed by
        // this member id. Tests that check logged-out behaviour delete this key midway.
        Hawk.put(Config.SPKey.MEMID, "10006");
    }

    /** Opens the recipe as its callers do (RecipeDetailActivity.start) and waits for the recipe and its comments. */
    static RecipeDetailActivity open(Activity caller, String artId) {
        // start() only leaves an intent on the caller's shadow. nextStarted takes that intent and
        // launch builds the activity from it, so the recipe opens the way a real caller opens it.
        RecipeDetailActivity.start(caller, artId);
        RecipeDetailActivity detail = launch(nextStarted(caller));
        TextView views = detail.findViewById(R.id.views_tv);
        TextView total = detail.findViewById(R.id.total_comment_count_tv);
        // The view count and the comment total are filled from separate replies, so both being
        // non-empty means the recipe and its comments have arrived. For an unknown artId this
        // never holds, which is why the missing-recipe test opens that screen by hand.
        waitUntil(() -> !TextUtils.isEmpty(views.getText()) && !TextUtils.isEmpty(total.getText()));
        settle();
        // Measures and lays out the views so RecyclerView children exist for commentRow and the
        // guess-list scan.
        layout(detail);
        return detail;
    }

    /** The comment list row holding the text. */
    static View commentRow(RecipeDetailActivity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        layout(detail);
        // Only the children currently laid out are searched, so a row outside the list's visible
        // area ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The whole content text has to match exactly; a comment that merely contains the
            // wanted text is skipped.
            if (text.equals(String.valueOf(((TextView) row.findViewById(R.id.contentTv)).getText()))) return row;
        }
        throw new AssertionError("no comment row " + text);
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }


    @Test
    public void readARecipeWithCommentsAttemptsGuessYouLikeAndVideo() {
        MainActivity main = main();
        RecipeDetailActivity detail = open(main, "a1");
        assertEquals("红烧肉", text(detail, R.id.title_tv));
        assertEquals("老饕阿明", text(detail, R.id.art_author_tv));
        // The recipe body is handed to the WebView through loadDataWithBaseURL, so the shadow's
        // last loaded data is where the body text can be seen.
        assertTrue(shadowOf(detail.<android.webkit.WebView>findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("经典家常红烧肉"));
        // The stored visitCount is read after the screen has filled, so it already includes any
        // change made by this open.
        assertEquals(row("recipes", "a1").get("visitCount").getAsString(), text(detail, R.id.views_tv));
        // a comment with the official reply, and a member's attempt
        assertTrue(shows(detail, "按这个做成功了"));
        assertTrue(shows(detail, "谢谢支持"));
        assertTrue(shows(detail, "照着红烧肉菜谱做了一锅，全家都说好吃"));
        // no video for this recipe; guess-you-like lists recipes sharing its tags
        assertEquals(View.GONE, detail.findViewById(R.id.video_player).getVisibility());
        RecyclerView guess = detail.findViewById(R.id.guess_you_like_rv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.guess_you_like_rly).getVisibility());
        View tomato = null;
        // If several cards contain the title, the last one scanned is kept.
        for (int i = 0; i < guess.getChildCount(); i++) {
            if (texts(guess.getChildAt(i)).contains("番茄炒蛋")) tomato = guess.getChildAt(i);
        }
        assertNotNull(tomato);
        tomato.performClick();
        // A guess card starts another detail screen and passes the recipe id in the artId extra.
        Intent next = nextStarted(detail);
        assertEquals("a2", next.getStringExtra("artId"));
        RecipeDetailActivity video = launch(next);
        // Launched without open(), so it waits only for the title. The player has to be visible
        // and already playing once the recipe loads.
        waitUntil(() -> "番茄炒蛋".equals(text(video, R.id.title_tv)));
        settle();
        StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isInPlayingState());
        // both recipes went into the browsing history, the last one read first
        List<CacheArticleBean> history = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
        assertEquals("a2", history.get(0).getArtId());
        assertEquals("a1", history.get(1).getArtId());
    }

    @Test
    public void readingAgainMovesTheRecipeToTheFrontOfTheHistoryOnce() {
        MainActivity main = main();
        // Reading a3, then a4, then a3 again must move a3 to the front without adding a second
        // entry.
        open(main, "a3");
        open(main, "a4");
        open(main, "a3");
        List<CacheArticleBean> history = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
        assertEquals("a3", history.get(0).getArtId());
        assertEquals("a4", history.get(1).getArtId());
        int seen = 0;
        // Duplicates are counted over the whole list, not just over its first two entries.
        for (CacheArticleBean b : history) if ("a3".equals(b.getArtId())) seen++;
        assertEquals(1, seen);
        // a recipe the server does not have leaves the screen empty and the history as it was
        RecipeDetailActivity.start(main, "nope");
        RecipeDetailActivity none = launch(nextStarted(main));
        // Waits until at least one get_art reply has been counted in total; settle then lets the
        // queued work finish.
        waitSent("get_art", 0, 1);
        settle();
        assertEquals("", text(none, R.id.art_author_tv));
        // Only the size is compared: the failed load must neither add nor drop history entries.
        assertEquals(history.size(), Hawk.<List<CacheArticleBean>>get(Config.SPKey.KEY_CACHE_ARTICLE_LIST).size());
    }


    @Test
    public void likeCollectAndFollowThenTheCollectionListShowsTheRecipe() {
        MainActivity main = main();
        RecipeDetailActivity detail = open(main, "a3");
        // likeIv and collectionsIv are activity fields; their selected state is the liked or
        // collected mark on screen.
        assertFalse(detail.likeIv.isSelected());

        click(detail.findViewById(R.id.like_lly));
        // The icon turns selected only after the server's reply, so the looper is run until then.
        waitUntil(() -> detail.likeIv.isSelected());
        assertTrue(has("artLikes", "10006", "a3"));
        // The label must equal the server's likeCount as stored after the like.
        assertEquals(row("recipes", "a3").get("likeCount").getAsString(), text(detail, R.id.like_count_tv));

        click(detail.findViewById(R.id.collect_lly));
        waitUntil(() -> detail.collectionsIv.isSelected());
        assertTrue(has("artFavs", "10006", "a3"));
        assertEquals(row("recipes", "a3").get("favoriteCount").getAsString(), text(detail, R.id.collections_tv));

        // Following from the detail page follows the recipe's author; the test expects that to be
        // member 10002 for a3, and the button text changes to 已关注.
        click(detail.findViewById(R.id.follow_btn));
        waitUntil(() -> "已关注".equals(text(detail, R.id.follow_btn)));
        assertTrue(has("follows", "10006", "10002"));

        // the user tab's collection entry lists it
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        click(main.findViewById(R.id.collection_rly));
        CollectionActivity collection = launch(nextStarted(main));
        // waitTicking also moves the looper clock, because the collection list loads through
        // delayed work.
        waitTicking(() -> shows(collection, "清蒸鲈鱼"));
    }

    @Test
    public void secondTapsUndoAndLoggedOutTapsAskForLogin() {
        MainActivity main = main();
        RecipeDetailActivity detail = open(main, "a4");
        // Taken before any tap, so liking and then unliking must bring the label back to exactly
        // this number.
        int likes = Integer.parseInt(text(detail, R.id.like_count_tv));
        click(detail.findViewById(R.id.like_lly));
        waitUntil(() -> detail.likeIv.isSelected());
        click(detail.findViewById(R.id.like_lly));
        waitUntil(() -> !detail.likeIv.isSelected());
        assertEquals(String.valueOf(likes), text(detail, R.id.like_count_tv));
        assertFalse(has("artLikes", "10006", "a4"));

        click(detail.findViewById(R.id.collect_lly));
        waitUntil(() -> detail.collectionsIv.isSelected());
        click(detail.findViewById(R.id.collect_lly));
        waitUntil(() -> !detail.collectionsIv.isSelected());
        assertFalse(has("artFavs", "10006", "a4"));

        click(detail.findViewById(R.id.follow_btn));
        waitUntil(() -> "已关注".equals(text(detail, R.id.follow_btn)));
        click(detail.findViewById(R.id.follow_btn));
        waitUntil(() -> "关注".equals(text(detail, R.id.follow_btn)));
        assertFalse(has("follows", "10006", "10005"));

        // Logs out while the screen stays open; each tap below must start LoginActivity instead of
        // sending a request.
        Hawk.delete(Config.SPKey.MEMID);
        // Snapshot of answered like requests, compared after the loop to show that nothing went
        // out while logged out.
        int sentLikes = sent("op_artLike");
        for (int id : new int[]{R.id.like_lly, R.id.collect_lly, R.id.follow_btn, R.id.comment_tv}) {
            click(detail.findViewById(id));
            // Checked one tap at a time, so each of the four views must start its own login
            // intent.
            assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        }
        settle();
        assertEquals(sentLikes, sent("op_artLike"));
    }


    @Test
    public void commentThenLikeUnlikeAndDeleteIt() {
        RecipeDetailActivity detail = open(main(), "a3");
        click(detail.findViewById(R.id.comment_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_comment_view).getVisibility());
        // Posting must raise this label by one, and deleting must bring it back.
        int before = Integer.parseInt(text(detail, R.id.comment_count_tv));
        ((EditText) detail.findViewById(R.id.comment_et)).setText("蒸得刚刚好");
        // On success the row appears, the count rises and the input field is cleared.
        click(detail.findViewById(R.id.submit_comment_tv));
        waitUntil(() -> shows(detail, "蒸得刚刚好"));
        assertEquals(String.valueOf(before + 1), text(detail, R.id.comment_count_tv));
        assertEquals("", text(detail, R.id.comment_et));
        JsonObject stored = null;
        // Finds the stored comment by its text, keeping the last match. Its commentId keys the
        // comment-like relation and the delete.
        for (JsonObject c : RecipeTestSupport.data().table("artComments").all()) {
            if ("蒸得刚刚好".equals(c.get("comment").getAsString())) stored = c;
        }
        assertNotNull(stored);
        assertEquals("10006", stored.get("memId").getAsString());
        assertEquals("a3", stored.get("artId").getAsString());
        String id = stored.get("commentId").getAsString();

        View row = commentRow(detail, "蒸得刚刚好");
        click(row.findViewById(R.id.like_iv));
        // A comment's heart writes artCommentLikes keyed by member and commentId, a relation
        // separate from the recipe's artLikes.
        waitUntil(() -> has("artCommentLikes", "10006", id));
        settle();
        // Fetched again after settle so the assertions read the row as it is laid out now.
        row = commentRow(detail, "蒸得刚刚好");
        assertTrue(row.findViewById(R.id.like_iv).isSelected());
        assertEquals("1", ((TextView) row.findViewById(R.id.like_count_tv)).getText().toString());
        // liking a comment leaves the recipe's own like as it was
        assertFalse(detail.likeIv.isSelected());
        click(row.findViewById(R.id.like_iv));
        waitUntil(() -> !has("artCommentLikes", "10006", id));
        settle();
        assertEquals("0", ((TextView) commentRow(detail, "蒸得刚刚好").findViewById(R.id.like_count_tv)).getText().toString());

        click(commentRow(detail, "蒸得刚刚好").findViewById(R.id.delete_tv));
        // Delete shows on this row because the comment belongs to the logged-in member. row()
        // returning null confirms that the server removed it.
        waitUntil(() -> row("artComments", id) == null);
        settle();
        assertFalse(shows(detail, "蒸得刚刚好"));
        assertEquals(String.valueOf(before), text(detail, R.id.comment_count_tv));
    }

    @Test
    public void emptyCommentsAreNotSentAndOnlyMyRowsCanBeDeleted() {
        RecipeDetailActivity detail = open(main(), "a1");
        click(detail.findViewById(R.id.comment_tv));
        int adds = sent("op_art_artCommentAdd");
        // First the submit button, then the keyboard's Done action, both on empty text; neither
        // may send a request.
        click(detail.findViewById(R.id.submit_comment_tv));
        EditText et = detail.findViewById(R.id.comment_et);
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(adds, sent("op_art_artCommentAdd"));
        // other members' comment and attempt: no delete
        assertEquals(View.GONE, commentRow(detail, "按这个做成功了").findViewById(R.id.delete_tv).getVisibility());
    }

    @Test
    public void anAttemptUnderTheRecipeIsLikedAsAShareAndAFailedDeleteKeepsTheRow() {
        RecipeDetailActivity detail = open(main(), "a1");
        String text = "照着红烧肉菜谱做了一锅，全家都说好吃";
        // The seeded liked state of share c1 is recorded first, so the tap is expected to flip it
        // whichever way it starts.
        boolean liked = has("copyLikes", "10006", "c1");
        click(commentRow(detail, text).findViewById(R.id.like_iv));
        waitUntil(() -> has("copyLikes", "10006", "c1") != liked);
        settle();
        assertEquals(!liked, commentRow(detail, text).findViewById(R.id.like_iv).isSelected());
        // The count must equal the share's likeCount as stored after the toggle.
        assertEquals(row("shares", "c1").get("likeCount").getAsString(),
                ((TextView) commentRow(detail, text).findViewById(R.id.like_count_tv)).getText().toString());

        // my comment, already gone on the server: the delete fails with the server's message and the row stays
        Hawk.put(Config.SPKey.MEMID, "10001");
        // Writes to the store are made under its lock, the same lock the helpers take when reading
        // it.
        synchronized (RecipeTestSupport.data()) {
            // deepCopy leaves ac1 unchanged; the copy gets its own commentId and text and is
            // stored as a separate row.
            JsonObject gone = RecipeTestSupport.data().table("artComments").get("ac1").deepCopy();
            gone.addProperty("commentId", "i7-gone");
            gone.addProperty("comment", "马上就没了");
            RecipeTestSupport.data().table("artComments").put(gone);
        }
        // A fresh screen loads its list while the extra comment still exists on the server.
        RecipeDetailActivity mine = open(main(), "a1");
        synchronized (RecipeTestSupport.data()) {
            // Removed only after the screen has listed it, so the delete request finds no such
            // comment.
            RecipeTestSupport.data().table("artComments").remove("i7-gone");
        }
        View goneRow = commentRow(mine, "马上就没了");
        click(goneRow.findViewById(R.id.delete_tv));
        // The server's message, 评论不存在, comes back as the toast, and the row has to stay listed.
        waitUntil(() -> "评论不存在".equals(toast()));
        assertTrue(shows(mine, "马上就没了"));
    }
}
