/*
 * Drives the in-app web screen through Robolectric: each test reaches U1CityWebViewActivity as a
 * user would (home banner, cart settle, cart shop header), then plays the page's part itself. It
 * calls the WebView client's page callbacks and the JavaScript bridges registered under "android"
 * and "local_obj". Assertions read the loaded address, the title bar, toasts and the next started
 * activity. The field main is shared by the route helpers, addToCart writes to the backend
 * directly, and the after-hook resets PayTask's test flag so a paid state set in one test does not
 * carry into the next.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.zalletix.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/**
 * The web screen: opened from a goods banner, the cart's settle and the cart's shop header. No
 * page runs here: the page's calls are made on the bridges the screen registered, and the
 * WebView's page callbacks are made as the WebView makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class U1CityWebViewActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * The signed-in home screen; openArticlePage reuses it when a test set it first, so the test
     * that reads the me tab's count checks the same MainActivity the page talks to.
     */
    private MainActivity main;

    @After
    public void unpaid() {
        // Puts PayTask back to unpaid after every test, whether or not the test set it.
        PayTask.setPaidForTests(false);
    }

    @Test
    public void homeBannerOpensTheArticlePageAtItsAddress() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        String url = loaded(web);
        // The location parameter sits between the fixed parts, so only the address's start and end
        // are compared; the url is the failure message.
        assertTrue(url, url.startsWith("http://h5.mall.example/articleDetail?id=602&location=")
                && url.endsWith("&version=new&easyAgentId=10001&app=1"));
        assertEquals("资讯详情", text(web, R.id.tv_title));
        // The article page shows the share icon in the title bar but hides the store icon.
        assertTrue(web.findViewById(R.id.iv_head_share).isShown());
        assertTrue(!web.findViewById(R.id.iv_head_store).isShown());
    }

    @Test
    public void settleOpensTheOrderCheckPageWhosePayCallPaysByAlipay() throws Exception {
        U1CityWebViewActivity web = openOrderCheckPage();
        String url = loaded(web);
        assertTrue(url, url.startsWith("http://h5.mall.example/pay/orderCheck?storeCartItems[0].cartItemId=")
                && url.endsWith("&easyAgentId=10001&app=1"));
        assertEquals("填写订单", text(web, R.id.tv_title));

        // Set before the page's pay call (action 5), so the payment goes through and the screen
        // moves on to the paid result.
        PayTask.setPaidForTests(true);
        // Drops the starts recorded while reaching the page, so the next one read is the pay
        // result.
        forgetStarted(web);
        pageCalls(web, 5, "{\"orderNo\":\"241001001\",\"payBusinessType\":0,\"payType\":2}");
        // Waits until some start is recorded, since it need not be there right after pageCalls
        // settles.
        Launch.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent paid = shadowOf(web).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("241001001", paid.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO"));
    }

    @Test
    public void anItemOpenedOnTheShopPageIsLikedAndTheMeTabCountsIt() throws Exception {
        U1CityWebViewActivity web = openShopPage();
        String url = loaded(web);
        assertTrue(url, url.startsWith("http://h5.mall.example/home?tmallShopId=1001&location=") && url.endsWith("&easyAgentId=10001&app=1"));

        // Following an item link on the shop page changes the screen's mode before the content
        // bridge call below.
        follow(web, "http://h5.mall.example/itemDetail?localItemId=5001&itemType=0&version=new&easyAgentId=10001&app=1");
        // Called as the item page would call the content bridge; after the settle the title shows
        // the goods-detail text.
        contentBridge(web).showSource(11, "false");
        Launch.settle();
        assertEquals("商品详情", text(web, R.id.tv_title));
        web.findViewById(R.id.iv_head_store).performClick();
        Launch.settle();
        assertEquals("已喜欢", ShadowToast.getTextOfLatestToast());
        // The me tab's liked count on the home screen is read after the store icon tap.
        assertEquals("2", text(main, R.id.tv_favor_num));
    }

    @Test
    public void anItemPageOfTheGuidesShopOffersToContactTheGuide() throws Exception {
        U1CityWebViewActivity web = openShopPage();
        loaded(web);
        // This item page belongs to the shop of the signed-in customer's guide, so the guide's
        // contact bar appears with her name.
        follow(web, "http://h5.mall.example/itemDetail?localItemId=5001&itemType=0&easyAgentId=10001&app=1");
        assertTrue(web.findViewById(R.id.activity_webview_contact_layout).isShown());
        assertEquals("小林", text(web, R.id.item_home_shop_guide_name_tv));
        web.findViewById(R.id.item_home_contact_guider_btn).performClick();
        assertEquals("您的专职导购正处于离线状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageOpensAProductsDetail() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // Action 3 carries the item, type and store as JSON; the extras come back as strings and
        // are joined with slashes so one comparison checks all three.
        pageCalls(web, 3, "{\"itemId\":5001,\"itemType\":1,\"storeId\":201}");
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001/1/201", detail.getStringExtra("itemId") + "/" + detail.getStringExtra("ItemType") + "/" + detail.getStringExtra("storeId"));
    }

    @Test
    public void pageClosesTheScreen() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // Action 4 needs no data; an empty string is passed.
        pageCalls(web, 4, "");
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageLeavesForThePaidOrdersResult() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // Action 6 takes the order number as plain text, finishes the web screen and opens the
        // paid result with pageType 1.
        pageCalls(web, 6, "241001002");
        assertTrue(web.isFinishing());
        Intent paid = shadowOf(web).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("241001002", paid.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO"));
        assertEquals(1, paid.getIntExtra("pageType", -1));
    }

    @Test
    public void pageThatFilledTheCartUpdatesTheMeTabsCartCount() throws Exception {
        // The me tab is opened before the page so its cart count view exists and is updated by
        // action 7.
        main = Launch.signedIn();
        click(main, R.id.tab_me);
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // Fills the cart on the backend as the page would, then action 7 tells the screen to
        // re-read it; 2 items added gives a count of 2.
        addToCart("5004", "50040", 2);
        pageCalls(web, 7, "");
        assertEquals("2", text(main, R.id.fragment_me_message_note_tv));
    }

    @Test
    public void pageOpensTheCart() throws Exception {
        addToCart("5004", "50040", 2);
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // Called directly instead of through pageCalls to check the value clickOnAndroid returns,
        // which is 1 for action 10.
        assertEquals(1, bridge(web).clickOnAndroid(10, "{\"businessId\":1001,\"storeId\":201}"));
        Launch.settle();
        Activity cart = Launch.next(web);
        assertTrue(cart instanceof ShoppingCartActivity);
        assertTrue(Launch.texts(cart), Launch.texts(cart).contains("每日坚果礼盒"));
    }

    @Test
    public void pageLeavesForTheOrderList() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        pageCalls(web, 11, "");
        assertTrue(web.isFinishing());
        Activity orders = Launch.next(web);
        assertTrue(orders instanceof MyOrderActivity);
        // The order list shows the seed customer's pending order row with its price, count and
        // item.
        assertTrue(Launch.texts(orders), Launch.texts(orders).contains("待付款\n￥118.00\nx1\n每日坚果礼盒"));
    }

    @Test
    public void pageOpensAnOrdersDetail() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        pageCalls(web, 12, "241001002");
        Activity detail = Launch.next(web);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(Launch.texts(detail), Launch.texts(detail).contains("订单编号：241001002"));
    }

    @Test
    public void pageOpensThePointsExchange() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        pageCalls(web, 13, "");
        Activity points = Launch.next(web);
        assertTrue(points instanceof IntegralExchangeActivity);
        assertTrue(Launch.texts(points), Launch.texts(points).contains("我的积分\n120"));
    }

    // Faults and branches

    @Test
    public void aPaymentThatDoesNotGoThroughOpensNothing() throws Exception {
        U1CityWebViewActivity web = openOrderCheckPage();
        loaded(web);
        forgetStarted(web);
        // Actions 1 and 2 carry only the order number; action 1 shows the failure toast, and
        // neither starts a screen, since forgetStarted emptied the record first.
        pageCalls(web, 1, "241001001");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        pageCalls(web, 2, "241001001");
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void leavingAPayPageAsksFirstFromTheTitleAndTheBackKey() throws Exception {
        U1CityWebViewActivity web = openOrderCheckPage();
        loaded(web);
        // A payOrder address puts the screen into its pay-page state, in which leaving asks first.
        follow(web, "http://h5.mall.example/pay/payOrder?tradeNo=241001001&easyAgentId=10001&app=1");
        web.findViewById(R.id.tv_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Both the down and up events are sent, as a real back key press would send them.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(!web.isFinishing() && ask.isShowing());
        // The right button confirms leaving: the screen finishes and opens the order list on tab
        // 1.
        ask.getRightButton().performClick();
        assertTrue(web.isFinishing());
        Intent orders = shadowOf(web).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("EXTRA_ORDER_TAB_ID", -1));
    }

    @Test
    public void titleBackStepsBackThroughThePagesBeforeClosing() throws Exception {
        U1CityWebViewActivity web = openArticlePage();
        loaded(web);
        // A second page makes the WebView's history longer than one, so title back goes back in
        // the page instead of closing the screen.
        follow(web, "http://h5.mall.example/articleDetail?id=601&easyAgentId=10001&app=1");
        web.findViewById(R.id.tv_back).performClick();
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        // After going back the close button is shown, which closes the screen at once.
        assertTrue(!web.isFinishing() && web.findViewById(R.id.tv_close).isShown());
        web.findViewById(R.id.tv_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void promotionBannerOpensItsPageWithItsTitleAndShare() throws Exception {
        main = Launch.signedIn();
        // The fifth banner page links to a promotion; the screen then takes its title from that
        // promotion.
        tapBanner(main, 4);
        U1CityWebViewActivity web = Launch.next(main);
        String url = loaded(web);
        assertTrue(url, url.startsWith("http://h5.mall.example/easyAgentPromotion?easyPromotionId=901&"));
        assertEquals("满减好货专场", text(web, R.id.tv_title));
        assertTrue(web.findViewById(R.id.iv_head_share).isShown());
    }

    // Routes

    /** The article page, opened from the home tab's third banner (an article link). */
    private U1CityWebViewActivity openArticlePage() throws Exception {
        // Signs in only when no test did so first, so a screen a test opened earlier stays the one
        // checked.
        if (main == null) {
            main = Launch.signedIn();
        }
        click(main, R.id.tab_home);
        // Banner position 2 is the third page, the one linking to an article.
        tapBanner(main, 2);
        return Launch.next(main);
    }

    /** The order check page: the me tab's cart, all rows checked, settle. */
    private U1CityWebViewActivity openOrderCheckPage() throws Exception {
        ShoppingCartActivity cart = openCart();
        // All rows are checked before settle so the order check page gets every cart item.
        click(cart, R.id.ll_full_checked);
        click(cart, R.id.tv_shopping_cart_btn);
        return Launch.next(cart);
    }

    /** The shop's home page: the cart's shop header. */
    private U1CityWebViewActivity openShopPage() throws Exception {
        ShoppingCartActivity cart = openCart();
        click(cart, R.id.ll_shopping_cart_head_shop);
        return Launch.next(cart);
    }

    private ShoppingCartActivity openCart() throws Exception {
        // The item is added before signing in, so the cart's first load already holds it.
        addToCart("5001", "50011", 1);
        // Signs in anew each time, replacing any earlier main.
        main = Launch.signedIn();
        click(main, R.id.tab_me);
        click(main, R.id.iv_cart);
        return Launch.next(main);
    }

    static void tapBanner(Activity screen, int position) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.head_home_fragment_banner_bvp);
        // The banner fills from the backend, so this waits until the pager has a page at this
        // position; position 2 needs a count of at least 3.
        Launch.waitFor(() -> pager.getAdapter().getCount() > position);
        // Jumps without animation, so the page is attached after a settle and not mid-scroll.
        pager.setCurrentItem(position, false);
        // The pager attaches its page views after the jump, so this waits until the one tagged
        // with the position is a child.
        Launch.waitFor(() -> bannerPage(pager, position) != null);
        bannerPage(pager, position).performClick();
    }

    private static View bannerPage(ViewPager pager, int position) {
        // Searches only the pager's attached children; each page view is tagged under tag_position
        // with its position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Integer.valueOf(position).equals treats an untagged child (null tag) as no match
            // instead of throwing.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag(R.id.tag_position))) {
                return pager.getChildAt(i);
            }
        }
        // Null means the page is not attached yet; tapBanner waits on that.
        return null;
    }

    // The page

    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(R.id.webview);
    }

    /** The page the screen asked for has loaded; its address. */
    static String loaded(Activity web) throws Exception {
        // The address the screen handed to loadUrl, read from the shadow WebView.
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        pageLoaded(webView(web), url);
        return url;
    }

    /** The user follows a link on the page. */
    private static void follow(Activity web, String url) throws Exception {
        // The link goes through the client's override check as a real WebView would send it; its
        // return value is ignored and the page is reported loaded either way.
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
        pageLoaded(webView(web), url);
    }

    /** The WebView tells its client of the page, which then stays shown (its scripts load no page). */
    static void pageLoaded(WebView view, String url) throws Exception {
        // Started then finished, in the order a WebView calls them; no favicon is passed.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        // Each loaded address is added to the shadow's back history, so a followed link leaves a
        // page to go back to.
        shadowOf(view).pushEntryToHistory(url);
        // Runs the main-thread work the callbacks posted before the test reads the screen.
        Launch.settle();
    }

    private static U1CityWebViewActivity.NativeActionBridge bridge(Activity web) {
        // The bridge object the screen registered under the name "android", which pages call with
        // an action number and data.
        return (U1CityWebViewActivity.NativeActionBridge) shadowOf(webView(web)).getJavascriptInterface("android");
    }

    private static U1CityWebViewActivity.H5ContentBridge contentBridge(Activity web) {
        // The second bridge, registered under "local_obj".
        return (U1CityWebViewActivity.H5ContentBridge) shadowOf(webView(web)).getJavascriptInterface("local_obj");
    }

    private static void pageCalls(Activity web, int action, String data) throws Exception {
        // The return value is dropped; pageOpensTheCart reads it itself.
        bridge(web).clickOnAndroid(action, data);
        Launch.settle();
    }

    /** Only what is started next counts (the launcher's sign-in screen stays in the record). */
    public static void forgetStarted(Activity screen) {
        // getNextStartedActivity removes each intent it returns, so the loop empties the record
        // and ends on null.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Settles so the click's posted work is done before the next step.
        Launch.settle();
    }

    /** Puts goods into the seed customer's cart on the backend, as the goods screens and pages do. */
    static void addToCart(String itemId, String skuId, int count) throws Exception {
        // Ids go in as JSON strings, count and store as numbers; addToCart("5004", "50040", 2)
        // posts {"CustomerId":10001,"ItemId":"5004","SkuId":"50040","ItemCount":2,"StoreId":201}.
        String json = "{\"CustomerId\":10001,\"ItemId\":\"" + itemId + "\",\"SkuId\":\"" + skuId
                + "\",\"ItemCount\":" + count + ",\"StoreId\":201}";
        // Any answer without Code "000" fails the test here, at the setup step.
        assertTrue(ShopBackend.post("AddShoppingCart", json).contains("\"Code\":\"000\""));
    }
}
