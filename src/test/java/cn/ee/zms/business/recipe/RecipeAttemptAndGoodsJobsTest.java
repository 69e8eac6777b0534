/*
 * Robolectric tests, against the RecipeTestSupport backend, of two actions on a recipe detail
 * screen: posting one's own attempt at the recipe, and buying the same goods from a dialog. Each
 * network check first records how many requests of a kind were already sent (sent), performs the
 * tap, then waits for exactly one more (waitSent). After that the test reads the stored rows from
 * data() tables. shoppingDialog finds the open goods dialog, and goodsRow lays it out and finds a
 * row by its text. The login checks delete MEMID and expect LoginActivity to be the next started
 * activity.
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
import static cn.ee.zms.business.recipe.RecipeTestSupport.openAlbum;
import static cn.ee.zms.business.recipe.RecipeTestSupport.pick;
import static cn.ee.zms.business.recipe.RecipeTestSupport.row;
import static cn.ee.zms.business.recipe.RecipeTestSupport.sent;
import static cn.ee.zms.business.recipe.RecipeTestSupport.toast;
import static cn.ee.zms.business.recipe.RecipeTestSupport.waitSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.share.activities.SendShareActivity;
import cn.ee.zms.config.Config;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Posting my attempt at a recipe, buying the same goods. */
@RunWith(RobolectricTestRunner.class)
public class RecipeAttemptAndGoodsJobsTest {

    @Before
    public void setUp() {
        // Starts the test backend; its base URL is not needed here.
        RecipeTestSupport.start();
        Hawk.put(Config.SPKey.MEMID, "10006");
    }

    /**
     * Each call opens a fresh detail from the main screen, so reopening reloads server data.
     */
    private RecipeDetailActivity detail(String artId) {
        return RecipeDetailJobsTest.open(RecipeTestSupport.main(), artId);
    }


