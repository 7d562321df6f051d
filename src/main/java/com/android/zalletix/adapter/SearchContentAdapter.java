/*
 * Shows each saved keyword's content in a row and lets one shared listener, set by the screen,
 * handle taps on all rows.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.model.BaseModel;

import java.util.ArrayList;

/**
 * The customer's saved search keywords; a tap on a row reaches the click listener with the row's
 * position under R.id.tag_position.
 */
public class SearchContentAdapter extends U1CityAdapter<BaseModel> {

	private View.OnClickListener onClickListener;

	public SearchContentAdapter(Context context) {
		super(context);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void clear() {
		setData(new ArrayList<BaseModel>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_content, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_search_content_tv)).setText(getItem(position).getContent());
		// The tag is set on every bind because a recycled row now stands for a new position. The
		// listener reads it to find which keyword was tapped.
		convertView.setTag(R.id.tag_position, position);
		// A listener set after rows exist reaches them only when they are bound again.
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
}
