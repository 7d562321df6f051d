/*
 * Shows the refund account passed in by the caller as a read-only summary and offers a modify
 * button. initView copies the account model, refund amount and modify flag out of the intent.
 * initData, which relies on those fields, formats the amount, chooses which rows are visible and
 * fills the Alipay or bank card texts according to the account type. When
 * REFUND_ACCOUNT_UPDATE_SUCCESS arrives, getRefundAccountById refetches the account, writes it
 * back into the intent and reruns initData, so a modify screen opened later receives the updated
 * model.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.util.OrderAmountUtil;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

import java.text.DecimalFormat;

public class RefundTypeActivity extends RealBaseActivity implements View.OnClickListener {

    private RefundAccountModel refundModel;
    private String refundMoney;
    private TextView modifyTv;
    /**
     * Defaults to true when the caller omits the extra; RefundOrderDetailActivity sets it to true
     * only for refund status 3.
     */
    private boolean enableModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_type, R.layout.title_default);

    }

    private void handlerRefunTypeView(RefundAccountModel refundModel) {
        // The wallet row shows when isAccountType2To4 holds, and the account block shows when
        // isAccountType0To4 holds. The border between them is VISIBLE only when both hold and
        // INVISIBLE otherwise, so it keeps its space; e.g. wallet true and account false shows
        // only the wallet row.
        boolean isHaveWallect = OrderAmountUtil.isAccountType2To4(refundModel);

        boolean isHaveAccount = OrderAmountUtil.isAccountType0To4(refundModel);
        Logger.e(TAG, "hasWallect:" + isHaveWallect + " -- hasAccount:" + isHaveAccount);
        findViewById(R.id.activity_refund_type_wallect_tv).setVisibility(isHaveWallect ? View.VISIBLE : View.GONE);
        findViewById(R.id.info_border_view).setVisibility(isHaveWallect && isHaveAccount ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.activity_refund_type_info_ll).setVisibility(isHaveAccount ? View.VISIBLE : View.GONE);
    }


    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        initTitle();
        Intent intent = getIntent();
        refundModel = (RefundAccountModel) intent.getSerializableExtra("refund_account_model");
        refundMoney = intent.getStringExtra("EXTRA_REFUND_MONEY");
        enableModify = intent.getBooleanExtra("EXTRA_ENABLE_MODIFY", true);
        IntentFilter intentFilter = new IntentFilter("REFUND_ACCOUNT_UPDATE_SUCCESS");
        // Registered through the base class; matching broadcasts reach onReceiveBroadCast below.
        setIntentFilter(intentFilter);

    }


    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.tv_title);
        titleNameTv.setText("退款方式");
        titleNameTv.setTextSize(20);
        modifyTv = (TextView) findViewById(R.id.tv_rightBtn);
        modifyTv.setText("修改");
        modifyTv.setOnClickListener(this);

    }


    @Override
    public void initData() {
        super.initData();

        Logger.e(TAG, "refundModel: " + refundModel + " -- refundMoney:" + refundMoney);
        // Without a model, nothing is filled and the method returns early. The amount is formatted
        // with two decimals, so a refundMoney of "12.5" shows as ￥12.50.
        if (refundModel != null) {
            // Modify is offered only when isAccountType0To4 accepts the account and the caller
            // allowed it.
            if (OrderAmountUtil.isAccountType0To4(refundModel) && enableModify) {
                modifyTv.setVisibility(View.VISIBLE);
            } else {
                modifyTv.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.activity_refund_type_money_tv)).setText("￥" + new DecimalFormat("0.00").format(ConvertUtil.toDouble(refundMoney)));
        } else {
            return;
        }
        handlerRefunTypeView(refundModel);
        TextView infoTv = (TextView) findViewById(R.id.activity_refund_type_info_tv);
        TextView accountTv = (TextView) findViewById(R.id.activity_refund_type_account_tv);
        TextView numTv = (TextView) findViewById(R.id.activity_refund_type_num_tv);
        TextView nameTv = (TextView) findViewById(R.id.activity_refund_type_name_tv);

        // Types 0 and 3 fill the Alipay details and hide the card number row; types 1 and 4 fill
        // the bank details and show that row again, which matters when a reload changes the type.
        // Any other type leaves the texts as they were.
        int accountType = refundModel.getAccountType();
        switch (accountType) {
            case 0://支付宝退款方式
            case 3://支付宝退款方式
                infoTv.setText("退款至支付宝");
                setText(accountTv, refundModel.getAlipayAccount(), "支付宝账号：");
                setText(nameTv, refundModel.getAlipayRealName(), "账户绑定用户名：");
                //隐藏银行卡卡号
                numTv.setVisibility(View.GONE);

                break;

            case 1://银行卡方式
            case 4://银行卡方式
                infoTv.setText("退款至银行卡");
                setText(accountTv, refundModel.getBankName(), "开户银行：");
                setText(nameTv, refundModel.getBankRealName(), "持卡人姓名：");
                numTv.setVisibility(View.VISIBLE);
                setText(numTv, refundModel.getBankCardNo(), "银行卡卡号：");

                break;
            default:

                break;
        }


    }

    /**
     * Shows the label alone when the value is blank. Otherwise the label's length is passed as the
     * last argument, e.g. 6 for 支付宝账号：.
     */
    private void setText(TextView accountTv, String alipayAccount, String content) {
        if (!StringHelper.isEmpty(alipayAccount)) {
            accountTv.setText(StringHelper.colorFrom(content + alipayAccount, "#444444", content.length()));
        } else {
            accountTv.setText(content);
        }
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.ibt_back:
                finishAnimation();
                break;

            case R.id.tv_rightBtn://修改
                Intent intent = new Intent(RefundTypeActivity.this, ModifyRefundTypeActivity.class);
                // Forwards every extra from this intent, including the refund account model kept
                // current by getRefundAccountById.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent, false);

                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if (intent.getAction().equalsIgnoreCase("REFUND_ACCOUNT_UPDATE_SUCCESS")) {
            // 更新退款账号对象
            getRefundAccountById();

        }
    }

    /**
     * 获取用户的退款方式
     */
    public void getRefundAccountById() {
        startLoading();
        String moneyId = getIntent().getStringExtra("money_id");
        String customerId = getIntent().getStringExtra("EXTRA_CUSTOMER_ID");
        String returnGoodsId = getIntent().getStringExtra("return_goods_id");
        // With a non-empty money_id extra, the lookup uses id type 1 and that id; without one, it
        // falls back to type 0 and the return_goods_id extra.
        int idType = StringHelper.isEmpty(moneyId) ? 0 : 1;
        String id = StringHelper.isEmpty(moneyId) ? returnGoodsId : moneyId;
        EasySupportApi.getInstance().getRefundAccountById(customerId, idType, id, new RequestCallback(RefundTypeActivity.this) {

            @Override
            public void onResult(ApiResponse apiResponse) {
                JsonListParser<RefundAccountModel> refundModelParser = new JsonListParser<RefundAccountModel>();
                refundModel = refundModelParser.parseObject(apiResponse.getResult(), RefundAccountModel.class);
                // Writing the model back keeps the intent in step, so the extras forwarded to the
                // modify screen carry the new account. initData then rebuilds the views from the
                // refundModel field.
                getIntent().putExtra("refund_account_model", refundModel);
                initData();
            }

            @Override
            public void onError(int status) {

            }
        });
    }


}
