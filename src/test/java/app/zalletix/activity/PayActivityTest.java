package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void explore() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        main.findViewById(R.id.rl_payment).performClick();
        Launch.settle();
        MyOrderActivity orders = Launch.next(main);
        views(orders, R.id.item_order_bill_action_btn).get(0).performClick();
        Launch.settle();
        Activity pay = Launch.next(orders);
        pay.findViewById(R.id.tv_other_pay_text).performClick();
        Launch.settle();
        System.out.println("PAY>> " + pay + "\n" + Launch.texts(pay));
        pay.findViewById(R.id.tv_pay).performClick();
        Launch.settle();
        Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST>> " + ShadowToast.getTextOfLatestToast() + " " + order("241001001"));
        com.alipay.sdk.app.PayTask.setPaidForTests(true);
        try {
            pay.findViewById(R.id.tv_pay).performClick();
            Launch.settle();
            Launch.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            System.out.println("TOAST>> " + ShadowToast.getTextOfLatestToast() + " " + order("241001001"));
            android.content.Intent i = shadowOf(pay).getNextStartedActivity();
            System.out.println("NEXT>> " + i + " " + i.getExtras());
        } finally {
            com.alipay.sdk.app.PayTask.setPaidForTests(false);
        }
    }

    /** The backend's record of an order (what its SMS and its staff see). */
    @SuppressWarnings("unchecked")
    private JSONObject order(String tid) throws Exception {
        Object state = field(field(backend, "server"), "state");
        for (JSONObject o : (List<JSONObject>) field(state, "orders")) {
            if (o.getString("tid").equals(tid)) {
                return o;
            }
        }
        return null;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static List<View> views(Activity screen, int id) {
        List<View> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
