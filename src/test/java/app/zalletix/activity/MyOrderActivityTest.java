/*
 * Tests for the orders screen reached from the me tab: its pager of online order tabs, an order's
 * detail with cancel, pay deadline and logistics, and the in-store list. Each test signs in and
 * taps a me-tab entry that opens the pager on a given tab. It then reads the current page's
 * fragment as the newline-joined texts of its shown TextViews. Cancels go through the detail's
 * action button and the confirm dialog, then settle the looper. The tall screen qualifier matters
 * because rows outside the laid-out area would not be shown, and the searches skip views that are
 * not shown.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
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

/** My orders (from the me tab): the online tabs, an order's detail, cancel, logistics, in-store orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // a tall screen: every row of the lists is laid out
public class MyOrderActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void theMeTabsOrderEntriesOpenTheirTabs() throws Exception {
        // rl_payment opens the pager on the unpaid tab, which lists only the nut gift box order.
        MyOrderActivity orders = openOrders(R.id.rl_payment);
        String unpaid = page(orders);
        assertTrue(unpaid, unpaid.contains("待付款\n￥118.00\nx1\n每日坚果礼盒\n订单金额：￥118.00\n付款") && !unpaid.contains("纯棉圆领T恤"));
        // Tab positions count from the strip's first child: position 2 is empty here and position
        // 3 holds the shipped order.
        tab(orders, 2);
        assertTrue(page(orders).contains("暂无相关订单哦~"));
        tab(orders, 3);
        String sent = page(orders);
        // The order total of 153.00 exceeds the 89.00 row because the order holds a second item,
        // as its detail shows.
        assertTrue(sent, sent.contains("已发货\n￥89.00\nx1\n纯棉圆领T恤") && sent.contains("订单金额：￥153.00\n查看物流"));
    }

    @Test
    public void anOrdersDetailShowsTheServersOrderAndItsLatestParcelNews() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_delivery);
        // rl_delivery opens the shipped tab, whose first order is the one with two items.
        Activity detail = openRow(orders, 0);
        String texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("订单状态：已发货\n订单编号：241001002\n下单时间：2024-10-01 10:00:00")
                && texts.contains("小禾\n13800000001\n杭州市西湖区文三路 100 号")
                && texts.contains("到达杭州转运中心\n2024-10-02 21:00:00")
                && texts.contains("纯棉圆领T恤") && texts.contains("明前绿茶"));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        assertEquals(LogisticsDetailActivity.class, Launch.next(detail).getClass());
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItToCancelled() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_payment);
        Activity detail = openRow(orders, 0);
        cancel(detail);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.texts(detail).contains("订单状态：已取消"));
        detail.finish();
        // With the detail closed, the unpaid tab no longer lists the cancelled order.
        assertTrue(page(orders).contains("暂无相关订单哦~"));
        tab(orders, 0);
        // Tab 0 lists the cancelled order too, under its new status.
        assertTrue(page(orders), page(orders).contains("已取消\n￥118.00\nx1\n每日坚果礼盒"));
        // the customer's own cancel is no cancel by the shop; a cancelled order earns no points
        String cancelled = Launch.texts(openRow(orders, 1));
        assertFalse(cancelled, cancelled.contains("商家取消了您的订单") || cancelled.contains("预计积分"));
    }

    @Test
    public void logisticsListsTheParcelsNewsNewestFirst() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_delivery);
        // The first action button on the shipped page opens that order's logistics.
        views(orders, R.id.item_order_bill_action_btn).get(0).performClick();
        Activity logistics = Launch.next(orders);
        // The later event at 21:00 comes before the 09:00 pickup on the same day.
        assertTrue(Launch.texts(logistics).contains("到达杭州转运中心\n2024-10-02 21:00:00\n已揽收\n2024-10-02 09:00:00"));
    }

    @Test
    public void theInStoreTabListsStoreOrdersAndOpensTheirDetail() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_order);
        // right_tab_tv switches the screen to the in-store orders.
        orders.findViewById(R.id.right_tab_tv).performClick();
        Launch.settle();
        String texts = Launch.texts(orders);
        assertTrue(texts, texts.contains("您在  “青禾生活馆”  线下门店消费\n青禾生活馆·西湖店\n2024-09-15\n消费金额：￥66.50"));
        views(orders, R.id.item_order_offline_action_btn).get(0).performClick();
        String detail = Launch.texts(Launch.next(orders));
        assertTrue(detail, detail.contains("消费门店：青禾生活馆·西湖店") && detail.contains("消费单号：M20240915001")
                && detail.contains("消费时间：2024-09-15 15:20:00") && detail.contains("消费金额：￥66.50"));
    }

    @Test
    public void anOrderCancelledElsewhereMeanwhileShowsCancelled() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_payment);
        Activity detail = openRow(orders, 0);
        // The same order is cancelled on the server first, so the detail's own cancel meets an
        // order that is already cancelled and must still end up showing it cancelled.
        ShopBackend.post("SubmitCancleOrder", "{\"CustomerId\":10001,\"OrderId\":\"241001001\"}");
        cancel(detail);
        assertTrue(Launch.texts(detail).contains("订单状态：已取消"));
        assertTrue(page(orders).contains("暂无相关订单哦~"));
    }

    @Test
    public void theDetailPagesPayDeadlineCancelsTheOrder() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_payment);
        Activity detail = openRow(orders, 0);
        assertTrue(Launch.texts(detail).contains("内完成支付，超时订单自动取消。"));
        // Idling the main looper for 31 minutes runs the detail's delayed tasks, the pay deadline
        // among them, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("支付期限过了，下次要早点哦。", ((TextView) notice.findViewById(R.id.tv_refund_apply_title)).getText().toString());
        assertTrue(Launch.texts(detail).contains("订单状态：已取消"));
    }

    @Test
    public void aCancelledOrderGetsNoPayDeadlineNotice() throws Exception {
        MyOrderActivity orders = openOrders(R.id.rl_payment);
        Activity detail = openRow(orders, 0);
        cancel(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // After the cancel, the latest dialog is the closed confirm dialog; a deadline notice
        // would be a newer dialog that is showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Launch.texts(detail).contains("订单状态：已取消"));
    }

    private MyOrderActivity openOrders(int entry) throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        main.findViewById(entry).performClick();
        return Launch.next(main);
    }

    /** Taps the head row of the n-th order shown on the current tab. */
    private static Activity openRow(MyOrderActivity orders, int n) throws Exception {
        // Rows are found by their store label, then the walk climbs to the ancestor that is a
        // direct child of a ListView and clicks that.
        View v = views(pageView(orders), R.id.item_order_bill_store_tv).get(n);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        return Launch.next(orders);
    }

    /** 取消订单 on the detail page, confirmed. */
    private static void cancel(Activity detail) throws Exception {
        detail.findViewById(R.id.activity_order_detail_action_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right_tv).performClick();
        Launch.settle();
    }

    private static void tab(MyOrderActivity orders, int n) throws Exception {
        ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.activity_my_order_tabstrip)).getChildAt(0)).getChildAt(n).performClick();
        Launch.settle();
    }

    private static View pageView(MyOrderActivity orders) {
        // Pager fragments carry the tag android:switcher:<pager id>:<item id>, and the lookup uses
        // the current position as the item id.
        int n = ((ViewPager) orders.findViewById(R.id.activity_my_order_viewpager)).getCurrentItem();
        return orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_my_order_viewpager + ":" + n).getView();
    }

    /** The texts of the current tab's page. */
    private static String page(MyOrderActivity orders) {
        StringBuilder out = new StringBuilder();
        // Id 0 makes the search collect every shown non-empty TextView, and joining them with
        // newlines lets expected texts span several views.
        for (View v : views(pageView(orders), 0)) {
            out.append(((TextView) v).getText()).append('\n');
        }
        return out.toString();
    }

    private static List<View> views(Activity screen, int id) {
        return views(screen.getWindow().getDecorView(), id);
    }

    /** The shown views with this id in screen order; id 0: the texts. */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A view is kept only when shown, yet the walk still descends into its children; pre-order
        // keeps parents before children and siblings in layout order.
        if (v.isShown() && (id == 0 ? v instanceof TextView && ((TextView) v).length() > 0 : v.getId() == id)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
