/*
 * Draws a string as a QR image in a common-style dialog that closes on an outside touch or a tap
 * on the image. setQRString draws into the image view that initView looks up, and it returns the
 * dialog so calls can be chained.
 */
package com.android.zalletix.widget;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;

import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.widget.BaseDialog;

/**
 * 二维码对话框：把一段文字画成二维码，点击任意处关闭
 */
public class ReimbursedDialog extends BaseDialog {

	private final BaseActivity activity;
	private ImageView qrImage;

	public ReimbursedDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_reimbursed_qr, R.style.dialog_common);
		this.activity = activity;
		setCanceledOnTouchOutside(true);
		init();
	}

	@Override
	public void initView() {
		qrImage = (ImageView) findViewById(R.id.dialog_reimbursed_qr_iv);
	}

	@Override
	public void setListener() {
		qrImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public ReimbursedDialog setQRString(String qrString) {
		CodeImageBuilder builder = new CodeImageBuilder();
		// 220 dp in pixels, e.g. 440 px at density 2; the same value for width and height gives a
		// square code.
		int size = DensityUtil.dipToPx(activity, 220);
		builder.setSize(size, size);
		builder.createQrCode(qrString, qrImage);
		return this;
	}
}
