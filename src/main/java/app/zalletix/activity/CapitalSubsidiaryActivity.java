/*
 * Lists the customer's fund records in two tabs, spending (CONSUMPTION) and top-ups (BOOKED),
 * inside one pull-to-refresh list. The type field selects the tab. onDataPrepare calls the
 * matching endpoint for the current page and hands the parsed records to the base class, which
 * then calls onGetView for each row. Tapping a tab goes through loadFistData, which restyles the
 * tab indicators, stores the new type and reloads. Spending is the starting tab because type
 * defaults to 0.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CapitalSubsidiaryModel;
import com.android.zalletix.util.ActivityNavigator;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.util.List;

/**
 * 资金明细界面
 */
public class CapitalSubsidiaryActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    public  TextView tvConsumption;
    public  TextView tvBooked;
    private View indicator01;
    private View indicator02;
    public int customerId;
    /**
     * Values of type; each one selects an endpoint, a response list key and a row style.
     */
    public static final int CONSUMPTION = 0;
    public static final int BOOKED = 1;
    /**
     * Read by both onDataPrepare and onGetView, so it should change only together with a reload,
     * as loadFistData does.
     */
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_capital_subsidiary, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("资金明细");
        tvTitle.setTextSize(20);

        findViewById(R.id.ibt_back).setOnClickListener(this);

        RelativeLayout rlConsumption = (RelativeLayout)findViewById(R.id.rl_consumption_capital_subsidiary);
        RelativeLayout rlBooked = (RelativeLayout)findViewById(R.id.rl_booked_capital_subsidiary);
        rlConsumption.setOnClickListener(this);
        rlBooked.setOnClickListener(this);

        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        tvConsumption = (TextView)findViewById(R.id.tv_consumption_capital_subsidiary);
        tvBooked = (TextView)findViewById(R.id.tv_booked_capital_subsidiary);

        // Matches the default type 0, so the spending tab starts highlighted.
        setIndicatorSelectColor(indicator01, tvConsumption);
        setIndicatorIdoleColor(indicator02, tvBooked);

        initAdapter();

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The session customer is read again on every page request.
        customerId = CustomerSession.customer.getCustomerId();

        switch (type) {
            case CONSUMPTION:
                // Both branches follow the same steps and differ only in endpoint and list key.
                // Each parses the records, passes the list and total to the base class, and on a
                // refresh scrolls back to the first row so a tab switch does not keep the old
                // scroll position.
                EasySupportApi.getInstance().getAccountConsumptionList(customerId, indexPage, getPageSize(), new RequestCallback(this) {

                    public  int total = 0;
                    public  List<CapitalSubsidiaryModel> list;
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {

                        JsonListParser<CapitalSubsidiaryModel> jsonListParser = new JsonListParser<>();
                        total = apiResponse.getInt("total");
                        list = jsonListParser.parseList(apiResponse.getString("acountConsumptionList"), CapitalSubsidiaryModel.class);
                        executeOnLoadDataSuccess(list, total, isRefresh);

                        if(isRefresh) {
                            ((ListView)(pullToRefreshAdapterViewBase.getRefreshableView())).setSelection(0);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On failure the load is still marked finished, so the loading state ends.
                        executeOnLoadFinish();
                    }
                });
                break;
            case BOOKED:
                EasySupportApi.getInstance().getRechargeAccountList(customerId, indexPage, getPageSize(), new RequestCallback(this) {

                    public int total;
                    public List<CapitalSubsidiaryModel> list;
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {

                        JsonListParser<CapitalSubsidiaryModel> jsonListParser = new JsonListParser<>();
                        total = apiResponse.getInt("total");
                        list = jsonListParser.parseList(apiResponse.getString("rechargeAccountList"), CapitalSubsidiaryModel.class);
                        executeOnLoadDataSuccess(list,total,isRefresh);

                        if(isRefresh) {
                            ((ListView)(pullToRefreshAdapterViewBase.getRefreshableView())).setSelection(0);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        executeOnLoadFinish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows come from the base class's model list, which holds the records of whichever tab
        // loaded last.
        final CapitalSubsidiaryModel model = (CapitalSubsidiaryModel)getModels().get(position);
        // A recycled row is reused when one is passed in, and ViewUtil.findView then looks up its
        // children.
        if (convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_capital_subsidiary, null);
        }
        LinearLayout llCapitalSubsidiary = ViewUtil.findView(convertView, R.id.ll_capital_subsidiary);
        TextView tvConsumption = ViewUtil.findView(convertView, R.id.tv_consumption_capital_subsidiary);
        TextView tvTransactionNumber = ViewUtil.findView(convertView, R.id.tv_transaction_capital_subsidiary);
        TextView tvMoney = ViewUtil.findView(convertView, R.id.tv_money_capital_subsidiary);
        TextView tvDate = ViewUtil.findView(convertView, R.id.tv_date_capital_subsidiary);
        TextView tvCheck = ViewUtil.findView(convertView, R.id.tv_check_capital_subsidiary);

        tvConsumption.setText(model.getTitle());
        StringHelper.setPrefixedText(tvTransactionNumber, model.getTradeNo(),"交易号：",true);
        tvDate.setText(model.getTime() + "");

        // Spending rows show the amount in red with a minus sign, so money 12.5 becomes "-12.5";
        // top-up rows show it in green as "+12.5".
        if(type == 0) {
            // Only spending records whose type is 0 show the link text to the payment order. The
            // type string must parse as an integer, because Integer.parseInt throws otherwise.
            if(Integer.parseInt(model.getType()) == 0) {
                tvCheck.setText("查看支付订单 >");
            } else {
                tvCheck.setText("");
            }
            tvMoney.setText("-" + model.getMoney());
            tvMoney.setTextColor(Color.parseColor("#ff5252"));
        } else {
            tvCheck.setText("");
            tvMoney.setText("+" + model.getMoney());
            tvMoney.setTextColor(Color.parseColor("#30b404"));
        }

        // The whole row opens the order detail, but only for records with a non-empty order id;
        // other rows ignore taps.
        llCapitalSubsidiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringHelper.isEmpty(model.getOrderId()))
                    ActivityNavigator.startOrderDetail(CapitalSubsidiaryActivity.this, model.getOrderId(),"0");
            }
        });

        return convertView;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_consumption_capital_subsidiary:
                loadFistData(CONSUMPTION);
                break;

            case R.id.rl_booked_capital_subsidiary:
                loadFistData(BOOKED);
                break;

            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the given tab and reloads it. The indicators change first, then type, then the
     * page index goes back to 1 so the new endpoint starts from its first page. The refresh
     * request and the loading state come last.
     */
    protected void loadFistData(int type) {
        if(type == 0) {
            setIndicatorSelectColor(indicator01, tvConsumption);
            setIndicatorIdoleColor(indicator02, tvBooked);
        } else {
            setIndicatorSelectColor(indicator02, tvBooked);
            setIndicatorIdoleColor(indicator01, tvConsumption);
        }
        this.type = type;
        indexPage = 1;
        onDataPrepare(true);
        startLoading();
    }

    /**
     * The selected tab gets a visible orange underline and an orange label.
     */
    private void setIndicatorSelectColor(View view,TextView tv) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.parseColor("#ffa72d"));
        tv.setTextColor(Color.parseColor("#ffa72d"));
    }

    /**
     * The idle tab hides its underline with INVISIBLE, which keeps its space so the tabs do not
     * shift, and its text turns grey.
     */
    private void setIndicatorIdoleColor(View view,TextView tv) {
        view.setVisibility(View.INVISIBLE);
        tv.setTextColor(Color.parseColor("#444444"));
    }
}
