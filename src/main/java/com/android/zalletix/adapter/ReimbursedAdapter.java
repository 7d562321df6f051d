/*
 * Lays out each order as a group made of a header with the shop name and status, one row per goods
 * item, and a footer with the refunded amount. The type field picks which data is shown: 8 uses
 * the return-goods status, return quantity and back money, and any other value uses the refund
 * status, item quantity and refund money. Every header, goods row and footer is tagged with its
 * OrderModel and wired to the listener passed in, so one caller-owned handler can act on any part
 * of an order.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.util.OrderStatusHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;

public class ReimbursedAdapter extends MultiViewTypeAdapter<OrderModel> {
    private View.OnClickListener actionListener;
    private DisplayImageOptions imagesOption = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
    private static final String TAG = "ReimbursedAdapter";
    /**
     * Formats prices with two decimals; for example, 12.5 becomes 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Overwritten by the constructor; the value 8 selects return-goods data in every view below.
     */
    private int type = 8;

    public ReimbursedAdapter(Context context, View.OnClickListener listener, int type) {
        this.actionListener = listener;
        this.type = type;
        setContext(context);
    }

    @Override
    public int getCenterItemsCount(int groupPosition) {
        // A null order or a null item list yields zero goods rows, so the group shows only its
        // header and footer.
        OrderModel orderModel = getModels().get(groupPosition);
        if (orderModel == null || orderModel.getItemList() == null) {
            return 0;
        }
        return orderModel.getItemList().length;
    }

    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        OrderModel orderModel = getModels().get(groupPosition);
        // A fresh view is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_order_bill_head, null);
        TextView storeTv = (TextView) ViewUtil.findView(view, R.id.item_order_bill_store_tv);
        TextView statusTv = (TextView) ViewUtil.findView(view, R.id.item_order_bill_status_tv);
        StringHelper.setText(storeTv, orderModel.getTmallShopName());
        StringHelper.setText(statusTv, type == 8 ? OrderStatusHelper.getReturnGoodsStatusText(orderModel.getReturnGoodsStatus()) :
                OrderStatusHelper.getRefundStatusText(orderModel.getRefundStatus()));
        view.setTag(orderModel);
        view.setOnClickListener(actionListener);
        return view;
    }

    @Override
    public View getCenterItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        OrderModel orderModel = getModels().get(groupPosition);
        // childPosition comes from the range given by getCenterItemsCount, so it indexes within
        // this order's item list.
        OrderGoodsModel orderGoodsModel = orderModel.getItemList()[childPosition];
        View view = inflater.inflate(R.layout.item_order_goods, null);
        if (orderGoodsModel != null) {
            TextView descTv = (TextView) ViewUtil.findView(view, R.id.item_order_goods_description_tv);
            TextView priceTv = (TextView) ViewUtil.findView(view, R.id.item_order_goods_price_tv);
            final TextView numTv = (TextView) ViewUtil.findView(view, R.id.item_order_goods_num_tv);
            TextView skuId = (TextView) ViewUtil.findView(view, R.id.item_order_goods_sku_tv);
            // An empty SKU clears the text so nothing is left over from an earlier value.
            if(StringHelper.isEmpty(orderGoodsModel.getProductSKU())){
            	skuId.setText("");
            }else{
            	skuId.setText(orderGoodsModel.getProductSKU());
            }
            StringHelper.setText(descTv, orderGoodsModel.getTitle());
            priceTv.setText("￥" + df.format(orderGoodsModel.getProductPrice()));

            if(type == 8){
                numTv.setText("x" + orderGoodsModel.getReturnNum());
            }else{
                numTv.setText("x" + orderGoodsModel.getNum());
            }
           
            ImageView imgIv = (ImageView) ViewUtil.findView(view, R.id.item_order_goods_iv);
            ImageLoader.getInstance().displayImage(orderGoodsModel.getPicPath(), imgIv, imagesOption);

            view.setTag(orderModel);
            view.setOnClickListener(actionListener);
        }

        return view;
    }

    @Override
    public View getFooterView(int groupPosition, View convertView, ViewGroup parent) {
        OrderModel orderModel = getModels().get(groupPosition);
        String priceText;
        View view = inflater.inflate(R.layout.item_order_bill_foot, null);
        // This keyed tag holds the group position, while the plain tag set below holds the order,
        // so both are on the view for the listener.
        view.setTag(R.id.tag_position, groupPosition);

        TextView priceReturnTv = (TextView) ViewUtil.findView(view, R.id.item_order_bill_price_return_tv);

        priceReturnTv.setVisibility(View.VISIBLE);

        if(type == 8){
        	priceText = "退款金额：￥" + orderModel.getBackMoney();
        }else{
        	priceText = "退款金额：￥" + orderModel.getRefundMoney();
        }

        // The label before the ￥ sign is five characters long, so offset 5 starts the styled range
        // at the sign and runs it to the end of the amount.
        priceReturnTv.setText(StringHelper.applySpan(StringHelper.highlightText(priceText, "#f25d56", 5), 5, priceText.length()));

        view.setTag(orderModel);
        view.setOnClickListener(actionListener);

        return view;
    }
}
