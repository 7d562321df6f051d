/*
 * Edits a refund account through a RefundAccountForm and saves it to the server. initView seeds
 * the form from the refund_account_model extra. The save button reads the form back and validates
 * it, and only a valid account reaches submitAccount, which picks the endpoint by the ids in the
 * intent. On success the screen shows a toast, broadcasts and closes.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.RefundAccountForm;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.RefundAccountModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;

/**
 * 修改退款方式：编辑退款账户（支付宝或银行卡），保存到退款（money_id）或退货（return_goods_id）上，
 * 成功后发出 REFUND_ACCOUNT_UPDATE_SUCCESS 广播。
 * Extras are those of RefundTypeActivity, forwarded as they are.
 */
public class ModifyRefundTypeActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Holds the editable fields; copyAccount and validateAccount read back what the user entered.
     */
    private RefundAccountForm refundAccountForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_refund_type, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("修改退款方式");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.activity_modify_refund_type_save_tv).setOnClickListener(this);

        RefundAccountModel account = (RefundAccountModel) getIntent().getSerializableExtra("refund_account_model");
        refundAccountForm = new RefundAccountForm(this);
        // A missing extra gives an empty model, so the form always has an account to bind.
        refundAccountForm.setAccount(account != null ? account : new RefundAccountModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.activity_modify_refund_type_save_tv:
                RefundAccountModel account = refundAccountForm.copyAccount();
                // A failed check leaves the screen open with nothing sent.
                if (refundAccountForm.validateAccount(account)) {
                    submitAccount(account);
                }
                break;
            default:
                break;
        }
    }

    /** A refund's account by its money id, else a return's by its goods id. */
    private void submitAccount(RefundAccountModel account) {
        Intent intent = getIntent();
        // Every id comes from the launching intent, so the opener must set these extras.
        String customerId = intent.getStringExtra("EXTRA_CUSTOMER_ID");
        String orderId = intent.getStringExtra("order_id");
        String moneyId = intent.getStringExtra("money_id");
        String returnGoodsId = intent.getStringExtra("return_goods_id");
        // This one callback serves both endpoints below.
        RequestCallback callback = new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) {
                ToastUtil.show(ModifyRefundTypeActivity.this, "修改成功");
                // Screens registered for this action, such as the return detail, reload when they
                // receive it.
                sendBroadcast(new Intent("REFUND_ACCOUNT_UPDATE_SUCCESS"));
                finishAnimation();
            }

            @Override
            public void onError(int errorCode) {
            }
        };
        // A non-empty money id wins even when a return goods id is also present.
        if (!StringHelper.isEmpty(moneyId)) {
            EasySupportApi.getInstance().submitRefundAccountByMoneyId(customerId, orderId, moneyId, account, callback);
        } else {
            EasySupportApi.getInstance().submitRefundAccountByGoodsId(customerId, orderId, returnGoodsId, account, callback);
        }
    }
}
