/*
 * Robolectric tests that sign in against the ShopBackend rule, open the favourites list from the
 * me tab and check that taking back a like empties both the list and the tab's counter. Both tests
 * start from openMeTab, which waits for the counter to read 1, so they rely on the backend
 * starting with one liked item, the nut gift box. The second test sends the list the pause and
 * resume that a covering detail would bring, so only the list's reload on resume can empty it.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The favourites list from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFavorActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void favouritesFromTheMeTabListTheLikedGoodsAndAnUnlikeTakesTheRowAway() throws Exception {
        MainActivity main = openMeTab();
        main.findViewById(R.id.ll_favor).performClick();
        MyFavorActivity favourites = Launch.next(main);
        // The list fills only when the server answers, so the titles are compared after waiting
        // for at least one.
        Launch.waitFor(() -> !ProSearchActivityTest.titles(favourites).isEmpty());
        assertEquals(Arrays.asList("每日坚果礼盒"), ProSearchActivityTest.titles(favourites));
        assertTrue(Launch.texts(favourites).contains("我的喜欢\n每日坚果礼盒\n￥118.00"));

        // With one row, findViewById returns that row's like button.
        favourites.findViewById(R.id.item_goods_like_tv).performClick();
        // The me tab's counter updates apart from the list, so the wait covers both before either
        // is asserted.
        Launch.waitFor(() -> ProSearchActivityTest.titles(favourites).isEmpty()
                && "0".contentEquals(((TextView) main.findViewById(R.id.tv_favor_num)).getText()));
        assertEquals(Collections.emptyList(), ProSearchActivityTest.titles(favourites));
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
    }

    @Test
    public void anUnlikeOnADetailOpenedFromTheListReloadsTheListBehindIt() throws Exception {
        MainActivity main = openMeTab();
        main.findViewById(R.id.ll_favor).performClick();
        MyFavorActivity favourites = Launch.next(main);
        Launch.waitFor(() -> !ProSearchActivityTest.titles(favourites).isEmpty());
        ProDetailActivity detail = ProDetailActivityTest.open(favourites, "每日坚果礼盒");
        Launch.waitFor(() -> Launch.texts(detail).contains("每日坚果礼盒"));
        // the system pauses the list while the detail covers it
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(favourites);
        detail.findViewById(R.id.iv_love).performClick();
        Launch.waitFor(() -> "不再喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不再喜欢该宝贝~", ShadowToast.getTextOfLatestToast());
        // The unlike happened while the list was paused; an empty list after this resume shows
        // that it loaded again.
        host.callActivityOnResume(favourites);
        Launch.waitFor(() -> ProSearchActivityTest.titles(favourites).isEmpty());
        assertEquals(Collections.emptyList(), ProSearchActivityTest.titles(favourites));
    }

    private static MainActivity openMeTab() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        // The counter view may not exist until the me tab has been built, so the null check guards
        // the cast inside the wait.
        Launch.waitFor(() -> main.findViewById(R.id.tv_favor_num) != null
                && "1".contentEquals(((TextView) main.findViewById(R.id.tv_favor_num)).getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
        return main;
    }
}
