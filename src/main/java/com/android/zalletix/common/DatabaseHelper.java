/*
 * Opens the SQLite file "zalletix.db" at schema version 20 and creates its tables: the
 * CustomerInfo record that CustomerSession reads, search history, and JSON cache tables for the
 * home, goods, found and me pages plus a privilege JSON string. Every CREATE uses IF NOT EXISTS,
 * so onUpgrade can drop the cache tables and simply rerun onCreate. CustomerInfo is not dropped on
 * upgrade, so the saved customer survives a version bump.
 */
package com.android.zalletix.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.zalletix.App;

import com.u1city.module.common.Logger;
import com.u1city.module.util.PreferenceHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 */
	public DatabaseHelper(Context context)
	{
		// Raising the version number makes existing installs run onUpgrade on their next open; the
		// null factory means default cursors are used.
		super(context, "zalletix.db", null, 20);
	}

	/**
	 * 重写的onCreate()方法
	 * 
	 * @param db
	 *            数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Logger.log("..........DBService.......onCreate...........>");

		// SQLite matches table names case-insensitively, so CustomerSession's "customerinfo" query
		// reads this table. Columns declared not null with no default must be supplied on every
		// insert.
		db.execSQL(" Create table IF NOT EXISTS [CustomerInfo] ("

		+ "[userid] int not null default 0," + "[shopid] varchar(200) not null,"
				+ "[usernick] varchar(200) not null," + "[topuserid] varchar(200) not null,"
				+ "[name] varchar(200) not null," + "[mobile] varchar(200) not null," + "[gender] varchar(10) not null,"
				+ "[refreshtoken] varchar(200) not null," + "[accesstoken] varchar(200) not null,"
				+ "[appLogo] varchar(200) not null," + "[code] varchar(200) not null,"
				+ "[session] varchar(500) not null," + "[logourl] varchar(500) not null,"
				+ "[authenticated] varchar(200) not null," + "[shopFrom] varchar(200) not null,"
				+ "[businessName] varchar(500) default '',"
				+ "[businessLogo] varchar(500) default '',"
				+ "[businessId] varchar(200) default ''," + "[businessCode] varchar(200) default '',"
				+ "[customerId] varchar(200) default '',"
				+ "[customerName] varchar(200) default '',"
				+ "[customerLogo] varchar(500) default '',"
				+ "[isShareTips] varchar(200) default ''," + "[password] varchar(200) default '',"
				+ "[guiderId] varchar(200) default '',"
				+ "[guiderShopLogo] varchar(500) default ''," + "[guiderShopID] varchar(200) default '',"
				+ "[storeId] varchar(200) default ''," + "[guiderShopName] varchar(200) default ''," 
				+ "[guiderCode] varchar(200) default ''," + "[guiderShopNotice] varchar(500) default ''," 
				+ "[guiderShopBack] varchar(500) default ''," + "[guiderLogo] varchar(500) default '',"
				+ "[guiderBack] varchar(500) default ''," 
				+ "[guiderNick] varchar(200) default ''," 
				+ "[guiderNotice] varchar(500) default ''," + "[tmallShopName] varchar(200),"
				+ "[registerTime] varchar(200) default '');");
		
		dt_history(db);
		create_home_fragment(db);
		create_goods_fragment(db);
		create_found_fragment(db);
		create_me_fragment(db);
		create_sharedText(db);
	}

	/**
	 * 重写的onUpgrade()方法
	 * 
	 * @param db
	 *            数据库
	 * @param oldVersion
	 *            久的版本
	 * @param newVersion
	 *            新的版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
		// Only the cache and history tables are dropped. Because CREATE TABLE IF NOT EXISTS then
		// leaves an existing CustomerInfo unchanged, column changes to CustomerInfo reach only
		// fresh installs.
		db.execSQL("drop table if exists home_fragment");
		db.execSQL("drop table if exists t_history");
		db.execSQL("drop table if exists goods_fragment");
		db.execSQL("drop table if exists found_fragment");
		db.execSQL("drop table if exists me_fragment");
		db.execSQL("drop table if exists privilegeString_json");
		// Resets the stored recommend start and end times along with the dropped caches.
		PreferenceHelper.putString(App.getContext(), "recommend_end_time", "000000");
		PreferenceHelper.putString(App.getContext(), "recommend_start_time", "000000");
		// Recreates every dropped table with the current schema.
		onCreate(db);
		
	}
	
	
	
	/**
	 * Search history rows carry a customerId and a searchType, so one table can hold entries for
	 * several customers and kinds of search.
	 */
	private void dt_history(SQLiteDatabase db){
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS t_history(")
		.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
		.append("searchTime Text default '',")
		.append("searchType int default 0,")
		.append("searchText Text default '',")
		.append("customerId int default 0,")
		.append("placeholder Text default '');");

		db.execSQL(buffer.toString());
	}
	
	//首页缓存数据
		private void create_home_fragment(SQLiteDatabase db) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE TABLE IF NOT EXISTS home_fragment(")
			.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("customerHome Text default '',")
			.append("customerInfoHome Text default '');");
			
			db.execSQL(buffer.toString());
		}
		
		//商品数据缓存
		private void create_goods_fragment(SQLiteDatabase db) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE TABLE IF NOT EXISTS goods_fragment(")
			.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("goods Text default '',")
			.append("goodsType Text default '');");
			
			db.execSQL(buffer.toString());
		}
		
		//发现页缓存
		private void create_found_fragment(SQLiteDatabase db) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE TABLE IF NOT EXISTS found_fragment(")
			.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("customerFound Text default '',")
			.append("isAll int default 1);");
			
			db.execSQL(buffer.toString());
		}
		
		//我的信息缓存
		private void create_me_fragment(SQLiteDatabase db) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE TABLE IF NOT EXISTS me_fragment(")
			.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("mineInfo Text default '');");
			
			db.execSQL(buffer.toString());
		}
		
		/**
		 * Holds the privilege data as one JSON string per row.
		 */
		private void create_sharedText(SQLiteDatabase db) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE TABLE IF NOT EXISTS privilegeString_json(")
			.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("privilegeDataJson Text default '');");
			
			db.execSQL(buffer.toString());
		}
}
