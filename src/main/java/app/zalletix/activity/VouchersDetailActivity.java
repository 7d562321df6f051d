/*
 * Shows one CashCouponModel, passed as a serializable extra, by writing each of its fields into a
 * labelled TextView in initView. If the intent holds no coupon, the screen keeps its layout
 * defaults and gets no title. A coupon already received (isRecive 1) shows 已领取 instead of its
 * remaining count.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.CashCouponModel;
import com.u1city.module.util.StringHelper;

import java.text.DecimalFormat;

/**
 * A coupon on offer (extra "CashCouponModel", from the guide page's coupon cards): its kind,
 * value, title, validity, where and how it is used, and how many are left.
 */
public class VouchersDetailActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_vouchers_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        CashCouponModel coupon = (CashCouponModel) getIntent().getSerializableExtra("CashCouponModel");
        if (coupon == null) {
            return;
        }
        // Type 3 reads 优惠券, and every other type, including 4 and 5, reads 代金券, in both the title
        // and the kind label.
        String kind = coupon.getCouponType() == 3 ? "优惠券" : "代金券";
        // The value below uses the pattern 0.##, so 10.0 prints as 10, 9.5 as 9.5 and 9.456 as
        // 9.46.
        titleTv.setText(kind + "详情");
        ((TextView) findViewById(R.id.tv_voucher_detail_kind)).setText(kind);
        ((TextView) findViewById(R.id.tv_voucher_detail_value)).setText(new DecimalFormat("0.##").format(coupon.getCouponValue()));
        ((TextView) findViewById(R.id.tv_voucher_detail_title)).setText(StringHelper.nullToEmpty(coupon.getTitle()));
        TextView timeTv = (TextView) findViewById(R.id.tv_voucher_detail_time);
        // If either end of the period is missing, the coupon is shown as permanent. A start-end
        // range prints only when both ends are present.
        if (StringHelper.isEmpty(coupon.getStartTime()) || StringHelper.isEmpty(coupon.getEndTime())) {
            timeTv.setText("使用期限：永久");
        } else {
            timeTv.setText("使用期限：" + coupon.getStartTime() + "-" + coupon.getEndTime());
        }
        ((TextView) findViewById(R.id.tv_voucher_detail_range)).setText(StringHelper.nullToEmpty(coupon.getUseRangeTips()));
        ((TextView) findViewById(R.id.tv_voucher_detail_store)).setText(StringHelper.nullToEmpty(coupon.getStoreLimitTips()));
        ((TextView) findViewById(R.id.tv_voucher_detail_terminal)).setText(StringHelper.nullToEmpty(coupon.getUseCouponTerminalTips()));
        ((TextView) findViewById(R.id.tv_voucher_detail_remain)).setText(
                coupon.getIsRecive() == 1 ? "已领取" : "剩余：" + coupon.getRemainNum() + "张");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
