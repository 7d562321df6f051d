/*
 * Shows a sign-in prompt. The constructor builds the dialog from its layout and style and then
 * calls init(); initView looks up the title, picture and points views; startData fills those views
 * from a BaseModel. The close image is the only view wired to onClick, which dismisses the dialog.
 */
package com.android.zalletix.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.model.BaseModel;
import com.u1city.module.widget.BaseDialog;

/**
 * 签到对话框：签到的标题、图片和积分（内容 "-1" 表示今天已签到）
 */
public class SigninDialog extends BaseDialog {

	private TextView titleTv;
	private ImageView picIv;
	private TextView pointTv;

	public SigninDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_signin_info, R.style.dialog_common);
		init();
	}

	@Override
	public void initView() {
		titleTv = (TextView) findViewById(R.id.dialog_signin_info_title_tv);
		picIv = (ImageView) findViewById(R.id.dialog_signin_info_iv);
		pointTv = (TextView) findViewById(R.id.dialog_signin_info_point_tv);
	}

	@Override
	public void setListener() {
		findViewById(R.id.dialog_signin_info_close_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/** Shows the model's title, picture and points (content). */
	public SigninDialog startData(BaseModel model) {
		// Relies on the views that initView assigns; called before they are set, this would throw
		// a NullPointerException.
		titleTv.setText(model.getTitle());
		ImageLoader.getInstance().displayImage(model.getPicUrl(), picIv);
		// Any content other than "-1" goes into the sentence as it is, so "5" gives "签到可获得 5 积分".
		// A null content shows as "null", by string concatenation.
		if ("-1".equals(model.getContent())) {
			pointTv.setText("今天已签到");
		} else {
			pointTv.setText("签到可获得 " + model.getContent() + " 积分");
		}
		// Returns the dialog so that this call can be chained right after the constructor.
		return this;
	}
}
