/*
 * Runs the screen where a customer applies for a goods return or a refund, edits an existing
 * application, or completes refund details, chosen by an integer action type read from the
 * launching intent. initView reads the intent and sets up labels, the picture grid and the account
 * form; initData then fetches the cause list and the refund account, and routes to one of several
 * account loaders. On submit, the chosen cause and the account copied from the form are checked.
 * Every picked picture is then uploaded, and only after the last upload succeeds is the return or
 * refund request sent. Callbacks share the order model, the picture cache, the uploaded URL list
 * and the cause collections.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.alibaba.fastjson.JSON;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.common.RefundAccountForm;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.model.RefundCauseModel;
import com.android.zalletix.util.BitmapSparseCache;
import com.android.zalletix.util.OrderAmountUtil;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.common.picturetaker.PictureTakeDialog;
import com.u1city.module.common.picturetaker.PictureTaker;
import com.u1city.module.util.BitmapUtil;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.LoadingDialog;
import com.u1city.module.widget.OnSinglePickedListener;
import com.u1city.module.widget.SinglePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款申请类
 */
public class RefundOrderApplyActivity extends RealBaseActivity implements
        View.OnClickListener {

    /**
     * Guards the submit button so that a quick second tap does not start a second round of uploads
     * and requests.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private LoadingDialog loadingDialog;
    private TextView titleTv, applyTv, refundCauseTv, reasonDesTv, refundPaymentTv, paymentDescriptionTv;
    private ExactlyGridView refundPicGv;
    private EditText refundRemarkTv;
    private SinglePickerDialog reasonPickerDialog;

    private LinearLayout picInfoLl, goodsListLl, goodsListTitleLl, emptyAccountIntoLL;

    private View picInfoBorderView, titleBorderView, goodsListFooterView;

    private RefundAccountForm refundAccountPresenter;

    /**
     * refundAccountModel is the account as loaded and type-converted for display in the form;
     * resultAccountModel is the copy taken from the form at submit time and sent with the request.
     */
    private RefundAccountModel refundAccountModel = new RefundAccountModel(), resultAccountModel;//用户退款账户  提交结果数据

    private PicAdapter adapter;

    /**
     * Slot of the most recently tapped "add" cell; the picture taker's callback stores the new
     * bitmap at this index.
     */
    private int picIndex = 0;

    /**
     * Picture cache keyed by grid slot; its count sets the number of grid cells, the number of
     * uploads, and the target the upload counter must reach.
     */
    private BitmapSparseCache bitmapContainer;

    /**
     * actionType comes from the "REFUND_APPLY_TYPE" extra: 0 applies for a return, 1 applies for a
     * refund, 2 edits a return, 3 edits a refund, 4 completes refund info, and -1 means the extra
     * was missing. uploadImageCount counts successful uploads in the current submission.
     */
    private int actionType, uploadImageCount = 0;// 已上传图片数量

    /**
     * Receives uploaded picture URLs in the order responses arrive, not in grid order; the return
     * request joins them with commas.
     */
    private ArrayList<String> urlList;

    /**
     * Maps each reason id to its text; causeTexts holds the same texts in server order for the
     * picker, and setReasonId maps a chosen text back to its id.
     */
    private SparseArray<String> causeArray = new SparseArray<String>();

    private List<String> causeTexts = new ArrayList<String>();

    private PictureTaker pictureTaker;

    private PictureTakeDialog pictureTakeDialog;

    private OrderModel orderModel;

    /**
     * Reason id sent with the request; it stays at its previous value, 0 at start, when no cause
     * text matches.
     */
    private int reasonId;

    /**
     * "0" for a new return application; when editing it holds the existing return's goods id so
     * the server updates that record.
     */
    private String returnGoodsId = "0";//货品id

    /**
     * Formats amounts to two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private ExactlyListView goodsElv;//货品清单列表

    private TextView goodsMoneyTv, goodsExpandTv;//实付款 ，货品清单详情展开与收起


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the account-update action so that onReceiveBroadcast reloads the account when
        // it is changed elsewhere; the filter is handed over before the base onCreate runs.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFUND_ACCOUNT_UPDATE_SUCCESS");
        setIntentFilter(intentFilter);
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_apply,
                R.layout.title_default);
    }

    /**
     * Records the tapped slot; only the trailing empty cell (position at or past the cached count)
     * opens the picture dialog, so tapping an existing picture does nothing.
     */
    private View.OnClickListener addPicListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            picIndex = position;
            if (picIndex >= bitmapContainer.getCount()) {
                showPictureTakerDialog();
            }
        }
    };

    /**
     * Removal goes through a confirmation dialog instead of happening on the tap itself.
     */
    private View.OnClickListener delPicListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            showDelPicDialog(position);
        }
    };

    /**
     * 根据账户类型处理视图显示
     *
     * @param hasRemaining
     * @param haveAcountPay
     */
    private void handlerRefunTypeView(boolean hasRemaining, boolean haveAcountPay) {
        // A pay-fail cancelled order with an account of type 5 (as OrderAmountUtil judges it) has
        // its type reset to 0, and only the account entry area is shown; the wallet rows keep
        // their current visibility.
        if (orderModel.isOrderCancleByPayAccountFail() && OrderAmountUtil.isAccountType5(refundAccountModel)) {
            refundAccountModel.setAccountType(0);
            emptyAccountIntoLL.setVisibility(View.VISIBLE);
        } else {
            // Wallet rows appear when there is a stored-account balance; the border and the "other
            // account" row appear only when both the balance and third-party payment apply; the
            // account entry area follows third-party payment.
            findViewById(R.id.refund_to_wallet_account_tv).setVisibility(hasRemaining ? View.VISIBLE : View.GONE);
            findViewById(R.id.refund_to_wallet_account_notice_tv).setVisibility(hasRemaining ? View.VISIBLE : View.GONE);
            findViewById(R.id.wallect_account_border_view).setVisibility(hasRemaining && haveAcountPay ? View.VISIBLE : View.GONE);
            findViewById(R.id.refund_to_other_account_tv).setVisibility(hasRemaining && haveAcountPay ? View.VISIBLE : View.GONE);
            emptyAccountIntoLL.setVisibility(haveAcountPay ? View.VISIBLE : View.GONE);
            // With neither a balance nor third-party payment, the account entry area is still
            // shown so the form has a visible place to enter an account.
            if(!hasRemaining && !haveAcountPay){
                emptyAccountIntoLL.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        actionType = intent.getIntExtra("REFUND_APPLY_TYPE", -1);
        // The order must be read before initMainView, since setPayment there reads it; it can be
        // null if the extra is missing, and most later steps then skip their work.
        orderModel = (OrderModel) intent.getSerializableExtra("model_order");
        loadingDialog = new LoadingDialog(this);
        initTitle();
        initMainView();
        initPicGridView();
        initPictureTaker();
        // Return types (reason type 0) show the evidence picture grid; refund types (1) hide it,
        // so refunds always submit with no pictures.
        if (getReasonType() == 0) {
            reasonDesTv.setText("退货原因：");
            refundCauseTv.setText("请选择退货原因");
            refundRemarkTv.setHint("请填写退货说明");
            refundPicGv.setVisibility(View.VISIBLE);
            picInfoLl.setVisibility(View.VISIBLE);
            picInfoBorderView.setVisibility(View.VISIBLE);
        } else if (getReasonType() == 1) {
            reasonDesTv.setText("退款原因：");
            // For a pay-fail cancelled order the cause text is left alone here, because
            // initPayFailedMessage fills in the stored reason.
            if (orderModel != null && !orderModel.isOrderCancleByPayAccountFail()) {
                refundCauseTv.setText("请选择退款原因");
            }
            refundRemarkTv.setHint("请填写退款说明");
            refundPicGv.setVisibility(View.GONE);
            picInfoLl.setVisibility(View.GONE);
            picInfoBorderView.setVisibility(View.GONE);
            paymentDescriptionTv.setText("预计退款金额：");
        }

        // The action type sets the title and button text; the edit branches also prefill the
        // remark and reason from the order and reload its saved pictures into the grid.
        if (actionType == 0) {// 申请退货
            titleTv.setText("申请退货");
            applyTv.setText("提交申请");
            returnGoodsId = "0";//申请
        } else if (actionType == 1) {// 申请退款
            titleTv.setText("申请退款");
            applyTv.setText("提交申请");
        } else if (actionType == 2) {// 修改退货申请
            titleTv.setText("修改申请");
            applyTv.setText("保存修改");

            if (orderModel != null) {
                StringHelper.setTextSafely(refundRemarkTv, orderModel.getBackRemark());
                StringHelper.setTextSafely(refundCauseTv, orderModel.getBackReason());

                returnGoodsId = orderModel.getGoodsId(); //货品id
                // Loads the pictures asynchronously; the grid fills as each load completes,
                // possibly after the screen is shown.
                setPicInfo();
            }
        } else if (actionType == 3) {// 修改退款申请
            titleTv.setText("修改申请");
            applyTv.setText("保存修改");
            if (orderModel != null) {
                StringHelper.setTextSafely(refundRemarkTv, orderModel.getRefundRemark());
                StringHelper.setTextSafely(refundCauseTv, orderModel.getRefundReason());
                setPicInfo();
            }
        } else if (actionType == 4) {
            paymentDescriptionTv.setText("预计退款金额");
            titleTv.setText("完善退款信息");
            applyTv.setText("确认修改");
        }
        // Runs after the branches above so that, for pay-fail orders, its stored reason overwrites
        // any reason text set by an edit branch.
        initPayFailedMessage();
        // The account form must exist before initData runs, because its callbacks call setAccount
        // on it.
        initRefundAccountInfo();
    }

    /**
     * 初始化货品清单视图
     */
    private void initReturnGoodsListView() {
        // Called once from initData, guarded by a null check on goodsListLl, so the footer is
        // added to the list only once.
        goodsListLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_ll);
        goodsListTitleLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_title_ll);
        goodsMoneyTv = (TextView) findViewById(R.id.activity_refund_order_apply_money_tv);
        goodsExpandTv = (TextView) findViewById(R.id.activity_refund_order_apply_expand_tv);
        goodsElv = (ExactlyListView) findViewById(R.id.activity_refund_order_apply_elv);
        titleBorderView = findViewById(R.id.activity_refund_order_apply_title_border_view);
        // The footer shows the coupon and paid amounts below the goods rows.
        goodsListFooterView = LayoutInflater.from(this).inflate(R.layout.head_refund_order_apply_goods, null);
        goodsElv.addFooterView(goodsListFooterView);
        goodsListTitleLl.setOnClickListener(this);
    }

    /**
     * 设置货品清单数据
     */
    private void setReturnGoodsListView() {
        if (orderModel != null) {
            // The goods summary replaces the single payment row that refund types use.
            goodsListLl.setVisibility(View.VISIBLE);
            findViewById(R.id.activity_refund_order_apply_payment_ll).setVisibility(View.GONE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // A new return sums the amounts of the selected quantities through OrderAmountUtil; an
            // edit shows the server's back money; other types leave the text empty. Colouring
            // starts at index 7, just after the seven-character label, so the currency sign and
            // amount are red.
            if (actionType == 0) { // 申请退货
                double money = OrderAmountUtil.sumGoodsAmount(orderModel, actionType);
                sb = StringHelper.colorFrom("预计退款金额：￥" + df.format(money), "#f25d56", 7);
            } else if (actionType == 2) {// 修改退货申请
                sb = StringHelper.colorFrom("预计退款金额：￥" + orderModel.getBackMoney(), "#f25d56", 7);
            }
            goodsMoneyTv.setText(sb);
            OrderGoodsModel[] goods = orderModel.getItemList();
            if (goods != null && goods.length > 0) {
                goodsElv.setAdapter(new GoodsListAdapter(this, Arrays.asList(goods)));
            }
            TextView tv = (TextView) goodsListFooterView.findViewById(R.id.head_refund_order_apply_goods_money_tv);
            SpannableStringBuilder sb1 = null;
            // With a coupon, two spans are coloured. Example: coupon "10" gives a prefix of length
            // 8, so indices 5 to 8 (the "￥10") are red; the payment amount starts at 13, after the
            // five characters "，实付款：".
            if (ConvertUtil.toDouble(orderModel.getCouponValue()) > 0) {
                String s1 = "订单优惠：￥" + orderModel.getCouponValue() + "，实付款：￥" + orderModel.getPayment();
                int start = ("订单优惠：￥" + orderModel.getCouponValue()).length();
                sb1 = StringHelper.colorRange(s1, "#f25d56", 5, start);
                StringHelper.applyColorFrom(sb1, "#f25d56", start + 5);
            } else {
                // Without a coupon, colouring starts at index 4, just after the four-character
                // label.
                sb1 = StringHelper.colorFrom("实付款：￥" + orderModel.getPayment(), "#f25d56", 4);
            }
            tv.setText(sb1);
        }
    }

    /**
     * 设置图片信息
     */
    private void setPicInfo() {
        // Each load captures its own index, so a bitmap lands in its original slot whatever order
        // the loads finish in; a failed or cancelled load leaves its slot empty.
        String[] urlArray = orderModel.getPicInfoList();//获取图片信息
        if (urlArray != null) {
            for (int i = 0; i < urlArray.length; i++) {
                final int index = i;
                ImageLoader.getInstance().loadImage(urlArray[i], new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        bitmapContainer.putBitmap(index, bitmap);
                        // Redraws the grid after each bitmap arrives so the cell count and the add
                        // cell stay current.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        }
    }


    /**
     * 初始化主视图
     */
    private void initMainView() {
        // Tapping the cause row opens the reason picker; initPayFailedMessage disables this row
        // for pay-fail orders.
        findViewById(R.id.ll_refund_cause).setOnClickListener(this);
        applyTv = (TextView) findViewById(R.id.tv_apply_btn);
        applyTv.setOnClickListener(this);
        refundCauseTv = (TextView) findViewById(R.id.tv_refund_cause);
        reasonDesTv = (TextView) findViewById(R.id.tv_refund_reason_description);
        refundRemarkTv = (EditText) findViewById(R.id.et_refund_remark);
        refundPaymentTv = (TextView) findViewById(R.id.tv_refund_payment);
        paymentDescriptionTv = (TextView) findViewById(R.id.activity_refund_order_apply_paymen_description_tv);
        emptyAccountIntoLL = (LinearLayout) findViewById(R.id.ll_empty_account_info);
        setPayment();
    }

    /**
     * 设置支付金额
     */
    private void setPayment() {
        if (orderModel != null) {
            if (!orderModel.isOrderCancleByPayAccountFail()) {
                // Regular orders show the paid amount; pay-fail cancelled orders show the refund
                // money instead.
                refundPaymentTv.setText("￥" + orderModel.getPayment());
            } else {
                refundPaymentTv.setText("￥" + orderModel.getRefundMoney());
            }
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initPictureTaker() {
        pictureTaker = new PictureTaker(this, "/LDY");
        // Cropping is off, so the picked bitmap goes straight to the listener below.
        pictureTaker.setCropEnabled(false);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {

            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    // Stores the picture at the tapped add cell's slot, replacing any bitmap
                    // already at that index; a null result changes nothing.
                    bitmapContainer.putBitmap(picIndex, bitmap);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 显示图片处理对话框
     */
    public void showPictureTakerDialog() {
        // Created lazily on the first tap and then reused.
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        pictureTakeDialog.show();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setTextSize(20);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);
    }

    /**
     * 初始化图片上传视图
     */
    private void initPicGridView() {
        // The cache must exist before the adapter is attached, because getCount and getView read
        // it.
        bitmapContainer = new BitmapSparseCache();
        urlList = new ArrayList<String>();
        refundPicGv = (ExactlyGridView) findViewById(R.id.gv_refund_pic);
        adapter = new PicAdapter();
        refundPicGv.setAdapter(adapter);
        picInfoLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_picinfo_ll);
        picInfoBorderView = findViewById(R.id.picinfo_border_view);
    }

    /**
     * 初始化退款账户信息
     */
    private void initRefundAccountInfo() {
        // For action 4 the account area stays in its layout state until the refund record loads
        // and handlerRefunTypeView sets it.
        if (actionType != 4) {
            emptyAccountIntoLL.setVisibility(View.VISIBLE);
        }
        refundAccountPresenter = new RefundAccountForm(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Pay-fail cancelled orders keep their original reason, so no cause list is fetched and
        // the picker never opens for them.
        if (orderModel != null && !orderModel.isOrderCancleByPayAccountFail()) {//交易失败的订单不需要选择原因
            getRefundCauseList();
        }
        // New applications compute the account choice from the order; action 4 first loads the
        // refund record by money id; edits load the account saved with the application. Action -1
        // falls into getRefundMode, which does nothing for it.
        if (actionType == 0 || actionType == 1) {
            getCustomerRefundAccount();
        } else if(actionType==4){ //完善退款信息
            getRefundInfoByMoneyId();
        }else {//修改退款或退货
            getRefundMode();
        }

        // Return types build the goods list views once and then fill them from the order.
        if (getReasonType() == 0) {
            //获取货品列表详情
            if (goodsListLl == null) {
                initReturnGoodsListView();
            }
            setReturnGoodsListView();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refund_cause:
                showReasonPickerDialog();
                break;
            case R.id.activity_refund_order_apply_title_ll:
                // Toggles the goods list, switching the arrow icon, the label and the border line
                // together so they stay in step.
                if (goodsElv.getVisibility() == View.VISIBLE) {
                    goodsElv.setVisibility(View.GONE);
                    goodsExpandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    goodsExpandTv.setText("详情");
                    titleBorderView.setVisibility(View.GONE);
                } else {
                    goodsElv.setVisibility(View.VISIBLE);
                    goodsExpandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    goodsExpandTv.setText("收起");
                    titleBorderView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_apply_btn:
                if (!fastClickAvoider.isFastClick()) {
                    // The loading dialog is shown first, and every early return below dismisses it
                    // again.
                    loadingDialog.show();
                    // If the cause text still equals a placeholder prompt, no reason was picked.
                    // Returns and refunds use different prompts, so both are checked.
                    if ("请选择退货原因".equals(refundCauseTv.getText().toString())) {
                        ToastUtil.show(this, "请选择退货原因");
                        loadingDialog.dismiss();
                        return;
                    }
                    if ("请选择退款原因".equals(refundCauseTv.getText().toString())) {
                        ToastUtil.show(this, "请选择退款原因");
                        loadingDialog.dismiss();
                        return;
                    }
                    // The form's account is copied before validation so the request sends exactly
                    // what was validated; on failure only the loading dialog is closed here.
                    resultAccountModel = refundAccountPresenter.copyAccount();
                    if (refundAccountPresenter.validateAccount(resultAccountModel)) {
                        submitApplyRefund();
                    } else {
                        loadingDialog.dismiss();
                    }
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    /**
     * 提交申请退款或退货
     */
    private void submitApplyRefund() {
        // Resetting the counter and URL list makes a new submission upload every picture again
        // instead of mixing in URLs from an earlier attempt. All uploads start at once and the
        // last successful response triggers the request; with no pictures the request is sent
        // directly.
        uploadImageCount = 0;
        urlList.clear();
        if (bitmapContainer.getCount() > 0) {
            for (int i = 0; i < bitmapContainer.getCount(); i++) {
                Bitmap bmp = bitmapContainer.getBitmap(i);
                uploadImage(bmp);
            }
        } else if (bitmapContainer.getCount() == 0) {
            switchTypeAndApply();
        }
    }

    /**
     * 获取退款申请类型，修改或完善退款时为"2"，否则为"0"
     *
     * @return
     */
    private String getRefundType() {
        // Edit and complete-refund actions send "2", everything else sends "0"; the same value
        // later decides where the money id comes from.
        if(actionType == 3 || actionType == 4){
            return "2";
        }else{
            return "0";
        }
    }

    /**
     * 申请退款
     */
    private void applyRequestRefund() {
        if (orderModel != null) {
            // A pay-fail order reuses its stored reason id; otherwise the displayed cause text is
            // mapped back to its id.
            if (orderModel.isOrderCancleByPayAccountFail()) {//取消原因用之前的不用修改
                reasonId = orderModel.getReasonId();
            } else {
                setReasonId(refundCauseTv.getText().toString());
            }
            EasySupportApi.getInstance().submitApplyRefund("" + CustomerSession.customer.getCustomerId(), orderModel.getTid(),
                    "" + reasonId,// 退款原因id
                    refundRemarkTv.getText().toString().trim(),// 退款描述
                    getRefundType(), orderModel.getMoneyId(), resultAccountModel, new RequestCallback(RefundOrderApplyActivity.this, true, true) {
                        @Override
                        public void onResult(ApiResponse result) throws Exception {
                            loadingDialog.dismiss();
                            String moneyId = "";
                            // A new application reads the money id from the response; edits keep
                            // the order's existing id. A JSONException leaves the id empty.
                            if ("0".equals(getRefundType())) {
                                try {
                                    moneyId = result.getString("moneyId");//申请退款
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                moneyId = orderModel.getMoneyId();
                            }
                            // The success dialog is shown before the refund-detail refresh
                            // broadcast goes out.
                            submitApplySuccessDialog(moneyId);
                            OrderBroadcaster.broadcastRefreshRefundDetail(RefundOrderApplyActivity.this);
                        }

                        @Override
                        public void onError(int error) {
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 申请退货
     */
    private void applyRequestRefundGoods() {
        if (orderModel != null) {

            // "2" marks an edit of an existing return, "0" a new one.
            String type = "0";
            if (actionType == 2) {
                type = "2";
            }

            // Builds {"ItemInfo":[{"itemOrderId":…,"itemNum":…},…]} with one entry per order item.
            // New returns send the customer's selected quantity, which allows partial returns;
            // edits send the recorded return quantity.
            List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
            for (int i = 0; i < orderModel.getItemList().length; i++) {
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("itemOrderId", orderModel.getItemList()[i].getItemOrderId());// 货品订单ID
                if (actionType == 0) {// 支持部分退货，退货数量由前端传
                    map2.put("itemNum", "" + orderModel.getItemList()[i].getSeletedNum());// 申请货品数量
                } else {
                    map2.put("itemNum", "" + orderModel.getItemList()[i].getReturnNum());// 申请货品数量
                }
                goods.add(map2);
            }

            Map<String, List<Map<String, String>>> map = new HashMap<String, List<Map<String, String>>>();
            map.put("ItemInfo", goods);
            String itemInfo = JSON.toJSONString(map);

            // Joins the URLs with commas, e.g. ["a","b"] becomes "a,b"; with no pictures the
            // result is an empty string.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < urlList.size(); i++) {
                buffer.append(urlList.get(i));
                if (i != urlList.size() - 1) {
                    buffer.append(",");
                }
            }
            String picInfo = buffer.toString();

            Logger.debug("api4", "picInfo:" + picInfo);
            Logger.debug("api4", "urlList.size():" + urlList.size());

            setReasonId(refundCauseTv.getText().toString());
            EasySupportApi.getInstance().submitApplyReturnGoods(CustomerSession.customer.getCustomerId(),
                    orderModel.getTid(),// 订单ID
                    "" + reasonId,// 退款原因id
                    refundRemarkTv.getText().toString().trim(),// 退款描述
                    itemInfo,//货品信息
                    picInfo, // 图片地址
                    type, "" + returnGoodsId, // 货品ID 申请时为0，修改时为货品id
                    orderModel.getTmallShopId(), // 入驻商id
                    resultAccountModel, new RequestCallback(RefundOrderApplyActivity.this, true, true) {
                        @Override
                        public void onResult(ApiResponse result) throws Exception {
                            loadingDialog.dismiss();
                            // When the response holds no goods id, as can happen on an edit, the
                            // order's existing goods id is passed to the success dialog.
                            String goodsId = result.getString("goodsId");
                            if (StringHelper.isEmpty(goodsId)) {
                                goodsId = orderModel.getGoodsId();
                            }

                            submitApplySuccessDialog("" + goodsId);// 提交申请成功

                            OrderBroadcaster.broadcastRefreshReturnGoodsDetail(RefundOrderApplyActivity.this);
                        }

                        @Override
                        public void onError(int error) {
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 获取退款原因
     */
    public void getRefundCauseList() {
        // Errors from the cause list are not toasted, and the request is made only when a customer
        // is bound; otherwise the picker stays empty and never opens.
        refundCauseCallback.setEnableToastError(false);
        if (CustomerSession.isCustomerBound()) {
            EasySupportApi.getInstance().getReasonList(CustomerSession.customer.getCustomerId(), getReasonType(), refundCauseCallback);
        }
    }

    /**
     * Adds each reason to both collections, id to text in causeArray and text in server order in
     * causeTexts.
     */
    private RequestCallback refundCauseCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse result) throws Exception {
            JsonListParser parser = new JsonListParser();
            String reasonStr = result.getString("refundResonList");
            List<RefundCauseModel> list = parser.parseList(reasonStr, RefundCauseModel.class);
            for (RefundCauseModel m : list) {
                causeArray.put(m.getReasonId(), m.getReasonRemark());
                causeTexts.add(m.getReasonRemark());
            }
        }

        @Override
        public void onError(int error) {
        }
    };

    private void showReasonPickerDialog() {
        // Nothing opens until the cause list has loaded; the dialog is built once from the texts
        // present at that moment and then reused.
        if (!ListUtil.isEmpty(causeTexts) && causeArray.size() > 0) {
            String title;
            if (getReasonType() == 0) {
                title = "请选择退货原因";
            } else {
                title = "请选择退款原因";
            }
            if (reasonPickerDialog == null) {
                reasonPickerDialog = new SinglePickerDialog(this);
                reasonPickerDialog.getTitleTv().setText(title); //设置dialog标题
                reasonPickerDialog.setDatas(causeTexts);
                reasonPickerDialog.setOnSinglePickedListener(new OnSinglePickedListener() {

                    @Override
                    public void onPicked(String textValue) {
                        refundCauseTv.setText(textValue);
                    }
                });
                if ((actionType == 3 || actionType == 2) && orderModel != null) {
                    // The saved reason is matched against the cause texts the picker shows.
                    // This runs only when the dialog is first built.
                    int index = causeTexts.indexOf(actionType == 3 ? orderModel.getRefundReason() : orderModel.getBackReason());
                    if (index != -1) {
                        reasonPickerDialog.getPickerView().setSelected(index);
                    }
                }
            }
            reasonPickerDialog.show();
        }

    }

    /**
     * 保存退款原因ID
     *
     * @param selected
     */
    private void setReasonId(String selected) {
        // Scans every entry, so when two ids share a text the last one wins; with no match,
        // reasonId keeps its previous value.
        if (selected != null) {
            for (int i = 0; i < causeArray.size(); i++) {
                if (selected.equals(causeArray.valueAt(i))) {
                    reasonId = causeArray.keyAt(i);
                }
            }
        }
    }

    /**
     * 删除图片确认框
     */
    public void showDelPicDialog(final int position) {
        // The dialog is shown before its window content is replaced, so the custom layout and
        // full-width size apply to the visible window.
        AlertDialog.Builder builder = new AlertDialog.Builder(RefundOrderApplyActivity.this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_refund_success);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView ok_tv = (TextView) window.findViewById(R.id.tv_ok);
        ok_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the confirmed slot, then redraws so the trailing add cell reappears
                // where needed.
                if (bitmapContainer.getCount() > 0) {
                    bitmapContainer.removeBitmap(position);
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        TextView cancel_tv = (TextView) window
                .findViewById(R.id.tv_cancel);
        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 退款申请成功提示框
     */
    public void submitApplySuccessDialog(final String moneyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                RefundOrderApplyActivity.this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_refund_apply_success);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView apply_title_tv = (TextView) window
                .findViewById(R.id.tv_refund_apply_title);
        // Edits get a short "modified" title; new applications get a message saying the merchant
        // will handle the request.
        if (actionType == 3 || actionType == 2) {
            apply_title_tv.setText("修改成功");
        } else {
            apply_title_tv
                    .setText("申请提交成功，商家会尽快为您处理，请耐心等待~");
        }
        TextView okTv = (TextView) window
                .findViewById(R.id.tv_apply_ok);
        okTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // type mirrors getReasonType, 0 for return and 1 for refund, and is broadcast
                // along with the id passed in, which for returns is the goods id.
                int type = 0;
                if (getReasonType() == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
                OrderBroadcaster.broadcastRefundApplySuccess(RefundOrderApplyActivity.this, type, moneyId);
                // When launched from a pay-fail flow the order list is opened instead; otherwise
                // tab 0 and then the return list (3) or refund list (2) are told to refresh.
                if (!openOrderListIfPayFail()) { //支付失败不需要刷新订单列表
                    OrderBroadcaster.broadcastRefreshOrder(RefundOrderApplyActivity.this, 0);
                    if (type == 0) { //刷新退货列表

                        OrderBroadcaster.broadcastRefreshOrder(RefundOrderApplyActivity.this, 3);
                    } else if (type == 1) { //刷新退款列表
                        OrderBroadcaster.broadcastRefreshOrder(RefundOrderApplyActivity.this, 2);
                    }
                }
                dialog.dismiss();
                finishAnimation();
            }
        });
    }

    /**
     * 支付失败，重新打开订单列表
     *
     * @return
     */
    private boolean openOrderListIfPayFail() {
        // The "FROM_PAY_FAIL" extra decides the route; when it is set, the order screen opens and
        // a tab-change broadcast selects tab 0.
        boolean isFromPayFail = getIntent().getBooleanExtra("FROM_PAY_FAIL", false);
        if (isFromPayFail) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(new Intent(this, MyOrderActivity.class), false);
            OrderBroadcaster.broadcastChangeOrderTab(this, 0);
        }
        return isFromPayFail;
    }

    /**
     * Grid adapter whose items are just slot indexes; the pictures themselves come from
     * bitmapContainer by position.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = (bitmapContainer != null) ? bitmapContainer.getCount() : 0;
            // Adds one trailing add cell and caps the total at 3. Examples: 0 pictures give 1
            // cell, 2 give 3 cells, 3 give 3 cells with no add cell.
            if (count < 3) {
                count++;
            }
            if (count <= 3) {
                return count;
            } else {
                return 3;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(RefundOrderApplyActivity.this).inflate(R.layout.item_refund_pic, null);
            }
            ImageView evidencePic = ViewUtil.findView(view, R.id.iv_evidence_pic);
            evidencePic.setTag(R.id.tag_position, position);
            evidencePic.setOnClickListener(addPicListener);
            ImageView delEvidencePic = ViewUtil.findView(view, R.id.iv_del_pic);
            delEvidencePic.setTag(R.id.tag_position, position);
            delEvidencePic.setOnClickListener(delPicListener);
            // Slots below the cached count show their picture and the delete icon; the rest show
            // the upload placeholder with the delete icon invisible, so it keeps its layout space.
            // Both branches reset the image and visibility because views are recycled.
            boolean hasPic = position < bitmapContainer.getCount();
            if (hasPic) {
                Bitmap bitmap = bitmapContainer.getBitmap(position);
                if (bitmap != null) {
                    evidencePic.setImageBitmap(bitmap);
                }
                delEvidencePic.setVisibility(View.VISIBLE);
            } else {
                evidencePic.setImageResource(R.drawable.img_upload);
                delEvidencePic.setVisibility(View.INVISIBLE);
            }

            return view;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture taker handles the result and delivers the bitmap through the listener set in
        // initPictureTaker.
        pictureTaker.handleActivityResult(data, requestCode);
    }

    /**
     * 0--退货；1--退款；
     *
     * @return
     */
    private int getReasonType() {
        // Returns 0 for actions 0 and 2 and for any unlisted value, including -1; returns 1 for
        // actions 1, 3 and 4, and only action 4 reaches the last branch.
        int type = 0;
        if (actionType == 0) { // 申请退货
            type = 0;
        } else if (actionType == 1) {// 申请退款
            type = 1;
        } else if (actionType == 2) {// 修改退货申请
            type = 0;
        } else if (actionType == 3) {
            type = 1;
        } else if(actionType == 3 || actionType == 4){
            type = 1;
        }
        return type;
    }

    /**
     * 上传图片
     *
     * @param bitmap
     */
    private void uploadImage(Bitmap bitmap) {
        // Compresses the bitmap at quality 75, Base64-encodes it, and names the file from the
        // customer's mobile number, the current millisecond time and a fixed suffix.
        CustomerSession.loadCustomer(this);
        EasySupportApi.getInstance().attach(this);
        byte[] byteArray = BitmapUtil.compress(bitmap, 75);
        String imageName = CustomerSession.customer.getMobile()
                + "_" + new Date().getTime()
                + "_" + "self_photo" + ".jpg";
        EasySupportApi.getInstance().uploadPostImage(Base64.encodeToString(byteArray, Base64.DEFAULT), imageName, new FragmentJsonListener(this) {
            @Override
            public void onSuccess(final JSONObject response) {
                Logger.debug("api4", "kkk" + response.toString());
                ApiResponse result = new ApiResponse(response);
                if (result.isSuccess()) {
                    try {
                        urlList.add(result.getString("all").replace("\\", ""));
                        uploadImageCount++;
                        if (uploadImageCount == bitmapContainer.getCount()) {
                            switchTypeAndApply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload only closes the loading dialog and shows a message; uploads
                    // already finished are kept until the next submission clears them.
                    loadingDialog.dismiss();
                    ToastUtil.show(RefundOrderApplyActivity.this, "上传凭证失败，请重试");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtil.showError(RefundOrderApplyActivity.this, "上传凭证失败，请重试");
            }
        });

    }

    private void switchTypeAndApply() {
        // Reason type 0 sends the return request and 1 sends the refund request; no other value
        // can come back from getReasonType.
        switch (getReasonType()) {
            case 0:
                applyRequestRefundGoods();
                break;
            case 1:
                applyRequestRefund();
                break;
            default:
                break;
        }
    }

    /**
     * 获取退款方式
     */
    private void getRefundMode() {
        // Only edits reach a request: editing a return looks up the account by goods id with type
        // 0, editing a refund by money id with type 1.
        if (orderModel != null) {
            int type = 0;
            String id = "";
            if (actionType == 2) {
                type = 0;
                id = orderModel.getGoodsId();
                getRefundAccountById(type, id);
            } else if (actionType == 3) {
                type = 1;
                id = orderModel.getMoneyId();
                getRefundAccountById(type, id);
            } else {
                return;
            }
        }
    }

    /**
     * Parses the saved account, derives both flags from its account type through OrderAmountUtil,
     * updates the visible rows, and only then fills the form.
     */
    private RequestCallback refundAccountCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse result) {
            JsonListParser parser = new JsonListParser();
            refundAccountModel = (RefundAccountModel) parser.parseObject(result.getData(), RefundAccountModel.class);

            boolean hasRemaining = OrderAmountUtil.isAccountType2To4(refundAccountModel);
            boolean hasAcountPay = OrderAmountUtil.isAccountType0To4(refundAccountModel);

            handlerRefunTypeView(hasRemaining, hasAcountPay);
            refundAccountPresenter.setAccount(refundAccountModel);

        }

        @Override
        public void onError(int error) {
        }
    };

    private void getRefundAccountById(int type, String id) {
        // Errors from this lookup are not toasted, so the form stays as it was.
        refundAccountCallback.setEnableToastError(false);
        EasySupportApi.getInstance().getRefundAccountById(orderModel.getCustomerId(), type, id, refundAccountCallback);
    }

    /**
     * 退货或修改可获取客户可退款订单账户
     */
    private void getCustomerRefundAccount() {
        if (orderModel != null) {
            // Both flags come from the order. With only a stored balance, account type 2 is set
            // locally and no request is made; otherwise the customer's default account is fetched.
            boolean hasRemaining = OrderAmountUtil.hasRemainingAccountAmount(orderModel);//是否存储账户付款
            boolean haveAcountPay = OrderAmountUtil.canPayRemaining(orderModel, actionType);//是否有第三方支付

            handlerRefunTypeView(hasRemaining, haveAcountPay);
            //只退款到存储账户
            if(hasRemaining && !haveAcountPay){
                refundAccountModel.setAccountType(2);
                refundAccountPresenter.setAccount(refundAccountModel);
            }else {
                requestCustomerRefundAccount();
            }
        }
    }

    private void requestCustomerRefundAccount() {
        EasySupportApi.getInstance().getCustomerRefundAccount("" + CustomerSession.customer.getCustomerId(),
                new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse result) {
                JsonListParser parser = new JsonListParser();
                refundAccountModel = (RefundAccountModel) parser.parseObject(result.getData(), RefundAccountModel.class);
                boolean hasRemaining = OrderAmountUtil.hasRemainingAccountAmount(orderModel);
                boolean hasAcountPay = OrderAmountUtil.canPayRemaining(orderModel, actionType);
                // Converts the server type: 2 and 5 become 0, and when both flags apply 0 becomes
                // 3 and 1 becomes 4. Example: type 5 with both flags becomes 0 and then 3. A null
                // account leaves the form unchanged.
                if (refundAccountModel != null) {
                    //退款账户类型转化
                    if (refundAccountModel.getAccountType() == 2 ||
                            refundAccountModel.getAccountType() == 5) {
                        refundAccountModel.setAccountType(0);
                    }
                    if (hasRemaining && hasAcountPay) {
                        if (refundAccountModel.getAccountType() == 0) {
                            refundAccountModel.setAccountType(3);
                        } else if (refundAccountModel.getAccountType() == 1) {
                            refundAccountModel.setAccountType(4);
                        }
                    }
                    refundAccountPresenter.setAccount(refundAccountModel);
                }
            }

            @Override
            public void onError(int error) {
            }
        });
    }

    /**
     * 初始化支付失败订单提示
     */
    private void initPayFailedMessage() {
        if (orderModel != null) {
            if (orderModel.isOrderCancleByPayAccountFail()) {
                // A pay-fail order's reason cannot be changed: the cause row is disabled, its
                // arrow hidden, and the stored refund reason shown.
                findViewById(R.id.ll_refund_cause).setClickable(false);
                refundRemarkTv.setHint("请填写备注信息");
                findViewById(R.id.ic_choose_refund).setVisibility(View.GONE);
                StringHelper.setTextSafely(refundCauseTv, orderModel.getRefundReason());
            } else {
                findViewById(R.id.ic_choose_refund).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 完善退款信息获取退款详情
     */
    public void getRefundInfoByMoneyId() {
        String moneyId = getIntent().getStringExtra("money_id");
        // The money id comes from the "money_id" extra; the lookup is skipped when no customer is
        // bound or the id does not convert to a positive number.
        if (!CustomerSession.isCustomerBound() || ConvertUtil.toDouble(moneyId) <= 0) return;
        String customerId = CustomerSession.customer.getCustomerId() + "";
        EasySupportApi.getInstance().getRefundInfoByMoneyId(customerId, moneyId, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse result) throws Exception {
                List<OrderModel> list = new ArrayList<>();
                JsonListParser parser = new JsonListParser();
                if (!StringHelper.isEmpty(result.getData())) {
                    list = parser.parseList(result.getString("orderList"), OrderModel.class);
                    if (list.size() > 0) {
                        // The loaded record replaces the intent's order, then the pay-fail setup,
                        // refund amount and account choice are rebuilt from it in that order.
                        orderModel = list.get(0);
                        initPayFailedMessage();
                        refundPaymentTv.setText("￥" + orderModel.getRefundMoney());
                        getCustomerRefundAccount();
                    }
                }

            }

            @Override
            public void onError(int error) {
            }
        });
    }

    /**
     * 货品清单适配器
     */
    private class GoodsListAdapter extends U1CityAdapter<OrderGoodsModel> {
        public GoodsListAdapter(Context context, List<OrderGoodsModel> elementList) {
            super(context, elementList);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_refund_order_apply_goods, null);
            }
            OrderGoodsModel orderGoodsModel = getItem(position);
            if (orderGoodsModel != null) {
                TextView goodsNameTv = ViewUtil.findView(view, R.id.item_refund_order_apply_goods_name_tv);
                TextView goodsNumTv = ViewUtil.findView(view, R.id.item_refund_order_apply_goods_num_tv);
                TextView goodsMoneyTv = ViewUtil.findView(view, R.id.item_refund_order_apply_goods_money_tv);

                StringHelper.setTextSafely(goodsNameTv, orderGoodsModel.getTitle());
                int num = 0;
                // New returns show the customer's selected quantity, matching what the request
                // sends; other types show the recorded return quantity.
                if (actionType == 0) { // 支持部分退货，退货数量由前端传
                    num = orderGoodsModel.getSeletedNum();
                } else {
                    num = orderGoodsModel.getReturnNum();
                }
                goodsNumTv.setText("数量：" + num);
                // Row amount is quantity × (price − average coupon discount), e.g. 2 × (30.00 −
                // 5.00) shows 50.00; colouring starts after the five-character label.
                SpannableStringBuilder sb = StringHelper.colorFrom("退款金额：￥" + df.format(num * (orderGoodsModel.getProductPrice() - orderGoodsModel.getAvgCouponDiscountFee())), "#f25d56", 5);
                goodsMoneyTv.setText(sb);
            }
            return view;
        }

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // Reloads the account by the same action-type routing that initData uses, so the form
        // reflects the updated account.
        if ("REFUND_ACCOUNT_UPDATE_SUCCESS".equals(action)) {
            if (actionType == 0 || actionType == 1) {
                getCustomerRefundAccount();
            } else if (actionType == 4) {
                getRefundInfoByMoneyId();
            } else {
                getRefundMode();
            }
        }
    }

}
