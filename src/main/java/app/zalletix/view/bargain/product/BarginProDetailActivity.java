/*
 * Shows a bargain offer for one product and lets the user start a free (type 1) or fixed-price
 * (type 2) bargain on it. Start-up runs initViews (binding, EventBus registration, spec dialog),
 * then initData (intent extras, presenters, location, first detail request), then initListeners.
 * onDetailLoaded stores mProDetail and starts the spec, delivery and evaluation requests, whose
 * callbacks fill mSkuInfo, the delivery dialog and the sub-views. The bottom buttons go through
 * onBuyClicked to the bargain presenter. The header video moves between its header slot and a
 * floating window as the page scrolls or slides open. EventBus subscriptions stay active until
 * onDestroy.
 */
package app.zalletix.view.bargain.product;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.api.ApiClient;
import app.zalletix.base.BaseActivity;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.common.ShareConfigHelper;
import app.zalletix.App;
import app.zalletix.core.AppContext;
import com.android.zalletix.util.ActivityDisplayUtil;
import app.zalletix.model.event.ActivityResultEvent;
import app.zalletix.model.event.DeliveryChoiceEvent;
import app.zalletix.model.event.MediaPreviewEvent;
import app.zalletix.model.event.StoreChangeEvent;
import app.zalletix.model.event.TitleBarStyleEvent;
import app.zalletix.model.event.VideoStateEvent;
import app.zalletix.model.javabean.StoreBean;
import app.zalletix.model.javabean.UserBean;
import app.zalletix.model.javabean.coupon.CashCouponListBean;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.model.javabean.customer.DeliveryDetailListBean;
import app.zalletix.model.javabean.liveShow.LiveBean;
import app.zalletix.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.presenter.productdetail.BargainPresenter;
import app.zalletix.presenter.productdetail.GroupSkuPresenter;
import app.zalletix.presenter.productdetail.OrderCallback;
import app.zalletix.presenter.productdetail.ProDetailContract;
import app.zalletix.presenter.productdetail.ProDetailPresenter;
import app.zalletix.presenter.productdetail.SkuInfoCallback;
import com.android.zalletix.model.IMMessageModel;
import app.zalletix.sdk.IM.IMUnReadView;
import app.zalletix.sdk.IM.IMMessageEvent;
import app.zalletix.sdk.IM.ImChatHelper;
import app.zalletix.sdk.IM.ImMessageUtils;
import app.zalletix.sdk.IM.ImSwitch;
import app.zalletix.sdk.share.recorder.ShareRecorder;
import app.zalletix.sdk.rongyun.RongChatHelper;
import app.zalletix.sdk.rongyun.model.ChatParams;
import app.zalletix.sdk.udesk.LdyUdeskProDetatl;
import app.zalletix.sdk.udesk.UdeskHelper;
import app.zalletix.utils.AccountPrefs;
import app.zalletix.utils.CountDownHelper;
import app.zalletix.utils.share.ShareDialogUtils;
import app.zalletix.activity.MainActivity;
import app.zalletix.view.ShareDialog;
import app.zalletix.view.bargain.BargainDetailActivity;
import app.zalletix.view.customView.ShareGuideView;
import app.zalletix.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.view.productDetail.TouchWebView;
import app.zalletix.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.view.shopcart.event.CartRefreshEvent;
import app.zalletix.view.video.MediaController;
import app.zalletix.view.video.VideoImageActivity;
import app.zalletix.view.video.VideoLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniusdk.pldroidplayer.PlayerUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;
import com.u1city.module.dialog.CommonDialog;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.event.RongMessageEvent;
import com.u1city.rongcloud.listener.RongUnreadListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.LocationManager;
import moncity.amapcenter.listener.LocationListener;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.param.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价详情页
 */

public class BarginProDetailActivity extends BaseActivity implements ProDetailContract.Callback, TitleBar.TitleBarCallback, NewProdetailSkuDialog.SkuDialogListener {

    /**
     * These fields are package-private rather than private because the binder class in the same
     * package writes them directly. They stay null until ButterKnife.bind runs.
     */
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;
    /** 错误提示页面 */
    @Bind(R.id.bargin_empty_ll)
    LinearLayout barginEmptyLl;
    /** 商品详情Head */
    @Bind(R.id.bargin_pro_detail_head_view)
    BarginProHeadUI barginProDetailHeadView;
    /** 商品详情Info */
    @Bind(R.id.bargin_pro_detail_info_view)
    ProDetailGroupInfoUI barginProDetailInfoView;

