/*
 * Keeps the signed-in customer as a static cache built from the first row of the local
 * customerinfo table, alongside app keys read from string resources when the class loads.
 * loadCustomer rebuilds that cache, while getCustomerId, isCustomerBound and hasUserNick load it
 * lazily only when it is null; isGuideMissing reloads on every call. All readers share the one
 * static customer field, so any reload replaces the object every other caller sees.
 */
package com.android.zalletix.common;

import android.content.Context;
import android.database.Cursor;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.model.CustomerModel;
import com.android.zalletix.model.GuideModel;
import com.u1city.module.common.Logger;
import com.u1city.module.util.StringHelper;

public class CustomerSession {
	private static final String logTag = CustomerSession.class.getName();
	/**
	 * These resource-backed constants resolve on first use of the class, so App.getContext() must
	 * already return a context by then.
	 */
	public static final String appId = App.getContext().getString(R.string.APP_ID);
	public static final String weChatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);
	public static final String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);
	public static final String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);
	public static final String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);

	/**
	 * Null until loadCustomer finds a row; each load resets it to null first, so an empty table
	 * leaves it null.
	 */
	public static CustomerModel customer = null;
	public static String statusText = "";
	public static final String openImAppKey = App.getContext().getString(R.string.OPEN_IM_APPKEY);
	public static final String openImTargetAppKey = App.getContext().getString(R.string.OPEN_IM_TARGET_APPKEY);
	public static final String appSecret = App.getContext().getString(R.string.secret);

	public static final String aliasType = App.getContext().getString(R.string.ALIAS_TYPE);

	/**
	 * Maps the columns of at most one row onto a new CustomerModel with an attached GuideModel.
	 * Returns true only when a row exists and both customerId and guiderId are above zero; for
	 * example customerId 12 with guiderId 0 leaves customer set but returns false.
	 */
	public static boolean loadCustomer(Context context) {
		Logger.logWithTag(logTag, "get customer");
		customer = null;
		// "limit 0,1" with "order by userid" picks the row with the lowest userid, so the loop
		// below runs at most once.
		Cursor c = AppDataCache.getInstance(context).getDatabase().rawQuery(" select * from customerinfo order by userid limit 0,1 ", null);
		
		while (c.moveToNext()) {
			customer = new CustomerModel();
			customer.setUserId(c.getInt(c.getColumnIndex("userid")));
			customer.setShopId(c.getString(c.getColumnIndex("shopid")));
			customer.setUserNick(c.getString(c.getColumnIndex("usernick")));
			customer.setTopUserId(c.getString(c.getColumnIndex("topuserid")));
			customer.setName(c.getString(c.getColumnIndex("name")));
			customer.setMobile(c.getString(c.getColumnIndex("mobile")));
			customer.setGender(c.getString(c.getColumnIndex("gender")));
			customer.setRefreshToken(c.getString(c.getColumnIndex("refreshtoken")));
			customer.setAccessToken(c.getString(c.getColumnIndex("accesstoken")));
			customer.setAppLogo(c.getString(c.getColumnIndex("appLogo")));
			customer.setCode(c.getString(c.getColumnIndex("code")));
			customer.setSession(c.getString(c.getColumnIndex("session")));
			customer.setLogourl(c.getString(c.getColumnIndex("logourl")));
			customer.setAuthenticated(c.getString(c.getColumnIndex("authenticated")));
			Logger.logWithTag(logTag, "Authenticated:" + customer.getAuthenticated());
			customer.setShopFrom(c.getString(c.getColumnIndex("shopFrom")));
			customer.setTmallShopName(c.getString(c.getColumnIndex("tmallShopName")));
			
			customer.setCustomerId(c.getInt(c.getColumnIndex("customerId")));
			customer.setCustomerLogo(c.getString(c.getColumnIndex("customerLogo")));
			customer.setCustomerName(c.getString(c.getColumnIndex("customerName")));
			customer.setIsShareTips(c.getString(c.getColumnIndex("isShareTips")));
			customer.setPassword(c.getString(c.getColumnIndex("password")));
			customer.setRegisterTime(c.getString(c.getColumnIndex("registerTime")));
			
			GuideModel guide = new GuideModel();
			customer.setGuideModel(guide);
			guide.setGuiderCode(c.getString(c.getColumnIndex("guiderCode")));
			guide.setGuiderId(c.getInt(c.getColumnIndex("guiderId")));
			guide.setGuiderShopBack(c.getString(c.getColumnIndex("guiderShopBack")));
			guide.setGuiderShopID(c.getString(c.getColumnIndex("guiderShopID")));
			guide.setStoreId(c.getString(c.getColumnIndex("storeId")));
			guide.setGuiderShopLogo(c.getString(c.getColumnIndex("guiderShopLogo")));
			guide.setGuiderShopName(c.getString(c.getColumnIndex("guiderShopName")));
			guide.setGuiderShopNotice(c.getString(c.getColumnIndex("guiderShopNotice")));
			guide.setGuiderBack(c.getString(c.getColumnIndex("guiderBack")));
			guide.setGuiderLogo(c.getString(c.getColumnIndex("guiderLogo")));
			guide.setGuiderNick(c.getString(c.getColumnIndex("guiderNick")));

			guide.setBusinessId(c.getString(c.getColumnIndex("businessId")));
			guide.setBusinessName(c.getString(c.getColumnIndex("businessName")));
			guide.setBusinessLogo(c.getString(c.getColumnIndex("businessLogo")));
			guide.setBusinessCode(c.getString(c.getColumnIndex("businessCode")));


		}
		if (!c.isClosed())
			c.close();
		return (customer != null) && (customer.getCustomerId() > 0) && customer.getGuideModel().getGuiderId() > 0;
	}

	/**
	 * Returns a fixed default logo URL when BUSINESS_ID is "000" and no more-store id is set;
	 * otherwise the cached customer's logo, or "" when there is no customer.
	 */
	public static String getAppLogo() {
		// A customer that exists but is not bound also triggers a reload here, so such a customer
		// is re-read from the database on every call.
		if (!isCustomerBound())
			loadCustomer(App.getContext());
		String result = "";
		if(App.getContext().getString(R.string.BUSINESS_ID).equals("000") && getMoreStoreId().isEmpty())
			result = "http://shop.example/resources/images/logo_144_android.png";
		else if (customer != null)
			result = customer.getAppLogo();
		return result;
	}

	public static String getMoreStoreId() {
		String storeId = App.getContext().getString(R.string.MORE_STORE_ID);
		// The literal "morestoreid" is treated as no id and mapped to "", which is why callers
		// test the result with isEmpty().
		storeId = "morestoreid".equals(storeId) ? "" : storeId;
		return storeId;
	}

	/**
	 * Returns -1 when the lazy load finds no row; otherwise the cached id, which can be 0.
	 */
	public static int getCustomerId(Context context) {
		int result = -1;

		if (customer == null)
			loadCustomer(context);

		if (customer != null)
			result = customer.getCustomerId();

		return result;
	}

	/**
	 * Always reloads, then returns false only when both ids are above zero; with no usable row it
	 * stays true.
	 */
	public static boolean isGuideMissing(Context context) {
		boolean hasCustomer = loadCustomer(context);
		Logger.logWithTag(logTag, "hasCustomer:" + hasCustomer);
		boolean result = true;
		int customerId = 0;
		int guideId = 0;
		if (hasCustomer) {
			Logger.logWithTag(logTag, "cust is not null:" + (customer != null));
			if (customer != null) {
				Logger.logWithTag(logTag, "guideModel is not null:" + (customer.getGuideModel() != null));
			}
			if ((customer != null) && (customer.getGuideModel() != null)) {
				customerId = customer.getCustomerId();
				guideId = customer.getGuideModel().getGuiderId();
				Logger.logWithTag(logTag, "customerId:" + customerId + " -- guideId:" + guideId);
			}
			// For example customerId 12 and guideId 5 give false, while guideId 0 gives true.
			result = !((customerId > 0) && (guideId > 0));
		}

		return result;
	}

	/**
	 * True only for a customer with a nonzero customerId, a guide model and a non-empty
	 * businessId; unlike loadCustomer it does not look at guiderId.
	 */
	public static boolean isCustomerBound() {
		boolean result = false;

		if (customer == null)
			loadCustomer(App.getContext());

		if (customer != null) {
			result = true;
			// The null check on getGuideModel() comes before getBusinessId() is read, so
			// reordering these conditions could dereference null.
			if ((customer.getCustomerId() == 0) || customer.getGuideModel() == null || customer.getGuideModel().getBusinessId().equals("")) {
				result = false;
			}
		}
		return result;
	}

	public static boolean hasUserNick() {
		boolean result = false;
		if (customer == null)
			loadCustomer(App.getContext());
		if ((customer != null) && (!StringHelper.isEmpty(customer.getUserNick())))
			result = true;
		return result;
	}
}
