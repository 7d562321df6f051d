/*
 * Tests for the product detail opened from goods lists: its prices, promotions and stores, the SKU
 * dialog shared by add-to-cart and buy-now, likes, and the brand, store list and map pages it
 * opens. Screens are driven by visible text. find searches shown views depth first for an exact
 * TextView text, tap clicks its nearest ancestor with a listener, and open taps a list row and
 * takes the started detail. skuDialog clicks a detail button, takes the latest dialog and picks
 * values one by one, while later idles the looper between taps the dialog would otherwise drop.
 * Stocks, limits and counts come from the ShopBackend rule.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zalletix.model.RequestParamsModel;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** Product detail from the goods lists, its SKU dialog, cart, buy, like, brand and store pages. */
@RunWith(RobolectricTestRunner.class)
public class ProDetailActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void detailFromHomeShowsTheItemAndAddsTheChosenSkuToTheCart() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        String texts = Launch.texts(detail);
        // The currency sign and the price are separate views, so the sale price reads ￥, then
        // 89.00, then the list price.
        assertTrue(texts, texts.contains("纯棉圆领T恤\n￥\n89.00\n￥99.00") && texts.contains("北岸")
                && texts.contains("线下门店(3)") && texts.contains("青禾生活馆·西湖店"));
        detail.findViewById(R.id.llPromotionInfo).performClick();
        // The promotions appear only after the tap and settle.
        Launch.settle();
        texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("满 100 减 10") && texts.contains("好友福利券"));
        TextView badge = (TextView) detail.findViewById(R.id.tv_cart_proCount);
        // With an empty cart the badge is hidden.
        assertFalse(badge.isShown());

        Dialog sku = skuDialog(detail, R.id.btn_addcart, "白色", "M");
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sku.isShowing());
        // A successful add closes the dialog and shows the badge at 1.
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        detail.findViewById(R.id.rlAddCart).performClick();
        String cart = Launch.texts(Launch.next(detail));
        // The cart row shows the chosen colour and size as the SKU spec.
        assertTrue(cart, cart.contains("纯棉圆领T恤\n颜色:白色;尺码:M\n￥89.00\nX1"));
    }

    @Test
    public void aDroppedPurchaseCheckLeavesAddToCartWorking() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        Dialog sku = skuDialog(detail, R.id.btn_addcart, "白色", "M");
        // The first add runs while the backend is offline, so its request fails; after later(), a
        // second tap on the same dialog must still succeed.
        backend.offline(() -> sku.findViewById(R.id.btn_addcart).performClick());
        later();
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowOpensTheOrderCheckWithTheChosenSkuAndCount() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        Dialog sku = skuDialog(detail, R.id.btn_bugnow, "黑色", "M");
        // One plus tap from the default of 1 gives the addQuantity=2 in the URL.
        sku.findViewById(R.id.iv_addpronum).performClick();
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Buy-now opens the web view with a RequestParamsModel under catalog; its load URL is the
        // order check, carrying the SKU, item, store, price and count.
        String url = ((RequestParamsModel) next.getSerializableExtra("catalog")).getLoadUrl();
        assertTrue(url, url.startsWith("/pay/orderCheck?") && url.contains("addQuantity=2")
                && url.contains("skuId=50013") && url.contains("localItemId=5001") && url.contains("&storeId=201")
                && url.contains("price=89.00") && url.contains("skuList=颜色:黑色;尺码:M"));
    }

    @Test
    public void aLikeOnTheDetailCountsOnTheMeTabAndListsTheItemInTheFavourites() throws Exception {
        MainActivity main = Launch.signedIn();
        ProDetailActivity detail = open(main, "纯棉圆领T恤");
        detail.findViewById(R.id.iv_love).performClick();
        Launch.settle();
        assertEquals("成功喜欢该宝贝~", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        // The count of 2 is the backend's existing favourite plus this like.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
        main.findViewById(R.id.ll_favor).performClick();
        MyFavorActivity favourites = Launch.next(main);
        // The new like is listed before the older favourite.
        assertEquals(Arrays.asList("纯棉圆领T恤", "每日坚果礼盒"), ProSearchActivityTest.titles(favourites));

        detail.findViewById(R.id.iv_love).performClick();
        Launch.settle();
        assertEquals("不再喜欢该宝贝~", ShadowToast.getTextOfLatestToast());
        // The me tab's counter drops back without reopening the tab.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
    }

    @Test
    public void brandPageFromDetailShowsTheBrandsGoodsSortsThemAndOpensOne() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        detail.findViewById(R.id.llytBrand).performClick();
        BrandPrefectureActivity brand = Launch.next(detail);
        String texts = Launch.texts(brand);
        assertTrue(texts, texts.contains("北岸专区") && texts.contains("北岸，舒适的日常衣着。"));
        // The brand list starts in the backend's order.
        assertEquals(Arrays.asList("纯棉圆领T恤", "直筒牛仔裤", "加绒卫衣"), ProSearchActivityTest.titles(brand));
        brand.findViewById(R.id.head_search_price_sort_btn).performClick();
        Launch.settle();
        // One tap on the price sort reorders the same three goods.
        assertEquals(Arrays.asList("直筒牛仔裤", "加绒卫衣", "纯棉圆领T恤"), ProSearchActivityTest.titles(brand));

        ProDetailActivity other = open(brand, "直筒牛仔裤");
        // The detail opened from the brand page carries store 201 in its intent.
        assertEquals("201", other.getIntent().getStringExtra("storeId"));
        assertTrue(Launch.texts(other).contains("直筒牛仔裤\n￥\n159.00\n￥199.00"));
    }

    @Test
    public void allStoresFromDetailListsTheShopsStoresNearestFirst() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        // the arrow placeholder beside "全部门店" is no taller than the text
        TextView all = (TextView) detail.findViewById(R.id.tv_showallstore);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertTrue(all.getCompoundDrawables()[2].getBounds().height() <= all.getLineHeight());
        detail.findViewById(R.id.rl_showallstore).performClick();
        String texts = Launch.texts(Launch.next(detail));
        // Stores are ordered by distance: 2.3km, then 4.0km, then 9.6km.
        assertTrue(texts, texts.contains("适用门店\n青禾生活馆·西湖店\n2.3km\n杭州市西湖区文三路 88 号\n"
                + "青禾生活馆·上城店\n4.0km\n杭州市上城区解放路 3 号\n青禾生活馆·滨江店\n9.6km\n"));
    }

    @Test
    public void storeMapFromDetailShowsTheNearestStore() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        detail.findViewById(R.id.rl_store).performClick();
        SubbranchMapActivity map = Launch.next(detail);
        assertTrue(Launch.texts(map).contains("门店地址\n青禾生活馆·西湖店\n杭州市西湖区文三路 88 号"));
    }

    @Test
    public void skuDialogAsksForEveryChoiceGreysSoldOutValuesAndKeepsToTheStock() throws Exception {
        ProDetailActivity detail = open(Launch.signedIn(), "纯棉圆领T恤");
        TextView badge = (TextView) detail.findViewById(R.id.tv_cart_proCount);
        Dialog sku = skuDialog(detail, R.id.btn_addcart);
        // Adding with nothing chosen asks for the colour and keeps the dialog open.
        sku.findViewById(R.id.btn_addcart).performClick();
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        assertTrue(sku.isShowing());

        tap(sku.getWindow().getDecorView(), "黑色");
        Launch.settle();
        // With black chosen, the L size turns disabled because black L is sold out; tapping black
        // again deselects it and L is enabled again.
        assertFalse(find(sku.getWindow().getDecorView(), "L").isEnabled());
        tap(sku.getWindow().getDecorView(), "黑色");
        Launch.settle();
        assertTrue(find(sku.getWindow().getDecorView(), "L").isEnabled());
        tap(sku.getWindow().getDecorView(), "白色");
        tap(sku.getWindow().getDecorView(), "L");
        Launch.settle();
        // White L shows a stock of 6 in the dialog text.
        assertTrue(ProDetailActivityTest.texts(sku).contains("库存：\n6\n"));
        // Starting from 1, five taps reach 6 and the sixth is refused with the out-of-range toast,
        // leaving 6.
        for (int i = 0; i < 6; i++) {
            sku.findViewById(R.id.iv_addpronum).performClick();
        }
        assertEquals("数量超出范围", ShadowToast.getTextOfLatestToast());
        assertEquals("6", ((TextView) sku.findViewById(R.id.etPronum)).getText().toString());
        // The last plus tap was just now, so time passes before add is tapped.
        later();
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        // The badge counts the six pieces, not the one cart line.
        assertEquals("6", badge.getText().toString());

        // the cart holds all six: a second add is refused by the server
        skuDialog(detail, R.id.btn_addcart);
        later();
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("6", badge.getText().toString());
    }

    @Test
    public void aLimitedItemFromTheGoodsTabKeepsToItsLimitInTheDialogAndInTheCart() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        // The goods tab lists the jeans, the limited item.
        ProDetailActivity detail = open(main, "直筒牛仔裤");
        TextView badge = (TextView) detail.findViewById(R.id.tv_cart_proCount);
        Dialog sku = skuDialog(detail, R.id.btn_addcart, "M");
        // The dialog states the limit of 2.
        assertTrue(ProDetailActivityTest.texts(sku).contains("(商品限购2件)"));
        sku.findViewById(R.id.iv_addpronum).performClick();
        // Starting from 1, the first tap reaches the limit of 2 and the second is refused with the
        // limit toast.
        sku.findViewById(R.id.iv_addpronum).performClick();
        assertEquals("亲,该商品限购2件哦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) sku.findViewById(R.id.etPronum)).getText().toString());
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        assertEquals("2", badge.getText().toString());

        skuDialog(detail, R.id.btn_addcart);
        // One minus tap brings the count to 1, yet the cart already holds 2, so the server refuses
        // with its own per-person message.
        sku.findViewById(R.id.iv_subtractpronum).performClick();
        later();
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        assertEquals("每人限购 2 件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void anItemWithoutSkuChoicesGoesToTheCartWithItsOneSku() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        main.findViewById(R.id.ll_favor).performClick();
        // This item is reached from the favourites list, where it is the only row.
        ProDetailActivity detail = open(Launch.next(main), "每日坚果礼盒");
        Dialog sku = skuDialog(detail, R.id.btn_addcart);
        // No choice rows are shown: the stock of 50 is followed straight by the quantity label.
        assertTrue(texts(sku).contains("库存：\n50\n数量"));
        sku.findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        // With no values to pick, the add goes straight through with the item's one SKU.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_cart_proCount)).getText().toString());
        detail.findViewById(R.id.rlAddCart).performClick();
        assertTrue(Launch.texts(Launch.next(detail)).contains("每日坚果礼盒\n￥118.00\nX1"));
    }

    /** Taps the goods with the given title on the screen's list and opens its detail. */
    static ProDetailActivity open(Activity screen, String title) throws Exception {
        tap(screen.getWindow().getDecorView(), title);
        return Launch.next(screen);
    }

    /** Opens the SKU dialog with the given button of the detail and picks the values. */
    private static Dialog skuDialog(ProDetailActivity detail, int button, String... values) throws Exception {
        detail.findViewById(button).performClick();
        // The dialog is taken as the latest one shown; each pick settles so greyed values update
        // before the next tap.
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(sku.isShowing());
        for (String value : values) {
            tap(sku.getWindow().getDecorView(), value);
            Launch.settle();
        }
        return sku;
    }

    /** Time passes as between two taps of a user (the dialog ignores a second tap within a second). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Clicks the shown text's nearest clickable view (itself or a parent). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not shown", view != null);
        // The text's own view may have no listener; the click goes to the first ancestor that has
        // one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals needs the full text to match, so L does not match a longer size label.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Only shown, non-empty TextViews are appended, each followed by a newline, which is why
        // expected texts such as the stock end in a newline.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Hidden groups are skipped together with all their children.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
