/*
 * Drives the community feeds through the real screens against the test server's Store: the
 * latest-shares screen opened from page 0 of the community tab, and the follow feed on page 2.
 * Tests seed or change Store rows directly, settle the app so requests and list updates finish,
 * then read row texts from the RecyclerViews. Rows and relations a test adds are removed again in
 * finally blocks, so the seed data comes back even when an assertion fails.
 */
package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.community.activities.TheLatestShareActivity;
import cn.ee.zms.business.community.fragments.FollowFragment;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.J;
import standin.server.Store;

@RunWith(RobolectricTestRunner.class)
public class CommunityFeedJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        ShareJobsSupport.login(ShareJobsSupport.ME);
    }

    /**
     * Row texts in display order, so index 0 is the newest share on screen.
     */
    private static List<String> feed(Activity latest) {
        return texts(ShareJobsSupport.list(latest.getWindow().getDecorView(), R.id.recyclerView));
    }

    @Test
    public void latestSharesNewestFirstAndPaged() {
        Store data = AppTestSupport.server().data();
        List<String> added = new ArrayList<>();
        try {
            // 21 newer shares than the seed's: page 1 (20 a page) holds 20 of them, page 2 the rest
            for (int i = 0; i < 21; i++) {
                String id = ShareJobsSupport.postShare("10002", "新分享" + i);
                added.add(id);
                // Each new share gets its own minute in the same hour: i=0 is 10:00 and i=20 is
                // 10:20. Page 1 then runs from 新分享20 down to 新分享1, and 新分享0 falls onto page 2.
                data.table("shares").get(id).addProperty("updateTime", String.format("2030-01-01 10:%02d:00", i));
            }
            MainActivity main = ShareJobsSupport.main();
            click(ShareJobsSupport.communityPage(main, 0).getView().findViewById(R.id.share_iv));
            TheLatestShareActivity latest = launch(nextStarted(main));
            settle();
            RecyclerView rv = latest.findViewById(R.id.recyclerView);
            // Only the first page of 20 is loaded when the screen opens.
            assertEquals(20, rv.getAdapter().getItemCount());
            assertEquals("新分享20", feed(latest).get(0));
            // Called directly with the refresh layout in place of a swipe, asking for the next
            // page.
            latest.onLoadMore(latest.findViewById(R.id.refresh_layout));
            settle();
            // Two pages hold at most 40 rows. With fewer published shares in total, every one of
            // them is shown instead.
            assertEquals(Math.min(40, data.publishedShares().size()), rv.getAdapter().getItemCount());
        } finally {
            // Runs even if an assertion failed, taking the 21 added shares back out of the shares
            // table.
            for (String id : added) data.table("shares").remove(id);
        }
    }

    @Test
    public void latestFeedFailureEndsTheRefreshAndAnEmptyPageEndsPaging() {
        MainActivity main = ShareJobsSupport.main();
        click(ShareJobsSupport.communityPage(main, 0).getView().findViewById(R.id.share_iv));
        TheLatestShareActivity latest = launch(nextStarted(main));
        settle();
        // Row count after the first page. Both the empty next page and the failed refresh must
        // leave it unchanged.
        int shown = ((RecyclerView) latest.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        SmartRefreshLayout refresh = latest.findViewById(R.id.refresh_layout);
        // page 2 is empty: nothing added, paging ends
        latest.onLoadMore(refresh);
        settle();
        assertEquals(shown, ((RecyclerView) latest.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // a failed request reaches onFail: the list stays as it was
        String saved = cn.ee.zms.net.Host.HOST_WWW;
        try {
            // Port 9 on loopback normally refuses the connection, so onRefresh's request fails.
            // The original host is restored in finally.
            cn.ee.zms.net.Host.HOST_WWW = "http://127.0.0.1:9/";
            latest.onRefresh(refresh);
            settle();
        } finally {
            cn.ee.zms.net.Host.HOST_WWW = saved;
        }
        assertEquals(shown, ((RecyclerView) latest.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The refresh indicator must stop even though the request failed.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void followingAMemberBringsTheirSharesIntoTheFeed() {
        // logged out (a first start): the recommended people above an empty feed, no skeleton left
        com.orhanobut.hawk.Hawk.delete(cn.ee.zms.config.Config.SPKey.MEMID);
        FollowFragment guest = (FollowFragment) ShareJobsSupport.communityPage(ShareJobsSupport.main(), 2);
        RecyclerView guestFeed = ShareJobsSupport.list(guest.getView(), R.id.recyclerView);
        assertTrue(texts(guestFeed).contains("暂无数据哦~"));
        // The recommended-users list is a nested user_rv inside the feed's RecyclerView, so it is
        // searched within guestFeed.
        assertTrue(texts(ShareJobsSupport.list(guestFeed, R.id.user_rv)).contains("烘焙协会会长"));
        // a new member, nothing followed yet: the same
        ShareJobsSupport.login("10021");
        FollowFragment fresh = (FollowFragment) ShareJobsSupport.communityPage(ShareJobsSupport.main(), 2);
        RecyclerView freshFeed = ShareJobsSupport.list(fresh.getView(), R.id.recyclerView);
        assertTrue(texts(ShareJobsSupport.list(freshFeed, R.id.user_rv)).contains("烘焙协会会长"));
        // Per the assertions below, this member's feed already has one followed share but nothing
        // from the member followed next.
        ShareJobsSupport.login("10006");
        MainActivity main = ShareJobsSupport.main();
        FollowFragment follow = (FollowFragment) ShareJobsSupport.communityPage(main, 2);
        RecyclerView feed = ShareJobsSupport.list(follow.getView(), R.id.recyclerView);
        assertTrue(texts(feed).contains("照着红烧肉菜谱做了一锅，全家都说好吃"));
        assertFalse(texts(feed).contains("协会周末烘焙课：戚风蛋糕"));
        RecyclerView users = ShareJobsSupport.list(feed, R.id.user_rv);
        try {
            // Opens the recommended member's page from their row and follows them there. The
            // result is checked straight in the Store's follows relation.
            click(ShareJobsSupport.row(users, "烘焙协会会长"));
            Activity social = launch(nextStarted(main));
            settle();
            click(social.findViewById(R.id.follow_btn));
            settle();
            assertTrue(AppTestSupport.server().data().has("follows", "10006", "10005"));
            // onRefresh is called directly so the feed is fetched again with the new follow.
            follow.onRefresh(follow.getView().findViewById(R.id.refreshLayout));
            settle();
            List<String> after = texts(ShareJobsSupport.list(follow.getView(), R.id.recyclerView));
            assertTrue(after.contains("协会周末烘焙课：戚风蛋糕"));
            // newest first
            assertTrue(after.indexOf("协会周末烘焙课：戚风蛋糕") < after.indexOf("照着红烧肉菜谱做了一锅，全家都说好吃"));
        } finally {
            // Takes the follow added above back out of the relation.
            AppTestSupport.server().data().rel("follows").remove("10006|10005");
        }
    }
}
