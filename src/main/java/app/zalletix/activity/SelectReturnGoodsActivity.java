/*
 * Lets the customer choose how many of each order item to return, then opens the refund
 * application with that order. The selected counts are stored on the OrderGoodsModel objects of
 * the order itself, reset to 0 when the screen opens and changed by each row's minus and plus
 * buttons. Every change redraws the list and recomputes the estimate with
 * OrderAmountUtil.sumGoodsAmount(order, 0). The same sum decides whether the next button may
 * continue, and the order object with its counts is passed on unchanged.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.util.OrderAmountUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 选择退货商品：为订单的每件货品选择退货数量（最多为未退的数量），然后进入退货申请（类型 0）。
 * 申请成功后以 resultCode 1 返回，订单详情据此刷新。
 */
public class SelectReturnGoodsActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Arrays.asList wraps the item array without copying it, so the steppers change the counts
     * inside this order, and both the sum and the next screen see them.
     */
    private OrderModel order;
    private TextView moneyTv;
    /**
     * Two decimals always, for example 12.5 gives "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_select_return_goods, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("选择退货商品");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.activity_select_return_goods_next_tv).setOnClickListener(this);
        moneyTv = (TextView) findViewById(R.id.activity_select_return_goods_money_tv);

        order = (OrderModel) getIntent().getSerializableExtra("model_order");
        if (order != null && order.getItemList() != null) {
            for (OrderGoodsModel goods : order.getItemList()) {
                // Starting every count at 0 means the estimate begins at 0.00 and the next button
                // refuses until something is chosen.
                goods.setSeletedNum(0);
            }
            ((ListView) findViewById(R.id.activity_select_return_goods_lv))
                    .setAdapter(new GoodsAdapter(this, Arrays.asList(order.getItemList())));
        }
        showMoney();
        // Sent by RefundOrderApplyActivity when the return has been applied for.
        setIntentFilter(new IntentFilter("ORDER_REFUND_APPLY_SUCCESS"));
    }

    private void showMoney() {
        // The 7 is the length of the label "预计退款金额：", so it marks the position where "￥" and the
        // amount begin.
        moneyTv.setText(StringHelper.colorFrom("预计退款金额：￥" + df.format(OrderAmountUtil.sumGoodsAmount(order, 0)), "#f25d56", 7));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.activity_select_return_goods_next_tv:
                // A total of 0 or less is taken to mean nothing is chosen, and the screen stays
                // open with a toast.
                if (OrderAmountUtil.sumGoodsAmount(order, 0) <= 0) {
                    ToastUtil.show(this, "请选择退货商品");
                    return;
                }
                // The 0 is the same return type that the sum above uses.
                ActivityNavigator.startRefundApplyWithOrder(this, 0, order);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Only the refund-success action is registered, so any broadcast received here closes the
        // screen with result 1.
        super.onReceiveBroadCast(context, intent);
        setResult(1);
        finish();
    }

    /** A goods line with its − count + stepper, from 0 up to what is not returned yet. */
    private class GoodsAdapter extends U1CityAdapter<OrderGoodsModel> {

        /**
         * The list is backed by the order's own item array, so getItem returns the very objects
         * whose counts are summed.
         */
        GoodsAdapter(Context context, List<OrderGoodsModel> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_select_return_goods, null);
            }
            final OrderGoodsModel goods = getItem(position);
            // The upper limit is what has not been returned yet; for example num 3 with returnNum
            // 1 gives max 2, so plus stops at 2. With nothing left, max is 0 or less and plus
            // never raises the count.
            final int max = goods.getNum() - goods.getReturnNum();
            ImageView picIv = ViewUtil.findView(view, R.id.item_select_return_goods_iv);
            ImageLoader.getInstance().displayImage(goods.getPicPath(), picIv,
                    DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2));
            StringHelper.setText((TextView) ViewUtil.findView(view, R.id.item_select_return_goods_title_tv), goods.getTitle());
            StringHelper.setText((TextView) ViewUtil.findView(view, R.id.item_select_return_goods_sku_tv), goods.getProductSKU());
            ((TextView) ViewUtil.findView(view, R.id.item_select_return_goods_price_tv))
                    .setText("￥" + df.format(goods.getProductPrice()));
            ((TextView) ViewUtil.findView(view, R.id.item_select_return_goods_num_tv)).setText("" + goods.getSeletedNum());
            // Both listeners are set again on each bind and capture this row's goods, so a
            // recycled view always steps the item it currently shows.
            ViewUtil.findView(view, R.id.item_select_return_goods_minus_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods.getSeletedNum() > 0) {
                        goods.setSeletedNum(goods.getSeletedNum() - 1);
                        changed();
                    }
                }
            });
            ViewUtil.findView(view, R.id.item_select_return_goods_plus_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods.getSeletedNum() < max) {
                        goods.setSeletedNum(goods.getSeletedNum() + 1);
                        changed();
                    }
                }
            });
            return view;
        }

        /**
         * Redrawing updates the count text, and showMoney recomputes the total from every item in
         * the order.
         */
        private void changed() {
            notifyDataSetChanged();
            showMoney();
        }
    }
}
