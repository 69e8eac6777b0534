package cn.ee.zms.share;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.MainActivity;
import cn.ee.zms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        ShareJobsSupport.login(ShareJobsSupport.ME);
    }

    @Test
    public void topicListToTopicPageToPosting() {
        long t0=System.currentTimeMillis();
        MainActivity main = ShareJobsSupport.main();
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L1");
        Fragment recommend = ShareJobsSupport.communityPage(main, 0);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L2");
        click(recommend.getView().findViewById(R.id.topic_iv));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L3");
        Activity list = launch(nextStarted(main));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L4");
        idleFor(200);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L5");
        settle();
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L6");
        System.out.println(texts(layout(list)));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L7");
        RecyclerView rv = ShareJobsSupport.list(list.getWindow().getDecorView(), R.id.recyclerView);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L8");
        RecyclerView hot = (RecyclerView) ShareJobsSupport.row(rv, "热门话题").findViewById(R.id.hot_topic_rv);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L9");
        ShareJobsSupport.list(hot, 0);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L10");
        cn.ee.zms.business.community.adapter.AllTopicListAdapter topics = (cn.ee.zms.business.community.adapter.AllTopicListAdapter) hot.getAdapter();
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L11");
        int at = -1;
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L12");
        for (int i = 0; i < topics.getData().size(); i++) if ("tp2".equals(topics.getData().get(i).getAct().getTopicId())) at = i;
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L13");
        System.out.println("at=" + at + " n=" + topics.getData().size() + " children=" + hot.getChildCount() + " " + hot.getWidth());
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L14");
        click(hot.findViewHolderForAdapterPosition(at).itemView);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L15");
        Intent toTopic = nextStarted(list);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L16");
        System.out.println(toTopic);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L17");
        Activity topic = launch(toTopic);
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L18");
        settle();
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L19");
        System.out.println(texts(layout(topic)));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L20");
        click(topic.findViewById(R.id.participate_in_btn));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L21");
        Activity send = launch(nextStarted(topic));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L22");
        settle();
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L23");
        System.out.println(texts(layout(send)));
        System.out.println("T " + (System.currentTimeMillis()-t0) + " " + "L24");
    }
}
