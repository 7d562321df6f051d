/*
 * Stores the current store id in preferences and reads the app's version name from the package
 * manager.
 */
package com.android.zalletix.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.u1city.module.util.PreferenceHelper;

/**
 * 当前门店与版本号：顾客正在逛的门店id保存在偏好设置里（登录和首页更新它），
 * 商品详情、购物车和角标都按它取数据
 */
public class ActivityDisplayUtil {

	/**
	 * Preference key shared by saveStoreId and getStoreId.
	 */
	private static final String KEY_STORE_ID = "storeId";

	public static void saveStoreId(Context context, int storeId) {
		PreferenceHelper.putInt(context, KEY_STORE_ID, storeId);
	}

	/** 0 until a store is saved. */
	public static int getStoreId(Context context) {
		return PreferenceHelper.getInt(context, KEY_STORE_ID, 0);
	}

	/** The app's version name, "" when the package declares none. */
	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks for the basic package info, which is enough for versionName.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name != null ? name : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
