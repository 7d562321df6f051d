/*
 * Binds GoodsModel rows into a two-column grid of goods cards with image, title, price, struck
 * original price, like count and a pre-sale badge. getView fills each card and stores the row
 * position in a view tag. The shared like and card click listeners read that tag to find the model
 * in datas. A like tap posts the new state through EasySupportApi; only on a successful reply does
 * it update the model, redraw the list and broadcast ACTION_REFRESH_FAVOR_NUM. The flags
 * isFavorList and isBrandPrefecture change how rows are drawn and where a card tap navigates.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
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
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表adapter
 */

public class GoodsAdapter extends U1CityAdapter<GoodsModel> {

	/**
	 * Set by each constructor that takes a Context. The like listener passes it to MobclickAgent,
	 * while most other calls use getContext().
	 */
	private Context context;
	private static final String TAG = GoodsAdapter.class.getName();
	private DisplayImageOptions displayImageOptions;
	private boolean isFavorList = false;// 是否为点赞列表
	private boolean isBrandPrefecture = false; //是否为品牌专题
	//当isBrandPrefecture=true;是获取传过来的storeid
	DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Store id used for detail navigation when isBrandPrefecture is true, in place of each model's
	 * own store id. It stays 0 for every constructor except the brand one.
	 */
	private  int storeId = 0;

	public GoodsAdapter() {
		super();
		initOption();
	}

	public GoodsAdapter(Context context) {
		super(context);
		this.context = context;
		initOption();
	}

	public GoodsAdapter(Context context, List<GoodsModel> list) {
		super(context, list);
		this.context = context;
		initOption();
	}

	public GoodsAdapter(Context context,boolean isBrandPrefecture,int storeId) {
		super(context);
		this.context = context;
		this.isBrandPrefecture = isBrandPrefecture;
		this.storeId = storeId;
		initOption();
	}

	/**
	 * Builds the image display options once per adapter, with list_loading_goods2 as the
	 * placeholder, so getView reuses them for every row.
	 */
	private void initOption() {

		displayImageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

	}

	/**
	 * 设置是否为心愿单
	 * 
	 * @param isFavorList
	 */
	public void setIsFavorList(boolean isFavorList) {

		// When true, getView marks every shown model as liked, and a successful unlike removes
		// that model from datas.
		this.isFavorList = isFavorList;

	}

	/**
	 * Shared by every like label. It relies on getView having stored the row position under
	 * tag_position.
	 */
	private View.OnClickListener likeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = (Integer) v.getTag(R.id.tag_position);
			// The like state is captured at click time. The success callback applies the status
			// that was sent, so a reply for a status already held changes nothing.
			final GoodsModel goods = datas.get(position);

