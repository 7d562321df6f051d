/*
 * Shows the bound customer's liked goods in a paged pull-to-refresh grid. The base activity calls
 * onDataPrepare for each page, which requests 20 entries from EasySupportApi and passes the parsed
 * easyAgentLikeItemModels list back through executeOnLoadDataSuccess. A broadcast named
 * ACTION_REFRESH_FAVOR_NUM triggers a full reload, but only while the screen is paused or the grid
 * is empty. isPaused, set in onPause and cleared in onResume, carries that state between the
 * lifecycle methods and the receiver.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.GoodsAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

/**
 * 我的喜欢
 *
 */
public class MyFavorActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements View.OnClickListener {
    /**
     * True between onPause and onResume, so a favor change announced while another screen is in
     * front reloads this list.
     */
    private boolean isPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_love, R.layout.title_default);
        super.setIntentFilter(new IntentFilter("ACTION_REFRESH_FAVOR_NUM"));
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // A visible, non-empty grid ignores the broadcast; getData(true) reloads from the first
        // page only when paused or when nothing is shown yet.
        if (isPaused || adapter.getCount() == 0) {
            getData(true);
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的喜欢");
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setOnClickListener(this);
        // The adapter is put straight into the base class field and marked as a favor list before
        // the grid receives it through setAdapter below.
        adapter = new GoodsAdapter(this);
        ((GoodsAdapter)adapter).setIsFavorList(true);
        //防止头部和title粘在一起
        View headerView = new View(this);
        // An empty header two density-independent pixels high, converted to screen pixels, keeps
        // the first row from touching the title bar.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 2f)));
        super.pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerView);

        pullToRefreshAdapterViewBase.setAdapter(adapter);

        super.setFooterViewBgColor(R.color.my_favor_bg_color);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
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
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Set after the base and analytics pause handling so a later broadcast sees the screen as
        // hidden.
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasySupportApi.getInstance().attach(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        MobclickAgent.onResume(this);
        if (CustomerSession.customer == null)
            CustomerSession.loadCustomer(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Without a bound customer nothing is requested, and the list stays as it is.
        if (CustomerSession.isCustomerBound()) {
            RequestCallback callback = new RequestCallback(this) {
                @Override
                public void onResult(ApiResponse response) {
                    JsonListParser<GoodsModel> parser = new JsonListParser<>();
                    try {
                        // Items come from the easyAgentLikeItemModels array; on a JSONException
                        // the stack trace is printed and no result is delivered to the base class.
                        List<GoodsModel> goodsDatas = parser.parseList(response.getString("easyAgentLikeItemModels"), GoodsModel.class);
                        executeOnLoadDataSuccess(goodsDatas, response.getTotal(), isDrawDown);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            // Customer id, page index and the page size of 20 are all sent as strings, so page 2
            // goes out as "2".
            EasySupportApi.getInstance().getNewCustomerFavorList("" + CustomerSession.customer.getCustomerId(), "" + indexPage, "20", callback);
        }
    }


}
