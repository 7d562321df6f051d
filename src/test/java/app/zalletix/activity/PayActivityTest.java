/*
 * Drives the order list, order detail, pay, pay-succeeded and pay-failed screens under Robolectric
 * against the ShopBackend rule, mostly for the seeded order 241001001. Tests reach the pay screen
 * through openOrders and openPay, which keep the order list in the orders field, and click settles
 * after every tap. The backend's order and customer records are read and edited through record, so
 * a test can set the balance, read the texted code or backdate the order before the app next asks
 * the server. Alipay's answer is set through a static PayTask call that the @After method puts
 * back to unpaid.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** Paying the seed's unpaid order 241001001 (¥118.00) from the order list's 付款. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class PayActivityTest {

    /**
     * A new ShopBackend is made for each test, as JUnit builds a new test instance per test
     * method.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * Set by openOrders and reused by openPay, so a test that has already opened the list taps its
     * rows again instead of signing in anew; null at the start of each test.
     */
    private MyOrderActivity orders;

    @After
    public void unpaid() {
        // Runs after every test so a test that switched Alipay to answer paid cannot leave it so
        // for the next one; the setting is made through a static call and so outlives the test
        // instance.
        PayTask.setPaidForTests(false);
    }

    @Test
    public void balancePayFromTheDetailWithTheTextedCodeOpensPaySucceeded() throws Exception {
        openOrders();
        // The first shown store name belongs to the first order row; its parent is the clickable
        // row that opens the order detail.
        View row = views(orders, R.id.item_order_bill_store_tv).get(0);
        ((View) row.getParent()).performClick();
        Activity detail = Launch.next(orders);
        click(detail, R.id.activity_order_detail_pay_tv); // 去支付
        Activity pay = Launch.next(detail);
        String texts = Launch.texts(pay);
        // A 300.00 balance covers all of 118.00, so the whole amount is offered as balance pay.
        assertTrue(texts, texts.contains("应付金额: ¥118.00") && texts.contains("余额支付: ¥118.00\n当前余额: ¥300.00"));
        // The code typed is read back from the backend's order record, which keeps the sent SMS
        // code as checkCode.
        click(pay, R.id.btn_send_verify_code);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(order().getString("checkCode"));
        click(pay, R.id.tv_pay);
        Activity done = Launch.next(pay);
        String shown = Launch.texts(done);
        // The points earned equal the amount: 118.00 gives 118.
        assertTrue(shown, shown.contains("支付成功\n订单编号：241001001\n订单金额：¥118.00\n购物积分：118")
                && shown.contains("纯棉圆领T恤\n89.00"));
        // The succeeded page's button leads on to the order detail, which now shows the order
        // waiting to ship.
        click(done, R.id.btn_order_pay_succeed);
        assertTrue(Launch.texts(Launch.next(done)).contains("订单状态：待发货"));
    }

    @Test
    public void alipayAnswersUnpaidUntilItPays() throws Exception {
        // With the flag still unpaid, Alipay's answer comes back as a cancel toast and the order
        // keeps status 1.
        Activity pay = openPay();
        click(pay, R.id.tv_other_pay_text);
        assertTrue(Launch.texts(pay).contains("使用第三方平台支付\n¥118.00\n支付宝"));
        payAndWaitFor(pay, "您取消了支付");
        assertEquals(1, order().getIntValue("orderStatus"));

        // Leaving the pay screen needs the confirm dialog; the second pay screen is then opened
        // from the same order list.
        back(pay);
        PayTask.setPaidForTests(true);
        pay = openPay();
        click(pay, R.id.tv_other_pay_text);
        payAndWaitFor(pay, "支付成功");
        // The started intent is only read here, and the result page is built from it, carrying the
        // order number extra.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("241001001", next.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO"));

        PaySucceedActivity result = Robolectric.buildActivity(PaySucceedActivity.class, next).setup().get();
        Launch.settle();
        // Until the backend learns of the payment the result page says it is still waiting for the
        // result.
        assertTrue(Launch.texts(result).contains("等待查询支付结果…"));
        // Alipay's notice tells the shop's server; the page's next poll shows the order paid
        backend.alipayPaid("241001001");
        // Advancing the paused main looper by 1.5 seconds lets the page's delayed poll run and ask
        // the server again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Launch.waitFor(() -> Launch.texts(result).contains("订单金额：¥118.00"));
        assertTrue(Launch.texts(result), Launch.texts(result).contains("支付成功\n订单编号：241001001\n订单金额：¥118.00"));
        // one poll at a time: none is left once the result is shown
        assertFalse(result.handler.hasCallbacks(result.runnable));
    }

    @Test
    public void aResultPageLeftWhileWaitingStopsAsking() throws Exception {
        // Only a signed-in session is set up; the result page is built straight from an intent
        // naming the order, with no payment made.
        Launch.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class)
                .putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", "241001001");
        ActivityController<PaySucceedActivity> page = Robolectric.buildActivity(PaySucceedActivity.class, intent).setup();
        Launch.settle();
        // Right after setup one poll is already scheduled on the page's handler.
        assertTrue(page.get().handler.hasCallbacks(page.get().runnable));
        click(page.get(), R.id.ibt_back);
        // After the back tap the page goes through pause, stop and destroy, then 1.5 seconds pass;
        // a poll still scheduled or rescheduled by then would show as a pending callback.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Launch.settle();
        assertFalse(page.get().handler.hasCallbacks(page.get().runnable));
    }

    @Test
    public void balancePayWantsTheRightCode() throws Exception {
        Activity pay = openPay();
        // Paying with the code field empty is refused with a toast.
        click(pay, R.id.tv_pay);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.btn_send_verify_code);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText("000000");
        // The wrong code is typed after a code was sent, and two seconds of main-looper time pass
        // before paying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(pay, R.id.tv_pay);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the order unpaid, still status 1.
        assertEquals(1, order().getIntValue("orderStatus"));
    }

    @Test
    public void aShortBalancePaysPartAndLeavesTheRestToAlipay() throws Exception {
        // A 50.00 balance against 118.00 leaves 118.00 − 50.00 = 68.00 for Alipay, and the balance
        // line shows the 50.00 it will use.
        customer().put("accountAmount", 50.0);
        Activity pay = openPay();
        String texts = Launch.texts(pay);
        assertTrue(texts, texts.contains("当前余额: ¥50.00\n¥50.00") && texts.contains("还需支付\n¥68.00\n支付宝"));
        click(pay, R.id.btn_send_verify_code);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(order().getString("checkCode"));
        payAndWaitFor(pay, "您取消了支付");
        back(pay);
        texts = Launch.texts(openPay());
        // Reopened, the order asks only 68.00 and the balance reads 0.00, so the 50.00 balance
        // part stayed paid though Alipay was cancelled.
        assertTrue(texts, texts.contains("应付金额: ¥68.00") && texts.contains("当前余额: ¥0.00"));
    }

    @Test
    public void anOrderPastItsDeadlineCannotBePaid() throws Exception {
        openOrders();
        // The list is loaded first and the order backdated afterwards, so its row still offers 付款
        // and the tap reaches the pay screen.
        pastDeadline();
        views(orders, R.id.item_order_bill_action_btn).get(0).performClick();
        Activity pay = Launch.next(orders);
        // The pay screen answers with a dialog saying the deadline has passed; confirming it
        // finishes the pay screen.
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_refund_apply_title);
        assertEquals("支付期限过了，下次要早点哦。", notice.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_ok).performClick();
        Launch.settle();
        assertTrue(pay.isFinishing());
        // Back on the list, no shown action button reads 付款 for any order.
        for (View button : views(orders, R.id.item_order_bill_action_btn)) {
            assertTrue(!"付款".equals(((TextView) button).getText().toString()));
        }
    }

    @Test
    public void aPaymentItsDeadlineOvertookOpensPayFailed() throws Exception {
        // Balance 50.00 and Alipay paying the other 68.00; the order is backdated only after the
        // result page has started waiting.
        customer().put("accountAmount", 50.0);
        PayTask.setPaidForTests(true);
        Activity pay = openPay();
        click(pay, R.id.btn_send_verify_code);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(order().getString("checkCode"));
        payAndWaitFor(pay, "支付成功");
        Activity result = Launch.next(pay);
        assertTrue(Launch.texts(result).contains("等待查询支付结果…"));
        pastDeadline();
        // The next poll, 1.5 seconds on, finds the order past its deadline and opens the failure
        // page, which shows the 50.00 taken from the balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Launch.settle();
        String failed = Launch.texts(Launch.next(result));
        assertTrue(failed, failed.contains("订单失败") && failed.contains("¥50.00"));
    }

    /** Half an hour and more goes by since the order was placed. */
    private void pastDeadline() throws Exception {
        // 31 minutes before now, formatted as year-month-day hours:minutes:seconds and written
        // into the record's created field.
        order().put("created", LocalDateTime.now().minusMinutes(31).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    private void openOrders() throws Exception {
        // Signs in, opens the me tab and taps its rl_payment entry; the list screen that entry
        // opens is kept in orders.
        MainActivity main = Launch.signedIn();
        click(main, R.id.tab_me);
        click(main, R.id.rl_payment);
        orders = Launch.next(main);
    }

    private Activity openPay() throws Exception {
        // Opens the list only if this test has not yet, so after back() the same list is tapped
        // again.
        if (orders == null) {
            openOrders();
        }
        // Taps the first shown action button in the list, which these tests use to pay order
        // 241001001.
        views(orders, R.id.item_order_bill_action_btn).get(0).performClick();
        return Launch.next(orders);
    }

    private static void payAndWaitFor(Activity pay, String toast) throws Exception {
        click(pay, R.id.tv_pay);
        // The payment answer arrives off the main looper, so the toast is waited for before it is
        // checked.
        Launch.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Back from the pay page, confirmed. */
    private static void back(Activity pay) throws Exception {
        click(pay, R.id.ibt_back);
        // Confirms leaving in the dialog; the pay screen is then expected to be finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right_tv).performClick();
        assertTrue(pay.isFinishing());
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Every tap is followed by Launch.settle before the next step reads the screen.
        Launch.settle();
    }

    /** The backend's record of the order (its SMS carries the code). */
    private JSONObject order() throws Exception {
        return record("orders", "tid", "241001001");
    }

    private JSONObject customer() throws Exception {
        return record("customers", "customerId", "10001");
    }

    @SuppressWarnings("unchecked")
    private JSONObject record(String list, String key, String value) throws Exception {
        // Linear search of the backend list named; tests edit the record returned to change what
        // the backend serves next.
        for (JSONObject o : (List<JSONObject>) backend.state(list)) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        // A missing record fails the test with the value searched for.
        throw new AssertionError(value);
    }

    private static List<View> views(Activity screen, int id) {
        List<View> out = new ArrayList<>();
        // The search starts at the window's decor view, so every view of the screen is visited.
        collect(screen.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // Hidden views are skipped, so get(0) is the first shown match in depth-first, child-order
        // traversal.
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        // The instanceof check in the loop condition ends the recursion at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
