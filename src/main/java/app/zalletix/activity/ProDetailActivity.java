/*
 * Shows one product's detail page. It reads the item id, item type and store id from the launching
 * intent, asks the server for the item's details, and fills the banner, price, store, promotion,
 * coupon, free-shipping, cross-border and description sections from the parsed model. The SKU
 * dialog sends the shopper's choice back through addCart and buyNow; each first posts it to
 * submitBuyItem, then either adds it to the cart or opens the order page. proDetailModel is the
 * shared state that most click handlers and titleHandler read, so they assume a load has finished.
 * Broadcasts reload the details, refresh the cart badge or toggle the unread dot, and drags on the
 * scroll view switch the title bar between two styles.
 */
package app.zalletix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.adapter.BannerAdapter;
import com.android.zalletix.common.CartBadgeLoader;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ProDetailCouponModel;
import com.android.zalletix.model.ProDetailModel;
import com.android.zalletix.model.StoreModel;
import com.android.zalletix.model.SubbranchInfoModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.CountDownUtil;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.util.LocationUtil;
import com.android.zalletix.widget.ProFreeShippingRegionDiaolog;
import com.android.zalletix.widget.ProSkuDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 *
 */

public class ProDetailActivity extends RealBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ProSkuDialog.IProSkuOperatorListener {

