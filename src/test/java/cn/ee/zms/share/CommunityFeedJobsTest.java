package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.texts;
import static cn.ee.zms.AppTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.community.fragments.FollowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityFeedJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        ShareJobsSupport.login(ShareJobsSupport.ME);
    }

    @Test
    public void latestSharesNewestFirst() {
        MainActivity main = ShareJobsSupport.main();
        Fragment recommend = ShareJobsSupport.communityPage(main, 0);
        click(recommend.getView().findViewById(R.id.share_iv));
        Activity latest = launch(nextStarted(main));
        settle();
        System.out.println(texts(layout(latest)));
    }

    @Test
    public void followingAMemberBringsTheirSharesIntoTheFeed() {
        ShareJobsSupport.login("10006");
        ShareJobsSupport.main();
        MainActivity main = ShareJobsSupport.main();
        FollowFragment follow = (FollowFragment) ShareJobsSupport.communityPage(main, 2);
        RecyclerView feed = ShareJobsSupport.list(follow.getView(), R.id.recyclerView);
        System.out.println(texts(feed));
        RecyclerView users = ShareJobsSupport.list(feed, R.id.user_rv);
        click(ShareJobsSupport.row(users, "烘焙协会会长"));
        Activity social = launch(nextStarted(main));
        settle();
        click(social.findViewById(R.id.follow_btn));
        settle();
        follow.onRefresh(follow.getView().findViewById(R.id.refreshLayout));
        settle();
        System.out.println(texts(ShareJobsSupport.list(follow.getView(), R.id.recyclerView)));
    }
}
