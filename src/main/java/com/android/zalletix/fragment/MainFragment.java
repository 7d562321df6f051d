/*
 * Runs the home screen as a pull-to-refresh staggered grid of goods. Above the grid sit header
 * views (banner, guide card, hot news, special-sales ad, new-arrival pager and a fixed choice
 * header), which are inflated once and then filled from two server calls. onDataPrepare sends both
 * calls when a customer is bound. Each callback clears its own in-flight flag and parses its JSON
 * into a model. checkAndStopRefresh ends the refresh and saves both raw responses as the home
 * cache only when both flags are clear, and with no network getCache replays those saved responses
 * through the same two loaders. Broadcasts registered in onCreateView trigger reloads, cart badge
 * updates, unread-badge resets or an IM re-initialisation, and a one-shot location fix supplies
 * the coordinates sent with the next request.
 */
package com.android.zalletix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;
import app.zalletix.activity.ActivityNewsActivity;
import app.zalletix.activity.IntegralExchangeActivity;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.ProNewArrivalActivity;
import app.zalletix.activity.ProSearchActivity;
import app.zalletix.activity.SpecialSalesActivity;
import app.zalletix.activity.VouchersActivity;
import app.zalletix.activity.WayStationActivity;

import com.android.zalletix.adapter.ActivityNewsAdapter;
import com.android.zalletix.adapter.BannerAdapter;
import com.android.zalletix.adapter.HomeGoodsAdapter;
import com.android.zalletix.adapter.NewsArrivalPagerAdapter;
import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CartBadgeLoader;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OnceLocation;
import com.android.zalletix.common.OnceLocation.OnLocationListener;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ArticleInfoModel;
import com.android.zalletix.model.GuideModel;
import com.android.zalletix.model.HomeContentModel;
import com.android.zalletix.model.HomeHeadModel;
import com.android.zalletix.model.NewArrivalModel;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.widget.SigninDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.model.BaseModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase.Mode;
import com.u1city.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.LoginUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * 
 * 首页Fragment，所有的头部家在有该类统一加载
 * 
 * 
 *************************************************************************************** **/
