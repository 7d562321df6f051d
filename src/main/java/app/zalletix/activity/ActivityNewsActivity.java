/*
 * Lists the store activities page by page in a pull-to-refresh list, asking the server once per
 * page with the customer's id, the business id of the customer's guide and the current page index.
 * Each answer's "hotStoreActiveList" array is parsed and handed, with the total count, to the base
 * list logic. An error or a missing customer only ends the load. After the first successful read,
 * and only if the starter asked for it, a broadcast tells the customer home to refresh.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.ActivityNewsAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ArticleInfoModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 门店活动列表（首页“门店活动”的更多）
 */
public class ActivityNewsActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /** The list page of the store activities (the home page shows the first few). */
    private static final int PAGE_TYPE_LIST = 1;

    /** Whether the home page is told to reload (its count of new activities) once the list is read. */
    private boolean hasToCallRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is set before the base class builds the screen.
        hasToCallRefresh = getIntent().getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
        super.onCreate(savedInstanceState, R.layout.activity_activity_news, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("门店活动");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        initAdapter(new ActivityNewsAdapter(this, false));
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // With no logged-in customer there is no id to send, so the load is ended at once and the
        // list keeps what it shows.
        if (CustomerSession.customer == null) {
            executeOnLoadFinish();
            return;
        }
        EasySupportApi.getInstance().getActiveInformationList(CustomerSession.customer.getCustomerId(),
                CustomerSession.customer.getGuideModel().getBusinessId(), indexPage, PAGE_TYPE_LIST, new RequestCallback(this) {

            @Override
            public void onResult(ApiResponse response) throws Exception {
                List<ArticleInfoModel> list = new JsonListParser<ArticleInfoModel>().parseList(
                        response.getString("hotStoreActiveList"), ArticleInfoModel.class);
                // isRefresh is passed on unchanged from onDataPrepare to the base list logic.
                executeOnLoadDataSuccess(list, response.getTotal(), isRefresh);
                if (hasToCallRefresh) {
                    // The flag is cleared before the broadcast, so later pages and later pulls to
                    // refresh do not send it again.
                    hasToCallRefresh = false;
                    sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
                }
            }

            @Override
            public void onError(int errorCode) {
                // Both error forms only end the load and leave hasToCallRefresh set, so the next
                // successful read still sends the broadcast.
                executeOnLoadFinish();
            }

            @Override
            public void onError(ApiResponse response) {
                executeOnLoadFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
