/*
 * Lists the coupons offered to the bound customer and lets the customer take one per row. After
 * the view is built, loadCoupons fetches the first page once and replaces the adapter's rows.
 * bindRow draws each row and enables its button only while the coupon is untaken and still in
 * stock. A tap on the button goes through onClick to rob, which submits the coupon and, on
 * success, broadcasts the refresh action and reloads the list. The network callbacks use adapter
 * and emptyView, which are set in initView, so loading must come after it.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 领取优惠券: the coupons the guide's shop gives away, each with a button to take it. A coupon
 * taken tells the guide's page to reload (ACTION_REFRESH_FOR_ROB_WELFARE).
 */
public class RobWelfareActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Only page 1 is ever requested, so at most this many coupons are listed.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Holds the coupon rows as raw JSON objects; onClick uses the position tag stored on the rob
     * button to look up a row here.
     */
    private U1CityAdapter<JSONObject> adapter;
    /**
     * Shown when the adapter holds no rows after a load or after a failed request.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rob_welfare, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("领取优惠券");
        title.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_rob_welfare_empty);

        // The adapter has no row layout of its own, so every row is built by bindRow through this
        // listener.
        adapter = new U1CityAdapter<JSONObject>(this);
        adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                return bindRow(position, convertView, parent);
            }
        });
        ((ListView) findViewById(R.id.lv_rob_welfare)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadCoupons();
    }

    private void loadCoupons() {
        // Without a bound customer nothing is requested, so the list stays empty and the empty
        // view keeps its layout's own visibility.
        if (!CustomerSession.isCustomerBound()) {
            return;
        }
        // The customer id is turned into a string here by concatenation, while submitCoupon takes
        // it unconverted.
        EasySupportApi.getInstance().getCouponWelfareList(CustomerSession.customer.getCustomerId() + "", 1, PAGE_SIZE,
                new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        // Every element is read as a JSONObject; getJSONObject throws on an
                        // element that is not an object, and the adapter's rows are then left as
                        // they were.
                        JSONArray rows = new JSONArray(response.getJsonArray("couponList"));
                        List<JSONObject> coupons = new ArrayList<JSONObject>();
                        for (int i = 0; i < rows.length(); i++) {
                            coupons.add(rows.getJSONObject(i));
                        }
                        // The whole list is replaced, so after a rob the reloaded remainNum and
                        // isRecive values redraw every row.
                        adapter.setModels(coupons);
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On failure the earlier rows stay, so the empty view appears only if
                        // nothing was loaded before.
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * A recycled convertView is reused, and only a new row is inflated.
     */
    private View bindRow(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_rob_welfare, parent, false);
        }
        // A row: couponId, couponValue, title, remainNum, isRecive (1 once taken).
        JSONObject coupon = adapter.getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_rob_welfare_value)).setText(
                "￥" + new DecimalFormat("0").format(coupon.optDouble("couponValue")));
        ((TextView) convertView.findViewById(R.id.tv_rob_welfare_title)).setText(coupon.optString("title"));
        ((TextView) convertView.findViewById(R.id.tv_rob_welfare_remain)).setText("剩余：" + coupon.optInt("remainNum") + "张");
        TextView robTv = (TextView) convertView.findViewById(R.id.tv_rob_welfare_rob);
        boolean received = coupon.optInt("isRecive") == 1;
        robTv.setText(received ? "已领取" : "领取");
        // For example, isRecive 0 with remainNum 0 shows "领取" on a disabled button, and isRecive 1
        // shows "已领取" whatever the stock is.
        robTv.setEnabled(!received && coupon.optInt("remainNum") > 0);
        // The position is written again on every bind, because a recycled view may still carry the
        // tag of another row.
        robTv.setTag(R.id.tag_position, position);
        robTv.setOnClickListener(this);
        return convertView;
    }

    /** Takes the coupon of the row; on success the list and the guide's page reload. */
    private void rob(JSONObject coupon) {
        EasySupportApi.getInstance().submitCoupon(CustomerSession.customer.getCustomerId(), coupon.optString("couponId"),
                new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        // The row is not changed locally; it changes only when the reloaded list
                        // arrives.
                        sendBroadcast(new Intent("ACTION_REFRESH_FOR_ROB_WELFARE"));
                        loadCoupons();
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rob_welfare_rob:
                // The tag was set in bindRow and is unboxed from Integer; it indexes the adapter
                // as it was when the row was bound.
                rob(adapter.getItem((Integer) v.getTag(R.id.tag_position)));
                break;
            default:
                break;
        }
    }
}
