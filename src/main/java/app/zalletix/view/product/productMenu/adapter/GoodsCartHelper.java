/*
 * Changes one take-away row's cart count through the cart API. addToCart sends a one-item add, and
 * removeFromCart sends the lowered count or deletes the line. Both share one callback that, on a
 * result, writes the new count into the GoodsBean, redraws that adapter row and notifies the rest
 * of the app. The row's count changes only after the server replies, never before.
 */
package app.zalletix.view.product.productMenu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.zalletix.activity.PhoneLoginActivity;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.view.shopcart.event.ShopCartEvent;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a take-away row's item to the customer's cart or takes one out, shows the new count on the
 * row, posts ShopCartEvent type 0 and sends the app's cart broadcast (the tabs' badges). A guest
 * is sent to sign in.
 */
public class GoodsCartHelper {

    private final Activity activity;
    private final MenuGoodsAdapter adapter;

    public GoodsCartHelper(Activity activity, MenuGoodsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void addToCart(View view, int position, GoodsBean bean) {
        if (CustomerSession.customer == null) {
            activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
            return;
        }
        // The add always asks for one more item of this SKU in the current store. The count handed
        // to the callback is the row's count plus one, so 2 becomes 3.
        Map<String, String> param = new HashMap<String, String>();
        param.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
        param.put("ItemId", bean.getLocalItemId());
        param.put("SkuId", bean.getSkuId());
        param.put("ItemCount", "1");
        param.put("StoreId", String.valueOf(ActivityDisplayUtil.getStoreId(activity)));
        EasySupportApi.getInstance().addShoppingCart(param, callback(position, bean, bean.getCartNum() + 1));
    }

    /** The last one deletes the cart line; otherwise the line's count goes down by one. */
    public void removeFromCart(View view, int position, GoodsBean bean) {
        String customerId = String.valueOf(CustomerSession.customer.getCustomerId());
        // Example: a row showing 3 sends a new count of 2 for its cart line. A row showing 1 gives
        // 0, so the line is deleted instead and the row goes back to its cart button.
        int num = bean.getCartNum() - 1;
        if (num > 0) {
            EasySupportApi.getInstance().getCartItemCountInfo(customerId, bean.getItemCartId(), String.valueOf(num),
                    ActivityDisplayUtil.getStoreId(activity), callback(position, bean, num));
        } else {
            EasySupportApi.getInstance().deleteCartItem(customerId, bean.getItemCartId(), callback(position, bean, 0));
        }
    }

    private RequestCallback callback(final int position, final GoodsBean bean, final int num) {
        return new RequestCallback(activity, true) {
            @Override
            public void onResult(ApiResponse response) {
                // The count is set before notifyItemChanged so that convert redraws the row from
                // the new value.
                bean.setCartNum(num);
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ShopCartEvent(0));
                OrderBroadcaster.broadcastRefreshShopCarNum(activity);
            }

            // On an error nothing is touched, so the row keeps its old count.
            @Override
            public void onError(int errorCode) {
            }
        };
    }
}
