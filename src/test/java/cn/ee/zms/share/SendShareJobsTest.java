/*
 * Exercises the share composer reached from the main screen's publish button. It covers posting
 * with pictures, a topic, a place and a recipe; saving, resuming, publishing and deleting drafts;
 * editing a published share; refusing an empty share; and posting a video. Child screens are
 * started with launch(nextStarted(...)), and their results are fed back into the composer with
 * ShareJobsSupport.returnResult. Picking media is finished by calling
 * PictureSelectionConfig.listener.onResult directly. Each test then reads the record the test
 * server stored and checks its fields.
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

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.CacheArticleBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.J;

@RunWith(RobolectricTestRunner.class)
public class SendShareJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        ShareJobsSupport.login(ShareJobsSupport.ME);
    }

    /** From the main screen's publish button to SendShareActivity (晒一晒). */
    static Activity openSendShare(MainActivity main) {
        // The publish button opens a chooser dialog. Its show_copy_rly entry starts the composer,
        // and launch creates that activity from the recorded intent.
        click(ShareJobsSupport.publishButton(main));
        click(ShareJobsSupport.inDialog(R.id.show_copy_rly));
        return launch(nextStarted(main));
    }

    @Test
    public void postAShareWithPicturesTopicLocationAndRecipe() throws Exception {
        // a recipe read earlier is what the recipe picker offers (RecipeDetailActivity writes this list)
        List<CacheArticleBean> history = new ArrayList<>();
        // "a1" is the recipe id later checked as artId, and "红烧肉" is the name the composer must
        // show after picking.
        history.add(new CacheArticleBean("", "a1", null, "红烧肉"));
        // Written under the key the recipe picker reads, so the picker's first row is this recipe.
        Hawk.put(Config.SPKey.KEY_CACHE_ARTICLE_LIST, history);
        // Granted so the location flow can use the fixed position set just below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(26.58);
        here.setLongitude(106.71);
        here.setPoiName("甲秀楼");
        here.setAddress("贵州省贵阳市南明区");
        // Fixes the position the location client reports, so the places list starts at this point.
        AMapLocationClient.setCurrentLocation(here);

        MainActivity main = ShareJobsSupport.main();
        click(main.findViewById(R.id.main_user_tab_fly)); // 我的分享 loaded before the post
        settle();
        Activity send = openSendShare(main);
        RecyclerView pics = ShareJobsSupport.list(send.getWindow().getDecorView(), R.id.share_pic_rv);
        // Child 0 of share_pic_rv opens a media dialog, and its pic_tv starts picture picking.
        click(pics.getChildAt(0));
        click(ShareJobsSupport.inDialog(R.id.pic_tv));
        // Hands two pictures to the selector's result listener as if the user had picked them.
        PictureSelectionConfig.listener.onResult(ShareJobsSupport.pictures(2));
        // The nanoTime suffix makes the text unique, so shareWithText finds this post and not an
        // older one with the same prefix.
        String text = "葱油拌面" + System.nanoTime() % 100000;
        ((EditText) send.findViewById(R.id.share_text_et)).setText(text);

        click(send.findViewById(R.id.topic_lly));
        Intent toTopics = nextStarted(send);
        // The topic list loads after the screen starts. idleFor and settle let it arrive before
        // the 家常菜 row is searched for.
        Activity topics = launch(toTopics);
        idleFor(200);
        settle();
        RecyclerView topicRv = ShareJobsSupport.list(topics.getWindow().getDecorView(), R.id.recyclerView);
        click(ShareJobsSupport.row(topicRv, "家常菜"));
        // action2_tv confirms the chosen topic before the result is returned.
        click(topics.findViewById(R.id.action2_tv));
        ShareJobsSupport.returnResult(send, toTopics, topics);

        click(send.findViewById(R.id.location_lly));
        Intent toLocation = nextStarted(send);
        Activity location = launch(toLocation);
        settle();
        ListView places = location.findViewById(R.id.location_lv);
        // A layout pass gives the ListView its child views, which performItemClick on child 0
        // needs.
        layout(location);
        places.performItemClick(places.getChildAt(0), 0, 0);
        ShareJobsSupport.returnResult(send, toLocation, location);

        click(send.findViewById(R.id.relate_recipe_bar_lly));
        Intent toHistory = nextStarted(send);
        Activity picker = launch(toHistory);
        // The picker's first row is the recipe written to history above.
        click(ShareJobsSupport.list(picker.getWindow().getDecorView(), R.id.recyclerView).getChildAt(0));
        ShareJobsSupport.returnResult(send, toHistory, picker);
        // Both the recipe and the place must be on screen before release.
        assertTrue(shows(send, "红烧肉"));
        assertTrue(shows(send, "甲秀楼"));

        click(send.findViewById(R.id.release_btn));
        click(ShareJobsSupport.inDialog(R.id.positive_tv)); // 忽略继续 (fewer than 50 words and 3 pictures)
        waitUntil(() -> send.isFinishing());
        // 我的 → 我的分享 shows it without a pull
        waitUntil(() -> texts(layout(main)).contains(text));

        // Field by field: author, two image URLs, at least two uploads, topic tp1 from the 家常菜
        // row, the place name and recipe id a1.
        JsonObject posted = ShareJobsSupport.shareWithText(text);
        assertNotNull(posted);
        assertEquals(ShareJobsSupport.ME, J.s(posted, "memId"));
        assertEquals(2, posted.getAsJsonArray("imgUrl").size());
        // Only a lower bound, since this test does not clear the upload list first.
        assertTrue(AppTestSupport.server().data().uploads.size() >= 2);
        assertEquals("tp1", J.s(posted.getAsJsonArray("topics").get(0).getAsJsonObject(), "topicId"));
        assertEquals("甲秀楼", J.s(posted, "posName"));
        assertEquals("a1", J.s(posted, "artId"));

        // newest first in the latest feed
        click(ShareJobsSupport.communityPage(main, 0).getView().findViewById(R.id.share_iv));
        Activity latest = launch(nextStarted(main));
        settle();
        // The new post has the latest time, so it heads the latest feed.
        assertEquals(text, firstShareText(latest));
        // and on the member's page
        assertTrue(AppTestSupport.server().call(java.util.Map.of("cmd", "get_mem_tarActive", "tarMemId", ShareJobsSupport.ME))
                .toString().contains(text));
    }

    @Test
    public void shareDraftsSaveResumePublishAndDelete() throws Exception {
        MainActivity main = ShareJobsSupport.main();
        Activity send = openSendShare(main);
        click(ShareJobsSupport.list(send.getWindow().getDecorView(), R.id.share_pic_rv).getChildAt(0));
        click(ShareJobsSupport.inDialog(R.id.pic_tv));
        PictureSelectionConfig.listener.onResult(ShareJobsSupport.pictures(1));
        String text = "草稿" + System.nanoTime() % 100000;
        ((EditText) send.findViewById(R.id.share_text_et)).setText(text);
        // Saving finishes the composer, which the next line waits for.
        click(send.findViewById(R.id.action2_tv)); // 存草稿
        waitUntil(send::isFinishing);
        JsonObject draft = ShareJobsSupport.shareWithText(text);
        // The saved record is marked draft "1" and keeps its one picture.
        assertEquals("1", J.s(draft, "draft"));
        assertEquals(1, draft.getAsJsonArray("imgUrl").size());
        String other = "要删的草稿" + System.nanoTime() % 100000;
        // A second draft is written straight through the server command, not the UI, so there is
        // one to delete from the list.
        AppTestSupport.server().call(java.util.Map.of("cmd", "op_shareDraft_save", "memId", ShareJobsSupport.ME,
                "publishSts", "0", "type", "image", "comment", other));

        // drawer → 我的草稿 → 分享 tab
        click(main.findViewById(R.id.main_user_tab_fly));
        // menu_iv on the user tab opens the drawer that holds my_draft_tv.
        click(main.getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.menu_iv));
        click(main.findViewById(R.id.my_draft_tv));
        Activity drafts = launch(nextStarted(main));
        ShareJobsSupport.refreshed();
        androidx.fragment.app.Fragment shareDrafts = ShareJobsSupport.fragment(drafts, cn.ee.zms.business.user.fragments.DraftFragment.class);
        RecyclerView list = ShareJobsSupport.list(shareDrafts.getView(), R.id.recyclerView);
        // The delete must remove both the server record and the row.
        click(ShareJobsSupport.row(list, other).findViewById(R.id.delete_iv));
        settle();
        assertEquals(null, ShareJobsSupport.shareWithText(other));
        assertTrue(texts(ShareJobsSupport.list(shareDrafts.getView(), R.id.recyclerView)).stream().noneMatch(t -> t.contains(other)));

        // Tapping the remaining draft's row reopens the composer filled from that draft.
        click(ShareJobsSupport.row(ShareJobsSupport.list(shareDrafts.getView(), R.id.recyclerView), text));
        Activity resumed = launch(nextStarted(drafts));
        settle();
        assertEquals(text, ((EditText) resumed.findViewById(R.id.share_text_et)).getText().toString());
        click(resumed.findViewById(R.id.release_btn));
        click(ShareJobsSupport.inDialog(R.id.positive_tv));
        waitUntil(resumed::isFinishing);
        // Once published, the same record has no draft field, so J.s returns null.
        assertEquals(null, J.s(ShareJobsSupport.shareWithText(text), "draft"));
        // the drafts screen, opened again, no longer lists it; the latest feed does
        drafts.finish();
        click(main.findViewById(R.id.my_draft_tv));
        Activity draftsAgain = launch(nextStarted(main));
        ShareJobsSupport.refreshed();
        View again = ShareJobsSupport.fragment(draftsAgain, cn.ee.zms.business.user.fragments.DraftFragment.class).getView();
        List<String> shown = texts(ShareJobsSupport.list(again, R.id.recyclerView));
        // A draft from the seed data, so the list is not empty and the assertion below means
        // something.
        assertTrue(shown.contains("还没写完的草稿"));
        assertTrue(shown.stream().noneMatch(t -> t.contains(text)));
        // The published former draft now appears on page 1 of the by-time feed when asked for
        // directly.
        assertTrue(AppTestSupport.server().call(java.util.Map.of("cmd", "get_communityData_byTime", "page", "1", "count", "20"))
                .toString().contains(text));
    }

    @Test
    public void editAPublishedShareFromItsDetail() {
        String before = "编辑前" + System.nanoTime() % 100000;
        // The share is created directly in the Store, and its id is kept to read the stored
        // comment after the edit.
        String copyId = ShareJobsSupport.postShare(ShareJobsSupport.ME, before);
        MainActivity main = ShareJobsSupport.main();
        Activity detail = ShareJobsSupport.openShareFromLatest(main, before);
        click(detail.findViewById(R.id.menu_iv));
        RecyclerView actions = (RecyclerView) ShareJobsSupport.inDialog(R.id.action_rv);
        // The menu dialog's action_rv holds a nested list, and its 编辑 row opens the composer in
        // edit mode.
        click(ShareJobsSupport.row(ShareJobsSupport.list(actions, 0), "编辑"));
        Activity edit = launch(nextStarted(detail));
        settle();
        EditText et = edit.findViewById(R.id.share_text_et);
        // The composer opens with the share's current text.
        assertEquals(before, et.getText().toString());
        String after = "编辑后" + System.nanoTime() % 100000;
        et.setText(after);
        click(edit.findViewById(R.id.release_btn));
        click(ShareJobsSupport.inDialog(R.id.positive_tv));
        waitUntil(edit::isFinishing);
        // The detail screen must close once the edit is published.
        assertTrue(detail.isFinishing()); // CloseShareDetailEvent
        // The edit updates the same record, keyed by the original copyId, and does not create a
        // new one.
        assertEquals(after, J.s(AppTestSupport.server().data().table("shares").get(copyId), "comment"));
        Activity again = ShareJobsSupport.openShareFromLatest(main, after);
        assertTrue(shows(again, after));
    }

    @Test
    public void emptyShareIsRefusedAndAnEmptyDraftIsNotSaved() {
        MainActivity main = ShareJobsSupport.main();
        Activity send = openSendShare(main);
        // Request count before any tap. The same count at the end shows that none of the taps sent
        // a request.
        int requests = AppTestSupport.server().data().log.size();
        click(send.findViewById(R.id.release_btn));
        assertEquals("请选择图片或视频", ShareJobsSupport.lastToast());
        // Saving an empty draft does nothing, and the composer stays open.
        click(send.findViewById(R.id.action2_tv));
        settle();
        assertTrue(!send.isFinishing());
        // text alone is still no share: a picture or a video is required
        ((EditText) send.findViewById(R.id.share_text_et)).setText("只有文字");
        click(send.findViewById(R.id.release_btn));
        assertEquals("请选择图片或视频", ShareJobsSupport.lastToast());
        assertEquals(requests, AppTestSupport.server().data().log.size());
    }

    @Test
    public void postAShareWithAVideo() throws Exception {
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // 4096 zero bytes only put a file on disk. The media shadows below supply the duration and
        // a frame for this path.
        java.nio.file.Files.write(video.toPath(), new byte[4096]);
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(video.getAbsolutePath());
        // Registers an 8000 ms duration for the video path, matching setDuration below.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(8000, 0));
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        // A 320x240 frame at time 0, for code that pulls a frame from the clip.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, 0, frame);

        MainActivity main = ShareJobsSupport.main();
        Activity send = openSendShare(main);
        click(ShareJobsSupport.list(send.getWindow().getDecorView(), R.id.share_pic_rv).getChildAt(0));
        click(ShareJobsSupport.inDialog(R.id.video_tv));
        com.luck.picture.lib.entity.LocalMedia picked = new com.luck.picture.lib.entity.LocalMedia();
        picked.setPath(ShareJobsSupport.pictures(1).get(0).getPath()); // the picker's thumbnail
        // The real path is the video file the trimmer opens.
        picked.setRealPath(video.getAbsolutePath());
        picked.setDuration(8000);
        PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(picked));
        // Picking a video starts the trimmer screen, not the composer.
        Intent toTrimmer = nextStarted(send);
        Activity trimmer = launch(toTrimmer);
        android.widget.VideoView player = (android.widget.VideoView) ShareJobsSupport.find(trimmer.getWindow().getDecorView(), R.id.trimmer_video_view);
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        mp.setDataSource(video.getAbsolutePath());
        mp.prepare();
        // Fires the VideoView's prepared callback by hand with a prepared MediaPlayer, as playback
        // would.
        Shadows.shadowOf(player).getOnPreparedListener().onPrepared(mp);
        click(trimmer.findViewById(R.id.trimmer_finish_tv)); // the whole clip: nothing to cut
        ShareJobsSupport.returnResult(send, toTrimmer, trimmer);

        RecyclerView pics = ShareJobsSupport.list(send.getWindow().getDecorView(), R.id.share_pic_rv);
        click(pics.getChildAt(0));
        // With a video chosen, tapping the first cell opens the video preview and not the media
        // dialog.
        assertEquals(cn.ee.zms.business.share.activities.VideoPreviewActivity.class.getName(),
                nextStarted(send).getComponent().getClassName());

        // a place picked, then 不显示位置: no place is posted
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(send.findViewById(R.id.location_lly));
        // A place is first returned to the composer directly, as if the location screen had sent a
        // poiItem.
        Shadows.shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK, new Intent().putExtra("poiItem",
                new com.amap.api.services.core.PoiItem("", new com.amap.api.services.core.LatLonPoint(26.58, 106.71), "甲秀楼", "")));
        click(send.findViewById(R.id.location_lly));
        Intent toLocation = nextStarted(send);
        Activity location = launch(toLocation);
        // location_hide_tv returns "show no place", which replaces the place picked above.
        click(location.findViewById(R.id.location_hide_tv));
        ShareJobsSupport.returnResult(send, toLocation, location);

        String text = "视频" + System.nanoTime() % 100000;
        ((EditText) send.findViewById(R.id.share_text_et)).setText(text);
        click(send.findViewById(R.id.release_btn));
        click(ShareJobsSupport.inDialog(R.id.positive_tv));
        waitUntil(send::isFinishing);
        JsonObject posted = ShareJobsSupport.shareWithText(text);
        // The post is stored as a video with one video URL and one image URL, and with no place
        // name.
        assertEquals("video", J.s(posted, "type"));
        assertEquals(1, posted.getAsJsonArray("videoUrl").size());
        assertEquals(1, posted.getAsJsonArray("imgUrl").size());
        assertEquals(null, J.s(posted, "posName"));
    }

    static String firstShareText(Activity latest) {
        // Row texts in display order. get(0) throws when the list is empty.
        List<String> t = texts(ShareJobsSupport.list(latest.getWindow().getDecorView(), R.id.recyclerView));
        return t.get(0);
    }
}
