/*
 * Shows one refund request, found by the money_id extra, and lets the user change or withdraw it.
 * initView binds the views and registers a receiver. initData fetches the refund info, keeps the
 * first order of orderList and hands it to loadOrder, which fills the status, amount, reason,
 * remark and time rows and then asks for the refund account; that lookup's callback sets up the
 * modify and cancel buttons. The order and account fields are shared with the click handlers,
 * which read them to build the next screens. Broadcasts rerun either request, and finishPage
 * unregisters the receiver before the screen closes.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.OrderAmountUtil;
import com.android.zalletix.util.OrderStatusHelper;
import com.android.volley.VolleyError;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundOrderDetailActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView tvRefundStatus;
    private TextView tvRefundRemark;
    private TextView tvRefundMoney;
    private TextView tvRefundReason;
    private TextView tvRefundApplyTime;
    private TextView tvAccountsType;
    /**
     * Set from the first element of orderList in getRefundInfoByMoneyId. getRefundAccountById and
     * every click handler except back dereference it, so they assume a successful load has already
     * happened.
     */
    private OrderModel order;
    /**
     * Null until the account lookup returns a result; the account row and the modify button check
     * it before using it.
     */
    private RefundAccountModel refundAccountModel;
    private LinearLayout actionLl;
    private TextView cancelApplyTv;
    private TextView modifyTv;

    /**
     * Kept in a field so the request listeners in submitApplyRefund can dismiss the dialog after
     * its own button handler has returned.
     */
    private AlertDialog alertDialog;

    /**
     * Read once from the money_id extra in initData and reused for both the refund info request
     * and the refund account request.
     */
    private String moneyId;
    private TextView tvRefundRecord;
    private View refundRecordBorderView;
    private View orderBorderView;
    private View refundActionBorderView;
    private TextView orderTv;
    private TextView backRemarkDesTv;
    private TextView backRemarkTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_detail, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();

        initTitle();

        tvRefundStatus = (TextView) findViewById(R.id.tv_refund_status);
        tvRefundRemark = (TextView) findViewById(R.id.tv_refund_remark);
        backRemarkTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_tv);
        backRemarkDesTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_des_tv);
        tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        tvRefundReason = (TextView) findViewById(R.id.tv_refund_reason);
        tvRefundApplyTime = (TextView) findViewById(R.id.tv_refund_apply_time);
        tvAccountsType = (TextView) findViewById(R.id.tv_refund_accounts_type);
        tvAccountsType.setOnClickListener(this);

        //退款记录
        tvRefundRecord = (TextView) findViewById(R.id.tv_refund_record);
        tvRefundRecord.setOnClickListener(this);
        refundRecordBorderView = findViewById(R.id.refund_record_border_view);

        //查看订单
        orderTv = (TextView) findViewById(R.id.acitivty_refund_order_detail_order_tv);
        orderTv.setOnClickListener(this);
        orderBorderView = findViewById(R.id.order_border_view);

        //操作
        actionLl = (LinearLayout) findViewById(R.id.activity_refund_order_detail_action_ll);
        refundActionBorderView = findViewById(R.id.refund_action_border_view);
        cancelApplyTv = (TextView) findViewById(R.id.activity_refund_order_detail_cancel_tv);
        cancelApplyTv.setOnClickListener(this);
        modifyTv = (TextView) findViewById(R.id.activity_refund_order_detail_modify_tv);
        modifyTv.setOnClickListener(this);

        // Lets other screens trigger a reload: REFUND_ACCOUNT_UPDATE_SUCCESS refetches only the
        // account, while REFRESH_REFUND_DETAIL refetches the whole refund. The receiver stays
        // registered until finishPage.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFUND_ACCOUNT_UPDATE_SUCCESS");
        intentFilter.addAction("REFRESH_REFUND_DETAIL");
        this.registerReceiver(broadcastReceiver, intentFilter);


    }


    @Override
    public void initData() {
        moneyId = getIntent().getStringExtra("money_id");
        getRefundInfoByMoneyId();
    }

    public void getRefundInfoByMoneyId() {
        // Returns before starting the loading state when no customer is bound, or when moneyId is
        // blank or not positive (e.g. money_id "0"). In that case the screen keeps its layout
        // defaults.
        if (!CustomerSession.isCustomerBound() || StringHelper.isEmpty(moneyId) || ConvertUtil.toInt(moneyId) <= 0) {
            return;
        }
        startLoading();
        // Concatenation turns the customer id into the string form the API call takes.
        String customerId = "" + CustomerSession.customer.getCustomerId();
        EasySupportApi.getInstance().getRefundInfoByMoneyId(customerId, moneyId, new FragmentJsonListener(this) {
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    ApiResponse response = new ApiResponse(json);
                    List<OrderModel> orders = new ArrayList<OrderModel>();
                    JsonListParser<OrderModel> parser = new JsonListParser<OrderModel>();
                    // The order list is parsed only when response.getResult() is not blank, and only the
                    // first order is shown.
                    if (!StringHelper.isEmpty(response.getResult())) {
                        // Only the orderList field is parsed. A blank result skips parsing and
                        // leaves the previous order and views unchanged.
                        orders = parser.parseList(response.getString("orderList"), OrderModel.class);
                        if (orders.size() > 0) {
                            order = orders.get(0);
                            loadOrder();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }



    /**
     * 加载订单：
     */
    public void loadOrder() {
        // Guards against a call made before any order has been parsed.
        if (order == null) {
            return;
        }
        //退款记录
        int goodsId = ConvertUtil.toInt(order.getGoodsId());
        // The refund record row is shown only when all three hold: a non-negative return goods
        // status, a positive goods id, and the screen was not opened from the return goods detail.
        // For example, a status of -1 hides the row.
        boolean isFromReturnGD = getIntent().getBooleanExtra("FROM_RETURN_GOODS_DETAIL", false);
        if (order.getReturnGoodsStatus() >= 0 && goodsId > 0 && !isFromReturnGD) {
            tvRefundRecord.setVisibility(View.VISIBLE);
            refundRecordBorderView.setVisibility(View.VISIBLE);
        } else {
            tvRefundRecord.setVisibility(View.GONE);
            refundRecordBorderView.setVisibility(View.GONE);
        }

        // 查看订单
        boolean isFromrefundList = getIntent().getBooleanExtra("from_refund_list", false);
        // hasOrderId is true only when both the goods id and the money id parse to positive
        // integers. The view-order link and the remark rows below are shown only when it is false.
        boolean hasOrderId = ConvertUtil.toInt(order.getGoodsId()) > 0 && ConvertUtil.toInt(order.getMoneyId()) > 0;
        // This only ever turns the view-order link on; with no else branch, the link otherwise
        // keeps its layout visibility.
        if (isFromrefundList && !hasOrderId) {
            orderTv.setVisibility(View.VISIBLE);
            orderBorderView.setVisibility(View.VISIBLE);

        }
        // The status decides which remark and action rows are visible: 1 and 2 hide the action
        // bar, 3 shows it, and 0 or any other value leaves the rows as they are. The status text
        // itself comes from OrderStatusHelper for every value.
        int refundStatus = order.getRefundStatus();
        String refundStatusStr = OrderStatusHelper.getRefundStatusText(refundStatus);
        switch (refundStatus) {
            case 0:
                break;

            case 1://已退款
                tvRefundRemark.setText("金额￥" + order.getRefundMoney() + "已退还至您的退款账户。");
                tvRefundRemark.setVisibility(View.VISIBLE);
                actionLl.setVisibility(View.GONE);
                refundActionBorderView.setVisibility(View.GONE);

                break;

            case 2://申请取消
                if (!StringHelper.isEmpty(order.getRefundRejectReason())) {
                    tvRefundRemark.setText("取消原因：" + order.getRefundRejectReason());
                    tvRefundRemark.setVisibility(View.VISIBLE);
                }
                refundActionBorderView.setVisibility(View.GONE);
                actionLl.setVisibility(View.GONE);

                break;

            case 3:
                actionLl.setVisibility(View.VISIBLE);
                refundActionBorderView.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        //退款状态
        StringHelper.setText(tvRefundStatus, refundStatusStr);
        //预计退款金额
        tvRefundMoney.setText(StringHelper.colorFrom("预计退款金额：￥" + order.getRefundMoney(), "#444444", 7));
        //退款原因
        if (!StringHelper.isEmpty(order.getRefundReason())) {
            // The last argument is the label's character count: 5 for the reason and time labels
            // here, and 7 for the amount label above. This matches how RefundTypeActivity.setText
            // passes content.length().
            tvRefundReason.setText(StringHelper.colorFrom("退款原因：" + order.getRefundReason(), "#444444", 5));
        }
        // The remark label and value appear only when hasOrderId is false and there is remark
        // text; otherwise both are hidden.
        if (!(hasOrderId) && !StringHelper.isEmpty(order.getRefundRemark())) {
            backRemarkTv.setVisibility(View.VISIBLE);
            backRemarkDesTv.setVisibility(View.VISIBLE);
            backRemarkTv.setText(order.getRefundRemark());
        } else {
            backRemarkDesTv.setVisibility(View.GONE);
            backRemarkTv.setVisibility(View.GONE);
        }
        //申请时间
        if (!StringHelper.isEmpty(order.getApplyTime())) {
            tvRefundApplyTime.setText(StringHelper.colorFrom("申请时间：" + order.getApplyTime(), "#444444", 5));
        }

        // Every render ends by refetching the refund account, so a reload through loadOrder also
        // refreshes the buttons set in refundAccountCallback.
        getRefundAccountById();
        Logger.e(TAG, "refundMoney2:" + order.getRefundMoney());
    }

    /**
     * 获取用户的退款方式
     */
    public void getRefundAccountById() {
        // Lookup errors stay quiet: error toasts are switched off here and onError below does
        // nothing, so the buttons keep their previous state.
        refundAccountCallback.setEnableToastError(false);
        // Looks up the account by money id, using id type 1; RefundTypeActivity uses type 0 with a
        // return goods id when no money id exists. Requires order to be set, since the customer id
        // is read from it.
        EasySupportApi.getInstance().getRefundAccountById(order.getCustomerId(), 1, moneyId, refundAccountCallback);
    }

    /**
     * One shared callback serves every account lookup, whether it comes from loadOrder or from the
     * account update broadcast.
     */
    private RequestCallback refundAccountCallback = new RequestCallback(this) {

        @Override
        public void onResult(ApiResponse apiResponse) {
            JsonListParser<RefundAccountModel> refundModelParser = new JsonListParser<RefundAccountModel>();
            refundAccountModel = refundModelParser.parseObject(apiResponse.getResult(), RefundAccountModel.class);
            TextView acountsNOticeTv = (TextView) findViewById(R.id.tv_refund_accounts_notice);
            // The cancel button is shown unless the order reports that it was cancelled because of
            // a pay account failure.
            if (!order.isOrderCancleByPayAccountFail()) {
                cancelApplyTv.setVisibility(View.VISIBLE);
            } else {
                cancelApplyTv.setVisibility(View.GONE);
            }
            // For an account accepted by isAccountType5, the modify button is relabelled to ask
            // for the refund info to be completed, a notice says the same, and the account row
            // loses its arrow and stops taking clicks. Any other account restores the arrow, the
            // clicks and the usual modify label.
            if (OrderAmountUtil.isAccountType5(refundAccountModel)) {
                modifyTv.setText("完善退款信息");
                acountsNOticeTv.setText("请先完善退款信息");
                tvAccountsType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvAccountsType.setClickable(false);
            } else {
                modifyTv.setText("修改申请");
                acountsNOticeTv.setText("");
                tvAccountsType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
                tvAccountsType.setClickable(true);
            }
            // The modify button appears only after an account lookup has succeeded.
            modifyTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(int status) {

        }
    };

    /**
     * A field rather than a local, so finishPage can unregister it and then set it to null.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            final String action = intent.getAction();
            if ("REFUND_ACCOUNT_UPDATE_SUCCESS".equalsIgnoreCase(action)) {
                //刷新退款账号对象
                getRefundAccountById();
            } else if ("REFRESH_REFUND_DETAIL".equals(action)) {
                //刷新退款详情
                getRefundInfoByMoneyId();
            }

        }
    };


    private void initTitle() {

        TextView titleNameTv = (TextView) findViewById(R.id.tv_title);
        titleNameTv.setText("退款详情");
        titleNameTv.setTextSize(20);

        findViewById(R.id.ibt_back).setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_refund_accounts_type:
                //退款方式
                if (refundAccountModel != null) {
                    Intent i1 = new Intent(this, RefundTypeActivity.class);
                    i1.putExtra("refund_type_from", 1);
                    i1.putExtra("order_id", order.getTid());
                    i1.putExtra("money_id", order.getMoneyId());
                    i1.putExtra("refund_account_model", refundAccountModel);
                    i1.putExtra("EXTRA_CUSTOMER_ID", order.getCustomerId());
                    i1.putExtra("EXTRA_REFUND_MONEY", order.getRefundMoney());
                    // RefundTypeActivity shows its own modify button only when this flag is true,
                    // i.e. when the refund status is 3.
                    i1.putExtra("EXTRA_ENABLE_MODIFY", order.getRefundStatus() == 3);
                    startActivity(i1, false);
                }
                break;
            case R.id.tv_refund_record://退款记录
                Intent intent = new Intent(this, ReimbursedGoodsDetailsActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("return_goods_id", order.getGoodsId());
                startActivity(intent, false);
                break;

            case R.id.acitivty_refund_order_detail_order_tv:
                //查看订单
                Intent intent2 = new Intent(this, OrderDetailActivity.class);
                intent2.putExtra("order_id", order.getTid());
                intent2.putExtra("is_taobao_order", "0");
                intent2.putExtra("IS_FROM_REFUND_ORDER", true);
                startActivity(intent2);
                break;

            case R.id.activity_refund_order_detail_modify_tv:
                //修改

                if (refundAccountModel != null && OrderAmountUtil.isAccountType5(refundAccountModel)) {
                    ActivityNavigator.startRefundApplyShort(this, 4, order.getMoneyId(), false);
                    return;
                }
                ActivityNavigator.startRefundApplyWithOrder(this, 3, order);
                break;

            case R.id.activity_refund_order_detail_cancel_tv:
                //取消申请
                showDialog();

                break;

            case R.id.ibt_back:
                //退出
                finishPage();
                break;
            default:
                break;
        }
    }


    /**
     * 弹出提示框
     */
    private void showDialog() {
        // After show(), the window's content is replaced with dialog_setting_password, and the
        // dialog's views are looked up from that window.
        alertDialog = new AlertDialog.Builder(this).create();
        //alertDialog 窗口对象
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_setting_password);

        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setTextColor(Color.parseColor("#444444"));
        title.setText("确定取消退款申请？");

        // In this layout, btn_cancel is relabelled as the confirm button and btn_ok as the dismiss
        // button, so each id plays the opposite role to its name here.
        TextView sureTv = (TextView) window.findViewById(R.id.btn_cancel);
        sureTv.setTextColor(Color.parseColor("#444444"));
        sureTv.setText("确定");

        TextView canceltv = (TextView) window.findViewById(R.id.btn_ok);
        canceltv.setTextColor(Color.parseColor("#444444"));
        canceltv.setText("取消");

        //点击确定，提交取消退款申请
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitApplyRefund();
            }
        });
        //点击取消
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 取消申请
     */
    public void submitApplyRefund() {
        // Sends the cancel request for the order's tid and money id, with a newly constructed
        // RefundAccountModel. Each listener branch below dismisses the dialog.
        EasySupportApi.getInstance().submitApplyRefund(order.getCustomerId(), order.getTid(), "", "", "1", order.getMoneyId(),
                new RefundAccountModel(), new FragmentJsonListener(this) {
                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showToast(RefundOrderDetailActivity.this, "操作异常，请稍候再试！");
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        ApiResponse response = new ApiResponse(json);
                        if (response.isSuccess()) {
                            Logger.e(BaseActivity.TAG, "" + json);
                            alertDialog.dismiss();
                            String message=response.getResult();
                            if(!StringHelper.isEmpty(message)){
                                ToastUtil.showToast(RefundOrderDetailActivity.this, message);
                            }else {
                                ToastUtil.showToast(RefundOrderDetailActivity.this, "撤销申请退款成功！");
                            }
                            // Tells the order lists to refresh for types 0 and 2, and reports
                            // result code 1 to the calling screen.
                            OrderBroadcaster.broadcastRefreshOrder(RefundOrderDetailActivity.this, 0);
                            OrderBroadcaster.broadcastRefreshOrder(RefundOrderDetailActivity.this, 2);
                            Intent intent = new Intent();
                            setResult(1, intent);
                            // The status is changed locally rather than refetched. loadOrder then
                            // takes the status 2 branch, which hides the action bar, shows the
                            // cancel reason if one is set, and refetches the account.
                            order.setRefundStatus(2);//申请取消

                            startLoading();
                            loadOrder();
                            startLoading();

                        } else {
                            alertDialog.dismiss();
                            // A failed response shows the server's message, or a fixed retry
                            // message when that message is blank.
                            String errorMsg =  response.getMessage();
                            if(!StringHelper.isEmpty(errorMsg)){
                                ToastUtil.show(App.getContext(),errorMsg);
                            }else {
                                ToastUtil.show(App.getContext(),"操作异常，请稍候再试！");
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press closes the page; repeats from holding the key
        // are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishPage();
        }
        return false;
    }

    /**
     * Both the title back button and the back key end up here.
     */
    public void finishPage() {
        // broadcastReceiver is cleared after it is unregistered, so a second call skips the
        // unregister.
        if (broadcastReceiver != null) {
            this.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        finishAnimation();
        return;
    }

}
