/*
 * Shows a recruit item page; its detail and SKU requests carry a recruit flag of 1. The page has
 * an image or video banner, detail sections, a web description, share and poster dialogs, a chat
 * entry and a buy button. initView binds the views, registers with EventBus and, when the network
 * is up, asks ProDetailPresenter for the detail. onDetailLoaded, or the 002 branch of
 * onDetailFailed, fills every section through bindProDetail, which rebuilds mediaList and picks a
 * video or image banner adapter. As the SlideDetailsLayout scrolls or events arrive, the banner
 * video's texture view moves between the in-banner VideoLayout, a small floating window and the
 * full-screen VideoImageActivity. Buying goes through either the SKU dialog or a direct
 * submitOrder, and the order callback opens the pay page.
 */
package app.zalletix.view.productDetail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.common.ShareConfigHelper;
import app.zalletix.common.ViewStyleHelper;
import app.zalletix.App;
import app.zalletix.core.AppContext;
import app.zalletix.manager.ActivityStackManager;
import app.zalletix.model.event.MediaPreviewEvent;
import app.zalletix.model.event.TitleBarStyleEvent;
import app.zalletix.model.event.VideoStateEvent;
import app.zalletix.model.util.url.UrlParamUtil;
import app.zalletix.model.javabean.coupon.CashCouponListBean;
import app.zalletix.model.javabean.liveShow.LiveBean;
import app.zalletix.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.presenter.productdetail.BargainPresenter;
import app.zalletix.presenter.productdetail.GroupSkuPresenter;
import app.zalletix.presenter.productdetail.ProDetailPresenter;
import app.zalletix.presenter.productdetail.SkuInfoCallback;
import app.zalletix.presenter.productdetail.OrderCallback;
import app.zalletix.presenter.productdetail.ProDetailContract;
import app.zalletix.sdk.IM.IMUnReadView;
import app.zalletix.sdk.IM.ImChatHelper;
import app.zalletix.sdk.IM.ImMessageUtils;
import app.zalletix.sdk.IM.ImSwitch;
import app.zalletix.sdk.IM.IMMessageEvent;
import app.zalletix.sdk.share.recorder.ShareRecorder;
import app.zalletix.sdk.rongyun.RongChatHelper;
import app.zalletix.sdk.rongyun.model.ChatParams;
import app.zalletix.sdk.udesk.LdyUdeskProDetatl;
import app.zalletix.sdk.udesk.UdeskHelper;
import app.zalletix.utils.AccountPrefs;
import app.zalletix.utils.share.ShareDialogUtils;
import app.zalletix.view.BannerPagerAdapter;
import app.zalletix.view.ProDetailVideoAdapter;
import app.zalletix.view.ShareDialog;
import app.zalletix.view.bargain.BargainDetailActivity;
import app.zalletix.view.customView.ShareGuideView;
import app.zalletix.view.productDetail.ui.GiftProDetailPriceView;
import app.zalletix.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailLabelInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailServiceTipInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.view.video.MediaController;
import app.zalletix.view.video.VideoImageActivity;
import app.zalletix.view.video.VideoLayout;
import app.zalletix.view.video.VideoLayoutListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.zalletix.model.IMMessageModel;
import com.blankj.utilcode.util.FileUtils;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniusdk.pldroidplayer.PlayerUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.ApiResponse;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.event.RongMessageEvent;
import com.u1city.rongcloud.listener.RongUnreadListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.config.QrCodeConfig;
import moncity.umengcenter.share.param.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's callback for detail, evaluation and other results, and as the SKU
 * dialog's listener, whose buy button lands in onBuyClick.
 */
public class GiftProDetailActivity extends BaseActivity implements ProDetailContract.Callback, NewProdetailSkuDialog.SkuDialogListener{
    //商品正常状态
    private static final int TYPE_NORMAL = 0;
    //商品下架
    private static final int TYPE_OFF_SHELF = 1;

    /**
     * These fields are filled by the generated binder during ButterKnife.bind(this) in initViews.
     * They are null before that call and again after onDestroy unbinds.
     */
    @Bind(R.id.pro_detail_banner_rl)
    RelativeLayout proDetailBannerRl;
    @Bind(R.id.pro_detail_img_vp)
    ViewPager proDetailImgVp;
    @Bind(R.id.pro_img_page_tv)
    TextView proImgPageTv;
    @Bind(R.id.id_video_pro_detail)
    ImageView idVideoProDetail;
    @Bind(R.id.pro_detail_price_view)
    GiftProDetailPriceView proDetailPriceView;
    @Bind(R.id.pro_detail_title_info_view)
    ProDetailTitleInfoUI proDetailTitleInfoView;
    @Bind(R.id.pro_detail_label_info_view)
    ProDetailLabelInfoUI proDetailLabelInfoView;
    @Bind(R.id.pro_detail_delivery_mode_view)
    ProDetailDeliveryModeUI proDetailDeliveryModeView;
    @Bind(R.id.pro_detail_service_tip_view)
    ProDetailServiceTipInfoUI proDetailServiceTipView;
    @Bind(R.id.pro_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI proDetailEvaluateInfoView;
    @Bind(R.id.pro_detail_web_view)
    TouchWebView proDetailWebView;
    @Bind(R.id.ll_pro_detail)
    LinearLayout llProDetail;
    @Bind(R.id.sdl_pro)
    SlideDetailsLayout sdlPro;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    @Bind(R.id.video_texture_view)
    PLVideoTextureView videoTextureView;
    @Bind(R.id.video_texture_group)
    FrameLayout videoTextureGroup;
    @Bind(R.id.media_controller)
    MediaController mediaController;
    @Bind(R.id.rlyt_float_video)
    RelativeLayout rlytFloatVideo;
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    /**
     * Unread chat badge, updated from onResume and from the two message subscribers further down.
     */
    @Bind(R.id.product_detail_im_notice_tv)
    IMUnReadView productDetailImNoticeTv;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.pro_detail_footer_ll)
    LinearLayout proDetailFooterLl;
    @Bind(R.id.view_empty)
    View viewEmpty;
    @Bind(R.id.pro_empty_ll)
    LinearLayout proEmptyLl;
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;

