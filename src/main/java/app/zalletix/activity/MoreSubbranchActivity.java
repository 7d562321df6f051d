/*
 * Shows a paged, pull-to-refresh list of other stores for the bound customer's business and opens
 * a store's detail screen on tap. The base activity drives paging by calling onDataPrepare, which
 * sends the customer's city and coordinates with the page index to EasySupportApi.
 * standardCallback parses the returned list and hands it back through executeOnLoadDataSuccess.
 * Coordinates and city start from values cached on App and are replaced when OnceLocation reports
 * a fix through onLocation, so later page requests use the newer position.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.adapter.SubbranchAdapter;
import com.android.zalletix.common.OnceLocation;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.SubbranchInfoModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MoreSubbranchActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, AdapterView.OnItemClickListener, OnceLocation.OnLocationListener {
    private SubbranchAdapter subbranchAdapter;
    //  用户当前位置的经纬度
    private double longitude = 0, latitude = 0;
    private String currentCity;
    /**
     * One-shot locator; it is started in initView, stopped in onDestroy, and reports back through
     * onLocation.
     */
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * Last refresh direction given to onDataPrepare, kept here because standardCallback is one
     * shared object and reads it only when the response arrives.
     */
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("更多分店");
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        subbranchAdapter = new SubbranchAdapter(this);
        initAdapter(subbranchAdapter);
        onceLocation.setOnLocationListener(this);
        // Seeds the request location from the cached customer values so a page can be requested
        // before, or without, a fresh location fix.
        latitude= App.getContext().customerLat;
        longitude=App.getContext().customerLng;
        currentCity=App.getContext().customerCity;
        // Started only after the listener is registered above, so the fix is delivered to
        // onLocation.
        onceLocation.startLocation(this);

        super.pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        super.pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the shared EasySupportApi instance and stops the locator so
        // neither calls back into the finished activity.
        EasySupportApi.getInstance().attach(null);
        onceLocation.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the customer session if it was lost, because onDataPrepare needs
        // CustomerSession.customer to build its request.
        if (CustomerSession.customer == null)
            CustomerSession.loadCustomer(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of data indexes, so a tap at position 3 opens data entry 2;
        // positions beyond the loaded data are skipped.
        if (super.adapter.getCount() > position - 1) {
            MobclickAgent.onEvent(this, "discoverBranchDetailEvent");
            SubbranchInfoModel subbranchInfoModel = (SubbranchInfoModel) adapter.getData().get(position - 1);
            Intent intent = new Intent();
            intent.setClass(this, SubbranchInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("subbranchInfo", subbranchInfoModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // No request is sent unless a customer is bound; the guide's business id and the customer
        // id both come from that session.
        if (CustomerSession.isCustomerBound()) {
            // A location counts as known if either coordinate is non-zero; at the initial 0,0 the
            // adapter is told to hide distances.
            boolean hasLocation = this.longitude != 0 || this.latitude != 0;
            subbranchAdapter.setHasLocation(hasLocation);//有经纬度显示距离
            // Requests page indexPage with 20 entries; numbers are sent as strings, so a longitude
            // of 120.5 becomes "120.5".
            EasySupportApi.getInstance().getMoreStoreList(CustomerSession.customer.getGuideModel().getBusinessId(), CustomerSession.customer.getCustomerId() + "", currentCity, longitude + "", latitude + "",super.indexPage,20, standardCallback);
        }
    }

    private RequestCallback standardCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            try {
                JsonListParser<SubbranchInfoModel> parser = new JsonListParser<>();
                // Reads the JSON array under "list"; any parse failure goes to onError, which only
                // ends the refresh animation.
                List<SubbranchInfoModel> subbranchInfoModelList = parser.parseList(response.getString("list"), SubbranchInfoModel.class);
                executeOnLoadDataSuccess(subbranchInfoModelList,response.getTotal(),isDrawDown);
            } catch (Exception e) {
                e.printStackTrace();
                onError(1);
            }
        }

        @Override
        public void onError(int errorCode) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    public void onLocation(double latitude, double longitude, String city) {
        // Only stores the fix without reloading, so the new position takes effect on the next page
        // or refresh.
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentCity=city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }
}
