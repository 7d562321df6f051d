/*
 * Shows a pull-to-refresh list of the customer's coupons of one type, which is read from the
 * "CouponType" extra. Pages are fetched from the support API and each row is filled in onGetView.
 * initView sets up the title, the adapter and one reusable message dialog. onDataPrepare sends the
 * request, and the callback field passes the parsed page back to the base class along with the
 * refresh direction stored in isDrawDown. From a row the user can share the coupon, open its code
 * dialog, see its category limit in the message dialog, or tap through to the detail screen.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.parser.VoucherListParser;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CashAddValueCouponModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.laidianyi.widget.StandardCodeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 即将过期的优惠券
 *
 */
public class OverdueVouchersActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private int fromType = 0;
    /**
     * 优惠券列表页 参数
     */
    private int couponType;//优惠券类型

    private TextView code;
    /**
     * Message dialog built once in initView and reused by dialogShow for every message; its views
     * are stored in the fields below by the dialog's own initView override.
     */
    private BaseDialog dialog;
    private ImageView codeImage;
    private StandardCodeDialog codeDialog;
    private DisplayImageOptions goodsOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);//默认封面图

    private TextView dialogTitleView, dialogContentView;// 弹框标题、内容
    private ImageView dialogCloseView;// 关闭
    private Button dialogOkButton;//关闭

    /**
     * Refresh direction of the request in flight; onDataPrepare saves it so the callback, which
     * has no other access to it, can pass it on to executeOnLoadDataSuccess.
     */
    private boolean isDrawDown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share helper is set up before the base onCreate runs; shareUtil is a field
        // initialised when the activity is constructed, so it already exists at this point even
        // though it is declared further down.
        shareUtil.initWeiboShare(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_overdue_vouchers, R.layout.title_default);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results that come back to this activity through a new intent are handed to the share
        // helper.
        shareUtil.handleWeiboResponse(intent);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("即将过期");
        title.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // Decides which row block onGetView shows (1, 3, 4 or 5) and is also sent with each list
        // request; it is 0 when the extra is absent, and 0 matches no case in onGetView.
        couponType = getIntent().getIntExtra("CouponType", 0);
        initAdapter();
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        // The anonymous subclass stores the title, content, close icon and OK button in the
        // activity's fields and dismisses the dialog when either button is tapped.
        dialog=new BaseDialog(this,R.layout.dialog_voucher_value,R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                dialogCloseView=(ImageView)findViewById(R.id.dialog_close_iv);
                dialogCloseView.setOnClickListener(this);
                dialogTitleView=(TextView)findViewById(R.id.dialog_content_title_tv);
                dialogContentView=(TextView)findViewById(R.id.dialog_content_tv);
                dialogOkButton=(Button)findViewById(R.id.dialog_know_btn);
                dialogOkButton.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_know_btn:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_close_iv:
                        dialog.dismiss();
                        break;
                }
            }
        };
        // Taps outside the dialog do not close it, so the user closes it with the close icon or
        // the OK button.
        dialog.setCanceledOnTouchOutside(false);
        // Called once during setup; dialogShow relies on the view fields that the initView
        // override above assigns.
        dialog.init();
    }

    /**
     * Fills every block of the row (the ll_dai, ll_li and ll_you views and the rl_fu block) from
     * the same coupon, then shows only the block that couponType selects. Views are looked up
     * again on each call and rows are recycled, so any view that a branch leaves unset keeps the
     * text from the row's previous coupon.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_vouchers_list_2, null);
        }
        final CashAddValueCouponModel coupon = (CashAddValueCouponModel) adapter.getItem(position);
        if (coupon != null) {
            LinearLayout ll_dai = (LinearLayout) ViewUtil.findView(convertView, R.id.ll_dai);
            LinearLayout ll_li = (LinearLayout) ViewUtil.findView(convertView, R.id.ll_li);
            LinearLayout ll_you = (LinearLayout) ViewUtil.findView(convertView, R.id.ll_you);
            RelativeLayout rl_fu = (RelativeLayout) ViewUtil.findView(convertView, R.id.rl_fu);

            // For example, with couponType 3 only ll_you is visible. Any value other than 1, 3, 4
            // or 5 leaves the visibilities as they were in the inflated or recycled row.
            switch (couponType) {
                case 1:
                    ll_dai.setVisibility(View.VISIBLE);
                    ll_li.setVisibility(View.GONE);
                    ll_you.setVisibility(View.GONE);
                    rl_fu.setVisibility(View.GONE);
                    break;
                case 3:
                    ll_dai.setVisibility(View.GONE);
                    ll_li.setVisibility(View.GONE);
                    ll_you.setVisibility(View.VISIBLE);
                    rl_fu.setVisibility(View.GONE);
                    break;
                case 4:
                    ll_dai.setVisibility(View.GONE);
                    ll_li.setVisibility(View.VISIBLE);
                    ll_you.setVisibility(View.GONE);
                    rl_fu.setVisibility(View.GONE);
                    break;
                case 5:
                    ll_dai.setVisibility(View.GONE);
                    ll_li.setVisibility(View.GONE);
                    ll_you.setVisibility(View.GONE);
                    rl_fu.setVisibility(View.VISIBLE);
                    break;
            }

            TextView tv_dai_money = (TextView) ViewUtil.findView(convertView, R.id.tv_dai_money);//代金券标签
            TextView tv_dai_time = (TextView) ViewUtil.findView(convertView, R.id.tv_dai_time);//使用期限
            TextView tv_dai_tag = (TextView) ViewUtil.findView(convertView, R.id.tv_dai_tag);//可用终端说明
            TextView tv_dai_title = (TextView) ViewUtil.findView(convertView, R.id.tv_dai_title);//代金券名称
            TextView tv_dai_sub_title = (TextView) ViewUtil.findView(convertView, R.id.tv_dai_sub_title);
            ImageView iv_dai_img = (ImageView) ViewUtil.findView(convertView, R.id.iv_dai_img);//右上角角标图片

            // An empty subtitle hides the view with INVISIBLE instead of GONE, so the row keeps
            // its height. A recycled row that was made invisible is made visible again here
            // when a subtitle is present.
            if (StringHelper.isEmpty(coupon.getSubTitle())) {
                tv_dai_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_dai_sub_title.setVisibility(View.VISIBLE);
                tv_dai_sub_title.setText(coupon.getSubTitle());
            }
            // couponFrom 4 shows the img_birthday corner badge, 6 or 7 shows the img_shoppers
            // badge, and any other value hides the badge, so a recycled row loses a badge it no
            // longer needs.
            if (!StringHelper.isEmpty(coupon.getCouponFrom() + "")) {
                if (coupon.getCouponFrom() == 4) {
                    iv_dai_img.setImageResource(R.drawable.img_birthday);
                    iv_dai_img.setVisibility(View.VISIBLE);
                } else if (!StringHelper.isEmpty(coupon.getCouponFrom() + "") && (coupon.getCouponFrom() == 6 ||
                        coupon.getCouponFrom() == 7)) {
                    iv_dai_img.setImageResource(R.drawable.img_shoppers);
                    iv_dai_img.setVisibility(View.VISIBLE);
                } else {
                    iv_dai_img.setVisibility(View.GONE);
                }
            }
            if (!StringHelper.isEmpty(coupon.getCouponValue() + "")) {
                // The value is cast to int, so any fraction is dropped: a coupon value of 12.5 is
                // shown as "12".
                tv_dai_money.setText((int) coupon.getCouponValue() + "");
            }
            if (!StringHelper.isEmpty(coupon.getTitle() + "")) {
                tv_dai_title.setText(coupon.getTitle() + "");
            }
            if (!StringHelper.isEmpty(coupon.getUseCouponTerminalTips() + "")) {
                tv_dai_tag.setText(coupon.getUseCouponTerminalTips() + "");
            }
            // If both dates are empty the coupon is shown as having no time limit. If both are
            // present the text is "start-end", with every '-' inside each date turned into '.'. If
            // only one date is set, neither branch runs and the recycled text stays.
            if (StringHelper.isEmpty(coupon.getStartTime()) && StringHelper.isEmpty(coupon.getEndTime())) {
                tv_dai_time.setText("使用期限：永久");
            } else if (!StringHelper.isEmpty(coupon.getStartTime()) && !StringHelper.isEmpty(coupon.getEndTime())) {
                tv_dai_time.setText(coupon.getStartTime().replace("-", ".") + "-" + coupon.getEndTime().replace("-", "."));
            }

            TextView tv_li_title = (TextView) ViewUtil.findView(convertView, R.id.tv_li_title);//礼品券的名称
            TextView tv_li_tag = (TextView) ViewUtil.findView(convertView, R.id.tv_li_tag);//礼品券的限制说明
            TextView tv_li_time = (TextView) ViewUtil.findView(convertView, R.id.tv_li_time);//礼品券的使用期限
            ImageView iv_li_pic = (ImageView) ViewUtil.findView(convertView, R.id.iv_li_pic);//礼品券的封面图
            TextView tv_li_sub_title = (TextView) ViewUtil.findView(convertView, R.id.tv_li_sub_title);
            if (StringHelper.isEmpty(coupon.getSubTitle())) {
                tv_li_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_li_sub_title.setVisibility(View.VISIBLE);
                tv_li_sub_title.setText(coupon.getSubTitle());
            }
            if (!StringHelper.isEmpty(coupon.getTitle() + "")) {
                tv_li_title.setText(coupon.getTitle() + "");
            }
            if (!StringHelper.isEmpty(coupon.getUseCouponTerminalTips() + "")) {
                tv_li_tag.setText(coupon.getUseCouponTerminalTips() + "");
            }
            if (StringHelper.isEmpty(coupon.getStartTime()) && StringHelper.isEmpty(coupon.getEndTime())) {
                tv_li_time.setText("使用期限：永久");
            } else if (!StringHelper.isEmpty(coupon.getStartTime()) && !StringHelper.isEmpty(coupon.getEndTime())) {
                tv_li_time.setText(coupon.getStartTime().replace("-", ".") + "-" + coupon.getEndTime().replace("-", "."));
            }
            // The cover image loads asynchronously; goodsOptions supplies the default cover shown
            // while it loads.
            ImageLoader.getInstance().displayImage(coupon.getBackPic(), iv_li_pic, goodsOptions);

            TextView tv_you_money = (TextView) ViewUtil.findView(convertView, R.id.tv_you_money);//优惠券的标签
            TextView tv_you_title = (TextView) ViewUtil.findView(convertView, R.id.tv_you_title);//优惠券名称
            TextView tv_you_tag = (TextView) ViewUtil.findView(convertView, R.id.tv_you_tag);//优惠券的配置
            TextView tv_you_time = (TextView) ViewUtil.findView(convertView, R.id.tv_you_time);//优惠券的使用日期
            ImageView iv_you_img = (ImageView) ViewUtil.findView(convertView, R.id.iv_you_img);//优惠券右上角的角标
            TextView tv_you_sub_title = (TextView) ViewUtil.findView(convertView, R.id.tv_you_sub_title);//优惠券副标题
            // Same badge rule as the ll_dai block, applied to the ll_you block's corner image.
            if (!StringHelper.isEmpty(coupon.getCouponFrom() + "")) {
                if (coupon.getCouponFrom() == 4) {
                    iv_you_img.setImageResource(R.drawable.img_birthday);
                    iv_you_img.setVisibility(View.VISIBLE);
                } else if (!StringHelper.isEmpty(coupon.getCouponFrom() + "") && (coupon.getCouponFrom() == 6 ||
                        coupon.getCouponFrom() == 7)) {
                    iv_you_img.setImageResource(R.drawable.img_shoppers);
                    iv_you_img.setVisibility(View.VISIBLE);
                } else {
                    iv_you_img.setVisibility(View.GONE);
                }
            }
            if (!StringHelper.isEmpty(coupon.getCouponValue() + "")) {
                tv_you_money.setText((int) coupon.getCouponValue() + "");
            }
            if (!StringHelper.isEmpty(coupon.getTitle() + "")) {
                tv_you_title.setText(coupon.getTitle() + "");
            }
            if (StringHelper.isEmpty(coupon.getSubTitle())) {
                tv_you_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_you_sub_title.setVisibility(View.VISIBLE);
                tv_you_sub_title.setText(coupon.getSubTitle());
            }
            if (!StringHelper.isEmpty(coupon.getUseCouponTerminalTips() + "")) {
                tv_you_tag.setText(coupon.getUseCouponTerminalTips() + "");
            }
            if (StringHelper.isEmpty(coupon.getStartTime()) && StringHelper.isEmpty(coupon.getEndTime())) {
                tv_you_time.setText("使用期限：永久");
            } else if (!StringHelper.isEmpty(coupon.getStartTime()) && !StringHelper.isEmpty(coupon.getEndTime())) {
                tv_you_time.setText(coupon.getStartTime().replace("-", ".") + "-" + coupon.getEndTime().replace("-", "."));
            }

            // The views below belong to the rl_fu block, which has a claim counter, a combined
            // value, usage limits and share and code actions.
            TextView has_receive_nums_tv = (TextView) ViewUtil.findView(convertView, R.id.has_receive_nums_tv);  //多少人领取了
            TextView voucher_value_see_number_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_value_see_number_tv); //查看二维码
            TextView voucher_ticket_money_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_ticket_money_tv); //多少元的优惠卷
            TextView voucher_use_limit_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_use_limit_tv); //限制哪些商品可用
            TextView voucher_shop_limit_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_shop_limit_tv); //在哪个门店购买可用
            TextView voucher_limit_time_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_limit_time_tv); //限制时间
            TextView voucher_see_shop_tv = (TextView) ViewUtil.findView(convertView, R.id.voucher_see_shop_tv); //查看可用店铺
            RelativeLayout rl_fu_share = (RelativeLayout) ViewUtil.findView(convertView, R.id.rl_fu_share); //分享

            if (coupon != null) {
                // White text shows claimed/total and then the per-share increase in amber. For
                // example, 3 of 10 claimed with a share value of 5 reads "已有 3/10人领取福利，每次增值5元".
                has_receive_nums_tv.setText(Html.fromHtml("<font color='#FFFFFF'>" + "已有 " + coupon.getAlreadyIncrementCoupon() + "/" + coupon.getTotalIncrementCoupon() + "人领取福利，每次增值" + "</font>" + "<font color='#FCC46B'>" + coupon.getShareAddValue() + "元" + "</font>"));
                // While nobody has claimed a share yet, the added amount is shown as "?"; after
                // that it is the total increment value collected so far.
                String frontMoney = coupon.getAlreadyIncrementCoupon() == 0 ? "?" : coupon.getTotalIncrementValue() + "";
                voucher_ticket_money_tv.setText(Html.fromHtml("<font color='#FFFFFF' style='font-size:75px;'>" + (int) coupon.getCouponValue()
                        + "</font>" + "<font color='#ffffff' style='font-size:24px;'> + </font>" + "<font color='#FAE96F' style='font-size:75px;'>" +
                        frontMoney + "</font>" + "<font color='#ffffff' style='font-size:30px'>元</font>"));

                // The rendered text is spanned again: every character except the last is set to
                // 37dp and the last one, the "元" suffix, to 15dp. For value 50 and "?" the text
                // "50 + ?元" has length 7, so indices 0 to 5 get 37dp and index 6 gets 15dp.
                int length = voucher_ticket_money_tv.getText().length();
                Spannable sp = new SpannableString(voucher_ticket_money_tv.getText());
                sp.setSpan(new AbsoluteSizeSpan(37, true), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(15, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                voucher_ticket_money_tv.setText(sp);

                if (!StringHelper.isEmpty(coupon.getTitle())) {
                    voucher_use_limit_tv.setText(coupon.getTitle());
                }
                // Runs only when range tips exist. Without an applicable category the tips are
                // shown and any arrow left from a recycled row is removed. With a category, a
                // fixed label and a right-hand arrow are shown instead, and the click handler set
                // further down opens the category text.
                if (!StringHelper.isEmpty(coupon.getUseRangeTips())) {
                    if (StringHelper.isEmpty(coupon.getApplicableCategory())) {
                        voucher_shop_limit_tv.setCompoundDrawables(null, null, null, null);
                        voucher_shop_limit_tv.setText(coupon.getUseRangeTips());
                    } else {
                        voucher_shop_limit_tv.setText("指定类目商品可用");
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_left_arrow);
                        // setCompoundDrawables draws the drawable within its own bounds, so the
                        // bounds are taken from its minimum size before it is attached.
                        drawable.setBounds(1, 1, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        voucher_shop_limit_tv.setCompoundDrawablePadding(10);
                        voucher_shop_limit_tv.setCompoundDrawables(null, null, drawable, null);
                    }
                }
                // This block puts spaces around the date separator and uses its own wording for
                // coupons with no time limit.
                if (!StringHelper.isEmpty(coupon.getStartTime()) && !StringHelper.isEmpty(coupon.getEndTime())) {
                    voucher_limit_time_tv.setText(coupon.getStartTime().replace("-", ".") + " - " + coupon.getEndTime().replace("-", "."));
                } else if (StringHelper.isEmpty(coupon.getStartTime()) && StringHelper.isEmpty(coupon.getEndTime())) {
                    voucher_limit_time_tv.setText("永久有效,兑完即止");
                }
            }
            // The share button checks the claim limit, makes sure a customer with a guide is
            // loaded, builds the share content from the guide's business name and the coupon's
            // recordId, and opens the share panel.
            rl_fu_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (coupon != null) {
                        // When claims equal the total, the limit message is shown in the dialog
                        // without a title (type 0) and nothing is shared.
                        if (coupon.getAlreadyIncrementCoupon() == coupon.getTotalIncrementCoupon()) {
                            dialogShow(0, "该券分享领取次数已达上限，不能分享了哦~");
                            return;
                        }
                        // The app logo is used as the share image.
                        String url = CustomerSession.getAppLogo();
                        // If the customer or guide model is missing, it is reloaded here; with no
                        // customer kept this tap does not share.
                        if (CustomerSession.customer == null || CustomerSession.customer.getGuideModel() == null) {
                            CustomerSession.loadCustomer(OverdueVouchersActivity.this);
                            if (CustomerSession.customer == null) {
                                return;
                            }
                        }
                        // The title and summary include the guide's business name, and the target
                        // link carries the coupon's recordId so the receiver lands on this coupon.
                        String title = "快来领取" + CustomerSession.customer.getGuideModel().getBusinessName() + "的优惠券吧!";
                        String targetUrl = "http://share.example/coupon/vacToGet?couponDetailId=" + coupon.getRecordId();
                        String summary = "领取" + CustomerSession.customer.getGuideModel().getBusinessName() + "的优惠券，线下门店消费时直接抵用，赶紧来领取~";
                        U1CityShareModel u1CityShareModel = new U1CityShareModel();
                        u1CityShareModel.setTitle(title);
                        u1CityShareModel.setSummary(summary);
                        u1CityShareModel.setImageurl(url);
                        u1CityShareModel.setTargeturl(targetUrl);
                        // Rich text shown with the share panel, stating in red how much the coupon
                        // gains for each friend who claims it.
                        String textContent = "<font color='#343434'>每个好友成功领取后,该券都将获得</font>" + "<font color='#FF0000'>" + coupon.getShareAddValue() + "元" + "</font><font color='#343434'>增值</font>";
                        shareUtil.shareWithTitle(u1CityShareModel, textContent);
                    }
                }
            });

            voucher_value_see_number_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the coupon's own type, not the screen's couponType, and creates a new
                    // code dialog on every tap.
                    showCodeDialog(coupon.getCouponType(), coupon.getRecordId());
                }
            });
            if (!StringHelper.isEmpty(coupon.getUseCouponTerminalTips())) {
                voucher_see_shop_tv.setText(coupon.getUseCouponTerminalTips());
            }
            voucher_shop_limit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialog with its title (type 1) and the category text, only when
                    // the coupon has an applicable category; otherwise the tap does nothing.
                    if (!StringHelper.isEmpty(coupon.getApplicableCategory())) {
                        dialogShow(1, coupon.getApplicableCategory());
                    }
                }
            });

        }
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // Requests page indexPage with 20 items for couponType. CustomerSession.customer must be
        // non-null here, or reading its id throws.
        EasySupportApi.getInstance().getUpdateCouponList("" + CustomerSession.customer.getCustomerId(), 2, couponType, indexPage, 20, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 客户信息为空时重新加载
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to attach on the shared API instance when the screen is destroyed.
        EasySupportApi.getInstance().attach(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }
    /**
     * Type 0 hides the title and any other type shows it; the content is replaced on each call
     * because the same dialog instance is reused.
     */
    private void dialogShow(int type, String content) {
        if (type == 0) {
            dialogTitleView.setVisibility(View.GONE);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
        }
        dialogContentView.setText(content);
        dialog.show();
    }
    protected void showCodeDialog(int type, String itemId) {
        codeDialog =new StandardCodeDialog(this);
        codeDialog.setStandCode(type, itemId);
    }

    ShareHelper shareUtil = new ShareHelper(this);
    /**
     * Parses every response. On success the list and total go to the base class along with the
     * saved direction. Failure and error only end the refresh animation, so the list keeps its
     * current rows.
     */
    private RequestCallback callback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse data) throws Exception {
            VoucherListParser parser = new VoucherListParser(data);
            if (data.isSuccess()) {
                executeOnLoadDataSuccess(parser.getList(), parser.getTotal(),isDrawDown);
            } else {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        }

        @Override
        public void onError(int statusCode) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the adapter, so position 1 maps to model 0. Position 0
        // and positions past the data are ignored.
        if (position < 1 || position - 1 >= adapter.getCount()) return;
        CashAddValueCouponModel model = (CashAddValueCouponModel) adapter.getModels().get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("couponType",model.getCouponType());
        // recordId arrives as a string and is converted to a number before it is put in the extra.
        intent.putExtra("recordId", ConvertUtil.parseNumber(model.getRecordId()));
        intent.putExtra("couponCode",model.getCouponCode());
        intent.putExtra("useCouponTerminal",model.getUseCouponTerminal());
        intent.setClass(this, NewVouchersDetailActivity.class);
        startActivity(intent,false);
    }
}
