/*
 * Shows the steps of one route, each as an icon chosen by the step's travel mode beside its
 * description text. It keeps its own inflater and step list rather than using the shared base
 * adapter, reports zero rows for a null list, and reuses recycled row views.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.StepInfo;
import com.u1city.module.util.ViewUtil;

import java.util.List;

public class BrandShopStepAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<StepInfo> steps;
	
	private int type = 1;

	public BrandShopStepAdapter(Context context, List<StepInfo> stepList, int type) {
		super();
		inflater = LayoutInflater.from(context);
		this.steps = stepList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getItem from being called on it.
		return steps == null ? 0 : steps.size();
	}

	@Override
	public StepInfo getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		StepInfo model = getItem(position);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_brand_shop_step_item, null);
		}

		if (model != null) {
			ImageView imageView = ViewUtil.findView(view, R.id.iv_step_pic);
			TextView stepDetailTextView = ViewUtil.findView(view, R.id.tv_step_detail);
			
			int routeType = model.getRouteType();
			
			// Mode 1 picks the bus icon and 2 the drive icon; every other value, 0 or negative
			// included, falls back to the walking icon.
			if (routeType == 1) {
				imageView.setBackgroundResource(R.drawable.map_route_line_bus);
			}else if(routeType == 2) {
				imageView.setBackgroundResource(R.drawable.map_route_line_drive);
			}else {
				imageView.setBackgroundResource(R.drawable.map_route_line_walk);
			}
			stepDetailTextView.setText(model.getRouteDes());

		}
		return view;
	}

}