			// Rows without a local item id are ignored, since that id is what the favor request
			// identifies.
			if (goods != null && !StringHelper.isEmpty(goods.getLocalItemId())) {

				final int status; // 点赞时:0表示取消点赞；1表示点赞
				if (goods.getHasLike() == 1) {
					status = 0;
					MobclickAgent.onEvent(context,"goodsCancelLikeEvent");
				} else {
					status = 1;
					MobclickAgent.onEvent(context,"goodsLikeEvent");
				}

				int itemType = goods.getItemType();

				// Item types of zero or below are sent as they are, and any positive type is sent
				// as 1. For example, itemType 3 becomes 1 and itemType 0 stays 0.
				int type = (itemType <= 0 ? itemType : 1);
				// The customer id is sent as text and the guide's store id is converted to int.
				// Both come from the CustomerSession customer, which must be set before a tap.
				EasySupportApi.getInstance().submitNewCustomerFavor(type, CustomerSession.customer.getCustomerId() + "", goods.getLocalItemId(),

				status, ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getStoreId()), new FragmentJsonListener((BaseActivity)getContext()) {

					@Override
					public void onSuccess(JSONObject json) {

						Logger.error(TAG, json + "");

						ApiResponse response = new ApiResponse(json);
						// The model is left untouched unless the server reports success.
						if (response.isSuccess()) {

							if (status == 0 && goods.getHasLike() == 1) {
								goods.setHasLike(0);
								goods.setLikeNum(goods.getLikeNum() - 1);
								// An unlike inside the favor list also drops the model from datas,
								// so the next redraw removes the card.
								if (isFavorList) {
									datas.remove(goods);
								}
							} else if (status == 1 && goods.getHasLike() != 1) {
								goods.setHasLike(1);
								goods.setLikeNum(goods.getLikeNum() + 1);

							}

							// Redraws the visible rows, which rebinds the like icon and count from
							// the model.
							notifyDataSetChanged();

							// 通知收藏数量更新
							Intent intent = new Intent();
							intent.setAction("ACTION_REFRESH_FAVOR_NUM");
							// The broadcast goes out after every successful reply, even when the
							// guards above changed nothing.
							getContext().sendBroadcast(intent);

						}

					}

					@Override
					public void onFailure(VolleyError error) {

						// A failed request is only logged, so the like state on screen stays as it
						// was.
						Logger.error(TAG, error.getMessage() + "");

					}

				});

			}

		}

	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row view is reused, so every view state below is set on each bind to avoid
		// leftovers from another row.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
		}

		ImageView iv = ViewUtil.findView(convertView, R.id.item_goods_iv);
		TextView titleTV = ViewUtil.findView(convertView, R.id.item_goods_title_tv);
		TextView priceTV = ViewUtil.findView(convertView, R.id.item_goods_price_tv);
		TextView oldPriceTV = ViewUtil.findView(convertView, R.id.item_goods_old_price_tv);
		TextView likeTV = ViewUtil.findView(convertView, R.id.item_goods_like_tv);
		ImageView undernetStoreIv = ViewUtil.findView(convertView, R.id.item_goods_undernet_store_iv);
		RelativeLayout rl = ViewUtil.findView(convertView, R.id.item_goods_rl);

		// Even positions form the left column and get 2dp left padding. Odd positions form the
		// right column and get 2dp right padding.
		if (position % 2 == 0) {
			rl.setPadding(DensityUtil.dipToPx(getContext(), 2), 0, DensityUtil.dipToPx(getContext(), 0), DensityUtil.dipToPx(getContext(), 0));
		} else {
			rl.setPadding(DensityUtil.dipToPx(getContext(), 0), 0, DensityUtil.dipToPx(getContext(), 2), DensityUtil.dipToPx(getContext(), 0));
		}

		// 动态指定图片高度，约为屏幕宽度的一半
		ViewGroup.LayoutParams param = iv.getLayoutParams();
		// x is half the count, rounded down, and the left card at position x*2-2 gets 1dp less
		// height. For 6 items x is 3 and position 4 is shrunk. For 1 item the target is -2, so no
		// card is shrunk.
		int x = this.getCount() / 2;
		Logger.error(TAG, "x:" + x);
		if (position % 2 == 0 && position == x * 2 - 2) {
			Logger.error(TAG, "position:" + position);
			param.height = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dipToPx(getContext(), 49)) / 2 - DensityUtil.dipToPx(getContext(), 1);
		} else {
			// Height is half of the screen width less 49dp. On a 1080px-wide screen where 49dp is
			// 147px, (1080 - 147) / 2 gives 466px with integer division.
			param.height = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dipToPx(getContext(), 49)) / 2;
		}
		iv.setLayoutParams(param);

		GoodsModel model = datas.get(position);
		if (model != null) {
			// 加载商品图片
			String url = StringHelper.getSizedImageUrl(model.getPicUrl(), 400);
			// Requests the image resized to 400 through getSizedImageUrl, showing the placeholder
			// from initOption while it loads.
			ImageLoader.getInstance().displayImage(url, iv, displayImageOptions);

			double memberPrice = model.getMemberPrice();

			// setFlags replaces the paint flags, leaving strike-through and anti-aliasing on the
			// original price text.
			oldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			double price = model.getPrice();
			Logger.debug(TAG, "" + price);
			// price + "" is never an empty string, so only the zero test selects the
			// promotion-price fallback.
			if (StringHelper.isEmpty(price + "") || price == 0) {
				// 如果原价为0的时候，取促销价，即相当于原商品的促销价格
				price = Double.valueOf(model.getPromotionPrice());
			}

			// With member price 89 and price 99, the row shows ￥89.00 and a struck ￥99.00. With a
			// member price of 99 or more, the struck price is hidden.
			if (memberPrice > 0) {
				priceTV.setText("￥" + df.format(memberPrice));
				oldPriceTV.setText("￥" + df.format(price));
				// 会员价大于0时,当原价大于会员价的时候，才显示划线价；
				if (memberPrice < price) {
					oldPriceTV.setVisibility(View.VISIBLE);
				} else {
					oldPriceTV.setVisibility(View.GONE);
				}

			} else {
				// Without a member price, the regular price is the only one shown, for example 120
				// as ￥120.00, and the struck text is cleared.
				priceTV.setText("￥" + df.format(price));
				oldPriceTV.setText("");

			}

			likeTV.setText(model.getLikeNum() + "");

			// 从品牌专题点击进入店铺，不显示原价，如果标题超过11个字显示省略号
			if (isBrandPrefecture) {
				oldPriceTV.setVisibility(View.GONE);
				if (!StringHelper.isEmpty(model.getTitle()) && model.getTitle().length() > 11) {
					StringHelper.setTextValue(titleTV, model.getTitle().substring(0, 11) + "...");
				} else {
					StringHelper.setTextValue(titleTV, model.getTitle());
				}
			} else {
				StringHelper.setTextValue(titleTV, model.getTitle());
			}

			// 心愿单列表作为是否已经点赞的标识
			if (isFavorList) {
				// Writes the liked flag into the model itself, so later like taps on this row are
				// sent as unlikes.
				model.setHasLike(1);
			}
			if (model.getHasLike() == 1) {
				likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection_press, 0, 0, 0);
			} else {
				likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);
			}
			// The undernet store icon marks pre-sale goods.
			if (model.getIsPreSale() == 1) {
				undernetStoreIv.setVisibility(View.VISIBLE);
			} else {
				undernetStoreIv.setVisibility(View.GONE);
			}
			rl.setOnClickListener(onClickListener);
			// Tags are reset on each bind because a recycled view may carry the position of a
			// different row.
			rl.setTag(R.id.tag_position, position);
			likeTV.setOnClickListener(likeOnClickListener);
			likeTV.setTag(R.id.tag_position, position);

		}

		return convertView;
	}

	/**
	 * Opens the detail screen for the tapped card and chooses which store id is passed on.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = (Integer) v.getTag(R.id.tag_position);
			GoodsModel model = datas.get(position);

			if (model != null && !StringHelper.isEmpty(model.getLocalItemId())) {

				if(isBrandPrefecture){
					Logger.error("BrandPrefectureStoreId",String.valueOf(storeId));
					// The item id string is converted to int by ConvertUtil, and the adapter's
					// storeId is used for every card.
					ActivityNavigator.startProDetail((BaseActivity) getContext(), ConvertUtil.toInt(model.getLocalItemId()), model.getItemType(),
							storeId);
				}else{
					// A model store id of 0 opens the detail with the default store; any other
					// value is passed through.
					if (model.getStoreId() == 0) {
						ActivityNavigator.startProDetailDefaultStore((BaseActivity) getContext(), ConvertUtil.toInt(model.getLocalItemId()),
								model.getItemType());

					} else {
						ActivityNavigator.startProDetail((BaseActivity) getContext(), ConvertUtil.toInt(model.getLocalItemId()), model.getItemType(),
								model.getStoreId());
					}
				}


			}

		}

	};

}