    /**
     * Created in initPresenters. After a successful detail load it also requests the item state
     * and the evaluation info.
     */
    private ProDetailPresenter proDetailPresenter;
    /**
     * Fetches SKU data with the parameter map built in requestSkuDetail; its callback stores the
     * result in proSkuInfo.
     */
    private GroupSkuPresenter skuPresenter;
    /**
     * setupImages sets only one of videoImageAdapter or imageAdapter, depending on whether the
     * detail has a video URL, and onPageSelected reads the matching one.
     */
    private ProDetailVideoAdapter videoImageAdapter;
    private BannerPagerAdapter imageAdapter;
    private NewProdetailSkuDialog skuDialog;
    /**
     * Banner entries: slot 0 always holds the main picture, followed by gallery pictures that
     * differ from it. The list is rebuilt on every bind.
     */
    private ArrayList<BaseModel> mediaList;
    /**
     * Null until the first detail result or the 002 fallback. bindProDetail replaces a null bean
     * with an empty one.
     */
    private ProDetailBean proDetail;
    /**
     * Set by the SKU callback. A buy tap on an item with SKUs does nothing while this is still
     * null.
     */
    private ProSkuInfoBean proSkuInfo;
    /**
     * Submits orders both for the direct buy and for the SKU dialog buy; its callback is installed
     * in requestSkuInfo.
     */
    private BargainPresenter orderPresenter;

    /**
     * Created in setupImages only when the item has a video. The scroll, status, pause, key and
     * destroy handlers check it for null.
     */
    private VideoLayout videoLayout;
    //视频是否设置过
    private boolean videoAdded;
    /**
     * Set only when the floating window opened because the bottom page finished opening. The
     * status handler closes the window again only while this is set, and nothing in this class
     * clears it.
     */
    private boolean resumeFloatVideo;
    /**
     * Tracks whether scrolling has passed the opaque threshold, so the status-bar colour chosen in
     * the TitleBarStyleEvent handler matches the toolbar.
     */
    private boolean toolbarOpaque;

    /**
     * Screen width in pixels. It is also the banner height, since initBannerAndDialogs makes the
     * banner square.
     */
    private int screenWidth;
    /**
     * Holds an empty string, never null, whenever the intent was present but lacked the extra.
     */
    private String itemId;
    /**
     * Built only from a non-null detail and loaded into the web view on every bind.
     */
    private String detailUrl;

