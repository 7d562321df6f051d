/*
 * Pulls values out of the loaded web page and hands them to a WebSourceLoader. Each get method
 * injects a javascript: URL that reads one DOM element, either the title tag or a hidden input,
 * and calls window.local_obj.showSource with a type code and that text. The call reaches
 * showSource only if this object is exposed to the page under the name local_obj. showSource then
 * switches to the UI thread and forwards the value to the loader method for that code, so results
 * arrive asynchronously, after the get call has returned.
 */
package app.zalletix.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.module.util.StringHelper;
import com.u1city.module.common.Logger;

public class WebSourceJsHandler {

    private WebView webView;
    private Activity activity;

    /**
     * Not set by the constructor; showSource dereferences it, so setWebSourceLoader must be called
     * before any get method.
     */
    private WebSourceLoader sourceLoader;

    public void setWebSourceLoader(WebSourceLoader sourceLoader) {
        this.sourceLoader = sourceLoader;
    }

    /**
     * Type codes shared by the injected scripts and the switch in showSource; each get method
     * sends one of them back along with its value.
     */
    private static final int SOURCE_TYPE_TITLE = 1;
    private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
    private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
    private static final int SOURCE_TYPE_LIKE = 4;
    private static final int SOURCE_TYPE_SHARE_TITLE = 5;
    private static final int SOURCE_TYPE_APP_TITLE = 6;
    private static final int SOURCE_TYPE_BUSINESS_ITEM_ID = 7;

    private static final String TAG = WebSourceJsHandler.class.getName();


    public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }


    /**
     * Called from page JavaScript on a thread that is not the UI thread, hence the runOnUiThread
     * hop. Null or empty values are dropped before any loader call, so the loader is never called
     * with an empty string.
     */
    @JavascriptInterface
    public void showSource(final int sourceType, final String value) {
        if (!StringHelper.isEmpty(value)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (sourceType) {
                        case SOURCE_TYPE_TITLE:
                            sourceLoader.loadTitle(value);
                            Logger.info(TAG, "showSource title:" + value);
                            break;
                        case SOURCE_TYPE_SHARE_TITLE:
                            sourceLoader.loadShareTitle(value);
                            Logger.info(TAG, "showSource shareTitle:" + value);
                        case SOURCE_TYPE_SHARE_CONTENT:
                            sourceLoader.loadShareContent(value);
                            Logger.info(TAG, "showSource shareContent:" + value);
                            break;
                        case SOURCE_TYPE_SHARE_PIC_URL:
                            sourceLoader.loadSharePic(value);
                            Logger.info(TAG, "showSource picUrl:" + value);
                            break;
                        case SOURCE_TYPE_LIKE:
                            // Only the text "true", ignoring case and surrounding whitespace,
                            // means liked; values such as "1" or "yes" count as not liked.
                            boolean isCollection = "true".equalsIgnoreCase(value.trim());
                            sourceLoader.loadLike(isCollection);
                            Logger.info(TAG, "showSource like:" + value);
                            break;
                        case SOURCE_TYPE_APP_TITLE:
                            sourceLoader.loadAppTitle(value);
                            Logger.info(TAG, "showSource appTitle:" + value);
                            break;

                        case SOURCE_TYPE_BUSINESS_ITEM_ID:
                            sourceLoader.businessItemId(value);
                            Logger.info(TAG, "showSource itemId:" + value);
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    public void getTitle() {
        // Reads the innerHTML of the first title tag; if the page has none, the script fails on
        // undefined and showSource is never called.
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_TITLE + ", document.getElementsByTagName('title')[0].innerHTML);");
    }


    public void getShareTitle() {
        // If no element has that id, getElementById returns null, reading .value throws in the
        // page, and no callback arrives; the other hidden-input getters behave the same way.
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_TITLE + ", document.getElementById('hidAppShareTitle').value);");
    }

    /**
     * The member variant reuses the share-title code, so the loader cannot tell which element the
     * value came from; the member content and picture getters do the same with their codes.
     */
    public void getMemberShareTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_TITLE + ", document.getElementById('hidPaidShareTitle').value);");
    }

    public void getShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_CONTENT + ", document.getElementById('hidAppShareContent').value);");
    }

    public void getMemberShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_CONTENT + ", document.getElementById('hidPaidShareContent').value);");
    }

    public void getSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_PIC_URL + ", document.getElementById('hidAppSharePicUrl').value);");
    }

    public void getMemberSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_SHARE_PIC_URL + ", document.getElementById('hidPaidShareLogo').value);");
    }

    public void getLike() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_LIKE + ", document.getElementById('hidAppLike').value);");
    }

    public void getAppTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_APP_TITLE + ", document.getElementById('hidAppTitle').value);");
    }

    public void getbusinessItemId() {
        webView.loadUrl("javascript:window.local_obj.showSource("
                + SOURCE_TYPE_BUSINESS_ITEM_ID + ", document.getElementById('hidBusinessItemId').value);");
    }


}
