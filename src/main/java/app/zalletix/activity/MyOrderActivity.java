/*
 * Shows the customer's orders in two modes that the title-bar tabs switch between. Online orders
 * are a ViewPager of OrderFragment pages under a sliding tab strip, one page per status. In-store
 * purchases are a pull-to-refresh list paged by a DataLoader. For that list, onDataPrepare stores
 * the draw-down flag and requests a page, and offLineCallBack parses the response, fills the
 * notice header and hands the list back to the loader. An "ACTION_CHANGE_ORDER_TAB" broadcast
 * jumps the online pager to a given page; initView registers for it.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.fragment.OrderFragment;
import com.android.zalletix.model.StoreOrderModel;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.PagerSlidingTabStrip;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 我的订单界面
 */
public class MyOrderActivity extends RealBaseActivity {

    /**
     * Created in initDataLoader and shared by the data source, which reads its page index and
     * size, and by offLineCallBack, which reports results to it.
     */
    private DataLoader offLineDataLoader;
    /**
     * Parallel to dataTypes: the tab at index i is titled titles[i] and its fragment gets
     * dataTypes[i], so both arrays must stay the same length.
     */
    private String[] titles = {"全部", "待付款", "待发货", "已发货"};
    private int[] dataTypes = {0, 1, 3, 5};
    private LinearLayout offLineLl;
    private PullToRefreshListView offLineListView;
    private View headView;
    private TextView noticeTv;
    private TextView leftTabTv;
    private TextView rightTabTv;
    private ViewPager onLineViewPager;
    private PagerSlidingTabStrip onLineStrip;
    /**
     * Set in onDataPrepare and read in offLineCallBack, carrying the loader's draw-down flag from
     * the request to its response.
     */
    private boolean isDrawDown;