    @Test
    public void postMyAttemptAndItShowsUnderTheRecipe() throws Exception {
        RecipeDetailActivity detail = detail("a3");
        click(detail.findViewById(R.id.copy_lly));
        Intent intent = nextStarted(detail);
        assertEquals(SendShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a3", intent.getStringExtra("artId"));
        SendShareActivity send = launch(intent);
        RecyclerView pics = send.findViewById(R.id.share_pic_rv);
        // The picture grid has no children to click until the activity is laid out.
        layout(send);
        // Tapping the first picture cell shows the picker dialog that getLatestDialog then
        // returns.
        click(pics.getChildAt(0));
        openAlbum(ShadowDialog.getLatestDialog().findViewById(R.id.pic_tv), false);
        pick("attempt.jpg");
        settle();
        ((EditText) send.findViewById(R.id.share_text_et)).setText("第一次做清蒸鲈鱼，火候刚好");
        // Counting first makes waitSent wait for this post rather than match an earlier request.
        int adds = sent("op_shareAdd");
        click(send.findViewById(R.id.release_btn));
        clickInDialog(R.id.positive_tv); // fewer than 50 characters and 3 pictures: publish anyway
        waitSent("op_shareAdd", adds, 1);
        assertEquals("a3", lastSent("op_shareAdd").get("artId").getAsString());
        JsonObject attempt = null;
        // The scan runs while holding the data object's monitor; if several rows match, the last
        // one is kept.
        synchronized (data()) {
            for (JsonObject c : data().table("shares").all()) {
                if ("第一次做清蒸鲈鱼，火候刚好".equals(c.get("comment").getAsString())) attempt = c;
            }
        }
        assertNotNull(attempt);
        assertEquals("10006", attempt.get("memId").getAsString());
        // One picked picture gives exactly one stored image URL.
        assertEquals(1, attempt.getAsJsonArray("imgUrl").size());

        RecipeDetailActivity again = detail("a3");
        // The new attempt only shows after reopening, which fetches the recipe again.
        assertTrue(shows(again, "第一次做清蒸鲈鱼，火候刚好"));
    }

    @Test
    public void attemptNeedsLoginFirst() {
        RecipeDetailActivity detail = detail("a3");
        // The member id is removed after the detail has loaded, so the login check happens at tap
        // time.
        Hawk.delete(Config.SPKey.MEMID);
        click(detail.findViewById(R.id.copy_lly));
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }


    /**
     * Searches the shown dialogs from newest to oldest and skips dismissed ones and any without
     * the goods list; throws AssertionError when none matches.
     */
    private static Dialog shoppingDialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.shopping_goods_rv) != null) return d;
        }
        throw new AssertionError("the same-goods dialog is not shown");
    }

    private static View goodsRow(Dialog dialog, String title) {
        RecyclerView list = dialog.findViewById(R.id.shopping_goods_rv);
        // The dialog window gets no layout pass from the activity, so its decor view is measured
        // at exactly 1080 wide and at most 1920 tall, then laid out so the RecyclerView binds its
        // rows.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any of its texts contains the title; the failure message lists
            // all texts in the list.
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no goods row " + title + " in " + texts(list));
    }

    private static String dialogText(Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    @Test
    public void buyTheSameGoodsThroughCartAndOrder() {
        RecipeDetailActivity detail = detail("a4");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.same_good_rly).getVisibility());
        click(detail.findViewById(R.id.same_goods_lly));
        Dialog dialog = shoppingDialog();
        // Waits until the cart label has loaded, then keeps its text so the change after adding
        // can be detected.
        waitUntil(() -> dialogText(dialog, R.id.shopping_cart_count_tv).startsWith("购物车"));
        String cartBefore = dialogText(dialog, R.id.shopping_cart_count_tv);

        click(goodsRow(dialog, "不锈钢蒸锅"));
        // Selecting the pot alone makes the total its price, shown with two decimals.
        assertEquals("合计：￥129.00", dialogText(dialog, R.id.shopping_total_price_tv));
        int adds = sent("op_yz_mem_addItemsToCarts");
        click(dialog.findViewById(R.id.shopping_add_cart_tv));
        waitSent("op_yz_mem_addItemsToCarts", adds, 1);
        JsonObject cart = row("carts", "10006|1002|");
        assertNotNull(cart);
        // The label refreshes asynchronously after the add.
        waitUntil(() -> !cartBefore.equals(dialogText(dialog, R.id.shopping_cart_count_tv)));
        int count = 0;
        synchronized (data()) {
            for (JsonObject c : data().table("carts").all()) {
                // The expected count sums num over this member's cart rows; for example, rows of 2
                // and 1 give "购物车 3 件".
                if ("10006".equals(c.get("memId").getAsString())) count += c.get("num").getAsInt();
            }
        }
        assertEquals("购物车 " + count + " 件", dialogText(dialog, R.id.shopping_cart_count_tv));

        int orders = data().table("payOrders").size();
        click(dialog.findViewById(R.id.shopping_buy_tv));
        // Buying must create exactly one new pay order.
        waitUntil(() -> data().table("payOrders").size() == orders + 1);
        Intent pay = null;
        // The pay screen is started asynchronously after the order reply, so the loop settles and
        // polls up to 20 times.
        for (int i = 0; i < 20 && pay == null; i++) {
            settle();
            pay = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(pay);
        assertEquals(YouZanWebAct.class.getName(), pay.getComponent().getClassName());
        // On failure the message shows the extras; the pay link carries the new order number.
        assertTrue(String.valueOf(pay.getExtras()), String.valueOf(pay.getExtras()).contains("pay?orderNo="));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goodsMustBeChosenWithTheirSpecBeforeCartOrOrder() {
        RecipeDetailActivity detail = detail("a4");
        click(detail.findViewById(R.id.same_goods_lly));
        Dialog dialog = shoppingDialog();
        int adds = sent("op_yz_mem_addItemsToCarts"), buys = sent("op_yz_mem_buyItems");
        click(dialog.findViewById(R.id.shopping_add_cart_tv));
        // With nothing selected, adding to the cart is refused with a toast.
        assertEquals("请先选择商品", toast());
        // an item with specs, chosen without one
        click(goodsRow(dialog, "生抽酱油 500ml"));
        click(dialog.findViewById(R.id.shopping_buy_tv));
        // An item with specs cannot be bought until one of its spec tags is chosen.
        assertEquals("请选择“生抽酱油 500ml”的规格", toast());
        // choosing the 1L spec selects it at that price
        ViewGroup tags = goodsRow(dialog, "生抽酱油 500ml").findViewById(R.id.flowlayout);
        // The second tag is the 1L spec, which sets the row's price to 35.90.
        click(tags.getChildAt(1));
        settle();
        assertEquals("合计：￥35.90", dialogText(dialog, R.id.shopping_total_price_tv));
        // each row shows its own spec's price
        assertEquals("￥35.9", String.valueOf(((TextView) goodsRow(dialog, "生抽酱油 500ml").findViewById(R.id.goods_price_tv)).getText()));
        assertEquals("￥129.0", String.valueOf(((TextView) goodsRow(dialog, "不锈钢蒸锅").findViewById(R.id.goods_price_tv)).getText()));
        settle();
        // None of the refused taps sent a cart or buy request.
        assertEquals(adds, sent("op_yz_mem_addItemsToCarts"));
        assertEquals(buys, sent("op_yz_mem_buyItems"));
        // closing and logged-out taps
        click(dialog.findViewById(R.id.shopping_close_tv));
        assertFalse(dialog.isShowing());
        Hawk.delete(Config.SPKey.MEMID);
        // Intents from earlier taps are cleared, so nextStarted returns the one from the
        // logged-out tap.
        shadowOf(detail).clearNextStartedActivities();
        click(detail.findViewById(R.id.same_goods_lly));
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
