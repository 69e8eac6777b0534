/*
 * Walks the recipe-writing flow from MainActivity's publish dialog through UGCTitleActivity,
 * UGCStepActivity and UGCPreviewActivity, then reads the server store and RecipeDetailActivity to
 * check what was published. Small helpers fill the form by finding RecyclerView rows after layout
 * and by feeding the picture picker its result through openAlbum and pick. The draft lives in Hawk
 * under UGC_DRAFT, and several tests check when it is written, kept or cleared. The re-edit tests
 * first seed a recipe by calling the server directly, then open it from a member page or through
 * UGCStepActivity.start with TYPE_REEDIT.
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
import static cn.ee.zms.business.recipe.RecipeTestSupport.clickInDialog;
import static cn.ee.zms.business.recipe.RecipeTestSupport.data;
import static cn.ee.zms.business.recipe.RecipeTestSupport.lastSent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.main;
import static cn.ee.zms.business.recipe.RecipeTestSupport.openAlbum;
import static cn.ee.zms.business.recipe.RecipeTestSupport.pick;
import static cn.ee.zms.business.recipe.RecipeTestSupport.publishButton;
import static cn.ee.zms.business.recipe.RecipeTestSupport.sent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.toast;
import static cn.ee.zms.business.recipe.RecipeTestSupport.waitSent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.user.activity.DraftActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.AddRecipesDataModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a recipe, its draft, re-editing a published one. */
@RunWith(RobolectricTestRunner.class)
public class UgcRecipeJobsTest {

    @Before
    public void setUp() {
        // Every store helper reads the server kept here, so this has to run before any test step.
        RecipeTestSupport.start();
        Hawk.put(Config.SPKey.MEMID, "10006");
    }

