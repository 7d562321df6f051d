/*
 * Shows mall H5 pages in a WebView and keeps the native title bar, favourite button and share
 * button in step with whichever page is loaded. initView reads the RequestParamsModel passed as
 * the "catalog" extra, and loadType turns it into the first URL. After that, onPageStarted and
 * onPageFinished rewrite the shared state (loadUrl, loadId, loadType, itemType and the
 * back-confirmation flag) on every navigation. Pages report back through two JavaScript
 * interfaces: "local_obj" receives values that onPageFinished scrapes from the page with injected
 * javascript: calls, and "android" receives actions such as payment, navigation and cart refresh.
 * Header clicks then share, toggle favourites through EasySupportApi, or step back using that
 * state.
 */
package app.zalletix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.common.TBaoAuthUtil;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RequestParamsModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.pay.PayAction;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.widget.ConfirmDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The URL fragment constants below are tested with case-sensitive String.contains against the
 * current URL, so "itemDetail" does not match a "businessItemDetail" URL. In onPageFinished the
 * first matching branch wins.
 */
public class U1CityWebViewActivity extends RealBaseActivity{
    /**
     * 打开商品详情 /itemDetail?
     */
    public static final String ITEM_DETAIL = "itemDetail";
    /**
     * 打开业务-资讯（商品）详情 /businessItemDetail?
     */
    public static final String BUSINESS_ITEM_DETAIL = "businessItemDetail";
    /**
     * 打开资讯详情 /articleDetail?
     */
    public static final String ARTICLE_DETAIL = "articleDetail";
    /**
     * 公告详情 /announcementDetail?
     */
    public static final String NOTICE_DETAIL = "announcementDetail";
    /**
     * 获取门店动态 /dynamicDetail?
     */
    public static final String DYNAMIC_DETAIL = "dynamicDetail";
    /**
     * 打开门店主页：/home?
     */
    public static final String HOME = "home?";
    /**
     * 购物车 /shopCart
     */
    public static final String SHOP_CART = "shopCart";
    /**
     * 填写订单 /pay/orderCheck?
     */
    public static final String ORDER_CHECK = "pay/orderCheck?";
    /**
     * 订单支付成功 /paySuccess?
     */
    public static final String ORDER_PAY_SUCCESS = "/paySuccess?";
    /**
     * 订单支付失败 /payFailed?
     */
    public static final String ORDER_PAY_FAILED = "/payFailed?";
    /**
     * 商品不存在
     */
    private static final String PRODUCT_NOT_FOUND = "productNotFound";
    /**
     * 去门店列表
     */
    private static final String ITEM_STORE_LIST = "itemStoreList";
    /**
     * 交易详情
     */
    public static final String ORDER_TRADE_DETAIL = "tradeDetail";
    /**
     * 申请退款页
     */
    public static final String ORDER_REQUEST_REFEND = "requestRefend?";
    /**
     * 地图详情
     */
    private static final String MAP_DETAIL = "goToMap";
    /**
     * 生成订单
     */
    public static final String ORDER_WIXIN_PAY = "/genOrder?";
    /**
     * 积分兑换成功
     */
    public static final String ORDER_EXCHANGE_SUCCESS = "exchangeSuccess";
    /**
     * 订单兑换页面
     */
    public static final String ORDER_EXCHANGE_CHECK = "orderStyle?";

    /**
     * A URL containing this marks a payment page. onPageStarted then requires confirmation before
     * leaving, and the header back button opens the order list instead of stepping back.
     */
    public static final String ORDER_PAY = "payOrder?";
    
    /**
     * 积分支付的订单
     */
    public static final String ORDER_PAY_BY_INTEGRAL = "pay/orderStyle";

    /**
     * 淘宝解析url
     */
    private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";
    /**
     * 字符匹配
     */
    public static final String PATTERN = "(localItemId=)(.+?)(&easyAgentId=)";
    /**
     * 拉卡拉支付页面
     */
    public static final String ORDER_PAY_LAKALA = "/lakala";
    /**
     * 拉卡拉跨境支付页面
     */
    public static final String ORDER_PAY_LAKALA2 = "ppayGate/CrossBorderHtml5Pay";

    /**
     * Bound in initView only when params is present, and set to null by recycleWebView on destroy.
     */
    private WebView webView;

    private TextView tvClose, tvTitle;
    private ImageView ivHeadStore, ivHeadShare;
    private View viewDynamic;
    private ImageView ivGuideLogo;
    private TextView tvGuideName;
    private TextView tvGuideDistance;
    /**
     * Source of the first URL, of the fallback share title, summary and picture, and of the Lakala
     * order ids.
     */
    private RequestParamsModel params;
    /**
     * Holds the last finished URL that contains "/lakala". The cancel-payment dialog reads tradeId
     * and tradeNo from it when params lacks them.
     */
    private String lakalaUrl = "";

    /**
     * One model reused for every share; a field that the current loadType does not set keeps the
     * value from an earlier share.
     */
    private U1CityShareModel shareData = new U1CityShareModel();
    // 加载的页面地址
    private StringBuffer loadUrl = null;
    // 加载的数据ID
    private String loadId = "";
    // 加载的页面类型
    public int loadType = 0;
    // 客户ID
    private int userId = 0;
    // 商品类型 0：itemDetail，1：businessItemDetail
    private int itemType = 0;
    // 图片序号
    private int imageNum = -1;

