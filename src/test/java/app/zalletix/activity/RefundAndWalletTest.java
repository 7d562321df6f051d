/*
 * Walks the refund, return-of-goods and wallet flows through the screens reached from the me tab
 * and from an order's detail, asserting on shown texts, toasts and dialogs. Starting state that
 * would take many screens to build is posted straight to ShopBackend through server(), which
 * asserts each response's Code; refund() and returnGoods() are built on it. Navigation goes
 * through open() and orderDetail(): click, Launch.settle(), then take the activity that was
 * started via Launch.next. Activity results are handed back explicitly with
 * shadowOf(...).receiveResult, and asynchronous work is awaited with Launch.waitFor.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.widget.SinglePickerDialog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** Refunds, returns and the wallet, from the me tab and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundAndWalletTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void applyForRefundOnPaidOrder() throws Exception {
        // Paying order 241001001 with PayType 4 moves it under the waiting-to-send row, where the
        // refund action is offered.
        server("SubmitPayOrderByOrderId", "{CustomerId:10001,OrderId:241001001,PayType:4}");
        MainActivity main = me();
        Activity detail = orderDetail(main, R.id.rl_waiting_send, "每日坚果礼盒");
        Activity apply = open(detail, R.id.activity_order_detail_action_tv);
        String texts = Launch.texts(apply);
        assertTrue(texts, texts.contains("申请退款") && texts.contains("￥118.00"));
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("拍错了");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        // Confirming this dialog submits the application; the order detail must then show the
        // pending refund.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("退款进度：待审核"));
    }

    @Test
    public void applyToReturnGoods() throws Exception {
        MainActivity main = me();
        Activity detail = orderDetail(main, R.id.rl_delivery, "纯棉圆领T恤");
        Activity select = open(detail, R.id.activity_order_detail_action_tv);
        // Picking one item to return is what produces the ￥89.00 estimate checked next.
        tap(select.getWindow().getDecorView(), "＋");
        String texts = Launch.texts(select);
        assertTrue(texts, texts.contains("明前绿茶") && texts.contains("预计退款金额：￥89.00"));
        Activity apply = open(select, R.id.activity_select_return_goods_next_tv);
        texts = Launch.texts(apply);
        assertTrue(texts, texts.contains("申请退货") && texts.contains("预计退款金额：￥89.00"));
        // The Alipay field is expected to be prefilled with the customer's account.
        assertEquals("13800000001", text(apply, R.id.alipay_account_et));
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("尺码不合适");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(select.isFinishing());
        // Robolectric does not return results by itself, so the intent that detail started for a
        // result is paired with select's result code and delivered back, which lets detail show
        // the new return progress.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(select).getResultCode(), null);
        Launch.settle();
        texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("退货进度：待审核"));
    }

    @Test
    public void refundListOpensTheRefundDetail() throws Exception {
        // Builds the pending refund through the backend instead of through the screens.
        refund();
        Activity list = open(me(), R.id.rl_reimbursed);
        String texts = Launch.texts(list);
        assertTrue(texts, texts.contains("每日坚果礼盒") && texts.contains("待审核") && texts.contains("退款金额：￥118.00"));
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Activity detail = Launch.next(list);
        texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("待审核") && texts.contains("预计退款金额：￥118.00") && texts.contains("退款原因：不想要了"));
        texts = Launch.texts(open(detail, R.id.acitivty_refund_order_detail_order_tv));
        // Once a refund is pending, the order screen opened from the refund detail must no longer
        // offer 申请退款.
        assertTrue(texts, texts.contains("订单编号：241001001") && !texts.contains("申请退款"));
        detail.findViewById(R.id.ibt_back).performClick();
        detail.findViewById(R.id.ibt_back).performClick(); // a quick second tap
        // Passes only if the second tap on a finishing screen does not throw and the activity is
        // still finishing.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void returnListOpensTheReturnDetail() throws Exception {
        returnGoods();
        Activity list = open(me(), R.id.rl_reimbursed);
        // Switches the reimbursed list to its returns tab, where the returned goods appear.
        list.findViewById(R.id.right_tab_tv).performClick();
        Launch.settle();
        String texts = Launch.texts(list);
        assertTrue(texts, texts.contains("纯棉圆领T恤") && texts.contains("x1") && texts.contains("退款金额：￥89.00"));
        tap(list.getWindow().getDecorView(), "纯棉圆领T恤");
        texts = Launch.texts(Launch.next(list));
        assertTrue(texts, texts.contains("待审核") && texts.contains("退货原因：尺码不合适") && texts.contains("退货说明：偏小"));
    }

    @Test
    public void withdrawRefundApplication() throws Exception {
        refund();
        Activity list = open(me(), R.id.rl_reimbursed);
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Activity detail = Launch.next(list);
        // Uses touch instead of performClick, so the test fails if anything on screen covers the
        // cancel button.
        touch(detail, detail.findViewById(R.id.activity_refund_order_detail_cancel_tv));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("撤销申请退款成功！", ShadowToast.getTextOfLatestToast());
        String texts = Launch.texts(list);
        // The list stays alive behind the detail and must reflect the withdrawn state.
        assertTrue(texts, texts.contains("申请取消"));
    }

    @Test
    public void changeRefundAccount() throws Exception {
        returnGoods();
        Activity list = open(me(), R.id.rl_reimbursed);
        list.findViewById(R.id.right_tab_tv).performClick();
        Launch.settle();
        tap(list.getWindow().getDecorView(), "纯棉圆领T恤");
        Activity type = open(Launch.next(list), R.id.activity_reimbursed_goods_details_account_tv);
        String texts = Launch.texts(type);
        assertTrue(texts, texts.contains("退款至支付宝") && texts.contains("支付宝账号：13800000001") && texts.contains("￥89.00"));
        Activity modify = open(type, R.id.tv_rightBtn);
        modify.findViewById(R.id.bankcard_rbtn).performClick();
        fill(modify, R.id.bank_name_et, "招商银行");
        // A 16-digit number is shown in groups of four: "6225880012345678" becomes "6225 8800 1234
        // 5678".
        fill(modify, R.id.bank_account_et, "6225880012345678");
        fill(modify, R.id.bank_account_name_et, "禾");
        modify.findViewById(R.id.activity_modify_refund_type_save_tv).performClick();
        Launch.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        texts = Launch.texts(type);
        assertTrue(texts, texts.contains("退款至银行卡") && texts.contains("开户银行：招商银行") && texts.contains("银行卡卡号：6225 8800 1234 5678"));
    }

    @Test
    public void changeRefundApplication() throws Exception {
        refund();
        Activity list = open(me(), R.id.rl_reimbursed);
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Activity detail = Launch.next(list);
        Activity apply = open(detail, R.id.activity_refund_order_detail_modify_tv);
        assertEquals("修改申请", text(apply, R.id.tv_title));
        // The modify screen must open on the reason saved with the application.
        assertEquals("不想要了", text(apply, R.id.tv_refund_cause));
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("拍错了");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("退款原因：拍错了") && texts.contains("待审核"));
    }

    @Test
    public void changeReturnApplication() throws Exception {
        returnGoods();
        Activity list = open(me(), R.id.rl_reimbursed);
        list.findViewById(R.id.right_tab_tv).performClick();
        Launch.settle();
        tap(list.getWindow().getDecorView(), "纯棉圆领T恤");
        Activity detail = Launch.next(list);
        Activity apply = open(detail, R.id.activity_reimbursed_goods_details_modify_tv);
        String texts = Launch.texts(apply);
        assertTrue(texts, texts.contains("修改申请") && texts.contains("尺码不合适") && texts.contains("预计退款金额：￥89.00"));
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("质量问题");
        fill(apply, R.id.et_refund_remark, "开线");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        texts = Launch.texts(detail);
        assertTrue(texts, texts.contains("退货原因：质量问题") && texts.contains("退货说明：开线"));
    }

    @Test
    public void walletShowsTheBalanceAndItsRecharges() throws Exception {
        Activity wallet = open(me(), R.id.ll_wallet);
        String texts = Launch.texts(wallet);
        assertTrue(texts, texts.contains("￥300.00"));
        Activity details = open(wallet, R.id.activity_my_wallet_capital_tv);
        details.findViewById(R.id.rl_booked_capital_subsidiary).performClick();
        Launch.settle();
        texts = Launch.texts(details);
        assertTrue(texts, texts.contains("门店充值") && texts.contains("交易号：R20240105001") && texts.contains("+300.00"));
    }

    @Test
    public void moneyDetailsOpenTheOrderPaidFromTheBalance() throws Exception {
        server("SubmitPayOrderByOrderId", "{CustomerId:10001,OrderId:241001001,PayType:4}");
        Activity wallet = open(me(), R.id.ll_wallet);
        // After the balance payment, 300.00 − 118.00 = 182.00 remains, against ￥300.00 in the
        // unpaid seed.
        assertTrue(Launch.texts(wallet).contains("￥182.00"));
        Activity details = open(wallet, R.id.activity_my_wallet_capital_tv);
        String texts = Launch.texts(details);
        assertTrue(texts, texts.contains("订单支付") && texts.contains("-118.00") && texts.contains("查看支付订单 >"));
        // Tapping the payment entry opens the order that was paid from the balance.
        tap(details.getWindow().getDecorView(), "订单支付");
        Activity order = Launch.next(details);
        assertTrue(Launch.texts(order).contains("订单编号：241001001"));
    }

    // ---- rules and error paths ----

    @Test
    public void returnNeedsGoodsReasonAndAValidAccount() throws Exception {
        Activity detail = orderDetail(me(), R.id.rl_delivery, "纯棉圆领T恤");
        Activity select = open(detail, R.id.activity_order_detail_action_tv);
        select.findViewById(R.id.activity_select_return_goods_next_tv).performClick();
        // Going on with no goods selected is refused with a toast.
        assertEquals("请选择退货商品", ShadowToast.getTextOfLatestToast());
        tap(select.getWindow().getDecorView(), "＋");
        Activity apply = open(select, R.id.activity_select_return_goods_next_tv);
        apply.findViewById(R.id.tv_apply_btn).performClick();
        // Submitting without a reason is refused with a toast before any account check.
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("质量问题");
        apply.findViewById(R.id.bankcard_rbtn).performClick();
        fill(apply, R.id.bank_name_et, "招商银行");
        // A 12-digit card number, which is expected to fail the format check.
        fill(apply, R.id.bank_account_et, "622588001234");
        fill(apply, R.id.bank_account_name_et, "禾");
        // Without moving the main looper's clock, this submit click would arrive too soon after
        // the one that raised the reason toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        assertEquals("银行卡卡号格式不正确!", ShadowToast.getTextOfLatestToast());
        // The backend list queried with DataType 8 must still have a Total of 0 after the rejected
        // submission.
        assertEquals(0, server("GetNewCustomerAllOrderList", "{CustomerId:10001,DataType:8}").getInt("Total"));
    }

    @Test
    public void changingAnApplicationStartsFromItsSavedReason() throws Exception {
        server("SubmitPayOrderByOrderId", "{CustomerId:10001,OrderId:241001001,PayType:4}");
        // Seeds a refund saved with ReasonId 2, so the modify screen has a stored reason to start
        // from.
        server("SubmitApplyRefund", "{CustomerId:10001,OrderId:241001001,ReasonId:2,RefundType:0,MoneyId:'',RefundAccountType:2}");
        Activity list = open(me(), R.id.rl_reimbursed);
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Activity apply = open(Launch.next(list), R.id.activity_refund_order_detail_modify_tv);
        apply.findViewById(R.id.ll_refund_cause).performClick();
        // Confirming the picker without moving it must keep the saved reason, 拍错了, selected.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals("拍错了", text(apply, R.id.tv_refund_cause));
    }

    @Test
    public void refundOfABalancePaymentGoesBackToTheWalletOnly() throws Exception {
        refund();
        Activity list = open(me(), R.id.rl_reimbursed);
        tap(list.getWindow().getDecorView(), "每日坚果礼盒");
        Activity type = open(Launch.next(list), R.id.tv_refund_accounts_type);
        String texts = Launch.texts(type);
        assertTrue(texts, texts.contains("退款至钱包账户") && texts.contains("￥118.00"));
        // For a refund to the wallet, the account info block and the change button are both
        // hidden.
        assertEquals(View.GONE, type.findViewById(R.id.activity_refund_type_info_ll).getVisibility());
        assertEquals(View.GONE, type.findViewById(R.id.tv_rightBtn).getVisibility());
    }

    @Test
    public void secondReturnWhilePendingIsRefusedWithTheServersMessage() throws Exception {
        returnGoods();
        Activity detail = orderDetail(me(), R.id.rl_delivery, "纯棉圆领T恤");
        assertTrue(Launch.texts(detail).contains("退货进度：待审核"));
        Activity select = open(detail, R.id.activity_order_detail_action_tv);
        tap(select.getWindow().getDecorView(), "＋");
        // While the first return is pending, the first row's "＋" leaves the estimate at ￥0.00.
        assertTrue(Launch.texts(select).contains("预计退款金额：￥0.00"));
        ListView goods = (ListView) select.findViewById(R.id.activity_select_return_goods_lv);
        // getChildAt counts visible rows, so index 1 is the second row currently laid out; its
        // plus raises the estimate to ￥32.00.
        goods.getChildAt(1).findViewById(R.id.item_select_return_goods_plus_tv).performClick();
        Launch.settle();
        assertTrue(Launch.texts(select).contains("预计退款金额：￥32.00"));
        Activity apply = open(select, R.id.activity_select_return_goods_next_tv);
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("质量问题");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        Launch.settle();
        assertEquals("该订单不能申请退货", ShadowToast.getTextOfLatestToast());
        // The server's refusal is shown as a toast, and both screens stay open so the user can
        // retry.
        assertTrue(!select.isFinishing() && !apply.isFinishing());
    }

    @Test
    public void returnUploadsItsEvidencePicture() throws Exception {
        MainActivity main = me();
        Activity detail = orderDetail(main, R.id.rl_delivery, "纯棉圆领T恤");
        Activity select = open(detail, R.id.activity_order_detail_action_tv);
        tap(select.getWindow().getDecorView(), "＋");
        Activity apply = open(select, R.id.activity_select_return_goods_next_tv);
        GridView pics = (GridView) apply.findViewById(R.id.gv_refund_pic);
        pics.getChildAt(0).findViewById(R.id.iv_evidence_pic).performClick();
        // Choosing the gallery starts an activity for a result that the test answers below.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registering a stream for the Uri lets the screen read the picked image's bytes through
        // the content resolver.
        shadowOf(apply.getContentResolver()).registerInputStreamSupplier(photo,
                () -> new ByteArrayInputStream(android.util.Base64.decode(PNG, android.util.Base64.DEFAULT)));
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        Launch.settle();
        // After the picture is added, the grid's adapter must hold 2 items.
        assertEquals(2, pics.getAdapter().getCount());
        apply.findViewById(R.id.ll_refund_cause).performClick();
        pick("质量问题");
        apply.findViewById(R.id.tv_apply_btn).performClick();
        // A single settle is not enough here; the test waits until the confirmation dialog
        // containing tv_apply_ok is shown.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_ok) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity list = open(main, R.id.rl_reimbursed);
        list.findViewById(R.id.right_tab_tv).performClick();
        Launch.settle();
        tap(list.getWindow().getDecorView(), "纯棉圆领T恤");
        Activity change = open(Launch.next(list), R.id.activity_reimbursed_goods_details_modify_tv);
        // The modify screen fills its pictures asynchronously, so the test waits until the saved
        // picture is back in its grid.
        Launch.waitFor(() -> ((GridView) change.findViewById(R.id.gv_refund_pic)).getAdapter().getCount() == 2);
        assertEquals(2, ((GridView) change.findViewById(R.id.gv_refund_pic)).getAdapter().getCount());
    }

    // ---- helpers ----

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** The seed's unpaid order paid from the balance, and its refund applied for. */
    private static void refund() throws Exception {
        server("SubmitPayOrderByOrderId", "{CustomerId:10001,OrderId:241001001,PayType:4}");
        // Applies with ReasonId 1 and an empty remark; the refund tests expect 不想要了 and ￥118.00
        // from this seed.
        server("SubmitApplyRefund", "{CustomerId:10001,OrderId:241001001,ReasonId:1,RefundType:0,MoneyId:'',RefundAccountType:2,ReasonRemark:''}");
    }

    /** A return of the sent order's first goods, to the customer's Alipay account. */
    private static void returnGoods() throws Exception {
        // JsonItemInfo is itself a JSON string inside the request body, double-quoted because it
        // uses single quotes inside. It returns one unit of item 241001002-0, which later shows as
        // x1 and ￥89.00.
        server("SubmitApplyReturnGoods", "{CustomerId:10001,OrderId:241001002,ReasonId:3,ReasonRemark:'偏小',ReturnType:0,ReturnGoodsId:0,"
                + "RefundAccountType:0,AlipayAccount:'13800000001',AlipayRealName:'禾',PicInfo:'',"
                + "JsonItemInfo:\"{'ItemInfo':[{'itemOrderId':'241001002-0','itemNum':1}]}\"}");
    }

    private static String text(Activity a, int id) {
        // The cast also covers EditText, since EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText puts the value straight into the field without simulated typing.
     */
    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Signed in, on the me tab. */
    private static MainActivity me() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    /**
     * Clicks the view, settles, and returns whatever activity that click started.
     */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Launch.settle();
        return Launch.next(from);
    }

    /** The detail of the order with this goods, from the me tab's order row. */
    private static Activity orderDetail(MainActivity main, int row, String goods) throws Exception {
        // Opens the row's order list, then taps the order that shows this goods title.
        Activity orders = open(main, row);
        tap(orders.getWindow().getDecorView(), goods);
        return Launch.next(orders);
    }

    /** Taps the nearest clickable view of the shown text. */
    private static void tap(View root, String text) throws Exception {
        ProDetailActivityTest.tap(root, text);
        Launch.settle();
    }

    /** A finger's tap on the view, through the window (what covers the view takes it). */
    private static void touch(Activity a, View v) throws Exception {
        // Scrolls the view into its window first, so the coordinates computed below are on screen.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Launch.settle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Targets the view's centre: at window position (40, 600) with size 200×80, the tap lands
        // at (140, 640).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the pair counts as a tap, not a long press.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        Launch.settle();
    }

    /** Picks the text in the open picker dialog and confirms. */
    private static void pick(String text) throws Exception {
        SinglePickerDialog dialog = (SinglePickerDialog) ShadowDialog.getLatestDialog();
        // Selects the wheel by the index of the text among the displayed values, then OK confirms
        // it.
        dialog.getPickerView().setSelected(Arrays.asList(dialog.getPickerView().getDisplayedValues()).indexOf(text));
        tap(dialog.getWindow().getDecorView(), "OK");
    }

    /** A request to the backend stand-in, as another client would make it (the state a test starts from). */
    private static JSONObject server(String method, String json) throws Exception {
        JSONObject env = new JSONObject(ShopBackend.post(method, json));
        // The whole response is the failure message, so a rejected setup request shows what the
        // backend answered.
        assertEquals(env.toString(), "000", env.getString("Code"));
        return env;
    }
}
