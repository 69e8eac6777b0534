/*
 * Tests drive the search screen and its result screen under Robolectric against a local server
 * whose Store records each request and the follow relations. Each test signs in as ME and opens
 * search through the community tab's icon. It then checks the key carried by the intent that
 * starts SearchResultActivity, the history AppUtils keeps, and the parameters the server logged.
 * Result tests find the four tab fragments through the fragment manager and switch pages with the
 * ViewPager. They wait for adapters to fill because the lists load asynchronously. Search history
 * is global state, so every search within a test changes what later assertions see.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.texts;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.HomeJobsSupport.mainAs;
import static cn.ee.zms.HomeJobsSupport.row;
import static cn.ee.zms.HomeJobsSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.search.SearchActivity;
import cn.ee.zms.business.search.SearchResultActivity;
import cn.ee.zms.business.search.fragments.CommodityFragment;
import cn.ee.zms.business.search.fragments.RecipeFragment;
import cn.ee.zms.business.search.fragments.ShareFragment;
import cn.ee.zms.business.search.fragments.UserFragment;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.utils.AppUtils;

import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/**
 * Search by keyword, history, hot term or category; results in four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchJobsTest {
    /**
     * Member id the tests sign in with; it is also the follower id checked in the Store's follows.
     */
    private static final String ME = "10007";

    /**
     * Reassigned before each test; lastParams reads its request log and the follow test queries it
     * with has.
     */
    private Store data;

    @Before
    public void setUp() {
        data = AppTestSupport.server().data();
    }

    /** SearchActivity as the community tab's search icon opens it. */
    private static SearchActivity searchFrom(MainActivity main) {
        // The icon is looked up in the community tab fragment's view, so that fragment must
        // already have a view; the click only records an intent, which nextStarted then picks up.
        click(main.getFragment(MainActivity.TAB_COMMUNITY).getView().findViewById(R.id.search_iv));
        // settle lets posted work run so the hot, category and history tags are filled before
        // callers read them.
        SearchActivity search = launch(nextStarted(main));
        settle();
        return search;
    }

    /**
     * The flow layout's texts come back in child order, which is the display order the assertions
     * compare against.
     */
    private static List<String> tags(Activity activity, int flowId) {
        return texts(((View) activity.findViewById(flowId)));
    }

    /**
     * Each call consumes one started intent, so calls must pair one to one with searches. It fails
     * unless that intent targets SearchResultActivity, and it returns the "key" extra.
     */
    private static String searched(Activity search) {
        Intent intent = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("key");
    }

    @Test
    public void searchByHotTermCategoryKeywordAndHistory() {
        MainActivity main = mainAs(ME);
        SearchActivity search = searchFrom(main);
        layout(search);
        // layout is needed first so the TagFlowLayouts have created their child views.
        assertEquals(Arrays.asList("红烧肉", "蛋糕", "早餐"), tags(search, R.id.hot_tfl));
        assertEquals(Arrays.asList("家常菜", "快手菜", "烘焙", "猪肉", "鱼", "鸡蛋"), tags(search, R.id.classification_tfl));

        TagFlowLayout hot = search.findViewById(R.id.hot_tfl);
        // Child 1 is the second hot tag, so the key is 蛋糕.
        click(hot.getChildAt(1));
        assertEquals("蛋糕", searched(search));
        TagFlowLayout categories = search.findViewById(R.id.classification_tfl);
        click(categories.getChildAt(2));
        assertEquals("烘焙", searched(search));
        ((EditText) search.findViewById(R.id.search_et)).setText("红烧肉");
        click(search.findViewById(R.id.search_tv));
        assertEquals("红烧肉", searched(search));

        // the next visit shows the history, latest first; a history tag searches again
        search.finish();
        // A fresh SearchActivity rebuilds its history tags from the stored list.
        SearchActivity again = searchFrom(main);
        layout(again);
        // The searches ran 蛋糕, 烘焙, 红烧肉, so newest first gives the reverse order.
        assertEquals(Arrays.asList("红烧肉", "烘焙", "蛋糕"), tags(again, R.id.history_tfl));
        // Child 2 is 蛋糕; searching it again moves it to the front, which gives the stored list 蛋糕,
        // 红烧肉, 烘焙.
        click(((TagFlowLayout) again.findViewById(R.id.history_tfl)).getChildAt(2));
        assertEquals("蛋糕", searched(again));
        assertEquals(Arrays.asList("蛋糕", "红烧肉", "烘焙"), AppUtils.getSearchHistory());
    }

    @Test
    public void emptyKeywordsDeletionsAndTheHistoryLimit() {
        MainActivity main = mainAs(ME);
        SearchActivity search = searchFrom(main);
        // With an empty field, the button starts nothing and stores nothing, and an empty history
        // reads back as null rather than an empty list.
        click(search.findViewById(R.id.search_tv));
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(AppUtils.getSearchHistory());

        EditText et = search.findViewById(R.id.search_et);
        // Twelve searches through the keyboard's search action; each searched call takes its
        // intent so the next one finds the right intent.
        for (int i = 1; i <= 12; i++) {
            et.setText("词" + i);
            et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            searched(search);
        }
        List<String> history = AppUtils.getSearchHistory();
        // The history is capped at 10, newest first: 词12 sits at index 0 and 词3 at index 9, so 词1
        // and 词2 were dropped.
        assertEquals(10, history.size());
        assertEquals("词12", history.get(0));
        assertEquals("词3", history.get(9));

        // a repeated term moves to the front instead of showing twice
        et.setText("词5");
        click(search.findViewById(R.id.search_tv));
        searched(search);
        // The repeat moves 词5 to index 0 and the size stays 10.
        assertEquals("词5", AppUtils.getSearchHistory().get(0));
        assertEquals(10, AppUtils.getSearchHistory().size());

        // one tag's delete, then clear all
        TagFlowLayout tfl = search.findViewById(R.id.history_tfl);
        // After the move, index 0 holds 词5 and index 1 holds 词12, so this tag's delete icon
        // removes 词12.
        click(tfl.getChildAt(1).findViewById(R.id.delete_iv));
        assertFalse(AppUtils.getSearchHistory().contains("词12"));
        // Ten tags minus the deleted one leaves 9 child views; the view is looked up again in case
        // the layout was rebuilt.
        assertEquals(9, ((TagFlowLayout) search.findViewById(R.id.history_tfl)).getChildCount());
        click(search.findViewById(R.id.history_delete_iv));
        // Clearing all makes the history read back as null again and removes every tag view.
        assertNull(AppUtils.getSearchHistory());
        assertEquals(0, ((TagFlowLayout) search.findViewById(R.id.history_tfl)).getChildCount());
    }


    /**
     * Types the key, taps the search button, and launches the resulting SearchResultActivity so
     * its pages load.
     */
    private static SearchResultActivity results(MainActivity main, String key) {
        SearchActivity search = searchFrom(main);
        ((EditText) search.findViewById(R.id.search_et)).setText(key);
        click(search.findViewById(R.id.search_tv));
        SearchResultActivity result = launch(nextStarted(search));
        settle();
        return result;
    }

    /**
     * Returns the first attached fragment of the given class and throws an AssertionError when
     * none matches, so that page must already be created.
     */
    private static <T extends Fragment> T tab(SearchResultActivity result, Class<T> cls) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Every tab fragment uses the same RecyclerView id.
     */
    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Switches without animation, then settles and lays out so the new page's rows have sizes and
     * can be clicked.
     */
    private static void show(SearchResultActivity result, int page) {
        ((ViewPager) result.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        settle();
        layout(result);
    }

    /**
     * Scans the Store's log from newest to oldest under the Store's lock and returns the params of
     * the latest request with this cmd.
     */
    private JsonObject lastParams(String cmd) {
        synchronized (data) {
            for (int i = data.log.size() - 1; i >= 0; i--) {
                if (cmd.equals(data.log.get(i).get("cmd").getAsString())) {
                    return data.log.get(i).getAsJsonObject("params");
                }
            }
        }
        // Reached only when no request with this cmd was logged.
        throw new AssertionError("no " + cmd);
    }

    @Test
    public void resultsInFourTabsOpenTheirItemsAndFollowUsers() {
        MainActivity main = mainAs(ME);
        SearchResultActivity result = results(main, "烘焙");
        // The result screen echoes the searched term in its search text.
        assertEquals("烘焙", text(result.getWindow().getDecorView(), R.id.search_tv));

        RecyclerView recipes = list(tab(result, RecipeFragment.class));
        // Waits for the asynchronous load before counting rows.
        waitUntil(() -> recipes.getAdapter().getItemCount() > 0);
        assertEquals(1, recipes.getAdapter().getItemCount());
        // With no sort chosen, the recipe query is sent with typeSearch "hot".
        assertEquals("hot", lastParams("get_artSearch").get("typeSearch").getAsString());
        click(row(result, recipes, 0));
        // The single recipe row opens the detail with artId a4, taken from the server's data.
        assertEquals("a4", nextStarted(result).getStringExtra("artId"));

        show(result, 1);
        RecyclerView shares = list(tab(result, ShareFragment.class));
        waitUntil(() -> shares.getAdapter().getItemCount() > 0);
        assertEquals(1, shares.getAdapter().getItemCount());
        click(row(result, shares, 0));
        Intent toShare = nextStarted(result);
        assertEquals(ShareDetailActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals("c4", toShare.getStringExtra("copyId"));

        show(result, 2);
        RecyclerView goods = list(tab(result, CommodityFragment.class));
        // No goods match this key; a missing adapter counts as zero items.
        assertEquals(0, goods.getAdapter() == null ? 0 : countItems(goods));

        show(result, 3);
        RecyclerView users = list(tab(result, UserFragment.class));
        waitUntil(() -> users.getAdapter().getItemCount() > 0);
        assertEquals(1, users.getAdapter().getItemCount());
        // Following turns the button text to 已关注 and records ME following 10005 in the Store.
        click(row(result, users, 0).findViewById(R.id.follow_status_btn));
        waitUntil(() -> "已关注".equals(text(row(result, users, 0), R.id.follow_status_btn)));
        assertTrue(data.has("follows", ME, "10005"));
        // unfollowing asks first
        click(row(result, users, 0).findViewById(R.id.follow_status_btn));
        // Unfollowing shows a confirm dialog, and its positive button sends the request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv));
        waitUntil(() -> "+ 关注".equals(text(row(result, users, 0), R.id.follow_status_btn)));
        assertFalse(data.has("follows", ME, "10005"));
        click(row(result, users, 0));
        // Tapping the row itself opens that user with tarMemId 10005.
        assertEquals("10005", nextStarted(result).getStringExtra("tarMemId"));

        // turned or restored, the screen rebuilds its pages, which search the same term again
        org.robolectric.android.controller.ActivityController<SearchResultActivity> turned =
                org.robolectric.Robolectric.buildActivity(SearchResultActivity.class, result.getIntent()).setup().recreate();
        // The recreated activity rebuilds its fragments from the same intent.
        settle();
        // The rebuilt recipe tab must load again, and its latest query carries the same key.
        RecyclerView again = list(tab(turned.get(), RecipeFragment.class));
        waitUntil(() -> again.getAdapter().getItemCount() > 0);
        assertEquals("烘焙", lastParams("get_artSearch").get("key").getAsString());
    }

    /**
     * Counts the adapter's data list instead of getItemCount, so any header, footer or empty view
     * a BaseQuickAdapter adds is not counted.
     */
    private static int countItems(RecyclerView rv) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> a = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        return a.getData().size();
    }

    @Test
    public void sortAndMediaFiltersGoToTheServerAndGoodsOpenTheShop() {
        MainActivity main = mainAs(ME);
        // The key 蛋 matches two recipes, which is the unfiltered count the filter checks below
        // return to.
        SearchResultActivity result = results(main, "蛋");
        RecipeFragment recipeTab = tab(result, RecipeFragment.class);
        RecyclerView recipes = list(recipeTab);
        waitUntil(() -> countItems(recipes) == 2);

        // The latest sort sends typeSearch "time".
        click(recipeTab.getView().findViewById(R.id.latest_tv));
        settle();
        assertEquals("time", lastParams("get_artSearch").get("typeSearch").getAsString());
        // The video filter sends typeSrc "video" and narrows the list to one recipe.
        click(recipeTab.getView().findViewById(R.id.video_tv));
        waitUntil(() -> countItems(recipes) == 1);
        assertEquals("video", lastParams("get_artSearch").get("typeSrc").getAsString());
        // the second tap on 视频 drops the media filter
        click(recipeTab.getView().findViewById(R.id.video_tv));
        waitUntil(() -> countItems(recipes) == 2);
        assertFalse(lastParams("get_artSearch").has("typeSrc"));
        // The image-text filter sends typeSrc "image" and again narrows the list to one.
        click(recipeTab.getView().findViewById(R.id.image_text_tv));
        waitUntil(() -> countItems(recipes) == 1);
        assertEquals("image", lastParams("get_artSearch").get("typeSrc").getAsString());

        ShareFragment shareTab = tab(result, ShareFragment.class);
        // The share fragment was fetched above; showing page 1 makes its filter views laid out and
        // clickable.
        show(result, 1);
        click(shareTab.getView().findViewById(R.id.video_tv));
        // Waits until the latest share search carries typeSrc "video"; the has check avoids
        // reading a missing key.
        waitUntil(() -> "video".equals(lastParams("get_shareSearch").has("typeSrc")
                ? lastParams("get_shareSearch").get("typeSrc").getAsString() : null));
        settle();
        // Every returned share item has type "video".
        for (Object c : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(shareTab).getAdapter()).getData()) {
            assertEquals("video", ((cn.ee.zms.model.response.ShareSearchResp.CommunityDataBean) c).getType());
        }

        // A second search from main for a term whose goods list has one item.
        SearchResultActivity shop = results(main, "蒸锅");
        RecyclerView goods = list(tab(shop, CommodityFragment.class));
        // Waits for the goods to load before switching to page 2.
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
        show(shop, 2);
        assertEquals(1, countItems(goods));
        click(row(shop, goods, 0));
        Intent toShop = nextStarted(shop);
        assertEquals(YouZanWebAct.class.getName(), toShop.getComponent().getClassName());
        // The shop URL is the goods-detail prefix followed by the item id it2.
        assertEquals(Config.Link.YZ_GOODS_DETAIL_PREFIX + "it2", toShop.getStringExtra("url"));
        Activity shopPage = launch(toShop);
        // The shop page opens from that intent without finishing itself.
        assertFalse(shopPage.isFinishing());

        // on the result tabs: tapping the tab bar scrolls the current list up
        click(shop.findViewById(R.id.tab_rv));
        settle();
        // After the tab bar tap, the goods list is at its top.
        assertEquals(0, ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition());
        // The scroll-to-top event is not left behind as a sticky event on the default EventBus.
        assertNull(org.greenrobot.eventbus.EventBus.getDefault()
                .getStickyEvent(cn.ee.zms.model.local.event.SearchListScrollToTopEvent.class));

        // tapping the search text goes back to the search screen with OK
        click(shop.findViewById(R.id.search_tv));
        // Tapping the search text finishes the result screen with RESULT_OK.
        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }
}
