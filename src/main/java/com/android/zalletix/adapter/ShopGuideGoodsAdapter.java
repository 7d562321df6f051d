/*
 * Shows at most five product thumbnails; tapping one opens that product's detail page for the
 * default store. getView stores the position as a tag on each image, and one shared click listener
 * reads it back to look up the product.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;

import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

public class ShopGuideGoodsAdapter extends U1CityAdapter<GoodsModel>{
	public ShopGuideGoodsAdapter() {
		super();
	}

	public ShopGuideGoodsAdapter(Context context) {
		super(context);
	} 

	public ShopGuideGoodsAdapter(Context context, List<GoodsModel> datas) {
		super(context, datas);
	}
	private String TAG = "ShopGuideGoodsAdapter";
	private boolean isHomeFragment=false;
	public boolean isHomeFragment() {
	
	return isHomeFragment;
	}
	
	public void setIsHomeFragment(boolean isHome) {
		this.isHomeFragment = isHome;
	}
	private DisplayImageOptions imagesOption = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

	@Override
	public int getCount() {
		//如果数据集不足5个，就显示几个
		int count = super.getCount();
		// Caps the count at five: with eight products the adapter reports 5, and with three it
		// reports 3, so entries from position 5 on are not shown.
		if(count <= 5){
			return count;
		}
		return 5;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_guide_goods, null);
		}
		
		ImageView iv = (ImageView) ViewUtil.findView(convertView, R.id.item_home_shop_guide_goods_iv);
		
		GoodsModel goodsModel = datas.get(position);
		if(goodsModel != null){
			// The picture URL is requested as a 100 thumbnail before it is loaded.
			String thumbnail = StringHelper.getThumbnailUrl(goodsModel.getPicUrl(), 100);
			ImageLoader.getInstance().displayImage( thumbnail, iv ,imagesOption);
			// The listener goes on the image rather than on the row, and the tag gives it this
			// product's position.
			iv.setOnClickListener(onClickListener);
			iv.setTag(R.id.tag_position, position);
		}
		return convertView;
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Logger.debug(TAG, "onclick");
			int position = (Integer) view.getTag(R.id.tag_position);
			// This lookup may return null, so the item is read only after the null check.
			GoodsModel goodsModel = (GoodsModel) datas.get(position);
			if (goodsModel != null){
				Logger.debug(TAG, "getLocalItemId:"+goodsModel.getLocalItemId());
				// An empty local item id makes the tap do nothing. Otherwise the id is converted
				// to an int and passed with the item type.
				if(!StringHelper.isEmpty(goodsModel.getLocalItemId()))
						ActivityNavigator.startProDetailDefaultStore((BaseActivity) getContext(), ConvertUtil.toInt(goodsModel.getLocalItemId()),goodsModel.getItemType());
			}

			
		}
	};
	
	
}
