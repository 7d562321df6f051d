/*
 * Renders a list of strings as rows with a dot followed by the text, both drawn in one color that
 * callers can change.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

public class SimpleTextViewAdapter extends U1CityAdapter<String> {

	public SimpleTextViewAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	/**
	 * Must be a color string that Color.parseColor accepts, such as #444444, or binding a row
	 * throws IllegalArgumentException.
	 */
	private String textColor = "#444444";

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String content = (String) getItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple_textview, null);
		}

		TextView tvDot = (TextView) ViewUtil.findView(convertView, R.id.item_simple_textview_dot_tv);
		TextView tvContent = (TextView) ViewUtil.findView(convertView, R.id.item_simple_textview_content_tv);

		// The color is parsed on every bind, so a change made through setTextColor shows on rows
		// bound after it.
		tvDot.setTextColor(Color.parseColor(textColor));
		tvContent.setTextColor(Color.parseColor(textColor));

		SpannableStringBuilder sb = new SpannableStringBuilder("·  ");
		// The span covers offsets 0 to 2 of the three-character prefix, which are the dot and the
		// first space.
		StringHelper.applySpan(sb, 0, 2);
		tvDot.setText(sb);

		StringHelper.setText(tvContent, content);

		return convertView;
	}
}
