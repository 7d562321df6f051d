/*
 * Binds each store record to a list row with a thumbnail, a shortened name and address, and a
 * formatted distance. A recycled row view is reused, and when the item at a position is null
 * nothing is written, so a reused row keeps its earlier contents.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.SubbranchInfoModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

public class BrandShopAdapter extends U1CityAdapter<SubbranchInfoModel> {

	public BrandShopAdapter(Context context, List<SubbranchInfoModel> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubbranchInfoModel model = getItem(position);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_brand_shop, null);
		}
		if (model != null) {
			ImageView sImageView = ViewUtil.findView(view, R.id.iv_shop_pic);
			TextView nameTextView = ViewUtil.findView(view, R.id.tv_shop_name);
			TextView addressTextView = ViewUtil.findView(view, R.id.tv_shop_addr);
			TextView distanceTextView = ViewUtil.findView(view, R.id.tv_shop_distance);

			String name = model.getStoreName();
			String address = model.getAddress();
			// Only the first picture in the array is used; with a null or empty array the URL
			// stays empty.
			String storePic = "";
			if(model.getPicUrl()!=null
					&&model.getPicUrl().length>0){
				storePic = model.getPicUrl()[0];
			}
			
			//拼接照片，限制大小
			if (StringHelper.isEmpty(storePic)) {
				// do nothing
			} else {
				// The size-and-quality suffix is appended only to a non-empty URL, so an empty URL
				// never becomes a bare suffix.
				storePic = storePic + "_250x250q90.jpg";
			}

			ImageLoader.getInstance().displayImage(storePic, sImageView, DisplayOptionsFactory.createDisplayOptions(R.drawable.ic_img_default));
			// Names longer than 10 characters are cut: a 12-character name shows its first 10
			// characters followed by "...".
			nameTextView.setText(!StringHelper.isEmpty(name) && name.length() > 10 ? name.substring(0, 10) + "..." : name);
			// Addresses follow the same rule with a limit of 22, so a 30-character address shows
			// 22 characters plus "...".
			addressTextView.setText(!StringHelper.isEmpty(address) && address.length() > 22 ? address.substring(0, 22) + "..." : address);
			distanceTextView.setText(StringHelper.formatDistance(model.getDistance()));
		}

		return view;
	}

}
