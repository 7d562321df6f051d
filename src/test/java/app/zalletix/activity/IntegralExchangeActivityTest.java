/*
 * Signs in and reaches the points screen from the me tab's points row. Exchanging the 50-point
 * coupon lowers the total from 120 to 70 and its stock from 100 to 99. Once resumed, the me tab
 * shows the new total and coupon count. The income and spending tabs split the ledger by sign, a
 * list already shown reloads after an exchange, and a third exchange is refused when only 20
 * points are left.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The customer's points, from the me tab: what they buy, and the points earned and spent. */
@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void exchangingACouponForPointsLowersThePointsShown() throws Exception {
        MainActivity main = meTab();
        assertTrue(Launch.texts(main).contains("120 积分"));
        main.findViewById(R.id.ll_point).performClick();
        IntegralExchangeActivity points = Launch.next(main);
        assertEquals("120", total(points));
        String offer = Launch.texts(points);
        assertTrue(offer, offer.contains("满 100 减 10") && offer.contains("50积分") && offer.contains("剩余100张"));

        points.findViewById(R.id.tv_exchange_btn).performClick();
        Launch.settle();
        assertEquals("兑换成功，可在[我的券]中查看", ShadowToast.getTextOfLatestToast());
        assertEquals("70", total(points));
        assertTrue(Launch.texts(points).contains("剩余99张"));

        // back on the me tab: fewer points, one more cash coupon
        points.findViewById(R.id.ibt_back).performClick();
        // Launch.next built the points screen on its own, so going back neither pauses nor resumes
        // main. The test calls both through the instrumentation, so that main shows the customer's
        // new figures.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        Launch.settle();
        assertTrue(Launch.texts(main).contains("70 积分"));
        // The new coupon is counted among the cash coupons, which makes 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_dai_vouchers_num)).getText().toString());
    }

    @Test
    public void incomeAndSpendingTabsListThePointsEarnedAndSpent() throws Exception {
        IntegralExchangeActivity points = open();
        points.findViewById(R.id.rb_integral_income).performClick();
        Launch.settle();
        String income = Launch.texts(points);
        assertTrue(income, income.contains("注册赠送") && income.contains("+100") && income.contains("+40"));
        // Neither the offer nor the 20 points spent belong on the income tab.
        assertFalse(income, income.contains("满 100 减 10") || income.contains("-20"));

        points.findViewById(R.id.rb_integral_expenditure).performClick();
        Launch.settle();
        String spent = Launch.texts(points);
        assertTrue(spent, spent.contains("积分兑换") && spent.contains("-20"));
        assertFalse(spent, spent.contains("+100"));

        // a list already shown is reloaded after an exchange
        points.findViewById(R.id.rb_integral_exchange).performClick();
        points.findViewById(R.id.tv_exchange_btn).performClick();
        Launch.settle();
        // The spending tab was shown before, yet it must now list the new -50 entry.
        points.findViewById(R.id.rb_integral_expenditure).performClick();
        Launch.settle();
        assertTrue(Launch.texts(points).contains("-50"));
    }

    @Test
    public void exchangeBeyondThePointsIsRefusedAndTakesNothing() throws Exception {
        IntegralExchangeActivity points = open();
        points.findViewById(R.id.tv_exchange_btn).performClick();
        Launch.settle();
        points.findViewById(R.id.tv_exchange_btn).performClick();
        Launch.settle();
        // Two exchanges at 50 points each take the total from 120 to 70, then to 20.
        assertEquals("20", total(points));
        points.findViewById(R.id.tv_exchange_btn).performClick();
        Launch.settle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // The refused exchange changes neither the total nor the stock: 100 less the two coupons
        // taken leaves 98.
        assertEquals("20", total(points));
        assertTrue(Launch.texts(points).contains("剩余98张"));
    }

    private static MainActivity meTab() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    private static IntegralExchangeActivity open() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_point).performClick();
        return Launch.next(main);
    }

    /**
     * Reads the total as the text shown, so the tests compare it as a string.
     */
    private static String total(Activity points) {
        return ((TextView) points.findViewById(R.id.tv_integral_total)).getText().toString();
    }
}
