/*
 * Loads the earned-points list one page at a time: onDataPrepare asks getPointDetailList for point
 * type "1", twenty rows at the current indexPage, and standardCallback parses the reply's
 * pointDetailList and hands the rows, the total and the load's isDrawDown flag to
 * executeOnLoadDataSuccess. onGetView then draws each row from the adapter's models. On a request
 * error the callback only ends the loading state.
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

/**
 * 积分收入：the points the customer earned, page by page (PointType "1"; IntegralExpenditureFragment
 * lists the points spent).
 */
public class IntegralIncomeFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Set by onDataPrepare and read by the callback, which runs later, so the result goes back to
     * the base class with the same flag the request was made with.
     */
    private boolean isDrawDown;
    private RequestCallback standardCallback = new RequestCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            // The rows come from the result's pointDetailList string, parsed as
            // IntegralDetailModel objects.
            List<IntegralDetailModel> models = new JsonListParser<IntegralDetailModel>()
                    .parseList(response.getResultString("pointDetailList"), IntegralDetailModel.class);
            executeOnLoadDataSuccess(models, response.getTotal(), isDrawDown);
        }

        @Override
        public void onError(int errorCode) {
            // A failed request only ends the loading state, so rows already shown stay.
            executeOnLoadFinish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_integral_income, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无积分收入");
        // Rows are split by a 1 px divider drawn with the dashed integral_xuxian drawable, and
        // footer dividers are off.
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(1);
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.integral_xuxian));
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The customer id and the page size "20" go to the API as strings; "1" asks for points
        // earned.
        EasySupportApi.getInstance().getPointDetailList(CustomerSession.customer.getCustomerId() + "", "1", indexPage,
                "20", standardCallback);
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_integral_details, null);
        }
        IntegralDetailModel model = (IntegralDetailModel) adapter.getModels().get(position);
        ((TextView) view.findViewById(R.id.integral_detail_title)).setText(StringHelper.nullToEmpty(model.getTitle()));
        ((TextView) view.findViewById(R.id.integral_detail_created)).setText(StringHelper.formatDate(model.getCreated()));
        ((TextView) view.findViewById(R.id.integral_detail_pointNum)).setText("+" + StringHelper.nullToEmpty(model.getPointNum()));
        // The points get a "+" in front, so 30 points show as "+30".
        return view;
    }
}
