/*
 * Lists the stores where one coupon record can be used, in a pull-to-refresh list run by
 * BaseAbsActivity. onDataPrepare reads the customer's coordinates from the app context, notes
 * whether a location is known, and asks EasySupportApi for the stores of the record in the
 * "recordId" extra. The parsed list is passed to executeOnLoadDataSuccess as one complete load.
 * onGetView then fills each row and shows the distance only if a location was known at the last
 * load.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.StoreModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 适用门店: the stores where the customer's coupon record (extra "recordId", a String) can be
 * used, nearest first when the customer's location is known.
 */
public class VoucherApplyStoreActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private boolean located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onDataPrepare reads the customer id with no null check, so the session customer is
        // loaded before the screen is built.
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
        super.onCreate(savedInstanceState, R.layout.activity_voucher_apply_store, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("适用门店");
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        double lat = App.getContext().customerLat;
        double lng = App.getContext().customerLng;
        // A position of exactly 0,0 counts as unknown: lat 0 and lng 0 give false, and the rows
        // then hide their distance.
        located = lat != 0 || lng != 0;
        // Longitude is passed before latitude here, and the customer id is sent as a string.
        EasySupportApi.getInstance().getStoreListByCoupon(getIntent().getStringExtra("recordId"),
                getString(R.string.BUSINESS_ID), lng, lat, CustomerSession.customer.getCustomerId() + "",
                new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        List<StoreModel> stores = new JsonListParser<StoreModel>()
                                .parseList(response.getResultString("storeList"), StoreModel.class);
                        // one answer holds every store
                        executeOnLoadDataSuccess(stores, stores.size(), true);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Ends the loading state without touching the rows already shown.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so only a missing convertView is inflated. Every field is set on each
        // call, so a reused row keeps nothing from its previous store.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_voucher_apply_store, null);
        }
        StoreModel store = (StoreModel) adapter.getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(StringHelper.toSafeString(store.getStoreName()));
        ((TextView) convertView.findViewById(R.id.tv_store_address)).setText(StringHelper.toSafeString(store.getAddress()));
        TextView distanceTv = (TextView) convertView.findViewById(R.id.tv_store_distance);
        if (located) {
            distanceTv.setVisibility(View.VISIBLE);
            // The distance is turned into a string first, so formatDistance receives its text
            // form.
            distanceTv.setText(ConvertUtil.formatDistance(store.getDistance() + ""));
        } else {
            distanceTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below, so the analytics library records each time the screen is
        // shown and left.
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
            finishAnimation();
        }
    }
}
