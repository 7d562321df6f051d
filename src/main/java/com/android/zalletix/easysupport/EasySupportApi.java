/*
 * Builds request bodies for the EasySupport service and hands them to one shared RequestHelper,
 * which posts them to a single service URL along with a method name such as
 * "EasySupport.GetCouponInfo". Each public method copies its arguments into a fresh JSONObject
 * under fixed keys, or into a Map for the image upload. It then calls post, postSigned, postMap or
 * postWithCallback, and results come back only through the supplied FragmentJsonListener or
 * RequestCallback, never as a return value. Some methods call start() on the listener first, some
 * call addSign before adding their last fields and then use postSigned, and the product-search and
 * message-index calls merge in the stored current city through addCurrentCity. A failure while
 * filling a body is printed, and the request is still sent with the fields added so far, except in
 * bindNickAndMobile, which posts from inside its try block.
 */
package com.android.zalletix.easysupport;

import app.zalletix.App;

import com.android.zalletix.model.RefundAccountModel;
import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * easySupport接口请求类
 */

public class EasySupportApi {

	/**
	 * Created once in the constructor and used by every request method of this instance, so the
	 * tag passed to attach and all posts go through the same helper object.
	 */
	private RequestHelper requestHelper;

	/**
	 * Lazily created singleton; it stays null until the first getInstance call and is then reused
	 * for the life of the process.
	 */
	private static EasySupportApi instance = null;

	public static EasySupportApi getInstance() {
		// The first call creates the instance and every later call returns that same object, so
		// all callers of getInstance share one RequestHelper.
		if (null == instance) {
			instance = new EasySupportApi();
		}
		return instance;
	}

	/**
	 * The constructor is public, so code that uses new instead of getInstance gets its own
	 * RequestHelper; attach on that object calls setTag on a different helper from the one the
	 * singleton uses.
	 */
	public EasySupportApi() {
		// The helper is built from App.getContext(), the same application object that mobileLogin
		// reads the customer's stored coordinates from.
		requestHelper = new RequestHelper(App.getContext());
	}

	//关联请求的标签
	public void attach(Object obj) {
		// Forwards the caller's object to setTag on this instance's helper; requests made
		// afterward through this instance go through that helper.
		requestHelper.setTag(obj);
	}


	/**
	 * Reads the "currentCity" preference with "000000" as the default, and writes an empty string
	 * when nothing usable is stored. Example: a stored "330100" is sent as CurrentCity "330100";
	 * no stored value yields the default "000000", which is matched case-insensitively and sent as
	 * "". The declared JSONException is left to the caller's try block.
	 */
	private void addCurrentCity(JSONObject json) throws JSONException {
		String currentCity = PreferenceHelper.getString(App.getContext(), "currentCity", "000000");
		if (StringHelper.isNullOrEmpty(currentCity) || currentCity.equalsIgnoreCase("000000")) {
			json.put("CurrentCity", "");
		} else {
			json.put("CurrentCity", currentCity);
		}
	}

