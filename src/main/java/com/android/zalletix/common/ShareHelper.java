/*
 * Shows a share sheet for a share model and sends its link to QQ, QZone, WeChat, Moments or Weibo,
 * or copies it, puts it in an SMS, or shows it as a QR code. Each public entry point first
 * rewrites the model's target URL in place in prepareShareData. It then builds a ShareDialog whose
 * platform list depends on the configured app keys and on the URL, and wires a click listener that
 * dispatches on the chosen SHARE_MEDIA value. Every channel tags the link with a platformId
 * parameter, and the five social channels report a completed share through submitShareRecord.
 * initWeiboShare must run before the Weibo option or handleWeiboResponse is used, because both
 * read the weiboShare field it sets.
 */
package com.android.zalletix.common;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CourseBean;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.widget.ShareDialog;
import com.android.volley.VolleyError;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.AppInstallChecker;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareHelper {
	/**
	 * One social service, fetched under a fixed descriptor and shared by QZone, WeChat and
	 * Moments: each sets its share media on it and then posts through it. initWeiboShare also
	 * turns off its toasts.
	 */
	final UMSocialService umSocialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Null until initWeiboShare runs; shareToWeibo and handleWeiboResponse both dereference it.
	 */
	private U1CityWeiboShare weiboShare;

	private BaseActivity activity;

	/**
	 * Created on the first QR request and reused by later ones, so its views keep whatever the
	 * previous share put there.
	 */
	private AlertDialog qrDialog;

	private AppInstallChecker installChecker=new AppInstallChecker();

 	public ShareHelper(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing for a null model; otherwise the model is rewritten in place, so the caller's
	 * object carries the changed URL afterward.
	 */
	public void share(U1CityShareModel shareData, boolean isShareTaskStatus) {
		if (shareData != null) {
			prepareShareData(shareData);
			showShareDialog(shareData, isShareTaskStatus);
		}
	}

	/**
	 * Needs a non-null target URL, since contains is called on it directly.
	 */
	private void prepareShareData(U1CityShareModel shareData) {
		// An empty image URL falls back to the app logo, so every channel has an image to send.
		if(StringHelper.isEmpty(shareData.getImageurl())){
			shareData.setImageurl(CustomerSession.getAppLogo());
		}

		// Only one of the two forms is removed, because of the else-if. For example,
		// "h/p?id=5&app=1" becomes "h/p?id=5", and "h/p?app=1&id=5" also becomes "h/p?id=5".
		if(shareData.getTargeturl().contains("&app=1")){
			shareData.setTargeturl(shareData.getTargeturl().replace("&app=1",""));
		}else if(shareData.getTargeturl().contains("app=1&")){
			shareData.setTargeturl(shareData.getTargeturl().replace("app=1&",""));
		}
		//分享传导购id
		if (!shareData.getTargeturl().contains("easyAgentId=")) {
			// The agent id is always added with a leading "&". A URL that already has an
			// easyAgentId keeps its own value and gets no second one.
			shareData.setTargeturl(shareData.getTargeturl() + "&easyAgentId=" + CustomerSession.customer.getCustomerId());
		}
		Logger.debug(shareData.toString());
	}

	/**
	 * 外部可调用
	 * @param shareData 分享实体
	 * @param title 分享弹窗的文字
	 */
	public void shareWithTitle(U1CityShareModel shareData,String title){
		if (shareData != null) {
			prepareShareData(shareData);
			showCustomShareDialog(shareData,title);
		}
	}

	/**
	 *  @param shareData 分享的实体
	 * @param fromPlace  分享弹窗的文字
	 * @param fromPage 来源页面
	 * @param isShareTaskStatus  是否需要判断任务状态
	 */
	public void shareWithOptions(U1CityShareModel shareData,final String fromPlace,final int fromPage,boolean isShareTaskStatus) {
		if (shareData != null) {
			prepareShareData(shareData);
			showShareDialogWithFromPage(shareData, fromPage, fromPlace, isShareTaskStatus);
		}
	}

	/**
	 * Type 2 makes a fresh Weibo helper; any other type uses the instance from getInstance. A
	 * non-null saved state means the activity's launching intent is treated as a Weibo client
	 * callback.
	 */
	public void initWeiboShare(Bundle savedInstanceState, int type) {
		umSocialService.getConfig().closeToast();
		if (type == 2) {
			weiboShare = new U1CityWeiboShare();
		} else {
			weiboShare = U1CityWeiboShare.getInstance(activity);
		}
		weiboShare.initWeiboApi(activity);
		// 来自新浪微博客户端的回调
		if (savedInstanceState != null) {
			weiboShare.handleWeiboResponse(activity.getIntent(), weiboShare);
		}
	}

	private void showShareDialog(final U1CityShareModel shareData, boolean isShareTaskStatus) {
		ShareDialog shareDialog;
		// The tips variant of the dialog is chosen only when the customer's share-tips flag is "1"
		// and the BUSINESS_ID resource is "000"; every other case gets the plain variant.
		if (CustomerSession.customer.getIsShareTips().equals("1")&&activity.getString(R.string.BUSINESS_ID).equals("000") ) {
			shareDialog = new ShareDialog(activity, true);
		} else {
			shareDialog = new ShareDialog(activity, false);
		}
		setupDialog(shareDialog, shareData);
		shareDialog.show();
	}

	private void setupDialog(final ShareDialog shareDialog, final U1CityShareModel shareData) {

		// A URL that contains any of these path markers gets the platform number and the longer
		// list from type 1, which adds QR code and SMS. Any other URL gets the type 0 list.
		if (shareData.getTargeturl().contains("downShare") ||
				shareData.getTargeturl().contains("coupon/vacToGet?") ||
				shareData.getTargeturl().contains("/articleDetail?id=") ||
				shareData.getTargeturl().contains("dynamicDetail")||
				shareData.getTargeturl().contains("guideShop")||
				shareData.getTargeturl().contains("itemDetail")||
				shareData.getTargeturl().contains("home?")||
				shareData.getTargeturl().contains("itemDetail?localItemId=")||
				shareData.getTargeturl().contains("businessItemDetail")||
				shareData.getTargeturl().contains("special?")
				) {//这些内页添加平台号并显示二维码、短信分享
			// "000000" is the default and counts as no platform. The number is appended only when
			// the cached value is non-empty, is not "000000" (ignoring case), and the URL has no
			// platformNo yet. For example, a cached "123456" on ".../guideShop?id=1&easyAgentId=9"
			// gives ".../guideShop?id=1&easyAgentId=9&platformNo=123456".
			String cityPlatFormNo = PreferenceHelper.getString(activity, "cityPlatFormNo", "000000");
			//缓存中有平台ID，链接中没有
			if (!StringHelper.isEmpty(cityPlatFormNo) && !cityPlatFormNo.equalsIgnoreCase("000000") && !shareData.getTargeturl().contains("platformNo")) {
				shareData.setTargeturl(shareData.getTargeturl() + "&platformNo=" + cityPlatFormNo);
			}
			shareDialog.setData(buildSharePlatforms(1));
		} else {
			shareDialog.setData(buildSharePlatforms(0));
		}
		// shareBill 内页统一添加平台号码
		if (shareData.getTargeturl().contains("shareBill") && !shareData.getTargeturl().contains("platformNo")) {
			String cityPlatFormNo = PreferenceHelper.getString(activity, "cityPlatFormNo", "000000");
			if (!StringHelper.isEmpty(cityPlatFormNo) && !cityPlatFormNo.equalsIgnoreCase("000000")) {
				shareData.setTargeturl(shareData.getTargeturl() + "&platformNo=" + cityPlatFormNo);
			}
		}
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		// EMAIL stands for copy link and FACEBOOK for the QR code dialog, matching the entries
		// buildSharePlatforms creates. The sheet is dismissed after every click, including values
		// that fall to default.
		shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(SHARE_MEDIA platform, CourseBean shareBean) {
				switch (platform) {
					case EMAIL:
						copyLink(shareData);
						break;
					case SMS:
						sendSms(shareData);
						break;
					case QQ:
						shareToQQ(shareData);
						// The share is attempted first; the toast follows only when the QQ package
						// is not installed. QZone uses the same package check.
						if (!installChecker.isInstalled(App.getContext(),"com.tencent.mobileqq")) {
							ToastUtil.show(App.getContext(), "请先下载安装QQ应用");
						}
						break;
					case QZONE:
						shareToQZone(platform, shareData);
						if (!installChecker.isInstalled(App.getContext(),"com.tencent.mobileqq")) {
							ToastUtil.show(App.getContext(), "请先下载安装QQ应用");
						}
						break;
					case WEIXIN:
						shareToWeixin(shareData);
						break;
					case WEIXIN_CIRCLE:
						shareToWeixinCircle(shareData);
						break;
					case SINA:
						shareToWeibo(shareData);
						// As with QQ, the Weibo share has already been started before the install
						// check decides whether to toast.
						if (!installChecker.isInstalled(App.getContext(),"com.sina.weibo")) {
							ToastUtil.show(App.getContext(), "请先下载安装新浪微博应用");
						}
						break;
					case FACEBOOK:
						showQrDialog(shareData);
						break;
					default:
						break;
				}
				shareDialog.dismiss();
			}
		});
	}

	private void showShareDialogWithFromPage(final U1CityShareModel shareData, final int fromPage,final String fromPlace,final boolean isShareTaskStatus) {
		ShareDialog shareDialog;
		// Unlike showShareDialog, the tips variant here also requires isShareTaskStatus, and the
		// plain variant receives fromPlace as the dialog text.
		if (CustomerSession.customer.getIsShareTips().equals("1") &&isShareTaskStatus && activity.getString(R.string.BUSINESS_ID).equals("000")) {
			shareDialog = new ShareDialog(activity, true);
		} else {
			shareDialog = new ShareDialog(activity, false,fromPlace);
		}
		setupDialog(shareDialog, shareData);
		shareDialog.show();
	}

	private void showCustomShareDialog(final U1CityShareModel shareData, String title) {
		// The title string goes straight to the dialog; platform list and click handling are the
		// same shared setup.
		ShareDialog shareDialog  = new ShareDialog(activity,title);
		setupDialog(shareDialog, shareData);
		shareDialog.show();
	}

	/*
	 * 设置android默认分享平台
	 */
	private ArrayList<CourseBean> buildSharePlatforms(int type) {
		// Each isHave flag is set to true when a required key resource is empty, and that platform
		// group is then left out. Entries are added in this order: WeChat, Moments, QQ, QZone,
		// Weibo, then QR code and SMS for type 1, with copy link always last. With every key set,
		// type 1 gives 8 entries and type 0 gives 6.
		ArrayList<CourseBean> platforms = new ArrayList<>();
		boolean isHaveWeChat = false;
		boolean isHaveQQ = false;
		boolean isHaveSina = false;
		//判断相应平台的配置参数是否存在,不存在则去除
		if (StringHelper.isEmpty(activity.getString(R.string.APP_ID)) || StringHelper.isEmpty(activity.getString(R.string.WEICHAT_SECRET))) {
			isHaveWeChat = true;
		}
		if (StringHelper.isEmpty(activity.getString(R.string.QQ_APP_KEY)) || StringHelper.isEmpty(activity.getString(R.string.QZ_APP_ID))) {
			isHaveQQ = true;
		}
		if (StringHelper.isEmpty(activity.getString(R.string.XL_APPKEY))) {
			isHaveSina = true;
		}
		if (!isHaveWeChat) {
			platforms.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
			platforms.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
		}
		if (!isHaveQQ) {
			platforms.add(new CourseBean(R.drawable.ic_share_qq, "QQ", SHARE_MEDIA.QQ));
			platforms.add(new CourseBean(R.drawable.ic_share_qqspace, "QQ空间", SHARE_MEDIA.QZONE));
		}
		if (!isHaveSina) {
			platforms.add(new CourseBean(R.drawable.ic_share_sinamicroblog, "新浪微博", SHARE_MEDIA.SINA));
		}
		//type==1时添加二维码分享
		if(type==1){
			platforms.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
		}
		if(type==1){
			platforms.add(new CourseBean(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
		}
		platforms.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
		return platforms;
	}

	/**
	 * Passes a Weibo callback intent on to the helper; initWeiboShare must have run first.
	 */
	public void handleWeiboResponse(Intent intent) {
		weiboShare.handleWeiboResponse(intent, weiboShare);
	}

	// 展示二维码
	private void showQrDialog(final U1CityShareModel data) {
		if (qrDialog == null) {
			qrDialog = new AlertDialog.Builder(activity).create();
		}

		// AlertDialog installs its own content when shown, so the window content is replaced only
		// after show().
		qrDialog.show();
		qrDialog.getWindow().setContentView(R.layout.dialog_share_qr);
		qrDialog.setCanceledOnTouchOutside(true);

		ImageView close = (ImageView) qrDialog.getWindow().findViewById(R.id.qr_colse);
		ImageView qrLogo = (ImageView) qrDialog.getWindow().findViewById(R.id.qr_img);
		TextView title = (TextView) qrDialog.getWindow().findViewById(R.id.qr_title);
		//用分享链接生成二维码
		if (!StringHelper.isEmpty(data.getTargeturl())) {
			// The QR image and title are only set when their fields are non-empty, so a reused
			// dialog can still show the previous values.
			CodeImageBuilder qrBuilder = new CodeImageBuilder();
			// The QR bitmap is sized from the image view's layout parameters and drawn straight
			// into that view.
			qrBuilder.setSize(qrLogo.getLayoutParams().width, qrLogo.getLayoutParams().height);
			qrBuilder.createQrCode(data.getTargeturl(), qrLogo);
		}
		//二维码标题
		if (!StringHelper.isEmpty(data.getRemark())) {
			title.setText(data.getRemark());
		}
		// The listener is set again on every call and replaces the one from the previous share.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qrDialog.isShowing()) {
					qrDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Appends platformId=1 to the model's URL in place. Channel ids are: QQ 1, QZone 2, WeChat 3,
	 * Moments 4, Weibo 5, copy link 7, SMS 8.
	 */
	private void shareToQQ(U1CityShareModel shareData) {
		shareData.setTargeturl(shareData.getTargeturl()+"&platformId=1");
		QQAuth qqAuth = QQAuth.createInstance(CustomerSession.qzAppId, activity);
		QQShare qqShare = new QQShare(activity, qqAuth.getQQToken());
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 设置分享类型
		params.putString(QQShare.SHARE_TO_QQ_TITLE, shareData.getTitle());// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareData.getSummary());// 摘要
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareData.getImageurl());// 图片链接
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareData.getTargeturl());
		qqShare.shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onError(UiError uiError) {
				Logger.debug("onError");
			}

			/**
			 * 分享成功
			 *
			 */
			@Override
			public void onComplete(Object o) {
				Logger.debug("onComplete");
				// Only a completed share is recorded; errors and cancels are just logged.
				submitShareRecord(1,shareData.getShareId(),shareData.getShareType());
			}

			@Override
			public void onCancel() {
				Logger.debug("onCancel");
			}
		});
	}

	private void shareToQZone(SHARE_MEDIA platform, U1CityShareModel shareData) {
		shareData.setTargeturl(shareData.getTargeturl()+"&platformId=2");
		// The QZone handler is registered with the social SDK before any content is posted.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, CustomerSession.qzAppId, CustomerSession.qqAppKey);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		// 设置分享文字
		qZoneShareContent.setShareContent(shareData.getSummary());
		// 设置点击消息的跳转URL
		qZoneShareContent.setTargetUrl(shareData.getTargeturl());
		// 设置分享内容的标题
		qZoneShareContent.setTitle(shareData.getTitle());
		// 设置分享图片
		String targetUrl = shareData.getImageurl();
		String freeHttpsString="https";
		if (targetUrl.contains(freeHttpsString)) {
			targetUrl = targetUrl.replace("https", "http");
		}
		shareData.setImageurl(targetUrl);
		qZoneShareContent.setShareImage(new UMImage(activity, shareData.getImageurl()));
		// The media is set on the shared service before postShare, which is given no content of
		// its own.
		umSocialService.setShareMedia(qZoneShareContent);

		umSocialService.postShare(activity, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				// only a share that went out is recorded
				if (stCode == StatusCode.ST_CODE_SUCCESSED) {
					submitShareRecord(2,shareData.getShareId(),shareData.getShareType());
				}
			}
		});
	}

	private void shareToWeixin(U1CityShareModel shareData) {
		shareData.setTargeturl(shareData.getTargeturl()+"&platformId=3");
		UMWXHandler wxHandler = new UMWXHandler(activity, CustomerSession.appId, CustomerSession.weChatSecret);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(shareData.getSummary());
		// 设置分享内容的标题
		weixinContent.setTitle(shareData.getTitle());
		// 设置点击消息的跳转URL
		weixinContent.setTargetUrl(shareData.getTargeturl());
		// 设置分享图片
		weixinContent.setShareImage(new UMImage(activity, shareData.getImageurl()));
		umSocialService.setShareMedia(weixinContent);

		umSocialService.postShare(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				// Any status code other than success is dropped without a record.
				if (stCode == StatusCode.ST_CODE_SUCCESSED) {
					submitShareRecord(3,shareData.getShareId(),shareData.getShareType());
				}
			}
		});

	}

	private void shareToWeixinCircle(U1CityShareModel shareData) {
		shareData.setTargeturl(shareData.getTargeturl()+"&platformId=4");
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, CustomerSession.appId, CustomerSession.weChatSecret);
		// Same handler class as WeChat, with the circle flag set so the post goes to Moments.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		// For share type 2 the two fields swap roles: the title becomes the body text and the
		// summary becomes the heading.
		if (shareData.getShareType()==2) {
			circleMedia.setShareContent(shareData.getTitle());
			circleMedia.setTitle(shareData.getSummary());
		} else {
			circleMedia.setShareContent(shareData.getSummary());
			circleMedia.setTitle(shareData.getTitle());
		}
		circleMedia.setShareImage(new UMImage(activity, shareData.getImageurl()));
		circleMedia.setTargetUrl(shareData.getTargeturl());
		umSocialService.setShareMedia(circleMedia);

		umSocialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				if (stCode == StatusCode.ST_CODE_SUCCESSED) {
					submitShareRecord(4,shareData.getShareId(),shareData.getShareType());
				}
			}
		});
	}

	/**
	 * Ignores a null model. The callback that submits record 5 is attached after share is called
	 * on the helper.
	 */
	protected void shareToWeibo(U1CityShareModel shareData) {
		if (shareData != null) {
			Logger.log("shareData", "" + shareData.toString());
			shareData.setTargeturl(shareData.getTargeturl()+"&platformId=5");
			weiboShare.share(shareData, activity);
			weiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {
				@Override
				public void onComplete() {
					submitShareRecord(5,shareData.getShareId(),shareData.getShareType());
				}
			});
		}
	}


	/**
	 * 复制到剪贴板
	 * @param shareData
	 */
	private void copyLink(U1CityShareModel shareData){
		ClipboardManager clipboard= (ClipboardManager) activity.getSystemService(Service.CLIPBOARD_SERVICE);
		// The copied text gets platformId=7, but the model itself is left unchanged.
		clipboard.setText(shareData.getTargeturl()+"&platformId=7");
		ToastUtil.show(activity, "链接已复制");
	}

	private  void sendSms(U1CityShareModel shareData){
		// An "smsto:" URI with no number leaves the choice of recipient to the user.
		Uri  smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		// The body carries the link with platformId=8 added only to the text; the model is not
		// changed.
		intent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:"+shareData.getTargeturl()+"&platformId=8");
		intent.setType("vnd.android-dir/mms-sms");
		// Request code 1002 comes back to the host activity's result handling.
		activity.startActivityForResult(intent,1002);
	}

	/**
	 *	用户分享信息提交
	 */
	private void submitShareRecord(int platformId,int shareId ,int shareType){
		// Nothing is sent unless a customer is bound. The user id and the business id both come
		// from that customer, the latter from its guide model.
		if(CustomerSession.isCustomerBound()){
			int userId = CustomerSession.customer.getUserId();
			String businessId = CustomerSession.customer.getGuideModel().getBusinessId();
			if (activity instanceof BaseActivity) {
				// platformId is 1 to 5 from the social channels. Success is only logged, and a
				// failure is silently ignored.
				EasySupportApi.getInstance().submitShareInfo(userId, platformId, shareId, shareType, businessId, new FragmentJsonListener(activity) {
					@Override
					public void onSuccess(JSONObject response) {
						Logger.info("submitShare:" + response.toString());
					}

					@Override
					public void onFailure(VolleyError volleyError) {
					}
				}) ;
			}
		}
	}

}
