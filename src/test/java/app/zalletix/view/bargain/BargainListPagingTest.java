/*
 * Grows the seeded bargain list so the running tab of type 42 needs two pages, then checks that
 * all thirteen rows load and the upcoming tab still has its one. It uses
 * BusinessBargainListActivityTest's open and closeScreens through an instance, so that helper's
 * opened list and sign-in flag live in this field.
 */
package app.zalletix.view.bargain;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.ShopBackend;

/** A bargain tab of more than one page loads the next page as its last row shows. */
@RunWith(RobolectricTestRunner.class)
public class BargainListPagingTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    private final BusinessBargainListActivityTest screens = new BusinessBargainListActivityTest();

    @After
    public void closeScreens() {
        // Destroys the screens the helper opened, so none stays live after this test.
        screens.closeScreens();
    }

    @Test
    public void runningTabLoadsItsSecondPage() throws Exception {
        // eleven more running plain bargains: thirteen, two pages of ten
        JSONArray bargains = ((JSONObject) backend.state("seed")).getJSONArray("bargains");
        // Bargain 1 is a running plain bargain; each copy differs only in its id, 1301 to 1311.
        JSONObject running = bargains.getJSONObject(1);
        for (int i = 1; i <= 11; i++) {
            // Cloned so each added bargain is its own object and the ids do not overwrite one
            // another.
            JSONObject copy = (JSONObject) running.clone();
            copy.put("bargainId", String.valueOf(1300 + i));
            bargains.add(copy);
        }
        BusinessBargainListActivity screen = screens.open("42");
        RecyclerView rows = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        // Thirteen rows is more than a page of ten, so reaching 13 means the second page was
        // fetched and appended.
        Launch.waitFor(() -> ((BusinessBargainAdapter) rows.getAdapter()).getData().size() == 13);
        assertEquals(13, ((BusinessBargainAdapter) rows.getAdapter()).getData().size());
        // Fragment 1 is the upcoming tab, whose single row the copies leave alone.
        assertEquals(1, ((BusinessBargainAdapter) ((RecyclerView) screen.getSupportFragmentManager().getFragments().get(1).getView()).getAdapter()).getData().size());
    }
}
