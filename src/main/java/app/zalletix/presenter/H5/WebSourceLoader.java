/*
 * Callbacks for the page values fetched by WebSourceJsHandler, one per source type, each invoked
 * on the UI thread.
 */
package app.zalletix.presenter.H5;

public interface WebSourceLoader {

    void loadTitle(String title);
    void loadShareTitle(String shareTitle);
    void loadShareContent(String shareContent);
    void loadSharePic(String shareLogoUrl);
    void loadLike(boolean isLike);
    void loadAppTitle(String appTitle);
    void businessItemId(String itemId);
}
