/*
 * Shows one kind of order per instance: newInstance stores dataType in the fragment arguments,
 * onCreateView reads it back, the adapter is told it, and each page request sends it with the base
 * class's indexPage and getPageSize(). An action_refresh_order broadcast carries the index of a My
 * Orders tab; TAB_DATA_TYPES turns that index into a dataType, and only the instance whose
 * dataType matches reloads from the first page. Both onError overloads only end the loading state.
 */
package com.android.zalletix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.OrderAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderModel;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 我的订单的一个选项卡：一种订单（dataType 0 全部，1 待付款，3 待发货，5 已发货）分页显示；
 * 收到 action_refresh_order 且选项卡是自己时重新加载
 */
public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> {

	/**
	 * Argument key under which newInstance stores the order type.
	 */
	private static final String EXTRA_DATA_TYPE = "dataType";
	/**
	 * MyOrderActivity 各选项卡（EXTRA_ORDER_TAB_ID 为下标）的订单类型
	 */
	private static final int[] TAB_DATA_TYPES = {0, 1, 3, 5};

	/**
	 * Read from the arguments in onCreateView; 0 (all orders) when none were set.
	 */
	private int dataType;
	private boolean isDrawDown;

	/**
	 * Builds the fragment through its arguments, which the framework keeps when it recreates the
	 * fragment, so dataType is not lost.
	 */
	public static Fragment newInstance(int dataType) {
		OrderFragment fragment = new OrderFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_DATA_TYPE, dataType);
		fragment.setArguments(args);
		return fragment;
	}

	private RequestCallback orderCallback = new RequestCallback(this) {
		@Override
		public void onResult(ApiResponse response) {
			// The orders are parsed from the reply's orderList field.
			List<OrderModel> orders = new JsonListParser<OrderModel>().parseList(response.getResultField("orderList"), OrderModel.class);
			executeOnLoadDataSuccess(orders, response.getTotal(), isDrawDown);
		}

		@Override
		public void onError(int errorCode) {
			executeOnLoadFinish();
		}

		// This overload and the one above both end the loading state only.
		@Override
		public void onError(ApiResponse response) {
			executeOnLoadFinish();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dataType = getArguments() != null ? getArguments().getInt(EXTRA_DATA_TYPE) : 0;
		// Only action_refresh_order is registered, so onReceiveBroadCast does not check the action
		// itself.
		setIntentFilter(new IntentFilter("action_refresh_order"));
		return super.onCreateView(inflater, container, R.layout.fragment_order, false, true);
	}

	@Override
	public void initView() {
		super.initView();
		OrderAdapter orderAdapter = new OrderAdapter(getActivity());
		// The adapter gets the same order type that the request uses.
		orderAdapter.setDataType(dataType);
		initAdapter(orderAdapter);
		((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.ic_no_order);
		((TextView) findViewById(R.id.empty_view_tv)).setText("暂无相关订单哦~");
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		this.isDrawDown = isDrawDown;
		// dataType is sent as it is, so tab 3 (shipped) asks for type 5.
		EasySupportApi.getInstance().getNewCustomerAllOrderList(CustomerSession.customer.getCustomerId(), indexPage, getPageSize(), dataType, orderCallback);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		// Without the extra the index is -1, which fails the range check, so nothing reloads.
		int tabId = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
		// For example, tabId 2 maps to TAB_DATA_TYPES[2] = 3, so only the awaiting-shipment
		// instance reloads; an index of 4 or more is ignored.
		if (tabId >= 0 && tabId < TAB_DATA_TYPES.length && TAB_DATA_TYPES[tabId] == dataType) {
			// true reloads the list as a pull-down refresh would.
			getData(true);
		}
	}
}
