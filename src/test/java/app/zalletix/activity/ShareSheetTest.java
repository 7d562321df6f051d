/*
 * Drives the share sheet through Robolectric from two entry points, the me tab's share row and the
 * web screen's header share, with the ShopBackend rule as the server. Each test opens the sheet,
 * reads its platform grid through the adapter's CourseBean items and taps an entry by its name.
 * Results are then read from the QR dialog's bitmap, the next started intent, the clipboard, the
 * latest toast or the backend's recorded "shares" list.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zalletix.model.CourseBean;
import com.android.zalletix.widget.ShareDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The share sheet, from the me tab's share and the web screen's share. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * The link the me tab's sheet shares. The QR code carries it as is, and the SMS body carries
     * it with "&platformId=8" appended.
     */
    private static final String MEMBER_LINK = "http://member-share.example/downShare?share=1&easyAgentId=10001";

    @Test
    public void meTabSheetOffersWhatTheConfigAllowsAndTheLinksQrCode() throws Exception {
        MainActivity main = openMeShare();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("成功邀请好友并下载即可获得 10 积分哦~", text(sheet, R.id.share_dialog_text_tv));
        // This compares the whole list in adapter order, so the test fails if the order changes as
        // well as if an entry goes missing.
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 新浪微博, 二维码, 短信, 复制链接]", platforms(sheet).toString());

        tap(sheet, "二维码");
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("扫码限量领取会员身份", text(qr, R.id.qr_title));
        // The bitmap's pixels are copied out as ARGB ints so that ZXing can binarize and decode
        // them. The decoded text must equal the link exactly.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(MEMBER_LINK, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void smsHandsTheLinkToTheMessagesApp() throws Exception {
        MainActivity main = openMeShare();
        tap((ShareDialog) ShadowDialog.getLatestDialog(), "短信");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("我刚发现一个很棒的东东，你可以看看。链接地址:" + MEMBER_LINK + "&platformId=8", sms.getStringExtra("sms_body"));
    }

    @Test
    public void webPagesLinkIsCopiedAndWeiboReportsNothingShared() throws Exception {
        MainActivity main = Launch.signedIn();
        U1CityWebViewActivityTest.tapBanner(main, 2);
        U1CityWebViewActivity web = Launch.next(main);
        U1CityWebViewActivityTest.loaded(web);
        web.findViewById(R.id.iv_head_share).performClick();
        tap((ShareDialog) ShadowDialog.getLatestDialog(), "复制链接");
        String link = ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Only the two ends are fixed because the location value in the middle varies. The copied
        // link ends with platformId=7, where the SMS link uses 8.
        assertTrue(link, link.startsWith("http://h5.mall.example/articleDetail?id=602&location=")
                && link.endsWith("&version=new&easyAgentId=10001&platformId=7"));
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        // the Weibo client answers the screen
        web.onNewIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        Launch.settle();
        // The toast is still the copy message, so the Weibo reply with error code 0 raised no
        // toast of its own.
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheStandInsDidNotMakeAreNotRecorded() throws Exception {
        MainActivity main = openMeShare();
        // A tap may close the sheet, so the loop reopens it from the share row before the next
        // platform. The tap then reads the newest dialog again.
        for (String platform : new String[]{"微信", "朋友圈", "QQ", "QQ空间"}) {
            if (!ShadowDialog.getLatestDialog().isShowing()) {
                main.findViewById(R.id.ll_share).performClick();
            }
            tap((ShareDialog) ShadowDialog.getLatestDialog(), platform);
        }
        // None of the four taps left an entry in the backend's record of shares.
        assertEquals(0, ((List<?>) backend.state("shares")).size());
    }

    /**
     * Signs in, moves to the me tab and opens the sheet. It settles after each click so that the
     * sheet is the latest dialog when the caller reads it.
     */
    private static MainActivity openMeShare() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        main.findViewById(R.id.ll_share).performClick();
        Launch.settle();
        return main;
    }

    private static GridView grid(ShareDialog sheet) {
        return (GridView) sheet.findViewById(R.id.share_dialog_platform_gv);
    }

    /**
     * Names come in adapter order, which is the order tap relies on to turn a name into a grid
     * position.
     */
    private static List<String> platforms(ShareDialog sheet) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(sheet).getAdapter().getCount(); i++) {
            names.add(((CourseBean) grid(sheet).getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void tap(ShareDialog sheet, String platform) throws Exception {
        // The adapter index is also used as the child index, which matches only while every cell
        // of the grid is laid out. An unknown name gives -1.
        int i = platforms(sheet).indexOf(platform);
        grid(sheet).performItemClick(grid(sheet).getChildAt(i), i, i);
        Launch.settle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
