/*
 * Lists the customer's usable coupons inside a screen whose tab bar floats over the list. The list
 * carries two header rows: an empty spacer as tall as the tab bar, and the expiring-coupons line.
 * Scroll and header-scroll events go to scrollTabHolder with this fragment's id so the screen can
 * move its tab bar, and adjustScroll lines the list up again when the screen asks. onDataPrepare
 * asks for twenty coupons of couponType per page. On a pull-down load the callback also sets the
 * expiring line from the first row. An ACTION_REFRESH_VOUCHERS broadcast changes couponType and
 * reloads from the start.
 */
package com.android.zalletix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.NewVouchersDetailActivity;
import app.zalletix.activity.OverdueVouchersActivity;

import com.android.laidianyi.fragment.ScrollTabHolderFragment;
import com.android.laidianyi.parser.VoucherListParser;
import com.android.zalletix.adapter.ScrollTab;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CashAddValueCouponModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

import java.util.List;

/**
 * 优惠券---未使用：the customer's usable coupons of the screen's "CouponType" (0 all types). A row
 * opens the coupon's detail; the line above the rows, shown while some of them are about to expire,
 * opens the expiring ones.
 */
public class VouchersListFragment extends ScrollTabHolderFragment {
	/**
	 * Starts as the screen intent's "CouponType" and is replaced by the lower-case "couponType" of
	 * a refresh broadcast; 0 when either is missing.
	 */
	private int couponType;
	/**
	 * Set by onDataPrepare so the callback knows whether the result starts a fresh list.
	 */
	private boolean isDrawDown;
	/**
	 * The expiring-coupons line; the callback changes it only on pull-down loads.
	 */
	private TextView overdueTv;
	private DisplayImageOptions goodsOptions = DisplayOptionsFactory
			.createDisplayOptions(R.drawable.list_loading_goods2);

