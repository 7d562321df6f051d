/*
 * Fetches the shopping cart item count for the current session's customer and shows it on a badge
 * TextView, hiding the badge when the count is zero or less.
 */
package com.android.zalletix.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import org.json.JSONException;

/**
 * @Description 购物车图标求购物车数量
 */
public class CartBadgeLoader{
	public void loadBadgeCount(final Activity ac , final TextView textView , int shopType , int shopId)
	{
		EasySupportApi.getInstance().getShopCartCount(CustomerSession.customer.getCustomerId(), shopType, shopId, new RequestCallback(ac){

			@Override
			public void onResult(ApiResponse rs) {
				try {
					int count = rs.getInt("num"); 
					if(count>0){
						textView.setVisibility(View.VISIBLE);
						// Counts above 99 are capped in the text so the badge stays short; for
						// example 150 shows "99+" while 7 shows "7".
						if (count>99) {
							textView.setText("99+");
						}else{
							textView.setText(count +"");
						}
					}else{
						// INVISIBLE rather than GONE keeps the badge's layout space, so
						// surrounding views do not shift when the count drops to zero.
						textView.setVisibility(View.INVISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode) {
			}
			});
	}
}
