/*
 * Signs in, builds a store list directly and reads its rows through Launch.texts. The more-stores
 * list must order stores by distance, tag only the store with an activity, and open the store info
 * screen for a tapped row. The collected list must show only the followed store, open its page in
 * U1CityWebViewActivity with the store's ids, and drop the store once it is unfollowed there.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zalletix.model.RequestParamsModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/**
 * The store lists: nothing in the app starts MoreSubbranchActivity or CollectStoreActivity, so
 * each is opened from its own intent after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSubbranchActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void moreStoresListsTheStoresNearestFirstAndOpensTheOneTapped() throws Exception {
        Launch.signedIn();
        MoreSubbranchActivity more = Robolectric.buildActivity(MoreSubbranchActivity.class).setup().get();
        Launch.settle();
        String texts = Launch.texts(more);
        // The indexOf positions give the order: 西湖店, then 上城店 at 4.0km, then 滨江店 at 9.6km.
        assertTrue(texts, texts.indexOf("西湖店") < texts.indexOf("上城店") && texts.indexOf("上城店") < texts.indexOf("滨江店"));
        // the activity tag only where the store has an activity
        assertTrue(texts, texts.contains("青禾生活馆·上城店\n活动\n杭州市上城区解放路 3 号\n4.0km"));
        assertTrue(texts, texts.contains("青禾生活馆·滨江店\n杭州市滨江区江南大道 16 号\n9.6km"));

        // row finds the list row whose text is exactly the store name; Launch.next then opens the
        // screen that the tap started.
        row(more, "青禾生活馆·上城店").performClick();
        SubbranchInfoActivity store = Launch.next(more);
        texts = Launch.texts(store);
        assertTrue(texts, texts.contains("杭州市上城区解放路 3 号") && texts.contains("会员日双倍积分"));
    }

    @Test
    public void collectedStoresListTheStoresAddedAndOpenTheStoresPageThatUnfollows() throws Exception {
        Launch.signedIn();
        CollectStoreActivity stores = Robolectric.buildActivity(CollectStoreActivity.class).setup().get();
        Launch.settle();
        String texts = Launch.texts(stores);
        assertTrue(texts, texts.contains("青禾生活馆·西湖店\n2.3km"));
        assertTrue(texts, !texts.contains("滨江店") && !texts.contains("上城店"));

        row(stores, "青禾生活馆·西湖店").performClick();
        Intent page = shadowOf(stores).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        RequestParamsModel params = (RequestParamsModel) page.getSerializableExtra("catalog");
        assertEquals("1001", params.getId());
        assertEquals(201, params.getStoreId());
        assertEquals(4, params.getLoadType());

        // unfollowing on the store's page takes the store off the list
        U1CityWebViewActivity web = Robolectric.buildActivity(U1CityWebViewActivity.class, page).setup().get();
        web.findViewById(R.id.iv_head_store).performClick();
        // The list changes while the web page screen is the one in front, so waitFor runs the main
        // looper until the row is gone, for at most 10 s.
        Launch.waitFor(() -> !Launch.texts(stores).contains("西湖店"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.texts(stores), !Launch.texts(stores).contains("西湖店"));
    }

    /** The row of the list that shows the given text. */
    private static View row(Activity screen, String text) {
        // Only the rows the ListView has laid out are its children, so a row scrolled out of view
        // is not found.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (containsText(row, text)) {
                return row;
            }
        }
        // No row matched, so the test fails and names the text it looked for.
        throw new AssertionError("no row " + text);
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView) {
            // A TextView matches only on its whole text: "西湖店" alone would not match a row reading
            // "青禾生活馆·西湖店".
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Searches the children depth first and stops at the first match.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
