package app.zalletix.model.util.url;

import app.zalletix.App;

import com.android.zalletix.util.ActivityDisplayUtil;

/** Adds the app's own parameters to a link of the shop's web pages. */
public class UrlParamUtil {

    /** The link with the app's version, as the web view screen sends it with every page. */
    public static String appendParams(String url) {
        // Joins with & when a query is present, else with ?, so a.html?x=1 gives
        // a.html?x=1&version=…; a null url throws.
        return url + (url.contains("?") ? "&" : "?") + "version=" + ActivityDisplayUtil.getVersionName(App.getContext());
    }
}
