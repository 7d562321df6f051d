/*
 * The "me" tab screen: it loads the signed-in customer's summary, shows it as counters, badges and
 * coupon totals, and opens the matching screens when items are tapped. getData is run by initData,
 * onResume and some broadcasts. Online it asks EasySupportApi through standardCallback; offline it
 * replays the cached JSON. Both paths end in loadMineInfo, which caches the JSON, stores the
 * guider, fills the views and compares the VIP level with a saved preference to decide on the
 * level-up dialog. The touch listener, replyImage and setImageLayoutParams share imgWidth,
 * imgHeight, ratio, mFirstPosition and mScaling to stretch the header image when the list is
 * pulled down at its top and spring it back on release.
 */
package com.android.zalletix.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;
import app.zalletix.activity.IntegralExchangeActivity;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.MyFavorActivity;
import app.zalletix.activity.MyInfoActivity;
import app.zalletix.activity.MyOrderActivity;
import app.zalletix.activity.MyPrivilegeActivity;
import app.zalletix.activity.MyWalletActivity;
import app.zalletix.activity.ReimbursedActivity;
import app.zalletix.activity.SettingActivity;
import app.zalletix.activity.SystemMsgActivity;
import app.zalletix.activity.VouchersActivity;

import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CartBadgeLoader;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.LevelUpDialogManager;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GiftModel;
import com.android.zalletix.model.GuideModel;
import com.android.zalletix.model.NewCustomerMineInfoModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Refresh requests arrive as broadcasts whose actions are listed in onCreateView and handled in
 * onReceiveBroadCast; most taps are routed through the single onClick switch.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "MeFragment";
	private ImageView userImage, unread, unreadSystemMsg;
	private TextView shopCarNumTv,memberVipLevelRemark;

	private TextView userName, pointNum, favorNum, orderNum, currentVIPLevel, shareNum, daiVouchersNum, liVouchersNum, youVouchersNum;
	private TextView fuVouchersNum, waitPaymentNum, waitSendNum, deliveryNum, refundNum, levelTv, tvWallet;
	/**
	 * Avatar options with guider_default as placeholder; imageOptions2 below is used only for the
	 * QR code and barcode images in the member-code dialog.
	 */
	private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default);
	private DisplayImageOptions imageOptions2 = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
	/**
	 * Last parsed summary, null until the first successful parse; onClick reads it for the QR code
	 * and showMemberLevelUpDialog reads it for the level, so both depend on a load having
	 * happened.
	 */
	private NewCustomerMineInfoModel newCustomerMineInfo;

	// 二维码对话框
	private AlertDialog dialogCode;

	/**
	 * Two fixed decimals for the wallet balance, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	// 下拉缩放动画相关
	private ScrollView sv_anim_scroll;
	private ImageView iv_anim_scroll;
	private RelativeLayout rl_me_title;

	/**
	 * Rest size of the header image in pixels: screen width by ratio, set once in initView and
	 * restored by replyImage.
	 */
	private float imgWidth;
	private float imgHeight;
	/**
	 * Height-to-width ratio of the measured title layout, kept so the stretched image keeps the
	 * same shape at every width.
	 */
	private float ratio;
	/**
	 * Y of the touch at the moment a stretch starts at scroll top; each drag distance is measured
	 * from it.
	 */
	private float mFirstPosition = 0;
	/**
	 * True while a drag is stretching the header; it lets later MOVE events skip the scroll-top
	 * check and is cleared on ACTION_UP.
	 */
	private Boolean mScaling = false;

	/**
	 * Passes the response JSON to loadMineInfo; an exception from parsing or rendering is printed
	 * and routed to onError(1), which does nothing, so the views keep whatever they showed before.
	 */
	private RequestCallback standardCallback = new RequestCallback(this) {
		@Override
		public void onResult(ApiResponse response) throws Exception {
			try {
				loadMineInfo(response.getJson());
			} catch (Exception e) {
				e.printStackTrace();
				onError(1);
			}
		}

		@Override
		public void onError(int type) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every action here has a branch in onReceiveBroadCast; ACTION_REFRESH_MAINACTIVITY is
		// also one that setGuider sends out itself.
		IntentFilter filter = new IntentFilter("ACTION_REFRESH_SHOP_CAR_NUM");
		filter.addAction("ACTION_REFRESH_ME");
		filter.addAction("action_im_has_read");
		filter.addAction("ACTION_REFRESH_FAVOR_NUM");
		filter.addAction("ACTION_REFRESH_MAINACTIVITY");
		filter.addAction("ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM");
		setIntentFilter(filter);

		return super.onCreateView(inflater, container, R.layout.fragment_me, false, true);
	}

	@Override
	public void initView() {
		super.initView();
		memberVipLevelRemark=(TextView)findViewById(R.id.tv_member_vip_level_remark);
		userName = (TextView) findViewById(R.id.tv_user_name);
		userImage = (ImageView) findViewById(R.id.riv_user_image);
		pointNum = (TextView) findViewById(R.id.tv_point_num);
		favorNum = (TextView) findViewById(R.id.tv_favor_num);
		orderNum = (TextView) findViewById(R.id.tv_order_num);
		currentVIPLevel = (TextView) findViewById(R.id.tv_user_vip_level);
		shareNum = (TextView) findViewById(R.id.tv_share_num);
		unread = (ImageView) findViewById(R.id.iv_unread);
		shopCarNumTv = (TextView) findViewById(R.id.fragment_me_message_note_tv);
		levelTv = (TextView) findViewById(R.id.tv_level);
		tvWallet = (TextView) findViewById(R.id.tv_wallet);
		// 优惠券
		daiVouchersNum = (TextView) findViewById(R.id.tv_dai_vouchers_num);
		liVouchersNum = (TextView) findViewById(R.id.tv_li_vouchers_num);
		youVouchersNum = (TextView) findViewById(R.id.tv_you_vouchers_num);
		fuVouchersNum = (TextView) findViewById(R.id.tv_fu_vouchers_num);
		unreadSystemMsg = (ImageView) findViewById(R.id.iv_unread_system_msg);

		// 我的订单条目的未读数
		waitPaymentNum = (TextView) findViewById(R.id.tv_payment_num);
		waitSendNum = (TextView) findViewById(R.id.tv_waiting_send_num);
		deliveryNum = (TextView) findViewById(R.id.tv_delivery_num);
		refundNum = (TextView) findViewById(R.id.tv_refund_num);
		findViewById(R.id.ll_wallet).setOnClickListener(this);
		findViewById(R.id.ll_level).setOnClickListener(this);
		findViewById(R.id.ll_point).setOnClickListener(this);
		findViewById(R.id.ll_order).setOnClickListener(this);
		findViewById(R.id.rl_order).setOnClickListener(this);
		findViewById(R.id.ll_favor).setOnClickListener(this);
		findViewById(R.id.ll_share).setOnClickListener(this);
		findViewById(R.id.ll_more).setOnClickListener(this);
		findViewById(R.id.rl_my_info).setOnClickListener(this);
		findViewById(R.id.iv_code).setOnClickListener(this);
		findViewById(R.id.iv_wangwang).setOnClickListener(this);
		findViewById(R.id.iv_message).setOnClickListener(this);
		findViewById(R.id.iv_cart).setOnClickListener(this);
		findViewById(R.id.ll_dai_vouchers).setOnClickListener(this);
		findViewById(R.id.ll_you_vouchers).setOnClickListener(this);
		findViewById(R.id.ll_li_vouchers).setOnClickListener(this);
		findViewById(R.id.ll_fu_vouchers).setOnClickListener(this);
		findViewById(R.id.rl_payment).setOnClickListener(this);
		findViewById(R.id.rl_waiting_send).setOnClickListener(this);
		findViewById(R.id.rl_delivery).setOnClickListener(this);
		findViewById(R.id.rl_reimbursed).setOnClickListener(this);

		////////// 下面是我的下拉缩放的代码

		sv_anim_scroll = (ScrollView) findViewById(R.id.sv_anim_scroll);
		iv_anim_scroll = (ImageView) findViewById(R.id.iv_anim_scroll);
		rl_me_title = (RelativeLayout) findViewById(R.id.rl_me_title);

		// UNSPECIFIED specs let the title layout report its natural size before it has been laid
		// out, so the ratio is available here in initView.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		rl_me_title.measure(w, h);
		imgWidth = rl_me_title.getMeasuredWidth();
		imgHeight = rl_me_title.getMeasuredHeight();
		ratio = imgHeight / imgWidth;
		// Width is swapped for the screen width and height rescaled by the ratio, e.g. a measured
		// 360x200 title (ratio about 0.556) on a 1080 px screen gives 1080x600.
		imgWidth = DensityUtil.getScreenWidth(getActivity());
		imgHeight = imgWidth * ratio;
		// The background is decoded at header size rather than full resolution, through
		// resizeBitMap's sampling.
		Bitmap bitmap = resizeBitMap(R.drawable.img_background_me, (int) imgWidth, (int) imgHeight);

		iv_anim_scroll.setImageBitmap(bitmap);

		setImageLayoutParams((int) imgWidth, (int) imgHeight);

		// Returning true consumes the MOVE so the ScrollView does not scroll while the image is
		// stretching; returning false leaves normal scrolling alone.
		sv_anim_scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Resize
					mScaling = false;
					Logger.info(TAG, "onTouchup");
					replyImage();
					break;

				case MotionEvent.ACTION_MOVE:
					// A stretch only begins when the list sits at scroll top; mid-list drags break
					// out and scroll normally.
					if (!mScaling) {
						// 如果ScrollView滑动到顶了，记录当前Y坐标
						if (sv_anim_scroll.getScrollY() == 0)
							mFirstPosition = event.getY();
						else
							break;
					}

					Logger.info(TAG, "onMove");
					// The finger's travel is damped to 60%, e.g. pulling 100 px down adds 60 px of
					// width, and height becomes (imgWidth + 60) * ratio.
					int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
					// Moving above the anchor gives a negative distance, so the size is left as is
					// and the event goes to the ScrollView.
					if (distance < 0)
						break;

					mScaling = true;
					setImageLayoutParams((int) imgWidth + distance, (int) ((imgWidth + distance) * ratio));

					return true;
				}

				return false;
			}
		});

	}

	/**
	 * Decodes a drawable with a power-of-two inSampleSize chosen from its size against the target
	 * width and height.
	 */
	private Bitmap resizeBitMap(int drawableResId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), drawableResId, options);

		double scale = 0;
		// Picks the axis whose size differs most from the target; that axis's integer ratio drives
		// the sample size.
		Boolean isH = Math.abs(options.outHeight - height) >= Math.abs(options.outWidth - width);

		// Images under the pixel threshold keep scale 0, which BitmapFactory treats as no
		// subsampling; larger ones use 2 raised to floor(log2(ratio)), e.g. 2160x1200 to 1080x600
		// compares 600 against 1080, picks width, ratio 2, giving inSampleSize 2.
		if (options.outHeight * options.outWidth * 2 >= 1638) {
			scale = (int) Math.pow(2.0D,
					Math.floor(Math.log(isH ? options.outHeight / height : options.outWidth / width) / Math.log(2.0D)));
		}

		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[128];
		// If decoding throws an Exception, the loop doubles scale and decodes again with that
		// sample size.
		while (true) {
			try {
				options.inSampleSize = (int) scale;
				return BitmapFactory.decodeResource(getResources(), drawableResId, options);
			} catch (Exception e) {
				scale *= 2.0D;
			}
		}
	}

	/**
	 * 设置当前导购
	 *
	 * @param guider
	 */
	private void setGuider(GuideModel guider) {
		AppDataCache dateCache = AppDataCache.getInstance(getActivity());
		dateCache.saveGuideModel(guider);
		// 如果当前会员已绑定，而数据缓存中的又不一致，重新加载要重新初始化IM，刷新主界面
		if (CustomerSession.isCustomerBound()
				&& guider.getGuiderId() != CustomerSession.customer.getGuideModel().getGuiderId()) {
			getActivity().sendBroadcast(new Intent("ACTION_IM_REINIT"));
			getActivity().sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
		}
		CustomerSession.loadCustomer(getActivity());

	}

	@Override
	public void initData() {
		getData();
	}

	/**
	 * With no network, the toast and stopLoading end the loading state and cached data is shown;
	 * with a network, nothing happens unless a customer is in the session.
	 */
	public void getData() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showNetworkError(getActivity());
			stopLoading();
			getCache();
		} else {
			if (CustomerSession.customer != null) {
				// The reply lands in standardCallback, which renders it through loadMineInfo.
				EasySupportApi.getInstance().getNewCustomerMineInfo(CustomerSession.customer.getCustomerId(), standardCallback);
				// 设置购物车商品数
				setShopCarNum();
			}

		}
	}

	/**
	 * Re-renders the JSON saved by an earlier loadMineInfo; with nothing cached the views stay as
	 * they are.
	 */
	private void getCache() {
		JSONObject jsonObject = AppDataCache.getInstance(App.getContext()).getMineInfo();
		if (jsonObject != null) {
			Logger.error(TAG, "getCache:" + jsonObject.toString());
			loadMineInfo(jsonObject);
		}
	}

	/**
	 * Reads the "Result" field into the model; if it does not parse or no customer is in session,
	 * nothing is cached or shown.
	 */
	private void loadMineInfo(JSONObject jsonObject) {
		newCustomerMineInfo = new JsonListParser<NewCustomerMineInfoModel>().parseObject(jsonObject.optString("Result"), NewCustomerMineInfoModel.class);
		if (newCustomerMineInfo != null && CustomerSession.customer != null) {
			// The whole response is cached so getCache can replay it through this same method when
			// offline.
			AppDataCache.getInstance(getActivity()).saveMineInfo(jsonObject);
			updateGuider(newCustomerMineInfo);

			// Wallet row and its divider show only when the flag equals 1; in "账户余额 ¥" index 5 is
			// the ¥ sign, so the coloured span starts at the currency symbol.
			if (newCustomerMineInfo.getIsOpenWallet() == 1) {
				findViewById(R.id.ll_wallet).setVisibility(View.VISIBLE);
				findViewById(R.id.view_line).setVisibility(View.VISIBLE);
				SpannableStringBuilder style = StringHelper.getColorSpannable("账户余额 ¥" + df.format(newCustomerMineInfo.getAccountAmount()), "#ff7444", 5);
				tvWallet.setText(style);
			} else {
				findViewById(R.id.view_line).setVisibility(View.GONE);
				findViewById(R.id.ll_wallet).setVisibility(View.GONE);
			}
			
			
			 // An empty remark leaves the previous text in place instead of clearing it.
			 if(!StringHelper.isEmpty(newCustomerMineInfo.getCurrentVIPLevelRemark())){
		         memberVipLevelRemark.setText(newCustomerMineInfo.getCurrentVIPLevelRemark());
		     }
			
			if (!StringHelper.isEmpty(CustomerSession.customer.getCustomerLogo())) {
				ImageLoader.getInstance().displayImage(CustomerSession.customer.getCustomerLogo(), userImage, imageOptions);
			}
			// Display name falls back in order: nickname, customer name, name, then mobile number.
			if (!StringHelper.isEmpty(newCustomerMineInfo.getNickName())) {
				userName.setText(newCustomerMineInfo.getNickName());
			} else if (!StringHelper.isEmpty(CustomerSession.customer.getCustomerName())) {
				userName.setText(CustomerSession.customer.getCustomerName());
			} else if (!StringHelper.isEmpty(CustomerSession.customer.getName())) {
				userName.setText(CustomerSession.customer.getName());
			} else {
				userName.setText(CustomerSession.customer.getMobile());
			}
			if (!StringHelper.isEmpty(newCustomerMineInfo.getCurrentVIPLevel() + "") && !StringHelper.isEmpty(newCustomerMineInfo.getCurrentVIPLevelRemark())) {
				levelTv.setText("Lv." + newCustomerMineInfo.getCurrentVIPLevel() + " " + newCustomerMineInfo.getCurrentVIPLevelRemark());
			}
			if (!StringHelper.isEmpty(newCustomerMineInfo.getPointNum())) {
				// Points are wrapped in a font tag so Html.fromHtml shows the number in orange
				// before the "积分" label.
				pointNum.setText(Html.fromHtml("<font color='#ff7444'>" + newCustomerMineInfo.getPointNum() + " </font>积分"));
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getFavorCount())) {
				favorNum.setText("" + newCustomerMineInfo.getFavorCount());
			} else {
				favorNum.setText("0");
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getOrderCount())) {
				orderNum.setText("" + newCustomerMineInfo.getOrderCount());
			}

			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getCurrentVIPLevel())) {
				currentVIPLevel.setText("Lv." + newCustomerMineInfo.getCurrentVIPLevel());
			}
			// Hidden unless the download point count is nonzero; the prefix "邀请新用户即可获得 " is 10
			// characters, so with 50 points the span runs from 10 to 12 and covers just the
			// number.
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getDownLoadPointNum()) && newCustomerMineInfo.getDownLoadPointNum() != 0) {
				String getIntegral = "" + newCustomerMineInfo.getDownLoadPointNum();
				SpannableStringBuilder style = StringHelper.getColorSpannable("邀请新用户即可获得 " + getIntegral + " 个积分", "#ff7444", 10, (10 + getIntegral.length()));

				shareNum.setText(style);
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getCashCouponNum())) {
				daiVouchersNum.setText("" + newCustomerMineInfo.getCashCouponNum());
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getGiftCouponNum())) {
				liVouchersNum.setText("" + newCustomerMineInfo.getGiftCouponNum());
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getDisCountCouponNum())) {
				youVouchersNum.setText("" + newCustomerMineInfo.getDisCountCouponNum());
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getWelfareCouponNum())) {
				fuVouchersNum.setText("" + newCustomerMineInfo.getWelfareCouponNum());
			}
			// The four order badges below follow one rule: 0 hides the badge, 1 to 99 shows the
			// count in a 15dp square, over 99 shows "99+" at wrap size with 2dp padding, and
			// counts above 10 use the bg_me_order_num_1 background; e.g. 150 gives "99+", 12 gives
			// "12" on the _1 background, 5 gives "5" on the plain one.
			LayoutParams lp;
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getWaitBuyerPayNum()) && newCustomerMineInfo.getWaitBuyerPayNum() != 0) {
				if (newCustomerMineInfo.getWaitBuyerPayNum() > 99) {
					// New LayoutParams replace the XML ones, so the RIGHT_OF rule must be added
					// again; the negative left margin pulls the badge back over the end of its
					// label.
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					waitPaymentNum.setLayoutParams(lp);
					waitPaymentNum.setPadding(DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f),
							DensityUtil.dipToPx(getActivity(), 2.0f));
					waitPaymentNum.setText("99+");
				} else {
					lp = new LayoutParams(DensityUtil.dipToPx(getActivity(), 15.0f), DensityUtil.dipToPx(getActivity(), 15.0f));
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					waitPaymentNum.setLayoutParams(lp);
					waitPaymentNum.setText(newCustomerMineInfo.getWaitBuyerPayNum() + "");
				}
				if (newCustomerMineInfo.getWaitBuyerPayNum() > 10) {
					waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
				} else {
					waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num);
				}
				waitPaymentNum.setVisibility(View.VISIBLE);
			} else {
				waitPaymentNum.setVisibility(View.GONE);
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getWaitSellerSendGoodsNum()) && newCustomerMineInfo.getWaitSellerSendGoodsNum() != 0) {
				if (newCustomerMineInfo.getWaitSellerSendGoodsNum() > 99) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					waitSendNum.setLayoutParams(lp);
					waitSendNum.setPadding(DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f),
							DensityUtil.dipToPx(getActivity(), 2.0f));
					waitSendNum.setText("99+");
				} else {
					lp = new LayoutParams(DensityUtil.dipToPx(getActivity(), 15.0f), DensityUtil.dipToPx(getActivity(), 15.0f));
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					waitSendNum.setLayoutParams(lp);
					waitSendNum.setText(newCustomerMineInfo.getWaitSellerSendGoodsNum() + "");
				}
				if (newCustomerMineInfo.getWaitSellerSendGoodsNum() > 10) {
					waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
				} else {
					waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num);
				}
				waitSendNum.setVisibility(View.VISIBLE);
			} else {
				waitSendNum.setVisibility(View.GONE);
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getWaitBuyerConfirmGoodsNum()) && newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() != 0) {
				if (newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 99) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					deliveryNum.setLayoutParams(lp);
					deliveryNum.setPadding(DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f),
							DensityUtil.dipToPx(getActivity(), 2.0f));
					deliveryNum.setText("99+");
				} else {
					lp = new LayoutParams(DensityUtil.dipToPx(getActivity(), 15.0f), DensityUtil.dipToPx(getActivity(), 15.0f));
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -15), 0, 0, 0);
					deliveryNum.setLayoutParams(lp);
					deliveryNum.setText(newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "");
				}
				if (newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 10) {
					deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
				} else {
					deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num);
				}
				deliveryNum.setVisibility(View.VISIBLE);
			} else {
				deliveryNum.setVisibility(View.GONE);
			}
			// The refund badge uses a -25dp margin instead of -15dp, but otherwise follows the
			// same rule.
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getReturnGoodsNum()) && newCustomerMineInfo.getReturnGoodsNum() != 0) {
				if (newCustomerMineInfo.getReturnGoodsNum() > 99) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -25), 0, 0, 0);
					refundNum.setLayoutParams(lp);
					refundNum.setPadding(DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f), DensityUtil.dipToPx(getActivity(), 2.0f),
							DensityUtil.dipToPx(getActivity(), 2.0f));
					refundNum.setText("99+");
				} else {
					lp = new LayoutParams(DensityUtil.dipToPx(getActivity(), 15.0f), DensityUtil.dipToPx(getActivity(), 15.0f));
					lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
					lp.setMargins(DensityUtil.dipToPx(getActivity(), -25), 0, 0, 0);
					refundNum.setLayoutParams(lp);
					refundNum.setText(newCustomerMineInfo.getReturnGoodsNum() + "");
				}
				if (newCustomerMineInfo.getReturnGoodsNum() > 10) {
					refundNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
				} else {
					refundNum.setBackgroundResource(R.drawable.bg_me_order_num);
				}
				refundNum.setVisibility(View.VISIBLE);
			} else {
				refundNum.setVisibility(View.GONE);
			}

			// 消息
			if (newCustomerMineInfo.getUnReadSystemMsg() != 0) {
				unread.setVisibility(View.VISIBLE);
			} else {
				unread.setVisibility(View.GONE);
			}
			// The tip is handed to the share dialog in onClick; it is empty when sending points is
			// off and null until the first load.
			if (newCustomerMineInfo.getIsOpenSendPoint() == 1) {
				shareFriendsTips = "成功邀请好友并下载即可获得 " + newCustomerMineInfo.getDownLoadPointNum() + " 积分哦~";
			} else {
				shareFriendsTips = "";
			}
			if (!StringHelper.isEmpty("" + newCustomerMineInfo.getCurrentVIPLevel())) {
				// 判断会员等级升级的弹框操作
				if (PreferenceHelper.getInt(getActivity(), "currentMemberLevel", 0) == 0) {// 如果当前等级为零，则更新之
					PreferenceHelper.putInt(getActivity(), "currentMemberLevel", newCustomerMineInfo.getCurrentVIPLevel());
				} else {
					if (PreferenceHelper.getInt(getActivity(), "currentMemberLevel", 1) < newCustomerMineInfo.getCurrentVIPLevel()) {
						// 如果等级有提升，则显示升级弹框，更新等级
						showMemberLevelUpDialog();
					}
					PreferenceHelper.putInt(getActivity(), "currentMemberLevel", newCustomerMineInfo.getCurrentVIPLevel());
				}
			}
		}
	}

	/**
	 * Builds a GuideModel from the summary's guider and business fields, with the store id as a
	 * string, and hands it to setGuider.
	 */
	private void updateGuider(NewCustomerMineInfoModel newCustomerMineInfo) {
		GuideModel guider = new GuideModel();
		guider.setGuiderLogo(newCustomerMineInfo.getGuiderLogo());
		guider.setGuiderNick(newCustomerMineInfo.getGuiderNick());
		guider.setGuiderBack(newCustomerMineInfo.getGuiderBack());
		guider.setBusinessId(newCustomerMineInfo.getBusinessId());
		guider.setBusinessName(newCustomerMineInfo.getBusinessName());
		guider.setBusinessLogo(newCustomerMineInfo.getBusinessLogo());
		guider.setGuiderId(newCustomerMineInfo.getGuiderId());
		guider.setStoreId(newCustomerMineInfo.getStoreId() + "");
		setGuider(guider);

	}

	private String shareFriendsTips;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_share:// 分享
			MobclickAgent.onEvent(getActivity(), "memberMyShareEvent");

			String logourl = CustomerSession.getAppLogo();
			// A missing session customer or guide triggers a session reload before the title reads
			// the guide's business name.
			if (CustomerSession.customer == null || CustomerSession.customer.getGuideModel() == null) {
				CustomerSession.loadCustomer(getActivity());
			}
			String title = "重要的事只说一遍！“" + CustomerSession.customer.getGuideModel().getBusinessName() + "”会员身份限量领取啦！";
			String machineCode = CustomerSession.customer.getCustomerId() + "";
			// The share link carries the customer id as its easyAgentId parameter.
			String url = "http://member-share.example/downShare?share=1&easyAgentId=" + machineCode;
			U1CityShareModel shareModel = new U1CityShareModel();
			shareModel.setTitle(title);
			shareModel.setSummary("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
			shareModel.setImageurl(logourl);
			shareModel.setTargeturl(url);
			shareModel.setRemark("扫码限量领取会员身份");
			
			((MainActivity) getActivity()).getShareUtil().shareWithOptions(shareModel,shareFriendsTips,1,false);
			break;
		case R.id.iv_message:
			MobclickAgent.onEvent(getActivity(), "memberSysMessageEvent");
			startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
			break;
		case R.id.iv_cart:
			MobclickAgent.onEvent(getActivity(), "memberShopCarEvent");
			ActivityNavigator.startShoppingCartForGuide((BaseActivity) getActivity());
			break;
		case R.id.iv_code:
			// The tap is ignored until a summary with a QR code URL has loaded.
			if (newCustomerMineInfo == null || StringHelper.isEmpty(newCustomerMineInfo.getQrCodeUrl())) {
				return;
			}
			MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
			showCodeDialog(newCustomerMineInfo.getQrCodeUrl(), newCustomerMineInfo.getBarCodeUrl());// 显示二维码对话框
			break;
		case R.id.rl_my_info:
			MobclickAgent.onEvent(getActivity(), "memberHeadEvent");
			startActivity(new Intent(getActivity(), MyInfoActivity.class), false);
			break;
		case R.id.rl_order:
			startActivity(new Intent(getActivity(), MyOrderActivity.class), false);
			break;
		case R.id.rl_payment:
			MobclickAgent.onEvent(getActivity(), "memberWaitPayEvent");
			// Tab ids handed to MyOrderActivity: 1 for waiting payment, 2 for waiting shipment, 3
			// for shipped.
			startOrder(1);
			break;
		case R.id.rl_waiting_send:
			MobclickAgent.onEvent(getActivity(), "memberWaitSendEvent");
			startOrder(2);
			break;
		case R.id.rl_delivery:
			MobclickAgent.onEvent(getActivity(), "memberAlreadySendEvent");
			startOrder(3);
			break;
		case R.id.rl_reimbursed:
			MobclickAgent.onEvent(getActivity(), "memberRefundReturndEvent");
			startActivity(new Intent(getActivity(), ReimbursedActivity.class), false);
			break;
		case R.id.ll_dai_vouchers:
			MobclickAgent.onEvent(getActivity(), "memberMoneyTicEvent");
			// The voucher list is told to refresh by broadcast (key couponType) before the voucher
			// screen opens with the extra key CouponType set to 1.
			Intent intent = new Intent();
			intent.setAction("ACTION_REFRESH_VOUCHERS");
			intent.putExtra("couponType", 1);
			getActivity().sendBroadcast(intent);
			intent = new Intent();
			intent.setClass(getActivity(), VouchersActivity.class);
			intent.putExtra("CouponType", 1);
			startActivity(intent, false);
			break;
		case R.id.ll_you_vouchers:
			MobclickAgent.onEvent(getActivity(), "memberFavorableTicEvent");
			// CouponType 3 for this row, 4 for ll_li_vouchers and 5 for ll_fu_vouchers; only type
			// 5 also sends fromType 1.
			intent = new Intent();
			intent.setClass(getActivity(), VouchersActivity.class);
			intent.putExtra("CouponType", 3);
			startActivity(intent, false);
			break;
		case R.id.ll_li_vouchers:
			MobclickAgent.onEvent(getActivity(), "memberPresentTicEvent");
			intent = new Intent();
			intent.setClass(getActivity(), VouchersActivity.class);
			intent.putExtra("CouponType", 4);
			startActivity(intent, false);
			break;
		case R.id.ll_fu_vouchers:
			MobclickAgent.onEvent(getActivity(), "memberWearfareTicEvent");
			intent = new Intent();
			intent.setClass(getActivity(), VouchersActivity.class);
			intent.putExtra("CouponType", 5);
			intent.putExtra("fromType", 1);
			startActivity(intent, false);
			break;
		case R.id.ll_wallet:// 我的钱包
			startActivity(new Intent(getActivity(), MyWalletActivity.class), false);
			break;
		case R.id.ll_level:
			MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
			startActivity(new Intent(getActivity(), MyPrivilegeActivity.class), false);
			break;
		case R.id.ll_point:
			MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
			startActivity(new Intent(getActivity(), IntegralExchangeActivity.class), false);
			break;
		case R.id.ll_order:
			startActivity(new Intent(getActivity(), MyOrderActivity.class), false);
			break;
		case R.id.ll_favor:
			startActivity(new Intent(getActivity(), MyFavorActivity.class), false);
			break;
		case R.id.ll_more:
			startActivity(new Intent(getActivity(), SettingActivity.class), false);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the order list on a chosen tab through the EXTRA_ORDER_TAB_ID extra.
	 */
	private void startOrder(int orderType) {
		Intent intentOrder = new Intent(getActivity(), MyOrderActivity.class);
		intentOrder.putExtra("EXTRA_ORDER_TAB_ID", orderType);
		startActivity(intentOrder, false);
	}

	/**
	 * The dialog is created once and reused; each call re-applies the layout, images, texts and
	 * close listener.
	 */
	protected void showCodeDialog(String userImgUrl, String userBarCodeImgUrl) {
		if (dialogCode == null) {
			dialogCode = new AlertDialog.Builder(getActivity()).create();
		}
		// setContentView runs after show() so the custom layout replaces the content AlertDialog
		// installs when first shown.
		dialogCode.show();
		dialogCode.getWindow().setContentView(R.layout.dialog_integral_record_code);

		ImageView userCodeIv = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code_image);
		ImageView userBarCodeIv = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code2_image);

		TextView exchangeCodeTv;
		if (!StringHelper.isEmpty(userImgUrl)) {
			ImageLoader.getInstance().displayImage(userImgUrl, userCodeIv, imageOptions2);
		}
		// The barcode view is made visible only when a barcode URL is given.
		if (!StringHelper.isEmpty(userBarCodeImgUrl)) {
			userBarCodeIv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(userBarCodeImgUrl, userBarCodeIv, imageOptions2);
		}

		((TextView) dialogCode.getWindow().findViewById(R.id.dialog_code_title_tv)).setText("我的会员码");
		exchangeCodeTv = (TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_exchange_code);
		// Padding is in raw pixels, not dp; the member code shown is the customer id.
		exchangeCodeTv.setPadding(0, 20, 0, 0);
		exchangeCodeTv.setText("会员码：" + CustomerSession.customer.getCustomerId());
		((TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_tag)).setText("结算时向店员出示二维码，立即享受会员权益");
		((ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogCode.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * Needs a session customer with a guide model; the business id is converted to int and passed
	 * with the store id so CartBadgeLoader can fill shopCarNumTv.
	 */
	private void setShopCarNum() {
        new CartBadgeLoader().loadBadgeCount(getActivity(),shopCarNumTv, ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId()), ActivityDisplayUtil.getStoreId(getActivity()));

	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		if ("ACTION_REFRESH_SHOP_CAR_NUM".equals(action) || "ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM".equals(action)) {
			setShopCarNum();
		} else if ("ACTION_REFRESH_ME".equals(action) || "ACTION_REFRESH_FAVOR_NUM".equals(action)) {
			getData();
		} else if ("action_im_has_read".equals(action)) {

		}
		// This check runs separately from the chain above; the reload is skipped while
		// MainActivity reports tab 3 as current.
		if (action.equals("ACTION_REFRESH_MAINACTIVITY")) {
			if (((MainActivity) getActivity()).getCurrentTab() != 3) {
				getData();
			}
		}
	}

	@Override
	@Deprecated
	public void onRefresh() {

	}

	/**
	 * 显示会员等级升级弹框
	 */
	protected synchronized void showMemberLevelUpDialog() {
		EasySupportApi.getInstance().getPackageByLevelList(CustomerSession.customer.getCustomerId(), newCustomerMineInfo.getCurrentVIPLevel(), new FragmentJsonListener(this) {
			@Override
			public void onFailure(VolleyError volleyError) {

			}

			@Override
			public void onSuccess(JSONObject object) {
				ApiResponse response = new ApiResponse(object);
				Logger.info(TAG, object.toString());
				if (response.isSuccess()) {
					try {
						List<GiftModel> giftList = new JsonListParser<GiftModel>().parseList(response.getString("packageList"), GiftModel.class);
						// The level is read again when the response arrives, from whichever
						// summary is current then.
						LevelUpDialogManager activateGuideDialogManager = new LevelUpDialogManager((BaseActivity) MeFragment.this.getActivity(), newCustomerMineInfo.getCurrentVIPLevel());
						activateGuideDialogManager.showLevelUpDialog(giftList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.isNoData()) {
					LevelUpDialogManager activateGuideDialogManager = new LevelUpDialogManager((BaseActivity) MeFragment.this.getActivity(), newCustomerMineInfo.getCurrentVIPLevel());
					activateGuideDialogManager.showLevelUpDialog(null);
				}
			}
		});
	}

	/**
	 * 松手放开回弹
	 */
	@SuppressLint("NewApi")
	public void replyImage() {
		// Springs the header back from its current size to the rest size over 200 ms; each frame
		// sets w - f * (w - newW) with f from 0 to 1, e.g. 1200 wide returning to 1080 is 1140 at
		// f = 0.5.
		final float w = iv_anim_scroll.getLayoutParams().width;
		final float h = iv_anim_scroll.getLayoutParams().height;
		final float newW = imgWidth;
		final float newH = imgHeight;

		ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				setImageLayoutParams((int) (w - (cVal * (w - newW))), (int) (h - (cVal * (h - newH))));
			}
		});
		anim.start();
		Logger.info(TAG, "Resize");
	}

	/**
	 * Changes the existing params in place and sets them again so the new size is applied; the
	 * image must already have layout params from inflation.
	 */
	public void setImageLayoutParams(int width, int height) {
		ViewGroup.LayoutParams lp = iv_anim_scroll.getLayoutParams();
		lp.width = width;
		lp.height = height;
		iv_anim_scroll.setLayoutParams(lp);
	}
}
