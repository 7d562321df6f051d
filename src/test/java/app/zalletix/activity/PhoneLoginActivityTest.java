/*
 * Tests for the sign-in screen the launcher opens and for the forgotten-password screen reached
 * from it: validation toasts, wrong-password handling, and a reset with the server's code followed
 * by a sign-in. The verification code is read by reflection from the forget screen's verifyCode
 * field, since no text message reaches the test. type sets an EditText by id. signIn fills the
 * test number and a password, then settles the looper. spinning searches the view tree for a shown
 * ProgressBar.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** Sign-in and the forgotten password, from the sign-in screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenSignsIn() throws Exception {
        // The launcher opens sign-in as the next activity.
        PhoneLoginActivity login = Launch.next(Launch.launcher());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPwdActivity forget = Launch.next(login);

        type(forget, R.id.et_phone, Launch.MOBILE);
        forget.findViewById(R.id.btn_send_verify_code).performClick();
        Launch.settle();
        // the code the text message brings: the server's answer, which the screen keeps
        String code = ReflectionHelpers.getField(forget, "verifyCode");
        assertEquals(6, code.length());
        type(forget, R.id.et_verify_code, code);
        type(forget, R.id.et_password, "654321");
        forget.findViewById(R.id.bt_submit).performClick();
        // The reset answers asynchronously; the screen finishes once the server accepts it, and
        // only then is the toast checked.
        Launch.waitFor(forget::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password is refused and the new one signs in.
        signIn(login, Launch.PASSWORD);
        assertEquals("账号或者密码错误", ShadowToast.getTextOfLatestToast());
        signIn(login, "654321");
        assertTrue(login.isFinishing());
        // Sign-in ends by finishing with RESULT_OK for whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void emptyFieldsAndWrongPasswordKeepTheScreenOpen() throws Exception {
        PhoneLoginActivity login = Launch.next(Launch.launcher());
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, Launch.MOBILE);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Checks run in order: empty phone first, then missing password, and only with both filled
        // the format check, which a seven-digit number fails.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, Launch.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        signIn(login, "000000");
        assertEquals("账号或者密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A spinner still shown here would mean the screen kept waiting after the answer came.
        assertFalse("the answer is in: no spinner covers the screen", spinning(login.getWindow().getDecorView()));
        // the button is given back: the right password now signs in
        signIn(login, Launch.PASSWORD);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordRefusesAWrongCodeAnUnknownPhoneAndNoPassword() throws Exception {
        PhoneLoginActivity login = Launch.next(Launch.launcher());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPwdActivity forget = Launch.next(login);

        type(forget, R.id.et_phone, "13900000009");
        forget.findViewById(R.id.btn_send_verify_code).performClick();
        Launch.settle();
        // The backend does not know this number and says so.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_phone, Launch.MOBILE);
        forget.findViewById(R.id.btn_send_verify_code).performClick();
        Launch.settle();
        String code = ReflectionHelpers.getField(forget, "verifyCode");
        // Whatever code the server sent, the typed one surely differs from it.
        type(forget, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        type(forget, R.id.et_password, "654321");
        forget.findViewById(R.id.bt_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_verify_code, code);
        // The right code with an empty password stops at the password check.
        type(forget, R.id.et_password, "");
        forget.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    private static boolean spinning(View view) {
        // Any shown ProgressBar in the tree counts; isShown also requires all its ancestors to be
        // visible.
        if (view instanceof ProgressBar && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinning(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void signIn(PhoneLoginActivity login, String password) throws Exception {
        type(login, R.id.et_phone, Launch.MOBILE);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
        // Settling here lets the server's answer arrive before the caller asserts on toasts or
        // finishing.
        Launch.settle();
    }
}