    private RequestCallback offLineCallBack = new RequestCallback(this) {


        @Override
        public void onResult(ApiResponse rs) {
            // Starts empty so the loader still receives a list when the result is empty or parsing
            // throws.
            List<StoreOrderModel> storeOrderList = new ArrayList<>();
            try {
                JsonListParser<StoreOrderModel> listParser = new JsonListParser<>();
                if (!StringHelper.isEmpty(rs.getResult())) {
                    storeOrderList = listParser.parseList(rs.getResultField("storeOrderList"), StoreOrderModel.class);
                }

                // The notice header is filled only on a draw-down load that returned orders, using
                // the first order's shop name.
                if (isDrawDown && !ListUtil.isEmpty(storeOrderList)) {
                    String storeName = storeOrderList.get(0).getTmallShopName();
                    String noticeStr = "您在  “" + storeName + "”  线下门店消费";
                    final int size = 4;
                    // The range starts at index 4, the opening quote, since "您在" plus two spaces
                    // fill 0 to 3; the name follows from 5. For a 3-character name the end is 9,
                    // reaching the closing quote at index 8.
                    SpannableStringBuilder ssb = StringHelper.styleRange(StringHelper.colorRange(noticeStr, "#ffa72d", 4, storeName.length() + 6), size, storeName.length() + 6);

                    noticeTv.setText(ssb);
                    headView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try so the loader always finishes the load, even after a parse failure.
            offLineDataLoader.onLoadSuccess(storeOrderList, rs.getTotal(), isDrawDown);
        }


        @Override
        public void onError(int errorCode) {
            // Only stops the refresh indicator; the loader gets no result for this load.
            offLineListView.onRefreshComplete();
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base class takes both the content layout and the double-tab title-bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_my_order, R.layout.title_double_tab_grey);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        if ("ACTION_CHANGE_ORDER_TAB".equals(action)) {
            // -1 marks a missing extra; the range check drops it and any index past the last tab.
            int orderTabId = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
            if (orderTabId >= 0 && orderTabId < titles.length) {
                // Changes only the online page and does not call toggleTab, so the pager stays
                // hidden while in-store mode is showing.
                onLineViewPager.setCurrentItem(orderTabId);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Order matters: toggleTab below uses views found by initTitleBar, initDataLoader and
        // initViewPage. initNoneDataView runs after initDataLoader has set the empty layout.
        initTitleBar();
        initDataLoader();
        initViewPage();
        initNoneDataView();

        // 1 opens in-store mode; 0 or any other value opens online mode.
        int orderType = getIntent().getIntExtra("order_type", 0);
        toggleTab(orderType);

        setIntentFilter(new IntentFilter("ACTION_CHANGE_ORDER_TAB"));
    }

    /**
     * 初始化线下订单的dataLoader
     */
    private void initDataLoader() {

        offLineLl = (LinearLayout) findViewById(R.id.activity_my_order_offline_ll);
        offLineListView = (PullToRefreshListView) findViewById(R.id.activity_my_order_ptr_lv);

        // Inflated without a parent and added as a list header, so its views must be looked up
        // through headView, not the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.head_off_line_order, null);
        offLineListView.getRefreshableView().addHeaderView(headView);

        offLineDataLoader = new DataLoader(this, offLineListView);

        //设置无数据展示
        offLineDataLoader.setEmptyLayout(R.layout.empty_view_custom_default);
        //设置适配器
        offLineDataLoader.setAdapter(new OffLineOrderAdapter(this));

        offLineDataLoader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(boolean isDrawDown) {
                MyOrderActivity.this.isDrawDown = isDrawDown;
                // Needs a logged-in customer in CustomerSession; the customer id selects whose
                // store orders are fetched.
                int customerId = CustomerSession.customer.getCustomerId();
                EasySupportApi.getInstance().getCustomerStoreOrderList(customerId,
                        offLineDataLoader.getPageIndex(),
                        offLineDataLoader.getPageSize(),
                        offLineCallBack);
            }
        });

        noticeTv = (TextView) headView.findViewById(R.id.activity_my_order_notice_tv);
    }

    /**
     * 初始化无数据展示
     */
    private void initNoneDataView() {
        ImageView ivNoneData = (ImageView) findViewById(R.id.empty_view_iv);
        ivNoneData.setImageResource(R.drawable.ic_no_order);

        TextView tvNoneData = (TextView) findViewById(R.id.empty_view_tv);
        tvNoneData.setText("您还没有门店消费记录");
    }

    /**
     * 初始化线上订单
     */
    private void initViewPage() {

        onLineViewPager = (ViewPager) findViewById(R.id.activity_my_order_viewpager);
        // There are four pages, so a limit of 4 keeps every created fragment alive while swiping.
        onLineViewPager.setOffscreenPageLimit(4);
        OrderFragmentPagerAdapter mAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager());
        onLineViewPager.setAdapter(mAdapter);

        onLineStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_my_order_tabstrip);
        onLineStrip.setViewPager(onLineViewPager);
        // Uses the same extra as the broadcast, but without its range check.
        int currentTabIndex = getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0);
        onLineViewPager.setCurrentItem(currentTabIndex);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        leftTabTv = (TextView) findViewById(R.id.left_tab_tv);
        leftTabTv.setText("线上订单");
        leftTabTv.setOnClickListener(clickListener);

        rightTabTv = (TextView) findViewById(R.id.right_tab_tv);
        rightTabTv.setText("门店消费");
        rightTabTv.setOnClickListener(clickListener);

