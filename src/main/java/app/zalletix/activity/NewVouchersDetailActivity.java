/*
 * Shows the detail screen for one coupon record. The couponType extra (1, 3, 4 or 5) picks the
 * header layout and title, and a coupon-detail request fills that header along with the shared
 * rows. A separate request fetches the QR and bar code image URLs for the coupon code. Both
 * requests write fields on completion: model, couponFrom, useCouponTerminalTips,
 * alreadyIncrementCoupon, qrCodeUrl and barCodeUrl. The click handlers and the code dialog read
 * those fields, so a tap that lands before a response arrives sees null or zero values. A one-shot
 * location lookup keeps the coordinates current for the distance row.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OnceLocation;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CouponDetailModel;
import com.android.zalletix.model.StoreModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class NewVouchersDetailActivity extends RealBaseActivity implements View.OnClickListener, OnceLocation.OnLocationListener {
    private static final String TAG = NewVouchersDetailActivity.class.getSimpleName();
    private TextView daiUsecouponTerminalTipsTv;
    private TextView daiCouponValueTv;
    private TextView daiTimeTv;
    private TextView youUsecouponTerminalTipsTv;
    private TextView youCouponValueTv;
    private TextView youTimeTv;
    private TextView youTitleTv;
    private TextView liUsecouponTerminalTipsTv;
    private TextView liTimeTv;
    private TextView liTitleTv;
    private TextView fuUsecouponTerminalTipsTv;
    private TextView fuTimeTv;
    private TextView fuTitleTv;
    private TextView fuTagTv;
    private TextView fuCouponValueTv;
    private TextView fuAlreadyMoneyTv;
    private TextView fuNearlyStoreDistanceTv;
    private LinearLayout daiDetailHeadLl;
    private LinearLayout youDetailHeadLl;
    private LinearLayout liDetailHeadLl;
    private LinearLayout fuDetailHeadLl;
    private ImageView liPicIv;
    /**
     * Header selector read from the intent: 1, 3, 4 and 5 each show their own header and title.
     * Any other value shows no header.
     */
    private int couponType;
    private String couponFrom;
    private String currentCity;
    private String barCodeUrl;
    private String qrCodeUrl;
    /**
     * Latitude and longitude both equal to 0 is treated in initData as "no position", which shows
     * a store count instead of a distance.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String couponCode;
    private int useCouponTerminal;
    private int recordId;
    /**
     * Copied from the detail response. It gates both the tap on the welfare tag row and the
     * visibility of its right arrow.
     */
    private int alreadyIncrementCoupon;
    private TextView couponCodeTv;
    /**
     * Placeholder options shared by the back picture and the QR and bar code images.
     */
    private DisplayImageOptions imageOptions2 = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
    /**
     * Message dialog built once in initShareDialog and reused by dialogShow, for example for the
     * share-limit notice.
     */
    private BaseDialog dialog;
    private ImageView dialogCloseView;
    private TextView dialogTitleView;
    private TextView dialogContentView;
    private Button dialogOkButton;
    private ShareHelper shareUtil = new ShareHelper(this);
    private TextView fuDetailReceiveRightArrow;
    private CouponDetailModel model;
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * Created on the first code-dialog request and kept, so later taps reuse the same AlertDialog.
     */
    private AlertDialog dialogCode;
    private TextView couponMemo;
    private LinearLayout couponMemoLayout;
    private String useCouponTerminalTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base onCreate, so the cached coordinates and the location listener are
        // in place before the screen is built.
        initLocation();
        // Weibo share state is restored from savedInstanceState; the responses come back through
        // onNewIntent.
        shareUtil.initWeiboShare(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.activity_new_vouchers_detail, R.layout.title_default);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the returned intent so the share helper can process a Weibo share result.
        shareUtil.handleWeiboResponse(intent);
    }
    @Override
    public void initView() {
        super.initView();
        Intent Intent = getIntent();
        // Missing extras fall back to the defaults given here; couponCode has no default and stays
        // null when absent.
        couponType = Intent.getIntExtra("couponType", 1);
        recordId = Intent.getIntExtra("recordId", 5459);
        useCouponTerminal = Intent.getIntExtra("useCouponTerminal", 2);
        couponCode = Intent.getStringExtra("couponCode");

        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView titleTv = (TextView) this.findViewById(R.id.tv_title);
        titleTv.setTextSize(20);
        //头部
        daiDetailHeadLl = (LinearLayout) findViewById(R.id.ll_dai_detail_head);
        youDetailHeadLl = (LinearLayout) findViewById(R.id.ll_you_detail_head);
        liDetailHeadLl = (LinearLayout) findViewById(R.id.ll_li_detail_head);
        fuDetailHeadLl = (LinearLayout) findViewById(R.id.ll_fu_detail_head);

        daiUsecouponTerminalTipsTv = (TextView) findViewById(R.id.tv_dai_useCouponTerminalTips);
        daiCouponValueTv = (TextView) findViewById(R.id.tv_dai_couponValue);
        daiTimeTv = (TextView) findViewById(R.id.tv_dai_time);

        youUsecouponTerminalTipsTv = (TextView) findViewById(R.id.tv_you_useCouponTerminalTips);
        youCouponValueTv = (TextView) findViewById(R.id.tv_you_couponValue);
        youTimeTv = (TextView) findViewById(R.id.tv_you_time);
        youTitleTv = (TextView) findViewById(R.id.tv_you_title);

        liUsecouponTerminalTipsTv = (TextView) findViewById(R.id.tv_li_useCouponTerminalTips);
        liTimeTv = (TextView) findViewById(R.id.tv_li_time);
        liTitleTv = (TextView) findViewById(R.id.tv_li_title);
        liPicIv = (ImageView) findViewById(R.id.iv_li_pic);
        couponCodeTv = (TextView) findViewById(R.id.tv_couponCode);

        fuUsecouponTerminalTipsTv = (TextView) findViewById(R.id.tv_fu_useCouponTerminalTips);
        fuTimeTv = (TextView) findViewById(R.id.tv_fu_time);
        fuTitleTv = (TextView) findViewById(R.id.tv_fu_title);
        fuTagTv = (TextView) findViewById(R.id.tv_fu_tag);
        LinearLayout shareLl = (LinearLayout) findViewById(R.id.ll_share);


        fuCouponValueTv = (TextView) findViewById(R.id.tv_fu_couponValue);
        fuAlreadyMoneyTv = (TextView) findViewById(R.id.tv_fu_alreadyMoney);
        fuNearlyStoreDistanceTv = (TextView) findViewById(R.id.tv_fu_nearly_store_distance);

        couponMemoLayout = (LinearLayout) findViewById(R.id.couponMemo_layout);
        couponMemo = (TextView) findViewById(R.id.couponMemo);

        findViewById(R.id.rl_code).setOnClickListener(this);
        findViewById(R.id.rl_vouchers_explain).setOnClickListener(this);
        final LinearLayout rlVouchersApplyStore = (LinearLayout)findViewById(R.id.rl_voucher_apply_store);
        rlVouchersApplyStore.setOnClickListener(this);
		
        findViewById(R.id.tv_share_btn).setOnClickListener(this);
        //福券打标签
        LinearLayout fuTagRl = (LinearLayout) findViewById(R.id.fu_detail_tag_rl);
        fuTagRl.setOnClickListener(this);
        LinearLayout hasOfflineLayout = (LinearLayout) findViewById(R.id.has_offline_show_layout);
        //如果是仅限线上使用
        if (useCouponTerminal == 1) {
            couponCodeTv.setGravity(Gravity.RIGHT);
            //隐藏兑换码&线下门店
            hasOfflineLayout.setVisibility(View.GONE);
            rlVouchersApplyStore.setVisibility(View.GONE);
        } else {
            couponCodeTv.setGravity(Gravity.LEFT);
            hasOfflineLayout.setVisibility(View.VISIBLE);
            rlVouchersApplyStore.setVisibility(View.VISIBLE);
        }
        //福券右边箭头
        fuDetailReceiveRightArrow = (TextView) findViewById(R.id.fu_detail_receive_right_arrow);

        // Only the header for the matching type is made visible; the others keep their layout
        // visibility.
        switch (couponType) {
            case 1:
                titleTv.setText("代金券详情");
                daiDetailHeadLl.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleTv.setText("优惠券详情");
                youDetailHeadLl.setVisibility(View.VISIBLE);
                break;
            case 4:
                titleTv.setText("礼品券详情");
                liDetailHeadLl.setVisibility(View.VISIBLE);
                break;
            case 5:
                titleTv.setText("福利券详情");
                fuDetailHeadLl.setVisibility(View.VISIBLE);
                fuTagRl.setVisibility(View.VISIBLE);
                break;
        }

        // The welfare tag and the share area exist only for type 5; every other type hides both.
        if (couponType == 5) {
            fuTagTv.setVisibility(View.VISIBLE);
            shareLl.setVisibility(View.VISIBLE);
        } else {
            fuTagTv.setVisibility(View.GONE);
            shareLl.setVisibility(View.GONE);
        }

        //使用终端门店版隐藏门店列表
        if(useCouponTerminal == 0){
            rlVouchersApplyStore.setVisibility(View.VISIBLE);
        }else if(useCouponTerminal == 1){
            rlVouchersApplyStore.setVisibility(View.GONE);
        }else{
            rlVouchersApplyStore.setVisibility(View.VISIBLE);
        }
		
        // Built here so that dialogShow finds its title and content views already assigned when
        // share needs them.
        initShareDialog();
    }

    /**
     * Builds the reusable message dialog. Its initView stores the close icon, title, content and
     * button in activity fields so dialogShow can update them without looking them up again.
     */
    private void initShareDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_voucher_value, R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                dialogCloseView = (ImageView) findViewById(R.id.dialog_close_iv);
                dialogCloseView.setOnClickListener(this);
                dialogTitleView = (TextView) findViewById(R.id.dialog_content_title_tv);
                dialogContentView = (TextView) findViewById(R.id.dialog_content_tv);
                dialogOkButton = (Button) findViewById(R.id.dialog_know_btn);
                dialogOkButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The close icon and the confirm button do the same thing and simply dismiss the
                // dialog.
                switch (v.getId()) {
                    case R.id.dialog_close_iv:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_know_btn:
                        dialog.dismiss();
                        break;
                }

            }
        };
        // A touch outside does not dismiss it, so the user has to use the close icon or the
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.init();
    }


    @Override
    public void initData() {
        super.initData();
        // Sends the customer id, record id and the coordinates held at this moment. A location fix
        // that arrives later does not change this request, but it does affect which branch the
        // distance row takes when the response is handled.
        EasySupportApi.getInstance().getCouponDetail(CustomerSession.customer.getCustomerId(), recordId, longitude, latitude, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse baseAnalysis) throws Exception {
                JsonListParser parer = new JsonListParser();
                Logger.debug(TAG, "baseAnalysis.getResult()" + baseAnalysis.getResult());
                // A null result from the parser skips all filling, so the views keep their layout
                // defaults and model stays null for the click handlers.
                model = (CouponDetailModel) parer.parse(baseAnalysis.getResult(), CouponDetailModel.class);
                Logger.debug(TAG, "model:" + model);
                if(model!=null){
                    //使用期限/提示
                    if (!StringHelper.isEmpty(model.getUseCouponTerminalTips())) {
                        useCouponTerminalTips = model.getUseCouponTerminalTips();
                        daiUsecouponTerminalTipsTv.setText(model.getUseCouponTerminalTips());
                        youUsecouponTerminalTipsTv.setText(model.getUseCouponTerminalTips());
                        liUsecouponTerminalTipsTv.setText(model.getUseCouponTerminalTips());
                        fuUsecouponTerminalTipsTv.setText(model.getUseCouponTerminalTips());
                    }
                    //代金券头部金额
                    if (!StringHelper.isEmpty(model.getCouponValue())) {
                        daiCouponValueTv.setText(model.getCouponValue());
                        youCouponValueTv.setText(model.getCouponValue());
                    }
                    //时间
                    if(!StringHelper.isEmpty(model.getStartTime()) && !StringHelper.isEmpty(model.getEndTime())){
                        daiTimeTv.setText("使用期限:" + model.getStartTime() + "-" + model.getEndTime());
                        youTimeTv.setText("使用期限:" + model.getStartTime() + "-" + model.getEndTime());
                        liTimeTv.setText("使用期限:" + model.getStartTime() + "-" + model.getEndTime());
                        fuTimeTv.setText("使用期限:" + model.getStartTime() + "-" + model.getEndTime());
                    }else{
                        daiTimeTv.setText("使用期限:永久");
                        youTimeTv.setText("使用期限:永久");
                        liTimeTv.setText("使用期限:永久");
                        fuTimeTv.setText("使用期限:永久");
                    }
                    //兌換码
                    if (!StringHelper.isEmpty(model.getCouponCode())) {
                        couponCodeTv.setText(model.getCouponCode());
                    }
                    //优惠券标题
                    if (!StringHelper.isEmpty(model.getTitle())) {
                        liTitleTv.setText(model.getTitle());
                        fuTitleTv.setText(model.getTitle());
                    }
                    //优惠券副标题
                    if (!StringHelper.isEmpty(model.getSubTitle())) {
                        youTitleTv.setText(model.getSubTitle());
                    }
                    //图片
                    if (!StringHelper.isEmpty(model.getBackPic())) {
                        ImageLoader.getInstance().displayImage(model.getBackPic(), liPicIv, imageOptions2);
                    }
                    //赠送来源
                    if (!StringHelper.isEmpty(model.getCouponFrom())) {
                        couponFrom = model.getCouponFrom();
                    }
                    //福券的tag 已有数量总数量 以及 每次增值
                    if (!StringHelper.isEmpty(model.getAlreadyIncrementCoupon() + "")
                            && !StringHelper.isEmpty(model.getTotalIncrementCoupon() + "")
                            && !StringHelper.isEmpty(model.getShareAddValue() + "")) {
                        alreadyIncrementCoupon = model.getAlreadyIncrementCoupon();
                        String tag = "已有 <font color='#FE6260'>" + model.getAlreadyIncrementCoupon() + "/" + model.getTotalIncrementCoupon()
                                + "</font>人领取福利，每次增值<font color='#FE6260'>" + model.getShareAddValue() + "元</font>";
                        fuTagTv.setText(Html.fromHtml(tag));
                    }
                    //福券的右边箭头
                    if (!StringHelper.isEmpty(model.getAlreadyIncrementCoupon() + "") && model.getAlreadyIncrementCoupon() > 0) {
                        fuDetailReceiveRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        fuDetailReceiveRightArrow.setVisibility(View.GONE);
                    }
                    //福券金额
                    if (!StringHelper.isEmpty(model.getCouponValue())) {
                        fuCouponValueTv.setText(model.getCouponValue());
                    }
                    //已赚金额
                    String money = model.getAlreadyIncrementCoupon() == 0 ? "?" : "" + model.getTotalIncrementValue();
                    if (!StringHelper.isEmpty(model.getTotalIncrementValue() + "")) {
                        fuAlreadyMoneyTv.setText(money);
                    }
                    //优惠券备注信息
                    if(!StringHelper.isEmpty(model.getCouponMemo())){
                        couponMemoLayout.setVisibility(View.VISIBLE);
                        couponMemo.setText(model.getCouponMemo());
                    }else{
                        couponMemoLayout.setVisibility(View.GONE);
                    }
                    //最近门店距离
                    StoreModel[] storeModels = model.getStoreList();
                    // With no stores, or no distance on the first store, the method returns here.
                    if (storeModels == null || storeModels.length <= 0 || StringHelper.isEmpty(storeModels[0].getDistance() + "")) {
                        return;
                    } else {
                        //如果没有经纬度 显示适合门店数
                        if (latitude == 0 && longitude == 0) {
                            fuNearlyStoreDistanceTv.setText(model.getTotalStoreNum() + "家");
                        } else {
                            fuNearlyStoreDistanceTv.setText("最近距离" + StringHelper.join("", ConvertUtil.formatDistance(storeModels[0].getDistance())));
                        }
                    }
                }
            }

            @Override
            public void onError(int error) {
                // Any request failure only shows the generic error toast; the views keep whatever
                // they already held.
                ToastUtil.showError(NewVouchersDetailActivity.this);
            }
        });

        // Independent of the detail request and can finish in either order. It only stores the two
        // URLs, which ShowQrAndBarCodeDialog reads when the code row is tapped.
        EasySupportApi.getInstance().getQrCodeUrl(CustomerSession.customer.getCustomerId() + "", couponCode, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse baseAnalysis) {
                try {
                    barCodeUrl = baseAnalysis.getString("barCodeUrl");
                    qrCodeUrl = baseAnalysis.getString("qrCodeUrl");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // Errors are ignored, so both URLs stay null and the code dialog then loads no images.
            @Override
            public void onError(int error) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_share_btn:
                //分享
                share();
                break;
            case R.id.rl_code:
                //查看二维码／条形码弹统框
                if (useCouponTerminal != 1) {
                    ShowQrAndBarCodeDialog(qrCodeUrl, barCodeUrl);
                }
                MobclickAgent.onEvent(this,"memberWatchTicNoEvent");
                break;
            case R.id.rl_vouchers_explain:
                //券说明
                if(null != model){
                    Intent i = new Intent();
                    i.putExtra("couponType", couponType);
                    i.putExtra("couponFrom", couponFrom);
                    i.putExtra("useCouponTerminalTips", useCouponTerminalTips);
                    i.putExtra("useRangeTips", model.getUseRangeTips());
                    i.putExtra("useCouponTerminal",model.getUseCouponTerminal());
                    i.setClass(this, VoucherExplainActivity.class);
                    startActivity(i,false);
                }
                break;
            case R.id.rl_voucher_apply_store:
                //门店列表
                Intent j = new Intent();
                // The record id is sent here as a String under "recordId", but as an int under
                // "couponId" for the receive records, so each receiver must read the matching
                // type.
                j.putExtra("recordId", recordId+"");
                j.setClass(this, VoucherApplyStoreActivity.class);
                startActivity(j,false);
                break;
            case R.id.fu_detail_tag_rl:
                //跳转到福券领取记录
                if (alreadyIncrementCoupon > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("couponId", recordId);
                    intent.setClass(this, FuVoucherReceiveDetailActivity.class);
                    startActivity(intent, false);
                }
                break;
        }
    }

    /**
     * Sharing needs a loaded model. When the received count equals the total allowed, the limit
     * message is shown with icon 0, which hides the dialog title, and no share is started.
     */
    private void share() {
        if (model != null) {
            if (model.getAlreadyIncrementCoupon() == model.getTotalIncrementCoupon()) {
                dialogShow(0, "该券分享领取次数已达上限，不能分享了哦~");
            } else {
                String pic = CustomerSession.getAppLogo();
                MobclickAgent.onEvent(this,"memberSendWearfareEvent");
                // Reloads the customer when the session lacks it or its guide model, because the
                // business name in the title and text comes from that guide model.
                if (CustomerSession.customer == null || CustomerSession.customer.getGuideModel() == null) {
                    CustomerSession.loadCustomer(this);
                }
                String title = "快来领取" + CustomerSession.customer.getGuideModel().getBusinessName() + "的优惠券吧!";
                // The landing link carries the record id so the shared page can identify this
                // coupon detail.
                String url = "http://share.example/coupon/vacToGet?couponDetailId=" + recordId;
                String content = "领取" + CustomerSession.customer.getGuideModel().getBusinessName() + "的优惠券，线下门店消费时直接抵用，赶紧来领取~";
                U1CityShareModel shareModel = new U1CityShareModel();
                shareModel.setTitle(title);
                shareModel.setSummary(content);
                shareModel.setImageurl(pic);
                shareModel.setTargeturl(url);
                shareModel.setRemark("扫描免费领取优惠券");
                // Extra HTML line shown next to the share targets, stating the per-friend value
                // added, with the amount in red.
                String shareAddValueTip = "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>" +model.getShareAddValue() +"元</font><font color='#343434'>增值</font>";
                shareUtil.shareWithTitle(shareModel,shareAddValueTip);
            }
        }
    }

    /**
     * Each call shows the dialog first and then sets its window content, so the layout is inflated
     * again each time and no image or visibility from an earlier opening carries over.
     */
    protected void ShowQrAndBarCodeDialog(String qrCodeUrl, String barCodeUrl) {
        if (dialogCode == null) {
            dialogCode = new AlertDialog.Builder(this).create();
        }
        dialogCode.show();
        dialogCode.getWindow().setContentView(R.layout.dialog_integral_record_code);
        ImageView iv_dialog_code_image = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code_image);
        ImageView iv_dialog_code2_image = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code2_image);
        // An empty QR URL leaves the image view with its layout default. The bar code view becomes
        // visible only when its URL is present.
        if (!StringHelper.isEmpty(qrCodeUrl)) {
            ImageLoader.getInstance().displayImage(qrCodeUrl, iv_dialog_code_image, imageOptions2);
        }
        if (!StringHelper.isEmpty(barCodeUrl)) {
            iv_dialog_code2_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(barCodeUrl, iv_dialog_code2_image, imageOptions2);
        }
        TextView tvTitle = (TextView) dialogCode.getWindow().findViewById(R.id.dialog_code_title_tv);
        // Uses the same type mapping as the screen title; any other type keeps the title text from
        // the layout.
        switch (couponType) {
            case 1:
                tvTitle.setText("代金券号");
                break;
            case 4:
                tvTitle.setText("礼品券号");
                break;
            case 5:
                tvTitle.setText("福利券号");
                break;
            case 3:
                tvTitle.setText("优惠券号");
                break;
        }
        TextView exchangeCodeTv = (TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // Adds a 20-pixel top gap above the code text.
        exchangeCodeTv.setPadding(0, 20, 0, 0);
        exchangeCodeTv.setText("券号：" + couponCode);
        ((TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_tag)).setText("线下消费时，请向店员出示该二维码");
        ((ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCode.dismiss();
            }
        });
    }

    /**
     * Starts from the coordinates and city cached in the application object so initData has a
     * position even before the one-shot lookup answers. onLocation then overwrites them.
     */
    private void initLocation() {
        onceLocation.setOnLocationListener(this);
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;
        onceLocation.start(this);
    }

    @Override
    public void onLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentCity = city;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the one-shot lookup so it stops calling back into this finished activity.
        onceLocation.stop();
    }

    /**
     * Icon 0 hides the title line and any other value shows it. The message always replaces the
     * dialog content before it is shown.
     */
    private void dialogShow(int icon, String msg) {
        if (icon == 0) {
            dialogTitleView.setVisibility(View.GONE);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
        }
        dialogContentView.setText(msg);
        dialog.show();
    }
}
