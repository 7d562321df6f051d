package com.android.zalletix.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.u1city.module.common.Logger;
import com.u1city.module.util.Md5Util;
import com.u1city.module.util.StringHelper;

import org.json.JSONObject;

/**
 * Finishes a sign-in: keeps the customer of the login reply in the customer table (the row
 * CustomerSession loads) and tells the screens. The Taobao account link needs the Taobao client,
 * which this build has not: a Taobao order page opens in the browser.
 */
public class TBaoAuthUtil {

	public interface TAuthCallBack {
		/** status: 1 when the customer has a guide, else 0. */
		void onSucess(int status);

		void onFailure();
	}

	/**
	 * Replaces the kept customer with the one in loginResponse's Result, then loads the session.
	 * The password is kept as its MD5 only. userNick, authenticated and the two tokens are the
	 * Taobao account's; a nick in the reply wins over userNick.
	 */
	public static void authorize(Activity activity, TAuthCallBack callBack, String userNick, JSONObject loginResponse,
			String mobile, String password, boolean authenticated, String accessToken, String refreshToken) {
		// A missing reply or Result, or a customerId of 0 or below, fails before the kept customer
		// is touched.
		JSONObject result = loginResponse == null ? null : loginResponse.optJSONObject("Result");
		if (result == null || result.optInt("customerId") <= 0) {
			callBack.onFailure();
			return;
		}
		// optString gives "" for an absent key, hence the isEmpty checks. The fallback nick is the
		// trimmed userNick, or "" when it is null.
		String nick = result.optString("userNick");
		if (StringHelper.isEmpty(nick)) {
			nick = userNick == null ? "" : userNick.trim();
		}
		String phone = result.optString("mobile");
		if (StringHelper.isEmpty(phone)) {
			phone = mobile;
		}

		ContentValues values = new ContentValues();
		// Without a userId in the reply, the customerId fills userid.
		values.put("userid", result.optInt("userId", result.optInt("customerId")));
		values.put("shopid", "");
		values.put("usernick", nick);
		values.put("topuserid", "");
		values.put("name", result.optString("name"));
		values.put("mobile", phone);
		values.put("gender", result.optString("gender"));
		values.put("refreshtoken", refreshToken == null ? "" : refreshToken);
		values.put("accesstoken", accessToken == null ? "" : accessToken);
		values.put("appLogo", result.optString("appLogo"));
		values.put("code", "");
		values.put("session", "");
		values.put("logourl", "");
		values.put("authenticated", authenticated ? "1" : "0");
		values.put("shopFrom", "");
		values.put("customerId", result.optString("customerId"));
		values.put("customerName", result.optString("customerName"));
		values.put("customerLogo", result.optString("customerLogo"));
		// A null or empty password is kept as "" and is not hashed.
		values.put("password", StringHelper.isEmpty(password) ? "" : Md5Util.encrypt(password));
		values.put("registerTime", result.optString("registerTime"));
		values.put("guiderId", result.optString("guiderId"));
		values.put("guiderCode", result.optString("guiderCode"));
		values.put("guiderNick", result.optString("guiderNick"));
		values.put("guiderLogo", result.optString("guiderLogo"));
		values.put("guiderBack", result.optString("guiderBack"));
		values.put("guiderNotice", result.optString("guiderNotice"));
		values.put("storeId", result.optString("storeId"));
		values.put("businessId", result.optString("businessId"));
		values.put("businessName", result.optString("businessName"));
		values.put("businessLogo", result.optString("businessLogo"));
		values.put("businessCode", result.optString("businessCode"));

		SQLiteDatabase db = AppDataCache.getInstance(activity).getDatabase();
		// The delete and the insert commit together. If the insert throws, the transaction is
		// never marked successful, so endTransaction rolls the delete back and the previous
		// customer stays.
		db.beginTransaction();
		try {
			// One signed-in customer at a time.
			db.delete("CustomerInfo", null, null);
			db.insertOrThrow("CustomerInfo", null, values);
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			Logger.e("TBaoAuthUtil", "customer not kept: " + e);
			callBack.onFailure();
			return;
		} finally {
			db.endTransaction();
		}
		// This runs after the commit, so the session loads the row just written.
		boolean hasGuide = CustomerSession.loadCustomer(activity);
		callBack.onSucess(hasGuide ? 1 : 0);
	}

	/**
	 * After authorize: the tabs reload the new customer's home and "me" page. fromType 0 is the
	 * phone sign-in screen, which then closes with RESULT_OK.
	 */
	public static void handleAuthSuccess(int status, Activity activity, int fromType) {
		activity.sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
		activity.sendBroadcast(new Intent("ACTION_REFRESH_ME"));
		// Any other fromType leaves the calling screen open.
		if (fromType == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	/** A Taobao order page (orderCheck/topBuy): opened in the browser, where Taobao signs in. */
	public static void authAndOpen(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.e("TBaoAuthUtil", "no browser for " + url);
		}
	}
}
