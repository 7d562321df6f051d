/*
 * Three views share one screen: a paged list of coupons the points can buy and two detail pages,
 * switched by a radio group. The list loads the customer's points and exchangeable coupons page by
 * page; each row shows the coupon's title, kind and value, cost, remaining count and an exchange
 * button. Detail pages are fragments added to one container the first time they are shown, then
 * only shown or hidden; picking any other radio brings the exchange layout back. A successful
 * exchange reloads the list from the start and each detail page made so far.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.fragment.IntegralExpenditureFragment;
import com.android.zalletix.fragment.IntegralIncomeFragment;
import com.android.zalletix.model.IntegralExchangeModel;
import com.android.zalletix.model.IntegralExchangePageModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 积分兑换: the customer's points, the coupons the points can buy (a tap on 兑换 buys one), and in
 * two more tabs the points earned (IntegralIncomeFragment) and spent (IntegralExpenditureFragment).
 */
public class IntegralExchangeActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * Holds the pull direction of the load in flight, which the callback reads back through the
     * outer instance.
     */
    private boolean isDrawDown;
    private TextView totalPointTv;
    private View exchangeLayout;
    private View detailLayout;
    /**
     * Slot 0 holds the earned page and slot 1 the spent page; a slot stays null until its page is
     * first shown and is then kept.
     */
    private Fragment[] detailPages = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
        super.onCreate(savedInstanceState, R.layout.activity_integral_exchange, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("积分兑换");
        totalPointTv = (TextView) findViewById(R.id.tv_integral_total);
        exchangeLayout = findViewById(R.id.fl_integral_exchange);
        detailLayout = findViewById(R.id.fl_integral_detail);
        ((RadioGroup) findViewById(R.id.rg_integral_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two detail radios pick page 0 or 1; any other checked id brings the exchange
                // layout back without touching the fragments.
                if (checkedId == R.id.rb_integral_income) {
                    showDetail(0);
                } else if (checkedId == R.id.rb_integral_expenditure) {
                    showDetail(1);
                } else {
                    detailLayout.setVisibility(View.GONE);
                    exchangeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        initAdapter();
    }

    /** Shows page 0 (earned) or 1 (spent) of the points detail, made when first shown. */
    private void showDetail(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: showDetail(1) with page 0 already made hides slot 0, then creates and adds slot
        // 1; a later showDetail(0) shows slot 0 and hides slot 1.
        for (int i = 0; i < detailPages.length; i++) {
            if (i == page && detailPages[i] == null) {
                detailPages[i] = i == 0 ? new IntegralIncomeFragment() : new IntegralExpenditureFragment();
                transaction.add(R.id.fl_integral_detail, detailPages[i]);
            } else if (i == page) {
                transaction.show(detailPages[i]);
            } else if (detailPages[i] != null) {
                transaction.hide(detailPages[i]);
            }
        }
        // commit only schedules the fragment change, while the two visibility switches after it
        // take effect at once.
        transaction.commit();
        exchangeLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The customer id is sent as a string; the customer must be set, as onCreate tries to load
        // it.
        EasySupportApi.getInstance().getNewPointExchangeList(CustomerSession.customer.getCustomerId() + "", indexPage,
                getPageSize(), new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        IntegralExchangePageModel page = new JsonListParser<IntegralExchangePageModel>()
                                .parseObject(response.getResult(), IntegralExchangePageModel.class);
                        // A result that does not parse ends the load and leaves the points total
                        // as it was.
                        if (page == null) {
                            executeOnLoadFinish();
                            return;
                        }
                        // Written on every page read, so loading a later page also refreshes the
                        // total.
                        totalPointTv.setText(page.getTotalPoint() + "");
                        // The coupon array is wrapped as a fixed-size list and a null array
                        // becomes an empty list; the total here comes from the response, not from
                        // the page model.
                        executeOnLoadDataSuccess(page.getAvailableExchageList() != null
                                        ? Arrays.asList(page.getAvailableExchageList()) : new ArrayList<IntegralExchangeModel>(),
                                response.getTotal(), IntegralExchangeActivity.this.isDrawDown);
                    }

                    @Override
                    public void onError(int errorCode) {
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_integral_exchange, null);
        }
        final IntegralExchangeModel model = (IntegralExchangeModel) adapter.getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_exchange_title)).setText(StringHelper.nullToEmpty(model.getTitle()));
        // Coupon type 3 is 优惠券, 4 is 礼品券, 5 is 福利券 and any other type is 代金券; a 礼品券 shows only its
        // kind, the others show the value, so value 10.5 of type 3 reads "10.5元优惠券" and value 20
        // of type 7 reads "20元代金券".
        String kind = model.getCouponType() == 3 ? "优惠券" : model.getCouponType() == 4 ? "礼品券"
                : model.getCouponType() == 5 ? "福利券" : "代金券";
        ((TextView) convertView.findViewById(R.id.tv_exchange_value)).setText(
                model.getCouponType() == 4 ? kind : new DecimalFormat("0.##").format(model.getCouponValue()) + "元" + kind);
        ((TextView) convertView.findViewById(R.id.tv_exchange_point)).setText(model.getExchangePointNum() + "积分");
        ((TextView) convertView.findViewById(R.id.tv_exchange_remain)).setText("剩余" + model.getRemainNum() + "张");
        TextView exchangeBtn = (TextView) convertView.findViewById(R.id.tv_exchange_btn);
        // With none left the button is disabled, and a disabled view does not deliver clicks to
        // the listener set below.
        exchangeBtn.setEnabled(model.getRemainNum() > 0);
        // A new listener is set on every bind, so a reused row exchanges its current coupon, not
        // the one it showed before.
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange(model);
            }
        });
        return convertView;
    }

    /** Buys one coupon with points; the points, the list and the points detail are then reloaded. */
    private void exchange(IntegralExchangeModel model) {
        // Nothing on screen changes until the server answers.
        EasySupportApi.getInstance().submitPointExchange(CustomerSession.customer.getCustomerId() + "",
                model.getCouponId() + "", new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        ToastUtil.show(IntegralExchangeActivity.this, "兑换成功，可在[我的券]中查看");
                        // getData(true) reloads the list from the first page, which also rewrites
                        // the points total.
                        getData(true);
                        // Only detail pages made so far are reloaded; a page not yet made has
                        // nothing to refresh.
                        for (Fragment page : detailPages) {
                            if (page != null) {
                                ((BaseAbsFragment) page).getData(true);
                            }
                        }
                    }

                    // Nothing here reacts to a failure, so the list and points keep the values
                    // they had before the tap.
                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are paired, so the analytics library counts the time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with the activity's closing animation.
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
