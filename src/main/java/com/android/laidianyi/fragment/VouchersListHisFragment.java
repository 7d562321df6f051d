/*
 * Shows a paged, pull-to-refresh list of the customer's vouchers for one coupon type, inside a
 * host that scrolls several tabs together. The coupon type first comes from the hosting activity's
 * intent. An "ACTION_REFRESH_VOUCHERS" broadcast can later replace it, reset the page and reload.
 * onDataPrepare requests 20 records per page, and the callback parses the reply, rebuilds the
 * list's spacer header from index (set through setPage) and hands the records to the base class.
 * VouchersAdapter draws each record with one of four row sections, and taps open a detail screen
 * after subtracting the header rows from the position. Scroll and header-scroll events go to
 * scrollTabHolder tagged with this fragment's id.
 */
package com.android.laidianyi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.NewVouchersDetailActivity;

import com.android.zalletix.adapter.ScrollTab;
import com.android.laidianyi.parser.VoucherListParser;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.CashAddValueCouponModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

/**
 * 优惠券---最近使用 和 失效
 */
public class VouchersListHisFragment extends ScrollTabHolderFragment {
	private PullToRefreshListView mListView;
	private View placeHolderView;
	private LinearLayout commonHolderView;
	/**
	 * Coupon type sent with every list request and used by the adapter as the default row section;
	 * initView overwrites the -2 start value, and refresh broadcasts replace it later.
	 */
	private int couponType = -2;
	private VouchersAdapter mAdapter;
	private TextView emptyView;
	/**
	 * Placeholder options for the back picture loaded into the li row section.
	 */
	private DisplayImageOptions goodsOptions = DisplayOptionsFactory
			.createDisplayOptions(R.drawable.list_loading_goods2);
	private int type = -1;
	private boolean isPlaceIn = true;

