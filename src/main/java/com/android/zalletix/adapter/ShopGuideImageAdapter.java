/*
 * Shows up to nine images of one dynamic as a grid of thumbnails and opens that dynamic's detail
 * page at the tapped image. setDynamicId supplies the id that the shared click listener sends, so
 * it needs to be set before a tap. Each image carries its position as a tag.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;

import com.android.zalletix.model.ShopGuideImageModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

public class ShopGuideImageAdapter extends U1CityAdapter<ShopGuideImageModel> {

	private String dynamicId;
	
	public ShopGuideImageAdapter() {
		super();
	}

	public ShopGuideImageAdapter(Context context) {
		super(context);
	}

	public ShopGuideImageAdapter(Context context, List<ShopGuideImageModel> datas) {
		super(context, datas);
	}

	private DisplayImageOptions imagesOption = DisplayOptionsFactory
			.createDisplayOptions(R.drawable.list_loading_goods2);

	@Override
	public int getCount() {
		//如果数据集不足9个，就显示几个
		int count = super.getCount();
		// Caps the count at nine; for example, twelve images report 9.
		if(count <= 9){
			return count;
		}
		return 9;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_shop_guide_image, null);
		}

		ImageView iv = (ImageView) ViewUtil.findView(convertView, R.id.item_home_shop_guide_image_iv);
		iv.setOnClickListener(onClickListener);
		iv.setTag(R.id.tag_position, position);

		ShopGuideImageModel shopGuideImageModel = datas.get(position);
		if (shopGuideImageModel != null) {

			ViewGroup.LayoutParams lp = iv.getLayoutParams();
			// With several images, each gets a height of a third of the screen less 44 dp, for
			// example (1080 - 132) / 3 = 316 px when 44 dp is 132 px. A single image instead
			// becomes a square half the screen wide, 540 by 540 on a 1080 px screen.
			if(getCount() != 1){
				lp.height = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 44)) / 3;
			}else {
				lp.width = DensityUtil.getScreenWidth(getContext()) / 2;
				lp.height = DensityUtil.getScreenWidth(getContext()) / 2;
			}
			iv.setLayoutParams(lp);
			
			// The half-size URL is requested as a 200 thumbnail.
			String thumbnail = StringHelper.getThumbnailUrl(shopGuideImageModel.getHalfUrl(), 200);
			ImageLoader.getInstance().displayImage(thumbnail, iv, imagesOption);
		}
		return convertView;
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag(R.id.tag_position);
			// The position is made one-based, so tapping the third image passes 3.
			ActivityNavigator.startDynamicDetail((BaseActivity) getContext(), dynamicId + "", (position + 1));

		}
	};

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}
	
}
