/*
 * Fills order detail rows from an array of goods models. The quantity column shows either the
 * bought or the returnable quantity, chosen by the type given with the array. For points orders
 * the price is blanked and the order's points are shown on every row instead.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;

/**
 * 订单详情的商品列表：图片、标题、sku、单价与数量；积分订单显示所用积分
 */
public class OrderGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private OrderGoodsModel[] orderGoodsModels = new OrderGoodsModel[0];
	/**
	 * 数量一栏：0 购买数量，其他为可退货数量
	 */
	private int type;
	private int goodsIntegration;
	private boolean isIntegrationGoods;
	private DecimalFormat df = new DecimalFormat("0.00");
	private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

	public OrderGoodsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setOrderGoodsModels(OrderGoodsModel[] orderGoodsModels, int type) {
		// Null becomes an empty array, so getCount returns 0 instead of failing.
		this.orderGoodsModels = orderGoodsModels != null ? orderGoodsModels : new OrderGoodsModel[0];
		this.type = type;
		notifyDataSetChanged();
	}

	/**
	 * 积分订单所用的积分
	 */
	public void setGoodsIntegration(int goodsIntegration) {
		// Neither this nor setIntegrationGoods refreshes the list. Set them before
		// setOrderGoodsModels, whose notifyDataSetChanged redraws the rows.
		this.goodsIntegration = goodsIntegration;
	}

	public void setIntegrationGoods(boolean isIntegrationGoods) {
		this.isIntegrationGoods = isIntegrationGoods;
	}

	@Override
	public int getCount() {
		return orderGoodsModels.length;
	}

	@Override
	public Object getItem(int position) {
		return orderGoodsModels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_goods, parent, false);
		}
		OrderGoodsModel goods = orderGoodsModels[position];
		TextView descriptionTv = ViewUtil.findView(convertView, R.id.item_order_goods_description_tv);
		TextView skuTv = ViewUtil.findView(convertView, R.id.item_order_goods_sku_tv);
		TextView priceTv = ViewUtil.findView(convertView, R.id.item_order_goods_price_tv);
		TextView numTv = ViewUtil.findView(convertView, R.id.item_order_goods_num_tv);
		TextView integrationTv = ViewUtil.findView(convertView, R.id.item_order_goods_integration_tv);
		ImageView goodsIv = ViewUtil.findView(convertView, R.id.item_order_goods_iv);
		StringHelper.setText(descriptionTv, goods.getTitle());
		StringHelper.setText(skuTv, goods.getProductSKU());
		if (isIntegrationGoods) {
			integrationTv.setVisibility(View.VISIBLE);
			// The same order-wide figure goes on every row; for example, 200 shows 200积分 on each
			// goods line.
			integrationTv.setText(goodsIntegration + "积分");
			priceTv.setText("");
		} else {
			integrationTv.setVisibility(View.GONE);
			// The two-decimal format turns 12.5 into ￥12.50.
			priceTv.setText("￥" + df.format(goods.getProductPrice()));
		}
		// Type 0 shows the bought number and any other type shows the returnable one. For example,
		// with num 3 and returnNum 1, type 2 shows x1.
		numTv.setText("x" + (type == 0 ? goods.getNum() : goods.getReturnNum()));
		ImageLoader.getInstance().displayImage(goods.getPicPath(), goodsIv, imageOptions);
		return convertView;
	}
}
