/*
 * Builds the confirm dialog from dialog_confirm in the common style, sizes its window, looks up
 * the message view and both buttons, and makes both buttons dismiss. Callers set text through the
 * getters and can replace a button's dismiss with setLeftButtonListener or setRightButtonListener.
 * A replacement listener must call dismiss itself if the dialog should close.
 */
package com.android.zalletix.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.util.DensityUtil;
import com.u1city.module.widget.BaseDialog;

/**
 * 确认对话框：提示文字与左（取消）右（确定）两个按钮，按钮默认关闭对话框；
 * 标题行（R.id.title）默认隐藏，可由 getCustomView() 找到后显示
 */
public class ConfirmDialog extends BaseDialog {

	private View customView;
	private TextView titleView;
	private TextView leftButton;
	private TextView rightButton;

	/**
	 * 宽度为屏幕的 5/6
	 */
	public ConfirmDialog(Context context) {
		// Integer math rounds down, e.g. a 1080 px screen gives 900 px.
		this(context, DensityUtil.getScreenWidth(context) * 5 / 6);
	}

	public ConfirmDialog(Context context, int width) {
		super(context, R.layout.dialog_confirm, R.style.dialog_common);
		// Only the width is fixed; the height follows the content.
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		customView = findViewById(R.id.dialog_confirm_root);
		titleView = (TextView) findViewById(R.id.dialog_confirm_message_tv);
		leftButton = (TextView) findViewById(R.id.dialog_confirm_left_tv);
		rightButton = (TextView) findViewById(R.id.dialog_confirm_right_tv);
		// One shared listener serves both buttons until a caller replaces it.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(dismiss);
		rightButton.setOnClickListener(dismiss);
	}

	public View getCustomView() {
		return customView;
	}

	/**
	 * 提示文字
	 */
	public TextView getTitleView() {
		return titleView;
	}

	public TextView getLeftButton() {
		return leftButton;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
