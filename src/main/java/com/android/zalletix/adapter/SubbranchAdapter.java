/*
 * Lists branch stores with a picture, name, address, an optional activity tag and an optional
 * distance. Tapping a row records an analytics event and opens SubbranchInfoActivity with the
 * branch model in the intent extras. getView keeps the row position as a tag, and the shared click
 * listener reads it back.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.SubbranchInfoActivity;

import com.android.zalletix.model.SubbranchInfoModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class SubbranchAdapter extends U1CityAdapter<SubbranchInfoModel> {
	public SubbranchAdapter(Context context) {
		super(context);
		this.context=context;
	}
	Context context;
	private DisplayImageOptions imageOptions = DisplayOptionsFactory
			.createDisplayOptions(R.drawable.list_loading_shop_banner);
	/**
	 * Defaults to true; when set to false, the distance view is hidden instead of filled.
	 */
	private boolean hasLocation = true;// 定位是否成功

	/**
	 * 设置是否有定位经纬度
	 * 
	 * @param hasLocation
	 */
	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_subbranch, null);
		}

		// The position tag is how the shared click listener finds this row's branch.
		convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(onClickListener);

		ImageView imgIv = (ImageView) ViewUtil.findView(convertView, R.id.iv_subbranch_image);
		TextView nameTv = (TextView) ViewUtil.findView(convertView, R.id.tv_subbranch_name);
		TextView addressTv = (TextView) ViewUtil.findView(convertView, R.id.tv_subbranch_address);
		TextView distanceTv = (TextView) ViewUtil.findView(convertView, R.id.tv_subbranch_distance);
		TextView activityTv = (TextView) ViewUtil.findView(convertView, R.id.tv_subbranch_activity);

		SubbranchInfoModel infoModel = (SubbranchInfoModel) getItem(position);

		// 门店图片part
		String[] imgUrls = infoModel.getPicUrl();
		// Only the first picture URL is used, requested as a 300 thumbnail. With no URLs, an empty
		// URL is passed so a recycled row drops its previous picture.
		if(imgUrls != null && imgUrls .length > 0){
			String img = StringHelper.getThumbnailUrl(imgUrls[0], 300);
			ImageLoader.getInstance().displayImage(img, imgIv, imageOptions);
		}else{
			ImageLoader.getInstance().displayImage("", imgIv, imageOptions);
		}


		// 活动标签part
		if (!StringHelper.isEmpty(infoModel.getSaleActivity())) {
			// The tag view appears for any non-empty sale activity; only its visibility changes,
			// not its text.
			activityTv.setVisibility(View.VISIBLE);
		} else {
			activityTv.setVisibility(View.GONE);
		}

		// 门店名称part
		nameTv.setText(infoModel.getStoreName());

		// 门店地址part
		addressTv.setText(infoModel.getAddress());

		// 门店距离part
		if (hasLocation) {
			// Visibility is set in both branches because a recycled row may have been hidden
			// earlier.
			distanceTv.setText(StringHelper.formatDistance(infoModel.getDistance()));
			distanceTv.setVisibility(View.VISIBLE);
		} else {
			distanceTv.setVisibility(View.GONE);
		}

		return convertView;
	}
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_position);
			SubbranchInfoModel item = (SubbranchInfoModel) getItem(position);
			if (item != null){
				MobclickAgent.onEvent(context, "discoverBranchDetailEvent");//分店详细
				Intent intent=new Intent();
				intent.setClass(getContext(), SubbranchInfoActivity.class);
				Bundle bundle=new Bundle();
				// The model is passed as a Serializable extra under the key subbranchInfo, so
				// SubbranchInfoModel has to implement Serializable.
				bundle.putSerializable("subbranchInfo",item);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
			}
		}
	};

}
