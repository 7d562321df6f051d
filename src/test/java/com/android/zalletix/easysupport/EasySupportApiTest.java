/*
 * Calls EasySupportApi methods against the ShopBackend rule and checks that the answers reach the
 * listeners. listener() stores a successful JSON reply in reply and turns a failure into an
 * AssertionError. cartCount clears reply, requests the cart count, waits for the answer and
 * returns its num field, so adding to the cart can be checked as the difference between two
 * counts.
 */
package com.android.zalletix.easysupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.RequestCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.zalletix.Launch;
import app.zalletix.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class EasySupportApiTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * Filled by the listener's callback and read by the waiting test thread; the AtomicReference
     * makes the callback's write visible to the thread that waits.
     */
    private final AtomicReference<JSONObject> reply = new AtomicReference<>();

    private FragmentJsonListener listener() {
        return new FragmentJsonListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(JSONObject response) {
                reply.set(response);
            }

            @Override
            public void onFailure(VolleyError error) {
                throw new AssertionError(error);
            }
        };
    }

    private int cartCount() throws Exception {
        // Cleared first, so the wait below cannot end on an earlier request's reply.
        reply.set(null);
        EasySupportApi.getInstance().getShopCartCount(10001, 1001, 201, listener());
        Launch.waitFor(() -> reply.get() != null);
        return new ApiResponse(reply.get()).getInt("num");
    }

    @Test
    public void requestReachesTheServerAndItsAnswerTheListener() throws Exception {
        EasySupportApi.getInstance().getUpdateCustomerHome(10001, "1001", 301, 120.1, 30.2, listener());
        Launch.waitFor(() -> reply.get() != null);
        ApiResponse response = new ApiResponse(reply.get());
        assertTrue(response.isSuccess());
        // A result longer than two characters rules out an empty object or array string, so the
        // server sent actual content.
        assertTrue(response.getResult().length() > 2);
    }

    @Test
    public void addingToTheCartChangesTheCartCount() throws Exception {
        int before = cartCount();
        Map<String, String> param = new HashMap<>();
        param.put("CustomerId", "10001");
        param.put("ItemId", "5001");
        param.put("StoreId", "201");
        param.put("ItemCount", "2");
        param.put("SkuId", "50011");
        final AtomicReference<ApiResponse> added = new AtomicReference<>();
        EasySupportApi.getInstance().addShoppingCart(param, new RequestCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResult(ApiResponse response) {
                added.set(response);
            }

            @Override
            public void onError(int code) {
                throw new AssertionError("request failed: " + code);
            }
        });
        Launch.waitFor(() -> added.get() != null);
        // The count rises by 2 for an ItemCount of 2, so the cart count adds up units rather than
        // cart lines.
        assertEquals(before + 2, cartCount());
    }
}
