/*
 * Robolectric tests that drive the bargain product detail screen against the ShopBackend rule's
 * seed JSON, opened for bargain 1201. A test may change the seed through patch, then signs in and
 * opens the screen with open, taps it with click and bargainFor, and checks button labels,
 * dialogs, toasts and the next started activity. patch changes the seed object in place. A change
 * made before open shapes the first load, and one made after it affects only the requests that
 * follow, as theEndedBargainLeadsToTheBargainList relies on. webPage reads the web view's URL from
 * the started intent.
 */
package app.zalletix.view.bargain.product;

import static app.zalletix.activity.ProDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zalletix.model.RequestParamsModel;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.U1CityWebViewActivity;
import app.zalletix.navigation.PageNavigator;

/** The bargain product detail, opened for the seed's bargain 1201 on item 5001. */
@RunWith(RobolectricTestRunner.class)
public class BarginProDetailActivityTest {

    /**
     * JUnit builds a new test instance, and so a new ShopBackend, for each test method, and runs
     * it as a rule around that test.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    /** Changes the seed that the stand-in answers from (it reads the seed at each request). */
    private void patch(Consumer<JSONObject> change) throws Exception {
        // The cast relies on state("seed") returning the live JSONObject, so the consumer edits
        // the same object the backend answers from and nothing has to be written back.
        change.accept((JSONObject) backend.state("seed"));
    }

    /**
     * Only the first entry of "bargains" is patched, so the tests that open 1201 rely on the seed
     * listing that bargain first.
     */
    private static JSONObject bargain(JSONObject seed) {
        return seed.getJSONArray("bargains").getJSONObject(0);
    }

    /**
     * The first entry of "goods" is the bargain's item; directBuyOpensTheItemsOwnDetail expects
     * its id to be 5001.
     */
    private static JSONObject item(JSONObject seed) {
        return seed.getJSONArray("goods").getJSONObject(0);
    }

    /**
     * Signs in, asks the navigator to start the bargain detail with the given id and 0, and lets
     * Launch.next hand back the activity that start produced.
     */
    private static BarginProDetailActivity open(String bargainId) throws Exception {
        Activity main = Launch.signedIn();
        PageNavigator.startBargainDetail(main, bargainId, 0);
        return Launch.next(main);
    }

