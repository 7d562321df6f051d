/*
 * Lists cart goods that cannot be checked out in a dialog five sixths of the screen wide. setData
 * and setTipType both refresh the shared adapter, which reads goodsList and tipType each time a
 * row is drawn. That lets them be called in any order, before or after show. The sure button
 * closes the dialog first and then calls the listener, if one is set.
 */
package com.android.zalletix.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.ShoppingCartGoodsInfoModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算时失效的商品：每行标出失效原因（tipType 1）或现价（tipType 2，金额变化），
 * 点“确定”关闭并通知页面刷新
 */
public class ShopCartDisabledProDialog extends BaseDialog {

	public interface ISureListener {
		void sure();
	}

	private final Activity activity;
	private TextView titleTv;
	/**
	 * Never null: setData replaces a null list with an empty one, so getCount can read it
	 * directly.
	 */
	private List<ShoppingCartGoodsInfoModel> goodsList = new ArrayList<>();
	/**
	 * Defaults to 1; any value other than 2 shows the disabled reason.
	 */
	private int tipType = 1;
	private ISureListener sureListener;
	/**
	 * Display options built from the list_loading_goods2 drawable and shared by every row.
	 */
	private DisplayImageOptions goodsOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
	/**
	 * Created when the fields are set up, before the constructor body binds it to the list.
	 */
	private GoodsAdapter goodsAdapter = new GoodsAdapter();

	public ShopCartDisabledProDialog(Activity activity) {
		super(activity, R.layout.dialog_shop_cart_disabled_pro, R.style.dialog_common);
		this.activity = activity;
		// e.g. a 720 px screen gives 600 px; the height wraps the content.
		getWindow().setLayout(DensityUtil.getScreenWidth(activity) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTv = (TextView) findViewById(R.id.dialog_disabled_pro_title_tv);
		((ListView) findViewById(R.id.dialog_disabled_pro_lv)).setAdapter(goodsAdapter);
		findViewById(R.id.dialog_disabled_pro_sure_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the listener, so whatever the listener refreshes happens
				// with the dialog already closed.
				dismiss();
				if (sureListener != null) {
					sureListener.sure();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	/**
	 * 1 行内显示失效原因，2 行内显示现价
	 */
	public void setTipType(int tipType) {
		this.tipType = tipType;
		goodsAdapter.notifyDataSetChanged();
	}

	public void setData(List<ShoppingCartGoodsInfoModel> list) {
		goodsList = list != null ? list : new ArrayList<ShoppingCartGoodsInfoModel>();
		goodsAdapter.notifyDataSetChanged();
	}

	public void setISureListener(ISureListener listener) {
		sureListener = listener;
	}

	/**
	 * 失效原因：1 库存不足，2 已下架，3 超出限购，4 金额变化
	 */
	private String getDisabledText(ShoppingCartGoodsInfoModel model) {
		switch (model.getDisabledType()) {
			case 1:
				return "库存不足";
			case 2:
				return "已下架";
			case 3:
				// The limit is shown in the reason, e.g. a limit of 2 gives "限购2件".
				return "限购" + model.getLimitItemNum() + "件";
			case 4:
				return "金额变化";
			// Unknown disabled types leave the tip empty.
			default:
				return "";
		}
	}

	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view is set on each call; otherwise a reused row could
			// show an earlier item's data.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.item_shop_cart_disabled_pro, parent, false);
			}
			ShoppingCartGoodsInfoModel model = goodsList.get(position);
			ImageView picIv = ViewUtil.findView(convertView, R.id.item_disabled_pro_iv);
			TextView titleTv = ViewUtil.findView(convertView, R.id.item_disabled_pro_title_tv);
			TextView skuTv = ViewUtil.findView(convertView, R.id.item_disabled_pro_sku_tv);
			TextView tipTv = ViewUtil.findView(convertView, R.id.item_disabled_pro_tip_tv);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), picIv, goodsOptions);
			StringHelper.setText(titleTv, model.getTitle());
			StringHelper.setText(skuTv, model.getSkuProperty());
			// Price mode shows the member price after the yuan sign, e.g. 59.9 shows as ￥59.9.
			if (tipType == 2) {
				StringHelper.setText(tipTv, "￥" + model.getMemberPrice());
			} else {
				StringHelper.setText(tipTv, getDisabledText(model));
			}
			return convertView;
		}
	}
}
