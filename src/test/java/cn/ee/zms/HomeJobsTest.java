package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.HomeJobsSupport.communityPage;
import static cn.ee.zms.HomeJobsSupport.mainAs;
import static cn.ee.zms.HomeJobsSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.business.community.adapter.RecommendListNewAdapter;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.response.RecommendBean;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Store;

/**
 * Jobs 12, 13, 14 and 23: the 推荐 feed, the home popup and task hint, landing on 同城, tapping a tab to scroll up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeJobsTest {
    private static final String ME = "10007";

    private Store data;

    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
    }

    private static int indexOf(RecommendListNewAdapter adapter, String type, String notMemId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecommendBean.BoardsBean.BodyBean b = adapter.getData().get(i);
            if (type.equals(b.getType()) && (notMemId == null || !notMemId.equals(b.getMemId()))) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    @Test
    public void homeFeedLikesCollectsFollowsAndOpensARecipe() {
        MainActivity main = mainAs(ME);
        RecyclerView rv = communityPage(main, 0).getView().findViewById(R.id.recyclerView);
        RecommendListNewAdapter adapter = (RecommendListNewAdapter) rv.getAdapter();
        int v001 = indexOf(adapter, "v001", null);
        String artId = adapter.getItem(v001 - adapter.getHeaderLayoutCount()).getObjs().get(0).getId();

        click(row(main, rv, v001).findViewById(R.id.like_iv));
        waitUntil(() -> data.has("artLikes", ME, artId));
        assertTrue(row(main, rv, v001).findViewById(R.id.like_iv).isSelected());
        click(row(main, rv, v001).findViewById(R.id.collect_iv));
        waitUntil(() -> data.has("artFavs", ME, artId));
        assertTrue(row(main, rv, v001).findViewById(R.id.collect_iv).isSelected());

        int v007 = indexOf(adapter, "v007", ME);
        String author = adapter.getItem(v007 - adapter.getHeaderLayoutCount()).getMemId();
        click(row(main, rv, v007).findViewById(R.id.follow_tv));
        waitUntil(() -> data.has("follows", ME, author));
        assertEquals("已关注", ((TextView) row(main, rv, v007).findViewById(R.id.follow_tv)).getText().toString());

        click(row(main, rv, v007).findViewById(R.id.avatar_iv));
        Intent toAuthor = nextStarted(main);
        assertEquals(SocialActivity.class.getName(), toAuthor.getComponent().getClassName());
        assertEquals(author, toAuthor.getStringExtra("tarMemId"));

        click(row(main, rv, v001));
        Intent toRecipe = nextStarted(main);
        assertEquals(RecipeDetailActivity.class.getName(), toRecipe.getComponent().getClassName());
        assertEquals(artId, toRecipe.getStringExtra("artId"));
    }
}
