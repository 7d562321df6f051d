/*
 * Shows up to three image URLs from a string array as a grid of icons loaded through ImageLoader.
 * Each icon carries its URL as its view tag. Tapping an icon opens a ReimbursedDialog with that
 * string as its QR string; the dialog is created on the first tap and reused afterwards.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.zalletix.R;

import com.android.zalletix.widget.ReimbursedDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

/**
 * item中图标适配器
 */

public class IconGridAdapter extends BaseAdapter {
	private static final String TAG = "IconGridAdapter";

	private String[] picInfoList = null;
	private LayoutInflater inflater;

	private Context context;
	private ReimbursedDialog reimbursedDialog;

	@Override
	public int getCount() {
		int listCount = picInfoList == null ? 0 : picInfoList.length;
		// Caps the grid at three icons, so an array of five URLs shows only the first three. A
		// null array counts as 0.
		return listCount <= 3 ? listCount : 3;
	}

	@Override
	public String getItem(int position) {
		return picInfoList[position];
	}

	/**
	 * picInfo must be non-null here, because its length is read for logging.
	 */
	public IconGridAdapter(Context c, String[] picInfo) {
		super();
		this.context = c;
		Logger.info(TAG, "StickyGridAdapter:list.size" + picInfo.length);
		inflater = LayoutInflater.from(context);
		picInfoList = picInfo;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String picInfo = getItem(position);
		Logger.info(TAG, "getView:" + picInfo);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_icon_grid, parent, false);
		}
		ImageView imageView = ViewUtil.findView(convertView, R.id.item_grida_image);
		// The URL doubles as the click payload, which the listener reads back.
		imageView.setTag(picInfo);
		imageView.setOnClickListener(listener);
		ImageLoader.getInstance().displayImage(picInfo, imageView);
		return convertView;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String qrString = (String) v.getTag();
			if (!StringHelper.isEmpty(qrString)) {
				if (reimbursedDialog == null) {
					// The context must be a BaseActivity for this cast.
					reimbursedDialog = new ReimbursedDialog((BaseActivity) context);
				}
				reimbursedDialog.setQRString(qrString).show();
			}

		}
	};

}
