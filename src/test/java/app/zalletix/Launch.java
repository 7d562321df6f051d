package app.zalletix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zalletix.common.CustomerSession;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.zalletix.activity.MainActivity;
import app.zalletix.activity.PhoneLoginActivity;

/**
 * Does the host's part: starts the app's launcher intent as on a fresh install, signs in as the
 * user would, and runs the main looper.
 */
public final class Launch {

    /** The seed customer of the backend stand-in. */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private Launch() {
    }

    public static Activity launcher() throws Exception {
        // a fresh install: no customer kept from an earlier test in this JVM
        CustomerSession.customer = null;
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the test starts whatever activity is declared as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup() runs the screen up to resumed; settle then lets its first server answers arrive.
        settle();
        return activity;
    }

    /** The launcher after signing in on the sign-in screen it opens. */
    public static MainActivity signedIn() throws Exception {
        MainActivity main = (MainActivity) launcher();
        // Main starts sign-in for a result; if it started nothing this is null and the next line
        // throws.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        final PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(MOBILE);
        ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
        screen.findViewById(R.id.bt_login).performClick();
        // The login answer comes from another thread; the screen finishing is the sign that
        // sign-in is done.
        waitFor(() -> screen.isFinishing());
        // Hands the result back to main as the system would, so main reacts to being signed in.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        return main;
    }

    /** The texts shown on the screen, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown texts under the view, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown also checks the ancestors, so a hidden group skips everything under it.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so there are no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until the condition holds (answers come from other threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of 10 ms is about 10 s. A timeout returns without failing, so callers must
        // assert afterwards.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs the work posted by the change that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until it has stayed idle for a while: answers from the server arrive
     * from other threads, and each may start the next request.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // 15 idle checks in a row, about 150 ms with no work, counts as settled. Any work resets
        // the count. The cap of 1000 rounds ends the wait silently.
        for (int i = 0; i < 1000 && quiet < 15; i++) {
            if (main.isIdle()) {
                quiet++;
            } else {
                main.idle();
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }

    /** The screen that the given one started last, opened as the system would open it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // Null if the screen started nothing, which makes the next line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        // Unchecked: a wrong T fails with ClassCastException where the caller assigns the result.
        return (T) activity;
    }
}
