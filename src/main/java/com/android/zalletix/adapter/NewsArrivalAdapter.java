/*
 * Binds NewArrivalModel items into cells that show a square picture, a title, prices and a like
 * counter, and handles two click paths. Tapping a cell opens the product detail page. Tapping the
 * like counter sends a favor toggle through EasySupportApi; on success it flips the model's like
 * flag and count, redraws the list and broadcasts ACTION_REFRESH_FAVOR_NUM. Both listeners find
 * their item through the position that getView stores under R.id.tag_position, so they depend on
 * the clicked view having been bound first. getCount can cap the list at three rows when
 * shouldLimit is set.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.NewArrivalModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class NewsArrivalAdapter extends U1CityAdapter<NewArrivalModel> {
	
	private static final String TAG = NewsArrivalAdapter.class.getName();
	/**
	 * Prices always show two decimals, e.g. 12.5 becomes "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	private DisplayImageOptions displayImageOptions;
	/**
	 * When true, getCount reports at most three items whatever the data size.
	 */
	private boolean shouldLimit = false;
	private boolean shouldRemoveBorder = true;
	private boolean isFavorList = false;
	
	public boolean isShouldRemoveBorder() {
		return shouldRemoveBorder;
	}

	public void setShouldRemoveBorder(boolean shouldRemoveBorder) {
		this.shouldRemoveBorder = shouldRemoveBorder;
	}

	public boolean isShouldLimit() {
		return shouldLimit;
	}

	public void setShouldLimit(boolean shouldLimit) {
		this.shouldLimit = shouldLimit;
	}

	public NewsArrivalAdapter(Context context) {
		initOption();
		setContext(context);
	}

	/**
	 * One instance is shared by every like counter; the item comes from the position tag set in
	 * getView.
	 */
	private View.OnClickListener likeOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_position);
			final NewArrivalModel arrivalModel = datas.get(position);
			if (arrivalModel == null || StringHelper.isEmpty(arrivalModel.getLocalItemId())) return;
			// status is the requested new state: 0 (unlike) when hasLike is 1, otherwise 1, so any
			// hasLike other than 1 counts as not liked.
			final int status = (arrivalModel.getHasLike() == 1) ? 0 : 1;
			
			int itemType = arrivalModel.getItemType();
			// Any positive item type is sent as 1; zero or negative values pass through unchanged.
			if (itemType > 0) {
				itemType = 1;
			}

			// Needs CustomerSession.customer and its guide model to be set; the store id is
			// converted to int and the customer id sent as text.
			EasySupportApi.getInstance().submitNewCustomerFavor(
					itemType,
					CustomerSession.customer.getCustomerId() + "",
					arrivalModel.getLocalItemId(),
					status,
					ConvertUtil.toInt(CustomerSession.customer.getGuideModel()
							.getStoreId()), new FragmentJsonListener(
							(BaseActivity) getContext()) {

						@Override
						public void onSuccess(JSONObject response) {
							Logger.e(TAG, response + "");
							ApiResponse apiResponse = new ApiResponse(response);
							if (apiResponse.isSuccess()) {
								// The model is changed only after the server reports success; e.g.
								// liked with 5 likes becomes unliked with 4.
								if (arrivalModel.getHasLike() == 1) {
									arrivalModel.setHasLike(0);
									arrivalModel.setLikeNum(arrivalModel.getLikeNum()-1);
								} else {
									arrivalModel.setHasLike(1);
									arrivalModel.setLikeNum(arrivalModel.getLikeNum()+1);
								}
								
								// The list is redrawn first, then the broadcast lets other screens
								// refresh their favor counts.
								NewsArrivalAdapter.this.notifyDataSetChanged();
								Intent intent=new Intent();
								intent.setAction("ACTION_REFRESH_FAVOR_NUM");
								NewsArrivalAdapter.this.getContext().sendBroadcast(intent);
							}
						}

						@Override
						public void onFailure(VolleyError error) {
							// On failure only a log line is written; the model and the counter
							// stay as they were.
							Logger.e(TAG, error.getMessage() + "");
						}

					});
		}
	};
	
	/**
	 * Default cell listener; it can be swapped through setOnClickListener, and getView attaches
	 * whichever one is current when a row is bound.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_position);
			NewArrivalModel arrivalModel = datas.get(position);
			if (arrivalModel == null || StringHelper.isEmpty(arrivalModel.getLocalItemId())) return;
			// The local item id is passed as an int together with the model's item type.
			ActivityNavigator.startProDetailDefaultStore((BaseActivity) getContext(), ConvertUtil.toInt(arrivalModel.getLocalItemId()), arrivalModel.getItemType());
		}
	};
	
	

	public OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private void initOption(){
		displayImageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_shop_banner);
	}
	

	@Override
	public int getCount() {
		final int count = super.getCount();
		// e.g. 7 items with shouldLimit gives 3, while 2 items gives 2.
		return (shouldLimit && count > 3) ? 3 : count;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_new_arrival,null);
		}
		
		ImageView newArrivalIV = ViewUtil.findView(convertView, R.id.item_new_arrival_iv);
		TextView presentPriceTV = ViewUtil.findView(convertView, R.id.item_new_arrival_price_tv);
		TextView originalPriceTV = ViewUtil.findView(convertView, R.id.item_new_arrival_old_price_tv);
		TextView productDescriptionTV = ViewUtil.findView(convertView, R.id.item_new_arrival_tv);
		TextView likeTV = ViewUtil.findView(convertView, R.id.item_new_arrival_like_tv);
		ImageView preSaleIV = ViewUtil.findView(convertView, R.id.item_new_arrival_undernet_store_iv);
		
		NewArrivalModel arrivalModel = datas.get(position);

		if(arrivalModel != null) {
			String url = arrivalModel.getPicUrl();
			
			StringHelper.setText(productDescriptionTV, arrivalModel.getTitle());
			// setFlags replaces the paint flags with exactly strike-through plus anti-alias on
			// every bind.
			originalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			double memberPrice = arrivalModel.getMemberPrice();
			double promotePrice = arrivalModel.getPromotionPrice();
			// With a positive member price, e.g. member 80 and promotion 100, "￥80.00" is shown
			// with "￥100.00" struck through; if both are 100, the old price is hidden. Otherwise
			// the promotion price is shown and the old price text is emptied.
			if (memberPrice > 0) {
				presentPriceTV.setText("￥" + df.format(memberPrice));
				originalPriceTV.setText("￥" + df.format(promotePrice));
				if (memberPrice < promotePrice) {
					originalPriceTV.setVisibility(View.VISIBLE);
				} else {
					originalPriceTV.setVisibility(View.GONE);
				}
			}else {
				presentPriceTV.setText("￥"+ df.format(promotePrice));
				originalPriceTV.setText("");
			}
			
			// Requests a copy of the picture resized to 400.
			String urlW100=StringHelper.resizeImageUrl(url, 400);
			ImageLoader.getInstance().displayImage(urlW100, newArrivalIV, displayImageOptions);
			LayoutParams layoutParams = newArrivalIV.getLayoutParams();
			// Square side is half of (screen width minus 35dp), e.g. a 1080px screen at density 3
			// gives (1080 - 105) / 2 = 487px.
			layoutParams.width = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 35)) / 2;
			layoutParams.height = layoutParams.width;
			newArrivalIV.setLayoutParams(layoutParams);
			
			RelativeLayout mLayout=ViewUtil.findView(convertView,R.id.item_new_arrival_rl);
			mLayout.setOnClickListener(onClickListener);
			// The position tag is rewritten on each bind because recycled cells move to other
			// positions.
			mLayout.setTag(R.id.tag_position, position);

			likeTV.setText(arrivalModel.getLikeNum() + "");
			// A hasLike of 1 shows the pressed icon; any other value shows the plain icon.
			if (arrivalModel.getHasLike() == 1) {
				likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection_press, 0, 0, 0);
			}else {
				likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);
			}
			likeTV.setOnClickListener(likeOnClickListener);
			likeTV.setTag(R.id.tag_position, position);
		}
		
		return convertView;
	}
}
