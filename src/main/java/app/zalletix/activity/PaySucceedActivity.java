/*
 * Shows the outcome of a purchase or points exchange for one order. initData reads pageType and
 * the order number from the Intent and calls getPaySuccessInfo, whose reply callback does the
 * work. A success reply fills the order summary and up to three recommended goods (purchase flow
 * only), then initPage reveals the matching panel. A "failure" status posts runnable on handler to
 * ask again after 1.5 seconds, and code "002" hands over to PayFailedActivity. The callback,
 * runnable and click handlers share isSucceed, orderId and listGoodsModel, and onDestroy drops any
 * queued retry.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.android.zalletix.util.DisplayOptionsFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功界面
 *
 */
public class PaySucceedActivity extends RealBaseActivity implements View.OnClickListener{

	/**
	 * Title text, set by initPage to the purchase or exchange success title; shown at size 20.
	 */
	private TextView tvTitle;
	
	
	/**
	 * Purchase panel, made visible by initPage only when pageType is 0.
	 */
	private LinearLayout llytOrderSucceed;
	
	/**
	 * Exchange panel, made visible by initPage for any pageType other than 0.
	 */
	private LinearLayout llytExchangeSucceed;
	
	/**
	 * tvHint is the waiting text that initPage hides once a success reply arrives;
	 * tvPaySucceedHint receives the points notice in the purchase flow.
	 */
	private TextView tvHint,tvOrderid,tvPaySucceedHint;
	
	private TextView tvMoney,tvPoints;  //金额  积分
	
	/**
	 * First of three fixed goods slots: iniFavorView fills slot i from list index i, and clicking
	 * the slot calls gotoGoodsDetail(i) with that same index.
	 */
	private TextView tvGoodsone, tvPriceone;
	private RelativeLayout rlytGoodsone;
	private ImageView imgGoodsone;
	
	private TextView tvGoodstwo, tvPricetwo;
	private RelativeLayout rlytGoodstwo;
	private ImageView imgGoodstwo;
	
	private TextView tvGoodsthree, tvPricethree;
	private RelativeLayout rlytGoodsthree;
	private ImageView imgGoodsthree;
	
	/**
	 * The loading placeholder is shared by all three goods images.
	 */
	private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
	
	/**
	 * Starts empty and is replaced by the parsed favorItemList on a purchase success reply; its
	 * order must match the slots because gotoGoodsDetail indexes it by slot number.
	 */
	private List<GoodsModel> listGoodsModel = Collections.synchronizedList(new ArrayList<GoodsModel>());

	/**
	 * Two fixed decimals, e.g. 12.5 becomes "12.50"; used for the order amount, refund amount and
	 * goods prices.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	
	/**
	 * pageType-0:交易返回；pageType-1:积分兑换返回
	 */
	private int pageType=0;
	/**
	 * 会员ID
	 */
	private int customerId=0;
	/**
	 * 订单编号
	 */
	private String orderNo = "";
	/**
	 * 订单Id
	 */
	private String orderId = "";
	
