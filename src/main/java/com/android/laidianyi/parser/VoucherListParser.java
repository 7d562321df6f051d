package com.android.laidianyi.parser;

import com.android.zalletix.model.CashAddValueCouponModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;

import java.util.List;

/**
 * Reads a page of the customer's coupons (EasySupport.GetUpdateCouponList): the rows under
 * "couponList" of the Result, and the count of all rows in the envelope's Total.
 */
public class VoucherListParser {
	private List<CashAddValueCouponModel> list;
	private int total;

	public VoucherListParser(ApiResponse response) {
		list = new JsonListParser<CashAddValueCouponModel>().parseList(
				response.getResultString("couponList"), CashAddValueCouponModel.class);
		// Total counts every row on the server, not just this page; set it against the list size
		// to tell whether more pages remain.
		total = response.getTotal();
	}

	public List<CashAddValueCouponModel> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}
}
