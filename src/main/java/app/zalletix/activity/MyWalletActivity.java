/*
 * Shows the wallet balance and opens the capital detail screen. initData requests the wallet for
 * the session's customer and writes accountAmount into the amount view when the result arrives.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import java.text.DecimalFormat;

/**
 * 我的钱包：账户余额，并进入资金明细。
 */
public class MyWalletActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Keeps its layout text until the wallet request succeeds.
     */
    private TextView amountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_wallet, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("我的钱包");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.activity_my_wallet_capital_tv).setOnClickListener(this);
        amountTv = (TextView) findViewById(R.id.activity_my_wallet_amount_tv);
    }

    @Override
    public void initData() {
        super.initData();
        // A signed-in customer must be in the session by the time data loads.
        EasySupportApi.getInstance().getCustomerWallet(CustomerSession.customer.getCustomerId(), new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                // Two fixed decimals after a yuan sign: 12.5 gives "￥12.50" and 0 gives "￥0.00".
                amountTv.setText("￥" + new DecimalFormat("0.00").format(response.getDouble("accountAmount")));
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back and detail buttons share this one listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.activity_my_wallet_capital_tv:
                startActivity(new Intent(this, CapitalSubsidiaryActivity.class), false);
                break;
            default:
                break;
        }
    }
}
