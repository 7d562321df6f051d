/*
 * Runs the order payment screen: it loads which payment methods are enabled and the order's
 * amounts, then lets the user pay from account balance, through a third-party platform, or with
 * balance plus a platform. initData fires two requests, and each callback sets its own loaded
 * flag; whichever response lands second calls initPage to lay out the choices. The checkboxes,
 * setBalanceSelect, setSelectPayType and setOtherPaySelected all write the shared selection
 * fields, which getPayType later reduces to one numeric pay type. Tapping pay checks the SMS code,
 * refetches the order info to catch a changed balance, and only then submits. Server errors end in
 * showCheckDialog, whose type decides whether the page is redrawn, the order is cancelled or the
 * screen closes.
 */
package app.zalletix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.pay.PayAction;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.CountDownUtil;
import com.android.zalletix.widget.ConfirmDialog;
import com.android.volley.VolleyError;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.CountTimer;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayActivity extends RealBaseActivity implements OnClickListener {

	//标题
	private LinearLayout llytAmount;
	private TextView tvTitle;
	private TextView tvAmount;
	private TextView tvPayCountdown;//支付倒计时
	private LinearLayout rlytPayFailure;
	private TextView tvAmount2;
	private TextView tvPayCountdown2;
	
	private LinearLayout llytBalancePay;
	private CheckBox ckbBalanceBox;// 余额支付复选框
	private TextView tvBalancePay; // 余额支付文字
	private TextView tvBalanceAmount; // 余额支付金额
	private TextView tvBalancePay2;// 部分余额支付金额

	private CheckBox ckbBalance;// 纯余额支付复选框
	
	private RelativeLayout rlytVerifyCode;// 验证码区域
	private TextView tvVerifyCodeRemark;// 验证码提示文字
	private EditText etVerifyCode;// 验证码输入框
	private Button btnSendVerifyCode;// 发送验证码
	
	private CheckBox ckbOtherPay;// 第三方支付复选框
	private TextView tvOtherPayText;// 文本
	private TextView tvOtherPayAmount; // 第三方支付金额
	private LinearLayout llytOtherPaySelect; // 第三方支付容器
	
	// 三种支付平台
	private RelativeLayout rlytAlipay;// 支付宝
	private ImageView ivAlipaySelect; 
	private RelativeLayout rlytWechatPay;// 微信支付
	private ImageView ivWechatpaySelect;
	private RelativeLayout rlytLakalaPay; // 拉卡拉
	private ImageView ivLakalapaySelect;
	private View line5; // 中间分隔线
	
	private TextView tvPay; // 支付按钮
	
	//提示框
	private AlertDialog alertDialog;

	// 初始数据
	private OrderModel order = null;
	/**
	 * Read from CustomerSession in initView and sent with every request on this screen.
	 */
	private int customerId = 0; // 用户id
	private String mobile = ""; // 用户手机号码
	/**
	 * Parsed from the order's tid. It stays 0 when the intent carries no order.
	 */
	private int orderId = 0; // 当前订单id
	private String orderNo = ""; // 当前订单no
	private int isTabaoOrder=0;//是否是淘宝订单
	
	private int pageType = 0; // 页面类型:0 订单支付;1 支付失败
	/**
	 * When this is 1, cancelOrderReturn broadcasts list refreshes; for any other value it opens
	 * the order screen instead.
	 */
	private int isOrderListInto = 1; // 是否从订单列表进入
	private int isBalancePay = 0; // 系统是否开启余额支付
	/**
	 * Set to 1 or 0 only by setBalanceSelect, and read by getPayType to choose between mixed and
	 * third-party-only codes.
	 */
	private int isSelectBalancePay = 0; // 是否选择余额支付
	
	// 请求支付方式接口返回
	private int isAlipay=0; // 是否获取到支付宝支付方式
	private int isWechatpay =0; // 是否获取到微信支付方式
	private int isLakalaPay = 0; // 是否获取到拉卡拉支付方式
	/**
	 * Written only by setOtherPaySelected and setSelectPayType. It stays 0 when no platform is
	 * enabled, and getPayType then yields 0 for non-balance payments.
	 */
	private int otherPayType = 0; // 选择支付平台类型: 0 默认;1微信;2支付宝;3拉卡拉
	
	// 页面状态
	private boolean isBalanceEnough  = false; // 余额是否足够
	/**
	 * Holds the code returned by the verify-code request. payCheck compares the typed text against
	 * it, and it is cleared when the balance changes before submitting.
	 */
	private String verifyCode = ""; // 短信验证码
	
	// 初始化支付金额
	private double payAmount = 0.00; // 应付金额
	private double accountAmount = 0.00; // 余额
	/**
	 * Taken as sent by the server, not computed locally. setBalanceSelect shows it as the
	 * third-party share whenever balance is selected but does not cover the order.
	 */
	private double extraAmount = 0.00;// 需额外支付金额
	
	// 支付按钮状态
	private boolean shouldPay = true; 
	/**
	 * Together with isLoadedPayInfo, this flag makes initPage run only once both startup responses
	 * have arrived, in either order.
	 */
	private boolean isLoadedPayMethod = false; // 是否获取到了支付方式
	private boolean isLoadedPayInfo = false; // 是否获取到了支付信息
	
	/**
	 * While true, an order-info response sets up the page. Once false, a response is treated as
	 * the pre-submit recheck after a pay tap. submitPayOrderByOrderId resets it to true to rebuild
	 * the page after a pure-balance failure.
	 */
	private boolean isFirstLoading = true; // 第一次进入页面
	private FastClickAvoider  fastClickAvoider= new FastClickAvoider() ; //防止多次点击
	
	/**
	 * Keeps later order-info refreshes from starting a second countdown. It stays false when the
	 * remaining time is not positive, so each refresh tries again.
	 */
	private boolean isStartCountdown = false;
	private CountDownUtil countDownUtil;
	private String endPayTime; // 订单支付过期时间
	private String serverTime;// 当前时间
	/**
	 * End time minus server time, so the remaining time does not depend on the device clock.
	 */
	private long endPayMillisecond; // 倒计时毫秒
	
	/**
	 * Built on first use by showShouldGoBack and reused afterwards.
	 */
	private ConfirmDialog shouldGobackDialog;
	/**
	 * Created lazily in orderPay and reused for later payments.
	 */
	private PayAction payAction;
	/**
	 * Set in onDestroy so that late network callbacks do not open dialogs on a destroyed screen.
	 */
	private boolean isFinished=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
		
	}
	
	/**
	 * Reads the customer and intent extras, binds views and wires the checkbox listeners. It
	 * returns before any view lookup when no order was passed.
	 */
	@Override
	public void initView() {
		super.initView();
		
		shouldPay = true; // 初始状态允许支付
		
		customerId = CustomerSession.customer.getCustomerId();
		mobile = CustomerSession.customer.getMobile();

		Intent intent = getIntent();
		pageType = intent.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0);

		isOrderListInto=intent.getIntExtra("IS_ORDERLIST_INTO_PAY", 1);
		
		// The order id comes from getTid and must be numeric, or parseInt throws
		// NumberFormatException.
		this.order = (OrderModel) getIntent().getSerializableExtra("model_order");
		if (order == null) {
			return;
		} else {
			orderId = Integer.parseInt(order.getTid());
			orderNo = order.getTaobaoTradeId();
			isTabaoOrder=order.getIsTabaoOrder();
		}

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("订单支付");
		tvTitle.setTextSize(20);
		findViewById(R.id.ibt_back).setOnClickListener(this);

		// 标题
		llytAmount = (LinearLayout) findViewById(R.id.llyt_amount);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		tvPayCountdown = (TextView) findViewById(R.id.tv_pay_countdown);
		rlytPayFailure = (LinearLayout) findViewById(R.id.rlyt_pay_failure);
		tvAmount2 = (TextView) findViewById(R.id.tv_amount2);
		tvPayCountdown2 = (TextView) findViewById(R.id.tv_pay_countdown2);
		
		// 余额支付
		llytBalancePay = (LinearLayout) findViewById(R.id.llyt_balance_pay);
		ckbBalanceBox = (CheckBox) findViewById(R.id.ckb_balance_box);
		// The partial-balance box only toggles the balance share and the SMS-code area. Unlike the
		// two boxes below, it does not change the platform selection.
		ckbBalanceBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setBalanceSelect(isChecked);
				if (isChecked) {
					rlytVerifyCode.setVisibility(View.VISIBLE);
				} else {
					rlytVerifyCode.setVisibility(View.GONE);
				}
			}
		});
		tvBalancePay = (TextView) findViewById(R.id.tv_balance_pay);
		tvBalanceAmount = (TextView) findViewById(R.id.tv_balance_amount);
		tvBalancePay2 = (TextView) findViewById(R.id.tv_balance_pay2);
		ckbBalance = (CheckBox) findViewById(R.id.ckb_balance); // 纯余额支付
		// ckbBalance and ckbOtherPay always hold opposite states. Checking this box unchecks the
		// other, whose listener sets this box to the state it already has, so CompoundButton fires
		// no further change and the loop stops after one bounce.
		ckbBalance.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setBalanceSelect(isChecked);
				setSelectPayType(isChecked);
				
				ckbOtherPay.setChecked(!isChecked);
			}
		});

		// 验证码区域
		rlytVerifyCode = (RelativeLayout) findViewById(R.id.rlyt_verification_code);
		tvVerifyCodeRemark = (TextView) findViewById(R.id.tv_verify_code_remark);
		etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
		btnSendVerifyCode = (Button) findViewById(R.id.btn_send_verify_code);
		
		// 其他第三方支付
		ckbOtherPay = (CheckBox) findViewById(R.id.ckb_other_pay);
		ckbOtherPay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setBalanceSelect(!isChecked);
				setSelectPayType(!isChecked); 
				
				ckbBalance.setChecked(!isChecked);
			}
		});
		tvOtherPayText = (TextView) findViewById(R.id.tv_other_pay_text);
		tvOtherPayAmount = (TextView) findViewById(R.id.tv_other_pay_amount); // 第三方支付金额
		llytOtherPaySelect = (LinearLayout) findViewById(R.id.llyt_other_pay_select);

		// 支付宝支付
		rlytAlipay = (RelativeLayout) findViewById(R.id.rlyt_alipay);
		ivAlipaySelect = (ImageView) findViewById(R.id.iv_alipay_select);
		// 微信支付
		rlytWechatPay = (RelativeLayout) findViewById(R.id.rlyt_pay_wechat);
		ivWechatpaySelect = (ImageView) findViewById(R.id.iv_wechatpay_select);
		// 拉卡拉支付
		rlytLakalaPay = (RelativeLayout) findViewById(R.id.rlyt_pay_lakala);
		ivLakalapaySelect = (ImageView) findViewById(R.id.iv_lakalapay_select);
		line5 = findViewById(R.id.line5);
		
		// 支付按钮
		tvPay = (TextView) findViewById(R.id.tv_pay);

		// Passes false to the base class's loading flag.
		setFirstLoading(false);

		// 给支付相关按钮设置事件监听器
		findViewById(R.id.btn_send_verify_code).setOnClickListener(this);
		findViewById(R.id.iv_alipay_select).setOnClickListener(this);
		findViewById(R.id.iv_wechatpay_select).setOnClickListener(this);
		findViewById(R.id.iv_lakalapay_select).setOnClickListener(this);
		findViewById(R.id.tv_pay).setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		super.initData();
		
		// 获取系统支付方式
		getBusinessPayMethod();
		
		// 获取订单支付信息
		getWaitPayOrderInfoByOrderId();
	}

	/**
	 * 获取支付方式
	 */
	public void getBusinessPayMethod() {
		// The four enable flags arrive as ints, and 0 means disabled. A JSON error or network
		// failure re-enables paying but leaves isLoadedPayMethod false, so initPage never runs
		// from this path.
		EasySupportApi.getInstance().getBusinessPayMethod(customerId, orderId, new FragmentJsonListener(this) {
			
			@Override
			public void onSuccess(JSONObject response) {
				final ApiResponse apiResponse = new ApiResponse(response);
				
				if(apiResponse.isSuccess()){
					try {
						isAlipay = apiResponse.getInt("enableAlipay"); // 是否获取到支付宝支付方式
						isWechatpay = apiResponse.getInt("enableWechatpay"); // 是否获取到微信支付方式
						isBalancePay = apiResponse.getInt("enableAccountBalance"); // 获取余额支付方式
						isLakalaPay = apiResponse.getInt("enableLakalaPay"); // 获取拉卡拉支付方式
						
						isLoadedPayMethod = true;
						
						if (isLoadedPayMethod && isLoadedPayInfo) {
							initPage();
						}
					} catch (JSONException e) {
						setShouldPay(true);
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(VolleyError error) {
				setShouldPay(true);
			}
		});
	}
	
	/**
	 * 获取支付信息
	 */
	public void getWaitPayOrderInfoByOrderId() {
		// This request serves two purposes. On first load it fills amounts and sets up the page;
		// after a pay tap it rechecks the balance and then submits. It also refreshes payAmount,
		// extraAmount and the countdown times on every successful response.
		startLoading();
		
		EasySupportApi.getInstance().getWaitPayOrderInfo(customerId, "" + orderId, isTabaoOrder, new FragmentJsonListener(PayActivity.this) {
			
			@Override
			public void onSuccess(JSONObject response) {
				final ApiResponse apiResponse = new ApiResponse(response);
				
				if(apiResponse.isSuccess()){
					try {
						payAmount = apiResponse.getDouble("payment"); // 应付金额
						// This local deliberately shadows the field, so the fresh balance can be
						// compared with the one the page was built from.
						double accountAmount = apiResponse.getDouble("accountAmount"); // 当前余额
						apiResponse.getInt("itemNum"); // 商品数量
						extraAmount = apiResponse.getDouble("extraAmount"); // 需额外支付金额
						endPayTime = apiResponse.getString("endPayTime"); // 支付过期时间
						serverTime = apiResponse.getString("serverTime"); // 当前服务器时间
		
						// The countdown goes into the normal header for page type 0 and into the
						// payment-failed header for page type 1.
						if (!isStartCountdown) {
							if (pageType == 0) {
								payCountdown(tvPayCountdown);
							} else if (pageType == 1) {
								payCountdown(tvPayCountdown2);
							}
						}
						
						if (isFirstLoading) {
							isFirstLoading = false;
							
							PayActivity.this.accountAmount = accountAmount;
							isLoadedPayInfo = true;
							
							if (isLoadedPayMethod && isLoadedPayInfo) {
								initPage();
							}
						} else {
							int payType = getPayType();
							// Only balance-based types (4, 5, 6, 8) are rechecked. The submit is
							// blocked only when the balance changed and no longer covers the
							// payment. For example, with a 100.00 payment and a balance that drops
							// from 120.00 to 80.00, the code is cleared and a type-0 dialog
							// redraws the page.
							if((payType==4||payType==5||payType==6||payType==8)&&accountAmount!=PayActivity.this.accountAmount){
								if(payAmount>accountAmount){
									etVerifyCode.setText("");
									verifyCode = "";
									PayActivity.this.accountAmount=accountAmount;
									if(payType==4){
										showCheckDialog(0, "您的账户余额不足，请重新核对。");
									}else{
										showCheckDialog(0, "您的账户余额发生变动，请重新核对。");
									}
									return;
								}
							}
							
							submitPayOrderByOrderId(payType);
						}
					} catch (JSONException e) {
						setShouldPay(true);
						e.printStackTrace();
					}
				} else{
					// Error code 004 gets the expiry dialog (type 2); every other code, 005
					// included, gets type 3.
					if ("005".equals(apiResponse.getCode())) {
						showCheckDialog(3, apiResponse.getMessage());
					} else if ("004".equals(apiResponse.getCode())) {
						showCheckDialog(2, apiResponse.getMessage());
					}else{
						showCheckDialog(3, apiResponse.getMessage());
					}
				}
			}
			
			@Override
			public void onFailure(VolleyError error) {
				setShouldPay(true);
			}
		});
	}
	
	/**
	 * 初始化页面
	 */
	public void initPage() {
		// Lays out the page from the loaded flags and amounts. Each disabled platform is hidden,
		// and the default platform is reselected among the remaining ones. The balance section
		// then picks one of three layouts by comparing payAmount with accountAmount.
		if (pageType == 0) {
			tvTitle.setText("订单支付");
		} else if (pageType == 1) {
			tvTitle.setText("支付失败");
			llytAmount.setVisibility(View.GONE);
			rlytPayFailure.setVisibility(View.VISIBLE);
		}
		
		// 支付宝支付
		if (isAlipay == 0) {
			rlytAlipay.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			
			setOtherPaySelected(true, 0); // 设置默认选择第三方支付
		} else {
			rlytAlipay.setVisibility(View.VISIBLE);
		}
		
		// 微信支付
		if (isWechatpay == 0) {
			rlytWechatPay.setVisibility(View.GONE);
			
			setOtherPaySelected(true, 0); // 设置默认选择第三方支付
		} else {
			rlytWechatPay.setVisibility(View.VISIBLE);
		}
		
		// 拉卡拉支付
		if (isLakalaPay == 0) {
			rlytLakalaPay.setVisibility(View.GONE);
			
			setOtherPaySelected(true, 0); // 设置默认选择第三方支付
		} else {
			rlytLakalaPay.setVisibility(View.VISIBLE);
		}
		
		// 余额支付
		if (isBalancePay == 0) { 
			llytBalancePay.setVisibility(View.GONE);
			
			setBalanceSelect(false);
		} else { 
			llytBalancePay.setVisibility(View.VISIBLE);
			
			// Masks the middle of an 11-digit number, for example 12345678901 becomes 123****8901.
			// The prompt before the number is 20 characters long, so highlighting from 20 to 20
			// plus the length covers exactly the number.
			if(mobile.length()>10)
			mobile = mobile.substring(0, 3) +"****"+ mobile.substring(7);
			SpannableStringBuilder mVerificationBuilder = StringHelper.highlight("余额支付需短信验证，验证码将发送至手机："+mobile, "#FF5C30", 20, 20+mobile.length());
			tvVerifyCodeRemark.setText(mVerificationBuilder);		
			
			// The three balance checks below are not exclusive. With a zero balance, only this
			// block runs, unless payAmount is also zero or less.
			if(accountAmount<=0){
				// 余额不足情况
				isBalanceEnough = false;
				ckbBalance.setEnabled(false);
				
				tvBalancePay.setTextColor(Color.parseColor("#BBBBBB"));
				tvBalanceAmount.setTextColor(Color.parseColor("#BBBBBB"));
				
				// 设置相应区域呈现
				rlytVerifyCode.setVisibility(View.GONE);
				ckbOtherPay.setVisibility(View.GONE);
				
				tvOtherPayText.setText("使用第三方平台支付");
				// 默认选择支付宝
				llytOtherPaySelect.setVisibility(View.VISIBLE);
				setOtherPaySelected(true, 0);

				setBalanceSelect(false);
			}
			
			// Mixed case. For example, with a 100.00 payment and a 30.00 balance, the partial box
			// is pre-checked, 30.00 is shown as the balance share, and the server's extraAmount is
			// shown as the remainder.
			if(payAmount>accountAmount&&accountAmount!=0){//支付不了的时候
				// 余额不足
				isBalanceEnough = false;
				// 支持用户使用部分余额进行混合支付
				ckbBalanceBox.setChecked(true);
				ckbBalanceBox.setVisibility(View.VISIBLE);
				tvBalancePay2.setVisibility(View.VISIBLE);
				ckbBalance.setVisibility(View.GONE);
				rlytVerifyCode.setVisibility(View.VISIBLE);
				
				ckbOtherPay.setVisibility(View.GONE);
				tvOtherPayText.setText("还需支付");
				
				// 默认选择支付宝
				llytOtherPaySelect.setVisibility(View.VISIBLE);
				setOtherPaySelected(true, 0);
				
				setBalanceSelect(true);
			}
			
			
			// When the balance covers the payment, pure balance is preselected and the platform
			// list is collapsed. Only this layout registers the "use third party" text as a tap
			// target.
			if(payAmount<=accountAmount){
				// 余额够
				isBalanceEnough = true;
				ckbBalance.setChecked(true);
				rlytVerifyCode.setVisibility(View.VISIBLE); // 显示验证码输入框
				ckbOtherPay.setVisibility(View.VISIBLE);//使用第三方平台支付可勾选
				tvOtherPayText .setOnClickListener(this);
				// 收起支付方式选项
				llytOtherPaySelect.setVisibility(View.GONE);
				tvOtherPayAmount.setVisibility(View.GONE);
				
				setBalanceSelect(true);
			}
		}
	}
	
	/**
	 * 是否选择余额支付
	 * @param isSelect
	 */
	public void setBalanceSelect(boolean isSelect) {
		// Sets isSelectBalancePay and isBalanceEnough, and picks the four amounts for
		// setTextValue. When balance is selected, the split follows the same three-way comparison
		// as initPage; when it is deselected, the whole payAmount goes to the third-party line.
		if (isSelect) {
			isSelectBalancePay = 1; // 选择余额支付
			
			if(accountAmount<=0){
				isBalanceEnough = false; // 余额不足
				
				setTextValue(payAmount, 0, 0.00, extraAmount, false);
			}
			
			if(payAmount>accountAmount&&accountAmount != 0){
				isBalanceEnough = false; // 余额不足
				
				setTextValue(payAmount, accountAmount, accountAmount, extraAmount, false);
			}else if(payAmount<=accountAmount){
				isBalanceEnough = true; // 余额足够
				
				setTextValue(payAmount, accountAmount, payAmount, extraAmount, isBalanceEnough);
			}
		} else {
			isSelectBalancePay = 0; // 没有选择余额支付
			
			setTextValue(payAmount, accountAmount, 0.00, payAmount, false);
		}
	}
	
	/**
	 * 设置显示金额
	 * @param payAmount
	 * @param accountAmount
	 * @param balancePayAmount
	 * @param otherPayAmount
	 * @param isBalancePay
	 */
	public void setTextValue(double payAmount, double accountAmount, double balancePayAmount, double otherPayAmount, boolean isBalancePay) {
		// Arguments shadow the fields of the same name, so callers decide which amounts appear.
		// The third-party amount line is shown only when otherPayAmount is above zero.
		tvAmount.setText("应付金额: ¥"+ getDigitsText(payAmount));
		tvAmount2.setText("¥"+ getDigitsText(payAmount)); // 支付失败：应付金额
		
		if (isBalancePay) {
			String str = getDigitsText(balancePayAmount);
			// The prefix before ¥ is 6 characters, so the highlight from 6 to length+7 covers the
			// ¥ sign and the amount. For example, "12.50" highlights indexes 6 through 11.
			SpannableStringBuilder mBuilder= StringHelper.highlight("余额支付: ¥"+str, "#FF5C30", 6,str.length()+7);
			tvBalancePay.setText(mBuilder);	
		}else{
			tvBalancePay.setText("余额支付");	
		}

		tvBalanceAmount.setText("当前余额: ¥" + getDigitsText(accountAmount));
		tvBalancePay2.setText("¥" + getDigitsText(balancePayAmount));
		
		if (otherPayAmount > 0) { // 显示第三方支付金额

			tvOtherPayAmount.setVisibility(View.VISIBLE);
		} else {

			tvOtherPayAmount.setVisibility(View.GONE);
		}

		tvOtherPayAmount.setText("¥"+ getDigitsText(otherPayAmount));
	}
	
	/**
	 * 保留小数点两位
	 * @param digits
	 * @return
	 */
	public String getDigitsText(Object digits) {
		// A double arrives boxed as a Double and is formatted with exactly two decimals, for
		// example 3 becomes "3.00" and 0.5 becomes "0.50". An argument that is not a Number makes
		// DecimalFormat throw IllegalArgumentException.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		
		return decimalFormat.format(digits);
	}
	
	/**
	 * 选择支付类型
	 * @param isBalanceSelect
	 */
	public void setSelectPayType(boolean isBalanceSelect) {
		// Choosing balance hides the platform list, sets otherPayType to 0 and clears the Alipay
		// tick. Choosing third party shows the list and reapplies the default platform.
		if (isBalanceSelect) {
			rlytVerifyCode.setVisibility(View.VISIBLE); // 显示验证码区域
			
			llytOtherPaySelect.setVisibility(View.GONE); // 收起第三方支付选项
			
			otherPayType = 0;
			ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected); // 不显示支付勾
			
		} else {
			rlytVerifyCode.setVisibility(View.GONE); // 收起验证码区域
			llytOtherPaySelect.setVisibility(View.VISIBLE); // 显示第三方支付选项
	
			// 默认选择
			setOtherPaySelected(true,0);
		}
	}
	
	/**
	 * 设置第三方支付默认选中状态
	 * @param isDefaultPay true 设置默认选择; false 选择 otherPay
	 * @param otherPay
	 */
	public void setOtherPaySelected(boolean isDefaultPay, int otherPay) {
		// With isDefaultPay, the otherPay argument is overridden by the first enabled platform in
		// the order Alipay, WeChat, Lakala. All three ticks are cleared before one is set. If no
		// platform is enabled and otherPay is 0, otherPayType keeps its previous value.
		int checkPayType = otherPay;
		
		if (isDefaultPay) {
			if (isAlipay == 1) {
				checkPayType = 2;
			} else if (isWechatpay == 1) {
				checkPayType = 1;
			} else if (isLakalaPay == 1) {
				checkPayType = 3;
			}
		}
	
		ivWechatpaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
		ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
		ivLakalapaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
		if (checkPayType == 1) {
			otherPayType = 1;

			ivWechatpaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
		} else if (checkPayType == 2) {
			otherPayType = 2;

			ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
		} else if (checkPayType == 3) {
			otherPayType = 3;
			
			ivLakalapaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	public void getAccountVerifyCode() {
		// CountTimer runs on the send button. The button was already disabled by onClick before
		// this call.
		new CountTimer(btnSendVerifyCode).start();
		
		EasySupportApi.getInstance().getAccountVerifyCode(customerId, "" + orderId, isTabaoOrder, new FragmentJsonListener(this) {
			@Override
			public void onSuccess(JSONObject response) {
				ApiResponse apiResponse = new ApiResponse(response);
				
				if(apiResponse.isSuccess()){
					try {
						verifyCode = apiResponse.getString("checkCode"); // 验证码
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else{
					// Error code 002 gets the expiry dialog (type 2) and any other code gets type
					// 3. A network failure only re-enables paying.
					if ("002".equals(apiResponse.getCode())) {
						showCheckDialog(2, apiResponse.getMessage());
					} else {
						showCheckDialog(3, apiResponse.getMessage());
					}
				}
			}
			
			@Override
			public void onFailure(VolleyError error) {
				setShouldPay(true);
			}
		});
	}
	
	/**
	 * Marks the screen finished and cancels the countdown, so its onFinish cannot open an expiry
	 * dialog after destruction.
	 */
	@Override
	protected void onDestroy() {
    	super.onDestroy();

		isFinished=true;
		if (countDownUtil != null) {
			countDownUtil.cancelCountdown();
		}
	}

	/**
	 * Re-enables paying even when no dialog is shown. Type 0 redraws the page, type 2 cancels the
	 * order, type 3 broadcasts a state change and leaves, and any other type refreshes both lists
	 * and closes. Type 2 always replaces msg with a fixed expiry text.
	 */
	private void showCheckDialog(final int type,String msg){
		setShouldPay(true);
		if(isFinished){
			return;
		}
		
		Activity activity =this;
		// Inside a parent activity, such as a tab host, the dialog is attached to the parent.
		if(getParent()!=null){
			activity = getParent();
		}
		
		if(type==2){
			msg="支付期限过了，下次要早点哦。";
		}

		if(activity!=null){
			alertDialog = new AlertDialog.Builder(activity).create();

			Window window = alertDialog.getWindow();

			// The custom layout is set after show(), because AlertDialog installs its own content
			// while it is being shown. Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window
			// interact with the input method.
			alertDialog.show();  
			alertDialog.setCanceledOnTouchOutside(false);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setContentView(R.layout.dialog_refund_apply_success);

			TextView textView = (TextView) window.findViewById(R.id.tv_refund_apply_title);
			textView.setText(msg);

			window.findViewById(R.id.tv_apply_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(type == 0){
						initPage();
						alertDialog.dismiss();

					} else if (type == 2) {
						cancelOrderCallBack.setEnableToastError(false);
						EasySupportApi.getInstance().submitCancelOrder(customerId, "" + orderId, cancelOrderCallBack);
					} else if(type == 3){
						OrderBroadcaster.broadcastOrderStateChangeRefresh(PayActivity.this);
						
						cancelOrderReturn();
						
					}else{
						OrderBroadcaster.broadcastRefreshOrder(PayActivity.this, 0);
						OrderBroadcaster.broadcastRefreshOrder(PayActivity.this, 1);
						alertDialog.dismiss();
						finishAnimation();
					}
				}
			});
		}
	}

	/**
	 * The same handler runs on success and on error, so the screen leaves whether or not the
	 * cancel request succeeds.
	 */
	private final RequestCallback cancelOrderCallBack = new RequestCallback(this) {

		@Override
		public void onResult(ApiResponse apiResponse) {
			cancelOrderReturn();
		}

		@Override
		public void onError(int errorCode) {
			cancelOrderReturn();
		}
	};
	
	/**
	 * Dismisses the alertDialog field, which is the dialog most recently built by showCheckDialog,
	 * and then finishes with the screen's exit animation.
	 */
	private void cancelOrderReturn(){
		if( isOrderListInto==1){
			OrderBroadcaster.broadcastRefreshOrder(PayActivity.this, 0);
			OrderBroadcaster.broadcastRefreshOrder(PayActivity.this, 1);
		}else {
			ActivityNavigator.startMyOrder(PayActivity.this, 1);
		}
		alertDialog.dismiss();
		finishAnimation();
	}
	
	/**
	 * 获取支付类型
	 * @return
	 */
	public int getPayType() {
		// Maps the current selection to a server code. Pure balance needs ckbBalance checked and
		// isBalanceEnough; otherwise isSelectBalancePay picks the mixed codes 5, 6 and 8 or the
		// platform codes 1, 2 and 7. For example, balance selected with Alipay (otherPayType 2)
		// gives 6.
		int payType = 0;
		if (ckbBalance.isChecked() && isBalanceEnough) { // 使用纯余额支付
			payType = 4; // 使用纯余额支付

		} else {
			if (isSelectBalancePay == 1) { // 选择余额支付
				
				if (otherPayType == 1) {
					payType = 5; // 部分余额支付 + 微信
				} else if (otherPayType == 2) {
					payType = 6; // 部分余额支付 + 支付宝
				} else if (otherPayType == 3) {
					payType = 8; // 部分余额支付 + 拉卡拉
				}
			} else { // 没有选择余额支付
				
				if (otherPayType == 1) {
					payType = 1; // 微信
				} else if (otherPayType == 2) {
					payType = 2; // 支付宝
				} else if (otherPayType == 3) {
					payType = 7; // 拉卡拉
				}
			}
		}
		return payType;
	}
	
	/**
	 * 提交订单支付
	 * @param payType 支付类型 0默认；1微信；2支付宝；4纯余额支付；5部分余额支付+微信；6部分余额支付+支付宝；7拉卡拉；8部分余额支付+拉卡拉
	 */
	public void submitPayOrderByOrderId(final int payType) {

		// For pure balance, success opens the pay-succeeded screen and isFailure switches to the
		// payment-failed layout, rebuilt through a fresh first load. For other types, success
		// hands Lakala types (7 and 8) to the keyword search screen and all others to orderPay.
		EasySupportApi.getInstance().submitPayOrderByOrderId(customerId, orderId, payType, new FragmentJsonListener(PayActivity.this) {
			
			@Override
			public void onSuccess(JSONObject response) {
				// 纯余额支付
				if (payType == 4) {
					ApiResponse apiResponse = new ApiResponse(response);
					if(apiResponse.isSuccess()){
						ActivityNavigator.startPaySucceed(PayActivity.this, orderNo, 0);//0余额支付
					} else if(apiResponse.isFailure()){
						pageType = 1;
						setShouldPay(true);
						isFirstLoading = true;
						getWaitPayOrderInfoByOrderId();
					}else {
						if ("004".equals(apiResponse.getCode())) {
							showCheckDialog(1, apiResponse.getMessage());
						}else if ("005".equals(apiResponse.getCode())) {
							showCheckDialog(2, apiResponse.getMessage());
						}else{
							showCheckDialog(3, apiResponse.getMessage());
						}
					}
				} else { // 其他支付
					ApiResponse apiResponse = new ApiResponse(response);
					if(apiResponse.isSuccess()){
						/*拉卡拉支付，跳转到关键字下单界面*/
						if(payType==7||payType==8){
							ActivityNavigator.startKeywordSearch(PayActivity.this, orderNo, ""+orderId);
							finishAnimation();
						}else{
							orderPay(payType);
						}
					} else {
						if (apiResponse.isFailure()) {
							showCheckDialog(1, apiResponse.getMessage());
						} else if ("003".equals(apiResponse.getCode())) {
							showCheckDialog(1, apiResponse.getMessage());
						} else if ("004".equals(apiResponse.getCode())) {
							showCheckDialog(1, apiResponse.getMessage());
						} else if ("005".equals(apiResponse.getCode())) { // 支付期限过了
							showCheckDialog(2, apiResponse.getMessage());
						}else{
							showCheckDialog(3, apiResponse.getMessage());
						}
					}
				}
			}
			
			@Override
			public void onFailure(VolleyError error) {
				setShouldPay(true);
			}
		});
	}
	
	/**
	 * Lakala types never reach here, because submitPayOrderByOrderId routes 7 and 8 elsewhere.
	 */
	void orderPay(int payType){

		if(payAction==null){
			payAction = new PayAction(this,order);
		}
		
		payAction.pay(customerId,orderId, payType);
	}

	/**
	 * 直接返回按钮点击方法
	 */
	private void showShouldGoBack() {
		// The dialog takes 5/6 of the screen width, for example 900 px on a 1080 px screen. The
		// left button only closes it, and the right button leaves the screen.
		if (shouldGobackDialog == null) {
			int width = DensityUtil.getScreenWidth(PayActivity.this) * 5 / 6;
			shouldGobackDialog = new ConfirmDialog(PayActivity.this, width);
			shouldGobackDialog.getTitleView().setText("确定取消支付？");
			shouldGobackDialog.setLeftButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					shouldGobackDialog.dismiss();
				}
			});

			shouldGobackDialog.setRightButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					shouldGobackDialog.dismiss();
					finishAnimation();
				}
			});
		}
		shouldGobackDialog.show();
	}
	
	/**
	 * 支付倒计时
	 * @param tvPayCountdown
	 */
	private void payCountdown(final TextView tvPayCountdown) {
		// Both strings must match yyyy-MM-dd HH:mm:ss. For example, an end time of 12:30:00
		// against a server time of 12:00:00 on the same day gives 1,800,000 ms. A blank end time
		// or a parse failure leaves zero, which shows no countdown.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		endPayMillisecond = 0;
		
		try {
			if (!StringHelper.isBlank(endPayTime)) {
				Date endDate = sdf.parse(endPayTime); // 交易失效时间
				Date serverDate = sdf.parse(serverTime); // 服务器当前时间
				long endMilliseconds = endDate.getTime();
				long serverMilliseconds = serverDate.getTime();
				
				endPayMillisecond = endMilliseconds - serverMilliseconds; // 倒计时毫秒数
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (endPayMillisecond > 0) {
			tvPayCountdown.setVisibility(View.VISIBLE);

			 countDownUtil = new CountDownUtil();
			 countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
				@Override
				public void onTick(String formatTime) {
					// The prefix "请在 " is 3 characters, so the highlight covers only the formatted
					// time.
					SpannableStringBuilder spannableText = StringHelper.highlight("请在 " + formatTime + " 内完成支付，超时订单自动取消。", "#f25d56", 3, 3 + formatTime.length());
					tvPayCountdown.setText(spannableText);
				}

				@Override
				public void onFinish() {
					showCheckDialog(2,"支付期限过了，下次要早点哦~");
				}
			});
			countDownUtil.startCountdown(endPayMillisecond, 1000L, 2); // 开始倒计时
			isStartCountdown = true;
		} else {
			if (pageType == 1) {
				tvPayCountdown.setText("你可以尝试再次支付哦~");
			} else {
				tvPayCountdown.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * All view clicks on this screen arrive here and are routed by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_verify_code:
			// The enabled check drops taps while a code request is pending, because the button is
			// disabled just before the request.
			if (btnSendVerifyCode.isEnabled()) {
				startLoading();
				
				btnSendVerifyCode.setEnabled(false);
				getAccountVerifyCode();
			}
			
			break;
		case R.id.tv_other_pay_text:
			// In the mixed layout, the third-party share cannot be toggled off. The tap flips
			// ckbOtherPay, and its listener then re-applies the same selection and syncs
			// ckbBalance.
			if (payAmount>accountAmount&&accountAmount != 0) {  //不可操作
				return;
			}
			setBalanceSelect(!ckbOtherPay.isChecked());
			setSelectPayType(!ckbOtherPay.isChecked()); 
			ckbOtherPay.setChecked(ckbOtherPay.isChecked()?false:true);  
			break;
		case R.id.iv_alipay_select: // 支付宝支付
			setShouldPay(true);
			setOtherPaySelected(false, 2);
			break;
		case R.id.iv_wechatpay_select: // 微信支付
			setShouldPay(true);
			setOtherPaySelected(false, 1);
			break;
		case R.id.iv_lakalapay_select: // 拉卡拉支付
			setShouldPay(true);
			setOtherPaySelected(false, 3);
			break;
		case R.id.tv_pay: // 支付
			// A fast repeat tap is ignored.
			if(fastClickAvoider.isFastClick()){ //防止点过快造成的重复点击

			}else{
				// shouldPay stays false from here until a response path, a platform tap or
				// onResume sets it back. The payment is submitted only after the refreshed order
				// info passes the balance recheck.
				if (shouldPay && payCheck()) { 
					setShouldPay(false);
					
					getWaitPayOrderInfoByOrderId();
				}
			}
			break;
		case R.id.ibt_back: // 直接返回
			showShouldGoBack();
			
			break;
		}
	}

	/**
	 * 支付验证
	 * @return
	 */
	public boolean payCheck() {
		// Only checks the SMS code, and only when either balance box is checked. Both an empty
		// entry and a mismatch with verifyCode re-enable paying and show a toast.
		boolean flag = true;
		
		boolean isBalanceBox = ckbBalanceBox.isChecked(); //部分支付下勾选框
		boolean isBalance = ckbBalance.isChecked(); // 纯余额支付复选框
		if (isBalanceBox || isBalance) {	            // 选择余额情况下验证
			String verifyCodeText = etVerifyCode.getText().toString();
			if (StringHelper.isEmpty(verifyCodeText)) {
				flag = false;
				setShouldPay(true);
				ToastUtil.showToast(PayActivity.this, "请输入短信验证码");
				return flag;
			}
			
			if (!verifyCode.equals(verifyCodeText)) {
				flag = false;
				setShouldPay(true);
				ToastUtil.showToast(PayActivity.this, "验证码错误，请重新输入");
				return flag;
			}
		}
		
		return flag;
	}

	public void setShouldPay(boolean pay) {
		shouldPay = pay;
	}
	
	/**
	 * Re-enables the pay button each time the screen returns to the foreground, and reports the
	 * resume to Umeng analytics.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		shouldPay = true;
	}
	
	/**
	 * Pairs with MobclickAgent.onResume so that Umeng can time the page session.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
	
}
