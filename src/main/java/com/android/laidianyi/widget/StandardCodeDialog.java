/*
 * Shows the dialog at once, then fills it through two chained requests. The coupon detail request
 * turns the record id into the coupon code. The code is then sent to get the QR and bar code image
 * URLs, which the image loader draws into the dialog. Both requests use the current customer's id
 * from CustomerSession. An error in either one leaves the dialog showing what it had so far.
 */
package com.android.laidianyi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CouponDetailModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

/**
 * The code of one of the customer's coupons, to show at the store's till: its number with its QR
 * and bar code pictures.
 */
public class StandardCodeDialog extends Dialog {
	private Activity activity;
	private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

	public StandardCodeDialog(Activity activity) {
		super(activity, R.style.dialog_common);
		this.activity = activity;
		setContentView(R.layout.dialog_integral_record_code);
		findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** Shows the dialog for the coupon record recordId of type couponType and loads its code. */
	public void setStandCode(int couponType, String recordId) {
		TextView title = (TextView) findViewById(R.id.dialog_code_title_tv);
		// Types other than 1, 3, 4 and 5 leave the title as the layout or an earlier call set it.
		switch (couponType) {
		case 1:
			title.setText("代金券号");
			break;
		case 3:
			title.setText("优惠券号");
			break;
		case 4:
			title.setText("礼品券号");
			break;
		case 5:
			title.setText("福利券号");
			break;
		}
		((TextView) findViewById(R.id.tv_dialog_tag)).setText("线下消费时，请向店员出示该二维码");
		// The dialog is shown before the code arrives, so the number and pictures appear later, as
		// the answers come in.
		show();
		// the record gives the coupon code, the code its pictures
		EasySupportApi.getInstance().getCouponDetail(CustomerSession.customer.getCustomerId(),
				ConvertUtil.toInt(recordId), 0, 0, new RequestCallback(activity) {
					@Override
					public void onResult(ApiResponse response) throws Exception {
						CouponDetailModel model = JsonListParser.getInstance().parse(response.getResult(), CouponDetailModel.class);
						// With no model, or an empty code, nothing more is requested and the
						// number line is not filled.
						if (model != null && !StringHelper.isEmpty(model.getCouponCode())) {
							showCode(model.getCouponCode());
						}
					}

					@Override
					public void onError(int errorCode) {
					}
				});
	}

	private void showCode(String couponCode) {
		((TextView) findViewById(R.id.tv_dialog_exchange_code)).setText("券号：" + couponCode);
		EasySupportApi.getInstance().getQrCodeUrl(CustomerSession.customer.getCustomerId() + "",
				couponCode, new RequestCallback(activity) {
					@Override
					public void onResult(ApiResponse response) throws Exception {
						String qrCodeUrl = response.getString("qrCodeUrl");
						String barCodeUrl = response.getString("barCodeUrl");
						// Each picture is loaded only when its URL is present. The bar code view
						// is made visible only in that case, so a coupon without one keeps
						// whatever visibility the layout gives it.
						if (!StringHelper.isEmpty(qrCodeUrl)) {
							ImageLoader.getInstance().displayImage(qrCodeUrl,
									(ImageView) findViewById(R.id.iv_dialog_code_image), options);
						}
						if (!StringHelper.isEmpty(barCodeUrl)) {
							ImageView barCode = (ImageView) findViewById(R.id.iv_dialog_code2_image);
							barCode.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(barCodeUrl, barCode, options);
						}
					}

					@Override
					public void onError(int errorCode) {
					}
				});
	}
}
