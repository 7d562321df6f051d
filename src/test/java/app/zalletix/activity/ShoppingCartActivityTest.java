package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zalletix.model.RequestParamsModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The cart, opened from the me tab's cart icon. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    private MainActivity main;

    @Test
    public void cartListsTheServersRowsAndKeepsAChangedCount() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        String texts = Launch.texts(cart);
        assertTrue(texts, texts.contains("每日坚果礼盒\n￥118.00\nX2") && texts.contains("纯棉圆领T恤\n颜色:白色;尺码:M\n￥89.00\nX1"));

        click(cart, R.id.tv_rightBtn); // 编辑
        views(cart, R.id.iv_goods_num_jia).get(0).performClick();
        Launch.settle();
        click(cart, R.id.tv_rightBtn); // 完成
        views(cart, R.id.cb_goods_info_check_box).get(0).performClick();
        assertTrue(Launch.texts(cart), Launch.texts(cart).contains("合计：￥354.00"));

        cart.finish();
        assertTrue(Launch.texts(openCart()).contains("每日坚果礼盒\n￥118.00\nX3"));
    }

    @Test
    public void aDeletedRowLeavesTheCartAndTheMeTabCount() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.tv_rightBtn);
        views(cart, R.id.cb_goods_info_check_box).get(0).performClick();
        click(cart, R.id.tv_shopping_cart_btn); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Launch.settle();
        String texts = Launch.texts(cart);
        assertTrue(texts, texts.contains("纯棉圆领T恤") && !texts.contains("每日坚果礼盒"));
        assertEquals("1", ((TextView) main.findViewById(R.id.fragment_me_message_note_tv)).getText().toString());
    }

    @Test
    public void settleOpensTheOrderCheckPageWithTheCheckedRows() throws Exception {
        addToCart("5001", "50011", 1);
        addToCart("5004", "50040", 2);
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.ll_full_checked);
        assertTrue(Launch.texts(cart).contains("合计：￥325.00"));
        click(cart, R.id.tv_shopping_cart_btn); // 去结算
        Intent page = shadowOf(cart).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = ((RequestParamsModel) page.getSerializableExtra("catalog")).getLoadUrl();
        assertTrue(url, url.startsWith("/pay/orderCheck?storeCartItems[0].cartItemId=")
                && url.contains("storeCartItems[1].checked=true") && url.endsWith("&storeId=201"));
    }

    private ShoppingCartActivity openCart() throws Exception {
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
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Puts goods into the seed customer's cart on the backend, as the goods screens do. */
    private static void addToCart(String itemId, String skuId, int count) throws Exception {
        post("AddShoppingCart", "{\"CustomerId\":10001,\"ItemId\":\"" + itemId + "\",\"SkuId\":\"" + skuId
                + "\",\"ItemCount\":" + count + ",\"StoreId\":201}");
    }

    private static String post(String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop-api.example/service").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("method=EasySupport." + method + "&json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
