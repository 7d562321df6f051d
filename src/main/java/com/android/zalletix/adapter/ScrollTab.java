/*
 * Maps each voucher page tab to its position, its fragment class and its title string, and finds a
 * tab by its position.
 */
package com.android.zalletix.adapter;

import android.support.v4.app.Fragment;

import app.zalletix.R;

import com.android.zalletix.fragment.VouchersListFragment;
import com.android.laidianyi.fragment.VouchersListHisFragment;

public enum  ScrollTab {
	PAGE_TAB1(0, VouchersListFragment.class, R.string.page_tab1),
	PAGE_TAB2(1, VouchersListHisFragment.class, R.string.page_tab2);
	/**
	 * Fragment标签的id
	 */
	public final int tabIndex;
	/** 
	 * fragment对应的class
	 */
	public final Class<? extends Fragment> clazz;
	
	/**
	 * Fragment对应的标题
	 */
	public final int resId;
	
	/**
	 * Always equal to tabIndex, as set in the constructor.
	 */
	public final int fragmentId;
	
	private ScrollTab(int type, Class<? extends Fragment> clazz, int resId){
		this.tabIndex = type;
		this.clazz = clazz;
		this.resId = resId;
		this.fragmentId = tabIndex;
	}
	
	/**
	 * 从一个数字定位到一个tab页签
	 * @param index tab页签id
	 * @return 对应的tab页签，没有则返回null
	 */
	public static final ScrollTab fromTabIndex(int index){
		// Scans the two constants in order; an index with no match, such as 2, returns null.
		for(ScrollTab tab : ScrollTab.values()){
			if(tab.tabIndex==index)
				return tab;
		}
		return null;
	}

}
