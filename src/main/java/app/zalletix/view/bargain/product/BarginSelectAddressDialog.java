/*
 * Shows a dialog of radio choices built from a DeliveryDetailListBean and, on confirm, checks the
 * picked delivery with the server before reporting it on the EventBus. setDeliveryData must come
 * before refreshView, which rebuilds the radio group and a parallel options list in which each
 * button's id is its index. confirm reads the checked id back through that list to get the
 * delivery type (1 express, 2 speed express, 3 store pickup) and its address or store. Only a
 * successful answer closes the dialog; an unsuccessful answer or an error leaves it open.
 */
package app.zalletix.view.bargain.product;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.event.DeliveryChoiceEvent;
import app.zalletix.model.javabean.StoreBean;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.model.javabean.customer.DeliveryDetailListBean;

/**
 * The bargain's delivery choice: express or speed express to one of the customer's addresses, or
 * pickup at a store. Confirming asks the server whether the bargain still runs and posts the
 * choice as a DeliveryChoiceEvent.
 */
public class BarginSelectAddressDialog extends Dialog {

    private final RadioGroup choices;
    /**
     * Entry i belongs to the RadioButton with id i and holds {Integer type, AddressBean or
     * StoreBean}.
     */
    private final List<Object[]> options = new ArrayList<>();
    private String itemJson;
    private DeliveryDetailListBean detail;

    public BarginSelectAddressDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("选择配送方式");
        root.addView(title);
        choices = new RadioGroup(activity);
        root.addView(choices);
        Button confirm = new Button(activity);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    public void setDeliveryData(String itemJson, DeliveryDetailListBean detail) {
        this.itemJson = itemJson;
        this.detail = detail;
    }

    /** One choice a line: {type, address or store}. */
    public void refreshView() {
        // Both are cleared together so ids restart at 0 and stay in step with options.
        choices.removeAllViews();
        options.clear();
        List<AddressBean> addresses = detail.getDeliveryDetailList();
        if (addresses != null) {
            // For each address the express line comes before the speed express line; with two
            // addresses and both shown, the ids run 0 to 3 and stores start at 4.
            for (AddressBean a : addresses) {
                if (detail.isShowExpress()) {
                    addOption(new Object[]{1, a}, "快递  " + a.getReceiverName() + " " + a.getAddress());
                }
                if (detail.isShowSeedExpress()) {
                    addOption(new Object[]{2, a}, detail.getSpeedExpressName() + "  " + a.getAddress() + tip(detail.getSpeedExpressTip()));
                }
            }
        }
        if (detail.isShowStore()) {
            // When isShowStore is true the store list is read without a null check.
            for (StoreBean s : detail.getStoreBeanList()) {
                addOption(new Object[]{3, s}, "到店自提  " + s.getStoreName() + " " + s.getAddress() + tip(detail.getPickSelfTip()));
            }
        }
        if (!options.isEmpty()) {
            // Selects the first choice, id 0, so confirm has a selection to send.
            choices.check(0);
        }
    }

    private static String tip(String tip) {
        // Wraps a tip in full-width parentheses, e.g. "x" becomes "（x）"; null or empty gives "",
        // so no empty brackets show.
        return tip == null || tip.isEmpty() ? "" : "（" + tip + "）";
    }

    private void addOption(Object[] option, String text) {
        RadioButton button = new RadioButton(getContext());
        // Set before the add, so the id equals the new entry's index in options.
        button.setId(options.size());
        button.setText(text);
        choices.addView(button);
        options.add(option);
    }

    private void confirm() {
        int checked = choices.getCheckedRadioButtonId();
        // -1 means nothing is checked; the range check also drops an id that options no longer
        // holds.
        if (checked < 0 || checked >= options.size()) {
            return;
        }
        final int type = (Integer) options.get(checked)[0];
        Object target = options.get(checked)[1];
        List<AddressBean> addresses = detail.getDeliveryDetailList();
        // A store choice has no address of its own. The first address, or an empty AddressBean
        // when there is none, supplies the receiver name and mobile for the event.
        final AddressBean address = target instanceof AddressBean ? (AddressBean) target
                : addresses == null || addresses.isEmpty() ? new AddressBean() : addresses.get(0);
        final String storeId = target instanceof StoreBean ? ((StoreBean) target).getStoreId() : "";
        // Store pickup sends an empty address id; the other types send an empty store id.
        ApiClient.getInstance().checkBargainDelivery(AppContext.getCustomerId(), itemJson, type,
                type == 3 ? "" : address.getAddressId(), storeId,
                new ResponseCallback(getContext(), true) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response.isSuccess()) {
                            dismiss();
                            // An isBargainEnd of "1" tells listeners the bargain has ended; any
                            // other value gives false.
                            EventBus.getDefault().post(new DeliveryChoiceEvent("1".equals(response.getResultField("isBargainEnd")), type,
                                    type == 3 ? "" : address.getAddressId(), storeId, address.getReceiverName(), address.getReceiverMobile()));
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }
}