    /**
     * Guide bubble over the share icon; onDestroy dismisses it.
     */
    private ShareGuideView shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_pro_detail;
    }

    @Override
    protected void initView() {
        // Views come before presenters because initPresenters may call setErrorState, which
        // touches bound views.
        initViews();
        initPresenters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否有未读消息
        if (!ImSwitch.isUdesk()) {
            // The count is refreshed on each resume. The private conversation target is the guider
            // id with a dg_ prefix, the same target that refreshRcMessageNum filters on.
            RongCloudClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "dg_" + AppContext.UserInfo.getGuiderId(), new RongUnreadListener() {
                @Override
                public void onUnreadCount(int count) {
                    // The result can arrive after onDestroy has unbound the fields, hence the null
                    // check.
                    if (productDetailImNoticeTv != null) {
                        productDetailImNoticeTv.setUnreadNum(count, false);
                    }
                }
            });
        }
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(rlTitle, true);
    }

    public void initViews() {
        // Binding must come first because every later step uses bound fields. The EventBus
        // registration below is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getWindow().setBackgroundDrawable(null);
        // The item id is read before any request can be built, since both the detail and SKU
        // requests use it.
        readItemIdFromIntent();
        initTitleBar();//初始化顶部
        initListeners();
        initBannerAndDialogs();
    }

    private void initTitleBar() {
        tvTitle.setText(AppContext.UserInfo.getGuiderAlias() + "招募");
        initToolbar();
        // The toolbar starts transparent; onScrollChanged switches it to opaque at 30.
        setToolbarTransparent();
        // Tops the content with padding equal to the status bar height plus the action bar height,
        // the space the toolbar takes at the top.
        llProDetail.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.BarUtils.getActionBarHeight(), 0, 0);
    }

    private void readItemIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A null or empty extra is stored as an empty string.
            itemId = StringHelper.isEmpty(intent.getStringExtra("itemId")) ? "" : intent.getStringExtra("itemId");
        }
    }

    /**
     * With both commission values present, the commission icon is shown. Otherwise the integral
     * icon appears when item sharing sends integral, and the plain icon when it does not. Without
     * a detail the plain icon is used.
     */
    private void updateShareIcon() {
        ivShare.setVisibility(View.VISIBLE);
        if (proDetail != null) {
            if (!StringHelper.isEmpty(proDetail.getCommission()) && !StringHelper.isEmpty(proDetail.getCommissionPer())) {
                ivShare.setImageResource(R.drawable.ic_share02);
            } else {
                if (AccountPrefs.getShareConfig().isOpenShareItemSendIntegral()) {
                    ivShare.setImageResource(R.drawable.ic_share_detail_new);
                } else {
                    ivShare.setImageResource(R.drawable.ic_share02_detail_new);
                }
            }
        } else {
            ivShare.setImageResource(R.drawable.ic_share02_detail_new);
        }
    }

    private void initBannerAndDialogs() {
        //初始化规格dialog
        skuDialog = new NewProdetailSkuDialog(this);
        skuDialog.setSkuDialogListener(this);

        ViewGroup.LayoutParams pro_detail_banner_rl_layoutParams = proDetailBannerRl.getLayoutParams();
        // The banner height is set to the screen width, making the banner square.
        pro_detail_banner_rl_layoutParams.height = com.u1city.module.util.DensityUtil.getScreenWidth((Context) this);
        proDetailBannerRl.setLayoutParams(pro_detail_banner_rl_layoutParams);

        //获取图片宽度
        screenWidth = com.u1city.module.util.DensityUtil.getScreenWidth((Context) this);
        // The controller stays hidden until attachFloatVideo anchors it to the floating texture
        // view.
        if (!mediaController.isHidden()) {
            mediaController.hide();
        }
        // Under ImSwitch.isUdesk() the footer label is fixed. Otherwise it shows the stored guider
        // alias, falling back to a default text when the alias is empty.
        if (ImSwitch.isUdesk()) {
            guiderAliasTv.setText("客服");
        } else {
            guiderAliasTv.setText(StringHelper.isEmpty(AccountPrefs.getGuiderAlias(this)) ? "导购" : AccountPrefs.getGuiderAlias(this));
        }
    }

    private void initListeners() {
        rlTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The percent value reported by SlideDetailsLayout drives both the toolbar opacity and the
        // floating video.
        sdlPro.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onScrollChanged(int percent) {
                // At 30 or more the toolbar is opaque and the title visible; below 30 both are
                // hidden. For example, 29 stays transparent and 30 switches.
                if (percent >= 30) {
                    toolbarOpaque = true;
                    setToolbarOpaque();
                } else {
                    toolbarOpaque = false;
                    setToolbarTransparent();
                }
                //滑出后判断小窗播放还是关闭
                if (videoLayout != null) {
                    // The threshold is the screen width minus 56dp minus the status bar height.
                    // Example: 1080 px wide at 3x density with a 72 px status bar gives 1080 - 168
                    // - 72 = 840. At or above it, a playing video with no window shown opens the
                    // window. At or below it, a visible window closes. The show branch is tried
                    // first, so at exactly 840 the window opens when possible.
                    if (percent >= screenWidth - DensityUtil.dp2px(56F) - com.u1city.module.util.DensityUtil.getStatusBarHeight(GiftProDetailActivity.this)
                            && videoLayout.getPlayerState() == PlayerState.PLAYING
                            && rlytFloatVideo.getVisibility() == View.GONE) {
                        showFloatVideo();
                    } else if (percent <= screenWidth - DensityUtil.dp2px(56F) - com.u1city.module.util.DensityUtil.getStatusBarHeight(GiftProDetailActivity.this)
                            && rlytFloatVideo.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }

            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                if (videoLayout != null) {
                    if (status == SlideDetailsLayout.Status.OPEN && videoLayout.getPlayerState() == PlayerState.PLAYING && rlytFloatVideo.getVisibility() == View.GONE) {
                        resumeFloatVideo = true;
                        showFloatVideo();
                    } else if (resumeFloatVideo && rlytFloatVideo.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }
        });
        proDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // proDetail is already set here: adapters exist only after setupImages runs inside
                // bindProDetail.
                if (StringHelper.isNotEmpty(proDetail.getVideoUrl())) {
                    videoImageAdapter.setCurrentPosition(position);
                    // Page 0 is the video slot. Returning to it resumes a paused video, and the
                    // counter and play icon reappear only while the player is idle.
                    if (position == 0) {
                        if (videoLayout != null && videoLayout.getPlayerState() == PlayerState.PAUSED) {
                            videoLayout.startPlay();
                        }
                        if (videoLayout != null && videoLayout.getPlayerState() != PlayerState.IDLE) {
                            proImgPageTv.setVisibility(View.GONE);
                            idVideoProDetail.setVisibility(View.GONE);
                        } else {
                            // The counter is 1-based: position 2 of 5 pages shows 3/5.
                            proImgPageTv.setText(position + 1 + "/" + videoImageAdapter.getCount());
                            proImgPageTv.setVisibility(View.VISIBLE);
                            idVideoProDetail.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Leaving the video page hides the play icon and pauses a playing video.
                        idVideoProDetail.setVisibility(View.GONE);
                        if (videoLayout != null && videoLayout.getPlayerState() == PlayerState.PLAYING) {
                            videoLayout.pausePlay();
                        }
                        proImgPageTv.setText(position + 1 + "/" + videoImageAdapter.getCount());
                        proImgPageTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For an image-only banner only the counter text changes; its visibility stays
                    // as setupImages left it.
                    proImgPageTv.setText(position + 1 + "/" + imageAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setToolbarTransparent() {
        // blendARGB with ratio 0 returns the transparent colour, and ratio 1 returns the toolbar
        // colour in setToolbarOpaque. The title alpha follows the same ratio.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 0.0f));
        tvTitle.setAlpha(0.0f);
    }

    private void setToolbarOpaque() {
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 1.0f));
        tvTitle.setAlpha(1.0f);
    }

    public void initPresenters() {
        proDetailPresenter = new ProDetailPresenter(this);
        skuPresenter = new GroupSkuPresenter(this);
        orderPresenter = new BargainPresenter(this);
        // The callback is set before any request so detail results reach this activity.
        proDetailPresenter.setCallback(this);
        // When offline, no request is sent and the error panel replaces the banner, the details
        // and the footer.
        if (NetworkUtil.isNetworkAvailable(this)) {
            requestProDetail();
            requestSkuInfo();
        } else {
            setErrorState(true, "当前网络连接不可用");
        }
    }

    private void requestProDetail() {
        if (proDetailPresenter != null) {
            // Uses the app-wide customer longitude and latitude. This request is also re-sent on
            // order errors 001 and 004 and on every TitleBarStyleEvent, each of which rebinds the
            // page.
            proDetailPresenter.requestProDetail(itemId, App.getInstance().customerLng, App.getInstance().customerLat, "", "", "", "", "1");
        }
    }

    private void requestSkuInfo() {
        // No request is sent in this method; it only installs the order and SKU callbacks. The SKU
        // fetch itself is requestSkuDetail, run from onDetailLoaded.
        orderPresenter.setCallback(new OrderCallback() {

            @Override
            public void onSubmitFailed(int count) {

            }

            @Override
            public void onValidationFailed(int code, ContentValues data) {

            }

            @Override
            public void onOrderCreated(String giftBagInviteCode, String orderSn) {
                // Without an invite code the pay page gets the bare order number. With one, the
                // gift-bag flag and code are appended to the same string, e.g.
                // 123&isGiftBag=1&giftBagInviteCode=ABC.
                if (StringHelper.isEmpty(giftBagInviteCode)) {
                    PageNavigator.startPayPage(GiftProDetailActivity.this, orderSn);
                } else {
                    PageNavigator.startPayPage(GiftProDetailActivity.this, orderSn + "&isGiftBag=" + 1 + "&giftBagInviteCode=" + giftBagInviteCode);
                }
            }

            @Override
            public void onSubmitSuccess(String orderSn, int showType, int giftCartNum) {
            }

            @Override
            public void onSubmitError(int orderType, ApiResponse apiResponse, String orderSn) {
                // Only order type 1 is handled. Status 001 or 004 reloads the detail and then
                // toasts the message; any other status only toasts.
                switch (orderType) {
                    case 1:
                        String erroCode = apiResponse.getStatus();
                        if (erroCode.equals("001") || erroCode.equals("004")) {
                            requestProDetail();
                            ToastUtil.showToast(GiftProDetailActivity.this, apiResponse.getMessage());
                        } else {
                            showToast(apiResponse.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        skuPresenter.setCallback(new SkuInfoCallback() {
            @Override
            public void onSkuInfoLoaded(ProSkuInfoBean proSkuInfoBean) {
                // A null result still replaces the previous SKU info. A non-null one is stamped
                // with this screen's itemId.
                proSkuInfo = proSkuInfoBean;
                if (proSkuInfoBean != null) {
                    proSkuInfoBean.setLocalItemId(itemId);
                }
            }

            @Override
            public void onSkuInfoFailed(String errorMsg) {
            }

            @Override
            public void onSkuInfoFinish() {
            }
        });
    }

    private void requestSkuDetail() {
        // Stock type, region and package are sent empty, and isRecruit is 1.
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", AppContext.getCustomerId());
        map.put("ItemId", itemId);
        map.put("StockType", "");
        map.put("RegionCode", "");
        map.put("PackageId", "");
        map.put("isRecruit", "1");
        if (skuPresenter != null) {
            skuPresenter.requestSkuInfo(map);
        }
    }

    /**
     * The guide bubble is placed relative to ivShare, so it waits for the next global layout. It
     * removes its own listener so it runs once, and it appears only when item sharing sends
     * integral.
     */
    private void showShareDialogOnLayout() {
        if (ivShare != null) {
            final ViewTreeObserver viewTreeObserver = ivShare.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The observer captured earlier may no longer be alive, so removal
                                // is attempted only while it still is.
                                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                                }
                                if (AccountPrefs.getShareConfig().isOpenShareItemSendIntegral()) {
                                    shareDialog = new ShareGuideView();
                                    shareDialog.showAt(ivShare);
                                }
                            }
                        });
            }
        }
    }

    /**
     * A null bean is replaced by an empty one for later handlers. The view setters below
     * receive the stored bean, and detailUrl keeps its previous value when the bean is null.
     */
    private void bindProDetail(ProDetailBean proDetailBean, int type) {
        if (proDetailBean != null) {
            proDetail = proDetailBean;
        } else {
            proDetail = new ProDetailBean();
        }
        if (proDetailBean != null) {
            detailUrl = String.format("%s/pageDetail?itemId=%s&itemType=%s", AppContext.getBaseUrl().replace("http:", "https:"), proDetailBean.getLocalItemId(), proDetailBean.getItemType());
        }
        // Images come first: setupImages reads proDetail and creates the adapter that the page
        // callbacks use.
        setupImages();
        proDetailPriceView.setUIData(proDetail);
        proDetailTitleInfoView.setTitleInfo(proDetail, 1);
        proDetailLabelInfoView.setProLabelInfo(proDetail.getItemLabelList());
        proDetailServiceTipView.setServiceTipInfo(proDetail, proDetail.getItemServiceTipsList());
        proDetailDeliveryModeView.setDeliveryModeData(proDetail);
        proDetailWebView.loadUrl(detailUrl);
        // The buy button state is set last and depends on type and stock.
        updateBuyButton(proDetail, type);
    }

    private void setupImages() {
        ViewStyleHelper.getInstance().setRoundBackground(proImgPageTv, 180, R.color.pro_detail_indicator_color);
        String[] picUrlList = proDetail.getPicsPathList();
        mediaList = new ArrayList<>();
        BaseModel model1 = new BaseModel();
        model1.setPicUrl(proDetail.getPicUrl());
        mediaList.add(model1);
        // Gallery entries equal to the main picture are skipped. Main picture A with gallery [A,
        // B, A] gives mediaList [A, B].
        if (picUrlList != null && picUrlList.length > 0) {
            for (int i = 0; i < picUrlList.length; i++) {
                if (!StringHelper.isEqual(picUrlList[i], proDetail.getPicUrl())) {
                    BaseModel model = new BaseModel();
                    model.setPicUrl(picUrlList[i]);
                    mediaList.add(model);
                }
            }
        }
        int width = com.u1city.module.util.DensityUtil.getScreenWidth((Context) this);
        // A video URL switches to the video adapter, whose slot 0 hosts videoLayout. The counter
        // counts mediaList, so a video item with 3 pictures shows 1/3.
        if (StringHelper.isNotEmpty(proDetail.getVideoUrl())) {
            videoLayout = new VideoLayout(this);
            idVideoProDetail.setVisibility(View.VISIBLE);
            proImgPageTv.setText("1/" + mediaList.size());
            bindVideoClick();
            videoLayout.setVideoLayoutListener(new VideoLayoutListener() {
                @Override
                public void onPlayStart() {
                    hideVideoCover();
                }
            });

            videoImageAdapter = new ProDetailVideoAdapter(GiftProDetailActivity.this, mediaList, width, ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg, proDetail.getVideoUrl(), videoLayout);
            proDetailImgVp.setAdapter(videoImageAdapter);
            // Calling hideVideoCover here starts playback at once and hides the play icon and
            // counter.
            hideVideoCover();
        } else {
            idVideoProDetail.setVisibility(View.GONE);
            imageAdapter = new BannerPagerAdapter(GiftProDetailActivity.this, mediaList, width, ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg);
            proDetailImgVp.setAdapter(imageAdapter);
            proImgPageTv.setText("1/" + imageAdapter.getCount());
        }
    }

    private void bindVideoClick() {
        if (idVideoProDetail != null) {
            // Tapping the play icon starts playback the same way the automatic start does.
            idVideoProDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideVideoCover();
                }
            });
        }
    }

    private void hideVideoCover() {
        // Does nothing without a video; otherwise starts playback and hides both overlays.
        if (videoLayout != null) {
            videoLayout.startPlay();
            idVideoProDetail.setVisibility(View.GONE);
            proImgPageTv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys resync the player volume. The key is then still passed to super, whose
        // result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                onVolumeChanged();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                onVolumeChanged();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onVolumeChanged() {
        if (videoLayout != null) {
            videoLayout.syncVolume();
        }
    }

    /**
     * Moves the banner's texture view into the floating window. It detaches the view from
     * videoLayout, points it at the video URL, applies the player options, sizes it and anchors
     * the controller. It then sets videoAdded so later calls take the short path in
     * showFloatVideo. With a null argument the stored videoTextureView is reconfigured instead.
     */
    private void attachFloatVideo(PLVideoTextureView plVideoTextureView) {
        if (plVideoTextureView != null) {
            videoLayout.removeVideoView();
            videoTextureGroup.removeAllViews();
            videoTextureView = plVideoTextureView;
        }
        videoTextureView.setVideoPath(proDetail.getVideoUrl());

        PlayerUtils.Options playerStatusCallback = new PlayerUtils.Options()
                .setMediaCodec(-1);
        PlayerUtils.setupPlayer(videoTextureView, playerStatusCallback);

        videoTextureView.setMediaController(mediaController);
        videoTextureView.setDisplayAspectRatio(2);
        // The size comes from the banner's texture view, keeping its aspect ratio in the 160dp
        // window.
        setFloatVideoSize(videoLayout.getPLVideoTextureView().getWidth(), videoLayout.getPLVideoTextureView().getHeight());
        // Index -1 appends the view after any existing children of the group.
        videoTextureGroup.addView(videoTextureView, -1);
        mediaController.setAnchorView(videoTextureView);
        videoTextureView.setLooping(true);
        rlytFloatVideo.setVisibility(View.VISIBLE);
        videoAdded = true;
        // Tapping the floating window opens the full-screen player.
        videoTextureGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullScreenVideo();
            }
        });
    }

    /**
     * Returns the texture view to the banner and pauses it. hideFloatVideo does the same move but
     * leaves playback running.
     */
    public void closeFloatVideo() {
        rlytFloatVideo.setVisibility(View.GONE);
        videoTextureGroup.removeAllViews();
        videoLayout.removeVideoView();
        videoLayout.addVideoView(videoTextureView);
        videoLayout.pausePlay();
        rlytFloatVideo.setVisibility(View.GONE);
        // Re-centres the banner's video group, taking the aspect from the floating group's current
        // size.
        fitVideoGroup(videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
    }

    public void showFloatVideo() {
        // The first call goes through attachFloatVideo. Later calls only move and resize the view
        // without setting up the player again.
        if (!videoAdded) {
            attachFloatVideo(videoLayout.getPLVideoTextureView());
        } else {
            videoLayout.removeVideoView();
            videoTextureGroup.removeAllViews();
            setFloatVideoSize(videoLayout.getPLVideoTextureView().getWidth(), videoLayout.getPLVideoTextureView().getHeight());
            videoTextureGroup.addView(videoLayout.getPLVideoTextureView(), -1);
            rlytFloatVideo.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatVideo() {
        // Runs when scrolling drops to the threshold or below, or when the bottom page's status
        // changes after a status-opened window.
        rlytFloatVideo.setVisibility(View.GONE);
        videoTextureGroup.removeAllViews();
        videoLayout.removeVideoView();
        videoLayout.addVideoView(videoTextureView);
        rlytFloatVideo.setVisibility(View.GONE);
        fitVideoGroup(videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateEvent event) {
        if (event != null) {
            if (rlytFloatVideo.getVisibility() == View.VISIBLE) {
                rlytFloatVideo.setVisibility(View.GONE);
            }
            proDetailImgVp.setCurrentItem(event.getCurrentPosition());
            videoImageAdapter.setCurrentPosition(event.getCurrentPosition());
            if (!StringHelper.isEmpty(proDetail.getGroupActivityId())) {
                if (StringHelper.isEmpty(proDetail.getMemberPriceLabel())) {
                }
            }
            // When playback started or ended on page 0, the play icon and a 1/N counter are shown
            // again.
            if (event.getSourcePosition() == 0 || event.getCurrentPosition() == 0) {
                idVideoProDetail.setVisibility(View.VISIBLE);
                proImgPageTv.setText("1/" + videoImageAdapter.getCount());
                proImgPageTv.setVisibility(View.VISIBLE);
            }
            // A null view leaves videoLayout's current view in place and does not start playback.
            PLVideoTextureView plVideoTextureView = event.getVideoView();
            if (plVideoTextureView != null) {
                videoLayout.removeVideoView();
                videoLayout.addVideoView(plVideoTextureView);
                videoLayout.startPlay();
            }
        }
    }

    /**
     * The full-screen screen receives its data through EventBus, posted sticky before the
     * activity starts so it finds it once it subscribes. Slot 0's picture is used as the cover,
     * so mediaList must be non-empty.
     */
    public void startFullScreenVideo() {
        // The float group is emptied first so the texture view has no parent when it is handed
        // over in the event; an Android view can have only one parent.
        videoTextureGroup.removeAllViews();
        MediaPreviewEvent mediaEvent = new MediaPreviewEvent(0, videoTextureView, false, mediaList, 0, proDetail.getVideoUrl(), mediaList.get(0).getPicUrl(), videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
        EventBus.getDefault().postSticky(mediaEvent);
        startActivity(new Intent(this, VideoImageActivity.class));
    }

    /**
     * Width is fixed at 160dp and height scales by the source aspect. At 3x density 160dp is 480
     * px, so a 1080x608 source gives 480 * 608 / 1080 = 270 px with integer division.
     */
    private void setFloatVideoSize(int videoWidth, int videoHeight) {
        final FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) videoTextureView.getLayoutParams();
        frameParams.width = com.u1city.module.util.DensityUtil.dip2px(this, 160f);
        frameParams.height = com.u1city.module.util.DensityUtil.dip2px(this, 160f) * videoHeight / videoWidth;
        videoTextureView.setLayoutParams(frameParams);
    }

    /**
     * Fits the video inside videoLayout. When viewWidth * videoHeight < viewHeight * videoWidth
     * the width is filled; otherwise the height is filled. Example: container 1080x1080, video
     * 480x270: 291600 < 518400, so the width is 1080 and the height is 1080 * 270 / 480 = 607.
     */
    private void fitVideoGroup(int videoWidth, int videoHeight) {
        int viewWidth = videoLayout.getWidth();
        int viewHeight = videoLayout.getHeight();
        final FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) videoLayout.getVideoTextureGroup().getLayoutParams();
        if (viewWidth * videoHeight < viewHeight * videoWidth) {
            frameParams.width = viewWidth;
            frameParams.height = viewWidth * videoHeight / videoWidth;
        } else {
            frameParams.height = viewHeight;
            frameParams.width = viewHeight * videoWidth / videoHeight;
        }
        frameParams.gravity = Gravity.CENTER;
        videoLayout.getVideoTextureGroup().setLayoutParams(frameParams);
    }

    private void updateBuyButton(ProDetailBean proDetailBean, int type) {
        // Off-shelf is checked before stock. A stock of exactly 0 disables the button with the
        // restocking text; any other count, negative included, enables it in the main colour.
        if (type == TYPE_OFF_SHELF) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundColor(Color.parseColor("#cccccc"));
            buyBtn.setText("商品已下架");
        } else if (proDetailBean.getStoreCount() == 0) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundColor(Color.parseColor("#cccccc"));
            buyBtn.setText("商品补货中");
        } else {
            buyBtn.setEnabled(true);
            buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
            buyBtn.setText("立即购买");
        }
    }

    private void setErrorState(boolean error, String errorInfo) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            proDetailFooterLl.setVisibility(View.GONE);
        }
        // In the error case the empty panel with the message replaces the banner, the slide layout
        // and the footer. The else branch shows them again and hides the panel.
        if (error) {
            proEmptyLl.setVisibility(View.VISIBLE);
            proDetailBannerRl.setVisibility(View.GONE);
            sdlPro.setVisibility(View.GONE);
            proDetailFooterLl.setVisibility(View.GONE);
            detailErrorInfoTv.setText(errorInfo);
        } else {
            proDetailFooterLl.setVisibility(View.VISIBLE);
            proEmptyLl.setVisibility(View.GONE);
            proDetailBannerRl.setVisibility(View.VISIBLE);
            sdlPro.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.contact_guider_rl, R.id.iv_video_close, R.id.buy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_guider_rl:
                // The contact path builds a message card from the detail and gives it to
                // ImChatHelper before either chat opens.
                if (proDetail != null) {
                    IMMessageModel ldyMessage = ImMessageUtils.buildMessageModel(proDetail);
                    ImChatHelper.setMessageModel(ldyMessage);
                    ImChatHelper.setFromProductDetail(true);
                    MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                    if (ImSwitch.isUdesk()) {
                        // Nothing opens when AccountPrefs.isUdeskLogin() is false.
                        if (AccountPrefs.isUdeskLogin()) {
                            UdeskHelper.getInstance().openProductChat(proDetail, AppContext.UserInfo.getStoreId(), LdyUdeskProDetatl.PRO_DETAIL_GIFT);
                        }
                    } else {
                        // sticky: the chat screen subscribes only once it has started
                        ChatParams imChatEvent = new ChatParams();
                        imChatEvent.setMessageModel(ldyMessage);
                        imChatEvent.setFromProductDetail(true);
                        EventBus.getDefault().postSticky(imChatEvent);
                        RongChatHelper.getInstance().startPrivateChat(this, AppContext.UserInfo.getGuiderId() + "");
                    }
                }
                break;
            case R.id.iv_video_close:
                closeFloatVideo();
                break;
            case R.id.buy_btn:
                // Only users without a guider code can buy; anyone else sees a toast instead.
                if (StringHelper.isEmpty(AccountPrefs.getGuiderCode())) {
                    // Items with SKUs go through the dialog with business type 4, and its buy
                    // button calls onBuyClick. The tap is ignored while proSkuInfo has not
                    // arrived.
                    if (proDetail.getIsHasSku() == 1) {
                        if (skuDialog != null && proSkuInfo != null) {
                            proSkuInfo.setBusinessType(4);
                            skuDialog.setSkuInfo(proSkuInfo, 1);
                            skuDialog.show();
                        }
                    } else {
                        // Items without SKUs submit one unit directly, with SkuId and StockType
                        // set to 0.
                        Map arrayMap = new HashMap<>();
                        arrayMap.put("ItemCount", "1");
                        arrayMap.put("ItemId", proDetail.getLocalItemId());
                        arrayMap.put("SkuId", "0");
                        arrayMap.put("StockType", "0");
                        arrayMap.put("CustomerId", AppContext.getCustomerId() + "");
                        arrayMap.put("isRecruit", "1");
                        orderPresenter.submitOrder(view, proDetail, 1, arrayMap);
                    }

                } else {
                    showToast("您已开通" + AppContext.UserInfo.getGuiderAlias() + ",无需再购买开店礼包!");
                }
                break;
        }
    }

    /**
     * Item state, reviews and SKU info are requested only after the detail succeeds. The share
     * icon is chosen after binding, so it reads this detail.
     */
    @Override
    public void onDetailLoaded(ProDetailBean proDetailBean) {
        // On success the loading view is hidden and the slide layout shown before the follow-up
        // requests go out.
        viewEmpty.setVisibility(View.GONE);
        sdlPro.setVisibility(View.VISIBLE);
        proDetailPresenter.requestItemState(itemId);
        proDetailPresenter.requestEvaluationInfo(itemId);
        //获取规格信息
        requestSkuDetail();
        showShareDialogOnLayout();
        bindProDetail(proDetailBean, TYPE_NORMAL);
        updateShareIcon();
    }

    @Override
    public void onRecommendListLoaded(List<ProDetailRecommendBean> proDetailRecommendBeen) {

    }

    @Override
    public void onLiveListLoaded(List<LiveBean> liveList) {

    }

    @Override
    public void onPackageInfoLoaded(ProDetailPackageInfoBean proDetailPackageInfoBean) {

    }

    @Override
    public void onEvaluationInfoLoaded(ProEvaluationInfoBean proEvaluationInfoBean) {
        // Evaluation results are passed straight to their section together with the item id.
        proDetailEvaluateInfoView.setEvaluationData(proEvaluationInfoBean, itemId);
    }

    @Override
    public void onCouponListLoaded(CashCouponListBean cashCouponList) {

    }

    @Override
    public void onPromotionTagsLoaded(PromotionTagListBean promotionTagListBean) {

    }

    @Override
    public void onDetailFailed(ApiResponse apiResponse) {
        viewEmpty.setVisibility(View.GONE);
        // Status 002 carries the detail in its data, which is parsed and shown with the off-shelf
        // button. Every other status shows the error panel. Unlike onDetailLoaded, this path sends
        // no state, evaluation or SKU request and does not update the share icon.
        switch (apiResponse.getStatus()) {
            case "002":
                proDetail = JsonListParser.getInstance().fromJson(apiResponse.getData(), ProDetailBean.class);
                bindProDetail(proDetail, TYPE_OFF_SHELF);
                showShareDialogOnLayout();
                break;
            default:
                setErrorState(true, "获取商品信息错误");
                break;
        }
    }

    @Override
    public void onDetailComplete() {

    }


    @Override
    public void onLoadError(String errorMsg) {

    }

    @Override
    public void onBuyClick(Map<String, Object> params, Button button) {
        // Called by the SKU dialog. The order uses the dialog's item count and its own parameter
        // map rather than params.
        orderPresenter.submitOrder(button, proDetail, skuDialog.getItemCount(), skuDialog.buildOrderParams("", "", "", "0", "0", "1", ""));
    }

    @Override
    public void onAddCartClick(Map<String, Object> params, Button button) {

    }


    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing does nothing before the detail is set.
                if (proDetail != null) {
                    showPosterShare();
                }
                break;
        }
    }

    private void showPosterShare() {
        //分享事件
        posterType = 0;
        // A detail without a title opens no share dialog.
        if (proDetail == null || StringHelper.isEmpty(proDetail.getTitle())) {
            return;
        }
        MobclickAgent.onEvent(this, "goodsDetailShareEvent");
        String shareTitle = proDetail.getTitle();
        String shareConten = String.format("购买成功即可升级成为%s", AppContext.UserInfo.getGuiderAlias());
        // The link carries the item id, the item type, the sharer's customer id and the store id,
        // plus app=1 and isRecruit=1, before UrlParamUtil appends its parameters.
        String shareUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s&isRecruit=1", AppContext.getBaseUrl(), proDetail.getLocalItemId(), proDetail.getItemType(), AppContext.getCustomerId(), AppContext.UserInfo.getStoreId());
        String shareImgUrl = !StringHelper.isEmpty(proDetail.getPicUrl()) ? proDetail.getPicUrl() : "";
        ShareContent content = new ShareContent();
        content.setTitle(shareTitle);
        content.setContent(shareConten);
        content.setImageUrl(shareImgUrl);
        QrCodeConfig qrImage = new QrCodeConfig();
        qrImage.setTip("扫码查看更多商品信息");
        content.setQrCodeConfig(qrImage);

        // Items from a business other than the user's get fromFound=1 before the common parameters
        // are appended.
        if (proDetail.getBusinessId() == ConvertUtil.toInt(AppContext.UserInfo.getBusinessId())) {
            content.setTargetUrl(UrlParamUtil.appendParams(shareUrl));
        } else {
            content.setTargetUrl(UrlParamUtil.appendParams(shareUrl + "&fromFound=1"));
        }
        Platform[] platforms = ShareConfigHelper.getPlatforms(4);
        ShareBusinessConfigBean shareConfig = AccountPrefs.getShareConfig();
        ShareRecorder shareRecorder = new ShareRecorder(this);
        shareRecorder.setBusinessType(1);
        shareRecorder.setItemId(proDetail.getLocalItemId());

        ShareParams params = new ShareParams(GiftProDetailActivity.this);
        //普通分享
        if (StringHelper.isEmpty(proDetail.getCommission()) || StringHelper.isEmpty(proDetail.getCommissionPer())) {
            if (shareConfig.isOpenShareItemSendIntegral()) {
                params.setIntegralInfo(shareConfig.getShareItemIntegralNum(), shareConfig.getMaxItemIntegralNum(), 1);
                ShareDialogUtils.show(this, content, platforms, params, shareRecorder);
            } else {
                ShareDialogUtils.show(this, content, platforms, null, shareListener);
            }
        } else {
            //佣金分享
            params.setCommission(proDetail.getCommission());
            ShareDialogUtils.show(this, content, platforms, params, shareListener);
        }
    }

    // 分享回调接口
    private ShareListener shareListener = new ShareListener() {
        // Every share result goes through handleShareResult, including code 8, which opens the
        // poster dialog.
        @Override
        public void onShareResult(int result, Platform platform) {
            handleShareResult(result);
        }
    };

    /**
     * 更新未读消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRcMessageNum(RongMessageEvent event) {
        // A new unread count is fetched only when not using ImSwitch.isUdesk() and the message
        // belongs to the guider's dg_ conversation.
        if (event != null) {
            if (!ImSwitch.isUdesk()) {
                if (productDetailImNoticeTv != null) {
                    if (event.getMessage() != null) {
                        if (TextUtils.equals("dg_" + AppContext.UserInfo.getGuiderId(), event.getMessage().getTargetId())) {
                            RongCloudClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, event.getMessage().getTargetId(), new RongUnreadListener() {
                                @Override
                                public void onUnreadCount(int count) {
                                    if (productDetailImNoticeTv != null) {
                                        productDetailImNoticeTv.setUnreadNum(count, false);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新未读消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageNum(IMMessageEvent event) {
        if (event != null) {
            // On the ImSwitch.isUdesk() path the count is read directly from the helper, and only
            // while logged in.
            if (ImSwitch.isUdesk()) {
                if (productDetailImNoticeTv != null) {
                    if (AccountPrefs.isUdeskLogin()) {
                        productDetailImNoticeTv.setUdeskUnreadNum(UdeskHelper.getInstance().getUnreadCount(), false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseProductDetailEvent event) {
        // Any CloseProductDetailEvent finishes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleBarStyleEvent event) {
        // Every event reloads the detail. The status bar then turns black in full screen, or
        // otherwise follows toolbarOpaque so it matches the toolbar.
        if (event != null) {
            requestProDetail();
            if (event.isFullScreen()) {
                getToolbarHelper().setStatusBarColor(R.color.black, false);
            } else {
                getToolbarHelper().setStatusBarColor(toolbarOpaque ? R.color.u1city_frame_toolbar_bg_color : R.color.transparents, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The app's back handler decides whether to finish outright instead of the default back
        // behaviour.
        if (App.getInstance().getBackHandler().shouldFinish(GiftProDetailActivity.this, getIntent())) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing banner video is paused when the screen leaves the foreground.
        if (videoLayout != null && videoLayout.getPlayerState() == PlayerState.PLAYING) {
            videoLayout.pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered before unbinding, so no subscriber runs against nulled fields.
        // The player is released and the texture view stopped afterwards.
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (videoLayout != null) {
            videoLayout.releasePlayer();
        }
        if (videoTextureView != null) {
            videoTextureView.stopPlayback();
        }
    }

    //分享海报
    private int posterType;//0商品详情海报,1拼团海报
    /**
     * Created on the first poster request and reused afterwards; its callback is fixed at
     * creation.
     */
    private ShareDialog posterDialog;

    public void showPosterDialog() {
        if (posterDialog == null) {
            posterDialog = new ShareDialog(this);
            posterDialog.setShareCallback(new BargainDetailActivity.ShareCallback() {
                // After a save, a media-scanner broadcast for the saved file lets the gallery list
                // it. The poster dialog then closes and a toast confirms the save.
                @Override
                public void onImageSaved(String photoPath) {
                    // 最后通知图库更新
                    mContext.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils
                            .getFileByPath(photoPath))));
                    dismissShareDialog();
                    showToast("保存成功");
                }

                @Override
                public void onImageSaveFailed() {
                    showToast("图片保存失败");
                }

                @Override
                public void onShareStateChanged(int result) {
                    handleShareResult(result);
                }
            });
        }
        // The price type selects which price string becomes the display price and is passed on to
        // the poster.
        int priceType = getPriceType();
        double displayPrice = getDisplayPrice(priceType);
        String posterUrl = getPosterUrl();
        // Poster kind 3 gets the picture, title, prices, price type, promotion tag, zone images
        // and selling point. Nothing is shown without a detail.
        if (proDetail != null) {
            posterDialog.showPoster(3, proDetail.getPicUrl(), proDetail.getTitle(), displayPrice, proDetail.getMarketPrice(), proDetail.getPrice(),
                    posterUrl, priceType, proDetail.getPromotionTag(), proDetail.getPublicZonePicUrl(), proDetail.getBottomPublicZonePicUrl(),
                    proDetail.getPosterSellPoint());
        }
    }

    @Override
    public void onTipMessage(String message) {

    }

    private String getPosterUrl() {
        // posterType 0 selects the item poster URL; any other value selects the group poster URL.
        return posterType == 0 ? proDetail.getItemDetailPosterUrl() : proDetail.getGroupDetailPosterUrl();
    }

    private int getPriceType() {
        // A non-empty group activity id gives 2 whatever the promotion flag. Otherwise isPromotion
        // 1 gives 1, and anything else gives 0.
        return !TextUtils.isEmpty(proDetail.getGroupActivityId()) ? 2 : (1 == proDetail.getIsPromotion() ? 1 : 0);
    }

    private double getDisplayPrice(int priceType) {
        // Type 2 reads the group price; other types read the member price. A range keeps the part
        // before the first tilde, e.g. "9.9~19.9" gives 9.9, and null gives 0.
        String displayPriceStr = (priceType == 2) ? proDetail.getGroupPrice() : proDetail.getMemberPrice();

        if (displayPriceStr != null) {
            if (displayPriceStr.contains("~")) {
                return Double.parseDouble(displayPriceStr.split("~")[0]);
            } else {
                return Double.parseDouble(displayPriceStr);
            }
        } else {
            return 0;
        }
    }



    private void handleShareResult(int result) {
        // Code 0 (success) and code 2 (cancel) close the poster dialog and toast. Codes 1 and 3
        // only toast, code 8 opens the poster dialog, and any other code is ignored.
        switch (result) {
            case 0:
                dismissShareDialog();
                showToast("分享成功");
                break;
            case 1:
                showToast("分享失败");
                break;
            case 2:
                dismissShareDialog();
                showToast("取消分享");
                break;
            case 3:
                showToast("链接已复制");
                break;
            case 8:
                showPosterDialog();
                break;
        }
    }

    private void dismissShareDialog() {
        // Does nothing before a poster dialog has been created.
        if (posterDialog != null) {
            posterDialog.dismiss();
        }
    }

    @interface PriceType {}

}
