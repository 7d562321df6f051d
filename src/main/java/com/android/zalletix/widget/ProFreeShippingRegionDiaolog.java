/*
 * Bottom sheet that lists the regions through a SimpleTextViewAdapter; the adapter starts empty
 * and setData replaces its content. The constructor pins the window to the bottom at full width
 * before calling init.
 */
package com.android.zalletix.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import app.zalletix.R;

import com.android.zalletix.adapter.SimpleTextViewAdapter;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bottom sheet of the product detail listing the regions the product ships to for free, one
 * bullet each.
 */
public class ProFreeShippingRegionDiaolog extends BaseDialog {

	private SimpleTextViewAdapter adapter;

	public ProFreeShippingRegionDiaolog(Activity context) {
		super(context, R.layout.dialog_pro_free_shipping_region, R.style.dialog_bottom);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// initView reads this field, so it must be set before init() is called.
		adapter = new SimpleTextViewAdapter(context, new ArrayList<String>());
		init();
	}

	@Override
	public void initView() {
		((ListView) findViewById(R.id.lv_free_shipping_region)).setAdapter(adapter);
	}

	@Override
	public void setListener() {
		findViewById(R.id.iv_close_free_shipping_region).setOnClickListener(this);
	}

	/**
	 * Only the close icon registers this listener, so any click that reaches here dismisses.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

	public void setData(String[] regions) {
		// Copying into an ArrayList gives the adapter a resizable list instead of the fixed-size
		// view from Arrays.asList, which throws on a null array.
		adapter.setData(new ArrayList<String>(Arrays.asList(regions)));
	}
}
