package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void launcherOpensTheTabScreenAtHomeAndAsksToSignIn() throws Exception {
        Activity activity = Launch.launcher();
        assertTrue(activity instanceof MainActivity);
        // Tab indices as asserted here: 0 is home, 1 is goods, 3 is me.
        assertEquals(0, ((MainActivity) activity).getCurrentTab());
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void homeTabShowsTheShopAndItsGoodsFromTheServer() throws Exception {
        // signedIn has already settled, so the home data is on screen.
        MainActivity main = Launch.signedIn();
        String texts = Launch.texts(main);
        assertTrue(texts, texts.contains("青禾生活馆"));
        assertTrue(texts, texts.contains("纯棉圆领T恤"));
    }

    @Test
    public void goodsAndMeTabsOpenWithTheServersData() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        assertEquals(1, main.getCurrentTab());
        String goods = Launch.texts(main);
        assertTrue(goods, goods.contains("直筒牛仔裤") && goods.contains("￥199.00"));

        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        assertEquals(3, main.getCurrentTab());
        String me = Launch.texts(main);
        // The seed customer's name, balance and points.
        assertTrue(me, me.contains("小禾") && me.contains("账户余额 ¥300.00") && me.contains("120 积分"));
    }
}