    /**
     * Built on first use by showShouldGoBack and reused after that.
     */
    private ConfirmDialog shouldGobackDialog;
    // 门店编号
    private int storeId = 0;
    // 判断当前页面是否下载完成
    private boolean isPageFinished = true;
    /**
     * Taken from params.isShowShare(); operateSetting shows the contact-guide bar only when this
     * and isShowDynamic are both true.
     */
    private boolean isOwnStores;
    // 判断当前页面是否收藏
    private boolean isStore;
    // 返回时是否无需确认
    private boolean shouldGoBack = true;
    /**
     * Set when an item detail or cart page starts; onDestroy then sends
     * ACTION_REFRESH_CUSTOMER_HOME.
     */
    private boolean shouldShopCarRefresh = false;
    /**
     * Reset to false on each finished page and set true only for page types whose header title
     * comes from the page; showSource type 1 changes the header only while this is true.
     */
    private boolean isSetTitle = false;
    /**
     * orderPay calls PayAction only while this is true; each page start resets it to true.
     */
    private boolean shouldPay = true;
    /**
     * These three are filled from the page through H5ContentBridge.showSource, and shareData
     * prefers them over the values in params.
     */
    private String shareTitle = "";
    private String shareSummary = "";
    private String shareImageurl = "";

    /**
     * Built at field initialisation with this activity. onCreate prepares Weibo sharing, and
     * onNewIntent forwards Weibo responses to it.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    /**
     * Created on the first call to orderPay.
     */
    private PayAction payAction;
    /**
     * Created with the activity, so Runnables posted from the JavaScript bridge run on the UI
     * thread instead of the WebView's JavaScript thread.
     */
    private Handler mHandler = new Handler();
    //是否为积分支付
    private boolean isIntegralOrderPay = false;
    /**
     * Set before opening product detail or the native cart from the page; onResume reloads the
     * WebView once and clears it.
     */
    private boolean intentProductDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Weibo share state is restored from savedInstanceState before the base class builds the
        // screen with the page and title layouts.
        Logger.logDebug(TAG, "onCreate");
        // 初始化 share SDK 配置
        shareUtil.initWeiboShare(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_webview, R.layout.title_baike_details_new);
    }

    // 转交分享回调
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share SDK results come back as a new intent to this activity, so they are handed to the
        // share helper here.
        shareUtil.handleWeiboResponse(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Loads the customer session first, because the customer id below becomes the easyAgentId
        // parameter of every start URL.
        CustomerSession.loadCustomer(U1CityWebViewActivity.this);
        final Intent intent = getIntent();
        // When this extra is missing, no views are bound and no fields are filled from it.
        params = (RequestParamsModel) intent.getSerializableExtra("catalog");

        if (params != null) {
            userId = CustomerSession.customer.getCustomerId();
            // The default is -1; loadType appends it only when it is greater than 0.
            imageNum = intent.getIntExtra("image_num", -1);
            // Base host; loadType appends the page path and query to it.
            loadUrl = new StringBuffer("http://h5.mall.example");
            loadId = params.getId();
            loadType = params.getLoadType();
            isOwnStores = params.isShowShare();
            isStore = params.isStore();
            storeId = params.getStoreId();

            webView = (WebView) findViewById(R.id.webview);
            tvClose = (TextView) findViewById(R.id.tv_close);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
            ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);
            viewDynamic = findViewById(R.id.activity_webview_contact_layout);
            ivGuideLogo = (ImageView) findViewById(R.id.item_home_shop_guide_iv);
            tvGuideName = (TextView) findViewById(R.id.item_home_shop_guide_name_tv);
            tvGuideDistance = (TextView) findViewById(R.id.item_home_shop_guide_distance_tv);

            // Every header and footer button goes through the one onClickListener, which tells
            // them apart by view id.
            findViewById(R.id.tv_back).setOnClickListener(onClickListener);
            tvClose.setOnClickListener(onClickListener);
            ivHeadStore.setOnClickListener(onClickListener);
            ivHeadShare.setOnClickListener(onClickListener);
            findViewById(R.id.item_home_contact_guider_btn).setOnClickListener(onClickListener);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the contact-guide footer with the guide's logo, saved distance and nick; an empty
        // distance or nick leaves the layout's own text.
        ImageLoader.getInstance().displayImage(CustomerSession.customer.getGuideModel().getGuiderLogo(), ivGuideLogo,
                DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default));
        String distance = PreferenceHelper.getString(this, "distance");
        if (!StringHelper.isEmpty(distance)) {
            tvGuideDistance.setText(distance);
        }
        if (!StringHelper.isEmpty(CustomerSession.customer.getGuideModel().getGuiderNick())) {
            tvGuideName.setText(CustomerSession.customer.getGuideModel().getGuiderNick());
        }

        // javascript 调用callback方法
        webView.addJavascriptInterface(new H5ContentBridge(), "local_obj");
        // "local_obj" is the name that catchContentFromH5 calls back through, while "android" is
        // the name pages use to trigger native actions.
        webView.addJavascriptInterface(new NativeActionBridge(), "android");

        WebSettings webSettings = webView.getSettings();
        if (null != webSettings) {
            // 设置网页可放大缩小
            webSettings.setBuiltInZoomControls(true);
            // 开启JavaScript支持
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);
            // From API 19 images load at once; below that they start disabled and onPageFinished
            // turns them on after the page is done.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                //android4.4及以上直接自动加载图片
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                //android4.4以下先设置成false，在onPageFinished中再开启
                webSettings.setLoadsImagesAutomatically(false);
            }
            //开启数据库存储
            webSettings.setDatabaseEnabled(true);
            // Geolocation data goes into the app-private "database" directory. webChromeClient
            // grants location prompts, so page scripts can ask for the position.
            String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dir);
            //开启DOM storage
            webSettings.setDomStorageEnabled(true);
        }

        // These clients must be set before loadType starts the first load, so that its
        // onPageStarted and onPageFinished are seen.
        webView.setWebViewClient(mWebClient);
        webView.setWebChromeClient(webChromeClient);

        // Builds the start URL from params and loads it.
        loadType();
    }

    private void loadType() {
        // Types 7 and 8 read keyWord, yet this check still requires a non-empty id before anything
        // loads.
        if (params == null || StringHelper.isEmpty(params.getId()))
            return;

        // The saved location defaults to "0,0" when none has been stored.
        String location = PreferenceHelper.getString(this, "CurrentLocation", "0,0");
        // 添加url参数
        switch (params.getLoadType()) {
            case 1:
                loadUrl.append("/itemDetail?localItemId=");
                loadUrl.append(params.getId());
                loadUrl.append("&location=" + location);
                loadUrl.append("&itemType=0");
                loadUrl.append("&version=new");
                break;
            case 2:
                loadUrl.append("/articleDetail?id=");
                loadUrl.append(params.getId());
                loadUrl.append("&location=" + location);
                loadUrl.append("&version=new");
                break;
            case 3:
                loadUrl.append("/announcementDetail?id=");
                loadUrl.append(params.getId());
                break;
            case 5:
                loadUrl.append("/dynamicDetail?id=");
                loadUrl.append(params.getId());
                // The image index is added only when positive, so the defaults 0 and -1 leave out
                // "&no".
                if (imageNum > 0) {
                    loadUrl.append("&no=" + imageNum);
                }
                loadUrl.append("&version=new");
                break;
            case 4:
                // 跳转至门店首页
                loadUrl.append("/home?tmallShopId=");
                loadUrl.append(params.getId());
                loadUrl.append("&location=");
                // When the location is still the "0,0" default, the shop home gets an empty
                // "location=" value.
                if (!"0,0".equals(location)) {
                    loadUrl.append(location);
                }
                break;
            case 6:
                // The "1=1" pair opens the query, so the "&version" and "&easyAgentId" parts added
                // later form valid parameters.
                loadUrl.append("/shopCart?1=1");
                loadUrl.append("&version=new");
                break;
            case 7:
                // The success and failed pages take params.getKeyWord() as the trade number
                // instead of the id.
                loadUrl.append("/pay/wixin/paySuccess?tradeNo=");
                loadUrl.append(params.getKeyWord());
                loadUrl.append("&version=new");
                break;
            case 8:
                loadUrl.append("/pay/wixin/payFailed?tradeNo=");
                loadUrl.append(params.getKeyWord());
                break;
            case 9:
                loadUrl.append("/easyAgentPromotion?easyPromotionId=");
                loadUrl.append(params.getId());
                break;
            case 10:
                loadUrl.append("/pay/lakala/pay?tradeId=");
                loadUrl.append(params.getId());
                break;
            case 41:
                loadUrl.append("/businessItemDetail?businessItemId=");
                loadUrl.append(params.getId());
                loadUrl.append("&itemType=1");
                loadUrl.append("&location=" + location);
                break;
            case 42:
                loadUrl.append("/businessItemDetail?businessItemId=");
                loadUrl.append(params.getId());
                loadUrl.append("&itemType=2");
                loadUrl.append("&location=" + location);
                break;
            case 43:
                // Appends a caller-supplied path. The version is then joined with "&", so that
                // path is expected to already hold a query string.
                loadUrl.append(params.getLoadUrl());
                String name = ActivityDisplayUtil.getVersionName(U1CityWebViewActivity.this);
                loadUrl.append("&version=" + name);
                break;
            default:
                break;
        }

        Logger.logDebug(TAG, "loadUrl:" + loadUrl.toString());
        if (webView != null) {
            // Added after the switch, so storeId reaches every page type whenever it is positive,
            // including the default case that adds no path.
            if (storeId > 0) {
                loadUrl.append("&storeId=" + storeId);
            }
            //默认后面拼接上移动端标识
            webView.loadUrl(loadUrl.toString() + "&easyAgentId=" + userId + "&app=1");
        }

        Logger.logDebug(TAG, "loadUrl appended:" + loadUrl.toString() + "&easyAgentId=" + userId + "&app=1");
    }

    /**
     * Example: a 15-character title becomes its first 12 characters plus "...". An empty title
     * leaves the current header text alone. Missing views are looked up again because initView
     * binds them only when params was present.
     */
    public void operateSetting(String title, boolean isShowStore, boolean isShowShare, boolean isShowDynamic) {
        if (!StringHelper.isEmpty(title)) {
            if (title != null && title.length() > 12) {
                title = title.substring(0, 12) + "...";
            }
            if (tvTitle == null)
                tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        if (ivHeadStore == null)
            ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
        if (isShowStore) {
            ivHeadStore.setVisibility(View.VISIBLE);
        } else {
            ivHeadStore.setVisibility(View.GONE);
        }

        if (ivHeadShare == null)
            ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);
        if (isShowShare) {
            ivHeadShare.setVisibility(View.VISIBLE);
        } else {
            ivHeadShare.setVisibility(View.GONE);
        }

        if (viewDynamic == null)
            viewDynamic = findViewById(R.id.activity_webview_contact_layout);
        // The contact-guide bar shows only when the page asks for it and isOwnStores is true.
        if (isShowDynamic) {
            if (isOwnStores) {
                viewDynamic.setVisibility(View.VISIBLE);
            } else {
                viewDynamic.setVisibility(View.GONE);
            }
        } else {
            viewDynamic.setVisibility(View.GONE);
        }
    }

    /**
     * 订单支付，source 为 5 时 noStr 为包含 orderNo、payBusinessType、payType 的 JSON
     */
    private void orderPay(int payType, int source, String noStr) {
        // Empty order data means no payment is started.
        if (StringHelper.isEmpty(noStr)) {
            return;
        }

        // For sources other than 5, noStr is passed on unchanged as the order id and the business
        // pay type stays 0.
        int listPayType = 0;
        String orderIds = noStr;

        try {

            // Example: source 5 with {"orderNo":"A1","payBusinessType":2,"payType":3} calls pay(3,
            // "A1", 2), ignoring the payType argument. A missing key throws JSONException and no
            // payment starts.
            if (source == 5) {
                JSONObject jsonObject = new JSONObject(noStr);
                orderIds = jsonObject.getString("orderNo");
                listPayType = jsonObject.getInt("payBusinessType");
                payType = jsonObject.getInt("payType");
            }

            // The PayAction is created once and then reused for later payments.
            if (null == payAction) {
                payAction = new PayAction(U1CityWebViewActivity.this);
            }
            if (this.shouldPay) {
                this.payAction.pay(payType, orderIds, listPayType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showShouldGoBack() {
        if (shouldGobackDialog == null) {
            // The dialog is 5/6 of the screen width, for example 900 px on a 1080 px screen; it is
            // built once and reused.
            int width = DensityUtil.getScreenWidth(this) * 5 / 6;
            shouldGobackDialog = new ConfirmDialog(U1CityWebViewActivity.this, width);
            shouldGobackDialog.getTitleView().setText("确定取消支付？");

            // The left button only closes the dialog, so the user stays on the payment page.
            shouldGobackDialog.setLeftButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shouldGobackDialog.dismiss();
                }
            });

            shouldGobackDialog.getRightButton().setText("确定");
            shouldGobackDialog.setRightButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shouldGobackDialog.dismiss();

                    // The right button picks its path from the WebView's current URL, which counts
                    // as a Lakala page when it holds either Lakala fragment.
                    boolean isLakala = false;
                    String url = webView.getUrl();
                    if (url.contains(ORDER_PAY_LAKALA) || url.contains(ORDER_PAY_LAKALA2)) {
                        isLakala = true;
                    }
                    // On a payment page that is not Lakala, the activity closes, opens the order
                    // list and sends refresh broadcasts for order tabs 0 and 1.
                    if (!isLakala) {
                        finishAnimation();
                        ActivityNavigator.startMyOrder(U1CityWebViewActivity.this, 1);
                        OrderBroadcaster.broadcastRefreshOrder(U1CityWebViewActivity.this, 0);
                        OrderBroadcaster.broadcastRefreshOrder(U1CityWebViewActivity.this, 1);
                    } else if (!isIntegralOrderPay) {
                        finishAnimation();
                        String orderId ;
                        String tradeNo ;
                        // Ids come from params only when both the id and the keyword are
                        // non-empty. Otherwise tradeId and tradeNo are parsed from the saved
                        // Lakala URL, and each is null when that query parameter is absent.
                        if (params != null && !StringHelper.isEmpty(params.getId()) && !StringHelper.isEmpty(params.getKeyWord())) {
                            orderId = params.getId();
                            tradeNo = params.getKeyWord();
                        } else {
                            Uri originUri = Uri.parse(lakalaUrl);
                            orderId = originUri.getQueryParameter("tradeId");
                            tradeNo = originUri.getQueryParameter("tradeNo");
                        }
                        OrderModel model = new OrderModel();
                        model.setIsTabaoOrder(0);
                        model.setTid(orderId);
                        model.setTaobaoTradeId(tradeNo);
                        model.setIsTabaoOrder(0);
                        ActivityNavigator.startPay(U1CityWebViewActivity.this, model);
                    } else {
                        if (webView.canGoBack()) {
                            if (tvClose.getVisibility() == View.GONE)
                                tvClose.setVisibility(View.VISIBLE);

                            webView.goBack();
                        }
                    }
                }
            });
        }

        shouldGobackDialog.show();
    }

    // 跳转到商品详情页
    private void startProductDetail(final String itemStr) {
        // Set before parsing, so onResume reloads the page even if the JSON is bad and no detail
        // screen opens.
        intentProductDetail = true;
        try {
            JSONObject object = new JSONObject(itemStr);
            // Missing fields default to itemId 0, itemType -1 and storeId 0; this local storeId
            // hides the field of the same name.
            int itemId = object.optInt("itemId", 0);
            int type = object.optInt("itemType", -1);
            int storeId = object.optInt("storeId", 0);

            Logger.logDebug("startProductDetailStoreId", String.valueOf(storeId));

            ActivityNavigator.startProDetail(U1CityWebViewActivity.this, itemId, type, storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void catchContentFromH5(WebView webView, String methodName) {
        // Loading a javascript: URL makes the page evaluate window.local_obj.<methodName>. The
        // call names showSource, so the value it computes comes back through H5ContentBridge.
        webView.loadUrl("javascript:window.local_obj." + methodName);
        Logger.logInfo(TAG, "javascript:window.local_obj." + methodName);
    }

    /**
     * Exposed to pages as "android". The action code picks the native behaviour, and data carries
     * an order id, a JSON object or a payment result depending on the code.
     */
    final class NativeActionBridge {
        /**
         * @param action 3：商品详情，4：关闭页面，6、9：支付成功页，7、8：刷新购物车，10：购物车，11：订单列表，12：订单详情，13：积分兑换
         */
        @JavascriptInterface
        public int clickOnAndroid(final int action, final String data) {
            // JavaScript interface methods run on a WebView thread, so the work is posted to the
            // UI handler and finishes after this method has returned.
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    switch (action) {
                        // Actions 1 and 2 pay with fixed pay types 1 and 2, and data is the order
                        // id string.
                        case 1:
                            orderPay(1, action, data);
                            break;
                        case 2:
                            orderPay(2, action, data);
                            break;
                        case 3:
                            // 商品详情
                            startProductDetail(data);
                            break;
                        case 4:
                            finishAnimation();
                            break;
                        // Action 5 passes -1, which orderPay replaces with payType from the JSON
                        // in data.
                        case 5:
                            orderPay(-1, action, data);
                            break;
                        // Actions 6 and 9 both close this page and open the pay-success screen
                        // with data; only the last argument differs, 1 here and 0 for action 9.
                        case 6:
                            finishAnimation();
                            ActivityNavigator.startPaySucceed(U1CityWebViewActivity.this, data, 1);
                            break;
                        case 7:
                            OrderBroadcaster.broadcastRefreshShopCarNum(U1CityWebViewActivity.this);
                            OrderBroadcaster.broadcastRefreshShoppingCart(U1CityWebViewActivity.this);
                            break;
                        case 8:
                            OrderBroadcaster.broadcastRefreshProDetailInfo(U1CityWebViewActivity.this);
                            OrderBroadcaster.broadcastRefreshShoppingCart(U1CityWebViewActivity.this);
                            break;
                        case 9:
                            finishAnimation();
                            ActivityNavigator.startPaySucceed(U1CityWebViewActivity.this, data, 0);
                            break;
                        // data must hold integer businessId and storeId; empty data or a missing
                        // key opens nothing.
                        case 10:
                            if (!StringHelper.isEmpty(data)) {
                                intentProductDetail=true;
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    int buId = jsonObject.getInt("businessId");
                                    int sId =  jsonObject.getInt("storeId");
                                    ActivityNavigator.startShoppingCart(U1CityWebViewActivity.this, buId, sId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 11:
                            finishAnimation();
                            ActivityNavigator.startMyOrder(U1CityWebViewActivity.this, 1);

                            break;
                        //跳转到订单详情页
                        case 12:
                            // data is passed on as the order id, with "0" as the extra argument.
                            String orderId = data;
                            ActivityNavigator.startOrderDetail(U1CityWebViewActivity.this, orderId ,"0");
                            break;
                        case 13:
                        	// Opens the integral exchange screen in a new task through the base
                        	// class's two-argument startActivity.
                        	Intent intent = new Intent();
                        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                			intent.setClass(U1CityWebViewActivity.this, IntegralExchangeActivity.class);
                			startActivity(intent, false);
                        	break;
                        default:
                            break;
                    }
                }
            });

            // This value is returned at once, before the posted work runs: 1 tells the page that
            // action 10 is handled natively, and every other action gets -1.
            if (action == 10) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Exposed to pages as "local_obj" and reached through catchContentFromH5. Empty values are
     * dropped, and type codes without a case here, such as 4 and 14, are ignored. Header changes
     * are moved to the UI thread with runOnUiThread.
     */
    final class H5ContentBridge {

        /**
         * @param type 1：ActivityTitle,2：ShareContent，3：ShareImage，6、7：loadId，11：IsFavorite
         */
        @JavascriptInterface
        public void showSource(final int type, final String value) {

            if (!StringHelper.isEmpty(value)) {
                switch (type) {
                    // On dynamic pages (loadType 5) the share title stays a fixed text whatever
                    // the page sends. The header, when isSetTitle allows, shows the untrimmed
                    // value.
                    case 1:

                        //动态分享标题修改为固定文本
                        if (loadType == 5) {
                            shareTitle = "很有意思哟，你也看看~";
                        } else {
                            shareTitle = value.trim();
                        }
                        if (isSetTitle) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTitle.setText(value);
                                }
                            });
                        }
                        break;
                    case 2:
                        // 内容
                        shareSummary = value;
                        break;
                    case 3:
                        // 图片
                        shareImageurl = value;

                        break;
                    case 11:
                        // 是否收藏
                        if (!StringHelper.isEmpty(value)) {
                            // Only "true", trimmed and compared without case, marks the item as a
                            // favourite; any other text clears it.
                            isStore = value.trim().equalsIgnoreCase("true");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    updateStoreDrawble(isStore);
                                }
                            });
                        }

                        break;

                    // Types 6 and 7 both write loadId, so whichever non-empty value arrives last
                    // is the id used for sharing.
                    case 6:
                        //tmallShopId
                        loadId = value;
                        break;

                    // Falls through into default, which does nothing more.
                    case 7:
                        //itemWikipediaId
                        loadId = value;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each navigation passes through onPageStarted, which sets flags and extracts the id, and then
     * onPageFinished, which sets up the header and scrapes share data. Both callbacks overwrite
     * loadUrl with the current URL.
     */
    protected WebViewClient mWebClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Taobao top-buy URLs are never loaded here when the BUSINESS_ID resource is empty. A
            // user with a nick gets Taobao auth and open, and others simply stay on the current
            // page.
            boolean param = false;
            String businessId = getString(R.string.BUSINESS_ID);
            if (url.contains(ORDER_CHECK_TOP) && StringHelper.isEmpty(businessId)) {
                if (!CustomerSession.hasUserNick()) {
                    //手动停止加载webview
                    view.stopLoading();
                } else {
                    TBaoAuthUtil.authAndOpen(U1CityWebViewActivity.this, url);
                    //手动停止加载webview
                    view.stopLoading();
                }
            } else {
                // Every other URL is loaded in this same WebView, and returning true tells the
                // WebView the navigation was handled.
                view.loadUrl(url);
                param = true;
            }
            return param;
        }

        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            // Each new page disables the header buttons through isPageFinished and allows payment
            // again.
            super.onPageStarted(view, url, icon);
            startLoading();
            isPageFinished = false;
            shouldPay = true;
            Logger.logDebug(TAG, "onPageStarted");

            String urlString = url.toString();

            Logger.logInfo("onPageStarted", urlString);

            Logger.logInfo("onPageStarted", "LoadType" + params.getLoadType());

            // Order payment, Lakala, genOrder and pay-failed pages need confirmation before
            // leaving; for every other URL, back goes ahead directly.
            shouldGoBack = !((urlString.contains(ORDER_PAY) || urlString.contains(ORDER_PAY_LAKALA) || urlString.contains(ORDER_PAY_LAKALA2) || urlString.contains(ORDER_WIXIN_PAY) || urlString.contains(ORDER_PAY_FAILED)));

            Logger.logDebug(TAG, "http shouldGoBack：" + shouldGoBack);


            // The order form pans the window over the keyboard, while every other page resizes it.
            if (urlString.contains("pay/orderCheck")) {
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } else {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
            // loadUrl now mirrors the page being loaded and later becomes the share target URL.
            loadUrl.delete(0, loadUrl.length());
            loadUrl.append(urlString);
            Logger.logInfo("onPageStarted", urlString);
            startLoading();
            // itemType 0 or 1 tells store() which kind of item is being added to favourites.
            if(urlString.contains(ITEM_DETAIL) || urlString.contains(BUSINESS_ITEM_DETAIL)){
                if(urlString.contains(ITEM_DETAIL)){
                    itemType = 0;
                }else if(urlString.contains(BUSINESS_ITEM_DETAIL)){
                    itemType = 1;
                }
                shouldShopCarRefresh = true;
                // Example: "...localItemId=123&location=0,0&itemType=0&easyAgentId=7" gives group
                // 2 "123&location=0,0&itemType=0", and the split keeps "123". When nothing
                // matches, the previous loadId is split and kept.
                Pattern p = Pattern.compile(PATTERN);
                Matcher m = p.matcher(urlString);
                if (m.find()) {
                    loadId =  m.group(2);
                }
                String []sb = loadId.split("&");
                loadId = sb[0];
            } else if (urlString.contains(SHOP_CART)) {
                shouldShopCarRefresh = true;
            } else if (urlString.contains(HOME)) {
                // For shop home pages the tmallShopId value is extracted the same way, and
                // submitFavorBusiness later parses it as an int.
                Pattern p = Pattern.compile("(tmallShopId=)(.+?)(&easyAgentId=)");
                Matcher m = p.matcher(urlString);
                if (m.find()) {
                    loadId = m.group(2);
                }
                String []sb = loadId.split("&");
                loadId = sb[0];
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // isSetTitle is cleared before the branches below decide whether this page's title
            // comes from the page itself.
            stopLoading();
            isSetTitle = false;
            String urlStr = url.toString();
            Logger.logInfo(TAG, urlStr);
            Logger.logDebug(TAG, "onPageFinished");
            loadUrl.delete(0, loadUrl.length());
            loadUrl.append(urlStr);

            // This uses the activity's field, because the callback parameter of the same name
            // hides it.
            WebView activityWebView = U1CityWebViewActivity.this.webView;
            if (null != activityWebView && null != activityWebView.getSettings() && !activityWebView.getSettings().getLoadsImagesAutomatically()) {
                activityWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            
            // Once any integral-payment page has finished, the flag stays true for the rest of
            // this activity, because nothing sets it back to false.
            if(url.contains(ORDER_PAY_BY_INTEGRAL)){
            	isIntegralOrderPay = true;
            }

            // Each branch sets loadType for the share and favourite buttons, sets up the header,
            // and asks the page for share data through the bridge.
            if (urlStr.contains(ITEM_DETAIL) || urlStr.contains(BUSINESS_ITEM_DETAIL)) {
                loadType = 1;

                operateSetting("商品详情", true, true, true);
                catchContentFromH5(webView, "showSource(2,document.getElementById('labDetailShopName').innerHTML);");
                catchContentFromH5(webView, "showSource(3,document.getElementById('hidItemPic').value);");
                catchContentFromH5(webView, "showSource(11,document.getElementById('hidLike').value);");

            } else if (urlStr.contains(ARTICLE_DETAIL)) {
                loadType = 2;

                operateSetting("资讯详情", false, true, false);
                catchContentFromH5(webView, "showSource(2,document.getElementById('hidSummary').value);");
                catchContentFromH5(webView, "showSource(3,document.getElementById('hidWxImg').value);");
                catchContentFromH5(webView, "showSource(6,document.getElementById('hidTmallShopId').value);");
                catchContentFromH5(webView, "showSource(7,document.getElementById('hidItemWikipediaId').value);");
                catchContentFromH5(webView, "showSource(14,document.getElementById('hidFavorite').value);");
            } else if (urlStr.contains(NOTICE_DETAIL)) {
                loadType = 3;

                operateSetting("公告详情", false, false, false);

            } else if (urlStr.contains(HOME)) {
                // Shop home pages show the favourite icon for the current isStore value, and the
                // header title comes from the page.
                loadType = 4;
                updateStoreDrawble(isStore);
                operateSetting("", isStore, true, false);
                isSetTitle = true;
                catchContentFromH5(webView, "showSource(2,document.getElementById('hidWxContent').value);");
                catchContentFromH5(webView, "showSource(3,document.getElementsByClassName('BrandShop_logo')[0].getElementsByTagName('img').item(0).getAttribute('data-original').trim());");
                catchContentFromH5(webView, "showSource(3,document.getElementById('hidlogo').value);");
                catchContentFromH5(webView, "showSource(4,document.getElementsByClassName('welcome')[0].innerHTML);");
            } else if (urlStr.contains(DYNAMIC_DETAIL)) {
                loadType = 5;

                operateSetting("动态详情", false, true, false);
                catchContentFromH5(webView, "showSource(1,document.getElementById('hidWxTitle').value);");
                catchContentFromH5(webView, "showSource(2,document.getElementById('hidWxTitle').value);");
                catchContentFromH5(webView, "showSource(3,document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");
            } else if (urlStr.contains("easyAgentPromotion")) {
                // The promotion title starts from params, and the share summary is a fixed text
                // that the page can replace.
                loadType = 9;

                operateSetting(params.getTitleString(), false, true, false);
                isSetTitle = true;
                shareSummary = "好货买不停，优惠活动等你来！";
                catchContentFromH5(webView, "showSource(1,document.getElementById('hidEasyPromotionName').value);");
                catchContentFromH5(webView, "showSource(3,document.getElementById('hidEasyPromotionPic').value);");

            } else if (urlStr.contains(ORDER_PAY_LAKALA)) {
                loadType = 10;
                operateSetting("拉卡拉支付", false, false, false);
                // Saved so the cancel-payment dialog can still read tradeId and tradeNo from the
                // Lakala URL.
                lakalaUrl = url;
            } else if (urlStr.contains(SHOP_CART)) {
                operateSetting("购物车", false, false, false);
            } else if (urlStr.contains(ORDER_CHECK)) {
                operateSetting("填写订单", false, false, false);
            } else if (urlStr.contains(ORDER_WIXIN_PAY)) {
                operateSetting("订单支付", false, false, false);
            } else if (urlStr.contains(ORDER_TRADE_DETAIL)) {
                operateSetting("订单详情", false, false, false);
            } else if (urlStr.contains(ORDER_REQUEST_REFEND)) {
                operateSetting("申请退款", false, false, false);
            } else if (urlStr.contains(ORDER_PAY_SUCCESS)) {
                operateSetting("支付成功", false, false, false);
                isSetTitle = true;
            } else if (urlStr.contains(ORDER_PAY_FAILED)) {
                operateSetting("支付失败", false, false, false);
            } else if (urlStr.contains(MAP_DETAIL)) {
                operateSetting("", false, false, true);
                isSetTitle = true;
            } else if (urlStr.contains(ITEM_STORE_LIST)) {
                operateSetting("门店列表", false, false, true);
            } else {
                operateSetting("", false, false, false);
                isSetTitle = true;
            }

            // Every page sends its <title> text as type 1, which feeds the share title and, when
            // isSetTitle is true, the header.
            catchContentFromH5(webView, "showSource(1,document.getElementsByTagName('title')[0].innerHTML);");

            // Header actions are accepted only from this point until the next page starts.
            isPageFinished = true;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // When shouldGoBack is false, the cancel-payment dialog is shown instead of moving
                // back.
                case R.id.tv_back:
                    if (shouldGoBack) {
                        // From a pay-success or payOrder URL, back opens order list tab 2 and
                        // switches that tab by broadcast before closing.
                        if (webView.getUrl().contains(ORDER_PAY_SUCCESS) || webView.getUrl().contains(ORDER_PAY)) {
                            ActivityNavigator.startMyOrder(U1CityWebViewActivity.this, 2);
                            OrderBroadcaster.broadcastChangeOrderTab(U1CityWebViewActivity.this, 2);
                            finishAnimation();
                        } else if (webView.getUrl().contains(ORDER_EXCHANGE_SUCCESS)) {
                            finishAnimation();
                        } else {
                            // Otherwise back walks the WebView history and shows the close button.
                            // With no history left, the activity finishes with result code 5.
                            if (webView.canGoBack()) {
                                if (tvClose.getVisibility() == View.GONE)
                                    tvClose.setVisibility(View.VISIBLE);
                                webView.goBack();
                            } else {
                                Intent newIntent = new Intent();
                                setResult(5, newIntent);
                                finishAnimation();
                            }
                        }

                    } else {
                        showShouldGoBack();
                    }
                    break;
                case R.id.tv_close:
                    finishAnimation();
                    break;
                case R.id.iv_head_store:
                    // Favourite toggling is ignored while a page is loading; shop home pages
                    // (loadType 4) toggle the shop, and every other page toggles the item.
                    if (isPageFinished) {
                        if (loadType == 4) {
                            submitFavorBusiness();
                        } else {
                            store();
                        }
                    }

                    break;
                case R.id.iv_head_share:
                    if (isPageFinished) {
                        shareData();
                    }
                    break;
                case R.id.item_home_contact_guider_btn:
                    // Opens IM chat by logging in asynchronously with no unread-count listener.
                    if (isPageFinished) {
                        //打开im 聊天界面
                        ImManager.getInstance().loginAsync((Activity) U1CityWebViewActivity.this, (UnreadCountListener) null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing when params is missing. A non-empty loadId must be numeric, because
     * Integer.parseInt throws on anything else.
     */
    private void shareData() {
        if (params != null) {
            if (!StringHelper.isEmpty(loadId)) {
                shareData.setShareId(Integer.parseInt(loadId));
            }
            shareData.setTargeturl(loadUrl.toString());

            switch (loadType) {
                case 1:
                    shareData.setShareType(0);
                    shareData.setTargeturl(shareData.getTargeturl() + "&fromFound=1");
                    break;
                case 2:
                    MobclickAgent.onEvent(U1CityWebViewActivity.this, "storeInfoEvent");
                    shareData.setShareType(1);
                    shareData.setRemark("扫码查看更多资讯信息");
                    break;
                case 4:

                    MobclickAgent.onEvent(U1CityWebViewActivity.this, "discoverMainShareEvent");
                    shareData.setTargeturl(shareData.getTargeturl() + "&fromFound=1");
                    shareData.setRemark("扫码查看店铺主页");
                    break;
                case 5:
                    shareData.setShareType(2);
                    break;
                default:
                    break;
            }

            // Values scraped from the page win; params supplies the title when nothing was
            // scraped.
            if (!StringHelper.isEmpty(shareTitle)) {
                shareData.setTitle(shareTitle);
            } else {
                shareData.setTitle(params.getTitleString());
            }

            if (!StringHelper.isEmpty(shareSummary)) {
                shareData.setSummary(shareSummary);
            } else {
                // Dynamic pages with no scraped or passed summary fall back to the guide's
                // business name.
                String summary = params.getSummary();
                if (loadType == 5 && StringHelper.isEmpty(summary)) {
                    summary = CustomerSession.customer.getGuideModel().getBusinessName();
                }
                shareData.setSummary(summary);
            }

            if (!StringHelper.isEmpty(shareImageurl)) {
                shareData.setImageurl(shareImageurl + "_150x150q90.jpg");
            } else {
                String url = params.getPicUrl();
                if (!StringHelper.isEmpty(url))
                    url += "_150x150q90.jpg";
                else
                    url = CustomerSession.getAppLogo();
                shareData.setImageurl(url);
            }

            Logger.logInfo(TAG, "shareData:" + shareData.toString());

            shareUtil.share(shareData, false);
        }
    }

    // 更新收藏图标
    private void updateStoreDrawble(boolean isStore) {
        // Besides switching between the filled and outline heart, it always makes the icon
        // visible.
        if (isStore) {
            ivHeadStore.setImageResource(R.drawable.ic_love_press);
        } else {
            ivHeadStore.setImageResource(R.drawable.ic_love);
        }
        ivHeadStore.setVisibility(View.VISIBLE);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin that asks, without retaining the grant between
            // prompts.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    };

    /**
     * Sends operate 1 to add a favourite or 0 to remove it, using the loadId and itemType taken in
     * onPageStarted.
     */
    private void store() {
        if (!StringHelper.isEmpty(params.getId())) {
            Logger.logDebug(TAG, "params.getId() :" + params.getId());
            int operate = 1;
            if (isStore) {
                operate = 0;
            }
            EasySupportApi.getInstance().submitNewCustomerFavor(itemType, "" + CustomerSession.customer.getCustomerId(), loadId, operate, storeId,
                    new FragmentJsonListener(U1CityWebViewActivity.this) {

                        @Override
                        public void onSuccess(JSONObject t) {
                            Logger.logDebug(BaseActivity.TAG, "" + t);

                            ApiResponse response = new ApiResponse(t);
                            // isStore flips only on a successful response, but the icon is redrawn
                            // either way from its current value.
                            if (response.isSuccess()) {

                                Intent favorIntent = new Intent("ACTION_REFRESH_FAVOR_NUM");
                               sendBroadcast(favorIntent);
                                if (isStore) {
                                    isStore = false;
                                    ToastUtil.show(U1CityWebViewActivity.this, "已取消喜欢");
                                } else {
                                    isStore = true;
                                    ToastUtil.show(U1CityWebViewActivity.this, "已喜欢");
                                }


                            }
                            updateStoreDrawble(isStore);
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            Logger.logDebug(BaseActivity.TAG, "" + error.getMessage());
                        }
                    });
        }
    }

    /**
     * The shop favourite uses loadId parsed as an int, so it must hold the numeric tmallShopId
     * taken from the home URL.
     */
    private void submitFavorBusiness() {
        if (!StringHelper.isEmpty(params.getId())) {
            int operate = 1;
            if (isStore) {
                operate = 0;
            }
            EasySupportApi.getInstance().submitFavorBusiness(CustomerSession.customer.getCustomerId(), Integer.parseInt(loadId), operate, storeId, new RequestCallback(U1CityWebViewActivity.this) {
                @Override
                public void onError(int errorCode) {
                    //操作失败
                }

                @Override
                public void onResult(ApiResponse response) {
                    // On success the state flips, shop-list and found screens are told to refresh,
                    // and the icon follows; errors leave everything as it was.
                    if (response.isSuccess()) {
                        if (isStore) {
                            isStore = false;
                            ToastUtil.show(U1CityWebViewActivity.this, "已取消收藏");
                        } else {
                            isStore = true;
                            ToastUtil.show(U1CityWebViewActivity.this, "已收藏");
                        }
                        sendBroadcast(new Intent("ACTION_REFRESH_SHOP_STORE_LIST"));
                        sendBroadcast(new Intent("ACTION_REFRESH_FOUND"));
                        updateStoreDrawble(isStore);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Taobao SDK so its auth flow, started from
        // shouldOverrideUrlLoading, can finish.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // On pages that need confirmation the dialog is shown and the key is consumed.
            // Otherwise the activity closes with result 5 without walking WebView history, unlike
            // the header back button.
            if (!shouldGoBack) { showShouldGoBack(); return true; }
            Intent newIntent = new Intent();
            setResult(5, newIntent);
            finishAnimation();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The same confirmation rule applies to the system back path.
        if (shouldGoBack) {
            super.onBackPressed();
        } else {
            showShouldGoBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity from EasySupportApi so it is no longer referenced after
        // destruction.
        EasySupportApi.getInstance().attach(null);
        // Hides, empties and destroys the WebView; the field is then null, so later calls skip it.
        recycleWebView();

        // Customer home is asked to refresh only if an item detail or cart page was opened during
        // this activity.
        if (shouldShopCarRefresh) {
            sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
        }
    }

    protected void recycleWebView() {
        if (null != webView) {
            webView.setVisibility(View.GONE);
            // 切断其与父控件关系
            webView.removeAllViews();
            // 销毁Webview
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from native product detail or cart, so the page reflects
        // changes made there.
        if(intentProductDetail){
            webView.reload();
            intentProductDetail = false;
        }
    }
}