	//获取首页信息
	public void getUpdateCustomerHome(int customerId, String businessId, int guiderId, double longitude, double latitude, FragmentJsonListener listener) {
		// Longitude and Latitude go in as doubles. org.json rejects NaN or infinite doubles with
		// JSONException, so a NaN longitude stops filling at that key, Latitude is left out, and
		// the request is still posted with the first three fields.
		JSONObject json = new JSONObject();
		try {
			json.put("BusinessId", businessId);
			json.put("CustomerId", customerId);
			json.put("GuiderId", guiderId);
			json.put("Longitude", longitude);
			json.put("Latitude", latitude);
		} catch (JSONException ex) {
			// As in every builder here, the exception is printed and not rethrown, so the listener
			// is still handed to the helper with a partial body.
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateCustomerHome", json, listener);
	}

	//获取导购信息
	public void getNewGuiderInfo(int customerId, int guiderId, int pageIndex, FragmentJsonListener listener) {
		// PageSize is fixed at 20 here; callers only choose PageIndex, so changing the page length
		// means editing this constant.
		JSONObject json = new JSONObject();
		try {
			json.put("GuiderId", guiderId);
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", 20);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewGuiderInfo", json, listener);
	}

	//获取积分兑换列表
	public void getPointExchangeList(int customerId, int pageIndex, FragmentJsonListener listener) {
		// Same fixed page length of 20 as getNewGuiderInfo; only the page index comes from the
		// caller.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", 20);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetPointExchangeList", json, listener);
	}

	//根据商家编码获取商家信息
	public void getBusinessInfoByCode(String businessCode, int customerId, FragmentJsonListener listener) {
		// With org.json, putting a null value removes the key, so a null businessCode leaves
		// BusinessCode out of the body instead of sending a null.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessCode", businessCode);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetBusinessInfoByCode", json, listener);
	}

	//登录接口
	public void getCustomerLogin(String guiderCode, String nickName, String authStatus, String imageUrl,
								 String businessId, FragmentJsonListener listener) {
		// The order matters: four fields are added, then addSign runs with the method name, and
		// only then is UserNick added before postSigned. When a field is added, keep it on the
		// intended side of the addSign call, because moving a put across it changes what the
		// object holds when addSign runs.
		JSONObject json = new JSONObject();
		try {
			json.put("GuiderCode", guiderCode);
			json.put("AuthStatus", authStatus);
			json.put("Avatar", imageUrl);
			json.put("BusinessId", businessId);
			// The method name given to addSign matches the one given to postSigned below; both
			// strings must change together.
			requestHelper.addSign(json, "EasySupport.GetCustomerLogin");

			json.put("UserNick", nickName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postSigned("http://shop-api.example/service", "EasySupport.GetCustomerLogin", json, listener);
	}

	//检测版本接口
	public void getCustomerVersionInfo(String businessId, String version, String moreStoreId, FragmentJsonListener listener) {
		// AppType is always the literal "android"; the caller supplies only the business, version
		// and store identifiers.
		JSONObject json = new JSONObject();
		try {
			json.put("BusinessId", businessId);
			json.put("Version", version);
			json.put("AppType", "android");
			json.put("MoreStoreId", moreStoreId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerVersionInfo", json, listener);
	}

	//首页活动信息
	public void getActiveInformationList(int customerId, String businessId, int pageIndex, int pageType, FragmentJsonListener listener) {
		// PageSize is fixed at 20, and PageType is passed through unchanged as an int, so the
		// caller decides which list variant is requested.
		JSONObject json = new JSONObject();
		try {
			json.put("BusinessId", businessId);
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", 20);
			json.put("PageType", pageType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetActiveInfomationList", json, listener);
	}

	//提交意见反馈
	public void submitCustomerAdvise(int customerId, String adviseContent, String mobile, String qq, String deviceModel,
									 String deviceSysName, String deviceSysVersion, String appVersion, FragmentJsonListener listener) {
		// Eight feedback fields are copied as given; any null String argument removes its key
		// rather than sending null, so the server sees the field as absent.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("AdviseContent", adviseContent);
			json.put("Mobile", mobile);
			json.put("QQ", qq);
			json.put("DeviceModel", deviceModel);
			json.put("DeviceSysName", deviceSysName);
			json.put("DeviceSysVersion", deviceSysVersion);
			json.put("AppVersion", appVersion);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitCustomerAdvise", json, listener);
	}

	//获取用户资料
	public void getCustomerInfo(int customerId, int guiderId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("GuiderId", guiderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerInfo", json, listener);
	}

	//修改用户资料
	public void updateCustomerInfo(String customerId, String sex, String province, String city, String area, String mobile,
								   String address, String nickName, String realName, String birthday, String logo, FragmentJsonListener listener) {
		// Every field is a String. Null arguments other than mobile drop their keys, because
		// org.json removes a key when given a null value.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("RealName", realName);
			json.put("NickName", nickName);
			//带*号的是隐藏过的手机号,不提交
			if (!mobile.contains("*") && !StringHelper.isEmpty(mobile)) {
				json.put("Mobile", mobile);
			}
			json.put("Sex", sex);
			json.put("Province", province);
			json.put("City", city);
			json.put("Area", area);
			json.put("Address", address);
			json.put("BirthDay", birthday);
			json.put("Logo", logo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.UpdateCustomerInfo", json, listener);
	}

	//获取收藏列表
	public void getNewCustomerFavorList(String customerId, String pageIndex, String pageSize, FragmentJsonListener listener) {
		// Page index and page size arrive as Strings and are sent as JSON strings, not numbers.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewCustomerFavorList", json, listener);
	}

	//收藏/取消收藏
	public void submitNewCustomerFavor(int itemType, String customerId, String favorTypeId, int favorType, int storeId, FragmentJsonListener listener) {
		// ItemType, FavorType and StoreId go in as ints, while CustomerId and FavorTypeId stay
		// strings as the caller passed them.
		JSONObject json = new JSONObject();
		try {
			json.put("ItemType", itemType);
			json.put("CustomerId", customerId);
			json.put("FavorTypeId", favorTypeId);
			json.put("FavorType", favorType);
			json.put("StoreId", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitNewCustomerFavor", json, listener);
	}

	//签到积分接口
	public void getCustomerSignPoint(int customerId, FragmentJsonListener listener) {
		// The body holds only CustomerId; the same single-field shape is used by several methods
		// below.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerSignPoint", json, listener);
	}

	//获取优惠券详情接口
	public void getCouponInfo(int customerId, String couponId, FragmentJsonListener listener) {
		// CouponId is a String here, while getCouponDetail sends an int RecordId instead.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("CouponId", couponId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCouponInfo", json, listener);
	}

	//优惠券邮寄接口
	public void submitCoupon(int customerId, String couponId, FragmentJsonListener listener) {
		// Sends the same two keys as getCouponInfo, but to the SubmitCoupon method name.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("CouponId", couponId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitCoupon", json, listener);
	}

	//获取用户信息接口
	public void getNewCustomerMineInfo(int customerId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewCustomerMineInfo", json, listener);
	}

	//关注/取消关注门店
	public void addStore(int customerId, String storeUrl, int type, FragmentJsonListener listener) {
		// All three arguments are written under the keys shown; the int goes in as a JSON number.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", storeUrl);
			json.put("StoreId", type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.AddStore", json, listener);
	}

	//获取积分兑换列表
	public void getNewPointExchangeList(String customerId, int pageIndex, int storeId, RequestCallback callback) {
		// Uses postWithCallback with a RequestCallback instead of a FragmentJsonListener, and
		// start() is not called on the callback before posting.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetNewPointExchaneList", json, callback);
	}

	//提交积分兑换礼品
	public void submitPointExchange(String customerId, String integralId, RequestCallback callback) {
		// The exchange id is sent under the key "ExchageId" exactly as spelled here.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("ExchageId", integralId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.SubmitPointExchane", json, callback);
	}

	//获取商城列表接口
	public void getMoreStoreList(String moreStoreId, String businessId, String cityName, String lng, String lat,
								 int pageIndex, int storeId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("BusinessId", moreStoreId);
			json.put("CustomerId", businessId);
			json.put("PageIndex", pageIndex);
			json.put("Longitude", lng);
			json.put("Latitude", lat);
			json.put("CurrentCity", cityName);
			json.put("PageSize", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetMoreStoreList", json, listener);
	}

	//获取手机登录接口
	public void mobileLogin(String guiderCode, String mobileNumber, int type, String verifyCode,
							String moreStoreId, String strInfo, FragmentJsonListener listener) {
		// Type goes in as an int, and the verification code is sent under the Password key.
		JSONObject json = new JSONObject();
		try {
			json.put("GuiderCode", guiderCode);
			json.put("Mobile", mobileNumber);
			json.put("Password", verifyCode);
			json.put("Type", type);
			json.put("BusinessId", moreStoreId);
			json.put("MoreStoreId", strInfo);
			if (type == 0 && (!"000".equals(moreStoreId) || !"0".equals(moreStoreId))) {
				// The coordinates are not parameters: they are read from the application object
				// when this runs, so whatever it last stored is what gets sent as Longitude and
				// Latitude.
				double customerLng = App.getContext().customerLng;
				double customerLat = App.getContext().customerLat;
				json.put("Longitude", customerLng);
				json.put("Latitude", customerLat);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetMobileLogin", json, listener);
	}

	//获取验证码
	public void getVerifyCode(String mobileNumber, int type, String cityName, String businessId, FragmentJsonListener listener) {
		// Four values are sent, with Type as an int; null String arguments drop their keys.
		JSONObject json = new JSONObject();
		try {
			json.put("Mobile", mobileNumber);
			json.put("Type", type);
			json.put("BusinessId", cityName);
			json.put("MoreStoreId", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetVerifyCode", json, listener);
	}

	//绑定手机号接口
	public void bindNickAndMobile(int customerId, String mobileNumber, String nickName, String imageUrl, String verifyCode, FragmentJsonListener listener) {
		// Avatar is added only when imageUrl is non-empty. A nickname selects the signed path:
		// addSign runs before UserNick is added, and then postSigned sends the body. Without a
		// nickname, the plain post runs and no UserNick key is sent.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("Mobile", mobileNumber);
			if (!StringHelper.isEmpty(imageUrl)) {
				json.put("Avatar", imageUrl);
			}
			json.put("Password", verifyCode);
			if (!StringHelper.isEmpty(nickName)) {
				// UserNick is added only after addSign, as in getCustomerLogin; keep that order.
				requestHelper.addSign(json, "EasySupport.BindNickAndMobile");
				json.put("UserNick", nickName);
				requestHelper.postSigned("http://shop-api.example/service", "EasySupport.BindNickAndMobile", json, listener);
			} else {
				// The unsigned path has no UserNick at all.
				requestHelper.post("http://shop-api.example/service", "EasySupport.BindNickAndMobile", json, listener);
			}
		} catch (Exception ex) {
			// Both post calls sit inside the try, so if any put or addSign throws, no request is
			// made here and the listener receives nothing from this method.
			ex.printStackTrace();
		}
	}

	//获取修改密码接口
	public void updateMobilePassword(String mobileNumber, String verifyCode, String cityName, String businessId, FragmentJsonListener listener) {
		// Posts to the method name "EasySupport.GetMobileUpatePwd" as written; the verification
		// code again travels under the Password key.
		JSONObject json = new JSONObject();
		try {
			json.put("Mobile", mobileNumber);
			json.put("Password", verifyCode);
			json.put("BusinessId", cityName);
			json.put("MoreStoreId", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetMobileUpatePwd", json, listener);
	}

	//获取分享奖励接口
	public void getShareTips(int customerId, FragmentJsonListener listener) {
		// CustomerId is the only field, so the result depends on nothing else from the caller.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetShareTips", json, listener);
	}

	//删除推送消息
	public void deleteCustomerMessage(String customerId, int isNoticeId, FragmentJsonListener listener) {
		// The int argument goes in as MessageId, which is a JSON number here.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("MessageId", isNoticeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.DeleteCustomerMessage", json, listener);
	}

	//根据优惠券ID获取所属门店列表/GetStoreListByCoupon
	public void getStoreListByCoupon(String couponId, String businessId, Double cityName, Double businessId1, String storeId, FragmentJsonListener listener) {
		// The coordinate parameters are boxed Doubles, so a null one removes its key instead of
		// failing. A NaN or infinite value throws JSONException, and the keys after it are
		// skipped.
		JSONObject json = new JSONObject();
		try {
			json.put("CouponId", couponId);
			json.put("BusinessId", businessId);
			json.put("Longitude", cityName);
			json.put("Latitude", businessId1);
			json.put("CustomerId", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetStoreListByCoupon", json, listener);
	}

	//根据集团Id获取其下所有门店GetStoreListByBusinessId
	public void getStoreListByBusinessId(String customerId, String businessId, String businessId1, String shoppingGuideId, RequestCallback callback) {
		// Posts with postWithCallback. All four values are Strings, so the coordinates travel as
		// JSON strings, not numbers.
		JSONObject json = new JSONObject();
		try {
			json.put("StoreId", customerId);
			json.put("BusinessId", businessId);
			json.put("Longitude", businessId1);
			json.put("Latitude", shoppingGuideId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetStoreListByBusinessId", json, callback);
	}

	//获取优惠券列表接口
	public void getNewCouponList(String customerId, int couponType, int pageIndex, int storeId, FragmentJsonListener listener) {
		// CouponType, PageIndex and PageSize all go in as ints.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("CouponType", couponType);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewCouponList", json, listener);
	}

	//查询是否有可使用优惠券接口
	public void getCustomerNewCouponInfo(int customerId, FragmentJsonListener listener) {
		// Single-field body, posted to GetCustomerNewCouponInfo.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerNewCouponInfo", json, listener);
	}

	//查询是否绑定过手机号
	public void isCustomerBindMobile(int customerId, FragmentJsonListener listener) {
		// Single-field body asking whether a mobile number is bound for this customer id.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.IsCustomerBindMobile", json, listener);
	}

	//发布说说
	public void uploadPostImage(String imageBase, String imageName, FragmentJsonListener listener) {
		// Unlike the other builders, this one uses a String map posted through postMap. ImageName
		// is added, then addMapSign runs, and only then is the image data added, so ImageData is
		// not in the map when addMapSign is called. Keep that order.
		Map<String, String> pramsMap = new HashMap<String, String>();
		try {
			pramsMap.put("ImageName", imageName);
			requestHelper.addMapSign(pramsMap, "EasySupport.PostEasyPostImageTwoUrl");
			pramsMap.put("ImageData", imageBase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// postMap is called even if addMapSign threw, with whatever the map then holds.
		requestHelper.postMap("http://shop-api.example/service", "EasySupport.PostEasyPostImageTwoUrl", pramsMap, listener);
	}

	//获取导购员信息
	public void getGuiderMobile(int guiderId, FragmentJsonListener listener) {
		// Only GuiderId is sent.
		JSONObject json = new JSONObject();
		try {
			json.put("GuiderId", guiderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetGuiderMobile", json, listener);
	}

	/***********************************我的优惠券接口  start ************************************/
	//获取福利卷福利列表接口
	public void getCouponWelfareList(String customerId, int isGuider, int businessId, FragmentJsonListener listener) {
		// Three values are posted to "EasySupport.GetConponaWelfareList" exactly as spelled; the
		// two ints go in as JSON numbers.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", isGuider);
			json.put("PageSize", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetConponaWelfareList", json, listener);
	}

	//获取优惠券详情页
	public void getCouponDetail(int customerId, int couponId, double url, double isGuider, FragmentJsonListener listener) {
		// Coordinates are primitive doubles, so they cannot be null, but a NaN or infinite value
		// throws JSONException, which leaves out Latitude and any later keys.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("RecordId", couponId);
			json.put("Longitude", url);
			json.put("Latitude", isGuider);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCouponDetail", json, listener);
	}


	//优惠券列表获取
	public void getUpdateCouponList(String customerId, int role, int mobile, int pageIndex, int businessId, FragmentJsonListener listener) {
		// Five fields with Type, CouponType, PageIndex and PageSize as ints.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("Type", role);
			json.put("CouponType", mobile);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateCouponList", json, listener);
	}

	/***********************************我的优惠券接口  end ************************************/

	//获取订单接口
	public void getNewCustomerAllOrderList(int customerId, int pageIndex, int pageSize, int dataType, FragmentJsonListener listener) {
		// DataType is written before the paging fields; key order in the object has no effect on
		// the JSON meaning.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("DataType", dataType);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewCustomerAllOrderList", json, listener);
	}

	//服务消息接口(门店消息)
	public void getCustomerStoreOrderList(int customerId, int pageIndex, int pageSize, FragmentJsonListener listener) {
		// Caller-controlled paging, unlike the methods that fix PageSize at 20.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerStoreOrderList", json, listener);
	}

	//取消订单接口
	public void submitCancelOrder(int customerId, String orderId, FragmentJsonListener listener) {
		// Posts to "EasySupport.SubmitCancleOrder" exactly as spelled.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitCancleOrder", json, listener);
	}

	//线下订单物流信息接口
	public void getExpressInfoList(int customerId, String orderId, FragmentJsonListener listener) {
		// Same two keys as submitCancelOrder, sent to the logistics method.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetExpressInfoList", json, listener);
	}

	//确认添加物流信息接口
	public void submitReturnGoodExpressInfo(int customerId, String orderId, String expressName, String expressNo,
											String expressRemark, int expressId, String returnGoodsId, FragmentJsonListener callback) {
		// Despite its name, the last parameter is a FragmentJsonListener. ExpressRemark is added
		// after addSign, while the other six fields are in place before it runs.
		JSONObject request = new JSONObject();
		try {
			request.put("CustomerId", customerId);
			request.put("OrderId", orderId);
			request.put("ExpressName", expressName);
			request.put("ExpressNo", expressNo);
			request.put("ReturnGoodsId", returnGoodsId);
			request.put("ExpressId", expressId);
			requestHelper.addSign(request, "EasySupport.SubmitReturnGoodExpressInfo");
			request.put("ExpressRemark", expressRemark);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postSigned("http://shop-api.example/service", "EasySupport.SubmitReturnGoodExpressInfo", request, callback);
	}

	//获得退货原因接口
	public void getReasonList(int customerId, int type, FragmentJsonListener listener) {
		// ReasonType carries the int argument that selects which reason list is wanted.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("ReasonType", type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetReasonList", json, listener);
	}

	//申请退货接口
	public void submitApplyReturnGoods(int customerId, String orderId, String reasonId, String reasonRemark,
									   String jsonItemInfo, String picInfo, String returnType,
									   String returnGoodsId, String businessId, RefundAccountModel model, FragmentJsonListener listener) {
		// The six refund-account fields come from the model, so model must not be null. A null
		// model throws at the first getter, which skips addSign and the later fields, and
		// postSigned still runs. JsonItemInfo and ReasonRemark are added only after addSign.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("ReasonId", reasonId);
			json.put("PicInfo", picInfo);
			json.put("ReturnType", returnType);
			json.put("ReturnGoodsId", returnGoodsId);
			json.put("BusinessId", businessId);
			json.put("RefundAccountType", model.getAccountType());
			json.put("AlipayAccount", model.getAlipayAccount());
			json.put("AlipayRealName", model.getAlipayRealName());
			json.put("BankRealName", model.getBankRealName());
			json.put("BankName", model.getBankName());
			json.put("BankCardNo", model.getBankCardNo());
			requestHelper.addSign(json, "EasySupport.SubmitApplyReturnGoods");
			json.put("JsonItemInfo", jsonItemInfo);
			json.put("ReasonRemark", reasonRemark);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postSigned("http://shop-api.example/service", "EasySupport.SubmitApplyReturnGoods", json, listener);
	}

	//申请退款接口
	public void submitApplyRefund(String customerId, String orderId, String reasonId, String reasonRemark,
								  String isAllRefund, String moneyId, RefundAccountModel model, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// start() runs before the body is built, so it fires even if building fails; a null
		// listener throws here, before any request is made.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("ReasonId", reasonId);
			json.put("RefundType", isAllRefund);
			json.put("MoneyId", moneyId);
			json.put("RefundAccountType", model.getAccountType());
			json.put("AlipayAccount", model.getAlipayAccount());
			json.put("AlipayRealName", model.getAlipayRealName());
			json.put("BankRealName", model.getBankRealName());
			json.put("BankName", model.getBankName());
			json.put("BankCardNo", model.getBankCardNo());
			// As in submitApplyReturnGoods, only ReasonRemark is added after addSign; RefundType
			// holds the isAllRefund string unchanged.
			requestHelper.addSign(json, "EasySupport.SubmitApplyRefund");
			json.put("ReasonRemark", reasonRemark);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postSigned("http://shop-api.example/service", "EasySupport.SubmitApplyRefund", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <根据订单Id及退货ID获取物流信息GetExpressInfoByOrderId>
	 */
	public void getExpressInfoByOrderId(String customerId, String orderId, String returnGoodsId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// Calls start() on the listener before building the body, like the refund and cart methods
		// that follow.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("ReturnGoodsId", returnGoodsId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetExpressInfoByOrderId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <获取用户退款方式(GetCustomerRefundAccount)>
	 */
	public void getCustomerRefundAccount(String customerId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// The body has only CustomerId; start() is again called before it is built.
		listener.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerRefundAccount", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <(SubmitCustomerRefundAccount)>
	 */
	public void submitCustomerRefundAccount(String customerId, RefundAccountModel model, FragmentJsonListener listener) {
		// The same six refund-account keys, read from the model in the same order, appear in
		// submitApplyReturnGoods, submitApplyRefund, submitRefundAccountByGoodsId and
		// submitRefundAccountByMoneyId. This method sends them without addSign, through plain
		// post.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("RefundAccountType", model.getAccountType());
			json.put("AlipayAccount", model.getAlipayAccount());
			json.put("AlipayRealName", model.getAlipayRealName());
			json.put("BankRealName", model.getBankRealName());
			json.put("BankName", model.getBankName());
			json.put("BankCardNo", model.getBankCardNo());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitCustomerRefundAccount", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <提交订单退货方式(SubmitRefundAccountByGoodsId)>
	 */
	public void submitRefundAccountByGoodsId(String customerId, String orderId, String returnGoodsId, RefundAccountModel model, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// Identifies the return by OrderId plus ReturnGoodsId and attaches the six account fields
		// from the model, which must be non-null.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("ReturnGoodsId", returnGoodsId);
			json.put("RefundAccountType", model.getAccountType());
			json.put("AlipayAccount", model.getAlipayAccount());
			json.put("AlipayRealName", model.getAlipayRealName());
			json.put("BankRealName", model.getBankRealName());
			json.put("BankName", model.getBankName());
			json.put("BankCardNo", model.getBankCardNo());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitRefundAccountByGoodsId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <提交订单退款方式(SubmitRefundAccountByMoneyId)>
	 */
	public void submitRefundAccountByMoneyId(String customerId, String orderId, String refundId, RefundAccountModel model, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// Same as submitRefundAccountByGoodsId, except that the refund is identified by MoneyId
		// instead of ReturnGoodsId.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("MoneyId", refundId);
			json.put("RefundAccountType", model.getAccountType());
			json.put("AlipayAccount", model.getAlipayAccount());
			json.put("AlipayRealName", model.getAlipayRealName());
			json.put("BankRealName", model.getBankRealName());
			json.put("BankName", model.getBankName());
			json.put("BankCardNo", model.getBankCardNo());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitRefundAccountByMoneyId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <GetRefundAccountById>
	 */
	public void getRefundAccountById(String customerId, int refundType, String returnGoodId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// One id key, GoodsOrMoneyId, is used for both kinds of record; the int Type sent
		// alongside it tells them apart.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("Type", refundType);
			json.put("GoodsOrMoneyId", returnGoodId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetRefundAccountById", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <获取退款详情(GetRefundInfoByMoneyId)>
	 */
	public void getRefundInfoByMoneyId(String customerId, String orderNo, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// The orderNo argument is sent under the MoneyId key.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("MoneyId", orderNo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetRefundInfoByMoneyId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <获取退货详情(GetReturnGoodsInfoByGoodsId)>
	 */
	public void getReturnGoodsInfoByGoodsId(String customerId, String orderId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// The orderId argument is sent under the GoodsId key.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("GoodsId", orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetReturnGoodsInfoByGoodsId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <获取快递公司名称列表(获取快递公司名称列表)>
	 */
	public void getExpressNameList(String customerId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// Only CustomerId is sent, after start() has been called.
		listener.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetExpressNameList", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <根据订单号获取订单信息(GetOrderInfoByOrderNo)>
	 */
	public void getOrderInfoByOrderNo(int type, String orderNumber, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// The body has no CustomerId; the order is looked up by Type and OrderNo alone.
		listener.start();
		try {
			json.put("Type", type);
			json.put("OrderNo", orderNumber);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetOrderInfoByOrderNo", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <得到线下支付的订单信息(GetWaitPayOrderInfoByOrderId)>
	 */
	public void getWaitPayOrderInfo(int customerId, String orderNo, int orderNumber, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// The int argument is sent under "IsTabaoOrder" exactly as spelled, as a JSON number.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderNo);
			json.put("IsTabaoOrder", orderNumber);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetWaitPayOrderInfoByOrderId", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <得到购物车列表(GetCartItemList)>
	 */
	public void getCartItemList(String customerId, String cart, int itemId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// CustomerId and BusinessId are strings and StoreId is an int; start() runs first.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", cart);
			json.put("StoreId", itemId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCartItemList", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <修改购物车商品的数量GetCartItemCountInfo>
	 */
	public void getCartItemCountInfo(String customerId, String cartId, String itemId, int count, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// Four values are sent; the int argument goes in as a JSON number and the others as
		// strings.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("ItemCartId", cartId);
			json.put("ItemNum", itemId);
			json.put("StoreId", count);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCartItemCountInfo", json, listener);
	}

	/**
	 * @return void    返回类型
	 * @Description: <删除购物车中的商品(DeleteCartItem)>
	 */
	public void deleteCartItem(String customerId, String itemId, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		// ItemCartIds is a single string, so any list format for several cart ids is chosen by the
		// caller.
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("ItemCartIds", itemId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.DeleteCartItem", json, listener);
	}

	/**
	 * Calls start() on the listener, then posts six values to
	 * EasySupport.GetCustomerTmallShopInfo. The four int arguments always produce keys, while a
	 * null keyword or id drops its key.
	 */
	public void getTmallShopInfo(int cityName, int pageIndex, int orderType, int orderTypeIndex, String keyword, String id, FragmentJsonListener listener) {
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", cityName);
			json.put("BusinessId", pageIndex);
			json.put("PageIndex", orderType);
			json.put("PageSize", orderTypeIndex);
			json.put("Longitude", keyword);
			json.put("Latitude", id);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerTmallShopInfo", json, listener);
	}

	//获取购物车数量GetShopCartCount
	public void getShopCartCount(int customerId, int businessId, int storeId, FragmentJsonListener listener) {
		// All three ids go in as ints, after start() is called.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", businessId);
			json.put("StoreId", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetShopCartCount", json, listener);
	}

	//获取特权信息GetCustomerPrivilegeInfo
	public void getCustomerPrivilegeInfo(int customerId, FragmentJsonListener listener) {
		// Posts to "EasySupport.GetUpdateCustomerPrivilegeInfo", a name that differs from the one
		// in the comment above.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateCustomerPrivilegeInfo", json, listener);
	}

	//获取特权礼包信息GetPackageByLevelList
	public void getPackageByLevelList(int customerId, int businessId, FragmentJsonListener listener) {
		// The int argument goes in under VIPLevel.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("VIPLevel", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetPackageByLevelList", json, listener);
	}

	//提交升级信息SubmitUpdateLevelByPoint
	public void submitUpdateLevelByPoint(int customerId, int businessId, FragmentJsonListener listener) {
		// Sends the same two keys as getPackageByLevelList, but to the upgrade-submission method.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("VIPLevel", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitUpdateLevelByPoint", json, listener);
	}

	//购物车提交结算SubmitShoppingCartCalc
	public void submitShoppingCartCalc(String customerId, String itemIds, int storeId, FragmentJsonListener listener) {
		// ItemCartIds is one caller-built string, and StoreId is an int.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("ItemCartIds", itemIds);
			json.put("StoreId", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitShoppingCartCalc", json, listener);
	}

	//通过关键字获取商品列表接口
	public void searchUpdateProductsByKeyword(String customerId, int guiderId, String keyword, int pageIndex, int pageSize, int orderType, int index, int businessType, int typeId, FragmentJsonListener listener) {
		// Nine search fields are added, and then the stored city is added through addCurrentCity.
		// If the stored value is missing or "000000", CurrentCity is sent as "".
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", guiderId);
			json.put("KeyWord", keyword);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
			json.put("OrderType", orderType);
			json.put("OrderTypeIndex", index);
			json.put("BusinessType", businessType);
			json.put("TypeId", typeId);
			// Runs last, so a JSONException from any earlier put skips it and no CurrentCity key
			// is sent.
			addCurrentCity(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateSearchProductListByKeyword", json, listener);
	}

	//搜索商品
	public void searchProductsByKeyword(String customerId, int guiderId, String keyword, int pageIndex, int pageSize, int orderType, int orderTypeIndex, FragmentJsonListener listener) {
		// Like searchUpdateProductsByKeyword, but it sends GuiderId and has no BusinessType or
		// TypeId; addCurrentCity again runs last.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("GuiderId", guiderId);
			json.put("KeyWord", keyword);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
			json.put("OrderType", orderType);
			json.put("OrderTypeIndex", orderTypeIndex);
			addCurrentCity(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewSearchProductListByKeyword", json, listener);
	}

	//通过品牌ID获取商品列表
	public void getBrandItemList(String brandId, int storeId, String customerId, int guiderId, int pageIndex, int pageSize, int orderType, FragmentJsonListener listener) {
		// Seven values are sent, with the current city added at the end through addCurrentCity.
		JSONObject json = new JSONObject();
		try {
			json.put("BrandId", brandId);
			json.put("StoreId", storeId);
			json.put("CustomerId", customerId);
			json.put("PageIndex", guiderId);
			json.put("PageSize", pageIndex);
			json.put("OrderType", pageSize);
			json.put("OrderTypeIndex", orderType);
			addCurrentCity(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetBrandItemList", json, listener);
	}

	//得到消息列表
	public void getCustomerMessageList(String customerId, String businessId, String imageUrl, int pageIndex, int pageSize, FragmentJsonListener listener) {
		// Four keys are sent: CustomerId, BusinessId, PageIndex and PageSize.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", businessId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerMessageList", json, listener);
	}

	//首页消息列表接口
	public void getCustomerMessageIndexList(String customerId, String businessId, FragmentJsonListener listener) {
		// Adds the stored current city after the two id fields, using the same "000000"-to-empty
		// rule as the search calls.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("GuiderId", businessId);
			addCurrentCity(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerMessageIndexList", json, listener);
	}

	//筛选条获取接口
	public void getCustomerProTypeList(String businessId, String url, FragmentJsonListener listener) {
		// Both String arguments are sent as strings.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", businessId);
			json.put("BusinessId", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerProTypeList", json, listener);
	}

	//获取新商品列表
	public void getNewCustomerProductList(String businessId, int isGuider, String businessId1, String shoppingGuideId, String url, int typeId, FragmentJsonListener listener) {
		// PageSize is fixed at 20; the int arguments go in as JSON numbers and the Strings as JSON
		// strings.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", businessId);
			json.put("BusinessId", url);
			json.put("PageIndex", isGuider);
			json.put("PageSize", 20);
			json.put("BusinessType", businessId1);
			json.put("TypeId", shoppingGuideId);
			json.put("OrderType", typeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewCustomerProductList", json, listener);
	}

	//分享商品
	public void submitShareInfo(int isGuider, int businessId, int shoppingGuideId, int url, String typeId, FragmentJsonListener listener) {
		// Four int values and one String are sent under the keys shown.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", isGuider);
			json.put("PlatformId", businessId);
			json.put("TypeId", shoppingGuideId);
			json.put("ShareType", url);
			json.put("BusinessId", typeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitShareInfo", json, listener);
	}

	//得到消息详情
	public void getCustomerMessageDetail(String customerId, FragmentJsonListener listener) {
		// The single key sent is MessageId.
		JSONObject json = new JSONObject();
		try {
			json.put("MessageId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetCustomerMessageDetail", json, listener);
	}

	//获取logo栏目
	public void getUpdateCustomerInfoHome(int customerId, String businessId, int guiderId, int pageIndex, int pageSize, FragmentJsonListener listener) {
		// Paging is caller-controlled here; BusinessId is a String, while the other ids are ints.
		JSONObject json = new JSONObject();
		try {
			json.put("BusinessId", businessId);
			json.put("CustomerId", customerId);
			json.put("GuiderId", guiderId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateCustomerInfoHome", json, listener);
	}

	//获取关注门店列表
	public void getStoreListByLocation(int isAttention, String longitude, String latitude, String cityName, String pageIndex, int pageSize, int storeId, FragmentJsonListener listener) {
		// Seven values go out; the two int arguments are JSON numbers and the rest are strings.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", isAttention);
			json.put("BusinessId", longitude);
			json.put("Longitude", latitude);
			json.put("Latitude", cityName);
			json.put("CurrentCity", pageIndex);
			json.put("PageIndex", pageSize);
			json.put("PageSize", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetStoreListByLocation", json, listener);
	}

	//获取导购信息
	public void getGuiderInfoByGuiderCode(String businessId, String url, FragmentJsonListener listener) {
		// Two string keys: MoreStoreId and GuiderCode.
		JSONObject json = new JSONObject();
		try {
			json.put("MoreStoreId", url);
			json.put("GuiderCode", businessId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetGuiderInfoByGuiderCode", json, listener);
	}

	//定位获取门店信息接口
	public void getStoreSaleInfoList(String businessId, String guideId, double pageIndex, double pageSize, String shoppingGuideId, FragmentJsonListener listener) {
		// PageSize is fixed at 20. The two double arguments cannot be null, but NaN or infinity
		// throws JSONException and skips the keys after it.
		JSONObject json = new JSONObject();
		try {
			json.put("StoreId", businessId);
			json.put("PageIndex", guideId);
			json.put("PageSize", 20);
			json.put("Longitude", pageIndex);
			json.put("Latitude", pageSize);
			json.put("CurrentCity", shoppingGuideId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetStoreSaleInfoList", json, listener);
	}

	//获取门店销售信息页
	public void getStoreSaleInfoPage(String storeId, String pageIndex, String pageSize, Double longitude, Double latitude, String currentCity, FragmentJsonListener listener) {
		// Posts to the same method name as getStoreSaleInfoList, but with paging as Strings and
		// coordinates as boxed Doubles; a null coordinate drops its key.
		JSONObject json = new JSONObject();
		try {
			json.put("StoreId", storeId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
			json.put("Longitude", longitude);
			json.put("Latitude", latitude);
			json.put("CurrentCity", currentCity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetStoreSaleInfoList", json, listener);
	}

	//获取积分明细
	public void getPointDetailList(String customerId, String guiderId, int pageIndex, String pageSize, FragmentJsonListener listener) {
		// PageIndex is an int and PageSize a String, so they reach the server as a number and a
		// string.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("PointType", guiderId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetPointDetailList", json, listener);
	}

	//获取促销商品列表
	public void getNewPromotionProductList(int customerId, int guiderId, int pageIndex, FragmentJsonListener listener) {
		// PageSize is fixed at 20, as in getUpdateProductList below.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("GuiderId", guiderId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", 20);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetNewPromotionProductList", json, listener);
	}

	//获取新品上架和热销
	public void getUpdateProductList(int customerId, int guideId, int pageIndex, FragmentJsonListener listener) {
		// Same shape as getNewPromotionProductList, posted to GetUpdateProductList.
		JSONObject json = new JSONObject();
		try {
			json.put("CustomerId", customerId);
			json.put("GuiderId", guideId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", 20);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetUpdateProductList", json, listener);
	}

	/**
	 * Delegates to requestWithParams, so the caller's map becomes the body key by key and nothing
	 * is sent when the map or the callback is null.
	 */
	public void getItemDetail(Map<String, String> param, RequestCallback requestCallback) {
		requestWithParams("EasySupport.GetItemDetail", param, requestCallback);
	}

	/**
	 * Same map-to-body path as getItemDetail, posted to AddShoppingCart.
	 */
	public void addShoppingCart(Map<String, String> param, RequestCallback requestCallback) {
		requestWithParams("EasySupport.AddShoppingCart", param, requestCallback);
	}

	/**
	 * Same map-to-body path as getItemDetail, posted to SubmitBuyItem.
	 */
	public void submitBuyItem(Map<String, String> param, RequestCallback requestCallback) {
		requestWithParams("EasySupport.SubmitBuyItem", param, requestCallback);
	}

	/**
	 * Returns silently when either argument is null: no request is made and the callback is never
	 * called. Otherwise every map entry is copied into the body as a JSON string, and a null value
	 * removes its key. No start() call is made on the callback before posting.
	 */
	private void requestWithParams(String api, Map<String, String> param, RequestCallback requestCallback) {
		if (param == null || requestCallback == null)
			return;
		JSONObject json = new JSONObject();
		try {
			// If a put throws, the loop stops at that entry, later entries are left out, and the
			// partial body is still posted.
			for (Map.Entry<String, String> entry : param.entrySet()) {
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts with the method name chosen by the public wrapper, such as
		// "EasySupport.GetItemDetail".
		requestHelper.postWithCallback("http://shop-api.example/service", api, json, requestCallback);
	}

	/**
	 * @return void    返回类型
	 * @Description: <根据订单号获取订单信息GetOrderDetailByOrderId>
	 */
	public void getOrderDetailByOrderId(String customerId, String orderNo, String orderId, RequestCallback requestCallback) {
		JSONObject json = new JSONObject();
		// start() is called before building, so a null requestCallback throws here and no request
		// is made.
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderNo);
			json.put("IsTabaoOrder", orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetOrderDetailByOrderId", json, requestCallback);
	}

	public void getQrCodeUrl(String customerId, String qrCode, RequestCallback requestCallback) {
		// Two string keys, CustomerId and QRCode, are posted through postWithCallback after
		// start().
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
			json.put("QRCode", qrCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetQRCodeUrl", json, requestCallback);
	}

	/**
	 * Another requestWithParams wrapper with the same null-argument early return.
	 */
	public void getDynamicDetail(Map<String, String> param, RequestCallback requestCallback) {
		requestWithParams("EasySupport.GetDynamicDetail", param, requestCallback);
	}

	public void isExistImAccount(int customerId, RequestCallback requestCallback) {
		// Single int CustomerId, sent after start() through postWithCallback.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.IsExistIMAccount", json, requestCallback);
	}

	public void getNewCustomerFound(String customerId, String businessId, String longitude, String latitude, String currentCity, int pageIndex, int pageSize, RequestCallback requestCallback) {
		// Coordinates and city are Strings, so null ones drop their keys, while PageIndex and
		// PageSize are ints.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", businessId);
			json.put("Longitude", longitude);
			json.put("Latitude", latitude);
			json.put("CurrentCity", currentCity);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetNewCustomerFound", json, requestCallback);
	}

	public void submitCustomerSignPoint(int customerId, RequestCallback requestCallback) {
		// Sends only CustomerId. The sign-point query above uses a FragmentJsonListener, while
		// this submission uses a RequestCallback.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.SubmitCustomerSignPoint", json, requestCallback);
	}

	public void submitFavorBusiness(int customerId, int businessId, int type, int storeId, RequestCallback requestCallback) {
		// All four fields are ints, so every key is always present.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
			json.put("BusinessId", businessId);
			json.put("Type", type);
			json.put("StoreId", storeId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.SubmitFavorBusiness", json, requestCallback);
	}

	/**
	 * @return void    返回类型
	 * @Description: <获取用户钱包信息>
	 */
	public void getCustomerWallet(int customerId, RequestCallback requestCallback) {
		// Only CustomerId is sent, after start() is called on the callback.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetCustomerWallet", json, requestCallback);
	}

	/**
	 * 获取付款成功 信息
	 *
	 * @param customerId 用户id
	 * @param orderNo    订单号
	 * @param listener   回调
	 */
	public void getPaySuccessInfo(int customerId, String orderNo, FragmentJsonListener listener) {
		// start() runs before the body is built; OrderNo is a string and CustomerId an int.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderNo", orderNo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetPaySuccessInfo", json, listener);
	}

	/**
	 * 获取验证码
	 *
	 * @param customerId 用户id
	 * @param orderId    订单id
	 * @param isTaobao   订单来源
	 * @param listener   回调接口
	 */
	public void getAccountVerifyCode(int customerId, String orderId, int isTaobao, FragmentJsonListener listener) {
		// The order source goes in under "IsTabaoOrder" exactly as spelled.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("IsTabaoOrder", isTaobao);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetAccountVerifyCode", json,listener);
	}


	/**
	 * 获取支付方式
	 *
	 * @param customerId
	 * @param orderId
	 * @param listener
	 */
	public void getBusinessPayMethod(int customerId, int orderId, FragmentJsonListener listener) {
		// Both ids are ints here, unlike the String OrderId used by several order methods above.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetBusinessPayMethod", json, listener);
	}

	/**
	 * 提交支付
	 *
	 * @param customerId 用户id
	 * @param orderId    订单ID
	 * @param payType    支付方式
	 * @param listener   回调接口
	 */
	public void submitPayOrderByOrderId(int customerId, int orderId, int payType, FragmentJsonListener listener) {
		// PayType is passed through as an int; the listener is started first.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("OrderId", orderId);
			json.put("PayType", payType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.SubmitPayOrderByOrderId", json, listener);
	}

	/*账户消费记录*/
	public void getAccountConsumptionList(int customerId, int pageIndex, int pageSize, FragmentJsonListener listener) {
		// Caller-controlled paging, posted to GetAccountConsumptionList.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetAccountConsumptionList", json, listener);
	}

	/*充值记录*/
	public void getRechargeAccountList(int customerId, int pageIndex, int pageSize, FragmentJsonListener listener) {
		// Same shape as getAccountConsumptionList, posted to GetRechargeAccountList.
		JSONObject json = new JSONObject();
		listener.start();
		try {
			json.put("CustomerId", customerId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.post("http://shop-api.example/service", "EasySupport.GetRechargeAccountList", json, listener);
	}

	public void getReceiveWelfareCouponCustomers(int customerId, int couponId, int pageIndex, int pageSize, RequestCallback requestCallback) {
		// Posts to "EasySupport.GetReceiveWalfCouponCustomerList" exactly as spelled, with four
		// int fields.
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
			json.put("CouponId", couponId);
			json.put("PageIndex", pageIndex);
			json.put("PageSize", pageSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetReceiveWalfCouponCustomerList", json, requestCallback);
	}

	//获取消息提示
	public void getGuiderAutoReplyMessage(int customerId, RequestCallback requestCallback) {
		// Single CustomerId sent through postWithCallback after start().
		JSONObject json = new JSONObject();
		requestCallback.start();
		try {
			json.put("CustomerId", customerId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestHelper.postWithCallback("http://shop-api.example/service", "EasySupport.GetGuiderAutoReplyMessage", json, requestCallback);
	}


}