    /** 商品详情 评价信息UI */
    @Bind(R.id.bargin_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI barginDetailEvaluateInfoView;
    /** 滚动视图 */
    @Bind(R.id.bargin_detail_scroll_view)
    NestedScrollView barginDetailScrollView;
    /** 商品图文详情 */
    @Bind(R.id.bargin_pro_detail_web_view)
    TouchWebView barginProDetailWebView;

    /** 商品详情 上拉下拉加载 ，拖拽控件 */
    @Bind(R.id.sdl_bargin)
    SlideDetailsLayout sdlBargin;

    /** 展开的标题框 */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The share icon is made visible and given an image by updateShareIcon. It is also the anchor
     * the share guide is shown next to.
     */
    @Bind(R.id.iv_share)
    ImageView ivShare;
    /** 透明的标题框 */
    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    /**
     * This label is set once in initViews, to a fixed service label in Udesk mode or to the stored
     * guider alias otherwise.
     */
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    /**
     * This badge shows the unread chat count. It is refreshed by onResume, by refreshRcMessageNum
     * in Rong mode and by refreshMessageNum in Udesk mode.
     */
    @Bind(R.id.bargin_guider_message)
    IMUnReadView cardGuiderMessage;
    /**
     * Tapping this row opens a chat about this product, either through Udesk or through a private
     * Rong conversation with the guider.
     */
    @Bind(R.id.contact_guider_rl)
    RelativeLayout contactGuiderRl;
    /**
     * The left button shows the lowest member price above a direct-buy label. It opens the regular
     * product detail page instead of a bargain.
     */
    @Bind(R.id.btn_left)
    Button btnLeft;
    /**
     * The right button is the bargain button. Its label is the start countdown, the start text for
     * the bargain type, or the restock text, and it is enabled or greyed to match.
     */
    @Bind(R.id.btn_right)
    Button btnRight;
    /**
     * The footer holding both buttons is hidden by every error state and shown again when the
     * error clears.
     */
    @Bind(R.id.bargin_detail_footer_ll)
    LinearLayout barginDetailFooterLl;

    /** 配送方式 */
    @Bind(R.id.bargin_pro_detail_delivery_view)
    BarginProDeliveryModeUI barginProDetailDeliveryView;
    /**商品详情 促销信息UI*/
    @Bind(R.id.bargin_detail_promotion_info_view)
    ProDetailPromotionInfoUI barginDetailPromotionInfoView;
    @Bind(R.id.tv_productdetail)
    TextView tvProductdetail;
    @Bind(R.id.controller_progress_bar)
    SeekBar controllerProgressBar;
    /**
     * The close icon on the floating window. Through onViewClicked it returns the video to the
     * header and pauses it.
     */
    @Bind(R.id.iv_video_close)
    ImageView ivVideoClose;
    /**
     * The visibility of this container is the state the video code checks: GONE means the video
     * sits in the header, VISIBLE means it is floating.
     */
    @Bind(R.id.rlyt_float_video)
    RelativeLayout mFloatVideoRlyt;
    /**
     * The floating texture view is placed in this group. Its size is set by setFloatVideoSize, and
     * its current width and height give the aspect used to resize the header again.
     */
    @Bind(R.id.video_texture_group)
    FrameLayout mFloatVideoTextureGroup;
    /**
     * This starts as the bound layout view. showFloatVideo replaces it with the header's texture
     * view, and from then on the same player view is moved between the two parents.
     */
    @Bind(R.id.video_texture_view)
    PLVideoTextureView mFloatPLVideoTextureView;
    /**
     * The controller is attached to the floating texture view. It is prepared once in initViews.
     */
    @Bind(R.id.media_controller)
    MediaController mFloatPortraitMC;
    /**
     * This root content layout is padded down in initViews so it starts below the status bar and
     * the toolbar.
     */
    @Bind(R.id.ll_bargin_pro_detail)
    LinearLayout llBarginProDetail;
    /** 底部空白view */
    @Bind(R.id.view_empty)
    View viewEmpty;
    /** 商品详情presenter */
    private ProDetailPresenter mDetailPresenter;
    /**
     * The bargain presenter sends the free and fixed-price bargain requests. Its results arrive at
     * the OrderCallback set in setPresenterCallbacks.
     */
    private BargainPresenter mBargainPresenter;
    /**
     * The spec presenter answers requestSkuInfo through the SkuInfoCallback, which fills mSkuInfo.
     */
    private GroupSkuPresenter mSkuPresenter;
    /**
     * The store presenter is used only on the pick-up path. Its result comes back in
     * onStoreListLoaded.
     */
    private StorePresenter mStorePresenter;
    /** 商品详情数据 */
    private ProDetailBean mProDetail;
    /** 规格信息 */
    private ProSkuInfoBean mSkuInfo;
    /** 分销分享弹框 */
    private ShareDialog mShareDialog;
    /**
     * Holds the guide created by showShareGuide when share-for-points is on.
     */
    private ShareGuideView mShareGuideView;
    /**
     * Stock type is sent with the detail and spec requests. It stays "0" when the extra is missing
     * or the intent came from a template.
     */
    private String mStockType = "0";
    /**
     * The region code defaults to "". The request builders still map an empty value to "" before
     * sending it.
     */
    private String mRegionCode = "";
    /**
     * Screen height in pixels. onScrollChanged uses it to work out the scroll offset at which the
     * video floats.
     */
    private int mScreenHeight;
    /**
     * This starts as the intent's itemId. onDetailLoaded replaces it with the server's local item
     * id, which the later spec, delivery and evaluation requests then use.
     */
    private String mItemId;
    /**
     * The bargain id is read from the intent only when the intent did not come from a template.
     * Otherwise it stays null.
     */
    private String mBargainId;
    /**
     * Records whether the title bar is currently opaque, so the TitleBarStyleEvent handler can
     * pick a matching status bar colour.
     */
    private boolean mTitleOpaque;
    /** 砍价活动是否已结束 */
    private boolean mBargainEnded;
    /** 动态设置视频层 */
    private VideoLayout mVideoLayout;
    /**
     * The spec selection dialog. Its buy callback is onBuyClick, and it receives the spec data in
     * onSkuInfoLoaded.
     */
    private NewProdetailSkuDialog mSkuDialog;
    /**
     * Banner models taken from the head view after rendering. Entry 0 gives the poster picture for
     * the fullscreen preview, and the list size gives the page counter.
     */
    private ArrayList<BaseModel> mBanners;
    /**
     * Drives the "starts in" label on the right button. A running instance is cancelled before it
     * is replaced, and again on destroy.
     */
    private CountDownHelper mCountDown;
    /** 砍价倒计时剩余时间 */
    private long mBargainCountdownMillis;
    /**
     * When non-null, this map receives the delivery choice fields in onDetailEvent for products
     * with specs.
     */
    private Map mOrderParams;
    /**
     * The location fields start from the app's cached customer location. They are overwritten once
     * a fresh fix arrives, and then feed the store lookup.
     */
    private String mCityName;
    private double mLongitude;
    private double mLatitude;
    /**
     * Address and same-city delivery lists parsed from the delivery info response. They are handed
     * to the delivery dialog.
     */
    private List<AddressBean> mAddressList;
    private List<CityDeliveryBean> mCityDeliveryList;
    private List<DeliveryDetailListBean.DeliveryStoreBean> mDeliveryStores;
    private DeliveryDetailListBean mDeliveryDetail;
    /**
     * The replace-delivery flag from the delivery info response (isOpenReplaceDelivery). It is
     * passed through to the dialog data.
     */
    private int mReplaceDeliveryFlag;
    /**
     * Created on first use in showDeliveryDialog together with mDeliveryDetail, then reused on
     * later calls.
     */
    private BarginSelectAddressDialog mAddressDialog;
    /**
     * Goes into buildItemJson, which sends "0" when it is null or empty.
     */
    private String mSkuId;
    /**
     * Tips and names for delivery types 2 and 3, captured by hasSupportedDelivery and copied into
     * the dialog data.
     */
    private String mSpeedExpressTip;
    private String mSpeedExpressName;
    private String mPickSelfTip;
    /**
     * Supported delivery type ids ("1", "2", "3") as strings. hasSupportedDelivery clears and
     * rebuilds the list on every call.
     */
    private List<String> mDeliveryTypeIds = new ArrayList<>();
    /** 是否因展开图文详情而转入悬浮播放 */
    private boolean mFloatVideoPending;
    /** 标注是否进入悬浮播放过 */
    private boolean mFloatVideoAttached;

    /**
     * TYPE_ONE and TYPE_TWO reach only the default branch of showBargainDialog, which just
     * dismisses the dialog.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /** 弹框：继续进行中的砍价 */
    public static final int TYPE_THREE = 3;
    /** 弹框：砍价活动已结束 */
    public static final int TYPE_FOUR = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargin_pro_detail;
    }

