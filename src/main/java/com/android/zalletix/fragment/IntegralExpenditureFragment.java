/*
 * Lists the customer's point spending records page by page in a pull-to-refresh list.
 * onDataPrepare stores the pull-down flag and requests the point detail list from EasySupportApi.
 * The shared standardCallback parses "pointDetailList" and passes the records and total to the
 * base class, which draws each row through onGetView with a leading minus sign.
 */
package com.android.zalletix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.IntegralDetailModel;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringHelper;

import java.util.List;

public class IntegralExpenditureFragment extends BaseAbsFragment<PullToRefreshListView> {

    private static final String TAG = IntegralExpenditureFragment.class.getSimpleName();
    /**
     * Holds the flag of the latest request so standardCallback, which runs later, can pass it on.
     */
    private boolean isDrawDown;
    private TextView textNoneData;
    private RequestCallback standardCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            try {
                JsonListParser<IntegralDetailModel> p = new JsonListParser();
                // A parse failure is caught below and sent to onError, which only ends the refresh
                // indicator.
                List<IntegralDetailModel> alarmRemindModels = p.parseList(response.getResultString("pointDetailList"), IntegralDetailModel.class);
                executeOnLoadDataSuccess(alarmRemindModels, response.getTotal(), IntegralExpenditureFragment.this.isDrawDown);
            } catch (Exception e) {
                e.printStackTrace();
                onError(1);
            }
        }

        @Override
        public void onError(int errorCode) {
            ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the income layout; initView sets its empty-state text for spending.
        return super.onCreateView(inflater, container, R.layout.fragment_integral_income, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无积分支出");
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(1);
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.integral_xuxian));
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);

        // initAdapter is inherited from the base class.
        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing; loading happens through onDataPrepare.
     */
    @Override
    public void onRefresh() {

    }

    private void getIntegralDetail(boolean isDrawDown) {
        // The page comes from the inherited indexPage; the pull-down flag reaches the callback
        // through the field, not through this call.
        EasySupportApi.getInstance().getPointDetailList(CustomerSession.customer.getCustomerId() + "", "0", indexPage,
                "20", standardCallback);
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        // Reuses the row's ViewHolder from its tag, so findViewById runs only when a row is first
        // inflated.
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_integral_details, null);
            vh.titleTv = (TextView) view.findViewById(R.id.integral_detail_title);
            vh.createdTv = (TextView) view.findViewById(R.id.integral_detail_created);
            vh.pointNumTv = (TextView) view.findViewById(R.id.integral_detail_pointNum);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Each field is set only when its value is non-empty; the date is passed through
        // StringHelper.formatDate.
        if (adapter.getModels().get(position) != null) {
            IntegralDetailModel integralModel = (IntegralDetailModel) adapter.getModels().get(position);
            if (!StringHelper.isEmpty(integralModel.getTitle())) {
                vh.titleTv.setText(integralModel.getTitle());
            }
            if (!StringHelper.isEmpty(integralModel.getCreated())) {
                vh.createdTv.setText(StringHelper.formatDate(integralModel.getCreated()));
            }
            if (!StringHelper.isEmpty(integralModel.getPointNum())) {
                // Shown as a deduction, so a pointNum of "30" appears as "-30".
                vh.pointNumTv.setText("-" + integralModel.getPointNum() + "");
            }
        }
        return view;
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // Stored before the request is sent, so the callback sees the flag for this load.
        this.isDrawDown=isDrawDown;
        getIntegralDetail(isDrawDown);

    }

    private class ViewHolder {
        public TextView titleTv;
        public TextView createdTv;
        public TextView pointNumTv;
    }
}
