/*
 * Checks the tab screen against the backend. The launcher opens MainActivity on tab 0 and starts
 * the phone sign-in for a result. After signing in, the home, goods and me tabs show the server's
 * shop, goods and customer figures. The last test recreates a tab screen left on the goods tab and
 * checks that only that tab's fragment is visible.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.zalletix.fragment.GoodsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        assertEquals(0, ((MainActivity) activity).getCurrentTab());
        // With no customer kept, the launcher's first request is the phone sign-in, started for a
        // result.
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void homeTabShowsTheShopAndItsGoodsFromTheServer() throws Exception {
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
        // The tab indices as these tests use them: goods is 1 and me is 3.
        assertEquals(1, main.getCurrentTab());
        String goods = Launch.texts(main);
        assertTrue(goods, goods.contains("直筒牛仔裤") && goods.contains("￥199.00"));

        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        assertEquals(3, main.getCurrentTab());
        String me = Launch.texts(main);
        assertTrue(me, me.contains("小禾") && me.contains("账户余额 ¥300.00") && me.contains("120 积分"));
    }

    @Test
    public void aRecreatedTabScreenShowsOnlyTheTabItWasOn() throws Exception {
        Launch.signedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        // recreate saves the screen's state, destroys the screen and builds a new one from that
        // state, so the fragment manager brings back the fragments it held.
        MainActivity main = controller.recreate().get(); // turned, or brought back after the system closed it
        Launch.settle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab != null && !tab.isHidden()) { // the support library lists freed slots as null
                shown.add(tab);
            }
        }
        // Had the restore also shown the home tab, the count would be 2.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof GoodsFragment);
    }
}
