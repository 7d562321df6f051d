/*
 * Exercises the gift-bag detail screen under Robolectric against the ShopBackend rule. Each test
 * starts GiftProDetailActivity from an intent carrying an itemId and lets it settle. It then reads
 * the screen text or clicks the buy button, share icon or SKU dialog, and checks the started
 * screens, dialogs, toasts and the backend's recorded orders. open signs in and then calls shown.
 * Tests that must change the seeded bag or the stored preferences before the detail loads sign in
 * themselves and call shown directly, so the change is already in place when the screen fetches
 * its data.
 */
package app.zalletix.view.productDetail;

import static app.zalletix.activity.ProDetailActivityTest.tap;
import static app.zalletix.activity.U1CityWebViewActivityTest.forgetStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zalletix.model.OrderModel;
import com.u1city.module.util.PreferenceHelper;


import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.PayActivity;
import app.zalletix.model.javabean.productDetail.CloseProductDetailEvent;

/** The gift bag's detail, opened from its own intent (no screen starts it): show, buy, share, gates. */
@RunWith(RobolectricTestRunner.class)
public class GiftProDetailActivityTest {

    /**
     * JUnit needs a public rule field; each test instance gets its own ShopBackend, so changes
     * made through bag() or orders() do not carry over to other tests.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void showsThePicturesPriceLabelsTipsDeliveryAndReviews() throws Exception {
        GiftProDetailActivity detail = open("6001");
        String texts = Launch.texts(detail);
        // One contiguous block is matched, so the picture counter, both prices, title, tips and
        // delivery line must all appear in this order and with these separators; passing texts as
        // the message prints the whole screen when the check fails.
        assertTrue(texts, texts.contains("1/2\n礼包价 ¥299.00\n ¥399.00\n开店礼包\n正品保障  开店必备\n全场包邮\n七天无理由退换\n快递配送  下单后48小时内发货\n"));
        assertTrue(texts, texts.contains("评价(2)  好评率100%\n阿青: 发货快\n"));
        assertEquals("立即购买", buy(detail).getText().toString());
    }

    @Test
    public void buyingAChosenSkuOpensThePayPageOfTheNewOrder() throws Exception {
        GiftProDetailActivity detail = open("6001");
        // Drops what the detail has started so far, so the activity peeked after the purchase can
        // only be one the purchase started.
        forgetStarted(detail);
        buy(detail).performClick();
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(sku.isShowing());
        // Picks the SKU by its shown label inside the dialog's window; the order checked below
        // must carry that SKU's id, 60012.
        tap(sku.getWindow().getDecorView(), "彩妆款");
        sku.findViewById(R.id.btn_bugnow).performClick();
        // The order is placed through the backend before the pay screen starts, so the test waits
        // for a started activity instead of peeking at once.
        Launch.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).peekNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The newest entry in the backend's order list is the one this purchase created; its tid
        // must equal the tid of the OrderModel handed to PayActivity.
        JSONObject order = orders().get(orders().size() - 1);
        assertEquals(order.getString("tid"), ((OrderModel) pay.getSerializableExtra("model_order")).getTid());
        assertEquals("60012", order.getJSONArray("items").getJSONObject(0).getString("skuId"));
        // peekNextStartedActivity left the intent queued, so Launch.next can build the pay screen
        // from it; the amount due is the gift price ¥299.00, not the ¥399.00 market price.
        String shown = Launch.texts(Launch.next(detail));
        assertTrue(shown, shown.contains("订单支付\n应付金额: ¥299.00"));
    }

    @Test
    public void sharingOffersTheQrPosterOfTheGiftBag() throws Exception {
        GiftProDetailActivity detail = open("6001");
        detail.findViewById(R.id.iv_share).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // The poster entry is expected to be the share sheet's last list item, so its position is
        // the count minus one.
        sheet.getListView().performItemClick(null, sheet.getListView().getCount() - 1, 0);
        Launch.settle();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        // A non-null drawable shows that the QR image was produced and set on the poster before it
        // was checked.
        assertTrue(((ImageView) poster.findViewById(R.id.poster_qr_iv)).getDrawable() != null);
        assertEquals("开店礼包", ((android.widget.TextView) poster.findViewById(R.id.poster_title_tv)).getText().toString());
        assertEquals("¥399.00", ((android.widget.TextView) poster.findViewById(R.id.poster_market_price_tv)).getText().toString());
        poster.findViewById(R.id.poster_save_tv).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomerWithAGuiderCodeIsToldSoAndBuysNothing() throws Exception {
        Launch.signedIn();
        // The guider code is stored before the screen is built, so the buy button already meets a
        // customer who counts as a guider.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "guiderCode", "G301");
        GiftProDetailActivity detail = shown("6001");
        // The order count and the current latest dialog are taken before the click, so the checks
        // below can prove that no order was made and no SKU dialog opened.
        int orders = orders().size();
        Dialog before = ShadowDialog.getLatestDialog();
        forgetStarted(detail);
        buy(detail).performClick();
        Launch.settle();
        assertEquals("您已开通导购,无需再购买开店礼包!", ShadowToast.getTextOfLatestToast());
        // The same dialog object as before the click means no new dialog, and so no SKU choice,
        // was shown.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(orders, orders().size());
    }

    @Test
    public void anOffShelfGiftBagCannotBeBought() throws Exception {
        Launch.signedIn();
        // Marks the seeded bag off sale before shown fetches it; the title still shows, but the
        // button is disabled and relabelled.
        bag().put("onSale", 0);
        GiftProDetailActivity detail = shown("6001");
        assertTrue(Launch.texts(detail).contains("开店礼包"));
        assertFalse(buy(detail).isEnabled());
        assertEquals("商品已下架", buy(detail).getText().toString());
    }

    @Test
    public void aGiftBagOutOfStockCannotBeBought() throws Exception {
        Launch.signedIn();
        JSONArray skus = bag().getJSONArray("skus");
        // Every SKU is set to zero, so no choice has stock; a single SKU left above zero would not
        // give the restocking label.
        for (int i = 0; i < skus.size(); i++) {
            skus.getJSONObject(i).put("quantity", 0);
        }
        GiftProDetailActivity detail = shown("6001");
        assertFalse(buy(detail).isEnabled());
        assertEquals("商品补货中", buy(detail).getText().toString());
    }

    @Test
    public void aFailedDetailShowsTheErrorPanel() throws Exception {
        // An id whose detail request fails; the whole screen text is compared, so only the error
        // message and the one other line may be visible.
        GiftProDetailActivity detail = open("6999");
        assertEquals("获取商品信息错误\n导购招募\n", Launch.texts(detail));
    }

    @Test
    public void closesOnCloseProductDetailEvent() throws Exception {
        GiftProDetailActivity detail = open("6001");
        // The check follows the post with no settle, so the activity must start finishing while
        // the event is delivered.
        EventBus.getDefault().post(new CloseProductDetailEvent());
        assertTrue(detail.isFinishing());
    }

    private static GiftProDetailActivity open(String itemId) throws Exception {
        Launch.signedIn();
        return shown(itemId);
    }

    /**
     * setup() takes the activity through create, start and resume; the settle afterwards lets the
     * detail answer reach the views before any test reads them.
     */
    private static GiftProDetailActivity shown(String itemId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftProDetailActivity.class).putExtra("itemId", itemId);
        GiftProDetailActivity detail = Robolectric.buildActivity(GiftProDetailActivity.class, intent).setup().get();
        Launch.settle();
        return detail;
    }

    private static Button buy(GiftProDetailActivity detail) {
        return (Button) detail.findViewById(R.id.buy_btn);
    }

    /** The shop's record of the gift bag (its staff change it outside the app). */
    private JSONObject bag() throws Exception {
        // The first gift bag in the backend's seed data; edits made here before shown are what the
        // screen then receives.
        return ((JSONObject) backend.state("seed")).getJSONArray("giftBags").getJSONObject(0);
    }

    @SuppressWarnings("unchecked")
    private java.util.List<JSONObject> orders() throws Exception {
        // An unchecked cast of the backend's order list; tests compare its size, or read its last
        // entry, before and after a purchase.
        return (java.util.List<JSONObject>) backend.state("orders");
    }
}
