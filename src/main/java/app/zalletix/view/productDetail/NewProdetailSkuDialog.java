package app.zalletix.view.productDetail;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import app.zalletix.R;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;

import com.android.zalletix.widget.ProSkuDialog;
import com.u1city.module.util.ConvertUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The newer screens' SKU dialog: the older ProSkuDialog (a value per spec, the stock of the
 * chosen values, the quantity held to stock and limit) bought at once, with no cart button.
 */
public class NewProdetailSkuDialog extends ProSkuDialog {

    private SkuDialogListener listener;
    private ProSkuInfoBean skuInfo;
    /** The SKU and quantity of the last buy (or cart) tap. */
    private Map<String, Object> choice;

    public NewProdetailSkuDialog(Activity activity) {
        super(activity);
        // Both taps record the choice first, then hand it to the listener together with the tapped
        // button.
        setIProSkuOperatorListener(new IProSkuOperatorListener() {
            @Override
            public void buyNow(Map<String, String> value) {
                // setSkuDialogListener must have been called before either button can be tapped.
                listener.onBuyClick(choose(value), (Button) findViewById(R.id.btn_bugnow));
            }

            @Override
            public void addCart(Map<String, String> value) {
                listener.onAddCartClick(choose(value), (Button) findViewById(R.id.btn_addcart));
            }
        });
    }

    public void setSkuDialogListener(SkuDialogListener listener) {
        this.listener = listener;
    }

    /** mode: the kind of purchase (1 a bargain or gift bag, 3 a group buy); each is bought at once. */
    public void setSkuInfo(ProSkuInfoBean skuInfo, int mode) {
        this.skuInfo = skuInfo;
        // Old spec views are removed before the new data is drawn, so reusing the dialog does not
        // stack them.
        removeAllProSkuView();
        setProData(skuInfo, 0);
        setBtnState(2);
    }

    public int getItemCount() {
        // Read from the quantity field at call time, not from the quantity saved at the last tap.
        return ConvertUtil.toInt(((EditText) findViewById(R.id.etPronum)).getText().toString());
    }

    /** The order of the chosen SKU and quantity, with the caller's order fields. */
    public Map<String, String> buildOrderParams(String liveId, String liveType, String processingId, String stockType,
                                                String isVerifyExistGroupOrder, String isRecruit, String pickStoreId) {
        Map<String, String> params = new HashMap<>();
        // Caller values go in as given, null included.
        params.put("LiveId", liveId);
        params.put("LiveType", liveType);
        params.put("ProcessingId", processingId);
        params.put("StockType", stockType);
        params.put("IsVerifyExistGroupOrder", isVerifyExistGroupOrder);
        params.put("isRecruit", isRecruit);
        params.put("PickStoreId", pickStoreId);
        params.put("ItemId", skuInfo.getLocalItemId());
        // Needs a buy or cart tap first, because choice is null until then. A tap with no SKU
        // chosen sends the text "null".
        params.put("SkuId", String.valueOf(choice.get("SkuId")));
        params.put("ItemCount", String.valueOf(getItemCount()));
        params.put("CustomerId", String.valueOf(AppContext.getCustomerId()));
        return params;
    }

    private Map<String, Object> choose(Map<String, String> value) {
        // A new map on every tap, so a listener that keeps the previous map does not see it
        // change.
        choice = new HashMap<>();
        choice.put("SkuId", value.get(SELECTSKUID));
        choice.put("ItemCount", value.get(PRONNUM));
        return choice;
    }

    public interface SkuDialogListener {

        void onBuyClick(Map<String, Object> params, Button button);

        void onAddCartClick(Map<String, Object> params, Button button);
    }
}