	/**
	 * Created with no Looper argument, so it posts to the thread that builds the activity; it only
	 * carries the retry runnable.
	 */
	final Handler handler = new Handler();
	/**
	 * Counts runs of runnable that found isSucceed still false.
	 */
	public int runCount = 0;
	/**
	 * Set true on every reply that ends the wait: success, code "002", a JSON error and a network
	 * failure; runnable reads it to stop rescheduling.
	 */
	public boolean isSucceed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes both the content layout and the title bar layout to the base activity.
		super.onCreate(savedInstanceState, R.layout.activity_pay_succeed, R.layout.title_default);
		
	}

	@Override
	public void initView() {
		super.initView();
		
		this.findViewById(R.id.ibt_back).setOnClickListener(this);
		
		tvTitle = (TextView) this.findViewById(R.id.tv_title);
		// TextView.setTextSize(float) takes scaled pixels, so this is 20sp.
		tvTitle.setTextSize(20);
		
		tvHint = (TextView)this.findViewById(R.id.tv_hint);
		
		llytOrderSucceed = (LinearLayout)this.findViewById(R.id.llyt_order_succeed);
		tvOrderid = (TextView)this.findViewById(R.id.tv_orderid_pay_succeed);
		tvMoney = (TextView)this.findViewById(R.id.tv_money_pay_succeed);
		tvPoints = (TextView)this.findViewById(R.id.tv_points_pay_succeed);	
		tvGoodsone = (TextView)this.findViewById(R.id.tv_goodsone_pay_succeed);
		tvGoodstwo = (TextView)this.findViewById(R.id.tv_goodstwo_pay_succeed);
		tvGoodsthree = (TextView)this.findViewById(R.id.tv_goodsthree_pay_succeed);
		
		tvPriceone = (TextView)this.findViewById(R.id.tv_priceone_pay_succeed);
		tvPricetwo = (TextView)this.findViewById(R.id.tv_pricetwo_pay_succeed);
		tvPricethree = (TextView)this.findViewById(R.id.tv_pricethree_pay_succeed);
		
		imgGoodsone = (ImageView)this.findViewById(R.id.img_goodsone_pay_succeed);
		imgGoodstwo = (ImageView)this.findViewById(R.id.img_goodstwo_pay_succeed);
		imgGoodsthree = (ImageView)this.findViewById(R.id.img_goodsthree_pay_succeed);
		
		tvPaySucceedHint = (TextView)this.findViewById(R.id.tv_mind2_pay_succeed);
		
		this.findViewById(R.id.btn_order_pay_succeed).setOnClickListener(this);
		this.findViewById(R.id.btn_shopping_pay_succeed).setOnClickListener(this);
		
		rlytGoodsone = (RelativeLayout)this.findViewById(R.id.rl_goodsone_pay_succeed);
		rlytGoodstwo = (RelativeLayout)this.findViewById(R.id.rl_goodstwo_pay_succeed);
		rlytGoodsthree = (RelativeLayout)this.findViewById(R.id.rl_goodsthree_pay_succeed);
		// Each goods row opens detail for the item at the same index in listGoodsModel.
		this.findViewById(R.id.rl_goodsone_pay_succeed).setOnClickListener(this);
		this.findViewById(R.id.rl_goodstwo_pay_succeed).setOnClickListener(this);
		this.findViewById(R.id.rl_goodsthree_pay_succeed).setOnClickListener(this);
		
		//积分兑换界面
		llytExchangeSucceed = (LinearLayout)this.findViewById(R.id.llyt_exchange_succeed);
		this.findViewById(R.id.btn_OrderDetail).setOnClickListener(this);
		this.findViewById(R.id.btn_ShowOtherProduct).setOnClickListener(this);

		
	}

	@Override
	public void initData() {
		super.initData();

		// CustomerSession.customer must already be loaded here; its id goes into every query.
		customerId = CustomerSession.customer.getCustomerId();
		Intent intent = getIntent();
		// With no "pageType" extra the screen assumes a purchase (0).
		pageType = intent.getIntExtra("pageType", 0);
		orderNo = intent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO");

		// First query; any later ones come only from runnable.
		getPaySuccessInfo();
	}
	/**
	 * 获取支付成功后的信息
	 */
	public void getPaySuccessInfo()
	{
		// The reply decides the branch: success fills the views, a failure status polls again, and
		// code "002" opens the failure screen.
		EasySupportApi.getInstance().getPaySuccessInfo(customerId, orderNo,new FragmentJsonListener(this)
		{
			@Override
			public void onSuccess(JSONObject responseObject) {
				ApiResponse response=new ApiResponse(responseObject);
				try {
					if(response.isSuccess())
					{
						isSucceed =true;
						// Kept for the two order-detail buttons; it stays empty until a success
						// reply arrives.
						orderId = response.getString("orderId");
						String paidOrderNo = response.getString("orderNo");
						
						// Only a purchase shows amount, points and recommended goods; an exchange
						// just reveals its panel.
						if(pageType==0) //交易返回
						{
							Double payment = response.getDouble("payment"); //金额
							int pointNum = response.getInt("pointNum");//积分
							int buyNum = response.getInt("itemNum");//购买数量
							
							// Html.fromHtml lets the label part take its own font colour while the
							// value keeps the default.
							tvOrderid.setText(Html.fromHtml("<font color='#999999'>订单编号："+"</font>"+paidOrderNo));
							tvMoney.setText(Html.fromHtml("<font color='#999999'>订单金额："+"</font>"+"¥"+df.format(payment)));
							tvPoints.setText(Html.fromHtml("<font color='#999999'>购物积分："+"</font>"+pointNum));
							tvPaySucceedHint.setText("提示：购物积分将在发货7天后发放至您的"+getResources().getString(R.string.app_name)+"账户。");
							// favorItemList arrives as a JSON string and is parsed into GoodsModel
							// entries.
							String str = response.getString("favorItemList");
							
							
							JsonListParser jsonParser = new JsonListParser();
							listGoodsModel = jsonParser.parseList(str,GoodsModel.class);
							iniFavorView(listGoodsModel);
						}
						
						// Runs after the views are filled, so the panel appears with its data.
						initPage();
					}
					else if(response.isFailure()) //等待查询
					{
						// No retry is queued once the activity is closing.
						if (!isFinishing()) {
							handler.postDelayed(runnable, 1500); // 打开定时器，1.5秒后执行
						}
					}
					else if(response.getCode().equals("002"))  //支付失败
					{						
						isSucceed =true;
						int moneyId = response.getInt("moneyId");
						double refundMoney = response.getDouble("refundMoney");
						
						startPayFailed(moneyId,refundMoney);
					}
				} catch (JSONException e) {
					isSucceed =true;
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(VolleyError volleyError) {
				// A network error also ends polling; the screen is left as it was.
				isSucceed =true;
			}
		});
	}

	/**
	 * Hides the waiting hint, then picks title and panel by pageType: 0 shows the purchase panel,
	 * any other value the exchange panel.
	 */
	public void initPage()
	{		
		tvHint.setVisibility(View.GONE);
		if(pageType==0)
		{
			//支付成功后处理方法
			tvTitle.setText("支付成功");
			llytOrderSucceed.setVisibility(View.VISIBLE);
		}
		else
		{
			tvTitle.setText("兑换成功");
			llytExchangeSucceed.setVisibility(View.VISIBLE);
		}
	}	
	
	
	
	/**
	 * The request is asynchronous, so isSucceed is tested before its reply comes in. It reflects
	 * earlier replies; the reply that says "not yet" schedules the next run.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Queries again; only a later "failure" reply posts the next run.
			getPaySuccessInfo();

			if (isSucceed) {
				// Removes any still-queued runs of this runnable from handler.
				handler.removeCallbacks(this); // 关闭定时器处理
			} else {
				// runCount only counts runs; nothing here reads it to cap retries.
				runCount++;
			}
		}
	};
	
	
	/**
	 * Opens the failure screen with the refund amount as text with two decimals (8.0 as "8.00"),
	 * then closes this screen.
	 */
	public void startPayFailed(int moneyId,double refundMoney)
	{
		Intent intent = new Intent();
		// The failure screen receives the extras under the keys "money_id" and "Payment".
		intent.putExtra("money_id", moneyId);
		intent.putExtra("Payment", df.format(refundMoney));
		intent.setClass(PaySucceedActivity.this, PayFailedActivity.class);
		startActivity(intent, true);
		this.finishAnimation();
	}
	
	
	/**
	 * 显示商品摘要
	 */
	protected void iniFavorView(List<GoodsModel> listGoodsModel)
	{
		// A null or empty list leaves all three slots untouched.
		if(listGoodsModel==null||listGoodsModel.size()<=0)
		{
			return;
		}
		
		// Slots fill in list order: a list of two fills slots one and two, and items past the
		// third are ignored.
		GoodsModel goodsModel = null;
		rlytGoodsone.setVisibility(View.VISIBLE);
		goodsModel = listGoodsModel.get(0);
		tvGoodsone.setText(goodsModel.getTitle());
		// A positive member price wins; with memberPrice 0 and price 59 the slot shows "59.00".
		if(goodsModel.getMemberPrice()>0)//显示会员价
		{
			tvPriceone.setText(df.format(goodsModel.getMemberPrice()));
		}
		else
		{
			tvPriceone.setText(df.format(goodsModel.getPrice()));
		}
		
		ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgGoodsone, options);
		
		if(listGoodsModel.size()>1)
		{
			rlytGoodstwo.setVisibility(View.VISIBLE);
			goodsModel = listGoodsModel.get(1);
			tvGoodstwo.setText(goodsModel.getTitle());
			if(goodsModel.getMemberPrice()>0)//显示会员价
			{
				tvPricetwo.setText(df.format(goodsModel.getMemberPrice()));
			}
			else
			{
				tvPricetwo.setText(df.format(goodsModel.getPrice()));
			}
			ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgGoodstwo, options);
		}
		if(listGoodsModel.size()>2)
		{
			rlytGoodsthree.setVisibility(View.VISIBLE);
			goodsModel = listGoodsModel.get(2);
			tvGoodsthree.setText(goodsModel.getTitle());
			if(goodsModel.getMemberPrice()>0)//显示会员价
			{
				tvPricethree.setText(df.format(goodsModel.getMemberPrice()));
			}
			else
			{
				tvPricethree.setText(df.format(goodsModel.getPrice()));
			}
			ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgGoodsthree, options);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.ibt_back:
			this.finishAnimation();			
			break;
		
		// Opens the order detail using orderId from the success reply, with "0" as the second
		// argument.
		case R.id.btn_OrderDetail:
			
			ActivityNavigator.startOrderDetail(this, orderId, "0");
			break;
			
		// Opens the points exchange list with FLAG_ACTIVITY_NEW_TASK added to the Intent.
		case R.id.btn_ShowOtherProduct:
			
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(PaySucceedActivity.this, IntegralExchangeActivity.class);
			startActivity(intent, true);
			
			break;

		// Same target as the exchange panel's detail button.
		case R.id.btn_order_pay_succeed:
			
			ActivityNavigator.startOrderDetail(this, orderId, "0");
			break;
		// "Continue shopping" just closes this screen.
		case R.id.btn_shopping_pay_succeed:
			
			this.finishAnimation();
			break;
		case R.id.rl_goodsone_pay_succeed:
			gotoGoodsDetail(0);
			break;
		case R.id.rl_goodstwo_pay_succeed:
			gotoGoodsDetail(1);
			break;
		case R.id.rl_goodsthree_pay_succeed:
			gotoGoodsDetail(2);
			break;
		default:
			
			break;
	}
	}

	/**进入商品详情
	 */
	private void gotoGoodsDetail(int position){
		// Returns when there is no list to index.
		if(listGoodsModel == null)
			return;
		GoodsModel goodsModel = listGoodsModel.get(position);
		// localItemId must be numeric text, because Integer.parseInt throws NumberFormatException
		// otherwise.
		ActivityNavigator.startProDetailDefaultStore(this, Integer.parseInt(goodsModel.getLocalItemId()), goodsModel.getItemType());
	}



	@Override
	protected void onResume() {

		super.onResume();

		
	}

	@Override
	protected void onDestroy() {
		// Drops a queued retry so no query starts after the screen is gone.
		handler.removeCallbacks(runnable); // 关闭定时器
		super.onDestroy();
	}

}