        findViewById(R.id.back_ibtn).setOnClickListener(clickListener);

    }

    /**
     * 选项卡切换
     */
    private void toggleTab(int type) {

        // Only type 1 selects in-store mode. Each branch hides one mode, shows the other and swaps
        // the selected and unselected tab backgrounds and text colors.
        if (type == 1) {

            onLineStrip.setVisibility(View.GONE);
            onLineViewPager.setVisibility(View.GONE);

            offLineLl.setVisibility(View.VISIBLE);

            leftTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_left);
            // ARGB: opaque grey for the unselected tab, opaque white for the selected one.
            leftTabTv.setTextColor(0xFF7B7B7B);

            rightTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_right_select);
            rightTabTv.setTextColor(0xFFFFFFFF);


        } else {

            onLineStrip.setVisibility(View.VISIBLE);
            onLineViewPager.setVisibility(View.VISIBLE);

            offLineLl.setVisibility(View.GONE);

            leftTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_left_select);
            leftTabTv.setTextColor(0xFFFFFFFF);

            rightTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_right);
            rightTabTv.setTextColor(0xFF7B7B7B);


        }


    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_tab_tv:
                    toggleTab(0);
                    break;

                case R.id.right_tab_tv:
                    toggleTab(1);
                    break;
                case R.id.back_ibtn:
                    // Closes the screen through the base class.
                    finishAnimation();
                    break;
            }
        }
    };


    /**
     * page viewer适配器
     */
    private class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

        public OrderFragmentPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is built per position; for example position 2, "待发货", gets data type
            // 3.
            return OrderFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            // Page count follows titles, so getItem indexes dataTypes only within its length.
            return titles == null ? 0 : titles.length;
        }
    }


    /**
     * 功能描述：线下订单适配器
     */
    private class OffLineOrderAdapter extends U1CityAdapter<StoreOrderModel> {

        /**
         * Always two decimals: 12.5 is shown as "12.50".
         */
        private DecimalFormat df = new DecimalFormat("0.00");

        public OffLineOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final StoreOrderModel storeOrder = (StoreOrderModel) getItem(position);

            if (convertView == null) {
                // Inflates only when there is no recycled row; recycled rows have every field
                // rewritten below.
                convertView = inflater.inflate(R.layout.item_order_offline, null);
            }

            // The position is stored on both the row and its button so the one shared
            // actionListener can find the clicked order.
            convertView.setTag(R.id.tag_position, position);
            convertView.setOnClickListener(actionListener);

            TextView tvStoreName = (TextView) ViewUtil.findView(convertView, R.id.item_order_offline_store_tv);
            StringHelper.setText(tvStoreName, storeOrder.getStoreName());

            TextView tvDate = (TextView) ViewUtil.findView(convertView, R.id.item_order_offline_date_tv);
            String date = storeOrder.getTime();
            // Keeps the first 10 characters; a value shaped like "yyyy-MM-dd HH:mm:ss" becomes its
            // date part, and shorter values are kept whole.
            date = date.length() > 10 ? date.substring(0, 10) : date;
            tvDate.setText(date);

            TextView tvPrice = (TextView) ViewUtil.findView(convertView, R.id.item_order_offline_price_tv);
            String priceStr = "消费金额：￥" + df.format(storeOrder.getConsumpMoney());
            // Index 5 is the "￥" sign after the 5-character label "消费金额：", so color and style
            // cover the currency sign and amount, e.g. "￥12.50".
            SpannableStringBuilder ss = StringHelper.styleRange(StringHelper.colorFrom(priceStr, "#ff6464", 5), 5, priceStr.length());
            tvPrice.setText(ss);


            Button actionBtn = (Button) ViewUtil.findView(convertView, R.id.item_order_offline_action_btn);
            actionBtn.setTag(R.id.tag_position, position);
            actionBtn.setOnClickListener(actionListener);

            return convertView;
        }

        private View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position set in getView and fetches the order from the current data.
                int position = (int) v.getTag(R.id.tag_position);
                StoreOrderModel storeOrder = (StoreOrderModel) getItem(position);
                Intent intent = new Intent(MyOrderActivity.this, ConsumeDetailActivity.class);
                // The order goes to ConsumeDetailActivity as an extra, so StoreOrderModel must be
                // Serializable or Parcelable.
                intent.putExtra("store_order", storeOrder);
                startActivity(intent);

            }
        };

    }


}