    /** MainActivity's publish button → 写菜谱 → UGCTitleActivity → name → next → UGCStepActivity. */
    private UGCStepActivity newRecipe(MainActivity main, String name) {
        // The publish button opens a dialog, and create_recipe_rly is the choice that starts
        // UGCTitleActivity.
        click(publishButton(main));
        clickInDialog(R.id.create_recipe_rly);
        UGCTitleActivity title = launch(nextStarted(main));
        ((EditText) title.findViewById(R.id.name_et)).setText(name);
        click(title.findViewById(R.id.next_btn));
        // The title screen finishes itself on next, so it no longer sits behind the steps screen.
        assertTrue(title.isFinishing());
        UGCStepActivity step = launch(nextStarted(title));
        // Lets the steps screen build its lists before the helpers fill their rows.
        settle();
        return step;
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static View row(Activity a, int listId, int position) {
        // Lays out first so the list has children. The position is a child index among the
        // laid-out rows, which matches the adapter position only while the list is at its top.
        layout(a);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(position);
    }

    private static void cover(UGCStepActivity step, String file) throws Exception {
        // The cover entry goes through a dialog, and openAlbum taps that dialog's album choice.
        openAlbum(step.findViewById(R.id.cover_pic_fly), true);
        pick(file);
        // The empty-cover placeholder hides once the picked picture is shown.
        waitUntil(() -> step.coverPicLly.getVisibility() == View.GONE);
    }

    private static void food(UGCStepActivity step, int position, String name, String amount) {
        View r = row(step, R.id.add_food_rv, position);
        ((EditText) r.findViewById(R.id.name_et)).setText(name);
        ((EditText) r.findViewById(R.id.value_et)).setText(amount);
    }

    private static void stepText(UGCStepActivity step, int position, String text) {
        ((EditText) row(step, R.id.cooking_steps_rv, position).findViewById(R.id.item_step_desc_et)).setText(text);
    }

    private static void stepPicture(UGCStepActivity step, int position, String file) throws Exception {
        openAlbum(row(step, R.id.cooking_steps_rv, position).findViewById(R.id.item_step_pic_fly), true);
        pick(file);
        // The row is looked up again on each poll, so the check reads the row as it is laid out at
        // that moment.
        waitUntil(() -> row(step, R.id.cooking_steps_rv, position).findViewById(R.id.preview_iv).getVisibility() == View.VISIBLE);
    }

    private static JsonObject recipeTitled(String title) {
        synchronized (data()) {
            JsonObject found = null;
            for (JsonObject a : data().table("recipes").all()) {
                // The last recipe with this shortTitle1 wins; null when there is none, which the
                // callers assert against.
                if (title.equals(a.get("shortTitle1").getAsString())) found = a;
            }
            return found;
        }
    }

    private static String body(RecipeDetailActivity detail) {
        // The HTML last passed to loadDataWithBaseURL, that is, the rendered recipe body.
        return shadowOf(detail.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }


    @Test
    public void createARecipePreviewAndPublishThenReadIt() throws Exception {
        MainActivity main = main();
        click(publishButton(main));
        clickInDialog(R.id.create_recipe_rly);
        UGCTitleActivity title = launch(nextStarted(main));
        EditText name = title.findViewById(R.id.name_et);
        // next is enabled only while the name field holds text, and clearing the field disables it
        // again.
        assertFalse(title.findViewById(R.id.next_btn).isEnabled());
        name.setText("葱油拌面");
        assertTrue(title.findViewById(R.id.next_btn).isEnabled());
        name.setText("");
        assertFalse(title.findViewById(R.id.next_btn).isEnabled());
        name.setText("葱油拌面");
        click(title.findViewById(R.id.next_btn));
        UGCStepActivity step = launch(nextStarted(title));
        settle();
        assertEquals("葱油拌面", text(step, R.id.recipes_name_tv));

        cover(step, "noodle-cover.jpg");
        ((EditText) step.findViewById(R.id.recipes_story_et)).setText("小时候楼下面馆的味道");
        food(step, 0, "面条", "200g");
        // The second ingredient row exists only after add_food_btn is tapped.
        click(step.findViewById(R.id.add_food_btn));
        food(step, 1, "小葱", "50g");
        ((EditText) row(step, R.id.add_food_rv, 0).findViewById(R.id.value_et)).setText("250g");
        ((EditText) step.findViewById(R.id.tips_et)).setText("葱油要小火慢熬");
        stepText(step, 0, "小火熬出葱油");
        stepPicture(step, 0, "noodle-1.jpg");
        click(step.findViewById(R.id.add_a_step_btn));
        stepText(step, 1, "面煮好拌上葱油");
        stepPicture(step, 1, "noodle-2.jpg");

        click(step.findViewById(R.id.action2_tv)); // 预览
        // The intent is kept so the preview's result can be handed back to the steps screen later.
        Intent previewIntent = nextStarted(step);
        UGCPreviewActivity preview = launch(previewIntent);
        // The author name comes from the logged-in member's data, so it appearing means the
        // preview has loaded.
        waitUntil(() -> "新手小白".equals(text(preview, R.id.author_name_tv)));
        assertTrue(shows(preview, "小时候楼下面馆的味道"));
        assertTrue(shows(preview, "葱油要小火慢熬"));
        assertTrue(shows(preview, "面煮好拌上葱油"));

        int saves = sent("op_pgc_cookbooks_save");
        click(preview.findViewById(R.id.release_recipes_btn));
        waitSent("op_pgc_cookbooks_save", saves, 1);
        // The preview finishes on its own after the save reply.
        waitUntil(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Robolectric does not deliver activity results by itself; receiveResult passes RESULT_OK
        // to the steps screen, which must then finish as well.
        shadowOf(step).receiveResult(previewIntent, Activity.RESULT_OK, null);
        assertTrue(step.isFinishing());
        // A successful publish clears the saved draft.
        assertNull(Hawk.get(Config.SPKey.UGC_DRAFT));

        JsonObject recipe = recipeTitled("葱油拌面");
        assertNotNull(recipe);
        assertEquals("10006", recipe.get("memId").getAsString());
        JsonArray pages = recipe.getAsJsonArray("pages");
        // Two steps were entered, so the server must hold two pages.
        assertEquals(2, pages.size());
        // the published recipe reads back: its body has the story, ingredients and steps in order
        RecipeDetailActivity detail = RecipeDetailJobsTest.open(main, recipe.get("artId").getAsString());
        String body = body(detail);
        // indexOf order shows the steps render in the order they were entered; the body text
        // serves as the failure message.
        assertTrue(body, body.indexOf("小火熬出葱油") < body.indexOf("面煮好拌上葱油"));
        // Each ingredient renders as its name, a space and its amount.
        assertTrue(body.contains("小葱 50g") && body.contains("面条 250g") && body.contains("小时候楼下面馆的味道"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cooking_mode_gif_iv).getVisibility());
    }

    @Test
    public void publishingChecksTheFormFirstAndAFailedSaveKeepsTheScreen() throws Exception {
        UGCStepActivity step = newRecipe(main(), "凉拌黄瓜");
        int saves = sent("op_pgc_cookbooks_save");
        // Each press checks one field in turn (cover, story, ingredients, step picture, step
        // text), stops at the first gap and shows a toast for it.
        click(step.findViewById(R.id.release_recipes_btn));
        assertEquals("请上传菜谱封面图", toast());
        cover(step, "cucumber-cover.jpg");
        click(step.findViewById(R.id.release_recipes_btn));
        assertEquals("请填写这道美食背后的故事", toast());
        ((EditText) step.findViewById(R.id.recipes_story_et)).setText("夏天的凉菜");
        // A name with an empty amount still fails the ingredient check.
        food(step, 0, "黄瓜", "");
        click(step.findViewById(R.id.release_recipes_btn));
        assertEquals("请完善食材信息", toast());
        food(step, 0, "黄瓜", "2根");
        click(step.findViewById(R.id.release_recipes_btn));
        // The step picture is checked before the step text, and the step numbers in the messages
        // count from 1.
        assertEquals("请上传第1步步骤图", toast());
        stepPicture(step, 0, "cucumber-1.jpg");
        click(step.findViewById(R.id.release_recipes_btn));
        assertEquals("请填写第1步步骤说明", toast());
        stepText(step, 0, "拍碎黄瓜加蒜泥");
        settle();
        // None of the refused presses reached the server.
        assertEquals(saves, sent("op_pgc_cookbooks_save"));

        // the server refuses (logged out meanwhile): its message shows and the form stays
        Hawk.delete(Config.SPKey.MEMID);
        // The server refuses the save for a missing member; its message 请先登录 shows as a toast and
        // the steps screen stays open with the form intact.
        click(step.findViewById(R.id.release_recipes_btn));
        waitSent("op_pgc_cookbooks_save", saves, 1);
        waitUntil(() -> "请先登录".equals(toast()));
        assertFalse(step.isFinishing());

        // logged in again, the same form publishes straight from this screen
        Hawk.put(Config.SPKey.MEMID, "10006");
        // The same form publishes straight from the steps screen, without going through preview.
        click(step.findViewById(R.id.release_recipes_btn));
        waitUntil(step::isFinishing);
        JsonObject recipe = recipeTitled("凉拌黄瓜");
        JsonObject page = recipe.getAsJsonArray("pages").get(0).getAsJsonObject();
        assertEquals("拍碎黄瓜加蒜泥", page.get("textBody").getAsString());
        // orderstr is the step number over the step count, each in two digits, so 01/01 for a
        // one-step recipe.
        assertEquals("01/01", page.get("orderstr").getAsString());
        // a new step's narration is made on the server (male and female)
        assertEquals(2, page.getAsJsonArray("soundSrc").size());
    }


    @Test
    public void saveADraftResumeItFromTheDraftsAndDeleteIt() throws Exception {
        MainActivity main = main();
        UGCStepActivity step = newRecipe(main, "酸辣土豆丝");
        ((EditText) step.findViewById(R.id.recipes_story_et)).setText("下饭神器");
        food(step, 0, "土豆", "1个");
        click(step.findViewById(R.id.action1_tv)); // 存草稿
        // The draft is written to Hawk at once and the toast reads 已保存.
        assertEquals("已保存", toast());
        AddRecipesDataModel draft = Hawk.get(Config.SPKey.UGC_DRAFT);
        assertEquals("酸辣土豆丝", draft.getTitle());
        // Back asks whether to save, and the negative choice leaves without writing again, so the
        // draft stays as saved above.
        step.onBackPressed();
        clickInDialog(R.id.negative_tv); // leave without saving again
        assertTrue(step.isFinishing());

        // drawer → 我的草稿 → 菜谱 tab lists it
        click(main.findViewById(R.id.my_draft_tv));
        DraftActivity drafts = launch(nextStarted(main));
        ((ViewPager) drafts.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The clock has to move because the draft list loads through delayed work.
        waitTicking(() -> shows(drafts, "酸辣土豆丝"));

        // tapping it resumes: the title screen skips to the steps with the draft filled in
        RecyclerView list = recipeDraftList(drafts);
        // Tapping a draft starts UGCTitleActivity, which finishes at once and starts the steps
        // screen with the draft filled in.
        click(list.getChildAt(0));
        UGCTitleActivity title = launch(nextStarted(drafts));
        assertTrue(title.isFinishing());
        UGCStepActivity resumed = launch(nextStarted(title));
        settle();
        assertEquals("酸辣土豆丝", text(resumed, R.id.recipes_name_tv));
        assertEquals("下饭神器", text(resumed, R.id.recipes_story_et));
        assertTrue(texts(row(resumed, R.id.add_food_rv, 0)).contains("1个"));

        // The list is looked up again by content, since the pager's children are not in page
        // order.
        click(recipeDraftList(drafts).getChildAt(0).findViewById(R.id.delete_iv));
        assertNull(Hawk.get(Config.SPKey.UGC_DRAFT));
        // Deleting from the list clears UGC_DRAFT, and the tab shows its empty text.
        assertTrue(shows(drafts, "没有草稿哦~"));
    }

    private static RecyclerView recipeDraftList(DraftActivity drafts) {
        layout(drafts);
        ViewPager pager = drafts.findViewById(R.id.viewPager);
        // Pages next to the current one may be attached too, so the recipe tab's list is found by
        // content: the first list with children that contain the draft title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            if (list != null && list.getChildCount() > 0 && texts(list).toString().contains("酸辣土豆丝")) return list;
        }
        throw new AssertionError("no recipe draft list");
    }

    @Test
    public void leavingANewRecipeAsksToSaveItsDraft() {
        UGCStepActivity step = newRecipe(main(), "番茄牛腩");
        ((EditText) step.findViewById(R.id.recipes_story_et)).setText("炖一下午");
        step.onBackPressed();
        clickInDialog(R.id.positive_tv); // 是: keep it as the draft
        assertTrue(step.isFinishing());
        AddRecipesDataModel draft = Hawk.get(Config.SPKey.UGC_DRAFT);
        assertEquals("番茄牛腩", draft.getTitle());
        // The story is the first attrContent entry of the draft model.
        assertEquals("炖一下午", draft.getAttrContent().get(0).getAttrValue());

        // the next start resumes it; 否 on leaving discards this visit's edits
        UGCTitleActivity.start(step);
        UGCTitleActivity title = launch(nextStarted(step));
        UGCStepActivity again = launch(nextStarted(title));
        settle();
        ((EditText) again.findViewById(R.id.recipes_story_et)).setText("改了又不要");
        again.onBackPressed();
        // The negative choice keeps UGC_DRAFT as it was, so the new story text is dropped.
        clickInDialog(R.id.negative_tv);
        assertTrue(again.isFinishing());
        assertEquals("炖一下午", Hawk.<AddRecipesDataModel>get(Config.SPKey.UGC_DRAFT).getAttrContent().get(0).getAttrValue());
    }


    /** A recipe of 10006 already on the server, with two steps. */
    private static String publishedRecipe() {
        // Calls the server directly with the commands the client uses, so the recipe exists before
        // the app is opened. attrContent is a JSON array string holding the story, the main
        // ingredient and the tips.
        Map<String, String> p = new HashMap<>();
        p.put("cmd", "op_pgc_cookbooks_save");
        p.put("memId", "10006");
        p.put("title", "回锅肉");
        p.put("imageSrc", "@img/art_huiguo.png");
        p.put("attrContent", "[{\"attrCode\":\"story\",\"attrName\":\"背景故事\",\"attrValue\":\"川菜之首\"},"
                + "{\"attrCode\":\"mainMaterial\",\"attrName\":\"主要食材\",\"attrValue\":\"五花肉-300g\"},"
                + "{\"attrCode\":\"tips\",\"attrName\":\"小贴士\",\"attrValue\":\"肉要先煮\"}]");
        JsonElement saved = RecipeTestSupport.server().call(p);
        // The new artId comes back as data[0].artId in the save reply.
        String artId = saved.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("artId").getAsString();
        String[] steps = {"五花肉煮到八成熟", "切片下锅煸出油"};
        for (int i = 0; i < steps.length; i++) {
            Map<String, String> s = new HashMap<>();
            s.put("cmd", "op_pgc_cookbooks_page_save");
            s.put("memId", "10006");
            s.put("artId", artId);
            // Step over total, each in two digits: 01/02, then 02/02. The leading 0 gives two
            // digits only for steps below 10.
            s.put("orderStr", "0" + (i + 1) + "/02");
            s.put("imageSrc", "@img/huiguo_" + i + ".png");
            s.put("textBody", steps[i]);
            RecipeTestSupport.server().call(s);
        }
        return artId;
    }

    /** The row of the list on a member page, or on the main screen's 我的 → 我的分享, that holds the text. */
    private static View myRecipeRow(Activity social, String text) {
        RecyclerView list = null;
        layout(social);
        // In MainActivity the list sits inside the user tab fragment's viewPager; on a member page
        // it sits in talent_vp.
        ViewPager pager = social instanceof MainActivity
                ? ((MainActivity) social).getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.viewPager)
                : social.findViewById(R.id.talent_vp);
        // Uses the first pager child that holds a recyclerView.
        for (int i = 0; i < pager.getChildCount() && list == null; i++) list = pager.getChildAt(i).findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        }
        // null when no laid-out row holds the text, so waitTicking can poll on it.
        return null;
    }

    @Test
    public void reEditMyPublishedRecipeAndTheChangeShows() throws Exception {
        String artId = publishedRecipe();
        MainActivity main = main();
        // a new recipe's draft kept meanwhile is not what the re-edit opens
        click(newRecipe(main, "草稿菜").findViewById(R.id.action1_tv)); // 存草稿
        click(main.findViewById(R.id.main_user_tab_fly));
        waitTicking(() -> myRecipeRow(main, "川菜之首") != null);
        // The member's own recipe under 我的 shows an edit control.
        assertEquals(View.VISIBLE, myRecipeRow(main, "川菜之首").findViewById(R.id.edit_tv).getVisibility());
        RecipeDetailActivity detail = RecipeDetailJobsTest.open(main, artId);
        // Tapping the author opens that author's SocialActivity page.
        click(detail.findViewById(R.id.art_author_tv));
        SocialActivity social = launch(nextStarted(detail));
        waitTicking(() -> myRecipeRow(social, "川菜之首") != null);
        View edit = myRecipeRow(social, "川菜之首").findViewById(R.id.edit_tv);
        assertEquals(View.VISIBLE, edit.getVisibility());
        click(edit);
        Intent intent = nextStarted(social);
        // Edit opens UGCStepActivity with the recipe's artId; the form is filled from the server
        // and not from the saved draft.
        assertEquals(artId, intent.getStringExtra("artId"));
        UGCStepActivity step = launch(intent);
        waitUntil(() -> "回锅肉".equals(text(step, R.id.recipes_name_tv)));
        settle();
        assertEquals("川菜之首", text(step, R.id.recipes_story_et));
        // a re-edit keeps no draft
        assertEquals(View.GONE, step.findViewById(R.id.action1_tv).getVisibility());

        stepText(step, 0, "五花肉冷水下锅煮二十分钟");
        // Deleting a step needs adjust mode: adjust_steps_btn shows the delete icons, and the
        // completed button leaves the mode once one step remains.
        click(step.findViewById(R.id.adjust_steps_btn));
        click(row(step, R.id.cooking_steps_rv, 1).findViewById(R.id.item_delete_iv));
        waitUntil(() -> ((RecyclerView) step.findViewById(R.id.cooking_steps_rv)).getAdapter().getItemCount() == 1);
        click(step.findViewById(R.id.adjust_steps_compluted_btn));
        click(step.findViewById(R.id.add_a_step_btn));
        stepText(step, 1, "加豆瓣酱和蒜苗炒匀");
        stepPicture(step, 1, "huiguo-new.jpg");
        // Narration requests are counted before publishing, because the added step must cause at
        // least one more.
        int voices = sent("createCookbookMp3_byPage");
        click(step.findViewById(R.id.release_recipes_btn));
        waitUntil(step::isFinishing);
        // The save reuses the same artId, so the published recipe is updated rather than
        // duplicated.
        assertEquals(artId, lastSent("op_pgc_cookbooks_save").get("artId").getAsString());
        waitSent("createCookbookMp3_byPage", voices, 1);
        // Two pages remain: the edited first step and the new second one, with the deleted step
        // gone.
        assertEquals(2, RecipeTestSupport.row("recipes", artId).getAsJsonArray("pages").size());

        RecipeDetailActivity after = RecipeDetailJobsTest.open(main, artId);
        String body = body(after);
        assertTrue(body, body.contains("五花肉冷水下锅煮二十分钟") && body.contains("加豆瓣酱和蒜苗炒匀"));
        // The deleted step's text must no longer appear in the rendered body.
        assertFalse(body.contains("切片下锅煸出油"));
    }

    @Test
    public void othersRecipesHaveNoEditAndLeavingAReEditSavesNothing() {
        String artId = publishedRecipe();
        MainActivity main = main();
        SocialActivity.start(main, "10002");
        SocialActivity other = launch(nextStarted(main));
        // Member 10002's recipe on their page shows no edit control.
        waitTicking(() -> myRecipeRow(other, "肥而不腻") != null);
        assertEquals(View.GONE, myRecipeRow(other, "肥而不腻").findViewById(R.id.edit_tv).getVisibility());

        // Opens the re-edit directly; back must finish without a save dialog and write no draft.
        UGCStepActivity.start(main, artId, UGCStepActivity.TYPE_REEDIT);
        UGCStepActivity step = launch(nextStarted(main));
        waitUntil(() -> "回锅肉".equals(text(step, R.id.recipes_name_tv)));
        step.onBackPressed();
        assertTrue(step.isFinishing());
        assertNull(Hawk.get(Config.SPKey.UGC_DRAFT));
    }
}
