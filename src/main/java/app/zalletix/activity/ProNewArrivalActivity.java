/*
 * Lists new-arrival goods in a pull-to-refresh staggered grid. BaseAbsActivity drives paging and
 * calls onDataPrepare for each load. The request asks for page getIndexPage() for the current
 * customer and guide, parses localItemsList into GoodsModel entries and passes them, with the
 * total and the refresh flag, to executeOnLoadDataSuccess. A blank result or an error status only
 * ends the refresh animation. Pause and resume are reported to Umeng analytics.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.GoodsAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.etsy.android.grid.StaggeredGridView;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.u1city.module.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品上市
 */
public class ProNewArrivalActivity extends BaseAbsActivity<PullToRefreshStaggeredGridView> implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "ProNewArrivalActivity";
    private StaggeredGridView refreshView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.activity_newarrival,R.layout.title_default2);
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView)this.findViewById(R.id.tv_title)).setText("新品上市");
        this.findViewById(R.id.ibt_back).setOnClickListener(this);
         // The grid inside the pull-to-refresh wrapper.
         refreshView = pullToRefreshAdapterViewBase.getRefreshableView();

        // The adapter starts with an empty list; loaded pages arrive through
        // executeOnLoadDataSuccess.
        GoodsAdapter adapter = new GoodsAdapter(this);
        adapter.setModels(new ArrayList<>());
        initAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public View onGetView(int position, View view, ViewGroup viewGroup) {
        return null;
    }


    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        // Needs a loaded customer with a guide model, since both ids are read here.
        EasySupportApi.getInstance().getUpdateProductList(//上新
                CustomerSession.customer.getCustomerId(), CustomerSession.customer.getGuideModel().getGuiderId(),
                getIndexPage(),
                new RequestCallback(ProNewArrivalActivity.this){
                    @Override
                    public void onResult(ApiResponse response) {
                        List<GoodsModel> resultList = new ArrayList<>();
                        JsonListParser jsonParser = new JsonListParser();
                        // A blank result only ends the refresh animation.
                        if(!StringHelper.isBlank(response.getResult())){
                            try {
                                resultList = jsonParser.parseList(response.getString("localItemsList"), GoodsModel.class);
                                executeOnLoadDataSuccess(resultList, response.getTotal(), isRefresh);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            pullToRefreshAdapterViewBase.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // An error status ends the refresh animation without any message.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared API instance from whatever it was attached to once this screen is
        // destroyed.
        EasySupportApi.getInstance().attach(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the session customer when it is missing on return to the screen.
        if(CustomerSession.customer == null){
            CustomerSession.loadCustomer(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click closes the screen.
        this.finishAnimation();
    }
}
