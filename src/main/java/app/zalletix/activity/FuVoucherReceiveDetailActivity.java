/*
 * Pages through the people who took a shared coupon, asking the server with the customer id, the
 * "couponId" extra, the page index and the page size. Each answer is parsed into one object: it
 * fills the summary line and gives the page's rows and total to the base list logic, which builds
 * each row through onGetView with logo, phone and time. A missing customer session is loaded
 * before the base onCreate. Time on the screen is reported to the analytics library on resume and
 * pause.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.FuVoucherReceiveDetailModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 福利券领取记录: the friends who took the customer's welfare coupon (extra "couponId", the coupon
 * record) through its share, and what their takes added to its value.
 */
public class FuVoucherReceiveDetailActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * Holds the pull direction of the load in flight, which the callback reads back through the
     * outer instance.
     */
    private boolean isDrawDown;
    private TextView summaryTv;
    /**
     * Built once with guider_default and reused for every row's logo.
     */
    private DisplayImageOptions logoOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, so the customer is in place for onDataPrepare, which reads
        // its id directly.
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
        super.onCreate(savedInstanceState, R.layout.activity_fu_voucher_receive_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("领取记录");
        summaryTv = (TextView) findViewById(R.id.tv_fu_receive_summary);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // The parameter is copied to the field because the callback below reads the field, not the
        // parameter.
        this.isDrawDown = isDrawDown;
        EasySupportApi.getInstance().getReceiveWelfareCouponCustomers(CustomerSession.customer.getCustomerId(),
                getIntent().getIntExtra("couponId", 0), indexPage, getPageSize(), new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        FuVoucherReceiveDetailModel model = new JsonListParser<FuVoucherReceiveDetailModel>()
                                .parseObject(response.getResult(), FuVoucherReceiveDetailModel.class);
                        // A result that does not parse ends the load without touching the summary
                        // or the rows.
                        if (model == null) {
                            executeOnLoadFinish();
                            return;
                        }
                        // For example, 3 taken of 10, 2 per share and 6 in all gives
                        // "已有3/10人领取，每次增值2元，共增值6元".
                        summaryTv.setText("已有" + model.getAlreadyIncrementCoupon() + "/" + model.getTotalIncrementCoupon()
                                + "人领取，每次增值" + model.getShareAddValue() + "元，共增值" + model.getTotalIncrementValue() + "元");
                        // A null receive list becomes an empty one, so the base logic always gets
                        // a list; the total comes from the model, not from the response.
                        executeOnLoadDataSuccess(model.getReceiveList() != null ? model.getReceiveList()
                                : new ArrayList<FuVoucherReceiveDetailModel.FuReceive>(), model.getTotal(), FuVoucherReceiveDetailActivity.this.isDrawDown);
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
            convertView = LayoutInflater.from(this).inflate(R.layout.item_fu_voucher_receive, null);
        }
        // The adapter's items are the FuReceive rows handed over in the load callback.
        FuVoucherReceiveDetailModel.FuReceive receive = (FuVoucherReceiveDetailModel.FuReceive) adapter.getItem(position);
        ImageLoader.getInstance().displayImage(receive.getLogoUrl(),
                (ImageView) convertView.findViewById(R.id.iv_fu_receive_logo), logoOptions);
        ((TextView) convertView.findViewById(R.id.tv_fu_receive_phone)).setText(StringHelper.nullToEmpty(receive.getPhone()));
        ((TextView) convertView.findViewById(R.id.tv_fu_receive_time)).setText(StringHelper.nullToEmpty(receive.getTime()));
        return convertView;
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
        if (v.getId() == R.id.ibt_back) {
            // Back closes the screen with the activity's closing animation.
            finishAnimation();
        }
    }
}
