/*
 * Shows the customer's collected stores in a paged pull-to-refresh list run by a DataLoader. The
 * loader calls the DataSource for each page, and the DataSource requests stores using the
 * customer's business id, city and location. standardCallback parses the reply and hands it back
 * to the loader. A broadcast with the action ACTION_REFRESH_SHOP_STORE_LIST makes the list reload
 * as a refresh.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.adapter.CollectStoreAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CollectStoreModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

public class CollectStoreActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Built when the fields are initialized, but it only reads pullToRefreshListView and
     * dataLoader once a reply arrives, after initView has assigned them. The refresh flag it
     * passes on comes from the loader, not from the request.
     */
    private RequestCallback standardCallback = new RequestCallback(this) {
        @Override
        public void onError(int errorCode) {
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onResult(ApiResponse apiResponse) {
            try {
                String myAddStoreListStr = apiResponse.getString("myAddStoreList");
                JsonListParser<CollectStoreModel> jsonListParser = new JsonListParser<>();
                List<CollectStoreModel> models = jsonListParser.parseList(myAddStoreListStr, CollectStoreModel.class);

                dataLoader.onLoadSuccess(models, apiResponse.getTotal(), dataLoader.isRefresh());
            } catch (JSONException e) {
                // A reply that cannot be parsed is handled like a failed request, which ends the
                // pull-to-refresh animation.
                onError(1);
                e.printStackTrace();
            }
        }
    };
    private PullToRefreshListView pullToRefreshListView;
    private DataLoader dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_simple_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_SHOP_STORE_LIST");
        // Registers the action that onReceiveBroadCast below handles.
        setIntentFilter(intentFilter);

        initTitle();

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_adapter_view);
        dataLoader = new DataLoader(this, pullToRefreshListView);
        CollectStoreAdapter collectStoreAdapter = new CollectStoreAdapter(this);
        collectStoreAdapter.setIsDetailList(true);
        collectStoreAdapter.setHasDivider(true);
        dataLoader.setAdapter(collectStoreAdapter);
        dataLoader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(boolean isRefresh) {
                // Without a bound customer no request is made for the page.
                if (CustomerSession.isCustomerBound()) {
                    // Concatenating with an empty string turns the stored location values into the
                    // strings the request takes.
                    String lat = "" + App.getContext().customerLat;
                    String lng = "" + App.getContext().customerLng;
                    String customerCity = App.getContext().customerCity;
                    EasySupportApi.getInstance().getMoreStoreList(CustomerSession.customer.getGuideModel().getBusinessId(),
                            CustomerSession.customer.getCustomerId() + "", customerCity,
                            lng, lat, dataLoader.getIndexPage(), dataLoader.getPageSize(), standardCallback);
                }
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextSize(20);
        tvTitle.setText("收藏品牌");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Only this action reloads the list, and it reloads as a refresh.
        if (intent.getAction().equals("ACTION_REFRESH_SHOP_STORE_LIST")) {

            dataLoader.loadData(true);
        }
    }
}
