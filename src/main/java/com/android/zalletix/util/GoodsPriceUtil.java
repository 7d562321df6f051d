/*
 * Sums price times quantity over an order's goods.
 */
package com.android.zalletix.util;

import com.android.zalletix.model.OrderGoodsModel;

/**
 * @describe 商品金额计算
 */
public class GoodsPriceUtil {

	/**
	 * 商品总价：每件商品的单价乘以购买数量之和；null 数组为 0
	 */
	public static double getTotalPrice(OrderGoodsModel[] goodsModels) {
		double total = 0;
		if (goodsModels == null) {
			return total;
		}
		for (OrderGoodsModel goods : goodsModels) {
			// Null entries are skipped, e.g. 10 × 2, null and 3.5 × 1 give 23.5.
			if (goods != null) {
				total += goods.getProductPrice() * goods.getNum();
			}
		}
		return total;
	}
}
