/*
 * Shows the details of one order and lets the user pay, cancel, request a refund or return, or
 * follow delivery and refund progress. initData reads the order id and marketplace flag from the
 * launching intent and asks EasySupportApi for the order. OrderDetailCallback stores the first
 * returned order in the shared order field. prepareData then turns it into the show* flags and may
 * start follow-up requests for delivery and refund-account data, and setDataToView builds every
 * section from those flags. A payment countdown, local status changes after cancel or timeout,
 * broadcasts and returning child screens all re-run prepareData and setDataToView, or reload the
 * order through refreshOrderDetail.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.OrderGoodsAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ExpressInfoModel;
import com.android.zalletix.model.OrderCouponModel;
import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.GoodsPriceUtil;
import com.android.zalletix.util.OrderAmountUtil;
import com.android.zalletix.util.OrderStatusHelper;
import com.android.zalletix.widget.ConfirmDialog;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All clickable views bound in the init methods register this activity as their listener, so one
 * onClick switch routes every tap by view id.
 */
public class OrderDetailActivity extends RealBaseActivity implements OnClickListener {

    private LayoutInflater inflater;
    private ScrollView orderDetailSv;
    private TextView countDownTv;
    private CountDownTimer countDownTimer;
    private ConfirmDialog cancelOrderDialog;
    private AlertDialog payTimeOutDialog;

    // 点击取消
    private boolean showCancelAction = false;
    // 驳回
    private boolean showRejectAction = false;
    // 点击退款
    private boolean showRefundAction = false;
    // 显示优惠卷列表
    private boolean showCouponList = false;
    // 显示退货记录
    private boolean showRejectRecord = false;
    // 显示退款记录
    private boolean showRefundRecord = false;
    // 数据模型
    private OrderModel order;
    /**
     * Two-decimal money format for totals, wallet amounts, the paid-amount label and the tariff;
     * for example 70 becomes "70.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Formats the tariff exemption threshold shown beside a waived tariff, using the same
     * two-decimal pattern as df.
     */
    private DecimalFormat integerDf = new DecimalFormat("0.00");
    // 防二次点击命令
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Read from the IS_FROM_REFUND_ORDER extra; when true, prepareData hides the return and refund
     * records and the refund and return actions, and the refund row loses its arrow and click.
     */
    private boolean isFromReFundOrder = false;
    // 支付超时
    private boolean payTimeOut = false;
    // 支付剩余时间结束毫秒数
    private long endPayMillisecond;
    // 是否销毁退出
    private boolean isFinished = false;
    // 是否在下一级页面
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the content layout and the title layout to the base class, which inflates both.
        super.onCreate(savedInstanceState, R.layout.activity_order_detail, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting isFinished makes any later showPayTimeOutDialog call, for example from a network
        // callback that arrives late, return without touching the window. The timer is cancelled
        // so its onFinish cannot rebind views on a destroyed screen.
        isFinished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);