	/**
	 * Registers under the second scroll tab's id, which getFragmentId() then attaches to every
	 * scroll event forwarded to scrollTabHolder.
	 */
	public VouchersListHisFragment() {
		setFragmentId(ScrollTab.PAGE_TAB2.fragmentId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The filter is set before the base onCreateView is called, and its action is the same
		// string that onReceiveBroadCast checks.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_REFRESH_VOUCHERS");
		setIntentFilter(intentFilter);
		return super.onCreateView(inflater, container,
				R.layout.fragment_vouchers_list_his, false, true);
	}
	@Override
	public void initView() {
		super.initView();
		// The key here is "CouponType" with a capital C, while refresh broadcasts use
		// "couponType"; when the extra is absent the type is 0.
		couponType = getActivity().getIntent().getIntExtra("CouponType", 0);
		type = couponType;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findViews has to run first because setListViewListener dereferences mListView, which
		// only findViews assigns.
		findViews();
		setListViewListener();
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		mListView = (PullToRefreshListView) getView().findViewById(
				R.id.pull_to_refresh_adapter_view);
		// This one adapter instance is handed to the base class through initAdapter and is also
		// read directly in onGetView and onItemClick.
		mAdapter = new VouchersAdapter();
		initAdapter(mAdapter);
		setFooterViewBgColor(R.color.my_favor_bg_color);
		((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.ic_empty_vouchers);
		// Kept as a field so the request callback can set the empty-state text after each reply.
		emptyView = (TextView)findViewById(R.id.empty_view_tv);

	}

	private void setListViewListener() {
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Forwards every scroll position with this tab's id, so the host can tell which
				// tab is moving.
				if (scrollTabHolder != null ) {
					scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
				}
			}
		});
		mListView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
			@Override
			public void onHeaderScroll(boolean isExpanded, boolean isScrolling, int scrollY) {
				// Only movements in progress are forwarded; header events reported at rest are
				// dropped.
				if (scrollTabHolder != null && isScrolling) {
					scrollTabHolder.onHeaderScroll(isExpanded, scrollY, getFragmentId());
				}
			}
		});
	}


	/**
	 * Adds a blank LinearLayout of common_header_height as a list header, so the first rows start
	 * below that height.
	 */
	private void listViewAddCommonHeader() {
		commonHolderView = new LinearLayout(getActivity());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_header_height));
		commonHolderView.setLayoutParams(lp);
		mListView.getRefreshableView().addHeaderView(commonHolderView);
	}
	/**
	 * Same as listViewAddCommonHeader but uses max_header_height; setVisiao picks it only when
	 * index is 5.
	 */
	private void listViewAddHeader() {
		placeHolderView = new LinearLayout(getActivity());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.max_header_height));
		placeHolderView.setLayoutParams(lp);
		mListView.getRefreshableView().addHeaderView(placeHolderView);
	}

	/**
	 * Setting each field to null after removal makes a second call do nothing, so setVisiao can
	 * call this before every add and keep a single spacer.
	 */
	private void removeAllHolder(){
		if (commonHolderView !=null){
			mListView.getRefreshableView().removeHeaderView(commonHolderView);
			commonHolderView = null;
		}
		if (placeHolderView != null){
			mListView.getRefreshableView().removeHeaderView(placeHolderView);
			placeHolderView = null;
		}
	}

	@Override
	protected void viewHandler() {
		super.viewHandler();
		// With no items and index not -1, the empty view is pushed down by 100dp, converted to
		// pixels for the screen density; in every other case its top padding is reset to 0.
		if(adapter.getCount()<=0 &&index!=-1){
			getCustomEmptyView().setPadding(0, DensityUtil.dipToPx(getActivity(),100),0,0);

		}else{
			getCustomEmptyView().setPadding(0, 0,0,0);

		}

	}
	/**
	 * Swaps the spacer header to match index: -1 leaves no spacer, 5 adds the tall
	 * max_header_height one, and any other value adds the common one. It runs before every page
	 * result and on each refresh broadcast, so a setPage change takes effect on the next load.
	 */
	public void setVisiao(){
		Logger.e(TAG, "---------setVisiao="+index+";"+commonHolderView+";"+placeHolderView);
		removeAllHolder();
		if (index!=-1){
			if (index==5){
				listViewAddHeader();
			}else {
				listViewAddCommonHeader();
			}
		}
	}
	@Override
	public void adjustScroll(int scrollHeight) {
		// When the host asks for offset 0 and the list already shows position 2 or beyond, the
		// current position is kept; otherwise list position 2 is placed scrollHeight pixels below
		// the top, e.g. 120 puts it 120px down.
		if (scrollHeight == 0 && mListView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		mListView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}
	/**
	 * Stores the flag from onDataPrepare so the asynchronous callback can pass it on to
	 * executeOnLoadDataSuccess.
	 */
	private boolean isDrawDown;
	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onDataPrepare(boolean isDrawDown) {
		this.isDrawDown = isDrawDown;
		// The customer id is sent as a string, and each request asks for 20 records of the current
		// page for couponType.
		EasySupportApi.getInstance().getUpdateCouponList(""
				+ CustomerSession.customer.getCustomerId(), 1, couponType,
				getIndexPage(), 20, callback);
	}

	@Deprecated
	@Override
	public void onRefresh() {}

	/**
	 * Handles the list reply; it is built with this fragment so the base RequestCallback can refer
	 * back to it.
	 */
	private RequestCallback callback = new RequestCallback(this) {

			@Override
			public void onResult(ApiResponse rs) throws Exception {
				Logger.d("", rs.getMessage());
				VoucherListParser voucherListParser = new VoucherListParser(rs);

				// Only coupon types 0, 1, 3, 4 and 5 write the empty-state text; any other type
				// leaves the text it already had.
				switch (couponType) {
				case 0:
					emptyView.setText("");
					break;
				case 1:
					emptyView.setText("");
					break;
				case 3:
					emptyView.setText("");
					break;
				case 4:
					emptyView.setText("");
					break;
				case 5:
					emptyView.setText("");
					break;
				}
				// The spacer is rebuilt from the current index before the parsed page and total
				// reach the base class.
				setVisiao();
				executeOnLoadDataSuccess(voucherListParser.getList(), voucherListParser.getTotal(), isDrawDown);
			}

			@Override
			public void onError(int erroType) {
				((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
			}
		};

	/**
	 * Fills every row from item_vouchers_list_used, which holds four sections (dai, li, you, fu).
	 * It fills all four from the same model and shows only one of them, chosen by coupon type.
	 */
	public class VouchersAdapter extends U1CityAdapter<CashAddValueCouponModel>
			implements U1CityAdapter.OnGetViewListener {
		public VouchersAdapter() {
			setOnGetViewListener(this);
		}

		@Override
		public View onGetView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when there is nothing to recycle; a recycled view keeps the
			// visibility and text from its last use unless a branch below overwrites them.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_vouchers_list_used, null);
			}
			// Reads the record from mAdapter, the same instance this method belongs to, since
			// findViews creates only one adapter.
			CashAddValueCouponModel vouchersModel = mAdapter.getModels().get(
					position);
			ViewUtil.findView(convertView,
					R.id.item_vouchers_btn_ll);
			LinearLayout ll_dai_used = ViewUtil.findView(convertView,
					R.id.ll_dai_used);
			LinearLayout ll_li_used = ViewUtil.findView(convertView,
					R.id.ll_li_used);
			LinearLayout ll_you_used = ViewUtil.findView(convertView,
					R.id.ll_you_used);
			LinearLayout ll_fu_used = ViewUtil.findView(convertView,
					R.id.ll_fu_used);
			// Default section from the fragment's coupon type: 1 shows dai, 4 li, 3 you, 5 fu.
			// Other types change nothing here.
			switch (couponType) {
			case 1:
				ll_dai_used.setVisibility(View.VISIBLE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 4:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.VISIBLE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 3:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.VISIBLE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 5:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.VISIBLE);
				break;
			}
			// The record's own coupon type overrides the default above, e.g. fragment type 1 with
			// a record of type 4 shows the li section; the fragment's choice stands only when the
			// record's type is not 1, 3, 4 or 5.
			switch (vouchersModel.getCouponType()) {
			case 1:
				ll_dai_used.setVisibility(View.VISIBLE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 4:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.VISIBLE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 3:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.VISIBLE);
				ll_fu_used.setVisibility(View.GONE);
				break;
			case 5:
				ll_dai_used.setVisibility(View.GONE);
				ll_li_used.setVisibility(View.GONE);
				ll_you_used.setVisibility(View.GONE);
				ll_fu_used.setVisibility(View.VISIBLE);
				break;
			}
			final TextView dai_money = ViewUtil.findView(convertView,
					R.id.tv_dai_money);
			final TextView dai_time = ViewUtil.findView(convertView,
					R.id.tv_dai_time);
			final TextView dai_discriptor = ViewUtil.findView(convertView,
					R.id.tv_dai_tag);
			final TextView dai_title = ViewUtil.findView(convertView,
					R.id.tv_dai_title);
			final TextView dai_subtitle = ViewUtil.findView(convertView,
					R.id.tv_dai_sub_title);
			final ImageView dai_status_ic = ViewUtil.findView(convertView,
					R.id.iv_dai_status);
			final ImageView dai_tag_ic = ViewUtil.findView(convertView,
					R.id.dai_tag_pic);

			// The (int) cast drops any fraction, so a value of 12.5 is shown as 12.
			if (!StringHelper.isEmpty(vouchersModel.getCouponValue() + "")) {
				dai_money.setText((int) vouchersModel.getCouponValue() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getTitle() + "")) {
				dai_title.setText(vouchersModel.getTitle() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getSubTitle() + "")) {
				dai_subtitle.setVisibility(View.VISIBLE);
				dai_subtitle.setText(vouchersModel.getSubTitle() + "");
			} else
				dai_subtitle.setVisibility(View.INVISIBLE);

			if (!StringHelper.isEmpty(vouchersModel.getUseCouponTerminalTips() + "")) {
				dai_discriptor.setText(vouchersModel
						.getUseCouponTerminalTips() + "");
			}
			// Both dates empty gives the permanent-term label; both present gives start and end
			// joined by " - " with every "-" turned into ".", e.g. "1-2-3" becomes "1.2.3". If
			// only one is present, the text is left unchanged.
			if (StringHelper.isEmpty(vouchersModel.getStartTime())
					&& StringHelper.isEmpty(vouchersModel.getEndTime())) {
				dai_time.setText("使用期限：" + "永久");
			} else if (!StringHelper.isEmpty(vouchersModel.getStartTime())
					&& !StringHelper.isEmpty(vouchersModel.getEndTime())) {
				dai_time.setText(vouchersModel.getStartTime()
						.replace("-", ".")
						+ " - "
						+ vouchersModel.getEndTime().replace("-", "."));
			}

			// Status 1, 2 and 3 each pick their own stamp (img_use, img_overdue, img_failure); any
			// other status keeps the current image.
			if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 1) {
				dai_status_ic.setImageResource(R.drawable.img_use);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 2) {
				dai_status_ic.setImageResource(R.drawable.img_overdue);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 3) {
				dai_status_ic.setImageResource(R.drawable.img_failure);
			}
			// Source 4 shows the birthday tag, and sources 6 and 7 share the shoppers tag; every
			// other source hides the tag.
			if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& vouchersModel.getCouponFrom() == 4) {
				dai_tag_ic.setImageResource(R.drawable.img_birthday);
				dai_tag_ic.setVisibility(View.VISIBLE);
			} else if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& (vouchersModel.getCouponFrom() == 6 || vouchersModel
							.getCouponFrom() == 7)) {
				dai_tag_ic.setImageResource(R.drawable.img_shoppers);
				dai_tag_ic.setVisibility(View.VISIBLE);
			} else {
				dai_tag_ic.setVisibility(View.GONE);
			}

			// The li section repeats the dai logic but has no money field and adds a back picture.
			final TextView li_title = ViewUtil.findView(convertView,
					R.id.tv_li_title);
			final TextView li_subtitle = ViewUtil.findView(convertView,
					R.id.tv_li_sub_title);
			final TextView li_discriptor = ViewUtil.findView(convertView,
					R.id.tv_li_tag);
			final TextView li_time = ViewUtil
					.findView(convertView, R.id.tv_li_time);
			final ImageView li_pic = ViewUtil
					.findView(convertView, R.id.iv_li_pic);
			final ImageView li_status_ic = ViewUtil.findView(convertView,
					R.id.iv_li_status);
			final ImageView li_tag_ic = ViewUtil.findView(convertView,
					R.id.li_tag_pic);

			if (!StringHelper.isEmpty(vouchersModel.getTitle() + "")) {
				li_title.setText(vouchersModel.getTitle() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& vouchersModel.getCouponFrom() == 4) {
				li_tag_ic.setImageResource(R.drawable.img_birthday);
				li_tag_ic.setVisibility(View.VISIBLE);
			} else if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& (vouchersModel.getCouponFrom() == 6 || vouchersModel
							.getCouponFrom() == 7)) {
				li_tag_ic.setImageResource(R.drawable.img_shoppers);
				li_tag_ic.setVisibility(View.VISIBLE);
			} else {
				li_tag_ic.setVisibility(View.GONE);
			}
			if (!StringHelper.isEmpty(vouchersModel.getSubTitle() + "")) {
				li_subtitle.setVisibility(View.VISIBLE);
				li_subtitle.setText(vouchersModel.getSubTitle() + "");
			} else {
				li_subtitle.setVisibility(View.INVISIBLE);
			}

			if (!StringHelper.isEmpty(vouchersModel.getUseCouponTerminalTips() + "")) {
				li_discriptor.setText(vouchersModel
						.getUseCouponTerminalTips() + "");
			}

			if (StringHelper.isEmpty(vouchersModel.getStartTime())
					&& StringHelper.isEmpty(vouchersModel.getEndTime())) {
				li_time.setText("使用期限：" + "永久");
			} else if (!StringHelper.isEmpty(vouchersModel.getStartTime())
					&& !StringHelper.isEmpty(vouchersModel.getEndTime())) {
				li_time.setText(vouchersModel.getStartTime().replace("-", ".")
						+ " - "
						+ vouchersModel.getEndTime().replace("-", "."));
			}
			// The picture loads asynchronously through the shared ImageLoader, and
			// list_loading_goods2 is shown until it arrives.
			ImageLoader.getInstance().displayImage(vouchersModel.getBackPic(),
					li_pic, goodsOptions);

			if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 1) {
				li_status_ic.setImageResource(R.drawable.img_use);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 2) {
				li_status_ic.setImageResource(R.drawable.img_overdue);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 3) {
				li_status_ic.setImageResource(R.drawable.img_failure);
			}

			// The you section repeats the dai logic field for field, including the source tag and
			// status stamp.
			final TextView you_money = ViewUtil.findView(convertView,
					R.id.tv_you_money);
			final TextView you_title = ViewUtil.findView(convertView,
					R.id.tv_you_title);
			final TextView you_subtitle = ViewUtil.findView(convertView,
					R.id.tv_you_sub_title);
			final TextView you_discriptor = ViewUtil.findView(convertView,
					R.id.tv_you_tag);
			final TextView you_time = ViewUtil.findView(convertView,
					R.id.tv_you_time);
			final ImageView you_status_ic = ViewUtil.findView(convertView,
					R.id.iv_you_status);
			final ImageView you_tag_ic = ViewUtil.findView(convertView,
					R.id.you_tag_pic);
			if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& vouchersModel.getCouponFrom() == 4) {
				you_tag_ic.setImageResource(R.drawable.img_birthday);
				you_tag_ic.setVisibility(View.VISIBLE);
			} else if (!StringHelper.isEmpty(vouchersModel.getCouponFrom() + "")
					&& (vouchersModel.getCouponFrom() == 6 || vouchersModel
							.getCouponFrom() == 7)) {
				you_tag_ic.setImageResource(R.drawable.img_shoppers);
				you_tag_ic.setVisibility(View.VISIBLE);
			} else {
				you_tag_ic.setVisibility(View.GONE);
			}
			if (!StringHelper.isEmpty(vouchersModel.getCouponValue() + "")) {
				you_money.setText((int) vouchersModel.getCouponValue() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getTitle() + "")) {
				you_title.setText(vouchersModel.getTitle() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getSubTitle() + "")) {
				you_subtitle.setVisibility(View.VISIBLE);
				you_subtitle.setText(vouchersModel.getSubTitle() + "");
			} else {
				you_subtitle.setVisibility(View.INVISIBLE);
			}
			if (!StringHelper.isEmpty(vouchersModel.getUseCouponTerminalTips() + "")) {
				you_discriptor.setText(vouchersModel
						.getUseCouponTerminalTips() + "");
			}
			if (StringHelper.isEmpty(vouchersModel.getStartTime())
					&& StringHelper.isEmpty(vouchersModel.getEndTime())) {
				you_time.setText("使用期限：" + "永久");
			} else if (!StringHelper.isEmpty(vouchersModel.getStartTime())
					&& !StringHelper.isEmpty(vouchersModel.getEndTime())) {
				you_time.setText(vouchersModel.getStartTime()
						.replace("-", ".")
						+ " - "
						+ vouchersModel.getEndTime().replace("-", "."));
			}
			if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 1) {
				you_status_ic.setImageResource(R.drawable.img_use);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 2) {
				you_status_ic.setImageResource(R.drawable.img_overdue);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 3) {
				you_status_ic.setImageResource(R.drawable.img_failure);
			}

			// The fu section has no source tag, and its descriptor shows the increment progress
			// instead of the terminal tips.
			final TextView fu_money = ViewUtil.findView(convertView,
					R.id.tv_fu_money);
			final TextView fu_title = ViewUtil.findView(convertView,
					R.id.tv_fu_title);
			final TextView fu_subtitle = ViewUtil.findView(convertView,
					R.id.tv_fu_sub_title);
			final TextView fu_discriptor = ViewUtil.findView(convertView,
					R.id.tv_fu_tag);
			final TextView fu_time = ViewUtil.findView(convertView,
					R.id.tv_fu_time);
			final ImageView fu_status_ic = ViewUtil.findView(convertView,
					R.id.iv_fu_status);
			if (!StringHelper.isEmpty(vouchersModel.getCouponValue() + "")) {
				fu_money.setText((int) vouchersModel.getCouponValue() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getTitle() + "")) {
				fu_title.setText(vouchersModel.getTitle() + "");
			}
			if (!StringHelper.isEmpty(vouchersModel.getSubTitle() + "")) {
				fu_subtitle.setVisibility(View.VISIBLE);
				fu_subtitle.setText(vouchersModel.getSubTitle() + "");
			} else {
				fu_subtitle.setVisibility(View.INVISIBLE);
			}
			if (StringHelper.isEmpty(vouchersModel.getStartTime())
					&& StringHelper.isEmpty(vouchersModel.getEndTime())) {
				fu_time.setText("使用期限：" + "永久");
			} else if (!StringHelper.isEmpty(vouchersModel.getStartTime())
					&& !StringHelper.isEmpty(vouchersModel.getEndTime())) {
				fu_time.setText(vouchersModel.getStartTime().replace("-", ".")
						+ " - "
						+ vouchersModel.getEndTime().replace("-", "."));
			}
			if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 1) {
				fu_status_ic.setImageResource(R.drawable.img_use);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 2) {
				fu_status_ic.setImageResource(R.drawable.img_overdue);
			} else if (!StringHelper.isEmpty(vouchersModel.getStatus() + "")
					&& vouchersModel.getStatus() == 3) {
				fu_status_ic.setImageResource(R.drawable.img_failure);
			}
			// Builds grey HTML text from already, total and share value, joined in that order with
			// only "/" between the first two. For example, 2, 5 and 10 give "已有 2/510元".
			if (!StringHelper.isEmpty(vouchersModel.getAlreadyIncrementCoupon() + "")
					&& !StringHelper.isEmpty(vouchersModel
							.getTotalIncrementCoupon()
							+ "")) {
				fu_discriptor
						.setText(Html.fromHtml("<font color='#999999'>已有 "
								+ vouchersModel.getAlreadyIncrementCoupon()
								+ "/" + vouchersModel.getTotalIncrementCoupon()
								+ "" + vouchersModel.getShareAddValue()
								+ "元</font>"));
			}
			// The same view is returned with all four sections filled, whichever one is visible.
			return convertView;
		}

	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		// The base class handles the broadcast first; only the refresh action is acted on here.
		super.onReceiveBroadCast(context, intent);
		if ("ACTION_REFRESH_VOUCHERS".equals(intent.getAction())) {
			// A missing "couponType" extra gives 0, and a missing "indexPage" resets to page 1.
			couponType = intent.getIntExtra("couponType", 0);
			indexPage = intent.getIntExtra("indexPage", 1);
			setVisiao();
			// Reloads immediately with the new type and page, passing true to getData.
			getData(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// number of header rows in front of the first item
		int in = 2;
		// With a spacer present (index not -1) two header rows come before the data, otherwise
		// one; e.g. index 5 with a tap at position 3 opens item 1.
		if (index == -1) {
			in = 1;
		}
		// Taps on the header rows or beyond the last item are ignored.
		if (position - in >= 0
				&& position - in <= adapter.getCount() - 1) {
			CashAddValueCouponModel vouchersModel = (CashAddValueCouponModel) mAdapter
					.getItem(position - in);
			if (vouchersModel != null) {
				Intent intent = new Intent();
				// The detail screen receives the record's own coupon type, not the fragment's,
				// along with the record id converted through ConvertUtil.toInt.
				intent.putExtra("couponType",
						vouchersModel.getCouponType());
				intent.putExtra("recordId",
						ConvertUtil.toInt(vouchersModel.getRecordId()));
				intent.putExtra("couponCode",
						vouchersModel.getCouponCode());
				intent.putExtra("useCouponTerminal",
						vouchersModel.getUseCouponTerminal());
				intent.setClass(getActivity(),
						NewVouchersDetailActivity.class);
				// Uses the base class's two-argument startActivity, passing false.
				startActivity(intent, false);
			}
		}
	}
	/**
	 * Tab index chosen by setPage; it decides the spacer in setVisiao, the empty-view padding and
	 * the tap offset. It is 0 until setPage is called.
	 */
	private int index;
	/**
	 * Call before the first load or broadcast, because setVisiao reads index only when it runs.
	 */
	public void setPage(int index,int type) {
		this.type = type;
		this.index = index;
	}

	
}
