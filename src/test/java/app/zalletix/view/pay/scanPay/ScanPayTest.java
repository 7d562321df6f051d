/*
 * Robolectric tests of the scan-to-pay code screen, CodeForScanPayActivity, against the
 * ShopBackend seed's "scanPay" section. checkedCodeScreen signs in, opens the screen, accepts the
 * device-check prompt and enters the seed account's texted code until the pay code shows. till
 * posts a ScanPayCharge with a code and amount, the way a till would. The backend's answer Code is
 * "000" for an accepted charge and "001" once scan pay is paused. scanPay, account and customer
 * read the live seed, so reading them shows the backend's current state, and editing them changes
 * what the screen gets next. open clears the queue of started activities so Launch.next sees only
 * starts made by the screen it returns.
 */
package app.zalletix.view.pay.scanPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;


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
import app.zalletix.activity.U1CityWebViewActivity;

/**
 * Scan to pay, started from its own intent after signing in (nothing in the build opens it). The
 * seed customer's scan pay is open; this device has not passed the SMS check. A till's charge is
 * made against the code through the backend, as a till would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    /**
     * JUnit makes a new ShopBackend for each test method and runs it as a rule around the test.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void theCheckedDeviceShowsThePayCodeAndItsPaymentOpensTheSuccessPage() throws Exception {
        CodeForScanPayActivity screen = checkedCodeScreen();
        assertTrue(Launch.texts(screen).contains("付款\n余额 剩余(¥300.00)"));
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_bar_code)).getDrawable());
        // The code is read from the account only now, after the check, and a charge of 25 against
        // it is accepted.
        assertEquals("000", till(account().getString("paymentCode"), "25").getString("Code"));
        Launch.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity done = Launch.next(screen);
        String shown = Launch.texts(done);
        assertTrue(shown, shown.contains("支付成功\n¥25.00"));
        // The charge takes 25 from the seed balance of 300, leaving 275.
        assertEquals(275.0, customer().getDoubleValue("accountAmount"), 0.001);
        // back under the success page: a new code and the balance left
        Launch.waitFor(() -> Launch.texts(screen).contains("余额 剩余(¥275.00)"));
        assertTrue(Launch.texts(screen).contains("余额 剩余(¥275.00)"));
        // The account's code is read again, because the screen has a new one after a payment, and
        // a charge of 5 against it is accepted.
        assertEquals("000", till(account().getString("paymentCode"), "5").getString("Code"));
    }

    @Test
    public void aTappedCodeShowsFullScreenUntilItIsPaid() throws Exception {
        CodeForScanPayActivity screen = checkedCodeScreen();
        screen.findViewById(R.id.iv_qr_code).performClick();
        // Each code tap starts a full-screen page; the two are taken one after another from the
        // queue.
        Activity qr = Launch.next(screen);
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        screen.findViewById(R.id.iv_bar_code).performClick();
        Activity bar = Launch.next(screen);
        assertNotNull(((ImageView) bar.findViewById(R.id.iv_bar_code)).getDrawable());
        // A charge of 8.5 against the code closes both full-screen pages.
        till(account().getString("paymentCode"), "8.5");
        Launch.waitFor(() -> qr.isFinishing() && bar.isFinishing());
        assertTrue(qr.isFinishing() && bar.isFinishing());
    }

    @Test
    public void aWrongSmsCodeLeavesTheDeviceUnchecked() throws Exception {
        Launch.signedIn();
        Dialog verify = startCheck(open());
        // Chooses a code that differs from the seed's: "222222" if the seed's is "111111",
        // otherwise "111111".
        String wrong = account().getString("smsCode").equals("111111") ? "222222" : "111111";
        ((EditText) verify.findViewById(R.id.et_verification_code)).setText(wrong);
        verify.findViewById(R.id.tv_positive).performClick();
        Launch.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isShowing());
        // After a wrong code, no device is recorded: the "devices" key is absent or its list is
        // empty.
        assertFalse(account().containsKey("devices") && !account().getJSONArray("devices").isEmpty());
    }

    @Test
    public void theMenuShowsTheInstructionsAndPausingClosesScanPayUntilItIsOpenedAgain() throws Exception {
        CodeForScanPayActivity screen = checkedCodeScreen();
        // The code is saved before pausing so it can be charged afterwards.
        String code = account().getString("paymentCode");
        screen.findViewById(R.id.toolbar_right_iv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_use_instruction).performClick();
        assertEquals(U1CityWebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
        // The second tap shows the same menu dialog object again, which is why menu is used once
        // more without looking it up.
        screen.findViewById(R.id.toolbar_right_iv).performClick();
        menu.findViewById(R.id.tv_cannel_scan_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否暂停使用付款码", ((TextView) confirm.findViewById(R.id.dialog_confirm_message_tv)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm_right_tv).performClick();
        Launch.waitFor(() -> screen.findViewById(R.id.llyt_customer_no_open).isShown());
        assertTrue(Launch.texts(screen).contains("开启付款"));
        assertEquals(0, account().getIntValue("open"));
        // After the pause, a charge against the earlier code is refused with "001".
        assertEquals("001", till(code, "1").getString("Code"));
        // A freshly opened screen also shows the not-open view, so the pause is kept by the
        // backend and not only on this screen.
        assertTrue(open().findViewById(R.id.llyt_customer_no_open).isShown());
    }

    @Test
    public void aCustomerWithScanPayClosedOpensItWithThePayPassword() throws Exception {
        checkedCodeScreen();
        // Scan pay is closed in the seed after the device check, so the new screen offers to open
        // it.
        account().put("open", 0);
        CodeForScanPayActivity screen = open();
        screen.findViewById(R.id.tv_open_scan_pay).performClick();
        // Peeking leaves the intent queued for Launch.next, while keeping it to hand back with the
        // result below.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        OpenScanPayActivity opening = Launch.next(screen);
        ((EditText) opening.findViewById(R.id.number_input_view)).setText("123456");
        Launch.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(opening.isFinishing());
        ((EditText) opening.findViewById(R.id.number_input_view)).setText("246810");
        Launch.waitFor(opening::isFinishing);
        // The result is delivered by hand through receiveResult, passing the opening screen's
        // result code back to the code screen.
        shadowOf(screen).receiveResult(started, shadowOf(opening).getResultCode(), null);
        Launch.waitFor(() -> screen.findViewById(R.id.llyt_scan_code).isShown());
        assertTrue(Launch.texts(screen).contains("余额 剩余(¥300.00)"));
        // the code's menu is back
        assertTrue(screen.findViewById(R.id.toolbar_right_iv).isShown());
    }

    @Test
    public void aSellerWithoutScanPayShowsItIsNotOpen() throws Exception {
        Launch.signedIn();
        // Set before open so the screen's first load sees the seller as not open.
        scanPay().put("sellerOpen", 0);
        CodeForScanPayActivity screen = open();
        assertTrue(screen.findViewById(R.id.llyt_seller_no_open).isShown());
        assertFalse(screen.findViewById(R.id.toolbar_right_iv).isShown());
        assertFalse(screen.findViewById(R.id.llyt_scan_code).isShown());
    }

    /** Signed in, the code screen after the SMS check. */
    private CodeForScanPayActivity checkedCodeScreen() throws Exception {
        Launch.signedIn();
        CodeForScanPayActivity screen = open();
        Dialog verify = startCheck(screen);
        ((EditText) verify.findViewById(R.id.et_verification_code)).setText(account().getString("smsCode"));
        verify.findViewById(R.id.tv_positive).performClick();
        Launch.waitFor(() -> screen.findViewById(R.id.llyt_scan_code).isShown());
        return screen;
    }

    private static CodeForScanPayActivity open() throws Exception {
        // the sign-in screen's start is forgotten: the screens this one starts are counted
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CodeForScanPayActivity screen = Robolectric.buildActivity(CodeForScanPayActivity.class).setup().get();
        Launch.settle();
        return screen;
    }

    /** Starts the device check the screen asks for; the dialog for the texted code. */
    private Dialog startCheck(CodeForScanPayActivity screen) throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The smsCode key appears in the account once the send request has reached the backend.
        Launch.waitFor(() -> account().containsKey("smsCode"));
        return ShadowDialog.getLatestDialog();
    }

    /** A till's charge against a pay code; the backend's answer. */
    private static JSONObject till(String code, String amount) throws Exception {
        JSONObject json = new JSONObject();
        json.put("PaymentCode", code);
        // The amount is sent as a string, as in "25" or "8.5".
        json.put("Amount", amount);
        return JSON.parseObject(ShopBackend.post("ScanPayCharge", json.toJSONString()));
    }

    private JSONObject scanPay() throws Exception {
        // Returns the live seed object, so a put on it, or on what account returns, changes what
        // the backend answers.
        return ((JSONObject) backend.state("seed")).getJSONObject("scanPay");
    }

    private JSONObject account() throws Exception {
        return scanPay().getJSONArray("accounts").getJSONObject(0);
    }

    private JSONObject customer() throws Exception {
        // The first seed customer holds the balance that a till's charge reduces.
        return ((JSONObject) backend.state("seed")).getJSONArray("customers").getJSONObject(0);
    }
}
