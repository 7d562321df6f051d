/*
 * Shows recommended stores as list rows, each with the shop name, logo, a distance or city line
 * and a block of one large and two small product pictures. The picture sizes are worked out once
 * from the screen width when the adapter is built, and the same layout parameter objects are then
 * set on every row. getView stores the row position as a tag, and one shared click listener reads
 * it back to record an analytics event and open the store page.
 */
package com.android.zalletix.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.RecommendStoreModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.RoundedImageViewExcircle;
import com.umeng.analytics.MobclickAgent;

public class RecommndStoreAdapter extends U1CityAdapter<RecommendStoreModel> {
	private DisplayImageOptions goodsOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
	/**
	 * Defaults to true; while false, rows show the store's city in the distance view instead of a
	 * formatted distance.
	 */
	private boolean hasLocation = true;// 定位是否成功
	private LayoutParams bigImageLp, firstSmallImageLp, seconSmaLLImageLp;
	private BaseActivity activity;
	
	public RecommndStoreAdapter(BaseActivity activity) {
		super(activity);
		this.activity=activity;
		initImageParams();
	}
	
	/**
	 * 设置是否有定位经纬度
	 * @param hasLocation
	 */
	public void setHasLocation(boolean hasLocation){
		this.hasLocation = hasLocation;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * 生成收藏记录时的图片参数，计算宽度样式 
	 */
	private void initImageParams(){
		int screenWidth = DensityUtil.getScreenWidth(getContext());
		int margin = DensityUtil.dip2px(getContext(), 34);
		// The division truncates before multiplying. With 901 px left after the margin, 901 / 3 =
		// 300, so the large picture is 600 px square and each small one is 300 px wide.
		int bigWidth = (screenWidth - margin) / 3 * 2;
		int smallWidth = (screenWidth - margin) / 3 * 1;
		// Only the 5 dp gap is halved before it is subtracted. If that gap is 10 px, a small
		// picture 300 px wide gets a height of 295 px.
		int smallHeight = smallWidth - DensityUtil.dip2px(getContext(), 5) / 2;
		
		bigImageLp = new LayoutParams(bigWidth, bigWidth);
		firstSmallImageLp = new LayoutParams(smallWidth, smallHeight);
		// Both small pictures get a 4 dp left gap from the large one; the second also gets a 5 dp
		// top gap so it sits under the first.
		firstSmallImageLp.setMargins(DensityUtil.dip2px(getContext(), 4), 0, 0, 0);
		seconSmaLLImageLp = new LayoutParams(smallWidth, smallHeight);
		seconSmaLLImageLp.setMargins(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 5), 0, 0);
	}
	
	//将门店收藏的图片显示
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_found_favor_shop, null);
		}
		RecommendStoreModel storeInfo = (RecommendStoreModel) getItem(position);
        convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(onClickListener);
		Logger.debug(RecommndStoreAdapter.class.getName(), "recommond:" + storeInfo.getAddress());
		
		//门店名称
		TextView name = (TextView) ViewUtil.findView(convertView, R.id.tv_favor_shop_name);
		StringHelper.setText(name, storeInfo.getTmallShopName());
		
		//门店头像
		RoundedImageViewExcircle shopPic = (RoundedImageViewExcircle) ViewUtil.findView(convertView, R.id.riv_favor_shop_pic);
		ImageLoader.getInstance().displayImage(storeInfo.getTmallShopLogo(), shopPic, goodsOptions);
		
		//门店距离
		TextView distance = (TextView) ViewUtil.findView(convertView, R.id.tv_favor_shop_distance);
		// With a location fix the distance is formatted; otherwise the city text takes its place
		// in the same view.
		if(hasLocation){
			distance.setText(StringHelper.formatDistance(storeInfo.getDistance()));
		}else{
			StringHelper.setText(distance, storeInfo.getCity());
		}
		
		//门店收藏图片
		String[] itemUrl = storeInfo.getLocalItemUrl();
		ImageView bigImage = (ImageView) ViewUtil.findView(convertView, R.id.iv_favor_store_big_image);
		bigImage.setLayoutParams(bigImageLp);
		ImageView smallUpImage = (ImageView) ViewUtil.findView(convertView, R.id.iv_favor_store_first_small_image);
		smallUpImage.setLayoutParams(firstSmallImageLp);
		ImageView smallDownImage = (ImageView) ViewUtil.findView(convertView, R.id.iv_favor_store_second_small_image);
		smallDownImage.setLayoutParams(seconSmaLLImageLp);
		
		// The pictures load only when at least three URLs exist. The first is requested as a 500
		// thumbnail and the next two as 250 ones, and any extra URLs are ignored.
		if(itemUrl != null && itemUrl.length >= 3){
			String bigImageUrl = StringHelper.getThumbnailUrl(itemUrl[0], 500);
			String smallUpImageUrl = StringHelper.getThumbnailUrl(itemUrl[1], 250);
			String smallDownImageUrl = StringHelper.getThumbnailUrl(itemUrl[2], 250);
			ImageLoader.getInstance().displayImage(bigImageUrl, bigImage, goodsOptions);
			ImageLoader.getInstance().displayImage(smallUpImageUrl, smallUpImage, goodsOptions);
			ImageLoader.getInstance().displayImage(smallDownImageUrl, smallDownImage, goodsOptions);
		}else{
			// Empty URLs are still passed to all three views so a recycled row is not left showing
			// another store's pictures.
			ImageLoader.getInstance().displayImage("", bigImage, goodsOptions);
			ImageLoader.getInstance().displayImage("", smallUpImage, goodsOptions);
			ImageLoader.getInstance().displayImage("", smallDownImage, goodsOptions);
		}
		return convertView;
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag(R.id.tag_position);
			RecommendStoreModel item = (RecommendStoreModel) getItem(position);
			if (item != null) {
				String storeId = item.getTmallShopId();
				// A store without a shop id does nothing on tap. Otherwise the id is converted to
				// an int and passed, with the shop name and the store id, to open the store web
				// view.
				if(!StringHelper.isEmpty(storeId)){
					MobclickAgent.onEvent(activity, "discoverMainStoreEvent");//推荐门店
					ActivityNavigator.startStoreWebView((BaseActivity) getContext(), ConvertUtil.toInt(storeId), item.getTmallShopName(),false,item.getStoreId());
				}
				
			}
		}
	};

}
