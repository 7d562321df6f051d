/*
 * Shows one store purchase, passed as the serializable "store_order" extra: shop, store, order
 * number, time and amount, each after its label. The amount is formatted to two decimals and
 * partly coloured. Back closes the screen.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.StoreOrderModel;
import com.u1city.module.util.StringHelper;

import java.text.DecimalFormat;

/**
 * 门店消费详情：商家、门店、单号、时间与消费金额（extra store_order）
 */
public class ConsumeDetailActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_consume_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("消费详情");
        // A size without a unit is taken as scaled pixels (sp).
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        StoreOrderModel storeOrder = (StoreOrderModel) getIntent().getSerializableExtra("store_order");
        // Without the extra the detail fields keep their layout text, and only the title and back
        // button are set up.
        if (storeOrder == null) {
            return;
        }
        StringHelper.setText((TextView) findViewById(R.id.consume_detail_shop_tv), storeOrder.getTmallShopName());
        StringHelper.setTextWithPrefix((TextView) findViewById(R.id.consume_detail_store_tv), storeOrder.getStoreName(), "消费门店：");
        StringHelper.setTextWithPrefix((TextView) findViewById(R.id.consume_detail_no_tv), storeOrder.getOrderNo(), "消费单号：");
        StringHelper.setTextWithPrefix((TextView) findViewById(R.id.consume_detail_time_tv), storeOrder.getTime(), "消费时间：");
        // A money of 12.5 gives "消费金额：￥12.50"; the label 消费金额： is five characters long, so the 5
        // passed to colorFrom points at the ￥ that starts the amount.
        String priceStr = "消费金额：￥" + new DecimalFormat("0.00").format(storeOrder.getConsumpMoney());
        ((TextView) findViewById(R.id.consume_detail_price_tv)).setText(StringHelper.colorFrom(priceStr, "#ff6464", 5));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
