/*
 * Turns one server response for a store owner's page into the owner's header info, a list of
 * dynamic posts with their images and goods, a coupon list and date-grouped photo albums, which
 * callers read through the getters after onResult runs. setDataLoader must be called before any
 * response arrives, since both onResult and onError use the loader without a null check. The
 * dynamics and coupon lists are rebuilt on every call, but the photo groups build up across pages
 * and are cleared only when the loader reports a refresh. A successful parse sends a broadcast,
 * whose action depends on pageTag, and then ends the pull-to-refresh animation.
 */
package com.android.zalletix.model;

import android.app.Activity;
import android.content.Intent;

import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.DataLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayStationCallBack extends RequestCallback {

	/**
	 * Compared with pageTag to pick the broadcast action in onResult; any pageTag other than
	 * TAB_DYNAMIC, TAB_PHOTOS included, selects the photos action.
	 */
	private static final int TAB_DYNAMIC = 0;
	private static final int TAB_PHOTOS = 1;

	private List<CashCouponModel> cashCoupons;
	private static final String TAG = "WayStationCallBack";
	private boolean textTag = false;
	private int dynamicsTotalCount; // 动态数组总数

	/**
	 * Sum of the per-group "total" fields across the album groups of the latest response only,
	 * e.g. groups with totals 3 and 5 give 8; guiderAlbumListTotal, by contrast, is read directly
	 * from the response.
	 */
	private int photoTotal;
	private int guiderAlbumListTotal; // 照片总数
	private GuideModel guideModel = new GuideModel();
	private List<DarenDynamicModel> darenDynamics;

	/**
	 * Taken from the first dynamic of each successful response; if that list is empty the value
	 * from earlier calls stays.
	 */
	private boolean isTop =false;

	/**
	 * Accumulates across calls so that load-more pages append their album groups; onResult clears
	 * it only on a refresh.
	 */
	private ArrayList<Newphotos> newPhotosList = new ArrayList<Newphotos>();

	private Activity context;
	private DataLoader dataLoader;
	private int pageTag;

	/**
	 * The context is kept as an Activity because onResult sends its broadcast through it.
	 */
	public WayStationCallBack(Activity context) {
		super(context);
		this.context = context;

	}

	/**
	 * Required before the first response, because onResult reads isRefresh from it and both
	 * callbacks end its pull-to-refresh view.
	 */
	public void setDataLoader(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void setPageTag(int pageTag) {
		this.pageTag = pageTag;
	}

	@Override
	public void onResult(ApiResponse response) throws Exception {
		// Replaced at the start of every call, so getDarenDynamicsDataList returns only the latest
		// response's dynamics, or an empty list if parsing stops early.
		darenDynamics = new ArrayList<DarenDynamicModel>();

		// A refresh drops earlier photo groups; a load-more keeps them so the new groups are
		// appended.
		if (dataLoader.isRefresh() && !newPhotosList.isEmpty())
			newPhotosList.clear();
		cashCoupons = new  ArrayList<CashCouponModel>();
		// Built before the success check, but sent only when the whole parse finishes without a
		// JSONException.
		Intent intent = new Intent();
		intent.setAction(pageTag == TAB_DYNAMIC ? "ACTION_REFRESH_DYNAMIC_WELFARE"
				: "ACTION_REFRESH_PHOTOS_WELFARE");
		if (response.isSuccess()) {
			try {
				JSONObject json = new JSONObject(response.getData().toString());
				Logger.e(TAG, "json1:" + json);
				//店主动态总数
				dynamicsTotalCount = json.optInt("total");
				
				//获取店主头像，昵称，背景,公告
				guideModel.setGuiderBack(json.optString("guiderBack"));
				guideModel.setGuiderLogo(json.optString("guiderLogo"));
				guideModel.setGuiderNick(json.optString("guiderNick"));
				guideModel.setGuiderNotice(json.optString("guiderNotice"));
				
				//获取店主动态
				if (json != null) {
					// From here the strict getJSONArray and getInt calls throw JSONException on a
					// missing key, which skips the broadcast and leaves the lists partly filled.
					JSONArray guideDyNamicArrJson = json
							.getJSONArray("guiderDynamicList");
					for (int j = 0; j < guideDyNamicArrJson.length(); j++) {
						JSONObject dynamicOBject = guideDyNamicArrJson
								.getJSONObject(j);
						
						// Only the first dynamic decides isTop; a value of 1 means true and
						// anything else false.
						if (j==0) {
							isTop=dynamicOBject.optInt("isTop")==1?true:false;
							
						}
						DarenDynamicModel darenDynamicModel = new DarenDynamicModel();
						darenDynamicModel.setCreated(dynamicOBject
								.optString("created"));
						darenDynamicModel.setDynamicContents(dynamicOBject
								.optString("dynamicContents"));
						darenDynamicModel.setDynamicTitle(dynamicOBject
								.optString("dynamicTitle"));

						Logger.e(TAG,
								"title:"
										+ dynamicOBject
												.optString("dynamicTitle"));
						darenDynamicModel.setItemWikipediaId(dynamicOBject
								.optString("itemWikipediaId"));
						darenDynamicModel.setPicUrl(dynamicOBject
								.optString("picUrl"));

						JSONArray picUrlListJsonArray = dynamicOBject
								.getJSONArray("picUrlList");
						Logger.e(TAG, "picUrlList:" + picUrlListJsonArray);

						ArrayList<ShopGuideImageModel> picUrlList = new ArrayList<ShopGuideImageModel>();
						for (int i = 0; i < picUrlListJsonArray.length(); i++) {
							JSONObject obj = picUrlListJsonArray
									.optJSONObject(i);
							Logger.e(TAG,
									"halfUrl:" + obj.optString("halfUrl"));
							
							ShopGuideImageModel shopGuideImageModel = new ShopGuideImageModel();
							shopGuideImageModel.setHalfUrl(obj.optString("halfUrl"));
							shopGuideImageModel.setUrl(obj.optString("url"));
							// optDouble yields NaN when width or height is missing.
							shopGuideImageModel.setHeight(obj.optDouble("height"));
							shopGuideImageModel.setWidth(obj.optDouble("width"));
							picUrlList.add(shopGuideImageModel);
						}
						darenDynamicModel.setPicUrlList(picUrlList);

						ArrayList<GoodsModel> goodsModels = new ArrayList<GoodsModel>(); // 商品列表
						JSONArray localItems = dynamicOBject
								.getJSONArray("localItems");
						for (int k = 0; k < localItems.length(); k++) {
							JSONObject localItemObj = localItems
									.optJSONObject(k); // 获取每一个商品对象
							Logger.e(TAG,
									"picUrl:" + localItemObj.optString("picUrl"));

							GoodsModel goodsModel = new GoodsModel(); // 商品
							goodsModel.setPicUrl(localItemObj
									.optString("picUrl"));
							goodsModel.setTitle(localItemObj
									.optString("title"));
							goodsModel.setItemType(localItemObj
									.optInt("itemType"));
							goodsModel.setLocalItemId(localItemObj
									.optString("localItemId"));
							goodsModel.setPromotionPrice(localItemObj
									.optString("promotionPrice"));

							goodsModels.add(goodsModel);
						}
						darenDynamicModel.setGoodsModels(goodsModels);
						darenDynamicModel.setPraiseCount(dynamicOBject
								.optInt("praiseCount"));
						darenDynamicModel.setReviewCount(dynamicOBject
								.optInt("reviewCount"));
						darenDynamicModel.setThemeId(dynamicOBject
								.optString("themeId"));
						darenDynamicModel.setViewCount(dynamicOBject
								.optInt("viewCount"));

						darenDynamics.add(darenDynamicModel);
					}

					// 获取优惠卷数组
					JSONArray cashCouponJsonArray = json.getJSONArray("couponList");
					// Each coupon entry is parsed from its own JSON text; the cast is needed
					// because the parser is used as a raw type.
					JsonListParser prasers = new JsonListParser<CashCouponModel>();
					for (int i = 0; i < cashCouponJsonArray.length(); i++) {
						CashCouponModel	cashCoupon  = (CashCouponModel) prasers
								.parse(cashCouponJsonArray.get(i).toString(),
										CashCouponModel.class);
						
						cashCoupons.add(cashCoupon);
					}
					

					// 照片
					guiderAlbumListTotal = json.getInt("guiderAlbumListTotal");
					JSONArray guiderAlbumListJsonArr = json
							.getJSONArray("guiderAlbumList");
					int tempPhotoTotal = 0;
					for (int i = 0; i < guiderAlbumListJsonArr.length(); i++) {
						Newphotos newphotos = new Newphotos();

						JSONObject guiderAlbumListOBject = guiderAlbumListJsonArr
								.optJSONObject(i);

						// Strict getters here, so a group missing "total", "albumDate" or
						// "albumList" aborts the rest of the parse.
						int total = guiderAlbumListOBject.getInt("total"); // 总量
						tempPhotoTotal += total;
						String albumDate = guiderAlbumListOBject
								.getString("albumDate"); // 时间
						JSONArray albumListJsonArray = guiderAlbumListOBject
								.getJSONArray("albumList"); // 图片普通对象集合

						ArrayList<PhotosModel> photosModels = new ArrayList<PhotosModel>(); // 得到图片集合
						for (int j = 0; j < albumListJsonArray.length(); j++) {
							JSONObject albumOBject = (JSONObject) albumListJsonArray
									.opt(j);
							PhotosModel photoModel = new PhotosModel();
							photoModel.setAlbumDate(albumOBject
									.getString("albumDate"));
							// The numeric albumPicId is turned into a String by concatenation with
							// an empty string.
							photoModel.setAlbumPicId(albumOBject
									.getInt("albumPicId") + "");
							photoModel.setHalfUrl(albumOBject
									.getString("halfUrl"));
							photoModel
									.setUrl(albumOBject.getString("url"));
							photosModels.add(photoModel);
						}
						newphotos.setAlbumDate(albumDate);
						newphotos.setTotal(total);
						newphotos.setAlbumList(photosModels);
						newPhotosList.add(newphotos);
					}
					// Assigned only after every group has parsed, so an aborted parse keeps the
					// previous total.
					photoTotal = tempPhotoTotal;
				}
				// The broadcast comes before the refresh view is stopped; on a JSONException only
				// the refresh view is stopped.
				context.sendBroadcast(intent);
                dataLoader.getPullToRefreshView().onRefreshComplete();
			} catch (JSONException e) {
                dataLoader.getPullToRefreshView().onRefreshComplete();
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(int method) {
        dataLoader.getPullToRefreshView().onRefreshComplete();
	}


	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<DarenDynamicModel> getDarenDynamicsDataList() {
		return darenDynamics;
	}

	public int getDynamicsTotalCount() {
		return dynamicsTotalCount;
	}

	public ArrayList<Newphotos> getNewPhotosDataList() {
		return newPhotosList;
	}

	public int getGuiderAlbumListTotal() {
		return guiderAlbumListTotal;
	}

	public int getPhotoAllTotal() {
		return photoTotal;
	}

	public GuideModel getGuideModelData() {
		return guideModel;
	}

	public List<CashCouponModel> getCashCoupons(){
		return cashCoupons;
	}
}
