/*
 * Drives the group-buy purchase without a detail screen. openDialog asks GroupSkuPresenter for SKU
 * info with a group activity id. Its callback stores the bean, sets the local item id, and passes
 * it to a NewProdetailSkuDialog in mode 3, which it then shows. order submits through
 * BargainPresenter with IsVerifyExistGroupOrder set; its callback writes orderId when an order is
 * created and refused when the server answers with an error. host, skuInfo, orderId and refused
 * are the state those callbacks fill and the tests wait on. host must come from Launch.signedIn
 * before either helper runs.
 */
package app.zalletix.view.productDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.u1city.module.common.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.ProDetailActivityTest;
import app.zalletix.activity.OrderDetailActivity;
import app.zalletix.activity.PayActivity;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.presenter.productdetail.BargainPresenter;
import app.zalletix.presenter.productdetail.GroupSkuPresenter;
import app.zalletix.presenter.productdetail.OrderCallback;
import app.zalletix.presenter.productdetail.SkuInfoCallback;
import app.zalletix.view.group.GroupOrderHelper;

/**
 * The group-buy purchase as the group screens run it: SKU info from the server, the SKU dialog
 * (a value per spec, stock, limit), the order, and the answer for a group already joined.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProdetailSkuDialogTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * The signed-in activity that both presenters and the dialog are built on; every test sets it
     * first.
     */
    private Activity host;
    /**
     * Set by the SKU callback; a non-null value ends the wait in openDialog.
     */
    private ProSkuInfoBean skuInfo;
    /**
     * Set when an order is created; order() resets it to null before each submit so a wait sees
     * only that submit's id.
     */
    private String orderId;
    /**
     * The error answer of a refused submit; order() never resets it, so a test waits on it only
     * after the first refusal it expects.
     */
    private ApiResponse refused;

    @Test
    public void aGroupOrderOfTheChosenSkuIsMadeAtTheGroupPrice() throws Exception {
        host = Launch.signedIn();
        final NewProdetailSkuDialog dialog = openDialog("5001", "7001");
        // The dialog shows the group price 69.00, the same unit price the order detail repeats
        // below.
        assertEquals("69.00", text(dialog, R.id.tv_currentprice));
        tap(dialog, "黑色");
        // Choosing black disables the L option, so sizes are enabled or disabled by the stock of
        // the combination with the chosen colour.
        assertFalse("L is sold out in black", ProDetailActivityTest.find(dialog.getWindow().getDecorView(), "L").isEnabled());
        tap(dialog, "白色");
        tap(dialog, "L");
        // White L has 6 in stock, enough for the count of 2 set next.
        assertEquals("6", text(dialog, R.id.tv_prostocknum));
        // One increase brings the count to the 2 that the ItemCount check below expects.
        dialog.findViewById(R.id.iv_addpronum).performClick();
        final Map<String, Object> chosen = new HashMap<>();
        // The listener is set after the choices, so the buy click passes the dialog's own SkuId
        // and ItemCount into order and the submitted order matches the dialog.
        dialog.setSkuDialogListener(new Listener() {
            @Override
            public void onBuyClick(Map<String, Object> params, Button button) {
                chosen.putAll(params);
                order("5001", "7001", params.get("SkuId").toString(), params.get("ItemCount").toString(), button);
            }
        });
        dialog.findViewById(R.id.btn_bugnow).performClick();
        // The order is created asynchronously; the callback's id ends the wait.
        Launch.waitFor(() -> orderId != null);
        assertEquals("50012", chosen.get("SkuId"));
        assertEquals("2", chosen.get("ItemCount"));

        PageNavigator.startOrderDetail(host, orderId);
        OrderDetailActivity detail = Launch.next(host);
        String texts = Launch.texts(detail);
        // 138.00 is the line total, 2 × 69.00.
        assertTrue(texts, texts.contains("纯棉圆领T恤") && texts.contains("69.00") && texts.contains("138.00"));
    }

    @Test
    public void theDialogAsksForEachSpecAndHoldsTheCountToTheLimit() throws Exception {
        host = Launch.signedIn();
        NewProdetailSkuDialog dialog = openDialog("5002", "7002");
        // An empty listener, so a buy click only runs the dialog's own checks.
        dialog.setSkuDialogListener(new Listener());
        dialog.findViewById(R.id.btn_bugnow).performClick();
        // With no size chosen the buy click stops at a toast that asks for the size.
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        tap(dialog, "M");
        dialog.findViewById(R.id.iv_addpronum).performClick();
        // The second increase would go past the limit of 2, so the toast appears and the count
        // stays at 2.
        dialog.findViewById(R.id.iv_addpronum).performClick();
        assertEquals("亲,该商品限购2件哦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(dialog, R.id.etPronum));
    }

    @Test
    public void aSecondOrderOfTheSameGroupOffersToPayTheFirst() throws Exception {
        host = Launch.signedIn();
        order("5002", "7002", "50021", "1", null);
        Launch.waitFor(() -> orderId != null);
        // Kept because the next order() call resets orderId.
        String first = orderId;
        order("5002", "7002", "50021", "1", null);
        // The second submit for the same group is refused with code 005, which reaches
        // onSubmitError and fills refused.
        Launch.waitFor(() -> refused != null);
        assertEquals("005", refused.getCode());
        ProDetailBean detail = new ProDetailBean();
        detail.setGroupActivityId("7002");
        // The bean carries the group activity id 7002, and the refused answer supplies the message
        // and result that the error dialog is built from.
        new GroupOrderHelper(host).showOrderError(detail, 0, refused.getMessage(), refused.getResult());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.settle();
        PayActivity pay = Launch.next(host);
        // Confirming opens payment for the first order, so its tid must equal the one saved above.
        assertEquals(first, ((com.android.zalletix.model.OrderModel) pay.getIntent().getSerializableExtra("model_order")).getTid());
    }

    /** SKU info as the group screens ask for it, shown in the dialog in group mode (3). */
    private NewProdetailSkuDialog openDialog(final String itemId, String groupActivityId) throws Exception {
        // Created before the request, so the callback can fill and show it as soon as the info
        // arrives.
        final NewProdetailSkuDialog dialog = new NewProdetailSkuDialog(host);
        GroupSkuPresenter presenter = new GroupSkuPresenter(host);
        presenter.setCallback(new SkuInfoCallback() {
            @Override
            public void onSkuInfoLoaded(ProSkuInfoBean info) {
                // This ends the wait in openDialog; the isShowing check after the wait confirms
                // that the rest of this callback also ran.
                skuInfo = info;
                info.setLocalItemId(itemId);
                dialog.setSkuInfo(info, 3);
                dialog.show();
            }

            @Override
            public void onSkuInfoFailed(String message) {
            }

            @Override
            public void onSkuInfoFinish() {
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", AppContext.getCustomerId());
        params.put("ItemId", itemId);
        // Stock type "0" is sent together with the group activity id, the same request parameters
        // the group screens use.
        params.put("StockType", "0");
        params.put("GroupActivityId", groupActivityId);
        presenter.requestSkuInfo(params);
        Launch.waitFor(() -> skuInfo != null);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void order(String itemId, String groupActivityId, String skuId, String count, View button) {
        BargainPresenter presenter = new BargainPresenter(host);
        presenter.setCallback(new OrderCallback() {
            @Override
            public void onSubmitFailed(int code) {
            }

            @Override
            public void onSubmitSuccess(String message, int discount, int integral) {
            }

            @Override
            public void onOrderCreated(String inviteCode, String id) {
                orderId = id;
            }

            @Override
            public void onSubmitError(int mode, ApiResponse response, String title) {
                refused = response;
            }

            @Override
            public void onValidationFailed(int code, ContentValues values) {
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", "" + AppContext.getCustomerId());
        params.put("ItemId", itemId);
        params.put("SkuId", skuId);
        params.put("ItemCount", count);
        params.put("GroupActivityId", groupActivityId);
        params.put("IsVerifyExistGroupOrder", "1");
        // Cleared right before submitting, so a wait on orderId cannot end early on an earlier
        // order's id.
        orderId = null;
        // Mode 3 matches the group mode given to the dialog; the empty ProDetailBean and a
        // possibly null button are all the test supplies.
        presenter.submitOrder(button, new ProDetailBean(), 3, params);
    }

    /**
     * A listener with no behaviour, for tests where the buy and add-to-cart clicks must not lead
     * anywhere.
     */
    private static class Listener implements NewProdetailSkuDialog.SkuDialogListener {
        @Override
        public void onBuyClick(Map<String, Object> params, Button button) {
        }

        @Override
        public void onAddCartClick(Map<String, Object> params, Button button) {
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Taps the option in the dialog's window, then settles so the stock and enabled states are
     * redrawn before the next check.
     */
    private static void tap(Dialog dialog, String text) throws Exception {
        ProDetailActivityTest.tap(dialog.getWindow().getDecorView(), text);
        Launch.settle();
    }
}
