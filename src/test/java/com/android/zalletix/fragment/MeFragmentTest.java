/*
 * Robolectric tests that drive the signed-in me tab of MainActivity against the ShopBackend rule
 * and check what it shows and what each tap starts. Every test begins with meTab(), which signs
 * in, taps the tab and waits through Launch.settle() before any view is read. shown() reads a
 * label or reports it hidden, and opens() taps an entry, checks the started screen's class and
 * optionally opens it to search its text. The level-up test changes server data through
 * tillPaysFromBalance() and then pauses and resumes the activity so the tab loads it again.
 */
package com.android.zalletix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.IntegralExchangeActivity;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.MyFavorActivity;
import app.zalletix.activity.MyInfoActivity;
import app.zalletix.activity.MyOrderActivity;
import app.zalletix.activity.MyPrivilegeActivity;
import app.zalletix.activity.MyWalletActivity;
import app.zalletix.activity.ReimbursedActivity;
import app.zalletix.activity.SettingActivity;
import app.zalletix.activity.ShoppingCartActivity;
import app.zalletix.activity.SystemMsgActivity;
import app.zalletix.activity.UpgradeGiftActivity;
import app.zalletix.activity.VouchersActivity;

/** The me tab (MeFragment): the counts, its entries, the privilege and level-up screens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    private MainActivity meTab() throws Exception {
        MainActivity main = Launch.signedIn();
        // The tap must come before settle(), so that the counts asserted later are read after
        // whatever settle() waits for.
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    private static String shown(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        // isShown() is false when the view or any ancestor is not VISIBLE, so a hidden badge reads
        // "(hidden)" rather than its stale text; an id that is not a TextView throws
        // ClassCastException.
        return view.isShown() ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void countsComeFromTheServer() throws Exception {
        MainActivity main = meTab();
        assertEquals("小禾", shown(main, R.id.tv_user_name));
        assertEquals("Lv.1 普通会员", shown(main, R.id.tv_level));
        assertEquals("120 积分", shown(main, R.id.tv_point_num));
        assertEquals("1", shown(main, R.id.tv_favor_num));
        assertEquals("3", shown(main, R.id.tv_order_num));
        assertEquals("账户余额 ¥300.00", shown(main, R.id.tv_wallet));
        assertEquals("1", shown(main, R.id.tv_payment_num));
        // The waiting-send and refund badges must be invisible, not showing a number.
        assertEquals("(hidden)", shown(main, R.id.tv_waiting_send_num));
        assertEquals("2", shown(main, R.id.tv_delivery_num));
        assertEquals("(hidden)", shown(main, R.id.tv_refund_num));
        // The four coupon counts are joined in the order dai, li, you, fu, so "1 0 1 1" means only
        // the li count is 0, and it is still shown.
        assertEquals("1 0 1 1", shown(main, R.id.tv_dai_vouchers_num) + " " + shown(main, R.id.tv_li_vouchers_num) + " "
                + shown(main, R.id.tv_you_vouchers_num) + " " + shown(main, R.id.tv_fu_vouchers_num));
        assertTrue(main.findViewById(R.id.iv_unread).isShown());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // All taps share one activity, so each opens() call must take its intent off the
        // started-activity queue before the next tap.
        MainActivity main = meTab();
        opens(main, R.id.rl_order, MyOrderActivity.class, "每日坚果礼盒");
        // The tab extra defaults to 0 in getIntExtra, so a missing extra fails here; payment,
        // waiting-send and delivery map to tabs 1, 2 and 3.
        assertEquals(1, opens(main, R.id.rl_payment, MyOrderActivity.class, "付款").getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        assertEquals(2, opens(main, R.id.rl_waiting_send, MyOrderActivity.class, null).getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        assertEquals(3, opens(main, R.id.rl_delivery, MyOrderActivity.class, null).getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        opens(main, R.id.ll_order, MyOrderActivity.class, null);
        opens(main, R.id.ll_wallet, MyWalletActivity.class, "￥300.00");
        // CouponType is 1 for dai, 3 for you, 4 for li and 5 for fu, so the value does not follow
        // the layout order of the counts.
        assertEquals(1, opens(main, R.id.ll_dai_vouchers, VouchersActivity.class, "满 100 减 10").getIntExtra("CouponType", 0));
        assertEquals(3, opens(main, R.id.ll_you_vouchers, VouchersActivity.class, null).getIntExtra("CouponType", 0));
        assertEquals(4, opens(main, R.id.ll_li_vouchers, VouchersActivity.class, null).getIntExtra("CouponType", 0));
        Intent welfare = opens(main, R.id.ll_fu_vouchers, VouchersActivity.class, "好友福利券");
        assertEquals(5, welfare.getIntExtra("CouponType", 0));
        assertEquals(1, welfare.getIntExtra("fromType", 0));
        opens(main, R.id.ll_favor, MyFavorActivity.class, "每日坚果礼盒");
        opens(main, R.id.ll_more, SettingActivity.class, "1.0");
        opens(main, R.id.ll_point, IntegralExchangeActivity.class, "120");
        opens(main, R.id.rl_reimbursed, ReimbursedActivity.class, null);
        opens(main, R.id.iv_message, SystemMsgActivity.class, "订单已发货");
        opens(main, R.id.rl_my_info, MyInfoActivity.class, "13800000001");
        opens(main, R.id.iv_cart, ShoppingCartActivity.class, null);

        main.findViewById(R.id.iv_code).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("会员码：10001", ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_code)).getText().toString());
        // Dismissed so that, if the share tap below shows no dialog, isShowing() on the latest
        // dialog is false and the test fails instead of passing on this one.
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.ll_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_text_tv);
        assertEquals("成功邀请好友并下载即可获得 10 积分哦~", tip.getText().toString());
    }

    /** Taps the entry; the started screen, opened, shows the text (when given). */
    private static Intent opens(MainActivity main, int entry, Class<? extends Activity> screen, String text) throws Exception {
        main.findViewById(entry).performClick();
        // peek leaves the intent queued, so the class check happens before either branch below
        // consumes it.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (text == null) {
            // Pops the intent without opening the screen, so the next tap's intent is the next one
            // seen.
            shadowOf(main).getNextStartedActivity();
        } else {
            String texts = Launch.texts(Launch.next(main));
            // The collected texts are the failure message, so a miss prints everything the screen
            // showed.
            assertTrue(texts, texts.contains(text));
        }
        // The peeked intent is returned so that callers can check its extras.
        return intent;
    }

    @Test
    public void privilegeScreenShowsTheLevelAndEachLevelsThreshold() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_level).performClick();
        String texts = Launch.texts(Launch.next(main));
        // Each expected string spans several lines, so level, growth (320 of the 400 needed) and
        // points must appear together in this order.
        assertTrue(texts, texts.contains("Lv.1 普通会员\n成长值 320/400\n积分 120"));
        assertTrue(texts, texts.contains("Lv.2 银卡会员\n成长值 400"));
    }

    @Test
    public void reachingALevelShowsItsGifts() throws Exception {
        MainActivity main = meTab();
        // The payment goes to the server directly, so the tab learns of it only when it reloads on
        // resume.
        tillPaysFromBalance("241001001");
        // back on the me tab after a while away: the screen pauses and resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Waits until any dialog exists; the level-up dialog is the first one in this test.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Launch.settle();
        assertEquals("Lv.2 银卡会员", shown(main, R.id.tv_level));
        // 170 is 120 plus the 50 points listed among the Lv.2 gifts below.
        assertEquals("170 积分", shown(main, R.id.tv_point_num));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(UpgradeGiftActivity.class.getName(), intent.getComponent().getClassName());
        // The gift screen gets the new level, 2, matching tv_level above.
        assertEquals(2, intent.getIntExtra("EXTRA_VIP_LEVEL", 0));
        String texts = Launch.texts(Launch.next(main));
        assertTrue(texts, texts.contains("满 100 减 10 券一张\n礼券") && texts.contains("50 积分\n积分"));

        // the level-up shows once: back on the me tab again, no new dialog
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Launch.settle();
        // The same dialog instance as before, now closed, proves no second level-up dialog was
        // built.
        assertTrue(shown == ShadowDialog.getLatestDialog() && !shown.isShowing());
    }

    /** The customer pays the unpaid order from the balance at the shop's till (another client of the server). */
    private static void tillPaysFromBalance(String orderId) throws Exception {
        // The JSON is built by concatenation, so orderId must not contain a quote; a success reply
        // carries Code "000".
        String reply = ShopBackend.post("SubmitPayOrderByOrderId", "{\"CustomerId\":10001,\"OrderId\":\"" + orderId + "\",\"PayType\":4}");
        assertTrue(reply, reply.contains("\"Code\":\"000\""));
    }
}
