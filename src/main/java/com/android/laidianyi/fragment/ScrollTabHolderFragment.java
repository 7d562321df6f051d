package com.android.laidianyi.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import app.zalletix.R;

import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/**
 * A tab page of the voucher screen: a paged pull-to-refresh list under the tab bar the host
 * screen lays over it. The list's scrolling and pulling go to the host (a ScrollTabHolder), and
 * the host asks each page to line its list up with the bar when the tab changes.
 */
public abstract class ScrollTabHolderFragment extends BaseAbsFragment<PullToRefreshListView> {

	/** The screen that holds the tab bar over the pages. */
	public interface ScrollTabHolder {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount, int fragmentId);

		/** The list of page fragmentId is pulled down by scrollY; isExpanded past the refresh point. */
		void onHeaderScroll(boolean isExpanded, int scrollY, int fragmentId);
	}

	protected ScrollTabHolder scrollTabHolder;
	private int fragmentId;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A page in a host that is not a ScrollTabHolder keeps a null holder, so users must check
		// it for null.
		if (context instanceof ScrollTabHolder) {
			scrollTabHolder = (ScrollTabHolder) context;
		}
	}

	@Override
	public void onDetach() {
		// Cleared so a detached page no longer reports to its old host.
		scrollTabHolder = null;
		super.onDetach();
	}

	/**
	 * Set by the host; it comes back in each callback so the host knows which page scrolled.
	 */
	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	/** The page's tab index (ScrollTab.fragmentId). */
	public int getFragmentId() {
		return fragmentId;
	}

	/** Scrolls the list so that its first row sits scrollHeight below the top. */
	public abstract void adjustScroll(int scrollHeight);

	/** The view shown while the list is empty. */
	public View getCustomEmptyView() {
		return findViewById(R.id.custom_empty_view);
	}
}
