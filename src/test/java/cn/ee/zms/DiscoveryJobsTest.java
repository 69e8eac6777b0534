/*
 * Drives the discovery tab, the all-recipes screen and the talent list under Robolectric against
 * the test server, and checks each step in two places: the views, and the server's Store. Each
 * test opens its screens by tapping, as a user would, and then waits. It uses waitUntil or settle
 * to run the main looper while replies arrive on other threads. Every check of server state goes
 * through `data`, which setUp takes from AppTestSupport.server(). That call gives each test the
 * seed data and a fresh EventBus.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.HomeJobsSupport.communityPage;
import static cn.ee.zms.HomeJobsSupport.mainAs;
import static cn.ee.zms.HomeJobsSupport.row;
import static cn.ee.zms.HomeJobsSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.adapter.DiscoveryAdapter;
import cn.ee.zms.business.community.activities.TopicActivity;
import cn.ee.zms.business.pointsmall.activity.PointsMallActivity;
import cn.ee.zms.business.recipe.AllRecipesActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.recipe.adapter.AllRecipeListAdapter;
import cn.ee.zms.business.search.SearchActivity;
import cn.ee.zms.business.search.adapter.DiscoveryTalentListAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.business.user.activity.TalentListActivity;
import cn.ee.zms.business.user.adapter.TalentListAdapter;
import cn.ee.zms.model.response.DiscoveryResp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;

/**
 * The discovery tab, all recipes with filters, the talent list.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DiscoveryJobsTest {
    /**
     * Member id used both to sign in through mainAs and as the first key in every follows check.
     */
    private static final String ME = "10007";

    private Store data;

    /**
     * server() resets the Store and EventBus only on its first call with a new Application, so
     * calling it here before any screen is built gives every test the same starting data.
     */
    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
    }

    /**
     * Returns the adapter position of the first board with the given type, throwing if there is
     * none. getData() holds no headers but adapter positions do, so the header count is added. For
     * example, with one header and "hot" at data index 0, the result is 1.
     */
    private static int indexOf(DiscoveryAdapter adapter, String type) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (type.equals(adapter.getData().get(i).getType())) return i + adapter.getHeaderLayoutCount();
        }
        throw new AssertionError("no " + type + " board");
    }

    /**
     * Finds the nested list inside a board row and returns the view at that inner position.
     * findViewByPosition gives null when that position has no attached view, so the row must
     * already be laid out.
     */
    private static View child(View row, int rvId, int index) {
        RecyclerView inner = row.findViewById(rvId);
        return inner.getLayoutManager().findViewByPosition(index);
    }

    /**
     * Copies the member ids the talent adapter holds right now. The waitUntil at 313 calls it on
     * each poll, so it sees the batch the change button swaps in.
     */
    private static List<String> memIds(DiscoveryTalentListAdapter talents) {
        List<String> out = new ArrayList<>();
        for (DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean t : talents.getData()) out.add(t.getMemId());
        return out;
    }

    @Test
    public void discoveryOpensItsItemsAndFollowsAndChangesTalents() {
        MainActivity main = mainAs(ME);
        click(main.findViewById(R.id.main_search_tab_lly));
        settle();
        View page = main.getFragment(MainActivity.TAB_SEARCH).getView();
        RecyclerView rv = page.findViewById(R.id.discovery_rv);
        DiscoveryAdapter adapter = (DiscoveryAdapter) rv.getAdapter();

        int hot = indexOf(adapter, "hot");
        // The expected id is read from the adapter's own data, so the test does not depend on
        // which recipe the seed puts first.
        String firstHot = adapter.getItem(hot).getObjs().get(0).getAct().getArtId();
        click(child(row(main, rv, hot), R.id.hot_rv, 0));
        Intent toRecipe = nextStarted(main);
        assertEquals(RecipeDetailActivity.class.getName(), toRecipe.getComponent().getClassName());
        assertEquals(firstHot, toRecipe.getStringExtra("artId"));

        int topics = indexOf(adapter, "hotTopic");
        click(row(main, rv, topics).findViewById(R.id.hot_topic_more_tv));
        Intent toTopic = nextStarted(main);
        assertEquals(TopicActivity.class.getName(), toTopic.getComponent().getClassName());
        // The more link is expected to open the topic with id "tp1" from the seed data, not the
        // topic of a tapped item.
        assertEquals("tp1", toTopic.getStringExtra("topicId"));

        int talent = indexOf(adapter, "talent");
        DiscoveryTalentListAdapter talents = (DiscoveryTalentListAdapter)
                ((RecyclerView) row(main, rv, talent).findViewById(R.id.talent_rv)).getAdapter();
        String star = talents.getItem(0).getMemId();
        click(child(row(main, rv, talent), R.id.talent_rv, 0).findViewById(R.id.follow_status_btn));
        // The lambda looks the row and its inner child up again on each poll, so it reads
        // whichever view holds position 0 once the follow reply has rebound it.
        waitUntil(() -> "已关注".equals(text(child(row(main, rv, talent), R.id.talent_rv, 0), R.id.follow_status_btn)));
        assertTrue(data.has("follows", ME, star));

        // 换一批 brings talents I do not follow yet
        click(row(main, rv, talent).findViewById(R.id.change_tv));
        // Waits until the star just followed has left the list. The next lines require that the
        // new batch is not empty and that the change button stays shown.
        waitUntil(() -> !memIds(talents).contains(star));
        assertFalse(memIds(talents).isEmpty());
        assertEquals(View.VISIBLE, row(main, rv, talent).findViewById(R.id.change_tv).getVisibility());

        int hotSale = indexOf(adapter, "hotSale");
        click(child(row(main, rv, hotSale), R.id.hot_sale_rv, 0));
        assertEquals(PointsMallActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(page.findViewById(R.id.search_bar));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The follows relation is keyed as "member|followed", so this removes the follow made
        // above.
        data.rel("follows").remove(ME + "|" + star);
    }

    @Test
    public void discoveryIsCachedAndItsSecondFollowTapUndoes() {
        MainActivity main = mainAs(ME);
        click(main.findViewById(R.id.main_search_tab_lly));
        settle();
        RecyclerView rv = main.getFragment(MainActivity.TAB_SEARCH).getView().findViewById(R.id.discovery_rv);
        DiscoveryAdapter adapter = (DiscoveryAdapter) rv.getAdapter();
        // The board count is kept so that it can be compared with what a second screen shows once
        // the server can no longer supply the discover module.
        int boards = adapter.getData().size();
        int talent = indexOf(adapter, "talent");
        DiscoveryTalentListAdapter talents = (DiscoveryTalentListAdapter)
                ((RecyclerView) row(main, rv, talent).findViewById(R.id.talent_rv)).getAdapter();
        String star = talents.getItem(0).getMemId();
        click(child(row(main, rv, talent), R.id.talent_rv, 0).findViewById(R.id.follow_status_btn));
        waitUntil(() -> "已关注".equals(text(child(row(main, rv, talent), R.id.talent_rv, 0), R.id.follow_status_btn)));
        // A second tap on the same button must undo the follow. Both the label returning to "+ 关注"
        // and the server relation are checked.
        click(child(row(main, rv, talent), R.id.talent_rv, 0).findViewById(R.id.follow_status_btn));
        waitUntil(() -> "+ 关注".equals(text(child(row(main, rv, talent), R.id.talent_rv, 0), R.id.follow_status_btn)));
        assertFalse(data.has("follows", ME, star));

        // the search box board feeds the notice bar and is not a list board
        for (DiscoveryResp.BoardsBean.BodyBean b : adapter.getData()) assertFalse("searchBox".equals(b.getType()));

        // With the "discover" module removed, the second MainActivity can only fill its discovery
        // list from what the first one cached. A matching count shows that the cache was used. The
        // finally block restores the module even when the assertion fails.
        JsonObject module = data.table("moduleData").remove("discover");
        try {
            MainActivity again = mainAs(ME);
            click(again.findViewById(R.id.main_search_tab_lly));
            settle();
            RecyclerView rv2 = again.getFragment(MainActivity.TAB_SEARCH).getView().findViewById(R.id.discovery_rv);
            assertEquals(boards, rv2.getAdapter().getItemCount());
        } finally {
            data.table("moduleData").put(module);
        }
    }


    /**
     * Opens the all-recipes screen from the recipe icon on community page 0. It advances the
     * looper clock, settles, and advances the clock again, so delayed posts and the first page's
     * reply have landed before the caller reads the list.
     */
    private static AllRecipesActivity allRecipes(MainActivity main) {
        click(communityPage(main, 0).getView().findViewById(R.id.recipe_iv));
        AllRecipesActivity screen = launch(nextStarted(main));
        idleFor(500);
        settle();
        idleFor(500);
        return screen;
    }

    /**
     * Keeps adapter order, because callers compare it with equals.
     */
    private static List<String> artIds(AllRecipeListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) out.add(adapter.getData().get(i).getArtId());
        return out;
    }

    /**
     * Collects, in publishedRecipes order, the artIds of recipes that have an attribute whose
     * attrValue equals the value. A recipe with two matching attributes would be added twice.
     */
    private List<String> recipesWith(String value) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : data.publishedRecipes()) {
            for (JsonElement attr : a.getAsJsonArray("attrs")) {
                if (value.equals(attr.getAsJsonObject().get("attrValue").getAsString())) out.add(a.get("artId").getAsString());
            }
        }
        return out;
    }

    @Test
    public void allRecipesFiltersOnTheServerAndFollowsAuthors() {
        MainActivity main = mainAs(ME);
        AllRecipesActivity screen = allRecipes(main);
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        AllRecipeListAdapter adapter = (AllRecipeListAdapter) rv.getAdapter();
        // A full list, one row per published recipe, means this is still the unfiltered first
        // load.
        waitUntil(() -> adapter.getData().size() == data.publishedRecipes().size());
        assertEquals("口味", text(screen.getWindow().getDecorView(), R.id.filter1_tv));

        // 口味 → 咸鲜: the key goes into the search box and the server filters by it
        click(screen.findViewById(R.id.filter1_rly));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_lly).getVisibility());
        RecyclerView filters = screen.findViewById(R.id.filter_rv);
        // The return value is unused. The call comes before findViewByPosition(0), which would be
        // null if the filter list had no view at position 0.
        HomeJobsSupport.row(screen, filters, 0);
        click(filters.getLayoutManager().findViewByPosition(0));
        idleFor(500);
        // Because artIds is compared with equals, the server must return the matching recipes in
        // publishedRecipes order. The first filter option is expected to be "咸鲜".
        List<String> want = recipesWith("咸鲜");
        waitUntil(() -> artIds(adapter).equals(want));
        assertEquals("咸鲜", ((EditText) screen.findViewById(R.id.search_et)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.filter_lly).getVisibility());

        // follow the first row's author, then open the recipe
        String author = adapter.getItem(0).getMemId();
        // Follow and unfollow are each checked both by the row label and by the server's follows
        // relation.
        click(row(screen, rv, 0).findViewById(R.id.follow_tv));
        waitUntil(() -> "已关注".equals(text(row(screen, rv, 0), R.id.follow_tv)));
        assertTrue(data.has("follows", ME, author));
        click(row(screen, rv, 0).findViewById(R.id.follow_tv));
        waitUntil(() -> "+关注".equals(text(row(screen, rv, 0), R.id.follow_tv)));
        assertFalse(data.has("follows", ME, author));
        click(row(screen, rv, 0));
        // Once the list is filtered, row 0 is the first matching recipe, so its artId is the one
        // the detail screen receives.
        assertEquals(want.get(0), nextStarted(screen).getStringExtra("artId"));
    }

    @Test
    public void allRecipesSearchBoxEmptyResultAndFilterPanel() {
        MainActivity main = mainAs(ME);
        AllRecipesActivity screen = allRecipes(main);
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        AllRecipeListAdapter adapter = (AllRecipeListAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() > 0);

        // a second tap on a filter closes its panel
        click(screen.findViewById(R.id.filter2_rly));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_lly).getVisibility());
        click(screen.findViewById(R.id.filter2_rly));
        assertEquals(View.GONE, screen.findViewById(R.id.filter_lly).getVisibility());

        // the search action sends the typed key; nothing matches: an empty list
        EditText search = screen.findViewById(R.id.search_et);
        search.setText("没有这道菜");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the action that sends the typed key to the server.
        search.onEditorAction(3);
        idleFor(500);
        waitUntil(() -> adapter.getData().isEmpty());
        // The key is read from the server's request log, showing that the text went out as the
        // request's "key" parameter.
        assertEquals("没有这道菜", lastParams("get_artSearch").get("key").getAsString());

        // a key found once: load more asks page 2, which is empty
        search.setText("红烧肉");
        search.onEditorAction(3);
        idleFor(500);
        waitUntil(() -> adapter.getData().size() == 1);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoLoadMore();
        idleFor(500);
        settle();
        assertEquals("2", lastParams("get_artSearch").get("page").getAsString());
        assertEquals(1, adapter.getData().size());
    }


    @Test
    public void talentListFollowsAndOpensATalent() {
        MainActivity main = mainAs(ME);
        click(communityPage(main, 0).getView().findViewById(R.id.talent_iv));
        TalentListActivity screen = launch(nextStarted(main));
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() instanceof TalentListAdapter && rv.getAdapter().getItemCount() > 0);
        TalentListAdapter adapter = (TalentListAdapter) rv.getAdapter();
        int talents = 0;
        // The expected size counts every seed member that has a "talent" field.
        for (JsonObject m : data.table("members").all()) if (m.has("talent")) talents++;
        assertEquals(talents, adapter.getData().size());

        String star = adapter.getItem(0).getMemId();
        // The seed may already follow this talent, so the start state is recorded and every
        // expectation is mirrored from it. For example, if had is false, the first tap leads to
        // "已关注" and the second back to "+关注".
        boolean had = data.has("follows", ME, star);
        click(row(screen, rv, 0).findViewById(R.id.follow_tv));
        // The test waits on server state rather than the label, then settles so that the reply has
        // rebound the row before its text is read.
        waitUntil(() -> data.has("follows", ME, star) != had);
        settle();
        assertEquals(had ? "+关注" : "已关注", text(row(screen, rv, 0), R.id.follow_tv));
        click(row(screen, rv, 0).findViewById(R.id.follow_tv));
        waitUntil(() -> data.has("follows", ME, star) == had);
        settle();
        assertEquals(had ? "已关注" : "+关注", text(row(screen, rv, 0), R.id.follow_tv));

        click(row(screen, rv, 0).findViewById(R.id.nickname_tv));
        Intent toSocial = nextStarted(screen);
        assertEquals(SocialActivity.class.getName(), toSocial.getComponent().getClassName());
    }

    /**
     * Returns the params of the newest logged request with the given cmd, scanning from the end of
     * the log, and fails if there is none. The scan holds the Store's monitor while it reads the
     * log.
     */
    private JsonObject lastParams(String cmd) {
        synchronized (data) {
            for (int i = data.log.size() - 1; i >= 0; i--) {
                if (cmd.equals(data.log.get(i).get("cmd").getAsString())) {
                    return data.log.get(i).getAsJsonObject("params");
                }
            }
        }
        throw new AssertionError("no " + cmd);
    }
}