	public VouchersListFragment() {
		// The id is passed with every scroll event, so the holder can tell which tab's list
		// scrolled.
		setFragmentId(ScrollTab.PAGE_TAB1.fragmentId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_REFRESH_VOUCHERS");
		// The filter's only action is ACTION_REFRESH_VOUCHERS, which onReceiveBroadCast handles.
		setIntentFilter(intentFilter);
		return super.onCreateView(inflater, container,
				R.layout.fragment_vouchers_list, false, true);
	}

	@Override
	public void initView() {
		super.initView();
		couponType = getActivity().getIntent().getIntExtra("CouponType", 0);
		PullToRefreshListView listView = pullToRefreshAdapterViewBase;
		// room for the tab bar that the screen lays over the list
		View holder = new View(getActivity());
		holder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.common_header_height)));
		// Passing false as isSelectable makes the spacer unclickable, so a tap on it never counts
		// as a coupon.
		listView.getRefreshableView().addHeaderView(holder, null, false);
		View overdueHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_vouchers_overdue, listView.getRefreshableView(), false);
		overdueTv = (TextView) overdueHeader.findViewById(R.id.tv_overdue_vouchers);
		// Hidden until a pull-down load reports a coupon about to expire.
		overdueTv.setVisibility(View.GONE);
		overdueTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), OverdueVouchersActivity.class);
				// The expiring-coupons screen gets the same coupon type as this list.
				intent.putExtra("CouponType", couponType);
				startActivity(intent, false);
			}
		});
		// Added after the spacer, so it is the last header, which is the row adjustScroll aligns
		// to.
		listView.getRefreshableView().addHeaderView(overdueHeader, null, false);
		initAdapter();
		listView.setOnItemClickListener(this);
		// Each scroll is forwarded so the screen can move its tab bar with the list.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (scrollTabHolder != null) {
					scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
				}
			}
		});
		listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
			@Override
			public void onHeaderScroll(boolean isExpanded, boolean isScrolling, int scrollY) {
				// Header movement is passed on only while it is scrolling.
				if (scrollTabHolder != null && isScrolling) {
					scrollTabHolder.onHeaderScroll(isExpanded, scrollY, getFragmentId());
				}
			}
		});
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		ListView listView = pullToRefreshAdapterViewBase.getRefreshableView();
		// the row under the tab bar's room: the expiring line, then the coupons
		int first = listView.getHeaderViewsCount() - 1;
		// When asked for 0 and the list is already at or past the expiring line, the list stays
		// where the user left it. Otherwise, for example with scrollHeight 120, that row is placed
		// 120 px below the top of the list.
		if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= first) {
			return;
		}
		listView.setSelectionFromTop(first, scrollHeight);
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		// Kept so the callback, which runs later, gets the same flag.
		this.isDrawDown = isDrawDown;
		// Type 0: the coupons that can still be used
		EasySupportApi.getInstance().getUpdateCouponList(""
				+ CustomerSession.customer.getCustomerId(), 0, couponType,
				getIndexPage(), 20, callback);
	}

	private RequestCallback callback = new RequestCallback(this) {
		@Override
		public void onResult(ApiResponse rs) throws Exception {
			// VoucherListParser gives both the coupon rows and the total used for paging.
			VoucherListParser parser = new VoucherListParser(rs);
			List<CashAddValueCouponModel> list = parser.getList();
			if (isDrawDown) {
				// each row carries the count of the customer's coupons about to expire
				int expiring = list.isEmpty() ? 0 : list.get(0).getExpireCouponNum();
				// For example, 3 gives "3张券即将过期" and shows the line; 0 or an empty first page
				// hides it. Later pages leave the line as it is.
				overdueTv.setText(expiring + "张券即将过期");
				overdueTv.setVisibility(expiring > 0 ? View.VISIBLE : View.GONE);
			}
			executeOnLoadDataSuccess(list, parser.getTotal(), isDrawDown);
		}

		@Override
		public void onError(int errorType) {
			// A failed request only ends the loading state.
			executeOnLoadFinish();
		}
	};

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vouchers_list, null);
		}
		// The adapter position does not count the header rows, unlike the position in onItemClick.
		CashAddValueCouponModel coupon = (CashAddValueCouponModel) adapter.getItem(position);
		TextView moneyTv = (TextView) convertView.findViewById(R.id.tv_voucher_money);
		ImageView picIv = (ImageView) convertView.findViewById(R.id.iv_voucher_pic);
		TextView subTitleTv = (TextView) convertView.findViewById(R.id.tv_voucher_sub_title);
		ImageView fromIv = (ImageView) convertView.findViewById(R.id.iv_voucher_from);
		// a gift voucher shows its picture, the others their value
		if (coupon.getCouponType() == 4) {
			moneyTv.setVisibility(View.GONE);
			picIv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(coupon.getBackPic(), picIv, goodsOptions);
		} else {
			picIv.setVisibility(View.GONE);
			moneyTv.setVisibility(View.VISIBLE);
			// The cast drops any fraction, so a value of 9.9 shows as "9".
			String money = (int) coupon.getCouponValue() + "";
			if (coupon.getCouponType() == 5) {
				// a welfare voucher gains a value each time a friend takes it
				money += "+" + (coupon.getAlreadyIncrementCoupon() == 0 ? "?" : coupon.getTotalIncrementValue() + "");
			}
			moneyTv.setText(money);
		}
		((TextView) convertView.findViewById(R.id.tv_voucher_title)).setText(StringHelper.nullToEmpty(coupon.getTitle()));
		if (StringHelper.isEmpty(coupon.getSubTitle())) {
			// INVISIBLE rather than GONE keeps the row's height the same with or without a
			// subtitle.
			subTitleTv.setVisibility(View.INVISIBLE);
		} else {
			subTitleTv.setVisibility(View.VISIBLE);
			subTitleTv.setText(coupon.getSubTitle());
		}
		((TextView) convertView.findViewById(R.id.tv_voucher_tag)).setText(StringHelper.nullToEmpty(coupon.getUseCouponTerminalTips()));
		TextView timeTv = (TextView) convertView.findViewById(R.id.tv_voucher_time);
		// If either date is empty the coupon is shown as never expiring.
		if (StringHelper.isEmpty(coupon.getStartTime()) || StringHelper.isEmpty(coupon.getEndTime())) {
			timeTv.setText("使用期限：永久");
		} else {
			// Dashes in the formatted dates become dots in the shown range.
			timeTv.setText(StringHelper.formatDate(coupon.getStartTime()).replace("-", ".") + " - "
					+ StringHelper.formatDate(coupon.getEndTime()).replace("-", "."));
		}
		// Coupon source 4 gets the birthday badge, 6 and 7 the shoppers badge, and any other
		// source no badge.
		if (coupon.getCouponFrom() == 4) {
			fromIv.setImageResource(R.drawable.img_birthday);
			fromIv.setVisibility(View.VISIBLE);
		} else if (coupon.getCouponFrom() == 6 || coupon.getCouponFrom() == 7) {
			fromIv.setImageResource(R.drawable.img_shoppers);
			fromIv.setVisibility(View.VISIBLE);
		} else {
			fromIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts the header rows, so the instanceof check lets a tap on a header
		// do nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CashAddValueCouponModel) {
			CashAddValueCouponModel coupon = (CashAddValueCouponModel) item;
			Intent intent = new Intent(getActivity(), NewVouchersDetailActivity.class);
			intent.putExtra("couponType", coupon.getCouponType());
			// The record id is passed as an int, converted by ConvertUtil.
			intent.putExtra("recordId", ConvertUtil.toInt(coupon.getRecordId()));
			intent.putExtra("couponCode", coupon.getCouponCode());
			intent.putExtra("useCouponTerminal", coupon.getUseCouponTerminal());
			startActivity(intent, false);
		}
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		if ("ACTION_REFRESH_VOUCHERS".equals(intent.getAction())) {
			// The new type is read from the lower-case "couponType" extra, 0 when missing. The
			// reload then counts as a pull-down, so the expiring line is refreshed too.
			couponType = intent.getIntExtra("couponType", 0);
			getData(true);
		}
	}
}
