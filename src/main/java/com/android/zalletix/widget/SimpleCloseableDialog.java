/*
 * A dialog with a close image above an empty frame that callers fill. setContent inflates a layout
 * into that frame, and getContentGroup lets callers find the inflated views. The activity is kept
 * for the inflater.
 */
package com.android.zalletix.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;

/**
 * 带关闭按钮的对话框，内容由调用者给出的布局填充
 */
public class SimpleCloseableDialog extends BaseDialog {

	private final BaseActivity activity;
	private ViewGroup contentGroup;

	public SimpleCloseableDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_simple_closeable, R.style.dialog_common);
		this.activity = activity;
		init();
	}

	@Override
	public void initView() {
		contentGroup = (ViewGroup) findViewById(R.id.dialog_simple_closeable_content_fl);
	}

	@Override
	public void setListener() {
		findViewById(R.id.dialog_simple_closeable_close_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close image dismisses the dialog; clicks from any other view handed this
		// listener are ignored.
		if (v.getId() == R.id.dialog_simple_closeable_close_iv) {
			dismiss();
		}
	}

	/** Replaces the content with the given layout. */
	public void setContent(int layoutRes) {
		// Clearing first makes each call replace the content instead of stacking layouts in the
		// frame.
		contentGroup.removeAllViews();
		LayoutInflater.from(activity).inflate(layoutRes, contentGroup, true);
	}

	/** The group holding the content, to find its views in. */
	public ViewGroup getContentGroup() {
		return contentGroup;
	}
}
