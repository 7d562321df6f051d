/*
 * Shows one return, loaded by the return_goods_id extra, and keeps it current. loadReturnGoods
 * fetches the return, takes the first parsed order and fills the views through showOrder. It then
 * chains loadRefundAccount, which stores the refund account for the account button. The account,
 * refund and modify buttons read the order loaded earlier. Either registered broadcast runs
 * loadReturnGoods again, which reloads both the return and its account.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.ReimbursedAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.util.ActivityNavigator;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.ExactlyListView;

import java.util.Arrays;
import java.util.List;

/**
 * 退货详情：按 return_goods_id 加载一次退货（状态、货品、退款金额、原因、说明、申请时间），
 * 可查看和修改退款方式；待审核时可修改申请。
 */
public class ReimbursedGoodsDetailsActivity extends RealBaseActivity implements View.OnClickListener {

    /** returnGoodsStatus 1: 待审核, the application can still be changed. */
    private static final int STATUS_WAIT_CHECK = 1;

    /**
     * Read once in initData and reused by every reload, by the account request and by the account
     * button.
     */
    private String returnGoodsId;
    /**
     * Null until a load returns at least one order; replaced on each later reload that does.
     */
    private OrderModel order;
    /**
     * Stays null until the account request succeeds, and the account button does nothing until
     * then.
     */
    private RefundAccountModel refundAccountModel;
    private ReimbursedAdapter goodsAdapter;
    private TextView reasonTv;
    private TextView remarkTv;
    private TextView applyTimeTv;
    private TextView refundTv;
    private TextView modifyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_reimbursed_goods_details, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("退货详情");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        // Uses the same list type 8 as the return tab of the refund and return list, with no item
        // listener.
        goodsAdapter = new ReimbursedAdapter(this, null, 8);
        ((ExactlyListView) findViewById(R.id.activity_reimbursed_goods_details_elv)).setAdapter(goodsAdapter);
        reasonTv = (TextView) findViewById(R.id.activity_reimbursed_goods_details_reason_tv);
        remarkTv = (TextView) findViewById(R.id.activity_reimbursed_goods_details_remark_tv);
        applyTimeTv = (TextView) findViewById(R.id.activity_reimbursed_goods_details_time_tv);
        findViewById(R.id.activity_reimbursed_goods_details_account_tv).setOnClickListener(this);
        refundTv = (TextView) findViewById(R.id.activity_reimbursed_goods_details_refund_tv);
        refundTv.setOnClickListener(this);
        modifyTv = (TextView) findViewById(R.id.activity_reimbursed_goods_details_modify_tv);
        modifyTv.setOnClickListener(this);

        // RefundOrderApplyActivity sends the first after a changed application; the account screen the second.
        IntentFilter filter = new IntentFilter("REFRESH_RETURN_GOODS_DETAIL");
        // Both actions lead to the same full reload in onReceiveBroadCast.
        filter.addAction("REFUND_ACCOUNT_UPDATE_SUCCESS");
        setIntentFilter(filter);
    }

    @Override
    public void initData() {
        super.initData();
        returnGoodsId = getIntent().getStringExtra("return_goods_id");
        loadReturnGoods();
    }

    private void loadReturnGoods() {
        // Skips the request when no customer is bound or the id does not convert to a positive
        // number, e.g. "0" or "-3".
        if (!CustomerSession.isCustomerBound() || ConvertUtil.toInt(returnGoodsId) <= 0) {
            return;
        }
        // Concatenating with an empty string turns the customer id into a String for the API call.
        String customerId = "" + CustomerSession.customer.getCustomerId();
        EasySupportApi.getInstance().getReturnGoodsInfoByGoodsId(customerId, returnGoodsId, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                List<OrderModel> orders = new JsonListParser<OrderModel>().parseList(response.getString("orderList"), OrderModel.class);
                // An empty list leaves the screen and the stored order as they were; of several
                // orders, only the first is shown.
                if (orders.size() > 0) {
                    order = orders.get(0);
                    showOrder();
                    // The account is fetched only after an order has arrived, because its customer
                    // id comes from that order.
                    loadRefundAccount();
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void showOrder() {
        // The adapter gets a one-item list holding this order.
        goodsAdapter.setModels(Arrays.asList(order));
        setText(reasonTv, "退货原因：", order.getBackReason());
        setText(remarkTv, "退货说明：", order.getBackRemark());
        setText(applyTimeTv, "申请时间：", order.getApplyTime());
        // The refund button appears only for a positive money id: 12 shows it, and 0 hides it.
        refundTv.setVisibility(ConvertUtil.toInt(order.getMoneyId()) > 0 ? View.VISIBLE : View.GONE);
        // Changing the application is offered only while the status is 1.
        modifyTv.setVisibility(order.getReturnGoodsStatus() == STATUS_WAIT_CHECK ? View.VISIBLE : View.GONE);
    }

    /** The label alone when the value is blank, else the label and the value in the value's colour. */
    private void setText(TextView tv, String label, String value) {
        // The label's length is the index where the colour starts, so a five-character label
        // colours the text from index 5 on.
        tv.setText(StringHelper.isEmpty(value) ? label : StringHelper.colorFrom(label + value, "#444444", label.length()));
    }

    /** The account of the return (id type 0: a return goods id). */
    private void loadRefundAccount() {
        // Uses the customer id of the loaded order rather than the one in the session.
        EasySupportApi.getInstance().getRefundAccountById(order.getCustomerId(), 0, returnGoodsId, new RequestCallback(this, false) {
            @Override
            public void onResult(ApiResponse response) {
                // If parsing yields null, the account button stays inactive.
                refundAccountModel = new JsonListParser<RefundAccountModel>().parseObject(response.getResult(), RefundAccountModel.class);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.activity_reimbursed_goods_details_account_tv:
                if (refundAccountModel != null) {
                    Intent intent = new Intent(this, RefundTypeActivity.class);
                    intent.putExtra("order_id", order.getTid());
                    intent.putExtra("return_goods_id", returnGoodsId);
                    intent.putExtra("refund_account_model", refundAccountModel);
                    intent.putExtra("EXTRA_CUSTOMER_ID", order.getCustomerId());
                    intent.putExtra("EXTRA_REFUND_MONEY", order.getBackMoney());
                    // The account screen may edit only while the return is still waiting for
                    // review (status 1).
                    intent.putExtra("EXTRA_ENABLE_MODIFY", order.getReturnGoodsStatus() == STATUS_WAIT_CHECK);
                    startActivity(intent, false);
                }
                break;
            case R.id.activity_reimbursed_goods_details_refund_tv:
                Intent refundIntent = new Intent(this, RefundOrderDetailActivity.class);
                // Opens the linked refund by the return's money id; this button is visible only
                // when that id is positive.
                refundIntent.putExtra("money_id", order.getMoneyId());
                refundIntent.putExtra("FROM_RETURN_GOODS_DETAIL", true);
                startActivity(refundIntent, false);
                break;
            case R.id.activity_reimbursed_goods_details_modify_tv:
                // Opens the apply screen with the loaded order; a changed application comes back
                // as the refresh broadcast registered in initView.
                ActivityNavigator.startRefundApplyWithOrder(this, 2, order);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Reloads the return, and with it the account, for either action.
        loadReturnGoods();
    }
}
