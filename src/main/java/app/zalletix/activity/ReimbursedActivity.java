/*
 * Keeps two paged order lists, one for refunds and one for returns, and shows only one at a time.
 * Each list gets its own DataLoader, adapter and data source from initLoader. That data source
 * asks the support API for the loader's current page with the list's type and feeds the parsed
 * orders back to the loader. toggleTab switches the lists and records currentType, which the row
 * listener uses to choose a detail screen. When the refresh broadcast arrives, both lists reload
 * as a refresh.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.ReimbursedAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 退款/退货：两个选项卡，各是一页页加载的订单列表（退款的订单、退货的订单），点一项进入其详情。
 */
public class ReimbursedActivity extends RealBaseActivity {

    /** DataType of the order list, and the adapter's type: orders with a refund, with a return. */
    private static final int TYPE_REFUND = 7;
    private static final int TYPE_RETURN = 8;

    private TextView leftTabTv;
    private TextView rightTabTv;
    private PullToRefreshListView refundLv;
    private PullToRefreshListView returnLv;
    private DataLoader refundLoader;
    private DataLoader returnLoader;
    /**
     * Starts on the refund tab and is changed only by toggleTab; itemListener reads it to pick the
     * detail screen.
     */
    private int currentType = TYPE_REFUND;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_reimbursed, R.layout.title_double_tab_grey);
    }

    @Override
    public void initView() {
        super.initView();
        leftTabTv = (TextView) findViewById(R.id.left_tab_tv);
        leftTabTv.setText("退款");
        leftTabTv.setOnClickListener(clickListener);
        rightTabTv = (TextView) findViewById(R.id.right_tab_tv);
        rightTabTv.setText("退货");
        rightTabTv.setOnClickListener(clickListener);
        findViewById(R.id.back_ibtn).setOnClickListener(clickListener);

        refundLv = (PullToRefreshListView) findViewById(R.id.activity_reimbursed_refund_lv);
        returnLv = (PullToRefreshListView) findViewById(R.id.activity_reimbursed_return_lv);
        // Both loaders are created up front, so each tab keeps its own loaded pages while hidden.
        refundLoader = initLoader(refundLv, TYPE_REFUND);
        returnLoader = initLoader(returnLv, TYPE_RETURN);
        // Shows the refund tab first, matching currentType's initial value.
        toggleTab(TYPE_REFUND);

        // Applying, changing or withdrawing a refund or return sends this.
        setIntentFilter(new IntentFilter("action_refresh_order"));
    }

    private DataLoader initLoader(PullToRefreshListView listView, final int type) {
        // The loader is final so that the data source and callback below can reach it.
        final DataLoader loader = new DataLoader(this, listView);
        // The type given to the adapter is the same one sent with each request for this list.
        loader.setAdapter(new ReimbursedAdapter(this, itemListener, type));
        loader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(final boolean isRefresh) {
                // Each request uses the loader's page index and size at call time, so the loader
                // decides which page comes next; the session must hold a signed-in customer.
                EasySupportApi.getInstance().getNewCustomerAllOrderList(CustomerSession.customer.getCustomerId(),
                        loader.getPageIndex(), loader.getPageSize(), type, new RequestCallback(ReimbursedActivity.this) {
                            @Override
                            public void onResult(ApiResponse response) throws Exception {
                                List<OrderModel> list = new JsonListParser<OrderModel>().parseList(response.getString("orderList"), OrderModel.class);
                                // The response total and the isRefresh flag of this request go
                                // back to the loader, which tracks whether more pages exist.
                                loader.onLoadSuccess(list, response.getTotal(), isRefresh);
                            }

                            @Override
                            public void onError(int errorCode) {
                                // On failure only the pull-to-refresh state is ended; rows already
                                // loaded stay.
                                loader.getPullToRefreshView().onRefreshComplete();
                            }
                        });
            }
        });
        return loader;
    }

    private void toggleTab(int type) {
        currentType = type;
        // Every view state is set from this one flag, so calling toggleTab twice with the same
        // type changes nothing.
        boolean refund = type == TYPE_REFUND;
        refundLv.setVisibility(refund ? View.VISIBLE : View.GONE);
        returnLv.setVisibility(refund ? View.GONE : View.VISIBLE);
        leftTabTv.setBackgroundResource(refund ? R.drawable.brand_mytrace_title_left_select : R.drawable.brand_mytrace_title_left);
        // The selected tab's text is white and the other tab's is grey; on the refund tab the left
        // text is white and the right grey.
        leftTabTv.setTextColor(refund ? 0xFFFFFFFF : 0xFF7B7B7B);
        rightTabTv.setBackgroundResource(refund ? R.drawable.brand_mytrace_title_right : R.drawable.brand_mytrace_title_right_select);
        rightTabTv.setTextColor(refund ? 0xFF7B7B7B : 0xFFFFFFFF);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_tab_tv:
                    toggleTab(TYPE_REFUND);
                    break;
                case R.id.right_tab_tv:
                    toggleTab(TYPE_RETURN);
                    break;
                case R.id.back_ibtn:
                    finishAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    /** A row of an order (its tag): the refund detail or the return detail. */
    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter, given this listener, is expected to put the row's OrderModel in the
            // clicked view's tag.
            OrderModel order = (OrderModel) v.getTag();
            // currentType stands for the clicked list because the other list is GONE and cannot be
            // clicked.
            if (currentType == TYPE_REFUND) {
                Intent intent = new Intent(ReimbursedActivity.this, RefundOrderDetailActivity.class);
                intent.putExtra("money_id", order.getMoneyId());
                intent.putExtra("from_refund_list", true);
                startActivity(intent, false);
            } else {
                Intent intent = new Intent(ReimbursedActivity.this, ReimbursedGoodsDetailsActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("return_goods_id", order.getGoodsId());
                startActivity(intent, false);
            }
        }
    };

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Any received action refreshes both lists, not just the visible one, so switching tabs
        // later shows current data.
        refundLoader.loadData(true);
        returnLoader.loadData(true);
    }
}
