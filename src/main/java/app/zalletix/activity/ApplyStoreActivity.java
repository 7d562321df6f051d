/*
 * Loads the stores for the "storeId" and "businessId" extras, sending the customer's stored
 * longitude and latitude, and shows them in a list that has an empty view. The answer's
 * "storeList" array is parsed into the adapter, whose row callback fills each row's name, address
 * and distance. The loading indicator starts before the request and stops on both a result and an
 * error.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.StoreModel;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

/**
 * The stores where a product can be had: all stores of the product's shop ("businessId"), nearest
 * first when the customer's position is known. Started from the product detail with
 * APPLYSTOREBUSINESSTYPE 1 (the shop's stores), the only kind any screen asks for.
 */
public class ApplyStoreActivity extends RealBaseActivity {

    /**
     * Filled only by initData; until data arrives the list shows its empty view.
     */
    private U1CityAdapter<StoreModel> adapter = new U1CityAdapter<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_apply_store, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("适用门店");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                // A row the list passes back for reuse is refilled; only a new row is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ApplyStoreActivity.this).inflate(R.layout.item_apply_store, parent, false);
                }
                StoreModel store = adapter.getItem(position);
                StringHelper.setText((TextView) convertView.findViewById(R.id.tv_store_name), store.getStoreName());
                StringHelper.setText((TextView) convertView.findViewById(R.id.tv_store_address), store.getAddress());
                // The distance means something only when the customer's position is known.
                boolean located = App.getContext().customerLat != 0 || App.getContext().customerLng != 0;
                // For example, customerLat 0 and customerLng 0 leave the distance text empty,
                // while any non-zero coordinate shows the server's distance formatted by
                // ConvertUtil.
                StringHelper.setText((TextView) convertView.findViewById(R.id.tv_store_distance),
                        located ? ConvertUtil.formatDistance(store.getDistance()) : "");
                return convertView;
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_apply_store);
        listView.setEmptyView(findViewById(R.id.tv_apply_store_empty));
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        startLoading();
        // Longitude goes before latitude, both as decimal strings from the App fields, so an
        // unknown position is sent as "0.0" and "0.0".
        EasySupportApi.getInstance().getStoreListByBusinessId(getIntent().getStringExtra("storeId"),
                getIntent().getStringExtra("businessId"), String.valueOf(App.getContext().customerLng),
                String.valueOf(App.getContext().customerLat), new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) {
                        stopLoading();
                        // setData replaces the whole list with the parsed stores.
                        adapter.setData(new JsonListParser<StoreModel>().parseList(response.getValue("storeList"), StoreModel.class));
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On an error only the indicator stops; the adapter keeps its data, so on
                        // a first load the empty view stays.
                        stopLoading();
                    }
                });
    }
}
