/*
 * Loads an order's tracking records once and shows each record as a row with a description and a
 * time. initView wires the back button, finds the empty hint and attaches the adapter. initData
 * reads the order id, requests the express list and hands the parsed records to that adapter, so
 * it relies on initView having run first. With no signed-in customer or an empty order id, nothing
 * is requested and the hint keeps the visibility set in its layout.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ExpressInfoModel;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

/**
 * 物流详情：订单（extra order_id）的物流跟踪记录，最新的在前
 */
public class LogisticsDetailActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Created in initView and filled only in the request callback.
     */
    private ExpressAdapter expressAdapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_logistics_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("物流详情");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        emptyTv = (TextView) findViewById(R.id.logistics_detail_empty_tv);
        expressAdapter = new ExpressAdapter();
        ((ListView) findViewById(R.id.logistics_detail_lv)).setAdapter(expressAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        String orderId = getIntent().getStringExtra("order_id");
        // Both a signed-in customer and a non-empty order id are needed; otherwise no request is
        // made and no loading indicator is shown.
        if (CustomerSession.customer == null || StringHelper.isEmpty(orderId)) {
            return;
        }
        // Every callback path below calls stopLoading, so the indicator ends on success and on
        // both kinds of error.
        startLoading();
        EasySupportApi.getInstance().getExpressInfoList(CustomerSession.customer.getCustomerId(), orderId, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) {
                stopLoading();
                // Rows keep the order in which they are parsed from expressList; nothing here
                // sorts them.
                List<ExpressInfoModel> infos = new JsonListParser<ExpressInfoModel>().parseList(response.getValue("expressList"), ExpressInfoModel.class);
                expressAdapter.setModels(infos);
                // The hint shows only when there are zero records: an empty list gives VISIBLE,
                // and three records give GONE.
                emptyTv.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode) {
                stopLoading();
            }

            @Override
            public void onError(ApiResponse response) {
                stopLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    private class ExpressAdapter extends U1CityAdapter<ExpressInfoModel> {

        ExpressAdapter() {
            super(LogisticsDetailActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is and only gets new text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_logistics, parent, false);
            }
            ExpressInfoModel info = getItem(position);
            StringHelper.setText((TextView) ViewUtil.findView(convertView, R.id.item_logistics_des_tv), info.getExpressInfo());
            StringHelper.setText((TextView) ViewUtil.findView(convertView, R.id.item_logistics_time_tv), info.getExpressTime());
            return convertView;
        }
    }
}
