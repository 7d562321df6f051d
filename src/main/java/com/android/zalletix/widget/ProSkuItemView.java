package com.android.zalletix.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.ProSkuPropsModel;

/**
 * One SKU dimension in the SKU dialog: its name and its values, four to a row. A tap selects a
 * value, a second tap deselects it; values without stock are greyed out and cannot be chosen.
 * The dialog's PROSKU_CHANGESKUSTATE broadcast redraws the values from their store counts.
 */
public class ProSkuItemView extends LinearLayout implements View.OnClickListener {

	private static final int VALUES_PER_ROW = 4;

	private ProSkuPropsModel skuItemData;
	private TextView[] valueViews = new TextView[0];
	/** Index of the chosen value, -1 for none. */
	private int selected = -1;
	private ISelectSkuListener selectSkuListener;
	private BroadcastReceiver receiver;

	public ProSkuItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_pro_sku_item, this, true);
		// Registered on the context as soon as the view is built; the owner must call
		// unRegisterBroadCast when it is done with the view.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		};
		IntentFilter filter = new IntentFilter("PROSKU_CHANGESKUSTATE");
		// From API 33 a receiver must say whether it is exported; not exported means other apps'
		// broadcasts are not received.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public void setSkuItemData(ProSkuPropsModel skuItemData) {
		this.skuItemData = skuItemData;
		((TextView) findViewById(R.id.tv_sku_category_name)).setText(skuItemData.getPropName());
		LinearLayout valuesLl = (LinearLayout) findViewById(R.id.ll_sku_values);
		ProSkuPropsModel.Value[] values = skuItemData.getValues() != null ? skuItemData.getValues() : new ProSkuPropsModel.Value[0];
		valueViews = new TextView[values.length];
		// 6 dp in pixels, e.g. density 3 gives 18 px.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < values.length; i++) {
			// A new row every four values, e.g. 6 values give rows of 4 and 2; the weight sum
			// keeps the cells in a short row the same width as in a full row.
			if (i % VALUES_PER_ROW == 0) {
				row = new LinearLayout(getContext());
				row.setWeightSum(VALUES_PER_ROW);
				valuesLl.addView(row);
			}
			TextView tv = new TextView(getContext());
			tv.setText(values[i].getValueName());
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, pad, pad, pad);
			// onClick reads the value's index back from this tag.
			tv.setTag(i);
			tv.setOnClickListener(this);
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			lp.setMargins(pad, pad, pad, pad);
			row.addView(tv, lp);
			valueViews[i] = tv;
		}
		refresh();
	}

	public void setSelectSkuListener(ISelectSkuListener selectSkuListener) {
		this.selectSkuListener = selectSkuListener;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// 1 tells the dialog that a value was taken back, 0 that one was chosen.
		int type = index == selected ? 1 : 0;
		// Tapping the chosen value again clears the choice.
		selected = index == selected ? -1 : index;
		refresh();
		if (selectSkuListener != null) {
			selectSkuListener.selectSkuListener(type);
		}
	}

	/** Draws the values: chosen, in stock or greyed out. */
	private void refresh() {
		ProSkuPropsModel.Value[] values = skuItemData != null ? skuItemData.getValues() : null;
		// Before setSkuItemData, valueViews is empty, so the missing values array is never read.
		for (int i = 0; i < valueViews.length; i++) {
			boolean inStock = values[i].getStoreCount() > 0;
			// A chosen value stays enabled even without stock, so that it can still be tapped to
			// deselect it.
			valueViews[i].setEnabled(inStock || i == selected);
			valueViews[i].setBackgroundColor(Color.parseColor(i == selected ? "#E94B3C" : "#F2F2F2"));
			valueViews[i].setTextColor(Color.parseColor(i == selected ? "#FFFFFF" : inStock ? "#333333" : "#CCCCCC"));
		}
	}

	/** The chosen value's id, "" when none is chosen. */
	public String getSelectSkuItemIdGroup() {
		// selected indexes the values the views were built from.
		return selected < 0 ? "" : skuItemData.getValues()[selected].getValueId();
	}

	/** The dimension and the chosen value, e.g. "颜色:白色"; "" when none is chosen. */
	public String getSelectSkuItemNameGroup() {
		return selected < 0 ? "" : skuItemData.getPropName() + ":" + skuItemData.getValues()[selected].getValueName();
	}

	public String getSkuItemCategoryName() {
		return skuItemData != null ? skuItemData.getPropName() : "";
	}

	public void unRegisterBroadCast() {
		// The receiver is set to null, so a second call does nothing.
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public interface ISelectSkuListener {
		/** type 1: a value was taken back; otherwise one was chosen. */
		void selectSkuListener(int type);
	}
}
