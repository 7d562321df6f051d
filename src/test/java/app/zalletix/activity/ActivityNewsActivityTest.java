/*
 * Signs in, opens the store activities list directly with the refresh extra set, waits for its
 * data, and checks that each activity's title is shown right above its text. Tapping a row must
 * start the web page screen with a RequestParamsModel that carries that activity's id and title.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

import com.android.zalletix.model.RequestParamsModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/**
 * The store activities list. Only the home page's store-activity header opens it, and that header
 * is not built (its module name is blank), so it is started from its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewsActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void listsTheStoresActivitiesAndOpensOne() throws Exception {
        Launch.signedIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityNewsActivity.class);
        intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
        ActivityNewsActivity screen = Robolectric.buildActivity(ActivityNewsActivity.class, intent).setup().get();
        // The list's data comes back on other threads, so settle runs the main looper until it
        // stays idle.
        Launch.settle();
        String texts = Launch.texts(screen);
        // Each "\n" joins two texts that Launch.texts met one after the other, so a title and its
        // text must sit next to each other in the row.
        assertTrue(texts, texts.contains("秋冬上新\n新款卫衣到店") && texts.contains("会员日\n每月 8 日双倍积分"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.activity_news_lv)).getRefreshableView();
        // Child 1, not 0, is the row of the first activity, 秋冬上新, as the id and title checked
        // below show.
        list.getChildAt(1).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), article.getComponent().getClassName());
        RequestParamsModel params = (RequestParamsModel) article.getSerializableExtra("catalog");
        assertEquals("601", params.getId());
        assertEquals("秋冬上新", params.getTitleString());
    }
}