        String action = intent.getAction();
        // The two refresh actions reload the whole order from the server, because their status and
        // refund fields may have changed elsewhere.
        if ("ACTION_ORDER_STATE_CHANGE_REFRESH".equals(action)) {
            // 订单状态变化，重新拉取订单详情
            refreshOrderDetail();
        } else if ("ORDER_REFUND_APPLY_SUCCESS".equals(action)) {// 退款申请成功后,刷新订单信息
            refreshOrderDetail();
        } else if ("ACTION_CHANGE_ORDER_TO_SEND".equals(action)) {
            // This action changes the local model only: no request is made, the status becomes 3
            // and the flags and views are rebuilt. Status 3 is the state in which prepareData can
            // offer the refund action.
            order.setOrderStatus(3);
            prepareData();
            setDataToView();
        }
    }

    /**
     * Handles the logistics request started in prepareData. A non-empty list binds its first entry
     * in the logistics row, while an empty list or an error falls back to the express company and
     * number fields only.
     */
    private RequestCallback getExpressCallback = new RequestCallback(OrderDetailActivity.this) {
        @Override
        public void onResult(ApiResponse result) throws Exception {
            JsonListParser<ExpressInfoModel> parser = new JsonListParser<>();
            String content = result.getResult();
            if (!StringHelper.isEmpty(content)) {
                List<ExpressInfoModel> infos = new ArrayList<>();
                // The list is parsed from the expressList value of the response, not from the raw
                // result string checked above; an empty result string leaves the views unchanged.
                infos = parser.parseList(result.getValue("expressList"), ExpressInfoModel.class);
                if (!ListUtil.isEmpty(infos)) {
                    initExpressView(infos);
                } else {
                    initExpressView();
                }
            }
        }

        @Override
        public void onError(int code) {
            // Error toasts for this callback are disabled in initData, so a failed lookup silently
            // shows only the static express fields.
            initExpressView();
        }
    };

    /**
     * Reloads using the tid and isTaobaoOrder value of the order already held, so it needs a
     * loaded order. It runs from broadcasts and onActivityResult, and the new response goes
     * through OrderDetailCallback like the first load.
     */
    private void refreshOrderDetail() {
        startLoading();
        if (CustomerSession.customer != null) {
            EasySupportApi.getInstance().getOrderDetailByOrderId(CustomerSession.customer.getCustomerId() + "", order.getTid(), order.getIsTabaoOrder() + "",
                    new OrderDetailCallback(OrderDetailActivity.this));
        }
        // Hides the failed-payment panel and sets the padding as if no panel were shown. If the
        // reloaded order is still cancelled by a failed account payment, prepareData requests the
        // account again and refundAccountCallback can show the panel once more.
        showImproveAccount(false);
    }

    @Override
    public void initView() {
        super.initView();

        // These three actions must stay in step with the branches of onReceiveBroadCast; an action
        // added here without a branch there is received and ignored.
        IntentFilter intentFilter = new IntentFilter("ORDER_REFUND_APPLY_SUCCESS");
        intentFilter.addAction("ACTION_CHANGE_ORDER_TO_SEND");
        intentFilter.addAction("ACTION_ORDER_STATE_CHANGE_REFRESH");
        setIntentFilter(intentFilter);

        initTitle();

        orderDetailSv = findViewById(R.id.activity_order_detail_sv);
        inflater = LayoutInflater.from(OrderDetailActivity.this);

    }

    @Override
    public void initData() {
        super.initData();
        // The order is only requested when a customer session exists and both order_id and
        // is_taobao_order extras are non-empty; otherwise no request starts and the sections stay
        // unbound.
        isFromReFundOrder = getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER", false);
        // Express failures fall back to initExpressView(), so the error toast is switched off for
        // that callback.
        getExpressCallback.setEnableToastError(false);
        String orderId = getIntent().getStringExtra("order_id");
        String isTabao = getIntent().getStringExtra("is_taobao_order");
        if (CustomerSession.customer != null && !StringHelper.isEmpty(orderId) && !StringHelper.isEmpty(isTabao)) {
            EasySupportApi.getInstance().getOrderDetailByOrderId(CustomerSession.customer.getCustomerId() + "", orderId, isTabao,
                    new OrderDetailCallback(OrderDetailActivity.this));
        }
    }

    private void prepareData() {
        // prepareData must run before setDataToView, because every bind method reads these flags
        // instead of the raw order. The coupon section is shown when the coupon array is non-null
        // and holds at least one entry.
        showCouponList = order.getCouponList() != null && order.getCouponList().length > 0;
        showRejectRecord = OrderStatusHelper.hasReturnGoodsRecord(order) && !isFromReFundOrder;
        // Only one progress row appears: when both a return record and a refund record exist, the
        // return record wins and the refund row stays hidden.
        showRefundRecord = OrderStatusHelper.hasRefundRecord(order) && !showRejectRecord && !isFromReFundOrder;
        // Cancelling is offered only for orders that are not marketplace orders and have status 1,
        // the same status under which initCountDown runs the payment timer.
        showCancelAction = !order.isTaobaoOrder() && order.getOrderStatus() == 1;
        // A return is offered only for status 5 and when at least one item still has units not yet
        // returned, as counted by hasNothingToReject.
        showRejectAction = !order.isTaobaoOrder() && order.getOrderStatus() == 5 && !hasNothingToReject() && !isFromReFundOrder;
        // A refund is offered for status 3 only while no refund record exists, so after a refund
        // request the refund row replaces the refund action.
        showRefundAction = !order.isTaobaoOrder() && order.getOrderStatus() == 3 && !OrderStatusHelper.hasRefundRecord(order) && !isFromReFundOrder;
        if (!order.isTaobaoOrder()) {

            // The logistics lookup needs both the express company and the tracking number; with
            // either one missing, only the static fields are bound. Each call of prepareData,
            // including after a cancel or a timeout, repeats this request.
            if (!StringHelper.isEmpty(order.getExpressName()) && !StringHelper.isEmpty(order.getExpressNo())) {
                // 获取物流信息
                setFirstLoading(true);
                startLoading();
                int customerId = CustomerSession.customer.getCustomerId();
                String orderId = order.getTid();
                EasySupportApi.getInstance().getExpressInfoList(customerId, orderId, getExpressCallback);
            } else {
                initExpressView();
            }
        }

        // Orders cancelled because an account payment failed get an extra lookup of the refund
        // account by moneyId. Its result decides whether the paid-amount panel appears.
        if (order.isOrderCancleByPayAccountFail()) {
            getRefundAccountById(order.getMoneyId());
        }
    }

    private void getRefundAccountById(String source) {
        refundAccountCallback.setEnableToastError(false);
        // The customer id comes from the order itself, not from the session; the constant 1 is
        // passed through to the API unchanged.
        EasySupportApi.getInstance().getRefundAccountById(order.getCustomerId(), 1, source, refundAccountCallback);
    }

    /**
     * Shows the failed-payment panel only when OrderAmountUtil.isAccountType5 accepts the parsed
     * account. Errors are silent: toasts are disabled and onError is empty, so the panel keeps its
     * previous visibility.
     */
    private RequestCallback refundAccountCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse result) {
            JsonListParser<RefundAccountModel> parser = new JsonListParser<>();
            RefundAccountModel model = parser.parseObject(result.getResult(), RefundAccountModel.class);
            boolean show = OrderAmountUtil.isAccountType5(model);
            showImproveAccount(show);
        }

        @Override
        public void onError(int code) {
        }
    };

    /**
     * Sections are bound top to bottom from the order and the show* flags.
     * initPaymentAndActionView sets the bottom padding of the main layout, and a later
     * showImproveAccount call from refundAccountCallback can overwrite it; the call that runs last
     * decides the padding.
     */
    private void setDataToView() {
        // 订单头部
        initOrderHead();
        // 收件人信息
        initReceiverMessage();
        // 实名制身份
        initIdCardView();
        // 红色优惠部分
        initOrderReduce();
        // 商品部分
        initGoodsView();
        // 免运费 与 实付款 配送费
        initCosts();
        // 显示取消订单或者申请退款按钮
        initPaymentAndActionView();
        // 积分与优惠券
        initGainView();
        // 退货进度
        initRejectView();
        // 退款进度
        initReFundView();
        // 取消理由
        initCancelView();
        // 支付倒计时
        initCountDown();

        //延时归位
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rebinding the lists can change the content height, so the scroll position is
                // reset to the top after a 200 ms delay, once layout has had time to run.
                orderDetailSv.scrollTo(0, 0);
            }
        }, 200);
    }

    /**
     * 初始化支付倒计时
     */
    private void initCountDown() {
        if (order == null) {
            return;
        }
        // Each bind clears the timeout flag, so a fresh timer or a status other than 1 starts with
        // payTimeOut false.
        payTimeOut = false;
        // Each call to setDataToView starts a fresh timer; the earlier one stops.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTv = findViewById(R.id.activity_order_detail_count_down_tv);
        // The remaining time comes from server timestamps, so a wrong device clock does not change
        // the deadline.
        endPayMillisecond = getCountDownTime();
        // The timer runs only for status 1 with time left; a zero or negative result, or missing
        // or unparsable times, hide the countdown line instead.
        if (order.getOrderStatus() == 1 && endPayMillisecond > 0) {
            countDownTv.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(endPayMillisecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String hourText;
                    // Example: 90,061,000 ms is more than one day, so this gives 1天1小时 (90,061,000
                    // / 86,400,000 = 1, and the remainder 3,661,000 / 3,600,000 = 1). 3,700,000 ms
                    // gives 1小时1分, and 125,000 ms gives 2分5秒.
                    if (millisUntilFinished > 86400000L) {
                        hourText = (millisUntilFinished / 86400000L) + "天" + (millisUntilFinished % 86400000L) / 3600000L + "小时";
                    } else if (millisUntilFinished > 3600000L) {
                        hourText = (millisUntilFinished / 3600000L) + "小时" + (millisUntilFinished % 3600000L) / 60000L + "分";
                    } else {
                        hourText = (millisUntilFinished / 60000L) + "分" + (millisUntilFinished % 60000L) / 1000L + "秒";
                    }
                    // The prefix "请在 " is three characters, so the range from 3 to 3 +
                    // hourText.length() covers exactly the time text; for "2分5秒" that is the range
                    // 3 to 7.
                    SpannableStringBuilder ssb = StringHelper.colorRange("请在 " + hourText + " 内完成支付，超时订单自动取消。", "#f25d56",
                            3, 3 + hourText.length());
                    countDownTv.setText(ssb);
                }

                @Override
                public void onFinish() {
                    // payTimeOut is set before the cancel attempt. If the screen is paused and
                    // setOrderCancelByTimeOut does nothing, onResume sees the flag and retries.
                    payTimeOut = true;
                    setOrderCancelByTimeOut(countDownTv);
                }
            }.start();
        } else {
            countDownTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Despite its name, isAlertShow is true when the timeout dialog does not exist or is not
        // showing, which lets the retry below run only when no dialog is already up. It is read
        // before the delay.
        final boolean isAlertShow = payTimeOutDialog == null || !payTimeOutDialog.isShowing();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This catches a countdown that finished while a child screen was open. The 200 ms
                // delay lets the resumed window settle before the local cancel and the dialog.
                if (payTimeOut && order.getOrderStatus() == 1 && isAlertShow) {
                    setOrderCancelByTimeOut(countDownTv);
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While this is true, setOrderCancelByTimeOut ignores the timer's finish, because the
        // dialog would open behind another screen.
        isPause = true;
    }

    /**
     * 获取支付倒计时所差毫秒
     */
    private long getCountDownTime() {
        // Returns end time minus server time in milliseconds. For example, an end time ten minutes
        // after the server time gives 600,000. It returns 0 when either string is empty or fails
        // the "yyyy-MM-dd HH:mm:ss" parse, and a negative value when the deadline has passed.
        long endPayTime = 0;
        String endTime = order.getEndPayTime();
        String serverTime = order.getServerTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!StringHelper.isEmpty(endTime) && !StringHelper.isEmpty(serverTime)) {
            try {
                Date endDate = df.parse(endTime);
                Date serverDate = df.parse(serverTime);
                endPayTime = endDate.getTime() - serverDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return endPayTime;
    }

    /**
     * 设置取消订单
     */
    private void setOrderCancelByTimeOut(TextView countTv) {
        // This is a local cancel only: no request is sent. The status becomes 2 with the text
        // "已取消", the flags and sections are rebuilt, and the user is told the payment deadline
        // passed.
        if (order != null && !isPause) {
            countTv.setVisibility(View.GONE);
            order.setOrderStatus(2);
            order.setStatus("已取消");
            prepareData();
            setDataToView();
            showPayTimeOutDialog("支付期限过了，下次要早点哦。", false);
        }
    }

    /**
     * 显示支付倒计时或者支付取消的dialog
     */
    private void showPayTimeOutDialog(String msg, final boolean isFinishAtOnce) {
        if (isFinished) {
            return;
        }
        // When the activity is embedded in a parent activity, the dialog is built on the parent's
        // context.
        Activity context = getParent() != null ? getParent() : this;
        // One dialog instance is created lazily and reused, so repeated timeouts do not stack
        // several dialogs.
        if (payTimeOutDialog == null) {
            payTimeOutDialog = new AlertDialog.Builder(context).create();
        }
        payTimeOutDialog.show();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content the first time it is shown; setting it earlier would be replaced.
        Window window = payTimeOutDialog.getWindow();

        // 设置对话框布局
        window.setContentView(R.layout.dialog_refund_apply_success);
        TextView titleTv = window.findViewById(R.id.tv_refund_apply_title);
        titleTv.setText(msg);
        TextView headTv = window.findViewById(R.id.refund_apply_head_tv);
        headTv.setVisibility(View.VISIBLE);
        TextView okTv = window.findViewById(R.id.tv_apply_ok);
        okTv.setText("我知道了");
        // 按钮事件
        okTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payTimeOutDialog.dismiss();
                // isFinishAtOnce is true only when the server reports a special status while
                // loading the order; the screen then closes as soon as the user acknowledges.
                if (isFinishAtOnce) {
                    finishAnimation();
                }
                // Both refresh broadcasts, with arguments 0 and 1, are sent after any
                // acknowledgement, so other screens reload their order data.
                OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 0);
                OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 1);
            }
        });
    }

    /**
     * 账户支付失败的订单，显示已支付金额与处理入口
     */
    private void showImproveAccount(boolean show) {
        // Toggles the failed-payment notice and the panel with its action button together. The
        // price line is refreshed on every call, even when both are hidden.
        TextView payMsgTv = findViewById(R.id.activity_order_detail_mix_pay_failed_tv);
        payMsgTv.setVisibility(show ? View.VISIBLE : View.GONE);
        RelativeLayout refreshView = findViewById(R.id.activity_order_detail_fail_pay_rl);
        refreshView.setVisibility(show ? View.VISIBLE : View.GONE);
        TextView priceTv = findViewById(R.id.activity_order_detail_fail_pay_price_tv);
        // The amount already paid is the payment minus the wallet part; for example a payment of
        // "100.00" with accountAmount 30 shows "已支付金额：￥70.00". Index 6 is the first character
        // after the six-character label.
        double price = ConvertUtil.toDouble(order.getPayment()) - order.getAccountAmount();
        priceTv.setText(StringHelper.colorFrom("已支付金额：￥" + df.format(price), "#f25d56", 6));
        findViewById(R.id.activity_order_detail_fail_pay_action_tv).setOnClickListener(this);
        // Bottom padding is removed only when there is no cancel action, no refund or return
        // action (or the order is an integral order), and the panel is hidden. For example, a
        // status 1 order still gets 80 dp because cancelling is shown.
        if ((!showCancelAction && (!showRefundAction && !showRejectAction || order.isIntegralOrder()) && !show)) {
            findViewById(R.id.activity_order_detail_ll).setPadding(0, 0, 0, 0);
        } else {
            findViewById(R.id.activity_order_detail_ll).setPadding(0, 0, 0, DensityUtil.dip2px(this, 80));
        }
    }

    /**
     * 退款中信息
     */
    private void initReFundView() {
        LinearLayout refundLayout = findViewById(R.id.activity_order_detail_refund_ll);
        if (showRefundRecord) {
            TextView refundTv = findViewById(R.id.activity_order_detail_refund_tv);
            // The refund row appears only when prepareData chose the refund record over a return
            // record.
            refundTv.setText("退款进度：" + OrderStatusHelper.getRefundStatusText(order.getRefundStatus()));
            refundLayout.setVisibility(View.VISIBLE);

            // When opened from the refund list, the row shows progress only: it has no arrow and
            // is not clickable, so the user does not loop back into refund details.
            if (isFromReFundOrder) {
                refundTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                refundLayout.setClickable(false);
            } else {
                refundTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
                refundLayout.setOnClickListener(this);
            }

        } else {
            refundLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 退货中信息
     */
    private void initRejectView() {
        LinearLayout rejectLayout = findViewById(R.id.activity_order_detail_reject_ll);
        // Unlike the refund row, the return row stays clickable whenever it is shown; prepareData
        // already hides it when isFromReFundOrder is set.
        if (showRejectRecord) {
            TextView rejectTv = findViewById(R.id.activity_order_detail_reject_tv);
            rejectTv.setText("退货进度：" +
                    OrderStatusHelper.getReturnGoodsStatusText(order.getReturnGoodsStatus()));
            rejectLayout.setVisibility(View.VISIBLE);
            rejectLayout.setOnClickListener(this);
        } else {
            rejectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获得积分和优惠卷
     */
    private void initGainView() {
        // The points row appears when integralNum is positive; the described delay in days comes
        // from getIntegralDay. In "预计积分（发货…", index 4 is the opening parenthesis, so the color
        // starts at the explanation.
        if (order != null) {
            // 积分
            boolean shouldShowIntegration = order.getIntegralNum() > 0;
            Logger.e(TAG, "shouldShowIntegration:" + shouldShowIntegration + " -- showCouponList:" + showCouponList);

            RelativeLayout integrationRl = findViewById(R.id.activity_order_detail_integration_rl);
            if (shouldShowIntegration) {
                TextView integrationTv = findViewById(R.id.activity_order_detail_integration_tv);
                TextView integrationDescriptionTv = findViewById(R.id.activity_order_detail_integration_description_tv);
                // 预计积分
                integrationTv.setText(order.getIntegralNum() + "");
                // 预计积分描述
                integrationDescriptionTv.setText(StringHelper.colorFrom("预计积分（发货" + order.getIntegralDay() + "天后发放）", "#999999", 4));

                integrationRl.setVisibility(View.VISIBLE);
            } else {
                integrationRl.setVisibility(View.GONE);
            }

            View integrationTipsV = findViewById(R.id.activity_order_detail_integration_notice_tv);
            View finalBorderV = findViewById(R.id.activity_order_detail_final_border_view);
            // The notice and the final border belong to the whole gain area, so they appear when
            // either points or coupons are shown.
            if (!shouldShowIntegration && !showCouponList) {
                integrationTipsV.setVisibility(View.GONE);
                finalBorderV.setVisibility(View.GONE);
            } else {
                integrationTipsV.setVisibility(View.VISIBLE);
                finalBorderV.setVisibility(View.VISIBLE);
            }
            // 优惠券border view
            View couponBorderV = findViewById(R.id.activity_order_detail_get_coupon_border_view);
            // The coupon border separates the points row from the coupon row, so it is needed only
            // when both are visible.
            if (shouldShowIntegration && showCouponList) {
                couponBorderV.setVisibility(View.VISIBLE);
            } else {
                couponBorderV.setVisibility(View.GONE);
            }

            LinearLayout couponRl = findViewById(R.id.activity_order_detail_get_coupon_ll);
            LinearLayout couponTextLayout = findViewById(R.id.activity_order_detail_get_coupon_text_ll);
            couponTv = findViewById(R.id.activity_order_detail_get_coupon_tv);
            couponElv = findViewById(R.id.activity_order_detail_get_coupon_elv);
            // Every bind collapses the extra coupon list, so a refresh resets any expansion the
            // user made.
            couponElv.setVisibility(View.GONE);
            if (showCouponList) {
                couponRl.setVisibility(View.VISIBLE);
                OrderCouponModel[] coupons = order.getCouponList();
                if (coupons.length > 0) {
                    // The header shows coupon 0 and CouponAdapter lists the rest, so both must
                    // receive the same array.
                    couponElv.setAdapter(new CouponAdapter(coupons));
                    StringHelper.setText(couponTv, coupons[0].getCouponName());
                }

                // Expanding is offered only when there is more than one coupon; with a single
                // coupon the header has no arrow and no click.
                if (coupons.length > 1) {
                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    couponTextLayout.setOnClickListener(this);
                } else {
                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    couponTextLayout.setClickable(false);
                }
            } else {
                couponRl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 初始化支付和行为视图
     */
    private void initPaymentAndActionView() {
        RelativeLayout actionLayout = findViewById(R.id.activity_order_detail_pay_rl);
        TextView actionTv = findViewById(R.id.activity_order_detail_action_tv);
        TextView payTv = findViewById(R.id.activity_order_detail_pay_tv);
        TextView priceTv = findViewById(R.id.activity_order_detail_price_tv);
        // The bottom bar is hidden when nothing can be done. Integral orders never get the refund
        // or return bar; for example a status 3 integral order has showRefundAction true but still
        // hides the bar. Cancelling stays available for integral orders.
        if ((!showCancelAction && (!showRefundAction && !showRejectAction || order.isIntegralOrder()))) {
            actionLayout.setVisibility(View.GONE);
            actionTv.setVisibility(View.GONE);
            findViewById(R.id.activity_order_detail_ll).setPadding(0, 0, 0, 0);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            actionTv.setVisibility(View.VISIBLE);
            findViewById(R.id.activity_order_detail_ll).setPadding(0, 0, 0, DensityUtil.dip2px(this, 80));

            // The pay button appears only together with the cancel action, i.e. for unpaid orders;
            // otherwise the price line is cleared.
            if (showCancelAction) {
                payTv.setVisibility(View.VISIBLE);
            } else {
                payTv.setVisibility(View.GONE);
                priceTv.setText("");
            }

            if (showCancelAction) {

                actionTv.setText("取消订单");
                // Index 4 is the "￥" right after the four-character label "实付款：", so color and
                // style cover the amount only.
                String priceStr = "实付款：￥" + order.getPayment();
                SpannableStringBuilder ssb = StringHelper.colorFrom(priceStr, "#f25d56", 4);
                ssb = StringHelper.styleRange(ssb, 4, priceStr.length());
                priceTv.setText(ssb);
                payTv.setOnClickListener(this);
            } else if (showRefundAction && !order.isIntegralOrder()) {
                actionTv.setText("申请退款");
            } else if (showRejectAction && !order.isIntegralOrder()) {
                actionTv.setText("申请退货");
            }
            // One listener serves all three labels; onClick chooses the action again from the
            // show* flags, not from the label text.
            actionTv.setOnClickListener(this);
        }
    }

    /**
     * 初始化标题头
     */
    private void initOrderHead() {
        if (order != null) {
            TextView hintTv = findViewById(R.id.activity_order_detail_notice_tv);
            hintTv.setVisibility(order.isTaobaoOrder() ? View.VISIBLE : View.GONE);

            TextView stateTv = findViewById(R.id.activity_order_detail_status_tv);
            String orderStateStr = "订单状态：" + OrderStatusHelper.getOrderStatusText(order);
            // "订单状态：" is five characters, so the color index 5 starts at the status text; the
            // marketplace label below uses 7 for its seven-character prefix.
            stateTv.setText(StringHelper.colorFrom(orderStateStr, "#444444", 5));

            TextView numTv = findViewById(R.id.activity_order_detail_num_tv);
            // A missing trade id shows an empty number after the label instead of a null text.
            String num = order.getTaobaoTradeId();
            if (StringHelper.isEmpty(num)) {
                num = "";
            }

            if (order.isTaobaoOrder()) {
                String numStr = "淘宝订单编号：" + num;
                numTv.setText(StringHelper.colorFrom(numStr, "#444444", 7));
            } else {
                String numStr = "订单编号：" + num;
                numTv.setText(StringHelper.colorFrom(numStr, "#444444", 5));
            }

            String creatDate = order.getCreateDate();
            if (StringHelper.isEmpty(creatDate)) {
                creatDate = "";
            }
            TextView timeTv = findViewById(R.id.activity_order_detail_time_tv);
            // Integral orders are exchanges, so the date is labelled as the exchange time instead
            // of the order time.
            if (order.isIntegralOrder()) {
                timeTv.setText("兑换时间：" + creatDate);
            } else {
                timeTv.setText("下单时间：" + creatDate);
            }

        }

    }

    /**
     * 初始化红色优惠视图
     */
    private void initOrderReduce() {
        if (order != null) {
            View reduceDividerV = findViewById(R.id.activity_order_detail_total_border_view);
            TextView reduceTv = findViewById(R.id.activity_order_detail_price_remove_tv);
            TextView reduceDescriptionTv = findViewById(R.id.activity_order_detail_price_remove_des_tv);

            if (ConvertUtil.toDouble(order.getReduceMoney()) > 0.00) {
            }
            // The divider, description and amount of the reduction block are hidden here whatever
            // reduceMoney holds.
            reduceDividerV.setVisibility(View.GONE);
            reduceDescriptionTv.setVisibility(View.GONE);
            reduceTv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化收件人信息
     */
    private void initReceiverMessage() {
        if (order != null) {
            TextView nameTv = findViewById(R.id.activity_order_detail_receiver_tv);
            TextView phoneTv = findViewById(R.id.activity_order_detail_receiver_phone_tv);
            TextView addressTv = findViewById(R.id.activity_order_detail_receiver_address_tv);
            // StringHelper.setText receives the raw receiver fields, so empty or null values are
            // handled inside that helper.
            StringHelper.setText(nameTv, order.getReceiverName());
            StringHelper.setText(phoneTv, order.getReceiverMobile());
            StringHelper.setText(addressTv, order.getReceiverAddress());
        }
    }

    /**
     * init goods view
     */
    private void initGoodsView() {
        if (order != null) {
            TextView goodsNumTv = findViewById(R.id.activity_order_detail_goods_num_tv);
            int num = order.getTotalItemNum();
            goodsNumTv.setText("共" + num + "件商品");

            TextView messageNameTv = findViewById(R.id.activity_order_detail_goods_message_name_tv);
            TextView totalTv = findViewById(R.id.activity_order_detail_total_tv);
            TextView totalDescriptionTv = findViewById(R.id.activity_order_detail_total_description_tv);
            // Integral orders hide the money total, because their items are priced in points,
            // which the adapter gets through setGoodsIntegration.
            if (order.isIntegralOrder()) {
                messageNameTv.setText("积分商品");
                totalTv.setVisibility(View.GONE);
                totalDescriptionTv.setVisibility(View.GONE);
            } else {
                messageNameTv.setText("商品信息");
                // The total comes from GoodsPriceUtil over the item array, not from the order's
                // payment field, and is formatted to two decimals.
                totalTv.setText("￥" + df.format(GoodsPriceUtil.getTotalPrice(order.getItemList())));
                totalTv.setVisibility(View.VISIBLE);
                totalDescriptionTv.setVisibility(View.VISIBLE);
            }
            ExactlyListView messageElv = findViewById(R.id.activity_order_detail_goods_message_elv);
            OrderGoodsAdapter adapter = new OrderGoodsAdapter(OrderDetailActivity.this);
            // A new adapter is built on each bind, so a rebind after a status change shows fresh
            // rows.
            adapter.setOrderGoodsModels(order.getItemList(), 0);
            adapter.setGoodsIntegration(order.getIntegralOrderNum());
            adapter.setIntegrationGoods(order.isIntegralOrder());
            messageElv.setAdapter(adapter);
        }

    }

    /**
     * 加载包裹信息
     */
    protected void initExpressView(List<ExpressInfoModel> expressInfos) {
        // Only the first entry of the list is shown; callers pass a non-empty list, as
        // getExpressCallback checks.
        ExpressInfoModel expressInfo = expressInfos.get(0);
        RelativeLayout logisticsRl = findViewById(R.id.activity_order_detail_logistics_rl);
        if (expressInfo != null) {
            TextView desTv = findViewById(R.id.layout_logistics_item_des_tv);
            TextView timeTv = findViewById(R.id.layout_logistics_item_time_tv);
            logisticsRl.setVisibility(View.VISIBLE);
            StringHelper.setText(desTv, expressInfo.getExpressInfo());
            StringHelper.setText(timeTv, expressInfo.getExpressTime());
            logisticsRl.setOnClickListener(this);
        } else {
            logisticsRl.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in initGainView and read by the coupon toggle in onClick, so that toggle only works
     * after a bind has run.
     */
    private ExactlyListView couponElv;
    private TextView couponTv;

    /**
     * 初始化优惠、运费、关税与实付款
     */
    private void initCosts() {
        if (order != null) {
            Logger.e(TAG, "use coupon:" + order.hasUseCoupon() + " -- coupon Value:"
                    + order.getCouponValue());
            TextView reduceDescriptionTv = findViewById(R.id.activity_order_detail_coupon_reduce_description_tv);
            TextView reduceTv = findViewById(R.id.activity_order_detail_coupon_reduce_tv);
            // The coupon line needs both a used coupon and a positive value; the label text comes
            // from the coupon type.
            if (order.hasUseCoupon()
                    && ConvertUtil.toDouble(order.getCouponValue()) > 0.00) {
                reduceDescriptionTv.setVisibility(View.VISIBLE);
                reduceTv.setVisibility(View.VISIBLE);
                StringHelper.setText(reduceDescriptionTv, OrderStatusHelper.getCouponTypeText(order.getCouponType()));
                String reduceStr = "-￥" + order.getCouponValue();
                reduceTv.setText(reduceStr);
            } else {
                reduceDescriptionTv.setVisibility(View.GONE);
                reduceTv.setVisibility(View.GONE);
            }

            TextView freeTv = findViewById(R.id.activity_order_detail_carriage_tv);
            // A zero, empty or unparsable transport amount shows "免运费" instead of a price.
            if (ConvertUtil.toDouble(order.getTransportAmount()) > 0.00) {
                freeTv.setText("￥" + order.getTransportAmount());
            } else {
                freeTv.setText("免运费");
            }

            TextView iccardDescriptionTv = findViewById(R.id.activity_order_detail_tariff_description_tv);
            TextView iccardTv = findViewById(R.id.activity_order_detail_tariff_tv);
            // The tariff line is shown only for a positive tariff; its text is still built below
            // in either case.
            if (order.getTotalTariffAmount() > 0.00) {
                iccardDescriptionTv.setVisibility(View.VISIBLE);
                iccardTv.setVisibility(View.VISIBLE);
            } else {
                iccardDescriptionTv.setVisibility(View.GONE);
                iccardTv.setVisibility(View.GONE);
            }

            String priceStr = "￥" +
                    df.format(order.getTotalTariffAmount());
            String tariffStr = " (≤"
                    + integerDf.format(order.getExemptionAmount())
                    + "元，免征）";
            // The tariff is charged only above the exemption. For example, a tariff of 30.5 with
            // an exemption of 50 shows "￥30.50" struck through, followed by " (≤50.00元，免征）"
            // colored from the end of the price.
            if (order.getTotalTariffAmount() > order.getExemptionAmount()) {
                iccardTv.setText(priceStr);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(priceStr + tariffStr);
                StrikethroughSpan span = new StrikethroughSpan();
                builder.setSpan(span, 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StringHelper.applyColorFrom(builder, "#f25d56", priceStr.length());
                iccardTv.setText(builder);
            }

            TextView payTv = findViewById(R.id.activity_order_detail_payment_tv);
            String payStr = "实付款：￥" + order.getPayment();
            payTv.setText(StringHelper.colorFrom(payStr, "#f25d56", 4));

            TextView purseTv = findViewById(R.id.activity_order_detail_wallet_tv);
            // The wallet note lists the balance part of the payment only when it is positive.
            if (order.getAccountAmount() > 0.00) {
                purseTv.setVisibility(View.VISIBLE);
                purseTv.setText("(含余额支付：￥" + df.format(order.getAccountAmount()) + ")");
            } else {
                purseTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * if order has id card ,init it
     */
    private void initIdCardView() {
        if (order != null) {
            LinearLayout idCardLayout = findViewById(R.id.activity_order_detail_receiver_idcard_ll);
            TextView ideCardNameTv = findViewById(R.id.activity_order_detail_receiver_idcard_name_tv);
            TextView idCardTv = findViewById(R.id.activity_order_detail_receiver_idcard_tv);
            // The real-name block appears only when an id card number exists; the name and number
            // get label prefixes.
            if (!StringHelper.isEmpty(order.getCardNo())) {
                idCardLayout.setVisibility(View.VISIBLE);
                StringHelper.setTextWithPrefix(idCardTv, order.getCardNo(), "身份证号码：");
                StringHelper.setTextWithPrefix(ideCardNameTv, order.getRealName(), "姓名：");
            } else {
                idCardLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * iniit cancel view
     */
    private void initCancelView() {
        RelativeLayout cancelLayout = findViewById(R.id.activity_order_detail_cancel_rl);
        int status = order.getOrderStatus();
        // The merchant cancel note needs both status 2 and a cancel remark from the server. Local
        // cancels that only set status 2 show it only if the order already carried a remark.
        if (!StringHelper.isEmpty(order.getCancleRemark()) && status == 2) {
            TextView noticeTv = findViewById(R.id.activity_order_detail_cancel_notice_tv);
            TextView detailTv = findViewById(R.id.activity_order_detail_cancel_detail_tv);
            cancelLayout.setVisibility(View.VISIBLE);
            noticeTv.setText("商家取消了您的订单");
            detailTv.setText("取消原因：" + order.getCancleRemark());
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Express view.
     */
    private void initExpressView() {
        if (order != null) {
            // 快递公司
            String expressFrom = order.getExpressName();
            TextView expressFromTv = findViewById(R.id.activity_order_detail_express_from_tv);
            if (!StringHelper.isEmpty(expressFrom)) {
                expressFromTv.setVisibility(View.VISIBLE);
                expressFromTv.setText(StringHelper.colorFrom("快递公司：" + expressFrom, "#444444", 5));
            } else {
                expressFromTv.setVisibility(View.GONE);
            }

            // 快递单号
            String expressNum = order.getExpressNo();
            TextView expressNumTv = findViewById(R.id.activity_order_detail_express_num_tv);
            if (!StringHelper.isEmpty(expressNum)) {
                expressNumTv.setVisibility(View.VISIBLE);
                expressNumTv.setText(StringHelper.colorFrom("快递单号：" + expressNum, "#444444", 5));
            } else {
                expressNumTv.setVisibility(View.GONE);
            }

            // The divider hides only when both express fields are empty.
            if (StringHelper.isEmpty(expressFrom) && StringHelper.isEmpty(expressNum)) {
                findViewById(R.id.activity_order_detail_message_border_view).setVisibility(View.GONE);
            } else {
                findViewById(R.id.activity_order_detail_message_border_view).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the order for initData and refreshOrderDetail. Message and error toasts are disabled;
     * only error code 2 shows a request-error toast.
     */
    private class OrderDetailCallback extends RequestCallback {
        public OrderDetailCallback(Activity context) {
            super(context);
            setEnableMsgToast(false);
            setEnableToastError(false);
        }

        @Override
        public void onResult(ApiResponse result) {
            // order is replaced before parsing, so an empty or unparsable response leaves a blank
            // OrderModel that is still bound. Other callbacks then read its defaults instead of
            // the previous order.
            order = new OrderModel();
            JsonListParser<OrderModel> parser;
            try {
                parser = new JsonListParser<>();
                String content = result.getResult();
                if (!StringHelper.isEmpty(content)) {
                    List<OrderModel> orders = new ArrayList<>();
                    orders = parser.parseList(result.getValue("orderList"), OrderModel.class);
                    if (!ListUtil.isEmpty(orders)) {
                        order = orders.get(0);
                    }
                }
            } catch (Exception e) {
                // A parse exception reports code 1, which onError(int) ignores; the blank model is
                // then bound below.
                onError(1);
                e.printStackTrace();
            }

            if (order != null) {
                prepareData();
                setDataToView();
            }
        }

        @Override
        public void onError(ApiResponse rsp) {
            super.onError(rsp);
            // A special status while loading shows the expired-payment dialog with finish-at-once
            // set, so acknowledging it closes this screen.
            if (rsp.isSpecialStatus()) {
                showPayTimeOutDialog("支付期限过了，下次要早点哦。", true);
            }
        }

        @Override
        public void onError(int code) {
            // Only code 2 produces a toast; other codes, including the 1 sent from the parse
            // catch, stay silent.
            if (code == 2) {
                ToastUtil.showRequestError(OrderDetailActivity.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case reads the current order, so taps are only meaningful after a bind has run,
        // since the listeners are attached by the bind methods.
        switch (v.getId()) {
            case R.id.activity_order_detail_logistics_rl:// 查看物流
                MobclickAgent.onEvent(this, "memberWatchLogisticsEvent");//查看物流
                startLogisticsActivity(order.getTid());
                break;
            case R.id.activity_order_detail_fail_pay_action_tv:
                // 支付失败订单的账户处理入口
                ActivityNavigator.startRefundApplyShort(OrderDetailActivity.this, 4, order.getMoneyId(), false);
                break;
            case R.id.activity_order_detail_refund_ll:// 退款进度点击事件
                Intent refundIntent = new Intent(this, RefundOrderDetailActivity.class);
                refundIntent.putExtra("money_id", order.getMoneyId());
                startActivityForResult(refundIntent, 0, false);
                break;
            case R.id.activity_order_detail_reject_ll:// 退货进度点击事件
                Intent rejectIntent = new Intent(this, ReimbursedGoodsDetailsActivity.class);
                rejectIntent.putExtra("return_goods_id", order.getGoodsId());
                startActivityForResult(rejectIntent, 0, false);
                break;
            case R.id.activity_order_detail_get_coupon_text_ll:
                // Expanding shows the remaining coupons with an up arrow; collapsing restores the
                // down arrow.
                if (couponElv.getVisibility() == View.VISIBLE) {
                    couponElv.setVisibility(View.GONE);
                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                } else {
                    couponElv.setVisibility(View.VISIBLE);
                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The scroll waits 200 ms so the list has a measured height, then moves by
                        // that height plus 15 dp; the same scroll also runs after collapsing.
                        orderDetailSv.scrollBy(0, couponElv.getMeasuredHeight() + DensityUtil.dip2px(OrderDetailActivity.this, 15));
                    }
                }, 200);
                break;
            case R.id.activity_order_detail_action_tv:// 取消订单、申请退款或退货
                // fastClickAvoider drops quick repeated taps, so one tap opens at most one dialog
                // or child screen.
                if (!fastClickAvoider.isFastClick()) {
                    if (showCancelAction) {
                        //订单若存在失效时间，但已经失效，则显示支付超时提示语。
                        if (!StringHelper.isEmpty(order.getEndPayTime()) && payTimeOut) {
                            // After the countdown has expired, cancelling is refused and the user
                            // is told the order was already cancelled for timeout.
                            showPayTimeOutDialog("支付超时，订单已取消。", false);
                            return;
                        }
                        showCancelDialog();
                    } else if (showRefundAction) {

                        /**
                         * 友盟代码埋点: 订单详情页点击申请退款
                         */
                        MobclickAgent.onEvent(this, "memberApplyRefundEvent");

                        // The full order model is passed to the refund form; a successful
                        // application comes back through a broadcast or a result code that reloads
                        // the order.
                        ActivityNavigator.startRefundApplyWithOrder(OrderDetailActivity.this, 1, order);
                    } else if (showRejectAction) {

                        // The return flow starts with item selection and gets the whole order,
                        // because each item's bought and returned counts decide what can be
                        // returned.
                        Intent rejectApplyIntent = new Intent(this, SelectReturnGoodsActivity.class);
                        rejectApplyIntent.putExtra("model_order", order);
                        startActivityForResult(rejectApplyIntent, 0, false);
                    }
                }
                break;
            case R.id.activity_order_detail_pay_tv://去支付
                getCountDownTime();
                //订单若存在失效时间，但已经失效，则显示支付超时提示语。
                if (!StringHelper.isEmpty(order.getEndPayTime()) && payTimeOut) {
                    // Paying is refused once the timer has expired for an order that carries an
                    // end time; orders without an end time skip this check.
                    showPayTimeOutDialog("支付期限过了，下次要早点哦。", false);
                    return;
                }

                /**
                 * 友盟代码埋点: 订单详情页点击 去支付
                 */
                MobclickAgent.onEvent(this, "memberPayNowEvent");//点击，立即支付

                // isDetailToPay is stored as 1 in preferences before the payment screen opens,
                // together with the order model.
                PreferenceHelper.putInt(this, "isDetailToPay", 1);
                Intent intent = new Intent();
                intent.putExtra("model_order", order);
                intent.setClass(this, PayActivity.class);
                startActivity(intent, false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(TAG, "result:" + resultCode);
        // Result codes 9 and 1 both reload the order; any other result leaves the screen
        // unchanged.
        if (resultCode == 9) {
            refreshOrderDetail();
        } else if (resultCode == 1) {
            refreshOrderDetail();
        }
    }

    private void startLogisticsActivity(String orderId) {
        Intent intent = new Intent(this, LogisticsDetailActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent, false);

    }

    private void initTitle() {
        TextView txt = findViewById(R.id.tv_title);
        txt.setText("订单详情");
        txt.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    /**
     * 订单可否退货依赖于所有商品的购买数量与已退货数量之间的关系
     */
    private boolean hasNothingToReject() {
        // Returns true only when the item array exists, is non-empty and every item has num minus
        // returnNum at or below zero. A null or empty array gives false, so the return action
        // stays possible there. For example, items with (num 2, returned 2) and (num 1, returned
        // 0) give false because the second still has one unit.
        boolean result = false;
        if (order != null && order.getItemList() != null && order.getItemList().length > 0) {
            result = true;
            for (OrderGoodsModel goods : order.getItemList()) {
                if (goods.getNum() - goods.getReturnNum() > 0) {
                    result = false;
                }
            }
        }

        return result;
    }

    // 取消订单
    private void showCancelDialog() {
        // The dialog and its listeners are built once and reused; the listener reads order when
        // tapped, so it uses the current model.
        if (cancelOrderDialog == null) {
            // The dialog is five sixths of the screen width; a 1080 px screen gives 900 px.
            int width = DensityUtil.getScreenWidth(this) * 5 / 6;
            cancelOrderDialog = new ConfirmDialog(this, width);
            TextView title = cancelOrderDialog.getTitleView();
            final TextView leftTv = cancelOrderDialog.getLeftButton();
            final TextView rightTv = cancelOrderDialog.getRightButton();

            title.setText("取消订单后，该笔订单将作废。确认取消？");
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons share one listener and are told apart by view identity.
                    if (v == leftTv) {
                        /**
                         * 友盟代码埋点: 取消订单后，点击取消
                         */
                        MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrdeCancalEvent");//确认取消，取消
                        cancelOrderDialog.dismiss();
                    } else if (v == rightTv) {
                        int customerId = CustomerSession.customer.getCustomerId();
                        String orderId = order.getTid();

                        /**
                         * 友盟代码埋点: 取消订单后，点击确定
                         */
                        MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrderSureEvent");//点击，确定

                        // The confirm tap does not close the dialog; cancelOrderCallBack dismisses
                        // it when the server answers with success or a special status.
                        EasySupportApi.getInstance().submitCancelOrder(customerId, orderId, cancelOrderCallBack);
                    }
                }
            };
            cancelOrderDialog.setLeftButtonListener(listener);
            cancelOrderDialog.setRightButtonListener(listener);
        }
        cancelOrderDialog.show();
    }

    @SuppressLint("InflateParams")
    private class CouponAdapter extends BaseAdapter {
        private OrderCouponModel[] couponList;

        /**
         * The array is held as given, so changes to it are seen by the adapter.
         */
        public CouponAdapter(OrderCouponModel[] couponList2) {
            couponList = couponList2;
        }

        /**
         * Coupon 0 is already shown in the header, so the list shows length - 1 rows; three
         * coupons give two rows for entries 1 and 2, and an empty array gives 0.
         */
        @Override
        public int getCount() {
            // 第一张优惠券已显示在标题中
            return couponList.length > 0 ? couponList.length - 1 : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_store_coupon, null);
            }
            // Row positions shift by one to skip the header coupon; the bound check keeps the
            // index inside the array.
            int newPos = position + 1;
            if (newPos < couponList.length) {
                OrderCouponModel couponModel = couponList[newPos];
                TextView couponTv = (TextView) ViewUtil.findView(convertView, R.id.item_store_coupon_tv);
                StringHelper.setText(couponTv, couponModel.getCouponName());
            }

            return convertView;
        }
    }

    /**
     * On success the order is marked cancelled locally, other screens are told to refresh, and the
     * sections are rebuilt; no new order request is made.
     */
    private final RequestCallback cancelOrderCallBack = new RequestCallback(OrderDetailActivity.this, true) {
        @Override
        public void onResult(ApiResponse rsp) {
            cancelOrderDialog.dismiss();
            ToastUtil.showToast(OrderDetailActivity.this, "订单取消成功");
            // 通知更新订单
            OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 0);
            // 通知更新信息
            OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 1);
            order.setOrderStatus(2);
            order.setStatus("已取消");
            prepareData();
            setDataToView();
        }

        @Override
        public void onError(ApiResponse rsp) {
            // A special-status error is treated like a success and leads to the same local cancel
            // and broadcasts; other errors leave the dialog open.
            if (rsp.isSpecialStatus()) {
                cancelOrderDialog.dismiss();
                // 通知更新订单
                OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 0);
                // 通知更新信息
                OrderBroadcaster.broadcastRefreshOrder(OrderDetailActivity.this, 1);
                order.setOrderStatus(2);
                order.setStatus("已取消");
                prepareData();
                setDataToView();
            }
        }

        // Numeric errors are ignored, so the dialog stays open and nothing is shown.
        @Override
        public void onError(int errorCode) {
        }
    };

}
