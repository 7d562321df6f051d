/*
 * Pages through at most three coupons, inflating each page view once and caching it by position.
 * setCashCoupons swaps the data and resets the cache, instantiateItem fills and attaches a page,
 * destroyItem detaches it while keeping it cached, and a shared click listener opens the detail
 * screen for the coupon in the tapped page's tag. The context-only constructor starts with no
 * coupons, so nothing shows until setCashCoupons is called.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.VouchersDetailActivity;

import com.android.zalletix.model.CashCouponModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CashCouponAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * One slot per coupon, null until that page is first inflated; setViews keeps its size equal
     * to the coupon list.
     */
    private ArrayList<View> views;
    private List<CashCouponModel> cashCoupons;
    private static final String TAG = CashCouponAdapter.class.getName();


    public List<CashCouponModel> getCashCoupons() {
        return cashCoupons;
    }

    public void setCashCoupons(List<CashCouponModel> cashCoupons) {
        this.cashCoupons = cashCoupons;
        setViews();
        notifyDataSetChanged();
    }

    public CashCouponAdapter(Context context, ArrayList<CashCouponModel> cashCoupons) {
        this.cashCoupons = cashCoupons;
        this.context = context;
        views = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        setViews();
    }

    /**
     * Refilling with nulls drops every cached page, so new data is bound into freshly inflated
     * views; a null list leaves the cache empty.
     */
    private void setViews() {
        views.clear();
        if (cashCoupons != null)
            for (int i = 0; i < cashCoupons.size(); i++) {
                views.add(null);
            }
    }

    public CashCouponAdapter(Context context) {
        this.context = context;
        views = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        setViews();
    }

    @Override
    public int getCount() {
        // Caps the page count at three: five coupons give 3, two give 2, and a null list gives 0.
        return cashCoupons != null && cashCoupons.size() >= 3 ? 3 : cashCoupons != null ? cashCoupons.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.size() > position) {
            if (views.get(position) == null) {
                View ly = inflater.inflate(R.layout.item_shop_guide_cash_coupon, null);
                views.set(position, ly);
            }
            View ly = views.get(position);
            CashCouponModel couponModel = cashCoupons.get(position);
            LinearLayout couponIcon = ((LinearLayout) ly.findViewById(R.id.head_shop_guide_cash_coupon_img_ll));
            TextView couponTypeTv = ((TextView) ly.findViewById(R.id.head_shop_guide_cash_coupon_text_tv));
            String couponType = "";
            // The value is shown as a whole number, so 20.0 displays as "20".
            String couponNum = new DecimalFormat("0").format(couponModel.getCouponValue());
            View couponNumRl = ly.findViewById(R.id.head_shop_guide_cash_coupon_value_rl);
            View voucherNumRl = ly.findViewById(R.id.head_shop_guide_cash_coupon_voucher_value_rl);
            // Type 3 fills the voucher-style amount field and type 1 the other; any other type
            // leaves the label text empty and both amount areas as the reused view had them.
            if (couponModel.getCouponType() == 3) {
                couponIcon.setBackgroundResource(R.drawable.img_coupon);
                couponType = "优惠券";
                couponTypeTv.setText("优惠券");
                ((TextView) ly.findViewById(R.id.head_shop_guide_cash_coupon_voucher_num_tv)).setText(couponNum);
                couponNumRl.setVisibility(View.GONE);
                voucherNumRl.setVisibility(View.VISIBLE);
            } else if (couponModel.getCouponType() == 1) {
                couponIcon.setBackgroundResource(R.drawable.img_voucher);
                couponType = "代金券";
                couponTypeTv.setText("代金券");
                ((TextView) ly.findViewById(R.id.head_shop_guide_cash_coupon_num_tv)).setText(couponNum);
                voucherNumRl.setVisibility(View.GONE);
                couponNumRl.setVisibility(View.VISIBLE);
            }
            TextView couponInfoTv = ((TextView) ly.findViewById(R.id.head_shop_guide_cash_coupon_title_tv));
            TextView countTv = ((TextView) ly.findViewById(R.id.head_shop_guide_cash_coupon_count_tv));
            couponInfoTv.setText("亲，特地为您准备了" + couponNum + "元的" + couponType + "，手快有，手慢无！快来抢走～");

            // The tag carries the coupon to the click listener, which passes it to the detail
            // screen under the key "CashCouponModel".
            ly.setTag(cashCoupons.get(position));
            ly.setOnClickListener(onClickListener);
            countTv.setText("剩余：" + couponModel.getRemainNum() + "张");
            // A cached page may already be a child of the container, and adding it a second time
            // would fail, so it is added only when absent.
            if (container.indexOfChild(views.get(position)) == -1) {
                container.addView(views.get(position));
            }
            return views.get(position);
        }
        return null;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the cache after removal, so coming back to this page reuses it instead
        // of inflating again.
        if (views.size() > position && views.get(position) != null) {
            container.removeView(views.get(position));
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, VouchersDetailActivity.class);
            intent.putExtra("CashCouponModel", (CashCouponModel) v.getTag());
            context.startActivity(intent);
        }
    };


}
