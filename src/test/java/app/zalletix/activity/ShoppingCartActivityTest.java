/*
 * Exercises the cart screen against the ShopBackend rule. Tests fill the server cart with
 * addToCart and open the cart from the me tab's icon. They then drive rows through edit mode,
 * check boxes, count buttons and the bottom button, which deletes while editing and settles
 * otherwise. Some tests change the backend's goods records midway through goods and sku, to play
 * the shop changing stock, price or shelf state. Rows are found by walking the decor view for
 * shown views with an id, so indexes follow screen order, and the newest addition is row 0.
 */
package app.zalletix.activity;

import static app.zalletix.activity.U1CityWebViewActivityTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.zalletix.model.RequestParamsModel;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The cart, opened from the me tab's cart icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // a tall screen: every row of the lists is laid out
public class ShoppingCartActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * Set by the first openCart of a test and then reused. This is why the delete test can read
     * the me tab's count from the same screen that opened the cart.
     */
    private MainActivity main;

    @Test
    public void cartListsTheServersRowsAndKeepsAChangedCount() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        String texts = Launch.texts(cart);
        // A row's texts join title, then the spec line when the SKU has one, then unit price and
        // count. That is why the nuts line has no spec line.
        assertTrue(texts, texts.contains("每日坚果礼盒\n￥118.00\nX2") && texts.contains("纯棉圆领T恤\n颜色:白色;尺码:M\n￥89.00\nX1"));

        click(cart, R.id.tv_rightBtn); // 编辑
        // Row 0 is the nuts, added last. One plus takes them from 2 to 3.
        views(cart, R.id.iv_goods_num_jia).get(0).performClick();
        Launch.settle();
        click(cart, R.id.tv_rightBtn); // 完成
        views(cart, R.id.cb_goods_info_check_box).get(0).performClick();
        // With only the nuts checked, the total is 118.00 × 3 = 354.00.
        assertTrue(Launch.texts(cart), Launch.texts(cart).contains("合计：￥354.00"));

        cart.finish();
        // Reopening loads the cart again, so X3 here shows the new count reached the server and
        // not only the screen.
        assertTrue(Launch.texts(openCart()).contains("每日坚果礼盒\n￥118.00\nX3"));
    }

    @Test
    public void aDeletedRowLeavesTheCartAndTheMeTabCount() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.tv_rightBtn);
        // While editing, the bottom button deletes. Checking row 0 picks the nuts, which leaves
        // the T-shirt as the one row.
        views(cart, R.id.cb_goods_info_check_box).get(0).performClick();
        click(cart, R.id.tv_shopping_cart_btn); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Launch.settle();
        String texts = Launch.texts(cart);
        assertTrue(texts, texts.contains("纯棉圆领T恤") && !texts.contains("每日坚果礼盒"));
        // The me tab's badge drops to 1 after the delete, read from the MainActivity that opened
        // the cart.
        assertEquals("1", ((TextView) main.findViewById(R.id.fragment_me_message_note_tv)).getText().toString());
    }

    @Test
    public void aDeleteConfirmationClosedByBackLeavesDeleteWorking() throws Exception {
        addToCart("5001", "50011", 1);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.tv_rightBtn);
        views(cart, R.id.cb_goods_info_check_box).get(0).performClick();
        click(cart, R.id.tv_shopping_cart_btn); // 删除
        Dialog first = ShadowDialog.getLatestDialog();
        // cancel plays the back key. The next tap on delete must then open a fresh dialog rather
        // than find the old one or none.
        first.cancel();
        Launch.settle();
        click(cart, R.id.tv_shopping_cart_btn);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settleOpensTheOrderCheckPageWithTheCheckedRows() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        // Selecting all before toggling edit mode on and off checks that the selection survives
        // the toggle.
        click(cart, R.id.ll_full_checked);
        click(cart, R.id.tv_rightBtn); // 编辑
        click(cart, R.id.tv_rightBtn); // 完成: all still chosen
        assertTrue(((CheckBox) cart.findViewById(R.id.cb_full_checked)).isChecked());
        // Both rows are checked: 118.00 × 2 + 89.00 × 1 = 325.00.
        assertTrue(Launch.texts(cart).contains("合计：￥325.00"));
        click(cart, R.id.tv_shopping_cart_btn); // 去结算
        Intent page = shadowOf(cart).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = ((RequestParamsModel) page.getSerializableExtra("catalog")).getLoadUrl();
        // The order check path lists each checked cart item by index, with its item id and checked
        // flag, and ends with the store id.
        assertTrue(url, url.startsWith("/pay/orderCheck?storeCartItems[0].cartItemId=")
                && url.contains("storeCartItems[1].checked=true") && url.endsWith("&storeId=201"));
    }

    @Test
    public void countChangesStopAtOneAtTheStockAtTheLimitAndOffShelf() throws Exception {
        addToCart("5001", "50013", 4); // the last 4 in stock
        addToCart("5002", "50021", 2); // limit 2 a customer
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.tv_rightBtn);
        // Row 0 is the jeans, already at their limit of 2, so the plus is refused with the limit
        // toast. That toast is read without a settle, unlike the stock case below.
        views(cart, R.id.iv_goods_num_jia).get(0).performClick();
        assertEquals("已达到限购数量，不能购买更多了哦", ShadowToast.getTextOfLatestToast());
        // Row 1 holds the last 4 of that SKU, so the plus is refused and the count stays at 4.
        views(cart, R.id.iv_goods_num_jia).get(1).performClick();
        Launch.settle();
        assertEquals("亲，该商品不能购买更多了哦", ShadowToast.getTextOfLatestToast());
        TextView count = (TextView) views(cart, R.id.tv_edit_goods_num).get(1);
        assertEquals("4", count.getText().toString());
        // Four minus taps go 4→3→2→1. The fourth finds the count at 1 and is refused with the
        // cannot-reduce toast.
        for (int i = 0; i < 4; i++) {
            views(cart, R.id.iv_goods_num_jian).get(1).performClick();
            Launch.settle();
        }
        assertEquals("亲，宝贝不能再减了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        // A put on the backend record changes what the next count request meets. The off-shelf
        // jeans then move under the 失效 mark.
        goods("5002").put("onSale", 0); // the shop takes the jeans off shelf
        views(cart, R.id.iv_goods_num_jian).get(0).performClick();
        Launch.settle();
        assertEquals("亲，该商品已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.texts(cart).contains("失效\n直筒牛仔裤"));
    }

    @Test
    public void settleNamesTheRowsTheShopChangedSinceTheyWereAdded() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5003", "50030", 2);
        addToCart("5004", "50040", 1);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.tv_shopping_cart_btn);
        // Settling with nothing checked only gives this toast.
        assertEquals("请选择要结算的商品哦~", ShadowToast.getTextOfLatestToast());
        // meanwhile the shop takes the nuts off shelf, sells most of the hoodies and lowers the T-shirt
        goods("5004").put("onSale", 0);
        sku("5003", "50030").put("quantity", 1);
        sku("5001", "50011").put("memberPrice", 79.0);

        click(cart, R.id.ll_full_checked);
        click(cart, R.id.tv_shopping_cart_btn);
        // The checks surface one kind at a time: off-shelf goods first, then short stock, then
        // changed prices. Each kind needs its own select-all and settle round before the next one
        // shows.
        assertEquals("以下商品信息已失效\n每日坚果礼盒\n已下架\n确定\n", sure());
        assertTrue(Launch.texts(cart).contains("失效商品\n清除失效商品\n失效\n每日坚果礼盒"));

        click(cart, R.id.ll_full_checked);
        click(cart, R.id.tv_shopping_cart_btn);
        assertEquals("以下商品信息已失效\n加绒卫衣\n库存不足\n确定\n", sure());
        // The hoodie count drops from 2 to the 1 left in stock, so its row shows X1 at 149.00.
        assertTrue(Launch.texts(cart).contains("加绒卫衣\n￥149.00\nX1"));

        click(cart, R.id.ll_full_checked);
        click(cart, R.id.tv_shopping_cart_btn);
        // The T-shirt row now carries the lowered member price of 79.00, both in the dialog and in
        // the list.
        assertEquals("部分商品金额有变化\n纯棉圆领T恤\n颜色:白色;尺码:M\n￥79.00\n确定\n", sure());
        assertTrue(Launch.texts(cart).contains("纯棉圆领T恤\n颜色:白色;尺码:M\n￥79.00\nX1"));

        // Clearing invalid goods removes the nuts row from the invalid section.
        click(cart, R.id.tv_clear_disable_goods);
        assertTrue(!Launch.texts(cart).contains("每日坚果礼盒"));
    }

    @Test
    public void aFailedSettleRequestLeavesSettleWorking() throws Exception {
        addToCart("5001", "50011", 1);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.ll_full_checked);
        // The first settle runs with the backend offline. The second one, back online, must still
        // open the order page.
        backend.offline(() -> cart.findViewById(R.id.tv_shopping_cart_btn).performClick());
        click(cart, R.id.tv_shopping_cart_btn);
        assertEquals(U1CityWebViewActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCartSaysSo() throws Exception {
        ShoppingCartActivity cart = openCart();
        assertTrue(Launch.texts(cart).contains("购物车还是空的哦~"));
        // The bottom bar holding the total and the settle button is hidden while the cart is
        // empty.
        assertTrue(!cart.findViewById(R.id.ll_shopping_cart_layout).isShown());
    }

    /** The texts of the dialog on top, then its 确定. */
    private static String sure() throws Exception {
        // Texts are collected before 确定 is tapped, because the tap closes the dialog and its views
        // stop being shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        dialog.findViewById(R.id.dialog_disabled_pro_sure_tv).performClick();
        Launch.settle();
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Only shown, non-empty TextViews count, so hidden parts of the dialog and blank labels
        // add no line. Each text ends with a newline, which is why expected strings end in "\n".
        if (v.isShown() && v instanceof TextView && ((TextView) v).length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        // The walk is depth-first, parents before children, so texts come out in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shop's own record of goods (its staff change it outside the app). */
    @SuppressWarnings("unchecked")
    private JSONObject goods(String id) throws Exception {
        // The returned object is the backend's own record, so a put on it is how tests change what
        // the server reports from then on.
        for (JSONObject g : (List<JSONObject>) backend.state("goods")) {
            if (g.getString("localItemId").equals(id)) {
                return g;
            }
        }
        // An unknown id fails the test rather than returning null.
        throw new AssertionError(id);
    }

    private JSONObject sku(String id, String skuId) throws Exception {
        for (Object s : goods(id).getJSONArray("skus")) {
            if (((JSONObject) s).getString("skuId").equals(skuId)) {
                return (JSONObject) s;
            }
        }
        throw new AssertionError(skuId);
    }

    private ShoppingCartActivity openCart() throws Exception {
        // The first call signs in and moves to the me tab. Later calls reuse that screen and only
        // tap the cart icon again.
        if (main == null) {
            main = Launch.signedIn();
            click(main, R.id.tab_me);
        }
        click(main, R.id.iv_cart);
        return Launch.next(main);
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Launch.settle();
    }

    /** The shown views with this id, in screen order (list rows included). */
    private static List<View> views(Activity screen, int id) {
        List<View> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // isShown excludes views with a hidden ancestor, so controls of a section that is not
        // showing are never collected.
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