public class MainFragment extends BaseAbsFragment<PullToRefreshStaggeredGridView> implements OnPageChangeListener, OnClickListener,
		OnLocationListener  {
	/**
	 * Log tag used by the info and debug calls below; onResume and onPause log with the same text
	 * written out directly.
	 */
	protected static final String TAG = "HomeFragment";
	
	private View headView;
	private LayoutInflater inflater;

	/**
	 * In-flight flags for the two home requests. Each is set right after its request is issued in
	 * onDataPrepare and cleared first thing in the matching callback. checkAndStopRefresh and
	 * checkAndToastError act only when both are false, so a refresh finishes once, after the
	 * slower of the two responses.
	 */
	private boolean isGettingCustomerHome = false;
	private boolean isGettingCustomerInfoHome = false;
	/**
	 * Stays true until scrollToTop first runs. loadCustomerData calls scrollToTop while this is
	 * true and scrollToTop clears it, so the automatic scroll to the top happens at most once.
	 */
	private boolean isFirstResume = true;
	/**
	 * Remembers whether the latest load was a pull-down; it is handed to executeOnLoadDataSuccess
	 * together with the goods page in loadCustomerInfoData.
	 */
	private boolean isDrawDown = true;

	/**
	 * Gate for the check-in button: onClick calls signIn only while this is true. signinData
	 * clears it, and sets it back after one second or at once on a network failure.
	 */
	boolean isFiraster = true;

	
	private BannerViewPager bannerVp;
	private BannerAdapter bannerAdapter;
	private CirclePageIndicator circlePageIndicator;

	/**
	 * Banner height in pixels, three fifths of the screen width; for example, a 1080 px wide
	 * screen gives 1080 * 3 / 5 = 648 px.
	 */
	private int bannerHeight;
	
	private LinearLayout llytAd;
	private ImageView specialSalesIv;
	private LinearLayout newsArrivalLl;
	private TextView tvNewsArrivalMore;
	/**
	 * Index of the page shown in the new-arrival pager. onPageSelected keeps it current, and the
	 * previous and next arrows step from it.
	 */
	private int currentpager;
	private NewsArrivalPagerAdapter newsArrivalPagerAdapter;
	private ViewPager newsArrivalViewPager;
	private ImageView preferPagerIv;
	private ImageView nextPagerIv;
	private TextView newsArrivalCountTv;

    private ImageView ivSigninStatus,ivSigninImg;
    private TextView tvSignPointNumTomorrow;
    private LinearLayout llytSigninAddIco,llytSigninPointNum;
    private TextView tvSignPointNum1,tvSignPointNum2,tvPointGetDescriptions;

	/**
	 * Seeded from the coordinates cached on App in initLocation and replaced by onLocation. Sent
	 * with the header request, and treated as "no location" by loadCustomerData when both are
	 * exactly 0.
	 */
	private double latitude;
	private double longitude;

	/**
	 * One-shot location source: started in initLocation and stopped in onDestroy.
	 */
	private OnceLocation onceLocation = new OnceLocation();
	
	private View rlHotstore;
	private TextView tvHotnewsMore;
	private ExactlyListView lvHotnews;
	private LinearLayout hotNewsLayout;
	/**
	 * Count of hot-store activities from the header response. Above 3, the "more" label is shown
	 * and tapping the hot-store row opens the full list.
	 */
	public int totalHotStoreActiveCount;

	/**
	 * Counts from the header model. Each is turned into the EXTRA_HAS_TO_CALL_REFREASH flag (true
	 * when above 0) for the page it opens, and dynmaicNum also drives the notice badge.
	 */
	private int shopActiveNum = 0;
	private int dynmaicNum = 0;

	/**
	 * Placeholder options for image loading: the guide avatar uses the guider default drawable and
	 * the special-sales banner uses the loading banner drawable.
	 */
	private DisplayImageOptions guiderOption = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default);
	private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_special_banner);
	/**
	 * First banner from the latest content response; read when the special-sales image is tapped
	 * and null until a response with a banner arrives.
	 */
	private NewArrivalModel specialModel;

	private TextView shopCarMessageTv;
	private ImageView shopGuideIv;
	private TextView shopGuideNameTv;
	private TextView shopGuideDistanceTv;
	private TextView shopGuideTipsTv;
	private TextView cashCouponMessageTv;
	private TextView dymaticMessageTv;
	private TextView titleTv;
	private TextView checkInTv;
	private TextView cashCouponTv;
	private TextView activityTv;
	private TextView dymaticTv;
	/**
	 * Set by onPause and cleared by onResume; onReceiveBroadCast uses it to accept a favourites
	 * refresh while this tab is showing but paused.
	 */
	private boolean isPause = false;
	/**
	 * Last raw JSON of each home request, saved together by checkAndStopRefresh. A field stays
	 * null, or keeps its older response, when its own request has not succeeded since.
	 */
	private JSONObject customerCache = null;
	private JSONObject customerInfoCache = null;
	
	/**
	 * Shared debounce for the check-in button and the contact-guider row.
	 */
	public FastClickAvoider fastClickAvoider = new FastClickAvoider();
	
	/**
	 * Store address from the header response; setSigninState(true) writes it into the guide tips
	 * row.
	 */
	public String storeAddress = "";
	/**
	 * Comma-separated list of header modules. initPageView builds one header per matching entry,
	 * in list order.
	 */
	private String moduleList = "";
	
	/**
	 * setGuider skips the guide-change check while this is true and sets it false at its end, so
	 * only a later guide change can trigger reInitIM.
	 */
	boolean firstSetGuider = true;//是否是第一次设置导购

	/**
	 * Wraps the unread badge view. It is registered with the IM manager for auto-login and push
	 * updates in initView, its push registration is dropped in onDestroy, and reInitIM registers
	 * it again.
	 */
	private UnreadCountListener getUnReadHelper;
	private TextView unReadTv;// 留言数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the actions added here reach onReceiveBroadCast; the filter is handed to the base
		// class before it builds the view.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_im_has_read");
		filter.addAction("ACTION_REFRESH_VOUCHERS");
		filter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
		filter.addAction("ACTION_REFRESH_FAVOR_NUM");
		filter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
		filter.addAction("ACTION_IM_REINIT");
		filter.addAction("ACTION_REFRESH_MAINACTIVITY");
		filter.addAction("ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM");
		setIntentFilter(filter);

		return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);

	}

	@Override
	public void initView() {
		super.initView();
		initTitle();

		// Kept for initPageView, which inflates every header layout with it.
		inflater = LayoutInflater.from(getActivity());
		adapter = new HomeGoodsAdapter(getActivity());

		// Only a pull from the start of the grid triggers a refresh gesture.
		pullToRefreshAdapterViewBase.setMode(Mode.PULL_FROM_START);
		pullToRefreshAdapterViewBase.getRefreshableView().setAdapter(adapter);
		// Builds the header views; they appear above the goods in the order they are added.
		initPageView();
		setFooterViewBgColor(R.color.white);
		// Starts a location fix. Until it arrives, requests carry the coordinates cached on App.
		initLocation();

		// Created after initPageView so that unReadTv is already bound; it is null when no guide
		// card was built.
		getUnReadHelper = new UnreadCountListener(unReadTv);
		getUnReadHelper.setShowCount(true);
		// The same helper receives the auto-login result and pushed messages, so both keep the
		// unread badge current.
		ImManager.getInstance().autoLogin(getUnReadHelper);
		ImManager.getInstance().addPushListener(getUnReadHelper);
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		// Kept for loadCustomerInfoData, which passes it on with the goods page.
		this.isDrawDown = isDrawDown;


		// With no bound customer, nothing is requested and neither in-flight flag is set.
		if (CustomerSession.isCustomerBound()) {

			// The title shows the business name only when it is non-empty and the title view
			// exists.
			if (!StringHelper.isEmpty(CustomerSession.customer.getGuideModel().getBusinessName()) && titleTv != null)
				titleTv.setText(CustomerSession.customer.getGuideModel().getBusinessName());
			GuideModel guideModel = CustomerSession.customer.getGuideModel();

			// Header request for customer, business and guider at the current coordinates; its
			// response goes through newCustomerCallBack to loadCustomerData.
			EasySupportApi.getInstance().getUpdateCustomerHome(CustomerSession.customer.getCustomerId(), guideModel.getBusinessId(), guideModel.getGuiderId(),
					longitude, latitude, newCustomerCallBack);
			isGettingCustomerHome = true;

			// Paged content request using the base class's indexPage and getPageSize; its response
			// goes through customerInfoHomeCallBack to loadCustomerInfoData. Both requests run at
			// the same time.
			EasySupportApi.getInstance().getUpdateCustomerInfoHome(CustomerSession.customer.getCustomerId(), guideModel.getBusinessId(),
					guideModel.getGuiderId(), indexPage, getPageSize(), customerInfoHomeCallBack);
			isGettingCustomerInfoHome = true;
		}
	}

	private void initPageView() {

		// All six header layouts are inflated without a parent. The choice header is always
		// attached; the others are attached only when a module entry selects them.
		View bannerView = inflater.inflate(R.layout.item_main_banner, null);
		View dynamicView = inflater.inflate(R.layout.layout_dymatic_item, null);
		View hotNewsView = inflater.inflate(R.layout.layout_hotnews_home, null);
		View adView = inflater.inflate(R.layout.item_main_ad, null);
		View newsArrivalView = inflater.inflate(R.layout.layout_news_arrival, null);
		View headerChoiceView = inflater.inflate(R.layout.header_home_choice,null);
		String[] modules = moduleList.split(",");

		if (modules != null && modules.length >0) {
			for (int i = 0; i < modules.length; i++){
				String module = modules[i];

				// The branches form an else-if chain, so each module entry builds at most one
				// header.
				if (module.contains("")) {
					initBannerView(bannerView);
					pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(bannerView);
				}else if (module.contains("")){
					intGuideView(dynamicView);
					pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(dynamicView);
				}else if (module.contains("")){
					initHotStore(hotNewsView);
					pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(hotNewsView);
				}else if (module.contains("")){
					// The ad container starts hidden and is shown only once loadCustomerInfoData
					// finds a banner.
					llytAd = (LinearLayout)adView.findViewById(R.id.llyt_ad);
					llytAd.setVisibility(View.GONE);
					specialSalesIv = (ImageView) adView.findViewById(R.id.head_home_fragment_special_sales_banner_iv);
					specialSalesIv.setOnClickListener(this);
					pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(adView);
				}else if (module.contains("")){
					initNewsArrivalViewPager(newsArrivalView);
					pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(newsArrivalView);
				}
			}
		}

		// Added after the loop in every case, so the choice header is always the last header.
		pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerChoiceView);


	}

	private void initPageData(){
		
	}
	@Override
	public void initData() {
		// Both callbacks have their own error toast switched off; a failure is instead reported
		// once by checkAndToastError.
		customerInfoHomeCallBack.setEnableToastError(false);
		newCustomerCallBack.setEnableToastError(false);
		super.initData();
	}

	private void initBannerView(View view) {
		bannerHeight = DensityUtil.getScreenWidth(getActivity()) * 3 / 5;
		bannerAdapter = new BannerAdapter(getActivity(),bannerHeight);
		bannerVp = (BannerViewPager) view.findViewById(R.id.head_home_fragment_banner_bvp);
		bannerVp.setAdapter(bannerAdapter);
		// The pager's layout height is overwritten with bannerHeight so it matches the height
		// given to BannerAdapter.
		ViewGroup.LayoutParams layoutParams = bannerVp.getLayoutParams();
		layoutParams.height = bannerHeight;
		bannerVp.setLayoutParams(layoutParams);
		circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.head_home_fragment_indicator);
		// Binds the dot indicator to the banner pager so it follows page changes.
		circlePageIndicator.setViewPager(bannerVp);
	}

	private void intGuideView(View view){
		// The message row, avatar, guide row, check-in, coupon, activity and dynamic views all
		// route their taps into onClick through this fragment.
		view.findViewById(R.id.item_home_shop_guide_message_rl).setOnClickListener(this);
		

		shopGuideIv = (ImageView) view.findViewById(R.id.item_home_shop_guide_iv);
		shopGuideIv.setOnClickListener(this);
		shopGuideNameTv = (TextView) view.findViewById(R.id.item_home_shop_guide_name_tv);
		shopGuideDistanceTv = (TextView) view.findViewById(R.id.item_home_shop_guide_distance_tv);
		shopGuideTipsTv = (TextView) view.findViewById(R.id.item_home_shop_guide_notice_tv);

		view.findViewById(R.id.item_home_shop_guide_rl).setOnClickListener(this);
		// Badge for unread IM messages; getUnReadHelper updates it and the action_im_has_read
		// broadcast hides it.
		unReadTv = (TextView) view.findViewById(R.id.item_home_shop_guide_unread_message_tv);

		((RelativeLayout)view.findViewById(R.id.rlyt_contact_guider)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced through fastClickAvoider. Unlike the guide rows handled in onClick,
                // this opens chat with a null listener, so the badge is not passed to the chat.
                if (!fastClickAvoider.isFastClick()) {
                    MobclickAgent.onEvent(getActivity(), "storeWangwangEvent");
                    ImManager.getInstance().openChatWithListener((Activity) getActivity(), null);
                }
            }
        });

		checkInTv = (TextView) view.findViewById(R.id.item_home_shop_guide_check_in_tv);
		checkInTv.setOnClickListener(this);
		cashCouponTv = (TextView) view.findViewById(R.id.item_home_shop_guide_cash_coupon_tv);
		cashCouponTv.setOnClickListener(this);
		cashCouponMessageTv = (TextView) view.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv);
		activityTv = (TextView) view.findViewById(R.id.item_home_shop_guide_activity_tv);
		activityTv.setOnClickListener(this);
		dymaticTv = (TextView) view.findViewById(R.id.item_home_shop_guide_dymatic_tv);
		dymaticTv.setOnClickListener(this);
		dymaticMessageTv = (TextView) view.findViewById(R.id.item_home_shop_guide_dymatic_message_tv);
	}

	private void initHotStore(View view){

		hotNewsLayout = (LinearLayout) view.findViewById(R.id.home_hotnews_ll);

		rlHotstore = view.findViewById(R.id.rl_hotstore_home);
		rlHotstore.setOnClickListener(this);
		lvHotnews = (ExactlyListView) view.findViewById(R.id.lv_hotnews_main);
		// Item taps on the hot-news list go to onitemLister.
		lvHotnews.setOnItemClickListener(onitemLister);
		tvHotnewsMore = (TextView) view.findViewById(R.id.tv_hotnews_more);


	}

	private OnItemClickListener onitemLister = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

	private void initNewsArrivalViewPager(View view){
		newsArrivalLl = (LinearLayout) view.findViewById(R.id.layout_news_arrival_ll);
		tvNewsArrivalMore = (TextView) view.findViewById(R.id.tv_news_arrival_more);
		
		// The cast requires the hosting activity to be a BaseActivity.
		newsArrivalPagerAdapter = new NewsArrivalPagerAdapter((BaseActivity) getActivity());
		newsArrivalViewPager = (ViewPager) view.findViewById(R.id.layout_news_arrival_viewpager);
		newsArrivalViewPager.setAdapter(newsArrivalPagerAdapter);
		// The fragment itself listens for page changes; onPageSelected keeps currentpager and the
		// "n/N" counter current.
		newsArrivalViewPager.setOnPageChangeListener(this);
		preferPagerIv = (ImageView) view.findViewById(R.id.layout_news_arrival_prefre_iv);
		preferPagerIv.setOnClickListener(this);
		nextPagerIv = (ImageView) view.findViewById(R.id.layout_news_arrival_next_iv);
		nextPagerIv.setOnClickListener(this);
		newsArrivalCountTv = (TextView) view.findViewById(R.id.layout_news_arrival_count_tv);
	}

	private void initLocation() {
		// The listener is set before start so that a fix delivered right away still reaches
		// onLocation.
		onceLocation.setOnLocationListener(this);
		latitude = App.getContext().customerLat;
		longitude = App.getContext().customerLng;
		onceLocation.start(getActivity());
	}

	private void initTitle() {

		// These views come from the fragment's own layout, not from the header views. The share
		// icon opens product search in onClick.
		titleTv = (TextView) findViewById(R.id.tv_title);
		ImageView ivShare = (ImageView)findViewById(R.id.iv_share);
		ivShare.setOnClickListener(this);
		ImageView ivShopCar = (ImageView)findViewById(R.id.iv_shop_car);
		ivShopCar.setOnClickListener(this);
		shopCarMessageTv = (TextView) findViewById(R.id.shop_car_message_note_tv);
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger.debug("HomeFragment", "resume");
		// Cleared so a later favourites broadcast is ignored while this tab is in front; then the
		// IM manager reports the current unread count to the badge helper.
		isPause = false;
		ImManager.getInstance().reportUnreadCount(getUnReadHelper);
	}



	public void scrollToTop() {
		// Clearing the flag first means loadCustomerData will not scroll again on later loads.
		isFirstResume = false;

		// The scroll to (0, 0) is posted on the grid's own queue with a 200 ms delay.
		pullToRefreshAdapterViewBase.getRefreshableView().postDelayed(new Runnable() {
			public void run() {
				((PullToRefreshStaggeredGridView) pullToRefreshAdapterViewBase).getRefreshableView().scrollTo(0, 0);
			}
		}, 200);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the location fix. The push listener is removed only if initView created the
		// helper; nothing here undoes the auto-login registration.
		onceLocation.stop();
		if (getUnReadHelper != null) {
			ImManager.getInstance().removePushListener(getUnReadHelper);
		}
	}

	
	
	/**
	 * Saves the guide first, then compares its guider id with the guide the session held until
	 * now; the comparison must come before CustomerSession.loadCustomer below. A different guider
	 * after the first call re-initialises IM.
	 */
	private void setGuider(GuideModel guideModel) {
		AppDataCache.getInstance(getActivity()).saveGuideModel(guideModel);
		if (firstSetGuider==false && CustomerSession.isCustomerBound()) {
			if (guideModel.getGuiderId() !=CustomerSession.customer.getGuideModel().getGuiderId()) { //非第一次绑定导购，并且和之前绑定的导购不一样
				reInitIM();
			}
		}
		CustomerSession.loadCustomer(getActivity());
		// The card is filled only for a bound customer with a built guide card; an empty nickname
		// clears the name instead of leaving the old one.
		if (CustomerSession.isCustomerBound() && shopGuideIv != null) {
			ImageLoader.getInstance().displayImage(CustomerSession.customer.getGuideModel().getGuiderLogo(), shopGuideIv, guiderOption);
			if (!StringHelper.isEmpty(CustomerSession.customer.getGuideModel().getGuiderNick())) {
				shopGuideNameTv.setText(CustomerSession.customer.getGuideModel().getGuiderNick());
			} else {
				shopGuideNameTv.setText("");
			}
		}

		firstSetGuider = false;
	}

	private void reInitIM(){
		// Runs only if the IM kit exists. It logs out, initialises again with the app context,
		// re-registers the badge helper and refreshes the count.
		if(ImManager.getInstance().getKit()!=null){
			ImManager.getInstance().logout();
			ImManager.getInstance().init(App.getContext());
			ImManager.getInstance().autoLogin(getUnReadHelper);
			ImManager.getInstance().addPushListener(getUnReadHelper);
			ImManager.getInstance().reportUnreadCount(getUnReadHelper);
			// This broadcast also comes back to this fragment, where it reloads the home data only
			// when the current tab is not 0.
			getActivity().sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
		}
	}

	private void loadCustomerInfoData(JSONObject response) {
		ApiResponse apiResponse = new ApiResponse(response);
		HomeContentModel homeContentModel = new JsonListParser<HomeContentModel>().parse(apiResponse.getResultString(), HomeContentModel.class);
		// The raw response is kept for the home cache before any view is touched.
		customerInfoCache = response;
		// The header views below exist only when moduleList names their module (see initPageView).
		if (newsArrivalLl != null && homeContentModel.getIsNewProduct() ==1 ) {
			// A new-product flag of 1 makes the whole new-arrival block open the new-arrival list
			// and shows its "more" label; any other value hides the label.
			newsArrivalLl.setOnClickListener(this);
			tvNewsArrivalMore.setVisibility(View.VISIBLE);
		}else if (newsArrivalLl != null) {
			tvNewsArrivalMore.setVisibility(View.GONE);
		}
		// Hands the goods list and its total to the base class, which fills the grid.
		executeOnLoadDataSuccess(homeContentModel.getLocalItems(), homeContentModel.getLocalItemsTotal(), isDrawDown);
		// A non-empty list shows the block, resets the pager's adapter and jumps to page 0. The
		// counter starts at "1/N"; for example, 5 items give "1/5". An empty list hides the block.
		if (newsArrivalLl != null && homeContentModel.getNewLocalItems().size()>0) {
			newsArrivalLl.setVisibility(View.VISIBLE);
			newsArrivalPagerAdapter.setNewArrivalModels(homeContentModel.getNewLocalItems());
			newsArrivalViewPager.setAdapter(newsArrivalPagerAdapter);
			newsArrivalViewPager.setCurrentItem(0);
			newsArrivalCountTv.setText("1/"+newsArrivalPagerAdapter.getCount());
		}else if (newsArrivalLl != null) {
			newsArrivalLl.setVisibility(View.GONE);
		}
		// Only the first banner of the list is used; with no banners the ad container is hidden.
		if (llytAd != null && homeContentModel.getBannerUrlList().size() >0 ) {
			//此处为专场广告
			specialModel = homeContentModel.getBannerUrlList().get(0);
			llytAd.setVisibility(View.VISIBLE);
			Logger.verbose("",specialModel.getBannerUrl());
			ImageLoader.getInstance().displayImage(specialModel.getBannerUrl(), specialSalesIv,this.imageOptions);
		}else if (llytAd != null) {
			llytAd.setVisibility(View.GONE);
		}
		// When this runs from getCache, both flags are already clear, so it ends the refresh and
		// saves the cache again.
		checkAndStopRefresh();
	}

	/**
	 * Both paths clear the flag before checking, so the check sees this request as finished.
	 */
	private RequestCallback customerInfoHomeCallBack = new RequestCallback(this) {

		@Override
		public void onResult(ApiResponse response) throws Exception {
			isGettingCustomerInfoHome = false;
			loadCustomerInfoData(response.getJsonObject());
		}

		@Override
		public void onError(int errorCode) {
			isGettingCustomerInfoHome = false;
			checkAndStopRefresh();
			checkAndToastError();
		}
	};

	/**
	 * Shows the error toast only once neither request is pending. For example, if the header
	 * request fails while the content request is still running, nothing shows; if the content
	 * request then fails too, one toast appears; if it succeeds instead, no toast appears at all.
	 */
	private void checkAndToastError() {
		if (!isGettingCustomerHome && !isGettingCustomerInfoHome)
			ToastUtil.showError(getActivity());
	}

	/**
	 * Saves both cached responses as they stand. A request that failed contributes its previous
	 * response, or null.
	 */
	private void checkAndStopRefresh() {
		if (!isGettingCustomerHome && !isGettingCustomerInfoHome) {
			executeOnLoadFinish();
			AppDataCache.getInstance(getActivity()).saveHomeCache(customerCache, customerInfoCache);
		}
	}

	/**
	 * Parses the header response: banners, hot stores, store id, cart badge, distance, tips,
	 * sign-in state, guide card and badges, then ends the refresh.
	 */
	private void loadCustomerData(JSONObject response) {
		ApiResponse apiResponse = new ApiResponse(response);
		HomeHeadModel homeHeadModel = new JsonListParser<HomeHeadModel>().parse(apiResponse.getResultString(), HomeHeadModel.class);
		customerCache = response;
		try {
			// A missing field throws JSONException, which skips the banner list. The hot-store
			// list and the steps after it still run.
			totalHotStoreActiveCount = apiResponse.getInt("totalHotStoreActiveCount");
			if (totalHotStoreActiveCount >3 && tvHotnewsMore != null) {
				tvHotnewsMore.setVisibility(View.VISIBLE);
			}
			JSONObject jsonObject = new JSONObject(apiResponse.getResultString());
			JSONArray jsonArray = jsonObject.getJSONArray("storeBannerListModel");
			BaseModel baseModel;
			ArrayList<BaseModel> bannerList = new ArrayList<BaseModel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Non-object array entries give null from opt and are skipped.
				JSONObject object = (JSONObject) jsonArray.opt(i);
				if (object != null) {
					baseModel = new BaseModel();
					baseModel.setType(object.optInt("advertisementType"));
					baseModel.setId(object.optInt("itemType"));
					baseModel.setPicUrl(object.optString("bannerUrl"));
					// linkId is read twice: as a string URL when non-empty, and as an int link id,
					// which defaults to 0 when it is not numeric.
					if (!StringHelper.isEmpty(object.optString("linkId"))) {
						baseModel.setUrl(object.optString("linkId"));
					}
					baseModel.setLinkId(object.optInt("linkId"));
					baseModel.setTitle(object.optString("title"));
					baseModel.setLinkValue(object.optString("linkValue"));
					bannerList.add(baseModel);
				}

			}
			// The adapter is set again after new banners are given to it, so the pager rebuilds
			// its pages.
			bannerAdapter.setBanners(bannerList);
			bannerVp.setAdapter(bannerAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initHotStoreAdapter(homeHeadModel.getHotStoreActiveList());

		// Only NumberFormatException is caught here; any other exception leaves the remaining
		// steps of this block undone.
		try {
			int storeId = homeHeadModel.getStoreId();
			ActivityDisplayUtil.saveStoreId(getActivity(), storeId);
			// getShopCartCount reads the business id from CustomerSession itself. At this point
			// the session still holds the guide from before setGuider below.
			getShopCartCount(CustomerSession.customer.getGuideModel());
			String distance = homeHeadModel.getDistance();
			storeAddress = homeHeadModel.getStoreAddress();
			String tipsContent = homeHeadModel.getTipsContent();
			int signPointNum = homeHeadModel.getSignPointNum();
			int couponNum = homeHeadModel.getCouponNum();
			shopActiveNum = homeHeadModel.getShopActiveNum();
			dynmaicNum = homeHeadModel.getDynmaicNum();
			// Only exact zeros in both coordinates count as "no location"; for example, lat 0 with
			// lng 30 still shows the distance.
			boolean hasLocation = !(this.latitude == 0 && this.longitude == 0);
			if (hasLocation && !StringHelper.isEmpty(distance)) {
				String formatedDistance = StringHelper.formatDistance(ConvertUtil.toDouble(distance));
				// The formatted distance is also stored in preferences under "distance".
				PreferenceHelper.write(getActivity(), "distance", formatedDistance);
				if (shopGuideDistanceTv != null) shopGuideDistanceTv.setText(formatedDistance);
			} else if (shopGuideDistanceTv != null) {
				shopGuideDistanceTv.setText("");
			}

			// 先测量和导购距离的长度，再调用
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Posted through a Handler on this thread, 200 ms after the distance text
					// above was set.
					setNameMaxEms();
				}
			}, 200);

			// Any value other than -1, including 0, shows the unsigned icon.
			if (signPointNum == -1) {// 已签到
				setSigninState(true);
			} else {// 未签到
				setSigninState(false);
			}
			// setSigninState(true) above has already put storeAddress into this row. Non-empty
			// tips replace it and are shown; otherwise the row is cleared to "".
			if (shopGuideTipsTv != null && !StringHelper.isEmpty(tipsContent.trim())) {
				shopGuideTipsTv.setText(tipsContent);
				shopGuideTipsTv.setVisibility(View.VISIBLE);
			} else if (shopGuideTipsTv != null) {
				shopGuideTipsTv.setText("");
			}

			// Rebuilds a guide model from the header fields; storeId is stored as a string.
			GuideModel guideModel = new GuideModel();
			guideModel.setGuiderLogo((homeHeadModel.getGuiderLogo()));
			guideModel.setGuiderNick((homeHeadModel.getGuiderNick()));
			guideModel.setGuiderBack((homeHeadModel.getGuiderBack()));
			guideModel.setBusinessId((homeHeadModel.getBusinessId()));
			guideModel.setBusinessName((homeHeadModel.getBusinessName()));
			guideModel.setBusinessLogo((homeHeadModel.getBusinessLogo()));
			guideModel.setGuiderId((homeHeadModel.getGuiderId()));
			guideModel.setStoreId(homeHeadModel.getStoreId() + "");
			setGuider(guideModel);

			setCouponNum(cashCouponMessageTv, couponNum);
			setNoticeNum(dymaticMessageTv, dynmaicNum);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Only the first header load scrolls to the top.
		if (isFirstResume) {
			scrollToTop();
		}

		checkAndStopRefresh();
	}

	private void setNameMaxEms() {
		// shopGuideDistanceTv is built in the same card as the name view, so this single check
		// also covers it.
		if (shopGuideNameTv == null) return; // the guide card is not built
		// 获取距离的前省去视图宽度
		int disTanceLength = (int) shopGuideDistanceTv.getPaint().measureText(shopGuideDistanceTv.getText().toString());

		// Width left for name and distance: screen width minus 180 dp. For example, 1080 px minus
		// 180 dp at density 3 (540 px) leaves 540 px. A 90 px distance text then leaves 450 px for
		// the name, which is converted to a max ems value by dividing by a measured text width.
		int leftLength = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dipToPx(getActivity(), 180);
		int length = leftLength - disTanceLength; // 剩余宽度
		int nameMaxEms = length / (int) shopGuideNameTv.getPaint().measureText("");
 

		shopGuideNameTv.setMaxEms(nameMaxEms);
		Logger.debug(TAG, "setNameMaxEms: -- distanceLength:" + disTanceLength + " -- maxLength:" + leftLength + " -- nameLength：" + length + ""
				+ nameMaxEms);
	}

	private void setNoticeNum(TextView dymaticMessageTv2, int dynmaicNum2) {
		if (dymaticMessageTv2 == null) return; // the guide card is not built
		// Badge rule: 1 to 99 is shown as is, above 99 shows "99+" (for example, 150 shows "99+"),
		// and 0 or less hides the badge.
		if (dynmaicNum2 > 0) {
			dymaticMessageTv2.setVisibility(View.VISIBLE);
			if (dynmaicNum2 <= 99)
				dymaticMessageTv2.setText("" + dynmaicNum2);
			else
				dymaticMessageTv2.setText("99+");
		} else
			dymaticMessageTv2.setVisibility(View.GONE);

	}

	private void setCouponNum(TextView cashCouponMessageTv2, int couponNum) {
		if (cashCouponMessageTv2 == null) return; // the guide card is not built
		// Badge rule: 1 to 9 is shown as is, 10 or more shows "9+", and 0 or less hides the badge.
		if (couponNum > 0) {
			cashCouponMessageTv2.setVisibility(View.VISIBLE);
			if (couponNum <= 9)
				cashCouponMessageTv2.setText("" + couponNum);
			else
				cashCouponMessageTv2.setText("9+");
		} else
			cashCouponMessageTv2.setVisibility(View.GONE);
	}

	private void initHotStoreAdapter(ArrayList<ArticleInfoModel> hotStores) {
		if (hotNewsLayout == null) return; // the hot-news header is not built
		// A non-empty list gets a new limiting adapter on each load; a null or empty list hides
		// the row, the list and their container.
		if (hotStores != null && hotStores.size() != 0) {
			hotNewsLayout.setVisibility(View.VISIBLE);

			rlHotstore.setVisibility(View.VISIBLE);
			lvHotnews.setVisibility(View.VISIBLE);
			ActivityNewsAdapter hotAdapter = new ActivityNewsAdapter(getActivity(), true);
			hotAdapter.setShouldLimit(true);
			hotAdapter.setModels(hotStores);
			lvHotnews.setAdapter(hotAdapter);
			hotAdapter.notifyDataSetChanged();
		} else {
			rlHotstore.setVisibility(View.GONE);
			lvHotnews.setVisibility(View.GONE);

			hotNewsLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Logger.info(TAG,"onPageSelected:"+position);
		
		currentpager = position;
		
		// The counter is 1-based; for example, position 2 with 5 pages shows "3/5". This listener
		// is only attached in initNewsArrivalViewPager, where the counter view is bound.
		newsArrivalCountTv.setText(position+1+"/"+newsArrivalPagerAdapter.getCount());
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_share:
			MobclickAgent.onEvent(getActivity(), "storeSearchEvent");
			startActivity(new Intent(getActivity(), ProSearchActivity.class), false);
			break;

		case R.id.head_home_fragment_special_sales_banner_iv:
				if (specialModel != null) {
					// Type 4 opens the special-sales page directly. Other types are turned into a
					// BaseModel and routed by ActivityNavigator.
					if (specialModel.getAdvertisementType() == 4) {
						startActivity(new Intent(getActivity(), SpecialSalesActivity.class), false);
					} else {
						BaseModel advertisementModel = new BaseModel();
						advertisementModel.setTitle(specialModel.getTitle());
						advertisementModel.setPicUrl(specialModel.getBannerUrl());
						advertisementModel.setId(specialModel.getItemType());
						advertisementModel.setType(specialModel.getAdvertisementType());
						if (specialModel.getAdvertisementType() == 3) {
							advertisementModel.setUrl(specialModel.getLinkId());
						} else if (specialModel.getAdvertisementType() == 1 || specialModel.getAdvertisementType() == 2
								|| specialModel.getAdvertisementType() == 5) {
							// For types 1, 2 and 5, linkId must parse as an integer or
							// Integer.parseInt throws. Type 3 passes it as a URL, and other types
							// carry no link.
							advertisementModel.setLinkId(Integer.parseInt(specialModel.getLinkId()));
						}
						
						ActivityNavigator.startLinkByType((BaseActivity) getActivity(), advertisementModel);
					}
				}
			break;
		
		case R.id.item_home_shop_guide_rl:

			MobclickAgent.onEvent(getActivity(), "storeWangwangEvent");
			ImManager.getInstance().openChatWithListener(getActivity(), getUnReadHelper);
			break;
		case R.id.item_home_shop_guide_iv:
		case R.id.item_home_shop_guide_message_rl:
			MobclickAgent.onEvent(getActivity(), "storeGuiderEvent");
			MobclickAgent.onEvent(getActivity(), "storeWangwangEvent");
			ImManager.getInstance().openChatWithListener(getActivity(), getUnReadHelper);
			break;

		case R.id.item_home_shop_guide_check_in_tv:
			// Needs a logged-in user; after that, signIn runs only while isFiraster is true and
			// the tap is not debounced.
			if (LoginUtil.isLoggedIn(getActivity())) {
				if (isFiraster && !fastClickAvoider.isFastClick()) {
					signIn();
					MobclickAgent.onEvent(getActivity(), "storeRegistrationEvent");
				}
			} else {
				ToastUtil.showLoginHint(getActivity());
			}

			break;

		case R.id.item_home_shop_guide_cash_coupon_tv:
			// The coupon badge is cleared locally before the vouchers page opens.
			setCouponNum(cashCouponMessageTv, 0);
			MobclickAgent.onEvent(getActivity(), "storeCouponEvent");
			startActivity(new Intent(getActivity(), VouchersActivity.class), false);
			break;
		case R.id.item_home_shop_guide_activity_tv:
			MobclickAgent.onEvent(getActivity(), "storePointEvent");
			startActivity(new Intent(getActivity(), IntegralExchangeActivity.class), false);
			break;

		case R.id.item_home_shop_guide_dymatic_tv:
			MobclickAgent.onEvent(getActivity(), "storeGuiderSmallEvent");
			startShopGuideActivity();
			break;
		
		case R.id.rl_hotstore_home:
			// The hot-store row opens the full list only when there are more than 3 activities.
			if (totalHotStoreActiveCount > 3) {
				Intent intent = new Intent(getActivity(), ActivityNewsActivity.class);
				intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", shopActiveNum > 0);
				startActivity(intent, false);
			}
			break;
			
		case R.id.layout_news_arrival_ll:
			startActivity(new Intent(getActivity(), ProNewArrivalActivity.class), false);
			break;
			
		case R.id.layout_news_arrival_prefre_iv:
			// Steps back only from page 1 or higher.
			if (currentpager >0) {
				newsArrivalViewPager.setCurrentItem(currentpager-1);
			}
			break;
			
		case R.id.layout_news_arrival_next_iv:
			// Advances one page from currentpager.
			if (currentpager <newsArrivalPagerAdapter.getCount()) {
				newsArrivalViewPager.setCurrentItem(currentpager+1);
			}
			break;

		case R.id.iv_shop_car:
			MobclickAgent.onEvent(getActivity(), "storeCartEvent");
			ActivityNavigator.startShoppingCartForGuide((BaseActivity) getActivity());
				break;
		default:
			break;
		}
	}

	/**
	 * 开启导购动态页面
	 */
	private void startShopGuideActivity() {

		Intent intent = new Intent(getActivity(), WayStationActivity.class);
		// unReadTv is not null here because this is only reached from the dynamic button, which is
		// built in the same card.
		intent.putExtra("extra_has_unread", unReadTv.getVisibility() == View.VISIBLE);
		intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", dynmaicNum > 0);
		startActivity(intent, false);
	}
	
	/**
	 * Holds the sign-in info parsed in signinData; its callback reads it after filling it.
	 */
	private BaseModel model = null;
	/**
	 * 签到HTTP接口请求
	 */
	public void signinData() {
		// Clears the gate before the request so repeated taps are ignored until one of the paths
		// below restores it.
		isFiraster = false;
		EasySupportApi.getInstance().getCustomerSignPoint(CustomerSession.customer.getCustomerId(), new FragmentJsonListener(this) {

			public void onSuccess(JSONObject response) {
				Logger.info("--------SigninDialog-------","----------response------------"+response);
				ApiResponse apiResponse = new ApiResponse(response);
				if (apiResponse.isSuccess()) {
					model = new BaseModel();
					String value = apiResponse.getResult();
					try {
						Logger.info("--------SigninDialog-------","----------value------------"+value);
						JSONObject js = new JSONObject(value);
						model.setTitle(js.getString("signTitle"));
						model.setPicUrl(js.getString("signPicUrl"));
						model.setContent(js.getString("signPointNum"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
						// A point value of "0" means sign-in is not enabled. The return also skips
						// the timer below, so isFiraster stays false after this path.
						if (model.getContent().equals("0")){
							ToastUtil.showToast(getActivity(), "还未开启签到功能!");
							return;
						}else {
							SigninDialog signin = new SigninDialog((BaseActivity) getActivity()).startData(model);
							signin.show();
							// For any value other than "-1", the icon shows unsigned and two
							// broadcasts go out. ACTION_REFRESH_CUSTOMER_HOME also reloads this
							// fragment's data.
							if (!"-1".equals(model.getContent())) {//未签到
								Logger.info(TAG, "HAS_SIGNED-1");
								setSigninState(false);
								
								getActivity().sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));//刷新积分信息
								getActivity().sendBroadcast(new Intent("ACTION_REFRESH_ME"));
							}
						}
					
				} else {
					if(apiResponse.isNotEnabled()){
						ToastUtil.showToast(getActivity(), "还未开启签到功能!");
					}else {
						ToastUtil.showError(getActivity());
					}
				}

				// 防止1秒内多次点击
				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						// Runs on the Timer's own thread one second after the response.
						isFiraster = true;
					}
				}, 1000);

			}
			public void onFailure(VolleyError error) {
				// A network failure reopens the gate at once and shows the error toast.
				isFiraster = true;
				ToastUtil.showError(getActivity());
				return;
			}

		});
	}

	

	

	private RequestCallback newCustomerCallBack = new RequestCallback(this) {

		@Override
		public void onResult(ApiResponse response) throws Exception {
			// Same pattern as the content callback: clear this request's flag, then parse or
			// finish.
			isGettingCustomerHome = false;
			loadCustomerData(response.getJsonObject());
		}

		@Override
		public void onError(int errorCode) {
			isGettingCustomerHome = false;
			checkAndStopRefresh();
			checkAndToastError();
		}
	};

	@Override
	public void onPause() {
		super.onPause();

		Logger.debug("HomeFragment", "onPause");
		// Marks the fragment paused for onReceiveBroadCast.
		isPause = true;
	}

	@Override
	public void onLocation(double latitude, double longitude, String city) {
		// The new fix only updates the fields and preferences. It takes effect on the next
		// request, with the location stored as "lat,lng", for example "30.5,114.3".
		this.latitude = latitude;
		this.longitude = longitude;
		PreferenceHelper.write(getActivity(), "CurrentLocation", latitude + "," + longitude);
		PreferenceHelper.write(getActivity(), "currentCity", city);
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void onNetNotAvailable() {
		// Without network, the last saved home responses are shown instead.
		getCache();
	}

	private void getCache() {
		// Slot 0 holds the header response and slot 1 the content response, matching the argument
		// order of saveHomeCache. Each is replayed on its own when present.
		SparseArray<JSONObject> sparseArray = AppDataCache.getInstance(App.getContext()).getHomeCache();
		JSONObject homeCache = sparseArray.get(0);
		JSONObject infoCache = sparseArray.get(1);
		if (homeCache != null) {
			Logger.debug(TAG, "getCache:" + homeCache.toString());
			loadCustomerData(homeCache);
		}
		if (infoCache != null) {
			Logger.debug(TAG, "getCache:"+infoCache.toString());
			loadCustomerInfoData(infoCache);
		}
	}

	/**
	 * 
	 * 获取购物车数量
	 */
	private void getShopCartCount(GuideModel guideModel) {
		// The cart badge count uses the business id from the session and the store id saved by
		// loadCustomerData.
		new CartBadgeLoader().loadBadgeCount(getActivity(), shopCarMessageTv,
				ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId()), ActivityDisplayUtil.getStoreId(getActivity()));
	}

	public void signIn() {
		// Submits the check-in; on success it marks the button signed and builds the result dialog
		// from the response fields.
		EasySupportApi.getInstance().submitCustomerSignPoint(CustomerSession.customer.getCustomerId(), new RequestCallback(this, true) {

			@Override
			public void onResult(ApiResponse response) {
				boolean isSuccess = response.isSuccess();
				try {
				if (isSuccess) {
					// The button is marked signed before the fields are read, so if a field is
					// missing, the JSONException leaves it signed with no dialog.
					setSigninState(true);
					int signType = response.getInt("signType");
					int isSigned = response.getInt("isSigned");
					int signPointNum = response.getInt("signPointNum");
					int tomorrowSignPointNum = response.getInt("tomorrowSignPointNum");
					int isTop = response.getInt("isTop");
					int topDay = response.getInt("topDay");
					int topPointNum = response.getInt("topPointNum");
					int alreadyContinueSignDay = response.getInt("alreadyContinueSignDay");
					int alreadySignDay = response.getInt("alreadySignDay");
					int continueSignDay = response.getInt("continueSignDay");
					int sendPointNum = response.getInt("sendPointNum");
					
					final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();  
					Window window = dialog.getWindow();
					// show() runs before setContentView because an AlertDialog installs its own
					// layout when first shown, which would replace content set earlier.
					dialog.show();
					window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					window.setContentView(R.layout.dialog_signin);

					
					// The dialog views are stored in fields and replaced on each check-in.
					ivSigninStatus = (ImageView) window.findViewById(R.id.iv_signin_status);
					tvSignPointNumTomorrow = (TextView) window.findViewById(R.id.tv_signPointNum_tomorrow);
					ivSigninImg = (ImageView) window.findViewById(R.id.iv_signin_img);
					llytSigninAddIco = (LinearLayout) window.findViewById(R.id.llyt_signin_add_ico);
					llytSigninPointNum = (LinearLayout) window.findViewById(R.id.llyt_signin_pointNum);
					TextView tvPlus1 = (TextView) window.findViewById(R.id.tv_plus1);
					TextView tvPlus2 = (TextView) window.findViewById(R.id.tv_plus2);
					tvSignPointNum1 = (TextView) window.findViewById(R.id.tv_signPointNum1);
					tvSignPointNum2 = (TextView) window.findViewById(R.id.tv_signPointNum2);
					tvPointGetDescriptions = (TextView) window.findViewById(R.id.tv_point_get_descriptions);
					
					// 使"+"和积分上下居中
					int signin1TextHeight = tvPlus1.getLineHeight();
					// Each view's height is set to half its line height; for example, a 40 px line
					// gives a 20 px view.
					tvPlus1.setHeight(signin1TextHeight / 2);
					tvPlus2.setHeight(signin1TextHeight / 2);

					int signinTextHeight = tvSignPointNum1.getLineHeight();
					tvSignPointNum1.setHeight(signinTextHeight / 2);
					tvSignPointNum2.setHeight(signinTextHeight / 2);


					String message = "";
					
					// isSigned 0 shows the points earned in both number views; any other value
					// swaps in the already-signed images.
					if (isSigned == 0) {//未签到
						tvSignPointNum1.setText("" + signPointNum);
						tvSignPointNum2.setText("" + signPointNum);
						llytSigninAddIco.setVisibility(View.VISIBLE);
						llytSigninPointNum.setVisibility(View.VISIBLE);
					} else {//已签到
						ivSigninStatus.setImageResource(R.drawable.ic_home_signin_already);
						ivSigninImg.setImageResource(R.drawable.ic_home_signin_calendar);
					}
					
					// signType 0 is fixed points, 1 is increasing points, and any other value is
					// stepped points. With 5 points, the text is the 7-character prefix followed
					// by "5", and the span covers index 7 to 8.
					if (signType == 0) {//固定分值
						tvPointGetDescriptions.setText(getSetText("每天签到可获得" + signPointNum + "", 7, signPointNum + ""));
					} else if (signType == 1) {//递增分值
						if (isSigned==1) {//已签到
							tvSignPointNumTomorrow.setVisibility(View.VISIBLE);
						}
						tvSignPointNumTomorrow.setText(getSetText("" + tomorrowSignPointNum+"", 4, "+" + tomorrowSignPointNum));
						if (isTop == 0) {//连续未达到最高分
							// The span starts right after message, so only the "+N" suffix is
							// enlarged.
							message = topDay+ "" + topDay + "天以上\n每天即可";
							tvPointGetDescriptions.setText(getSetText(message + "+" + topPointNum + "", message.length(), "+" + topPointNum));
						} else {//连续达到最高分
							message = alreadyContinueSignDay+ "";
							tvPointGetDescriptions.setText(getSetText(message + "+" + topPointNum + "", message.length(), "+" + topPointNum));
						}
					} else {//阶梯分值
						if (isSigned==1) {
							tvSignPointNumTomorrow.setVisibility(View.VISIBLE);
						}
						if (alreadySignDay == 0) {//连续未签到
							tvSignPointNumTomorrow.setText(getSetText(signPointNum+"", 4, "+"+ signPointNum));
						}else {//连续签到
							tvSignPointNumTomorrow.setText(getSetText(alreadySignDay+"", 4, alreadySignDay+""));
						}
						// For example, continueSignDay 3 gives an 8-character message; with
						// sendPointNum 20, the span covers index 8 to 10.
						message = continueSignDay+"天就能额外获得";
						tvPointGetDescriptions.setText(getSetText(message+sendPointNum+"", message.length(), sendPointNum+""));
					}
					
					window.findViewById(R.id.iv_signin_close).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The close button only dismisses the dialog.
							dialog.dismiss();
						}
					});
					window.findViewById(R.id.tv_point_use).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Dismisses the dialog, logs an analytics event and opens the points
							// exchange page.
							dialog.dismiss();
							MobclickAgent.onEvent(getActivity(), "storeUsePointEvent");
							startActivity(new Intent(getActivity(), IntegralExchangeActivity.class), false);
						}
					});
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// No handling on error; the check-in icon keeps its previous state.
			@Override
			public void onError(int errorCode) {
			}
		});
	}

	public SpannableStringBuilder getSetText(String text, int start, String signText) {
		// The range [start, start + signText.length()) gets both the spannable style and a 16 dp
		// text size. Callers must keep that range inside text.
		int addPointNumlength = signText.length();
		SpannableStringBuilder spBuilder = StringHelper.createSpannable(text, "",start, start+addPointNumlength);
		return StringHelper.setSpanSize(spBuilder, DensityUtil.dipToPx(getActivity(), 16), start, addPointNumlength+start);
	}
	/**
	 * 
	 * <p>
	 * 设置签到按钮状态
	 * </p>
	 * 
	 * @param hasSign
	 *            true: 已签到
	 *            false：未签到
	 */
	public void setSigninState(boolean hasSign){
		int resId= 0;
		// checkInTv and shopGuideTipsTv are built in the same guide card, so this check covers
		// both.
		if (checkInTv == null) return; // the guide card is not built
		if (hasSign) {
			resId = R.drawable.ic_signed_in;
			checkInTv.setText("");
			// When signed, the tips row shows the store address; loadCustomerData may then
			// overwrite it with tips content.
			shopGuideTipsTv.setText(storeAddress);
		} else {
			resId = R.drawable.ic_sign;
			checkInTv.setText("");
		}
		
		Drawable drawable= getResources().getDrawable(resId);
		// setCompoundDrawables draws with the bounds as given, so the drawable gets its intrinsic
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),    drawable.getMinimumHeight());
		checkInTv.setCompoundDrawables(null, drawable,null,null);// 设置图标在文字的上方
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {

		String action = intent.getAction();
		// Assumes the host is MainActivity; tab 0 is treated as this home tab.
		int currentTab = ((MainActivity) getActivity()).getCurrentTab();
		// A favourites refresh is taken only when another tab is showing or this tab is paused.
		// For example, tab 0 resumed ignores it.
		boolean isRefreshFavorNum = "ACTION_REFRESH_FAVOR_NUM".equals(action) && (currentTab != 0 || (currentTab == 0 && isPause)); // Fragment刷新
        // 或收藏界面刷新
		boolean isRefreshVouchers = "ACTION_REFRESH_VOUCHERS".equals(action);
		boolean isRefreshCustomerHome = ("ACTION_REFRESH_CUSTOMER_HOME".equals(action));
		boolean isRefreshMainActivity = action.equals("ACTION_REFRESH_MAINACTIVITY");
		boolean isImReinit =action.equals("ACTION_IM_REINIT");
		boolean isRefreshShopCarNum = action.equals("ACTION_REFRESH_SHOP_CAR_NUM")||action.equals("ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM");

		// 键值未读信息（其他页面）
		if ("action_im_has_read".equals(action) && unReadTv != null) {
			// Another screen has read the messages, so the badge is hidden locally.
			unReadTv.setVisibility(View.GONE);
		}

		if (isRefreshShopCarNum) {
			// Two actions refresh the cart badge; both read the guide from the session.
			getShopCartCount(CustomerSession.customer.getGuideModel());// 首页刷新购物车
		}

		// Vouchers, customer-home and accepted favourites actions always reload the data; the
		// main-activity action reloads only when the current tab is not 0.
		if ((isRefreshFavorNum || isRefreshVouchers || isRefreshCustomerHome)
				|| (isRefreshMainActivity && ((MainActivity) getActivity()).getCurrentTab() != 0)) {
			initData();
		}
		
		if (isImReinit) {
			// Re-initialising IM sends ACTION_REFRESH_MAINACTIVITY, which comes back through this
			// method.
			reInitIM();
		}
	}
}
