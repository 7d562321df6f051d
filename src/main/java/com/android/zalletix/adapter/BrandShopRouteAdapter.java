/*
 * Fills route-option rows with a trimmed path description, the duration in whole minutes and the
 * distance in kilometres. The mode given at construction decides whether a walking prefix and a
 * numbered route label appear.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.RouteInfo;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BrandShopRouteAdapter extends U1CityAdapter<RouteInfo> {
	
	/**
	 * Display mode: 1 adds the walking label and a "线路N" index, and any other value shows plain
	 * kilometres with a blank index.
	 */
	private int type = 1;

	public BrandShopRouteAdapter(Context context, List<RouteInfo> models, int type) {
		super(context, models);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RouteInfo model = getItem(position);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_brand_shop_route_item, null);
		}

		if (model != null) {
			TextView pathTextView = ViewUtil.findView(view, R.id.tv_path);
			TextView durationTextView = ViewUtil.findView(view, R.id.tv_duration);
			TextView distanceTextView = ViewUtil.findView(view, R.id.tv_distance);
			TextView routeIndexTextView = ViewUtil.findView(view, R.id.tv_route_index);

			String path = model.getPath();
			// Paths of 18 characters or fewer are shown whole, and longer ones are shown cut
			// to 18 plus "...".
			if (StringHelper.isEmpty(path) || (path.length() <= 18)) {
				pathTextView.setText(path);
			} else {
				pathTextView.setText(path.substring(0, 18) + "...");
			}

			float duration = model.getDuration();
			float distance = model.getDistance();
			// The cast truncates after the float divide, so 150 seconds gives 2.5 and displays as
			// 2.
			durationTextView.setText((int) (duration / 60) + "分钟");//秒换算为分钟，小数部分截掉

			// Metres are divided by 1000 and kept to two decimals with at least one integer digit,
			// so 1234 becomes "1.23" and 500 becomes "0.50".
			DecimalFormat df = new DecimalFormat("##0.00");
			String distanceStr = df.format(distance / (float) 1000);
			
			if(type == 1){
				distanceTextView.setText("步行"+distanceStr + "公里");
				// Route labels count from 1, so the first row reads 线路1.
				routeIndexTextView.setText("线路" + (position + 1));
			}else{
				distanceTextView.setText(distanceStr + "公里");
				routeIndexTextView.setText("");
			}
			
		}

		return view;
	}

}