    /**
     * Placeholder options shared by the shop logo and brand logo loads in showProData.
     */
    private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.ic_no_picture);
    /**
     * 商品IID
     */
    private String proId;
    /**
     * proType is sent as ItemType and must also parse as an int for the favorite request. storeId
     * is turned into an empty string in initData when it is missing. ConvertUtil.toInt turns it
     * into a number wherever one is needed.
     */
    private String proType, storeId;
    private BannerViewPager bvpProductDetail;
    private TextView tvPageCount, tvProName, tvCurrentPrice, tvOriginalPrice, tvLevelName;
    private RelativeLayout rlProductSpecification;
    private RoundedImageView rivShopImage;
    private TextView tvShopName, tvStoreName, tvStoreDistance, tvStoreAddress, tvShowallStore;
    private WebView wvProductDetail;
    private LinearLayout llytOperation;
    private LinearLayout llPresellTip, llProDetailContent, llCannotOperation;
    private TextView tvPresellTipText;
    private ImageView ivBack;
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private ProSkuDialog proSelectSkuDialog;
    private CountDownUtil countDownUtil;
    private TextView tvCartProCount;
    private ExactlyListView elvProDetailCoupon;
    private ImageView ivArrow, ivShare;
    private ProgressBar loadingBar;
    private ScrollView svProDetrail;
    private Button btnCannotOperation, btnAddcart, btnBuyNow;
    private TextView tvIsCrossBorderPro, tvRemainingTime, tvPromotionLable, tvCouponLable,
            tvPinkageLable, tvNearShop, tvPinkageRemark, tvPresellLable;
    private LinearLayout llPromotionInfo, llDiscountnfo, llytCrossBorderProductTips, llPromotionInfoDetail, llCouponList, llPinkageInfo;
    private TextView tvPromotionLableTip, tvCrossBorderProductTips, tvPinkageArrow;
    private TextView tvPinkageTip;
    private RoundedImageView rivBrand;
    private TextView tvBrandName;
    private LinearLayout llytBrand;
    private BannerAdapter bannerAdapter;
    private RelativeLayout rlContactGuider,rlAddCart;
    private ImageView ivLove;
    /**
     * 0 means not liked and 1 means liked. It is seeded from the model in showProData and flipped
     * only after the favorite request succeeds.
     */
    private int hasLike;
    /**
     * Each of these three flags blocks a second request while one is in flight. The matching
     * callbacks clear them again.
     */
    private boolean hasLikeClick = false;
    private boolean addCartClick = false;
    private boolean buyClick = false;
    private ProDetailModel proDetailModel;
    /**
     * Built during field initialization with this activity, so it already exists when onCreate
     * passes it the saved state.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    /**
     * 促销信息是否展开(默认不展开)
     */
    private boolean isShowPromotionInfo = false;
    /**
     * 是否重新刷新商品详情信息
     */
    private boolean refreshProDetailInfo = false;
    /**
     * 商品详情是不是在顶部
     */
    private boolean isTop = true;
    /**
     * Built on the first tap of a free-shipping row that has regions, then reused with fresh data
     * on later taps.
     */
    private ProFreeShippingRegionDiaolog proFreeShippingRegionDiaolog;
    private TextView unReadTv;

    /**
     * The share helper receives the saved state before the base class is given the layout
     * resource.
     */
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeiboShare(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.activity_product_detail, 0);
    }

    /**
     * setListener dereferences the views that initView looks up, so the base class must run
     * initView before this hook reaches setListener.
     */
    @Override
    public void init() {
        super.init();
        setListener();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tv_title);//标题
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setEms(10);
        tvTitle.setTextSize(20);
        ivShare = (ImageView) findViewById(R.id.iv_share);//分享按钮
        ivLove = (ImageView) findViewById(R.id.iv_love);//收藏按钮
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        bvpProductDetail = (BannerViewPager) findViewById(R.id.bvp_product_detail);//banner
        bvpProductDetail.setOnPageChangeListener(this);
        rlProductSpecification = (RelativeLayout) findViewById(R.id.rl_productspecification);
        tvPageCount = (TextView) findViewById(R.id.tv_pagecount);//第几页
        tvProName = (TextView) findViewById(R.id.tv_proname);//标题
        tvCurrentPrice = (TextView) findViewById(R.id.tv_currentprice);//当前价格
        tvOriginalPrice = (TextView) findViewById(R.id.tv_originalprice);//原价
        tvLevelName = (TextView) findViewById(R.id.tv_levename);//会员名称
        rivShopImage = (RoundedImageView) findViewById(R.id.riv_shop_image);//LOGO
        tvShopName = (TextView) findViewById(R.id.tv_shopname);//店铺名称
        tvStoreName = (TextView) findViewById(R.id.tv_storename);//门店名称
        tvStoreDistance = (TextView) findViewById(R.id.tv_storedistance);//门店距离
        tvStoreAddress = (TextView) findViewById(R.id.tv_storeaddress);//门店地址
        tvShowallStore = (TextView) findViewById(R.id.tv_showallstore);//显示全部门店
        llytOperation = (LinearLayout) findViewById(R.id.llytOperation);
        llPresellTip = (LinearLayout) findViewById(R.id.ll_preselltip);//预售提示
        tvPresellTipText = (TextView) findViewById(R.id.tv_preselltiptext);//预售提示文本
        llProDetailContent = (LinearLayout) findViewById(R.id.ll_prodetailcontent);//商品详情
        wvProductDetail = (WebView) findViewById(R.id.wv_productdetail);//h5网络链接
        llCannotOperation = (LinearLayout) findViewById(R.id.ll_CannotOperation);//下架与售罄提示
        // The SKU dialog is created in code rather than found in the layout; setListener then
        // registers this activity as its operator listener.
        proSelectSkuDialog = new ProSkuDialog(ProDetailActivity.this);//对话框
        tvCartProCount = (TextView) findViewById(R.id.tv_cart_proCount);//购物车商品数量
        elvProDetailCoupon = (ExactlyListView) findViewById(R.id.elv_ProDetailCoupon);//优惠券列表
        ivArrow = (ImageView) findViewById(R.id.iv_Arrow);
        btnCannotOperation = (Button) findViewById(R.id.btn_CannotOperation);//下架、售罄
        tvIsCrossBorderPro = (TextView) findViewById(R.id.tv_IsCrossBorderPro);//是否跨境商品
        tvRemainingTime = (TextView) findViewById(R.id.tvRemainingtime);
        tvPromotionLable = (TextView) findViewById(R.id.tvPromotionLable);
        tvCouponLable = (TextView) findViewById(R.id.tvCouponLable);
        llPromotionInfo = (LinearLayout) findViewById(R.id.llPromotionInfo);
        tvPromotionLableTip = (TextView) findViewById(R.id.tvPromotionLableTip);
        llCouponList = (LinearLayout) findViewById(R.id.llCouponList);
        llDiscountnfo = (LinearLayout) findViewById(R.id.llDiscountnfo);
        llPromotionInfoDetail = (LinearLayout) findViewById(R.id.llPromotionInfoDetail);
        tvPinkageTip = (TextView) findViewById(R.id.tvPinkageTip);
        llPinkageInfo = (LinearLayout) findViewById(R.id.llPinkageInfo);
        tvPinkageLable = (TextView) findViewById(R.id.tvPinkageLable);
        llytCrossBorderProductTips = (LinearLayout) findViewById(R.id.llytCrossBorderProductTips);
        tvCrossBorderProductTips = (TextView) findViewById(R.id.tvCrossBorderProductTips);
        tvPinkageRemark = (TextView) findViewById(R.id.tvPinkageRemark);
        rivBrand = (RoundedImageView) findViewById(R.id.rivBrand);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        rlContactGuider = (RelativeLayout) findViewById(R.id.rlContactGuider);
        svProDetrail = (ScrollView) findViewById(R.id.svProDetrail);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llytBrand = (LinearLayout) findViewById(R.id.llytBrand);
        tvPinkageArrow = (TextView) findViewById(R.id.tvPinkageArrow);
        tvNearShop = (TextView) findViewById(R.id.tvNearShop);
        tvPresellLable = (TextView) findViewById(R.id.tvPresellLable);
        btnAddcart = (Button) findViewById(R.id.btn_addcart);
        btnBuyNow = (Button) findViewById(R.id.btn_bugnow);
        rlAddCart = (RelativeLayout) findViewById(R.id.rlAddCart);
        //未读消息
        unReadTv = (TextView) findViewById(R.id.product_detail_im_notice_tv);
        // The unread dot starts from the count saved in preferences. Later broadcasts in
        // onReceiveBroadCast switch it on or off without reading that count.
        if(PreferenceHelper.getInt(this,"UN_READ_COUNT")>0){
            unReadTv.setVisibility(View.VISIBLE);
        }else{
            unReadTv.setVisibility(View.GONE);
        }

    }

    /**
     * 设置监听
     */
    private void setListener() {
        rlProductSpecification.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.rl_showallstore).setOnClickListener(this);
        findViewById(R.id.rl_shop).setOnClickListener(this);
        findViewById(R.id.rl_store).setOnClickListener(this);
        btnCannotOperation.setOnClickListener(this);
        llCannotOperation.setOnClickListener(this);
        rlAddCart.setOnClickListener(this);
        rlContactGuider.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        btnAddcart.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        findViewById(R.id.llPromotionInfo).setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llytOperation.setOnClickListener(this);
        // Routes the dialog's addCart and buyNow callbacks to this activity.
        proSelectSkuDialog.setIProSkuOperatorListener(this);
        // See DetailWebViewClient for how tapped links in the description are handled.
        wvProductDetail.setWebViewClient(new DetailWebViewClient());
        findViewById(R.id.llytBrand).setOnClickListener(this);
        rlContactGuider.setOnClickListener(this);
        // Drags on the scroll view drive the title-bar style through titleHandler.
        svProDetrail.setOnTouchListener(new ScrollTitleTouchListener());
        llPinkageInfo.setOnClickListener(this);
        findViewById(R.id.rlTitle).setOnClickListener(this);
    }
    @Override
    public void initData() {
        super.initData();
        // Without extras, no detail request is sent and no broadcast receiver is registered.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            proId = bundle.getString("itemId");
            proType = bundle.getString("ItemType");
            storeId = bundle.getString("storeId");
            // Turns a null or empty store id into the empty string, so request parameters, share
            // links and toInt conversions do not receive null.
            if (StringHelper.isEmpty(storeId)) {
                storeId = "";
            }
            iniProData();
            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            // This activity sends this action itself after a successful add to cart, so its own
            // badge reloads through this receiver.
            intentFilter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
            //刷新商品详情信息
            intentFilter.addAction("ACTION_REFRESH_PRODETAILINFO");
            intentFilter.addAction("action_im_has_read");
            intentFilter.addAction("action_im_has_un_read");
            setIntentFilter(intentFilter);
            registerBroadCast();
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        //刷新购物车数量
        boolean refreshShopCar = action.equals("ACTION_REFRESH_SHOP_CAR_NUM");
        //刷新商品详情数据信息
        refreshProDetailInfo = action.equals("ACTION_REFRESH_PRODETAILINFO");
        if (refreshShopCar) {
            setShopCarNum();
        }
        if (refreshProDetailInfo) {
            iniProData();
        }
        // IM 阅读消息广播
        if("action_im_has_read".equals(action)){
            if (unReadTv != null) {
                unReadTv.setVisibility(View.GONE);
            }
            // IM 有未读消息广播
        }else if("action_im_has_un_read".equals(action)){
            if (unReadTv != null) {
                unReadTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llytBrand: {//品牌 专场
                // This row is shown only when the loaded model has a brandId above zero.
                ActivityNavigator.startBrandPrefecture(ProDetailActivity.this, proDetailModel.getBrandId(), ConvertUtil.toInt(storeId));
            }
            break;
            case R.id.llPromotionInfo: {//优惠券，促销，包邮信息
                // Collapsing hides the detail panel and brings back each summary label only for a
                // feature the model has. Expanding hides all three labels and shows the detail
                // panel instead. Example: a model with coupons but no promotion or free shipping
                // shows only the coupon label after collapsing.
                if (isShowPromotionInfo) {
                    tvPromotionLableTip.setVisibility(View.GONE);
                    llPromotionInfoDetail.setVisibility(View.GONE);
                    ivArrow.setBackgroundResource(R.drawable.ic_arrow_down);
                    if (proDetailModel.getCouponList() != null && proDetailModel.getCouponList().length > 0) {
                        tvCouponLable.setVisibility(View.VISIBLE);
                    }
                    if (proDetailModel.getIsPromotion() == 1) {
                        tvPromotionLable.setVisibility(View.VISIBLE);
                    }
                    if (proDetailModel.getIsFreeShipping() == 1) {
                        tvPinkageLable.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvPromotionLableTip.setVisibility(View.VISIBLE);
                    llPromotionInfoDetail.setVisibility(View.VISIBLE);
                    tvCouponLable.setVisibility(View.GONE);
                    tvPromotionLable.setVisibility(View.GONE);
                    tvPinkageLable.setVisibility(View.GONE);
                    ivArrow.setBackgroundResource(R.drawable.ic_arrow_up);
                }
                isShowPromotionInfo = !isShowPromotionInfo;
            }
            break;
            case R.id.llPinkageInfo: {//包邮信息
                // Taps do nothing when the model has no free-shipping regions. The arrow hint is
                // likewise shown only when regions exist.
                if (proDetailModel.getFreeShippingRegionList() != null && proDetailModel.getFreeShippingRegionList().length > 0) {
                    if (proFreeShippingRegionDiaolog == null) {
                        proFreeShippingRegionDiaolog = new ProFreeShippingRegionDiaolog(ProDetailActivity.this);
                    }
                    proFreeShippingRegionDiaolog.setData(proDetailModel.getFreeShippingRegionList());
                    proFreeShippingRegionDiaolog.show();
                }
            }
            break;
            case R.id.rl_productspecification: {//产品规格
                MobclickAgent.onEvent(this, "goodsDetailSKUEvent");
                // The specification row, the add-to-cart button and the buy-now button open the
                // same dialog with button states 0, 1 and 2.
                proSelectSkuDialog.setBtnState(0);
                proSelectSkuDialog.show();
            }
            break;
            case R.id.rl_shop: {//店铺
                MobclickAgent.onEvent(this, "goodsDetailStoreEvent");
                ActivityNavigator.startStoreWebView(this, proDetailModel.getBusinessId(), null, false, ConvertUtil.toInt(storeId));
            }
            break;
            case R.id.rl_showallstore: {//门店
                MobclickAgent.onEvent(this, "goodsDetailAllStoreEvent");
                Intent mIntent = new Intent();
                Bundle mExtras = new Bundle();
                mExtras.putInt("APPLYSTOREBUSINESSTYPE", 1);
                mExtras.putString("storeId", String.valueOf(storeId));
                mExtras.putString("businessId", String.valueOf(proDetailModel.getBusinessId()));
                mExtras.putInt("typeFrom", 2);
                mIntent.setClass(ProDetailActivity.this, ApplyStoreActivity.class);
                mIntent.putExtras(mExtras);
                ProDetailActivity.this.startActivity(mIntent, false);
            }
            break;
            case R.id.rl_store: {//门店
                // Only the first store in the list goes to the map, the same store initStoreInfo
                // shows. An empty list makes the tap do nothing.
                StoreModel[] storeList = proDetailModel.getStoreList();
                if (storeList != null && storeList.length > 0) {
                    MobclickAgent.onEvent(this, "goodsDetailStoreAddressEvent");
                    Intent intent = new Intent();
                    intent.setClass(ProDetailActivity.this, SubbranchMapActivity.class);
                    Bundle bundle = new Bundle();
                    SubbranchInfoModel subbranchInfoModel = new SubbranchInfoModel();// 门店
                    StoreModel storeModel = storeList[0];
                    subbranchInfoModel.address = storeModel.getAddress();
                    subbranchInfoModel.storeName = storeModel.getStoreName();
                    subbranchInfoModel.lat = storeModel.getLat();
                    subbranchInfoModel.lng = storeModel.getLng();
                    bundle.putSerializable("detail_subbranch_info", subbranchInfoModel);
                    intent.putExtras(bundle);
                    ProDetailActivity.this.startActivity(intent, false);
                }
            }
            break;
            case R.id.rlContactGuider: {//和导购联系
                MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                // A null listener is passed here. The unread dot on this page is updated by the IM
                // broadcasts instead.
                ImManager.getInstance().loginAsync((Activity) this, (UnreadCountListener) null);
            }
            break;
            case R.id.rlAddCart: {//商品购物车
                MobclickAgent.onEvent(this, "goodsDetailCartEvent");
                ActivityNavigator.startShoppingCart(this,proDetailModel.getBusinessId(),ConvertUtil.toInt(storeId));
            }
            break;
            case R.id.btn_addcart: {//选择规格加入购物车(加入购物车按钮)
                proSelectSkuDialog.setBtnState(1);
                proSelectSkuDialog.show();
            }
            break;
            case R.id.btn_bugnow: {//立即购买按钮
                proSelectSkuDialog.setBtnState(2);
                proSelectSkuDialog.show();
            }
            break;
            case R.id.btn_CannotOperation: {//下架，售罄
                // Status comes from showProData (1 delisted, 2 sold out) or from setPresellInfo (3
                // presale ended). Any other value shows no toast.
                switch (proDetailModel.getProStatus()) {
                    case 1: {
                        ToastUtil.showWarningToast(this, "抱歉，您来晚啦，您心仪的宝贝已下架");
                    }
                    break;
                    case 2: {
                        ToastUtil.showWarningToast(this, "抱歉，您来晚啦，您心仪的宝贝已售罄");
                    }
                    break;
                    case 3: {
                        ToastUtil.showWarningToast(this, "抱歉，您来晚啦，您心仪的宝贝预售已结束");
                    }
                    break;
                }
            }
            break;
            case R.id.rlBack:
            case R.id.iv_back: {//返回
                finishAnimation();
            }
            break;
            case R.id.iv_love: {//喜爱按钮
                setHasLikeStatus();
            }
            break;
            case R.id.iv_share: {//分享按钮
                // Sharing needs a loaded title, so an empty title makes the tap do nothing.
                if (!StringHelper.isEmpty(proDetailModel.getTitle())) {
                    MobclickAgent.onEvent(this, "goodsDetailShareEvent");
                    String title = proDetailModel.getTitle();
                    String shareContent = proDetailModel.getBusinessName();
                    String targetUrl = "";
                    // Item type 0 links to the item page by local id, and types 1 and 2 link to
                    // the business item page. Any other type leaves the link empty.
                    switch (proDetailModel.getItemType()) {
                        case 0:
                            targetUrl = String.format("%s/itemDetail?localItemId=%s&itemType=%s&easyAgentId=%s&app=1&storeId=%s", "http://mall.example",
                                    proDetailModel.getLocalItemId(),
                                    proDetailModel.getItemType(),
                                    CustomerSession.customer.getCustomerId(),
                                    storeId);
                            break;
                        case 1:
                        case 2:
                            targetUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&easyAgentId=%s&app=1&storeId=%s", "http://mall.example",
                                    proDetailModel.getLocalItemId(),
                                    proDetailModel.getItemType(),
                                    CustomerSession.customer.getCustomerId(),
                                    storeId);
                            break;
                    }
                    // A present main picture gets the fixed size suffix appended. Without a
                    // picture, the app logo is shared instead.
                    String imageUrl = !StringHelper.isEmpty(proDetailModel.getPicUrl()) ? proDetailModel.getPicUrl() + "_150x150q90.jpg" : CustomerSession.getAppLogo();
                    U1CityShareModel u1CityShareModel = new U1CityShareModel();
                    u1CityShareModel.setTitle(title);
                    u1CityShareModel.setSummary(shareContent);
                    u1CityShareModel.setImageurl(imageUrl);
                    u1CityShareModel.setRemark("扫码查看更多商品信息");
                    // When the item belongs to the guide's own business, the link is shared
                    // unchanged. Otherwise it gains the fromFound=1 parameter.
                    if (proDetailModel.getBusinessId() == ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId())) {
                        u1CityShareModel.setTargeturl(targetUrl);
                    } else {
                        u1CityShareModel.setTargeturl(targetUrl + "&fromFound=1");
                    }
                    shareUtil.share(u1CityShareModel, false);
                }
            }
            break;
        }
    }

    /**
     * 初始化商品数据
     */
    private void iniProData() {
        // The customer's stored coordinates are sent along with the ids. The store distances that
        // initStoreInfo reads come back in this response.
        Map<String, String> param = new HashMap<>();
        param.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
        param.put("ItemId", proId);
        param.put("ItemType", proType);
        param.put("StoreId", storeId);
        param.put("Longitude", String.valueOf(App.getContext().customerLng));
        param.put("Latitude", String.valueOf(App.getContext().customerLat));

        RequestCallback requestCallback =
                new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) {
                        // fromError 0 lets showProData show the buy bar when the item has stores.
                        showProData(response, 0);
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        //002即为商品已下架或售罄
                        if (response.getCode().equals("002")) {
                            // The error body still carries item data, so the page is filled and
                            // fromError 1 forces the unavailable bar.
                            showProData(response, 1);
                        } else {
                            ToastUtil.showWarningToast(context, response.getMessage());
                            // For other server errors, the server message is shown and only the
                            // loading bar is hidden.
                            loadingBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
        // Default error toasts are turned off because onError(ApiResponse) shows its own warning,
        // or no warning for code 002.
        requestCallback.setEnableToastError(false);
        EasySupportApi.getInstance().getItemDetail(param, requestCallback);
    }

    /**
     * 展示商品数据
     *
     * @param response  请求响应
     * @param fromError 该请求返回时的状态
     */
    private void showProData(ApiResponse response, int fromError) {
        // If parsing gives null, every view is left untouched, including the visible loading bar.
        proDetailModel = new JsonListParser<ProDetailModel>().parse(response.getData(),
                ProDetailModel.class);
        if (proDetailModel != null) {
            //该买手店商品若是当前导购所在的店铺，则展示"我的导购"
            if (proDetailModel.getBusinessId() == ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId())) {
                rlContactGuider.setVisibility(View.VISIBLE);
            }
            initBannerData(proDetailModel.getPicsPathList());
            // On a reload the dialog's previous SKU views are removed first, so setProData starts
            // from an empty dialog.
            if (refreshProDetailInfo) {
                proSelectSkuDialog.removeAllProSkuView();
            }
            proSelectSkuDialog.setProData(proDetailModel, 0);
            // Chooses the bottom bar. Example: storeCount 3 with fromError 0 shows the buy bar.
            // storeCount 3 with fromError 1 sets status 1 and the delisted text. storeCount 0 sets
            // status 2 and the sold-out text, whatever fromError is.
            if (proDetailModel.getStoreCount() != 0 && fromError != 1) {
                llCannotOperation.setVisibility(View.GONE);
                llytOperation.setVisibility(View.VISIBLE);
            } else {
                if (proDetailModel.getStoreCount() == 0) {
                    proDetailModel.setProStatus(2);
                    btnCannotOperation.setText("商品已售罄");
                } else {
                    proDetailModel.setProStatus(1);
                    btnCannotOperation.setText("商品已下架");
                }
                llCannotOperation.setVisibility(View.VISIBLE);
                llytOperation.setVisibility(View.GONE);
            }
            // Example: member price 88 and price 99 show 88 as current and a struck-through ￥99 as
            // original. Equal prices show only the price, and the original-price view stays as the
            // layout left it.
            if (!StringHelper.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice())) {
                StringHelper.setText(tvCurrentPrice, proDetailModel.getMemberPrice());
                tvOriginalPrice.setVisibility(View.VISIBLE);
                StringHelper.setText(tvOriginalPrice, "￥" + proDetailModel.getPrice());
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            } else {
                StringHelper.setText(tvCurrentPrice, proDetailModel.getPrice());
            }
            //是否预售，预售提示
            if (proDetailModel.getIsPreSale() == 1) {
                setPresellInfo();
            } else {
                setNotPresellInfo();
            }
            StringHelper.setText(tvProName, proDetailModel.getTitle());
            StringHelper.setText(tvShopName, proDetailModel.getBusinessName());
            ImageLoader.getInstance().displayImage(proDetailModel.getBusinessLogo(), rivShopImage, options);
            // The optional sections in this method are only switched on. None is hidden again when
            // a reload brings data without it.
            if (proDetailModel.getBrandId() > 0) {
                llytBrand.setVisibility(View.VISIBLE);
                StringHelper.setText(tvBrandName, proDetailModel.getBrandName());
                ImageLoader.getInstance().displayImage(proDetailModel.getBrandLogo(), rivBrand, options);
            }
            if (proDetailModel.getFreeShippingRegionList() != null && proDetailModel.getFreeShippingRegionList().length > 0) {
                tvPinkageArrow.setVisibility(View.VISIBLE);
            }
            initStoreInfo();
            List<ProDetailCouponModel> coupons = ListUtil.toList(proDetailModel.getCouponList());
            //是否有优惠券
            if (!ListUtil.isEmpty(coupons) || proDetailModel.getIsPromotion() == 1 || proDetailModel.getIsFreeShipping() == 1) {
                llPromotionInfo.setVisibility(View.VISIBLE);
                if (!ListUtil.isEmpty(coupons)) {
                    initCouponList(coupons);
                }
                if (proDetailModel.getIsPromotion() == 1) {
                   setSalesPromotionInfo();
                }
                if (proDetailModel.getIsFreeShipping() == 1) {
                    setPinkageInfo();
                }
            }
            //是否是跨境商品
            if (proDetailModel.getIsCrossBorderBusiness() == 1 && proDetailModel.getIsCrossBorderProduct() == 1) {
                tvIsCrossBorderPro.setVisibility(View.VISIBLE);
                if (!StringHelper.isEmpty(proDetailModel.getCrossBorderProductTips())) {
                    llytCrossBorderProductTips.setVisibility(View.VISIBLE);
                    StringHelper.setText(tvCrossBorderProductTips, proDetailModel.getCrossBorderProductTips());
                }
            }
            // Copies the like state into the field that the toggle and the icon choice use. The
            // icon also depends on isTop.
            hasLike = proDetailModel.getHasLike();
            setHasLikeDrawable();
            // The description page is addressed by the item's local id and item type.
            wvProductDetail.loadUrl(String.format("%s/pageDetail?itemId=%s&itemType=%s", "http://mall.example", proDetailModel.getLocalItemId(), proDetailModel.getItemType()));
            llProDetailContent.setVisibility(View.VISIBLE);
            svProDetrail.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);
            // The badge loads only now because it needs the business id from the model.
            setShopCarNum();
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化门店信息
     */
    private void initStoreInfo() {
        StoreModel[] storeModels = proDetailModel.getStoreList();
        // With no stores, the store section keeps its layout visibility and none of its texts are
        // set.
        if (storeModels != null && storeModels.length > 0) {
            tvNearShop.setText("线下门店"+"("+proDetailModel.getTotalStoreCount()+")");
            findViewById(R.id.llyt_storeInfo).setVisibility(View.VISIBLE);
            StoreModel storeModel = storeModels[0];
            StringHelper.setText(tvStoreName, storeModel.getStoreName());
            //定位是否打开、有定位权限
            if (LocationUtil.isLocationEnabled(this)&&(App.getContext().customerLng!=0.0||App.getContext().customerLat!=0.0)) {
                // The raw distance is treated as meters. Example: "850" gives 0.85, below 1, so it
                // shows "850.00米". "2500" gives 2.5, so it shows "2.50公里".
                double distance = ConvertUtil.toDouble(storeModel.getDistance()) / 1000;//单位转化为公里
                DecimalFormat df = new DecimalFormat("0.00");
                if (distance < 1) { //米为单位
                    StringHelper.setText(tvStoreDistance, df.format(ConvertUtil.toDouble(storeModel.getDistance())) + "米");
                } else {
                    StringHelper.setText(tvStoreDistance, df.format(distance) + "公里");// 公里为单位
                }
            }else{
                //若关闭，则不显示离当前最近的门店
                findViewById(R.id.llytLatestStoreInfo).setVisibility(View.GONE);
                //门店距离
                findViewById(R.id.tv_ClosestDistance).setVisibility(View.GONE);
                StringHelper.setText(tvStoreDistance, "大于0米");
            }
            StringHelper.setText(tvStoreAddress, storeModel.getAddress());
        }
    }

    /**
     * Shows the promotion label, the member level if it has a name, and the discount panel. When
     * an end time is given, it also starts a countdown to that time.
     */
    private void setSalesPromotionInfo() {
        tvPromotionLable.setVisibility(View.VISIBLE);
        if (!StringHelper.isEmpty(proDetailModel.getLevelName())) {
            tvLevelName.setVisibility(View.VISIBLE);
            StringHelper.setText(tvLevelName, proDetailModel.getLevelName());
        }
        llDiscountnfo.setVisibility(View.VISIBLE);
        if (!StringHelper.isEmpty(proDetailModel.getPromotionEndTime())) {
            tvRemainingTime.setVisibility(View.VISIBLE);
            // Each call creates a new timer. onDestroy cancels only the one held in this field at
            // that point.
            countDownUtil = new CountDownUtil();
            countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(String timeStr) {//剩余时间
                    tvRemainingTime.setText("剩余" + timeStr);
                }

                @Override
                public void onFinish() {

                }
            });
            try {
                Date date = new Date();
                SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Remaining milliseconds from now to the end time, parsed in the device time zone.
                // Example: an end time one hour ahead gives 3600000. A malformed time is caught
                // and prints a stack trace, and no countdown starts.
                long firstTimeLong = sdf.parse(proDetailModel.getPromotionEndTime()).getTime()-date.getTime();
                countDownUtil.startCountdown(firstTimeLong,1000, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 是否包邮及包邮备注
     */
    private void setPinkageInfo() {
        // Called only when the model has free shipping. The memo line appears only when memo text
        // exists.
        llPinkageInfo.setVisibility(View.VISIBLE);
        tvPinkageLable.setVisibility(View.VISIBLE);
        if (!StringHelper.isEmpty(proDetailModel.getFreeShippingMemo())) {
            tvPinkageRemark.setVisibility(View.VISIBLE);
            StringHelper.setText(tvPinkageRemark, proDetailModel.getFreeShippingMemo());
        }
        StringHelper.setText(tvPinkageTip, proDetailModel.getFreeShippingTips());
    }
    /**
     * 非预售的商品
     */
    private void setNotPresellInfo() {
        // For a non-presale item, the member level is shown only when all four hold: the item
        // comes from the guide's business, the member price differs from the price, the item type
        // is 1, and a level name exists.
        if (proDetailModel.getBusinessId() == ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId()) &&
                !StringHelper.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice()) &&
                proDetailModel.getItemType() == 1 && !StringHelper.isEmpty(proDetailModel.getLevelName())) {
            tvLevelName.setVisibility(View.VISIBLE);
            StringHelper.setText(tvLevelName, proDetailModel.getLevelName());
        }
    }

    /**
     * 预售商品
     */
    private void setPresellInfo() {
        // Presale hides both cart controls, which leaves buy-now as the only purchase path.
        llPresellTip.setVisibility(View.VISIBLE);
        btnAddcart.setVisibility(View.GONE);
        rlAddCart.setVisibility(View.GONE);
        // An ended presale disables buy-now and sets status 3, so tapping the unavailable button
        // shows the presale-ended toast.
        if (proDetailModel.getIsPreSaleEnd() == 1) {
            btnBuyNow.setText("预售结束");
            btnBuyNow.setEnabled(false);
            btnBuyNow.setBackgroundColor(Color.parseColor("#999999"));

            tvPresellLable.setText("预售结束");
            tvPresellLable.setBackgroundResource(R.drawable.bg_textview_presellpast_corners_graybg);
            proDetailModel.setProStatus(3);
        } else {
            tvPresellLable.setText("预售");
            btnBuyNow.setBackgroundColor(Color.parseColor("#ffa72d"));
        }
        if (!StringHelper.isEmpty(proDetailModel.getPreSaleTips())) {
            StringHelper.setText(tvPresellTipText, proDetailModel.getPreSaleTips());
            tvPresellTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The main picture always becomes the first page, and gallery entries equal to it are skipped.
     * Example: main A with list [A, B, C] gives pages A, B, C and the label "1/3". A null list
     * gives one page and "1/1".
     */
    private void initBannerData(String[] picsPathList) {
        ArrayList<BaseModel> baseModels = new ArrayList<>();
        BaseModel first = new BaseModel();
        first.setPicUrl(proDetailModel.getPicUrl());
        baseModels.add(first);
        if (picsPathList != null && picsPathList.length > 0) {
            for (int i = 0; i < picsPathList.length; i++) {
                if (!StringHelper.isEqual(picsPathList[i], proDetailModel.getPicUrl())) {//去除与主图重复的图片
                    BaseModel baseModel = new BaseModel();
                    baseModel.setPicUrl(picsPathList[i]);
                    baseModels.add(baseModel);
                }
            }
        }
        // Converts 350 dp to pixels for the adapter.
        int width = DensityUtil.dipToPx(this, 350);
        bannerAdapter = new BannerAdapter(this, baseModels,
                width, ImageView.ScaleType.CENTER_CROP, 1);
        bvpProductDetail.setAdapter(bannerAdapter);
        tvPageCount.setText("1" + "/" + bannerAdapter.getCount());
    }

    /**
     * 展示优惠券列表
     *
     * @param couponModelList 优惠券列表数据
     */
    private void initCouponList(List<ProDetailCouponModel> couponModelList) {
        llCouponList.setVisibility(View.VISIBLE);
        tvCouponLable.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.VISIBLE);
        // Each row is inflated fresh for its position and given the coupon's type icon and name.
        final U1CityAdapter<ProDetailCouponModel> adapter = new U1CityAdapter<>();
        adapter.addData(couponModelList);
        adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                View couponListItem = LayoutInflater.from(ProDetailActivity.this).inflate(R.layout.list_item_coupon, null);
                ProDetailCouponModel couponModel = (ProDetailCouponModel) adapter.getItem(position);
                ImageView ivCouponType = (ImageView) couponListItem.findViewById(R.id.iv_CouponType);
                setCouponImage(ivCouponType, couponModel.getCouponType());
                StringHelper.setText((TextView) couponListItem.findViewById(R.id.tv_CouponName), couponModel.getCouponName());
                return couponListItem;
            }
        });
        elvProDetailCoupon.setAdapter(adapter);
        elvProDetailCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置优惠券背景
     *
     * @param image      image view对象
     * @param couponType 优惠券类型
     */
    private void setCouponImage(ImageView image, int couponType) {
        // Types 1, 3 and 4 each pick an icon. Any other type leaves the row layout's own image.
        switch (couponType) {
            case 1:// 现金券
                image.setImageResource(R.drawable.ic_vouchers_prodetail);
                break;
            case 3:
                image.setImageResource(R.drawable.ic_welfare_prodetail);
                break;
            case 4://实物
                image.setImageResource(R.drawable.ic_gift_prodetail);
                break;
        }
    }

    /**
     * 设置购物车数量
     */
    private void setShopCarNum() {
        // Needs a loaded model, because the business id is read from it.
        new CartBadgeLoader().loadBadgeCount(this, tvCartProCount, proDetailModel.getBusinessId(), ConvertUtil.toInt(storeId));
    }

    /**
     * 添加商品到购物车
     *
     * @param paramsMap 添加到购物车参数
     */
    private void addCartData(final Map<String, String> paramsMap) {
        // Guard against double submit. The flag stays true until submitBuyItem answers.
        // onError(int) also resets it, so a transport failure does not keep the button locked.
        if (!addCartClick) {
            addCartClick = true;
            Map<String, String> param = new HashMap<>();
            param.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
            param.put("ItemId", proId);
            param.put("ItemType", proType);
            param.put("ItemCount", paramsMap.get("PRONNUM"));
            param.put("SkuId", paramsMap.get("SELECTSKUID"));

            // The item, count and SKU go to submitBuyItem first. The cart add is sent only from
            // that request's success callback.
            EasySupportApi.getInstance().submitBuyItem(param,
                            new RequestCallback(this, true) {
                                @Override
                                public void onResult(ApiResponse response) {
                                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailAddCartEvent");
                                    // The flag is cleared before the second request, so a new add
                                    // can start while the cart add is still pending.
                                    addCartClick = false;
                                    Map<String, String> param1 = new HashMap<>();
                                    param1.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
                                    param1.put("ItemId", proId);
                                    param1.put("ItemType", proType);
                                    // Besides the first request's fields, the cart add also
                                    // carries the store number and the store id.
                                    param1.put("StoreNo", proDetailModel.getStoreNo());
                                    param1.put("StoreId", storeId);
                                    param1.put("ItemCount", paramsMap.get("PRONNUM"));
                                    param1.put("SkuId", paramsMap.get("SELECTSKUID"));
                                    RequestCallback addShoppingCartRequestCallback = new RequestCallback(ProDetailActivity.this, true) {
                                        @Override
                                        public void onResult(ApiResponse response) {
                                            proSelectSkuDialog.dismiss();
                                            ToastUtil.showToast(context, "添加购物车成功");
                                            // This broadcast comes back to this activity's own
                                            // receiver, which reloads the cart badge.
                                            OrderBroadcaster.broadcastRefreshShopCarNum(ProDetailActivity.this);
                                        }

                                        @Override
                                        public void onError(int errorCode) {

                                        }
                                    };
                                    EasySupportApi.getInstance().addShoppingCart(param1, addShoppingCartRequestCallback);
                                }

                                @Override
                                public void onError(int errorCode) {
                                    addCartClick = false;
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    addCartClick = false;
                                    // Code 001 reloads the details with the SKU views cleared and
                                    // closes the dialog. Any other code only releases the lock.
                                    if (response.getCode().equals("001")) {
                                        refreshProDetailInfo = true;
                                        iniProData();
                                        proSelectSkuDialog.dismiss();
                                    }
                                }
                            });
        }
    }

    /**
     * 点击购买
     *
     * @param paramsMap 购物车参数值
     */
    private void buy(final Map<String, String> paramsMap) {
        // Same double-submit guard as addCartData. The lock is released if onError(int) fires,
        // because that path also resets it.
        if (!buyClick) {
            buyClick = true;
            Map<String, String> param = new HashMap<>();
            param.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
            param.put("ItemId", proId);
            param.put("ItemType", proType);
            param.put("ItemCount", paramsMap.get("PRONNUM"));
            param.put("SkuId", paramsMap.get("SELECTSKUID"));

            EasySupportApi.getInstance().submitBuyItem(param,
                            new RequestCallback(this, true) {
                                @Override
                                public void onResult(ApiResponse response) {
                                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailBuyEvent");
                                    buyClick = false;
                                    // On success the dialog closes, and the order page opens with
                                    // the query string built by getBugH5Params.
                                    proSelectSkuDialog.dismiss();
                                    String buyH5Params = getBugH5Params(paramsMap);
                                    ActivityNavigator.startOrderCheck(ProDetailActivity.this, buyH5Params, proDetailModel.getItemType());
                                }

                                @Override
                                public void onError(int errorCode) {
                                    buyClick = false;
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    buyClick = false;
                                    // Codes 001 and 004 reload the details and close the dialog,
                                    // as code 001 does in addCartData.
                                    if (response.getCode().equals("001")||response.getCode().equals("004")) {
                                        refreshProDetailInfo = true;
                                        iniProData();
                                        proSelectSkuDialog.dismiss();
                                    }
                                }
                            });
        }
    }

    /**
     * 获取立即购买值
     */
    private String getBugH5Params(Map<String, String> paramsMap) {
        // Example for a type-0 item with PRONNUM 2 and SELECTSKUID 55: the result starts
        // "storeCartItems[0].checked=true&storeCartItems[0].addQuantity=2&storeCartItems[0].skuId=55".
        // The business id, local item id, store number and storeId follow. Values are appended as
        // given.
        StringBuffer sbParams = new StringBuffer();
        sbParams.append(String.format("storeCartItems[0].checked=%s", "true"));
        sbParams.append(String.format("&storeCartItems[0].addQuantity=%s", paramsMap.get("PRONNUM")));
        sbParams.append(String.format("&storeCartItems[0].skuId=%s", paramsMap.get("SELECTSKUID")));
        sbParams.append(String.format("&storeCartItems[0].tmallShopId=%s", proDetailModel.getBusinessId()));
        sbParams.append(String.format("&storeCartItems[0].localItemId=%s", proDetailModel.getLocalItemId()));
        sbParams.append(String.format("&storeCartItems[0].storeNo=%s", proDetailModel.getStoreNo()));
        sbParams.append(String.format("&storeId=%s", storeId));
        // Type 1 items also carry price, item type, picture, title, SKU name group and
        // cross-border flag, and repeat the storeNo field.
        if (proDetailModel.getItemType() == 1) {
            sbParams.append(String.format("&storeCartItems[0].price=%s", paramsMap.get("SELECTSKUPRICE")));
            sbParams.append(String.format("&storeCartItems[0].itemType=%s", proDetailModel.getItemType()));
            sbParams.append(String.format("&storeCartItems[0].picUrl=%s", proDetailModel.getPicUrl()));
            sbParams.append(String.format("&storeCartItems[0].title=%s", proDetailModel.getTitle()));
            sbParams.append(String.format("&storeCartItems[0].skuList=%s", paramsMap.get("SELECTSKUNAMEGROUP")));
            sbParams.append(String.format("&storeCartItems[0].isCrossBorder=%s", proDetailModel.getIsCrossBorderProduct()));
            sbParams.append(String.format("&storeCartItems[0].storeNo=%s", proDetailModel.getStoreNo()));
        }
        return sbParams.toString();
    }

    /**
     * 喜爱操作（接口）
     */
    private void setHasLikeStatus() {
        if (!hasLikeClick) {
            hasLikeClick = true;
            // type is the requested new state: a current 0 sends a like request (1), and a current
            // 1 sends an unlike request (0).
            int type = hasLike == 0 ? 1 : 0;
            RequestCallback requestCallback = new RequestCallback(this) {
                @Override
                public void onResult(ApiResponse response) {
                    // The local state flips only after the server accepts. The model is then
                    // updated too, so titleHandler picks the right icon.
                    hasLike = hasLike == 0 ? 1 : 0;
                    if (hasLike == 1) {
                        MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailLikeEvent");
                        ToastUtil.showToast(context, "成功喜欢该宝贝~");
                    } else {
                        MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailCancelLikeEvent");
                        ToastUtil.showToast(context, "不再喜欢该宝贝~");
                    }
                    proDetailModel.setHasLike(hasLike);
                    setHasLikeDrawable();
                    hasLikeClick = false;
                    // 发送刷新广播
                    Intent intent = new Intent();
                    // Announces the change with this action for any receiver that shows favorite
                    // counts.
                    intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                    // 发送广播
                    context.sendBroadcast(intent);
                }

                @Override
                public void onError(int errorCode) {
                    hasLikeClick = false;
                }
            };
            // proType must be a numeric string here, because Integer.parseInt throws on anything
            // else.
            EasySupportApi.getInstance().submitNewCustomerFavor(Integer.parseInt(proType), String.valueOf(CustomerSession.customer.getCustomerId()), proId,type, ConvertUtil.toInt(storeId),requestCallback);
        }
    }

    /*
     * 设置喜爱按钮图标
     */
    private void setHasLikeDrawable() {
        Drawable drawable;
        // The unliked icon depends on isTop, matching the title style titleHandler applies. The
        // liked icon is the same in both styles.
        if (hasLike == 0) {
            drawable = isTop ? getResources().getDrawable(R.drawable.ic_collection_white) : getResources().getDrawable(R.drawable.ic_love);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_loved);
        }
        ivLove.setImageDrawable(drawable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based. The addition happens before the string concatenation, so page 0
        // of 3 reads "1/3".
        tvPageCount.setText(position + 1 + "/" + bannerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 增加购物车
     *
     * @param param 参数项
     */
    @Override
    public void addCart(Map<String, String> param) {
        // The map from the dialog is read downstream under the keys PRONNUM and SELECTSKUID.
        addCartData(param);
    }

    /**
     * 立即购买
     *
     * @param param 购物车项
     */
    @Override
    public void buyNow(Map<String, String> param) {
        // Besides the count and SKU id, getBugH5Params also reads SELECTSKUPRICE and
        // SELECTSKUNAMEGROUP from this map for type 1 items.
        buy(param);
    }

    //--------------------------------微博回调-------------------------------------------------

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the share helper so it can handle the returned share result.
        shareUtil.handleWeiboResponse(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog's own receiver, stops the last countdown, and clears the API
        // singleton's attached value.
        if (proSelectSkuDialog != null) {
            proSelectSkuDialog.unRegisterBroadCast();
        }
        if (countDownUtil != null) {
            countDownUtil.cancelCountdown();
        }
        EasySupportApi.getInstance().attach(null);
    }

    class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load tapped links itself.
            return false;
        }
    }

    /**
     * Created on the main thread as a field, so title changes run there. It handles the messages
     * sent by ScrollTitleTouchListener.
     */
    Handler titleHandler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 1 means the view has scrolled away from the top: a solid background, the
            // matching icon set and the title text. Otherwise it uses the gradient, the other icon
            // set and an empty title. The favorite icon changes only while unliked, so a liked
            // item keeps its liked icon in both styles.
            if (msg.arg1 == 1) {
                rlTitle.setBackgroundColor(Color.parseColor("#f8f8f8"));
                ivBack.setImageResource(R.drawable.ic_back);
                if (proDetailModel.getHasLike() == 0) {
                    ivLove.setImageResource(R.drawable.ic_love);
                }
                ivShare.setImageResource(R.drawable.ic_title_share);
                tvTitle.setText("商品详情");
            } else {
                rlTitle.setBackgroundResource(R.drawable.bg_gradient_uptodown);
                if (proDetailModel.getHasLike() == 0) {
                    ivLove.setImageResource(R.drawable.ic_collection_white);
                }
                ivShare.setImageResource(R.drawable.ic_share_white);
                ivBack.setImageResource(R.drawable.ic_back_white);
                tvTitle.setText("");
            }
        }
    };

    /**
     * Watches drags on the detail scroll view and reports the top or scrolled state to
     * titleHandler.
     */
    private class ScrollTitleTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int scrollViewMeasuredHeight = svProDetrail.getChildAt(0).getMeasuredHeight();
                    // At the top, a message is sent on every move event. Leaving the top sends one
                    // only on the transition, guarded by isTop.
                    if (scrollY == 0) {
                        isTop = true;
                        Message msg = titleHandler.obtainMessage();
                        msg.arg1 = 0;
                        titleHandler.sendMessage(msg);
                    } else if (scrollY > 0) {
                        if (isTop) {
                            isTop = false;
                            Message msg = titleHandler.obtainMessage();
                            msg.arg1 = 1;
                            titleHandler.sendMessage(msg);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning false leaves the event to the ScrollView, so scrolling still works.
            return false;
        }

    }
}
