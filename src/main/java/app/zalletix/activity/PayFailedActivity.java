/*
 * Shows the order-failed screen. It reads the money id and paid amount from the launching intent,
 * broadcasts an order-state refresh, shows a refund reminder with the amount, and opens the refund
 * form when the button is tapped.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.util.ActivityNavigator;

/**
 * 支付失败页
 *
 */
public class PayFailedActivity extends RealBaseActivity implements View.OnClickListener {

    private Button btnGotoRefund;

    private int moneyId;

    private TextView tvMind;
    private String payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay_failed, R.layout.title_default);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Defaults to 0 when absent; it is passed as text to the refund form.
        moneyId = intent.getIntExtra("money_id", 0);
        payment = intent.getStringExtra("Payment");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        tvMind = (TextView) findViewById(R.id.tv_mind_payfaied);
        btnGotoRefund = (Button) findViewById(R.id.btn_goto_refund);
        title.setTextSize(20);
        title.setText("订单失败");
        btnGotoRefund.setOnClickListener(this);
        // Sent once during setup, before the user acts.
        OrderBroadcaster.broadcastOrderStateChangeRefresh(this);
    }

    /**
     * 初始数据
     */
    @Override
    public void initData() {
        super.initData();
        stopLoading();
        // payment is inserted as it is; when the extra is missing it shows as "null".
        tvMind.setText(Html.fromHtml("您已使用第三方在线支付了<font color='#ff7444'>¥" + payment + " </font>。由于订单取消，已支付的金额需退还，请尽快完善退款信息。"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_goto_refund:
                ActivityNavigator.startRefundApply(this, 4, moneyId + "", true, true);
                break;
        }
    }
}
