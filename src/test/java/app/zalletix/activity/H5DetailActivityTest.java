/*
 * Signs in, taps the home tab's banner at index 3 and opens the H5 screen it starts. The first
 * test checks the URL loaded and the title set before the page loads. It then drives the page's
 * local_obj bridge: code 6 replaces the title, and code 5 supplies share text and shows the share
 * button. The second test opens the share dialog and copies the link.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.presenter.H5.WebSourceJsHandler;

import com.android.zalletix.model.CourseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The custom H5 page, opened from the home tab's custom-page banner; its page talks through local_obj. */
@RunWith(RobolectricTestRunner.class)
public class H5DetailActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * The query already starts with "?", so the shared link appends its parameters with "&".
     */
    private static final String PAGE = "http://h5.mall.example/topic?id=autumn";

    @Test
    public void bannerOpensThePageWhoseBridgeSetsTitleAndShare() throws Exception {
        H5DetailActivity h5 = openPage();
        assertEquals(PAGE, shadowOf(webView(h5)).getLastLoadedUrl());
        assertEquals("秋季穿搭指南", title(h5));
        assertTrue(!h5.findViewById(R.id.iv_share).isShown());

        // Reports the page as finished loading before any bridge call is made.
        U1CityWebViewActivityTest.pageLoaded(webView(h5), PAGE);
        WebSourceJsHandler page = (WebSourceJsHandler) shadowOf(webView(h5)).getJavascriptInterface("local_obj");
        page.showSource(6, "秋天穿什么");
        page.showSource(5, "秋季穿搭，一次配齐");
        // The title and the share button are checked only after the main looper has run the
        // bridge's work.
        Launch.settle();
        assertEquals("秋天穿什么", title(h5));
        assertTrue(h5.findViewById(R.id.iv_share).isShown());
    }

    @Test
    public void sharingAPageOutsideTheShopsPagesOffersNoQrCodeNorSms() throws Exception {
        H5DetailActivity h5 = openPage();
        U1CityWebViewActivityTest.pageLoaded(webView(h5), PAGE);
        ((WebSourceJsHandler) shadowOf(webView(h5)).getJavascriptInterface("local_obj")).showSource(5, "秋季穿搭");
        Launch.settle();
        h5.findViewById(R.id.iv_share).performClick();
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_platform_gv);
        // the share platforms and its link, but no QR code nor SMS
        assertEquals(6, platforms.getAdapter().getCount());
        assertEquals("复制链接", ((CourseBean) platforms.getAdapter().getItem(5)).getName());
        platforms.performItemClick(platforms.getChildAt(5), 5, 5);
        ClipboardManager clipboard = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the page URL with easyAgentId and platformId appended after its
        // existing query.
        assertEquals(PAGE + "&easyAgentId=10001&platformId=7", clipboard.getText().toString());
    }

    private static H5DetailActivity openPage() throws Exception {
        MainActivity main = Launch.signedIn();
        U1CityWebViewActivityTest.tapBanner(main, 3);
        // Launch.next opens the screen that main started last, here the H5 page.
        return Launch.next(main);
    }

    private static WebView webView(H5DetailActivity h5) {
        return (WebView) h5.findViewById(R.id.h5_detail_webview);
    }

    private static String title(H5DetailActivity h5) {
        return ((TextView) h5.findViewById(R.id.tv_title)).getText().toString();
    }
}
