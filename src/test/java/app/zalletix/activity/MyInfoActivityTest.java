/*
 * Tests for the profile screen reached from the me tab: the server's fields are shown, each field
 * is changed on MyInfoEditActivity and saved, and a gallery picture becomes the avatar. The edit
 * screen is started for a result that Robolectric does not deliver by itself. So save taps save,
 * hands the edit screen's result code and intent to the profile with receiveResult, and settles
 * the looper. Dialog buttons, such as the wheels' OK and the gallery choice, are found by their
 * label in the dialog's view tree. The assertions depend on the customer, points and uploads the
 * ShopBackend rule serves.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.zalletix.common.CustomerSession;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The profile from the me tab: the server's data, each field through the edit screen, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void profileShowsTheServersDataAndANewNicknameIsSavedAndShownAgain() throws Exception {
        MainActivity main = meTab();
        MyInfoActivity info = profile(main);
        String texts = Launch.texts(info);
        // The texts go in as the failure message, so a miss shows the whole screen.
        assertTrue(texts, texts.contains(Launch.MOBILE) && texts.contains("小禾") && texts.contains("浙江 杭州 西湖区")
                && texts.contains("完善个人资料可获得“20”个积分奖励哟~"));

        MyInfoEditActivity edit = edit(info, R.id.rtlt_name);
        assertEquals("小禾", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("阿禾");
        save(info, edit);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // the me tab reloads from the server
        String me = Launch.texts(main);
        assertTrue(me, me.contains("阿禾") && !me.contains("小禾"));
        assertEquals("阿禾", CustomerSession.customer.getName()); // the kept customer too
    }

    @Test
    public void editedFieldsAreSavedAndTheCompletedProfileEarnsItsPoints() throws Exception {
        MainActivity main = meTab();
        MyInfoActivity info = profile(main);
        // The real-name row opens the same edit screen, whose text field keeps the et_name id.
        MyInfoEditActivity edit = edit(info, R.id.rtlt_real_name);
        ((EditText) edit.findViewById(R.id.et_name)).setText("王禾");
        save(info, edit);
        edit = edit(info, R.id.rtlt_gender);
        edit.findViewById(R.id.rtlt_female).performClick();
        save(info, edit);
        edit = edit(info, R.id.rtlt_birthday);
        // The wheels are accepted as they open, so the date and region asserted below are their
        // starting values.
        pick();
        save(info, edit);
        // The reward toast comes on the birthday save, the one that completes the profile, and it
        // hides the reward bar; the later city save gets only the plain toast.
        assertEquals("完善个人资料  +20  积分", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.findViewById(R.id.rl_complete_myInfo).getVisibility());
        edit = edit(info, R.id.rtlt_city);
        pick();
        save(info, edit);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // The me tab's point total includes the 20 just earned.
        assertTrue(Launch.texts(main), Launch.texts(main).contains("140 积分"));
        String texts = Launch.texts(profile(main));
        assertTrue(texts, texts.contains("王禾") && texts.contains("女") && texts.contains("1990-01-01")
                && texts.contains("北京 北京") && !texts.contains("西湖区"));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedAndKept() throws Exception {
        MainActivity main = meTab();
        MyInfoActivity info = profile(main);
        info.findViewById(R.id.my_info_image_rl).performClick();
        button(ShadowDialog.getLatestDialog(), "从相册选择").performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A blank 64 by 64 JPEG, encoded in the JVM, is what the content resolver returns for the
        // picked URI.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(info.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The gallery's answer is delivered by hand with the URI as data; settle then lets the
        // upload finish.
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picture));
        Launch.settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // the me tab's avatar is the uploaded picture, which the server serves
        String logo = CustomerSession.customer.getCustomerLogo();
        assertTrue(logo, logo.startsWith("http://shop-api.example/img/upload/"));
        // A real HTTP request to the stored URL, with one byte read, shows the backend serves a
        // non-empty file.
        HttpURLConnection served = (HttpURLConnection) new URL(logo).openConnection();
        assertEquals(200, served.getResponseCode());
        try (InputStream in = served.getInputStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void editScreenKeepsAnEmptyOrInvalidNameAndAnUnchosenSexAndAClosedRewardBarStaysClosed() throws Exception {
        MainActivity main = meTab();
        MyInfoActivity info = profile(main);
        MyInfoEditActivity edit = edit(info, R.id.rtlt_name);
        ((EditText) edit.findViewById(R.id.et_name)).setText("  ");
        // Saving a blank name must not finish the screen either; the check below would fail if
        // this tap had closed it.
        edit.findViewById(R.id.tv_rightBtn).performClick();
        ((EditText) edit.findViewById(R.id.et_name)).setText("小禾!");
        edit.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("昵称仅支持中文、数字、大小写字母", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        edit = edit(info, R.id.rtlt_gender);
        // Saving with no sex chosen leaves the screen open.
        edit.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(!edit.isFinishing());

        info.findViewById(R.id.iv_complete_myInfo_close).performClick();
        // A new profile screen starts with the bar still hidden, so the close outlives the screen
        // that received it.
        assertEquals(View.GONE, profile(main).findViewById(R.id.rl_complete_myInfo).getVisibility());
    }

    private static MainActivity meTab() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    private static MyInfoActivity profile(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_my_info).performClick();
        return Launch.next(main);
    }

    private static MyInfoEditActivity edit(MyInfoActivity info, int row) throws Exception {
        info.findViewById(row).performClick();
        return Launch.next(info);
    }

    /** Taps save on the edit screen and hands its result back to the profile. */
    private static void save(MyInfoActivity info, MyInfoEditActivity edit) throws Exception {
        edit.findViewById(R.id.tv_rightBtn).performClick();
        // The edit screen must finish on save; otherwise it holds no result to hand to the
        // profile.
        assertTrue(edit.isFinishing());
        // receiveResult matches the edit screen's starting intent to the profile's
        // startActivityForResult call, which supplies the request code.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Launch.settle();
    }

    /** OK on the date or region wheels the edit screen opened, as they stand. */
    private static void pick() {
        button(ShadowDialog.getLatestDialog(), "OK").performClick();
    }

    private static Button button(Dialog dialog, String text) {
        return find((ViewGroup) dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search through the dialog's views for a Button whose text equals the label
     * exactly; returns null when none matches.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            // On a hit in a nested group the search runs again to return the button it found.
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }
}
