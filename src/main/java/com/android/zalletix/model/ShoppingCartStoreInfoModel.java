/*
 * Wraps one store's goods in the member cart with a select-all flag and a business type. The flag
 * is set and read through getIsChecked and setIsChecked, and the goods list is shared with the
 * caller rather than copied.
 */
package com.android.zalletix.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ShoppingCartStoreInfoModel
 * @Description 会员购物车，此为店铺，主要帮助页面标记每个店铺是否选择全选
 * 
 */
public class ShoppingCartStoreInfoModel implements Serializable{

	/**
	 * 是否全部选择
	 */
	private boolean isChecked=false;

	/**
	 * 业务类型 （0普通商品/1跨境商品）
	 */
	private int type;

	/**
	 * 商品集合
	 */
	private List<ShoppingCartGoodsInfoModel> cartItemList;


	/**
	 * An int here, while ShoppingCartModel keeps its matching flag as a string.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the stored list itself; it is null until set.
	 */
	public List<ShoppingCartGoodsInfoModel> getCartItemList() {
		return cartItemList;
	}

	public void setCartItemList(List<ShoppingCartGoodsInfoModel> cartItemList) {
		this.cartItemList = cartItemList;
	}

	/**
	 * Starts false, so a new store shows as not fully selected.
	 */
	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean checked) {
		isChecked = checked;
	}

}
