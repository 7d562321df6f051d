/*
 * Keeps the app's local data behind one instance per application context. That covers the
 * DatabaseHelper's writable database, the goods search keywords held by SearchHistoryManager, the
 * guide columns of the customer row, and a JSON cache per screen. Each cache table is meant to
 * hold one row: saving deletes every row and inserts one, and reading takes the row with the
 * highest ID. Empty or unparsable texts read as absent, so callers get null or a missing key
 * instead of an error.
 */
package com.android.zalletix.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.zalletix.core.SearchHistoryManager;
import app.zalletix.model.javabean.cache.SearchHistoryBean;

import com.android.zalletix.model.GuideModel;
import com.u1city.module.common.Logger;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据：DatabaseHelper 的数据库（顾客信息、搜索历史）和各页面的离线缓存（首页、商品、我的）
 */
public class AppDataCache {

	private static AppDataCache instance;

	private final Context appContext;
	private final DatabaseHelper helper;

	private AppDataCache(Context appContext) {
		this.appContext = appContext;
		helper = new DatabaseHelper(appContext);
	}

	/** One per application (a new application, as in each test run, gets its own). */
	public static synchronized AppDataCache getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The instance is rebuilt whenever a different application context asks, so the helper is
		// always bound to the current application. The method is synchronized so two threads
		// cannot build two instances.
		if (instance == null || instance.appContext != appContext) {
			instance = new AppDataCache(appContext);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}

	// ---- 搜索历史 ----

	/** The customer's goods search keywords (type 0 of SearchHistoryManager), newest first; each keyword is the model's content. */
	public ArrayList<BaseModel> getSearchKeywords(int customerId) {
		ArrayList<BaseModel> list = new ArrayList<BaseModel>();
		// Each history row becomes a BaseModel whose content is the keyword, the shape
		// SearchContentAdapter shows.
		for (SearchHistoryBean bean : SearchHistoryManager.getInstance().getSearchHistory(customerId, 0)) {
			BaseModel model = new BaseModel();
			model.setContent(bean.getSearchText());
			list.add(model);
		}
		return list;
	}

	public void saveSearchKeyword(String keyword, int customerId) {
		SearchHistoryManager.getInstance().saveSearchHistory(keyword, customerId, 0);
	}

	public void clearSearchKeywords(int customerId) {
		SearchHistoryManager.getInstance().clearSearchHistory(customerId, 0);
	}

	// ---- 导购 ----

	/**
	 * Writes the guide into the customer row. Only what the model carries is written (ids above
	 * 0, non-empty texts), so a model with just the guide's picture and name keeps the rest.
	 */
	public void saveGuideModel(GuideModel guide) {
		ContentValues values = new ContentValues();
		if (guide.getGuiderId() > 0) {
			values.put("guiderId", String.valueOf(guide.getGuiderId()));
		}
		putText(values, "guiderCode", guide.getGuiderCode());
		putText(values, "guiderLogo", guide.getGuiderLogo());
		putText(values, "guiderNick", guide.getGuiderNick());
		putText(values, "guiderBack", guide.getGuiderBack());
		putText(values, "guiderNotice", guide.getGuiderNotice());
		putText(values, "guiderShopID", guide.getGuiderShopID());
		putText(values, "guiderShopName", guide.getGuiderShopName());
		putText(values, "guiderShopLogo", guide.getGuiderShopLogo());
		putText(values, "guiderShopBack", guide.getGuiderShopBack());
		putText(values, "guiderShopNotice", guide.getGuiderShopNotice());
		// A store id of "0" is not written, so the stored store id stays. A null or empty one is
		// dropped by putText as well.
		if (!"0".equals(guide.getStoreId())) {
			putText(values, "storeId", guide.getStoreId());
		}
		putText(values, "businessId", guide.getBusinessId());
		putText(values, "businessName", guide.getBusinessName());
		putText(values, "businessLogo", guide.getBusinessLogo());
		putText(values, "businessCode", guide.getBusinessCode());
		if (values.size() > 0) {
			// With no where clause, this updates every row of CustomerInfo. An all-empty model
			// writes nothing.
			getDatabase().update("CustomerInfo", values, null, null);
		}
	}

	private static void putText(ContentValues values, String column, String value) {
		if (!StringHelper.isEmpty(value)) {
			values.put(column, value);
		}
	}

	// ---- 页面缓存 ----

	/** 0: the goods page's goods answer, 1: its category answer (absent when not cached). */
	public SparseArray<JSONObject> getGoodsCache() {
		return readPair("goods_fragment", "goods", "goodsType");
	}

	public void saveGoodsCache(JSONObject goods, JSONObject goodsType) {
		savePair("goods_fragment", "goods", goods, "goodsType", goodsType);
	}

	/** 0: the home page's head answer, 1: its content answer (absent when not cached). */
	public SparseArray<JSONObject> getHomeCache() {
		return readPair("home_fragment", "customerHome", "customerInfoHome");
	}

	public void saveHomeCache(JSONObject customerHome, JSONObject customerInfoHome) {
		savePair("home_fragment", "customerHome", customerHome, "customerInfoHome", customerInfoHome);
	}

	/** The "me" page's last answer, or null. */
	public JSONObject getMineInfo() {
		Cursor c = getDatabase().rawQuery("select mineInfo from me_fragment order by ID desc limit 1", null);
		// A table with no row gives null. The cursor is closed before returning.
		JSONObject result = c.moveToFirst() ? parse(c.getString(0)) : null;
		c.close();
		return result;
	}

	public void saveMineInfo(JSONObject mineInfo) {
		SQLiteDatabase db = getDatabase();
		db.delete("me_fragment", null, null);
		ContentValues values = new ContentValues();
		// Null is saved as an empty text, which parse reads back as null.
		values.put("mineInfo", mineInfo != null ? mineInfo.toString() : "");
		db.insert("me_fragment", null, values);
	}

	private SparseArray<JSONObject> readPair(String table, String first, String second) {
		SparseArray<JSONObject> result = new SparseArray<JSONObject>();
		// Only the newest row by ID is read, and savePair keeps just one row anyway.
		Cursor c = getDatabase().rawQuery("select " + first + ", " + second + " from " + table + " order by ID desc limit 1", null);
		if (c.moveToFirst()) {
			JSONObject one = parse(c.getString(0));
			JSONObject two = parse(c.getString(1));
			// Each part is put only when it parses, so a saved null or a bad text leaves its key
			// out. Callers using get then receive null for that key.
			if (one != null) {
				result.put(0, one);
			}
			if (two != null) {
				result.put(1, two);
			}
		}
		c.close();
		return result;
	}

	private void savePair(String table, String first, JSONObject firstValue, String second, JSONObject secondValue) {
		SQLiteDatabase db = getDatabase();
		// Clearing first keeps the table at a single row, so both answers are replaced together.
		db.delete(table, null, null);
		ContentValues values = new ContentValues();
		values.put(first, firstValue != null ? firstValue.toString() : "");
		values.put(second, secondValue != null ? secondValue.toString() : "");
		db.insert(table, null, values);
	}

	private static JSONObject parse(String text) {
		if (StringHelper.isEmpty(text)) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			// A broken cached text is logged and treated as not cached.
			Logger.e("AppDataCache", "bad cache: " + e.getMessage());
			return null;
		}
	}
}
