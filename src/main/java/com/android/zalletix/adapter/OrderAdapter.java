/*
 * Shows an order list in which each OrderModel spans a header row with shop name and status, one
 * goods row per entry of its item list, and a footer row with the payment total and an action
 * button, through the MultiViewTypeAdapter callbacks. Header, goods and footer rows all carry the
 * order's index under R.id.tag_position and share one listener that opens OrderDetailActivity. The
 * footer button keeps the index as its plain tag and, by status and Taobao flag, shows a logistics
 * link, a pay link, a Taobao label or the status text; actionListener repeats part of that choice
 * to start LogisticsDetailActivity or PayActivity. dataType, set by the caller, hides the
 * status-text button when it equals 5.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.LogisticsDetailActivity;
import app.zalletix.activity.OrderDetailActivity;
import app.zalletix.activity.PayActivity;

import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.util.OrderStatusHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.DensityUtil;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class OrderAdapter extends MultiViewTypeAdapter<OrderModel> {

    private DecimalFormat df = new DecimalFormat("0.00");

    private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

    /**
     * Defaults to -1; it is only compared with 5 in setAction.
     */
    private int dataType = -1;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCenterItemsCount(int parentPosition) {
        // A null order or null item list gives zero goods rows for that order.
        OrderModel order = getModels().get(parentPosition);
        return null != order && null != order.getItemList() ? order.getItemList().length : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        OrderModel order = getModels().get(position);
        // convertView is ignored and a fresh row inflated on every call, so no state carries over
        // from a recycled row.
        convertView = inflater.inflate(R.layout.item_order_bill_head, null);

        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(orderItemClickListener);

        getOrderHeadView(order, convertView);

        return convertView;
    }

    @Override
    public View getCenterItemView(int parentPosition, int centerPosition, View convertView, ViewGroup parent) {
        OrderModel order = getModels().get(parentPosition);
        convertView = inflater.inflate(R.layout.item_order_goods, null);
        // Goods rows are tagged with the parent order's index, not the goods index, so tapping any
        // goods row opens its whole order.
        convertView.setTag(R.id.tag_position, parentPosition);
        convertView.setOnClickListener(orderItemClickListener);

        getOrderGoodsView(order, centerPosition, convertView);
        return convertView;
    }

    @Override
    public View getFooterView(int position, View convertView, ViewGroup parent) {

        OrderModel order = getModels().get(position);
        convertView = inflater.inflate(R.layout.item_order_bill_foot, null);

        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(orderItemClickListener);

        getOrderFootView(convertView, position, order);

        return convertView;
    }

    private View.OnClickListener orderItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer tag = (Integer) v.getTag(R.id.tag_position);
            // Tags outside 0 to getCount() - 1 are ignored.
            if ( tag < 0 || tag > getCount() - 1 ) return;

            OrderModel currOrder = getModels().get(tag);
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            // The Taobao flag travels as text, e.g. 1 becomes "1".
            intent.putExtra("order_id", currOrder.getTid());
            intent.putExtra("is_taobao_order", currOrder.getIsTabaoOrder() + "");

            ((BaseActivity) getContext()).startActivity(intent, false);
        }
    };

    public void getOrderGoodsView(OrderModel order, final int primaryPos, View convertView) {
        // primaryPos indexes the order's item array; a null entry leaves the freshly inflated row
        // unfilled.
        OrderGoodsModel goods = order.getItemList()[primaryPos];

        if (null == goods) return;

        TextView descriptionTV = ViewUtil.findView(convertView, R.id.item_order_goods_description_tv);
        StringHelper.setText(descriptionTV, goods.getTitle());
        TextView skuTV = ViewUtil.findView(convertView, R.id.item_order_goods_sku_tv);
        //设置购买商品的sku信息
        if(StringHelper.isEmpty(goods.getProductSKU())){
            skuTV.setText("");
        }else{
            skuTV.setText(goods.getProductSKU());
        }

        TextView priceTV = ViewUtil.findView(convertView, R.id.item_order_goods_price_tv);
        TextView numTV = ViewUtil.findView(convertView, R.id.item_order_goods_num_tv);
        TextView returnNumTV = ViewUtil.findView(convertView, R.id.item_order_goods_return_num_tv);
        TextView itegrationTV = ViewUtil.findView(convertView, R.id.item_order_goods_integration_tv);

        //积分商品，页面需要和普通商品区分，显示积分值
        if(order.isIntegralOrder() == true) {
            itegrationTV.setVisibility(View.VISIBLE);
            priceTV.setText("");
            numTV.setText("");
            returnNumTV.setText("");
        }else{
            itegrationTV.setVisibility(View.GONE);
            priceTV.setText("￥"+df.format(goods.getProductPrice()));
            numTV.setText("x"+goods.getNum());
            try {
                // The return count shows only when it is positive and the order is shipped, e.g.
                // "退货数 (x2)"; if any of these calls throws NumberFormatException the label is
                // hidden instead.
                if (goods.getReturnNum() > 0 && null != order && OrderStatusHelper.isShipped(order)) {
                    returnNumTV.setText("退货数 " + "(x" + goods.getReturnNum() + ")");
                    returnNumTV.setVisibility(View.VISIBLE);
                } else {
                    returnNumTV.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                returnNumTV.setVisibility(View.GONE);
            }
        }
        ImageView goodsIV = ViewUtil.findView(convertView, R.id.item_order_goods_iv);
        ImageLoader.getInstance().displayImage(goods.getPicPath(), goodsIV, imageOptions);

    }

    public void getOrderHeadView(OrderModel order, View convertView) {
        TextView storeNameTV = ViewUtil.findView(convertView, R.id.item_order_bill_store_tv);
        TextView statusTV = ViewUtil.findView(convertView, R.id.item_order_bill_status_tv);

        StringHelper.setText(storeNameTV, order.getTmallShopName());
        // Waiting-shipment and shipped orders get fixed labels; any other state shows the model's
        // status string.
        if ( OrderStatusHelper.isWaitingShipment(order) ) {
            statusTV.setText("待发货");
        } else if (OrderStatusHelper.isShipped(order)) {
            statusTV.setText("已发货");
        } else {
            StringHelper.setText(statusTV, order.getStatus());
        }

    }

    public void getOrderFootView(View convertView, int position, OrderModel order) {

        TextView orderTotalVeiw = (TextView) ViewUtil.findView(convertView, R.id.item_order_bill_price_tv);
        orderTotalVeiw.setVisibility(View.VISIBLE);
        // "订单金额：" is five characters, so offset 5 starts at "￥" and both helpers act on the sign
        // and amount, e.g. "￥99.00".
        String text = "订单金额：￥" + order.getPayment();
        orderTotalVeiw.setText(StringHelper.styleRange(StringHelper.colorText(text, "#f25d56",5),5,text.length()));

        Button actionBtn = (Button) ViewUtil.findView(convertView, R.id.item_order_bill_action_btn);
        // The plain tag holds the order index that actionListener reads back.
        actionBtn.setTag(position);
        actionBtn.setOnClickListener(actionListener);
        setAction(actionBtn, order);

    }

    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_order_bill_action_btn:

                    int index = (Integer) v.getTag();
                    OrderModel order = getModels().get(index);
                    int status = order.getOrderStatus();
                    String statusValue = OrderStatusHelper.getOrderStatusText(order);

                    // Shipped non-Taobao orders open logistics; status 1 non-Taobao orders log an
                    // analytics event and open the pay screen with the whole order; any other case
                    // does nothing.
                    if ( "已发货".equals(statusValue) && 1 != order.getIsTabaoOrder() ) { // 已发货
                        startLogisticsActivity(order.getTid());
                    } else if ( 1 == status && 1 != order.getIsTabaoOrder() ) { // 待付款
                        MobclickAgent.onEvent(getContext(), "memberPayOrderEvent");

                        Intent intent = new Intent();
                        intent.putExtra("model_order", order);
                        intent.setClass(getContext(), PayActivity.class);
                        ((BaseActivity) getContext()).startActivity(intent, false);
                    }
                    break;
            }
        }
    };

    private void setAction(Button actionBtn, OrderModel order) {

        // Every call first resets the button to a hidden, transparent, grey, centered state 69dp
        // wide, so each branch sets only what differs.
        LayoutParams params = actionBtn.getLayoutParams();
        params.width = DensityUtil.dip2px(getContext(), 69);

        actionBtn.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        actionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionBtn.setCompoundDrawablePadding(0);
        actionBtn.setVisibility(View.GONE);
        actionBtn.setText("");
        actionBtn.setTextColor(0xFF999999);
        actionBtn.setGravity(Gravity.CENTER);

        int orderStatus = order.getOrderStatus();
        String statusValue = OrderStatusHelper.getOrderStatusText(order);

        // Branch order decides the result: shipped non-Taobao first, then any Taobao order, then
        // statuses 4, 7, 8 and 9 unless dataType is 5, then status 1. E.g. a Taobao order at
        // status 1 shows "淘宝订单", not "付款", and status 4 with dataType 5 stays hidden.
        if ( "已发货".equals(statusValue) && 1 != order.getIsTabaoOrder() ) {
            actionBtn.setBackgroundResource(R.drawable.bg_about_app_item);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("查看物流");
            actionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            actionBtn.setCompoundDrawablePadding(0);
        } else if(order.getIsTabaoOrder() == 1){
            // Only the Taobao label drops the fixed 69dp width to fit its icon and text.
            params.width = LayoutParams.WRAP_CONTENT;
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("淘宝订单");
            actionBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taobao, 0, 0, 0);
            actionBtn.setCompoundDrawablePadding(10);
        } else if(dataType != 5 && (orderStatus == 4
                || orderStatus == 7 || orderStatus == 8
                || orderStatus == 9)) {
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText(order.getStatus());
            // These statuses show the model's status text in red, aligned right instead of
            // centered.
            actionBtn.setTextColor(0xFFF25D56);
            actionBtn.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else if (1 == orderStatus) { // 待付款
            actionBtn.setBackgroundResource(R.drawable.bg_about_app_item);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("付款");
        }
    }

    /**
     * Logs an analytics event before opening the logistics page for this order id.
     */
    private void startLogisticsActivity(String orderId) {
        MobclickAgent.onEvent(getContext(), "memberWatchLogisticsEvent");

        Intent intent = new Intent(getContext(), LogisticsDetailActivity.class);
        intent.putExtra("order_id", orderId);
        ((BaseActivity)getContext()).startActivity(intent, false);
    }
}