    /**
     * Views are bound and EventBus is registered before initData sends the first request.
     * Listeners that read mVideoLayout and other fields are attached last.
     */
    @Override
    protected void initView() {
        initViews();
        initData();
        initListeners();
    }
    /**
     * The unread count is refreshed each time the page returns to the front. It uses the private
     * conversation id "dg_" plus the guider id, the same id refreshRcMessageNum matches. The null
     * check inside the callback covers a reply that arrives after the badge field has been
     * cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!ImSwitch.isUdesk()) {
            RongCloudClient.getInstance().getUnreadCount(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "dg_" + AppContext.UserInfo.getGuiderId(), new RongUnreadListener() {
                @Override
                public void onUnreadCount(int i) {
                    if (cardGuiderMessage != null) {
                        cardGuiderMessage.setUnreadNum(i, false);
                    }
                }
            });
        }
    }

    /**
     * Header playback is paused only when it is actually playing, so leaving the page does not
     * keep playing sound. A paused or never-started player is left alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoLayout != null && mVideoLayout.getPlayerState() == PlayerState.PLAYING) {
            mVideoLayout.pausePlay();
        }
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(rlTitle, true);
    }


    /**
     * Reads the launch extras, builds the presenters and starts the location and detail requests.
     * With no network it shows the error state instead. In that case no spec or bargain callbacks
     * are installed and no request is sent.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {

            // A missing or empty itemId becomes "", so later string use never sees null.
            mItemId = StringHelper.isEmpty(intent.getStringExtra("itemId"))?"":intent.getStringExtra("itemId");

            // For template launches only itemId is read. Region, bargain id and stock type stay at
            // their field defaults.
            if(!App.getInstance().getRouter().isFromTemplate(intent) ){
                mRegionCode = StringHelper.isEmpty(intent.getStringExtra("RegionCode"))?"":intent.getStringExtra("RegionCode");
                mBargainId = StringHelper.isEmpty(intent.getStringExtra("barginId"))?"":intent.getStringExtra("barginId");
                mStockType = StringHelper.isEmpty(intent.getStringExtra("StockType"))?"0":intent.getStringExtra("StockType");
            }
        }
        mDetailPresenter = new ProDetailPresenter(this);
        mSkuPresenter = new GroupSkuPresenter(this);
        mBargainPresenter = new BargainPresenter(this);
        mStorePresenter = new StorePresenter(this,this);
        mScreenHeight = com.u1city.module.util.DensityUtil.getScreenHeight(this);
        mDetailPresenter.setCallback(this);
        // Location starts before the detail request so the location fields hold usable values
        // right away. The detail request itself sends the app's cached coordinates.
        initLocation();
        if (NetworkUtil.isConnected(this)) {
            loadDetail();
            // The callbacks are set right after the detail request. requestSkuInfo is only issued
            // from onDetailLoaded, so the spec callback is in place before any spec reply is asked
            // for.
            setPresenterCallbacks();
        } else {
            showErrorState(true, "当前网络连接不可用");

        }


    }

    private void initViews() {
        initToolbar();
        getWindow().setBackgroundDrawable(null);
        setTitleTransparent();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mSkuDialog = new NewProdetailSkuDialog(this);
        mSkuDialog.setSkuDialogListener(this);
        // The top padding is the status bar height plus the action bar height. Without it, content
        // would start under the toolbar, which sits over the page and begins transparent.
        llBarginProDetail.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.BarUtils.getActionBarHeight(), 0, 0);

        //设置播放控制器
        if (!mFloatPortraitMC.isPrepared()) {
            mFloatPortraitMC.prepare();
        }

        //设置导购名称
        if (ImSwitch.isUdesk()) {
            guiderAliasTv.setText("客服");
        } else {
            guiderAliasTv.setText(StringHelper.isEmpty(AccountPrefs.getGuiderAlias(this))?"导购":AccountPrefs.getGuiderAlias(this));
        }



    }

    private void initListeners() {

        // 设置toolbar点击事件
        rlTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the slide layout opens onto the web details while the header video is playing and
        // the floating window is hidden, the video floats and mFloatVideoPending records why. Any
        // later status change brings it back to the header, but only while that flag is set and
        // the window is showing.
        sdlBargin.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                if (mVideoLayout != null) {
                    if (status == SlideDetailsLayout.Status.OPEN && mVideoLayout.getPlayerState() == PlayerState.PLAYING && mFloatVideoRlyt.getVisibility() == View.GONE) {
                        mFloatVideoPending = true;
                        attachVideoToFloat();
                    } else if (mFloatVideoPending && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        returnVideoToHeader();
                    }
                }
            }

            @Override
            public void onScrollChanged(int i) {
                // The title switches between opaque and transparent at a 30 px scroll offset.
                if (i >= 30) {
                    mTitleOpaque = true;
                    setTitleOpaque();
                } else {
                    mTitleOpaque = false;
                    setTitleTransparent();
                }
                if (mVideoLayout != null) {
                    // The video floats once the scroll offset passes the screen height minus 56dp
                    // minus the status bar, roughly when the header has scrolled off. For example,
                    // 1920 - 168 - 72 = 1680 at density 3. An offset of 1680 or more floats a
                    // playing video whose window is hidden. An offset of 1680 or less brings back
                    // a video that is floating.
                    if (i >= mScreenHeight - DensityUtil.dp2px(56.0F) - com.u1city.module.util.DensityUtil.getStatusBarHeight(BarginProDetailActivity.this) && mVideoLayout.getPlayerState() == PlayerState.PLAYING && mFloatVideoRlyt.getVisibility() == View.GONE) {
                        attachVideoToFloat();
                    } else if (i <= mScreenHeight - DensityUtil.dp2px(56.0F) - com.u1city.module.util.DensityUtil.getStatusBarHeight(BarginProDetailActivity.this) && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        returnVideoToHeader();
                    }
                }
            }
        });

    }

    /**
     * When given the header's texture view, this takes it out of the header, clears the floating
     * group and adopts it as mFloatPLVideoTextureView, so the same player moves rather than a
     * second one starting. It then configures the source, controller and size, adds the view at
     * the end (index -1), shows the window and sets mFloatVideoAttached. That flag makes
     * attachVideoToFloat take the shorter path on later calls.
     */
    private void showFloatVideo(PLVideoTextureView currentTexture) {
        if (currentTexture != null) {
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();
            mFloatPLVideoTextureView = currentTexture;
        }
        mFloatPLVideoTextureView.setVideoPath(mProDetail.getVideoUrl());
        PlayerUtils.applyOptions(mFloatPLVideoTextureView, new PlayerUtils.PlayerOptions().setMediaCodec(-1));
        mFloatPLVideoTextureView.setMediaController(mFloatPortraitMC);
        mFloatPLVideoTextureView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        // The floating size is taken from the header texture's laid-out width and height, so that
        // width has to be non-zero when this runs.
        setFloatVideoSize(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
        mFloatVideoTextureGroup.addView(mFloatPLVideoTextureView, -1);
        mFloatPortraitMC.setAnchorView(mFloatPLVideoTextureView);
        mFloatPLVideoTextureView.setLooping(true);
        mFloatVideoRlyt.setVisibility(View.VISIBLE);
        mFloatVideoAttached = true;
        // Tapping the floating video opens it fullscreen in the preview activity.
        mFloatVideoTextureGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openVideoFullscreen();
            }
        });
    }


    /**
     * Moves the player view back into the header and pauses it. This differs from
     * returnVideoToHeader only in the pause.
     */
    public void closeFloatVideo() {
        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.addVideoView(mFloatPLVideoTextureView);
        mVideoLayout.pausePlay();
        mFloatVideoRlyt.setVisibility(View.GONE);
        // The floating group's own width and height serve as the aspect source. That group was
        // sized to the video's proportions, so the header keeps the same shape.
        setHeaderVideoSize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
    }

    /**
     * The first call goes through the full setup in showFloatVideo. Later calls only move the
     * header's texture view into the floating group and resize it. The view is removed from its
     * current parent before addView, because Android rejects adding a view that still has a
     * parent.
     */
    public void attachVideoToFloat() {
        if (!mFloatVideoAttached) {
            showFloatVideo(mVideoLayout.getPLVideoTextureView());
        } else {
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();
            setFloatVideoSize(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
            mFloatVideoTextureGroup.addView(mVideoLayout.getPLVideoTextureView(), -1);
            mFloatVideoRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the texture view from the floating window back into the header while it keeps playing,
     * then resizes the header group to the floating group's aspect.
     */
    public void returnVideoToHeader() {
        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.addVideoView(mFloatPLVideoTextureView);
        mFloatVideoRlyt.setVisibility(View.GONE);
        setHeaderVideoSize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
    }

    /**
     * Handles the fullscreen preview reporting where it stopped. The floating window is hidden and
     * the banner pager and its adapter move to the returned position. If either position is 0, the
     * video slot, the header video view and the "1/N" counter are shown again. A returned texture
     * view is put back into the header and playback starts. mBanners must already be set, which
     * happens in renderProDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateEvent event) {
        if (event != null) {
            if (mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                mFloatVideoRlyt.setVisibility(View.GONE);
            }
            barginProDetailHeadView.getBarginDetailImgVp().setCurrentItem(event.getCurrentPosition());
            barginProDetailHeadView.getBannerVideoAdapter().setCurrentPosition(event.getCurrentPosition());

            if (event.getSourcePosition() == 0 || event.getCurrentPosition() == 0) {
                barginProDetailHeadView.proDetailVideoView.setVisibility(View.VISIBLE);
                barginProDetailHeadView.barginImgPageTv.setText("1/" + mBanners.size());
                barginProDetailHeadView.barginImgPageTv.setVisibility(View.VISIBLE);
            }
            PLVideoTextureView playView = event.getVideoView();
            if (playView != null) {
                mVideoLayout.removeVideoView();
                mVideoLayout.addVideoView(playView);
                mVideoLayout.startPlay();
            }
        }
    }

    /**
     * The floating group is emptied first so the texture view has no parent when the preview takes
     * it. The event is posted as sticky so VideoImageActivity can still receive it after it starts
     * and registers. mBanners must hold at least one entry for the poster picture.
     */
    public void openVideoFullscreen() {
        mFloatVideoTextureGroup.removeAllViews();
        MediaPreviewEvent previewEvent = new MediaPreviewEvent(0, mFloatPLVideoTextureView, false, mBanners, 0, mProDetail.getVideoUrl(), mBanners.get(0).getPicUrl(),
                mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
        EventBus.getDefault().postSticky(previewEvent);
        startActivity(new Intent(this, VideoImageActivity.class));
    }

    /**
     * The width is fixed at 160dp and the height keeps the source aspect, using integer maths. For
     * example, a 1080x608 source at density 3 gives 480 px wide and 480*608/1080 = 270 px high.
     * The width argument must be non-zero.
     */
    private void setFloatVideoSize(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloatVideoTextureGroup.getLayoutParams();
        params.width = com.u1city.module.util.DensityUtil.dp2px(this, 160.0F);
        params.height = com.u1city.module.util.DensityUtil.dp2px(this, 160.0F) * height / width;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFloatVideoTextureGroup.setLayoutParams(params);
    }

    /**
     * Fits the video inside the VideoLayout bounds without distortion. Cross-multiplying compares
     * the aspects without floating point. For a 1080x810 layout and a 480x270 source, 1080*270 =
     * 291600 < 810*480 = 388800, so the group is width-limited at 1080 x 607 and centred.
     */
    private void setHeaderVideoSize(int width, int height) {
        int screenWidth = mVideoLayout.getWidth();
        int screenHeight = mVideoLayout.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoLayout.getVideoTextureGroup().getLayoutParams();
        if (screenWidth * height < screenHeight * width) {
            params.width = screenWidth;
            params.height = screenWidth * height / width;
        } else {
            params.height = screenHeight;
            params.width = screenHeight * width / height;
        }
        params.gravity = Gravity.CENTER;
        mVideoLayout.getVideoTextureGroup().setLayoutParams(params);
    }

    private void setTitleTransparent() {
        // With a ratio of 0, blendARGB returns the first colour, 0, which is fully transparent.
        // Clearing the title text then leaves only the icons visible over the header.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 0));
        tvTitle.setText("");
    }

    /**
     * 打开标题背景
     */
    private void setTitleOpaque() {
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 1));
        tvTitle.setText("商品详情");
        // This call runs after the blended colour above, so the bar ends up in background_color.
        rlTitle.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    /**
     * Picks the share icon. Commission mode 1 gets the commission icon. Mode 0 with
     * share-for-points enabled gets the points icon. Every other case, including a missing detail,
     * gets the default icon.
     */
    private void updateShareIcon(){
        ivShare.setVisibility(View.VISIBLE);
        if (mProDetail != null) {
            if (ConvertUtil.toInt(mProDetail.getCommissionShowMode()) == 1) {
               ivShare.setImageResource(R.drawable.ic_share02);
            } else if (AccountPrefs.getShareConfig().isOpenShareItemSendIntegral() && ConvertUtil.toInt(mProDetail.getCommissionShowMode()) == 0) {
                ivShare.setImageResource(R.drawable.ic_share_detail_new);
            } else {
                ivShare.setImageResource(R.drawable.ic_share02_detail_new);
            }
        } else {
            ivShare.setImageResource(R.drawable.ic_share02_detail_new);
        }
    }


    // ----------------------------------  网络请求   ---------------------------------------------//

    /** 获取商品详情 */
    private void loadDetail() {

        if (mDetailPresenter != null) {
            mDetailPresenter.requestProDetail(mItemId, App.getInstance().customerLng, App.getInstance().customerLat, mStockType, StringHelper.isEmpty(mRegionCode)?"":mRegionCode,mBargainId, "", "0");
        }

    }

    /** 获取SKU */
    private void requestSkuInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", AppContext.getCustomerId());
        params.put("BargainId", mBargainId);
        params.put("ItemId", mItemId);
        params.put("StockType", mStockType);
        params.put("RegionCode", StringHelper.isEmpty(mRegionCode)?"":mRegionCode);
        params.put("PackageId", null);
        if (mSkuPresenter != null) {
            mSkuPresenter.requestSkuInfo(params);
        }

    }


    // ----------------------------------  安卓控件回调  ---------------------------------------------//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new ActivityResultEvent().setFromResult(true).setData(data).setRequestCode(requestCode));
    }

    /**
     * The countdown is cancelled here so its onFinish cannot send loadDetail after destroy. Both
     * players are released as well, because either of them may be holding the video at this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        barginProDetailHeadView.release();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        if (mVideoLayout != null) {
            mVideoLayout.releasePlayer();
        }
        if (mFloatPLVideoTextureView != null) {
            mFloatPLVideoTextureView.stopPlayback();
        }
    }

    /** 初始化 获取定位信息 */
    private void initLocation() {
        mLongitude = App.getInstance().customerLng;
        mLatitude = App.getInstance().customerLat;
        mCityName = App.getInstance().customerCity;
        LocationManager.getInstance().requestLocation(this, new LocationListener() {
            @Override
            public void onLocated(LocationInfo locationInfo) {
                mLongitude = locationInfo.getLongitude();
                mLatitude = locationInfo.getLatitude();
                mCityName = locationInfo.getCity();
            }
        });
    }

    // 设置回调
    private void setPresenterCallbacks() {
        mSkuPresenter.setCallback(new SkuInfoCallback() {
            @Override
            public void onSkuInfoFinish() {

            }

            @Override
            public void onSkuInfoFailed(String errorCode) {

            }

            @Override
            public void onSkuInfoLoaded(ProSkuInfoBean skuInfo) {
                mSkuInfo = skuInfo;
                if (skuInfo != null) {
                    skuInfo.setLocalItemId(mItemId);
                    skuInfo.setBusinessType(4);
                    skuInfo.setMemberPrice(skuInfo.getBargainPrice());
                    for (int i = 0; i < skuInfo.getItemInfoList().length; i++) {
                        skuInfo.getItemInfoList()[i].setMemberPrice(skuInfo.getBargainPrice());
                    }
                    mSkuDialog.setSkuInfo(skuInfo, 1);
                }
            }
        });
        mBargainPresenter.setCallback(new OrderCallback() {
            @Override
            public void onSubmitFailed(int code) {

            }

            @Override
            public void onSubmitSuccess(String actPrice, int activeId, int actCutType) {

            }

            @Override
            public void onSubmitError(int httpCode, ApiResponse response, String url) {
                // Code "009" shows the continue-bargain dialog and "002" switches the buttons to
                // the restock state. Any other code shows the server's message.
                if(TextUtils.equals("009", response.getCode())){
                    showBargainDialog("当前商品有正在进行中的砍价~", "继续砍价", TYPE_THREE);
                }else if(TextUtils.equals("002", response.getCode())){
                    showToast("商品补货中~");
                    updateBuyButtons(0);
                }else {
                    showToast(response.getMessage());
                }

            }

            @Override
            public void onOrderCreated(String url, String bargainDetail) {
                try {
                    if (ConvertUtil.toInt(mProDetail.getBargainType()) == 1) {
                        PageNavigator.startFreeBargain(BarginProDetailActivity.this, bargainDetail);
                        loadDetail(); // as below: a second tap then continues this bargain
                    } else if (ConvertUtil.toInt(mProDetail.getBargainType()) == 2) {
                        JSONObject object = new JSONObject(bargainDetail);
                        String bargainDetailId = object.optString("bargainDetailId");
                        if (!StringHelper.isEmpty(bargainDetailId)) {
                            PageNavigator.startBargainProgress(BarginProDetailActivity.this, bargainDetailId);
                            loadDetail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onValidationFailed(int actCutType, ContentValues sharePicParams) {

            }
        });

    }


    /** 渲染商品信息内容页面 */
    private void renderProDetail(int goodsState) {

        // 图文详情地址
        String proDetailH5PageUrl = String.format("%s/pageDetail?itemId=%s&itemType=%s", AppContext.getBaseUrl().replace("http:", "https:"), mProDetail.getLocalItemId(), mProDetail.getItemType());

        // 商品头部信息
        barginProDetailHeadView.setUIData(mProDetail);
        // mVideoLayout and mBanners exist only after the head view has been given data. The video
        // code and VideoStateEvent handling depend on this render having happened.
        mVideoLayout = barginProDetailHeadView.getVideoLayout();
        mBanners = barginProDetailHeadView.getBanners();
        // 商品配送方式
        barginProDetailDeliveryView.setDeliveryModeData(mProDetail);
        // 商品info信息
        barginProDetailInfoView.setGroupData(mProDetail, mProDetail.getGroupList(), ConvertUtil.toInt(mProDetail.getBargainType()));
        // webView加载图文详情
        barginProDetailWebView.loadUrl(proDetailH5PageUrl);
        // 底部购买按钮
        updateBuyButtons(1);
    }

    /** 判断砍价活动是否尚未开始 */
    private boolean isBargainPending(ProDetailBean proDetailBean) {
        try {
            // 活动开始时间
            if (StringHelper.isEmpty(proDetailBean.getBargainStartTime())) {
                return false;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date barginStartTime = sdf.parse(proDetailBean.getBargainStartTime());
            // 服务器当前时间
            Date serverTime = sdf.parse(proDetailBean.getServerTime());
            // 距离活动开始的剩余时间
            mBargainCountdownMillis = barginStartTime.getTime() - serverTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mBargainCountdownMillis > 0;

    }


    /**
     * 更新购买按钮
     * 
     * @param goodsState
     *            <p>
     *            1、 加入购物车/购买按钮<br/>
     *            0、 "补货中"<br/>
     */
    private void updateBuyButtons(int goodsState) {
        switch (goodsState) {
            case 0:
                setBuySoldOut();
                break;
            case 1:

                if (mProDetail.getStoreCount() > 0 && ConvertUtil.toInt(mProDetail.getSurplusBagainActivityNum()) > 0) {
                    btnLeft.setVisibility(View.VISIBLE);
                    if (!StringHelper.isEmpty(mProDetail.getBargainStartTime()) && isBargainPending(mProDetail)) {
                        btnRight.setEnabled(true);
                        btnRight.setBackgroundColor(Color.parseColor("#cccccc"));
                        startCountDown();
                    } else {
                        btnRight.setEnabled(!mBargainEnded);
                        btnRight.setBackgroundColor(mBargainEnded ? Color.parseColor("#cccccc") : Color.parseColor("#ff5252"));
                        btnRight.setText(ConvertUtil.toInt(mProDetail.getBargainType()) == 1 ? "砍价0元得" : "去砍价");
                    }
                    // A member price range shows only its lower bound. For example, "39.9~59.9" is
                    // shown as ¥39.9 above the direct-buy label.
                    btnLeft.setText(mProDetail.getMemberPrice().contains("~") ? ("¥" + mProDetail.getMemberPrice().split("~")[0]) + "\n直接购买" : ("¥" + mProDetail.getMemberPrice()) + "\n直接购买");
                } else {
                    setBuySoldOut();
                }
                break;
            default:
                break;
        }
    }

    /** 启动砍价开始倒计时 */
    private void startCountDown() {

        // The running countdown is cancelled before a new helper replaces it.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        mCountDown = new CountDownHelper();
        mCountDown.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTextTick(CharSequence charSequence) {

            }

            @Override
            public void onTick(String days, String hours, String minutes, String seconds, String millis) {
                if (btnRight != null) {
                    // Days are folded into hours. For example, 1 day 3 hours 5 minutes shows as
                    // "27:05:..." followed by seconds and milliseconds.
                    btnRight.setText((ConvertUtil.toInt(days) * 24 + ConvertUtil.toInt(hours)) + ":" + minutes + ":" + seconds + "." + millis + " 开砍");
                }
            }

            @Override
            public void onFinish() {
                loadDetail();
            }
        });
        mCountDown.start(mBargainCountdownMillis, 1L, 1);
    }

    /** 设置购买按钮为补货中状态 */
    private void setBuySoldOut() {

        btnLeft.setVisibility(View.GONE);
        btnRight.setText("商品补货中");
        btnRight.setEnabled(false);
        btnRight.setBackgroundColor(Color.parseColor("#cccccc"));

    }


    /**
     * @param isError
     *            是否错误
     * @param errorMsg
     *            错误描述
     */

    private void showErrorState( boolean isError,String errorMsg) {

        if (!NetworkUtil.isConnected(this)) {
            barginDetailFooterLl.setVisibility(View.GONE);
           }

        if (isError) {
            barginEmptyLl.setVisibility(View.VISIBLE);
            sdlBargin.setVisibility(View.GONE);
            barginDetailFooterLl.setVisibility(View.GONE);
            detailErrorInfoTv.setText(errorMsg);
        } else {
            barginDetailFooterLl.setVisibility(View.VISIBLE);
            barginEmptyLl.setVisibility(View.GONE);
            sdlBargin.setVisibility(View.VISIBLE);
        }
    }


/** 商品详情回调 */
    @Override
    public void onDetailLoaded(ProDetailBean proDetailBean) {
        // The bottom blank view is hidden in both the loaded and the failed callback.
        viewEmpty.setVisibility(View.GONE);
        if(proDetailBean!=null){
            sdlBargin.setVisibility(View.VISIBLE);
            mProDetail = proDetailBean;
            // The spec, delivery and evaluation requests below all use this server id. mProDetail
            // is assigned first because the reply callbacks and renderProDetail read it.
            mItemId = proDetailBean.getLocalItemId(); //使用页面的itemId作为规格的itemId
            requestSkuInfo();//请求规格信息
            mDetailPresenter.requestDeliveryInfo(mItemId);//运费信息
            mDetailPresenter.requestEvaluationInfo(mItemId);//评价相关信息
            showShareGuide();
            // 分享图标
            updateShareIcon();
            renderProDetail(0);

        }else {
            showErrorState(true, "获取商品信息错误");
        }
    }


    @Override
    public void onRecommendListLoaded(List<ProDetailRecommendBean> proDetailRecommendList) {

    }


    @Override
    public void onLiveListLoaded(List<LiveBean> liveBeanList) {

    }

    @Override
    public void onPackageInfoLoaded(ProDetailPackageInfoBean packageInfoBean) {

    }

    /** 商品详情 评价信息回调 */
    @Override
    public void onEvaluationInfoLoaded(ProEvaluationInfoBean evaluationInfoBean) {

        // The evaluation view gets mItemId, which by now holds the server's local item id.
        barginDetailEvaluateInfoView.setEvaluationData(evaluationInfoBean, mItemId);

    }

    @Override
    public void onCouponListLoaded(CashCouponListBean cashCouponListBean) {

    }

    /** 促销 */
    @Override
    public void onPromotionTagsLoaded(PromotionTagListBean promotionTagListBean) {
        // Reads mProDetail, so it relies on the detail having been stored before the tags arrive.
        barginDetailPromotionInfoView.setPromotionData(mProDetail, promotionTagListBean);
    }

    /** 商品详情失败结果 */
    @Override
    public void onDetailFailed(ApiResponse response) {
        viewEmpty.setVisibility(View.GONE);
        switch (response.getCode()) {
            case "002":
                mProDetail = JsonListParser.getInstance().fromJson(response.getResult(), ProDetailBean.class);
                renderProDetail(0);
                break;
            case "003":
                showErrorState(true, response.getMessage());
                break;
            case "006":
                showErrorState(true,response.getMessage());
                break;
            default:

                showErrorState(true, "获取商品信息错误");
                break;

        }
    }

    @Override
    public void onDetailComplete() {

    }


    @Override
    public void onActiveTypeLoaded(String activeType) {

    }

    /**监听选择规格后点击购买事件回调 **/
    @Override
    public void onBuyClick(Map<String, Object> params, Button v) {
        if (ConvertUtil.toInt(mProDetail.getBargainType()) == 1) {
            submitBargain(params.get("SkuId").toString());
        } else if (ConvertUtil.toInt(mProDetail.getBargainType()) == 2) {
            Map<String,Object> map = new HashMap<>();
            map.put("CustomerId",""+AppContext.getCustomerId());
            map.put("ItemId",mProDetail.getLocalItemId());
            map.put("ItemCount","1");
            map.put("SkuId",params.get("SkuId").toString());
            map.put("BargainId",mProDetail.getBargainId());
            map.put("AddressId","");
            mBargainPresenter.createFixedPriceBargain(btnRight,map);
        }
    }

    @Override
    public void onAddCartClick(Map<String, Object> params, Button v) {

    }

    /** 提交发起砍价请求 */
    private void submitBargain(String skuId) {
        Map<String,Object> map = new HashMap<>();
        map.put("CustomerId",""+AppContext.getCustomerId());
        map.put("ItemId",mProDetail.getLocalItemId());
        map.put("ItemCount","1");
        map.put("SkuId",""+skuId);
        map.put("BargainId",mProDetail.getBargainId());
        mBargainPresenter.createFreeBargain(btnRight,map);
    }

    /** 监听点击事件 */
    @OnClick({R.id.iv_share, R.id.iv_video_close, R.id.contact_guider_rl, R.id.btn_left, R.id.btn_right, R.id.btn_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_share:

                if (mProDetail != null) {
                    if (ConvertUtil.toInt(mProDetail.getCommissionShowMode()) == 1) {
                        shareProduct();
                    } else {
                       loginAndEnterStore(); //  切换门店并进入店铺
                    }
                }
                break;
            case R.id.iv_share:
                shareProduct();
                break;
            case R.id.iv_video_close:
                closeFloatVideo();
                break;
            case R.id.contact_guider_rl:
                if (mProDetail != null) {
                    IMMessageModel model = ImMessageUtils.buildMessageModel(mProDetail);
                    ImChatHelper.setMessageModel(model);
                    ImChatHelper.setFromProductDetail(true);
                    MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                    if (ImSwitch.isUdesk()) {
                        if (AccountPrefs.isUdeskLogin()) {
                            // The Udesk chat opens only when the Udesk account is logged in.
                            // Otherwise the tap does nothing beyond the analytics event.
                            UdeskHelper.getInstance().openProductChat(mProDetail, AppContext.UserInfo.getStoreId(), LdyUdeskProDetatl.PRO_DETAIL_BARGIN);
                        }
                    } else {
                        ChatParams chatParams = new ChatParams();
                        chatParams.setMessageModel(model);
                        chatParams.setFromProductDetail(true);
                        chatParams.setBargainId(mBargainId);
                        // ChatParams is posted as sticky so the chat screen started on the next
                        // line can still read the bargain id and product message after it
                        // registers.
                        EventBus.getDefault().postSticky(chatParams);
                        RongChatHelper.getInstance().startPrivateChat(this, AppContext.UserInfo.getGuiderId() + "");
                    }
                }
                break;
            case R.id.btn_left:
                if (mProDetail != null) {
                    PageNavigator.startProDetail(this, mProDetail.getLocalItemId());
                }
                break;
            case R.id.btn_right:
                onBuyClicked();
                break;
            default:
                break;
        }

    }

    /**登录并进店铺*/
    private void loginAndEnterStore() {
        // Enters the configured store, then posts cart refresh and store change events, saves the
        // store id and returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above an existing MainActivity, this page included. An HTTP error only hides the loading
        // indicator.
        showLoading();
        ApiClient.getInstance().enterStore( AccountPrefs.getEnterStoreAccount(),  AccountPrefs.getEnterStoreCode(), new ResponseCallback(this, true) {
            @Override
            public void onSuccess(ApiResponse returnObject) throws Exception {
                hideLoading();
                JSONObject json = new JSONObject(returnObject.getResult());

                EventBus.getDefault().post(new CartRefreshEvent());
                StoreChangeEvent event = new StoreChangeEvent();
                event.setStoreId(json.optString("storeId"));
                event.setStoreName(json.optString("storeName"));
                EventBus.getDefault().post(event);
                UserBean userBean = new UserBean();
                userBean.setStoreId(json.optString("storeId"));
                AppContext.saveUserInfo(userBean);
                ActivityDisplayUtil.saveStoreId(BarginProDetailActivity.this, ConvertUtil.toInt(json.optString("storeId")));
                Intent intent = new Intent(BarginProDetailActivity.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }

            @Override
            public void onError(int httpCode) {
                hideLoading();
            }
        });

    }

    /** 去砍价按钮的功能 */
    private void onBuyClicked() {
        if (mProDetail != null) {

            //判断是否是活动未开始
            if (!StringHelper.isEmpty(mProDetail.getBargainStartTime()) && isBargainPending(mProDetail)) {
                showToast("活动未开始");
                return;
            }

            if(!StringHelper.isEmpty(mProDetail.getBargainDetailId())){
                showBargainDialog("当前商品有正在进行中的砍价~", "继续砍价", TYPE_THREE);
                return;
             }

            // 获取配送方式列表
            if (!hasSupportedDelivery()) {
                showToast("商品信息发生变更，暂不支持购买~");
                return;
            }

            if (mSkuInfo == null || mSkuDialog == null) {
                return;
            }
            //拥有规格
            if (mSkuInfo.getSkuProps().length > 0) {
                mSkuDialog.show();//弹出规格选择
            } else {
                // 无规格 直接下单
                switch (ConvertUtil.toInt(mProDetail.getBargainType())) {
                    case 1:
                        submitBargain("0");
                        break;
                    case 2: //发起砍价一口价
                        Map<String,Object> map = new HashMap<>();
                        map.put("CustomerId",""+ AppContext.getCustomerId());
                        map.put("ItemId",mProDetail.getLocalItemId());
                        map.put("ItemCount","1");
                        map.put("SkuId","0");
                        map.put("BargainId",mProDetail.getBargainId());
                        map.put("AddressId","");
                        mBargainPresenter.createFixedPriceBargain(btnRight,map);
                        break;
                }


            }
        }
    }

    /** 是否有快递、速递或自提配送方式 */
    private boolean hasSupportedDelivery() {

        mDeliveryTypeIds.clear();
        List<DeliveryTypeBean> deliveryTypeList = mProDetail.getDeliveryTypeList();
        boolean isValid = false;
        if (!ListUtil.isEmpty(deliveryTypeList)) {
            for (DeliveryTypeBean deliveryType : deliveryTypeList) {
                if (deliveryType.getDeliveryTypeId() == 1 || deliveryType.getDeliveryTypeId() == 2 || deliveryType.getDeliveryTypeId() == 3) {
                    mDeliveryTypeIds.add(String.valueOf(deliveryType.getDeliveryTypeId()));
                    isValid = true;
                    if (deliveryType.getDeliveryTypeId() == 2) {
                        mSpeedExpressTip = deliveryType.getDeliveryTips();
                        mSpeedExpressName = deliveryType.getDeliveryTypeName();
                    }
                    if (deliveryType.getDeliveryTypeId() == 3) {
                        mPickSelfTip = deliveryType.getDeliveryTips();
                    }

                }
            }
        }

        return isValid;

    }

    /** 显示配送方式dialog */
    private void showDeliveryDialog(int replaceDeliveryFlag, List<AddressBean> addressList, List<DeliveryDetailListBean.DeliveryStoreBean> deliveryStores, List<CityDeliveryBean> cityDeliveryList, List<StoreBean> storeBeanList) {

        if (mAddressDialog == null) {
            mAddressDialog = new BarginSelectAddressDialog(this);
            mDeliveryDetail = new DeliveryDetailListBean();
        }
        mDeliveryDetail.setDeliveryDetailList(addressList);
        mDeliveryDetail.setCityDeliveryList(cityDeliveryList);
        mDeliveryDetail.setStoreBeanList(storeBeanList);
        mDeliveryDetail.setDeliveryStoreBeanList(deliveryStores);
        mDeliveryDetail.setIsOpenReplaceDelivery(replaceDeliveryFlag);
        mDeliveryDetail.setShowExpress(mDeliveryTypeIds.contains("1"));
        mDeliveryDetail.setShowSeedExpress(mDeliveryTypeIds.contains("2"));
        mDeliveryDetail.setShowStore(mDeliveryTypeIds.contains("3") && !ListUtil.isEmpty(storeBeanList));
        mDeliveryDetail.setSpeedExpressName(mSpeedExpressName);
        mDeliveryDetail.setIsCrossBorderBusiness(mProDetail.getIsCrossBorderProduct());
        mDeliveryDetail.setSpeedExpressTip(mSpeedExpressTip);
        mDeliveryDetail.setPickSelfTip(mPickSelfTip);
        mAddressDialog.setDeliveryData(buildItemJson(), mDeliveryDetail);
        mAddressDialog.refreshView();
        mAddressDialog.show();

    }

    /**
     * Every branch dismisses the dialog. TYPE_THREE opens the progress page of the ongoing bargain
     * when its id is known. TYPE_FOUR opens the bargain list with a code chosen by bargain type,
     * but only when mBargainId is non-empty. The dialog is its own click listener, so taps on the
     * button reach this onClick.
     */
    private void showBargainDialog(String bargainExpireInfo, String dialogButtonInfo, final int type) {
        CommonDialog dialog = new CommonDialog(this, R.layout.layout_bargin_pro_detail_dialog, 0) {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_bargin_dialog:
                        switch (type){
                            case TYPE_THREE: //继续砍价按钮跳转到进行页面
                                if(!StringHelper.isEmpty(mProDetail.getBargainDetailId())){
                                    PageNavigator.startBargainProgress(BarginProDetailActivity.this, mProDetail.getBargainDetailId());
                                }
                                this.dismiss();
                                break;
                            case TYPE_FOUR:
                                if(!StringHelper.isEmpty(mBargainId)){
                                    PageNavigator.startBargainList(mContext,ConvertUtil.toInt(mProDetail.getBargainType()) == 1?"41":"42");
                                }
                                this.dismiss();
                                break;
                            default :
                                this.dismiss();
                                break;
                         }
                      break;
                    default :
                        this.dismiss();
                        break;
                }
            }
        };
        View button = dialog.findViewById(R.id.btn_bargin_dialog);
        button.setOnClickListener(dialog);
        TextView expired = (TextView) dialog.findViewById(R.id.tv_bargin_dialog_content);
        expired.setText(bargainExpireInfo);
        Button dialogButton= (Button) dialog.findViewById(R.id.btn_bargin_dialog);
        dialogButton.setText(dialogButtonInfo);
        dialog.show();
    }

    /** 分享商品 */
    private void shareProduct() {

        if(mProDetail != null && !StringHelper.isEmpty(mProDetail.getTitle())){
            MobclickAgent.onEvent(this, "goodsDetailShareEvent");
            // 分享内容标题
            String shareContentTitle = ConvertUtil.toInt(mProDetail.getBargainType()) == 1 ? "【助力免单】" + mProDetail.getTitle() : "【限时特惠】" + mProDetail.getTitle();
            // 分享内容
            String shareContent = ConvertUtil.toInt(mProDetail.getBargainType()) == 1 ? "我发现了一个免单商品，分享给你" : "我发现了一个超值商品，分享给你";
            // 分享链接
            String shareLink = String.format("%s/bargainItemDetail?bargainId=%s&storeId=%s", AppContext.getBaseUrl(), mProDetail.getBargainId(), AppContext.UserInfo.getStoreId());
            // 分享图片
            String shareImage =  !StringHelper.isEmpty(mProDetail.getPicUrl()) ? mProDetail.getPicUrl() : "";

            ShareContent content =   new ShareContent();
            content.setTitle(shareContentTitle);
            content.setText(shareContent);
            content.setImageUrl(shareImage);
            content.setTargetUrl(shareLink);

            Platform[] platforms = ShareConfigHelper.getPlatforms(4);
            ShareBusinessConfigBean shareBusinessConfigBean = AccountPrefs.getShareConfig();
            ShareRecorder recorder = new ShareRecorder(this);
            recorder.setBusinessType(1);
            recorder.setItemId(mProDetail.getLocalItemId());

            ShareParams param = new ShareParams(this);
            //佣金分享
            if( ConvertUtil.toInt(mProDetail.getCommissionShowMode()) == 1 ){
                param.setCommission(mProDetail.getCommission());
                ShareDialogUtils.show(this, content, platforms, param, mShareListener);
            }else {

                if ( shareBusinessConfigBean.isOpenShareItemSendIntegral() && ConvertUtil.toInt(mProDetail.getCommissionShowMode()) == 0) {
                    param.setIntegral(shareBusinessConfigBean.getShareItemIntegralNum(), shareBusinessConfigBean.getMaxItemIntegralNum(), 1);
                    ShareDialogUtils.show(this, content, platforms, param, recorder);
                } else {
                    ShareDialogUtils.show(this, content, platforms, null, mShareListener); //其他分享
                }

            }
        }
    }

    /** 分享图标布局完成后，开启分享送积分时显示引导 */
    private void showShareGuide() {
        if (ivShare != null) {
            final ViewTreeObserver observer = ivShare.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (observer != null && observer.isAlive()) {
                            observer.removeOnGlobalLayoutListener(this);
                        }
                        if (AccountPrefs.getShareConfig().isOpenShareItemSendIntegral()) {
                            mShareGuideView = new ShareGuideView();
                            mShareGuideView.showAt(ivShare);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadError(String errorCode) {
    }

    /**
     * On each delivery info reply, the type ids are rebuilt and the address and same-city lists
     * parsed. When pick-up (type 3) is supported, stores are loaded first and onStoreListLoaded
     * opens the dialog. Otherwise the dialog opens right away without stores. A JSON error is
     * printed, and no dialog opens in that case.
     */
    @Override
    public void onDeliveryInfoLoaded(ApiResponse apiResponse) {
        try {
            JSONObject json = new JSONObject(apiResponse.getResult());
            hasSupportedDelivery(); // the item's modes: the dialog on load offers them too
            String deliveryDetailJson = json.optString("deliveryDetailList");
            String cityDeliveryJson = json.optString("cityDeliveryList");
            json.optString("storeList");
            mReplaceDeliveryFlag = json.optInt("isOpenReplaceDelivery");
            mAddressList = JsonListParser.getInstance().fromJsonList(deliveryDetailJson, AddressBean.class);//收货地址
            mCityDeliveryList = JsonListParser.getInstance().fromJsonList(cityDeliveryJson, CityDeliveryBean.class);//同城配送
            //自提
            if (mDeliveryTypeIds.contains("3")) {  //获取门店
                mStorePresenter.loadStores(true, mLongitude + "", mLatitude + "", mCityName, "", buildItemJson());
            } else {
                showDeliveryDialog(mReplaceDeliveryFlag, mAddressList, mDeliveryStores, mCityDeliveryList, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the item JSON by hand. For example, mItemId "123" with no spec gives {"ItemIds":
     * [{"itemId":"123","skuId":"0"}]}.
     */
    private String buildItemJson() {
        StringBuffer itemJson = new StringBuffer();
        itemJson.append("{ \"ItemIds\": ");
        itemJson.append("[");
        itemJson.append(String.format("{\"itemId\":\"%s\"", mItemId));
        itemJson.append(String.format(",\"skuId\":\"%s\"}", StringHelper.isEmpty(mSkuId)?"0":mSkuId));
        itemJson.append("]}");
        return itemJson.toString();
    }

    /**
     * The second step of the pick-up path: it opens the delivery dialog with the loaded stores,
     * whatever isSuccess says.
     */
    @Override
    public void onStoreListLoaded(boolean isSuccess, List<StoreBean> storeBeanList, int i) {
        showDeliveryDialog(mReplaceDeliveryFlag, mAddressList, mDeliveryStores, mCityDeliveryList, storeBeanList);
    }

    @Override
    public void onStoreListEmpty() {

    }

    /**
     * Stores the ended flag, which the next updateBuyButtons render reads. An ended bargain shows
     * the TYPE_FOUR dialog. Otherwise the chosen address, delivery type and pick-up details are
     * copied into mOrderParams for products with specs. For products without specs they go into a
     * map with spec id "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(DeliveryChoiceEvent event) {  //选择项变化后事件的监听
        if (event != null) {
            mBargainEnded = event.isBargainEnded(); //活动是否结束
            if (event.isBargainEnded()) {
                showBargainDialog("来晚了，砍价活动已结束", "查看更多砍价活动", TYPE_FOUR);
            } else {
                if (mSkuInfo != null) {

                    if (mSkuInfo.getSkuProps().length > 0) {
                        if (mOrderParams != null) {
                            mOrderParams.put("AddressId", event.getAddressId());
                            mOrderParams.put("DeliveryType", event.getDeliveryType());
                            mOrderParams.put("PickCustomerName", event.getPickCustomerName());
                            mOrderParams.put("PickCustomerPhone", event.getPickCustomerPhone());
                            mOrderParams.put("PickStoreId", event.getPickStoreId());
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("CustomerId", "" + AppContext.getCustomerId());
                        map.put("ItemId", mProDetail.getLocalItemId());
                        map.put("ItemCount", "1");
                        map.put("SkuId", "0");
                        map.put("BargainId", mProDetail.getBargainId());
                        map.put("AddressId", event.getAddressId());
                        map.put("DeliveryType", event.getDeliveryType());
                        map.put("PickCustomerName", event.getPickCustomerName());
                        map.put("PickCustomerPhone", event.getPickCustomerPhone());
                        map.put("PickStoreId", event.getPickStoreId());
                    }
                }
            }
        }
    }


    /** 标题栏的样式 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleBarStyleEvent event) {
        if (event != null) {
            if (event.isFullScreen()) {
                getToolbarHelper().setStatusBarColor(R.color.black, false);
            } else {
                getToolbarHelper().setStatusBarColor(mTitleOpaque ? R.color.u1city_frame_toolbar_bg_color : R.color.transparents, true);
            }
        }
    }

    //------------------------------------------- 与导购的相关聊天IM --------------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRcMessageNum(RongMessageEvent event) {
        if (event != null) {
            if (!ImSwitch.isUdesk()) {
                if (cardGuiderMessage != null) {
                    if (event.getMessage() != null && TextUtils.equals("dg_" + AppContext.UserInfo.getGuiderId(), event.getMessage().getTargetId())) {
                        RongCloudClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, event.getMessage().getTargetId(), new RongUnreadListener() {
                            @Override
                            public void onUnreadCount(int i) {
                                if (cardGuiderMessage != null) {
                                    cardGuiderMessage.setUnreadNum(i, false);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Udesk mode only. The badge is updated only while the Udesk account is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageNum(IMMessageEvent event) {
        if (event != null) {
            if (ImSwitch.isUdesk()) {
                if (cardGuiderMessage != null) {
                    if (AccountPrefs.isUdeskLogin()) {
                        cardGuiderMessage.setUdeskUnreadNum(UdeskHelper.getInstance().getUnreadCount(), false);
                    }
                }
            }
        }
    }

    /**
     * The poster dialog and its callback are created on first use and reused after that. Share
     * state 0 and 2 close the dialog, while 1 and 3 only show a toast. The poster type and parsed
     * bargain price depend on mProDetail, which must be set. This dialog opens when a share result
     * reports code 8.
     */
    public void showShareDialog() {

        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
            mShareDialog.setShareCallback(new BargainDetailActivity.ShareCallback() {
                @Override
                public void onImageSaved(String path) {
                    // The media scanner broadcast adds the saved image file to the device gallery.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(FileUtils.getFileByPath(path))));
                    mShareDialog.dismiss();
                    showToast("保存成功");
                }

                @Override
                public void onImageSaveFailed() {
                    showToast("图片保存失败");
                }

                @Override
                public void onShareStateChanged(int shareResultData) {
                    switch (shareResultData) {
                        case 0:
                            mShareDialog.dismiss();
                            showToast("分享成功");
                            break;
                        case 1:
                            showToast("分享失败");
                            break;
                        case 2:
                            mShareDialog.dismiss();
                            showToast("取消分享");
                            break;
                        case 3:
                            showToast("链接已复制");
                            break;
                    }
                }
            });
        }
        int type = getPosterType();
        double barginPrice = getBargainPrice();
        if(mProDetail!=null){
            mShareDialog.showPoster(3, mProDetail.getPicUrl(), mProDetail.getTitle(), barginPrice, mProDetail.getMarketPrice(), mProDetail.getPrice(),
                    mProDetail.getItemDetailPosterUrl(), type, mProDetail.getPromotionDiscountTips(), mProDetail.getPublicZonePicUrl(), mProDetail.getBottomPublicZonePicUrl(), mProDetail.getPosterSellPoint());
        }

    }

    /**
     * Bargain type 1 gives poster type 3, and any other type gives 4.
     */
    private int getPosterType() {
        return 1 == ConvertUtil.toInt(mProDetail.getBargainType()) ? 3 : 4;
    }

    /**
     * A null bargain price becomes 0.0. Any value that is present must be numeric, because
     * parseDouble is applied to it directly.
     */
    private double getBargainPrice() {
        String bargainPrice = mProDetail.getBargainPrice();
        return bargainPrice == null ? 0.0 : Double.parseDouble(bargainPrice);
    }

    /**
     * Code 8 opens the poster dialog. Codes 0 and 2 close the dialog with a toast, 1 only shows a
     * toast, and other codes are ignored.
     */
    private void handleShareResult(int code) {
        switch (code) {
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
            case 8:
                showShareDialog();
                break;
        }
    }

    private void dismissShareDialog() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    /**
     * The commission and plain share paths in shareProduct pass this listener, so their results
     * end up in handleShareResult.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onShareResult(int code, Platform platform) {
            handleShareResult(code);
        }
    };

}