    /** The web page the screen opened last. */
    private static String webPage(Activity from) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each call checks
        // the next start, and a second call after another tap sees the newer page.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The URL travels in the "catalog" extra as a RequestParamsModel, and the tests compare
        // only its path and query prefix.
        return ((RequestParamsModel) next.getSerializableExtra("catalog")).getLoadUrl();
    }

    /** Taps the view and lets the answers arrive (the bound click listener takes one tap per looper turn). */
    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Launch.settle();
    }

    private static String button(Activity screen, int id) {
        // The left button's text holds a line break between price and label, as in "¥89.00\n直接购买".
        return ((Button) screen.findViewById(id)).getText().toString();
    }

    /** 去砍价 on the item with SKU choices: the SKU dialog, white M, then its buy button. */
    private static void bargainFor(BarginProDetailActivity detail) throws Exception {
        click(detail, R.id.btn_right);
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(sku.isShowing());
        // Colour is tapped before size, with a settle after each, so the dialog has updated its
        // choices before the next tap looks for a text.
        for (String value : new String[]{"白色", "M"}) {
            tap(sku.getWindow().getDecorView(), value);
            Launch.settle();
        }
        // The dialog's buy button starts the bargain; callers then read the page it opened with
        // webPage.
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
    }

    @Test
    public void detailShowsTheBargainAndASecondBargainTapContinuesTheStartedOne() throws Exception {
        BarginProDetailActivity detail = open("1201");
        String texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("1/2") && texts.contains("砍到 ¥49.00 即可购买")
                && texts.contains("快递配送") && texts.contains("同城速递  下单后 2 小时内送达") && texts.contains("到店自提"));
        assertEquals("¥89.00\n直接购买", button(detail, R.id.btn_left));
        assertEquals("去砍价", button(detail, R.id.btn_right));

        // The first bargain tap starts a bargain and opens its page, whose URL carries the new
        // bargainDetailId.
        bargainFor(detail);
        String page = webPage(detail);
        assertTrue(page, page.startsWith("/bargainItemDetail?bargainDetailId="));
        // The item now has a bargain in progress, so the same button shows the continue dialog
        // instead of starting another bargain.
        click(detail, R.id.btn_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前商品有正在进行中的砍价~", ((TextView) dialog.findViewById(R.id.tv_bargin_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_bargin_dialog).performClick();
        // Confirming opens exactly the same URL as the first start.
        assertEquals(page, webPage(detail));
    }

    @Test
    public void aFreeBargainOpensItsPage() throws Exception {
        // With bargainType 1, the button label changes and the page URL also carries
        // bargainId=1201.
        patch(seed -> bargain(seed).put("bargainType", 1));
        BarginProDetailActivity detail = open("1201");
        assertEquals("砍价0元得", button(detail, R.id.btn_right));
        bargainFor(detail);
        String page = webPage(detail);
        assertTrue(page, page.startsWith("/bargainItemDetail?bargainId=1201&bargainDetailId="));
        // a second tap offers to continue it, and that opens its page
        click(detail, R.id.btn_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bargin_dialog).performClick();
        // The continue page may drop the bargainId part. For example, a first URL
        // "/bargainItemDetail?bargainId=1201&bargainDetailId=7" and a second
        // "/bargainItemDetail?bargainDetailId=7" give the suffix "bargainDetailId=7", which the
        // first ends with.
        assertTrue(page.endsWith(webPage(detail).substring("/bargainItemDetail?".length())));
    }

    @Test
    public void directBuyOpensTheItemsOwnDetail() throws Exception {
        BarginProDetailActivity detail = open("1201");
        click(detail, R.id.btn_left);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Direct buy leaves the bargain flow and starts the ordinary product detail for the
        // bargain's item.
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("itemId"));
    }

    @Test
    public void backFromTheDetailClosesIt() throws Exception {
        Activity main = Launch.signedIn();
        PageNavigator.startBargainDetail(main, "1201", 0);
        // The screen is built by hand from the started intent so that the ActivityController can
        // drive its lifecycle; setup runs create, start and resume.
        ActivityController<BarginProDetailActivity> screen = Robolectric.buildActivity(BarginProDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Waits for the item title so the load has finished before the screen is torn down.
        Launch.waitFor(() -> Launch.texts(screen.get()).contains("纯棉圆领T恤"));
        // Steps are called in lifecycle order; destroy without pause and stop would skip the
        // callbacks the screen runs on the way down.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void shareOffersTheBargainAndTheGuideIsContacted() throws Exception {
        BarginProDetailActivity detail = open("1201");
        click(detail, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog's texts are read from its own window, not from the screen.
        String texts = Launch.texts(share.getWindow().getDecorView());
        assertTrue(texts, texts.contains("【限时特惠】纯棉圆领T恤"));
        click(detail, R.id.contact_guider_rl);
        // With the seed's guide offline, contacting shows only a toast and starts nothing.
        assertEquals("您的专职导购正处于离线状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeTheStartTheButtonCountsDownAndRefusesTheBargain() throws Exception {
        // The bargain starts ten minutes from the backend's clock, so the right button shows a
        // countdown instead of the bargain label.
        patch(seed -> bargain(seed).put("startsInMinutes", 10));
        BarginProDetailActivity detail = open("1201");
        // Lets the countdown tick; after 200 ms it reads 0:09:59.8, and if no tick ran yet it
        // still reads 0:10:00.0, which is why the pattern accepts 09 or 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String text = button(detail, R.id.btn_right);
        assertTrue(text, text.matches("0:(09|10):\\d\\d\\.\\d 开砍"));
        click(detail, R.id.btn_right);
        assertEquals("活动未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEndedBargainLeadsToTheBargainList() throws Exception {
        BarginProDetailActivity detail = open("1201");
        bargainFor(detail);
        // Takes the bargain page's start off the queue so the later getNextStartedActivity sees
        // only the list start.
        webPage(detail);
        // The campaign ends on the server while the delivery choice is shown.
        patch(seed -> bargain(seed).put("endsInMinutes", -1));
        Dialog delivery = ShadowDialog.getLatestDialog();
        assertTrue(delivery instanceof BarginSelectAddressDialog);
        // android.R.id.button1 is the dialog's positive button.
        delivery.findViewById(android.R.id.button1).performClick();
        // Waits until a different dialog is the latest one, that is, the server's answer has come
        // back.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != delivery);
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("来晚了，砍价活动已结束", ((TextView) ended.findViewById(R.id.tv_bargin_dialog_content)).getText().toString());
        ended.findViewById(R.id.btn_bargin_dialog).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The list activity is named by string, as in the intent's component.
        assertEquals("app.zalletix.view.bargain.BusinessBargainListActivity", next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("advertisementType"));
    }

    @Test
    public void theDeliveryChoiceOnLoadTellsOfABargainThatHasEnded() throws Exception {
        // Ended before the screen loads, so the delivery choice appears on load and its
        // confirmation meets the ended campaign.
        patch(seed -> bargain(seed).put("endsInMinutes", -1));
        BarginProDetailActivity detail = open("1201");
        Dialog delivery = ShadowDialog.getLatestDialog();
        assertTrue(delivery instanceof BarginSelectAddressDialog);
        delivery.findViewById(android.R.id.button1).performClick();
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != delivery);
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("来晚了，砍价活动已结束", ((TextView) ended.findViewById(R.id.tv_bargin_dialog_content)).getText().toString());
    }

    @Test
    public void outOfStockShowsRestocking() throws Exception {
        patch(seed -> {
            JSONArray skus = item(seed).getJSONArray("skus");
            // Every SKU is set to zero stock, not just the first one, so no choice is left to buy.
            for (int i = 0; i < skus.size(); i++) {
                skus.getJSONObject(i).put("quantity", 0);
            }
        });
        BarginProDetailActivity detail = open("1201");
        assertEquals("商品补货中", button(detail, R.id.btn_right));
        assertFalse(detail.findViewById(R.id.btn_right).isEnabled());
        // With no stock the direct-buy button is hidden as well as the bargain button being
        // disabled.
        assertFalse(detail.findViewById(R.id.btn_left).isShown());
    }

    @Test
    public void anOffShelfItemShowsTheDetailWithoutBargain() throws Exception {
        // Off shelf, the screen still loads the detail and gallery but offers no bargain.
        patch(seed -> item(seed).put("onSale", 0));
        BarginProDetailActivity detail = open("1201");
        assertTrue(Launch.texts(detail).contains("1/2"));
        assertEquals("商品补货中", button(detail, R.id.btn_right));
    }

    @Test
    public void anUnknownBargainShowsTheServersMessage() throws Exception {
        // 1299 is absent from the seed, so the backend answers with an error whose message fills
        // the empty layout.
        BarginProDetailActivity detail = open("1299");
        assertTrue(detail.findViewById(R.id.bargin_empty_ll).isShown());
        assertEquals("砍价活动不存在", ((TextView) detail.findViewById(R.id.detail_error_info_tv)).getText().toString());
    }

    @Test
    public void anUnsupportedDeliveryRefusesTheBargain() throws Exception {
        // A delivery list holding only 4 is one the screen refuses when the bargain button is
        // tapped.
        patch(seed -> bargain(seed).put("deliveryTypes", new JSONArray().fluentAdd(4)));
        BarginProDetailActivity detail = open("1201");
        click(detail, R.id.btn_right);
        assertEquals("商品信息发生变更，暂不支持购买~", ShadowToast.getTextOfLatestToast());
    }
}
