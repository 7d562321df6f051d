/*
 * Loads the "url" extra in a WebView with JavaScript and DOM storage on, and registers a
 * WebSourceJsHandler under the name "local_obj". After each page finishes loading, six handler
 * calls ask for the title, app title, share title, share content, share picture and business item
 * id. The page's answers come back through the WebSourceLoader methods, which set the title bar
 * and fill the share fields. Sharing builds a share model from those fields and the current URL.
 * The ShareHelper is set up for Weibo before super.onCreate and gets each new intent.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.presenter.H5.WebSourceJsHandler;
import app.zalletix.presenter.H5.WebSourceLoader;

import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.model.U1CityShareModel;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

/**
 * A custom H5 page (a home link of type 3): extras "title" and "url" ("type" and "id", the
 * business, are put by the starter too). The page hands its title and share values through
 * the "local_obj" bridge; once it gives a share title the title bar shares the page.
 */
public class H5DetailActivity extends RealBaseActivity implements WebSourceLoader, View.OnClickListener {

    private WebView webView;
    private TextView tvTitle;
    private ImageView ivShare;
    private WebSourceJsHandler sourceJsHandler;
    /**
     * Created with the field initialisers, so it exists when onCreate calls initWeiboShare on it.
     */
    private ShareHelper shareHelper = new ShareHelper(this);

    private String url;
    private String shareTitle = "";
    private String shareContent = "";
    private String sharePic = "";
    private String itemId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, with the saved state and 1, before the base class builds the screen.
        shareHelper.initWeiboShare(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_h5_detail, R.layout.title_default);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Weibo share result reaches this activity as a new intent and is passed on to the
        // helper.
        shareHelper.handleWeiboResponse(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(intent.getStringExtra("title"));
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setImageResource(R.drawable.ic_title_share);
        ivShare.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.h5_detail_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        sourceJsHandler = new WebSourceJsHandler(webView, this);
        sourceJsHandler.setWebSourceLoader(this);
        // The loader is set before the bridge is added, so answers from the page land in this
        // activity's loader methods.
        webView.addJavascriptInterface(sourceJsHandler, "local_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load, including links followed inside the view,
                // so the title and share values are asked for again each time.
                sourceJsHandler.getTitle();
                sourceJsHandler.getAppTitle();
                sourceJsHandler.getShareTitle();
                sourceJsHandler.getShareContent();
                sourceJsHandler.getSharePicUrl();
                sourceJsHandler.getbusinessItemId();
            }
        });
    }

    @Override
    public void initData() {
        // With no URL nothing is loaded and the web view stays blank.
        if (!StringHelper.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Back first steps through the web view's history; the screen closes only once
                // there is no page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishAnimation();
                }
                break;
            case R.id.iv_share:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        U1CityShareModel model = new U1CityShareModel();
        model.setTitle(shareTitle);
        model.setSummary(shareContent);
        model.setImageurl(sharePic);
        // getUrl is null before any page has loaded, and then the extra's URL is shared.
        model.setTargeturl(webView.getUrl() == null ? url : webView.getUrl());
        // The item id the page supplied, converted to an int, becomes the share id.
        model.setShareId(ConvertUtil.toInt(itemId));
        shareHelper.share(model, false);
    }

    @Override
    public void loadTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void loadShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        // Receiving a share title is what shows the share icon; share content or a picture alone
        // does not.
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void loadSharePic(String shareLogoUrl) {
        this.sharePic = shareLogoUrl;
    }

    /** This page has no like button. */
    @Override
    public void loadLike(boolean isLike) {
    }

    @Override
    public void loadAppTitle(String appTitle) {
        // loadTitle and loadAppTitle both write the title bar, so whichever answer arrives last is
        // shown.
        tvTitle.setText(appTitle);
    }

    @Override
    public void businessItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown.
        if (webView != null) {
            webView.destroy();
        }
    }
}
