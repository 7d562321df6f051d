/*
 * Tests the take-away goods search screen, started directly from an intent with an optional
 * "keyWord" extra, against the ShopBackend rule. open signs a customer in once per test and keeps
 * the MainActivity in main, so cart changes can be checked on the me tab. start builds the screen
 * without signing in, which the guest test uses after clearing the session. Results are read from
 * the MenuGoodsAdapter's data titles and the first RecyclerView row, whose buttons add to and
 * remove from the cart. Hot keywords and history are read from the screen's joined texts.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zalletix.common.CustomerSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.view.product.productMenu.adapter.MenuGoodsAdapter;
import app.zalletix.view.product.productSearch.TakeAwayGoodsSearchActivity;

/** The take-away goods search, opened from its own intent (nothing in the build opens it). */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayGoodsSearchActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    private MainActivity main;

    @Test
    public void aHotKeywordSearchesTheStoresDishes() throws Exception {
        TakeAwayGoodsSearchActivity screen = open(null);
        // With no keyword, the screen shows the hot keywords in this order.
        assertTrue(Launch.texts(screen), Launch.texts(screen).contains("热门搜索\n卤肉饭\n牛肉\n奶茶\n柠檬茶\n"));
        // Tapping the tag both searches and copies the keyword into the box, as the two checks
        // below show.
        ProDetailActivityTest.tap(screen.findViewById(R.id.search_tfl), "牛肉");
        Launch.settle();
        assertEquals(Arrays.asList("红烧牛肉面"), titles(screen));
        assertEquals("牛肉", ((EditText) screen.findViewById(R.id.title_search_cet)).getText().toString());
        firstRow(screen).performClick();
        // The first row opens the dish's detail screen.
        assertTrue(Launch.texts(Launch.next(screen)).contains("红烧牛肉面"));
    }

    @Test
    public void typedKeywordsAreKeptAndATappedOneSearchesAgain() throws Exception {
        TakeAwayGoodsSearchActivity screen = open("奶茶");
        assertEquals(Arrays.asList("珍珠奶茶"), titles(screen));
        search(screen, "柠檬茶");
        assertEquals(Arrays.asList("冻柠檬茶"), titles(screen));

        // A new screen instance shows the kept history newest first: the typed 柠檬茶 above the
        // intent's 奶茶.
        screen = open(null);
        assertTrue(Launch.texts(screen), Launch.texts(screen).endsWith("搜索历史\n柠檬茶\n奶茶\n清除搜索历史\n"));
        ProDetailActivityTest.tap(screen.findViewById(R.id.history_rv), "奶茶");
        Launch.settle();
        assertEquals(Arrays.asList("珍珠奶茶"), titles(screen));
    }

    @Test
    public void clearedHistoryStaysEmpty() throws Exception {
        open("奶茶");
        TakeAwayGoodsSearchActivity screen = open(null);
        screen.findViewById(R.id.ll_searchclear).performClick();
        assertFalse(Launch.texts(screen).contains("奶茶\n清除搜索历史"));
        // A fresh screen also shows no history heading, so the clearing outlasts the screen that
        // did it.
        assertFalse(Launch.texts(open(null)).contains("搜索历史"));
    }

    @Test
    public void rowButtonsChangeTheCartThatTheBadgeAndTheCartScreenShow() throws Exception {
        TakeAwayGoodsSearchActivity screen = open("卤肉饭");
        TextView badge = (TextView) screen.findViewById(R.id.tv_cart_proCount);
        assertFalse(badge.isShown());
        tapInRow(screen, R.id.shopcart_iv);
        // waitFor is used here instead of a single settle, since the checks that follow need the
        // badge to have caught up.
        Launch.waitFor(() -> badge.isShown());
        assertEquals("1", badge.getText().toString());
        tapInRow(screen, R.id.num_add_iv);
        Launch.waitFor(() -> "2".equals(badge.getText().toString()));
        // A row's texts are the title, the price with ¥, then the count, which is 2 after the add
        // and one plus.
        assertTrue(Launch.texts(screen).contains("卤肉饭\n¥20.00\n2\n"));
        tapInRow(screen, R.id.num_remove_iv);
        Launch.waitFor(() -> "1".equals(badge.getText().toString()));

        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        main.findViewById(R.id.iv_cart).performClick();
        // The cart screen shows the same single item, using the full-width ￥ sign.
        assertTrue(Launch.texts(Launch.next(main)).contains("卤肉饭\n￥20.00\nX1"));

        tapInRow(screen, R.id.num_remove_iv);
        View meBadge = main.findViewById(R.id.fragment_me_message_note_tv);
        // Removing the last one empties the cart: the row returns to its add-to-cart icon and both
        // badges hide.
        Launch.waitFor(() -> !badge.isShown() && !meBadge.isShown());
        assertTrue(firstRow(screen).findViewById(R.id.shopcart_iv).isShown());
        assertFalse(meBadge.isShown()); // the me tab's badge follows
    }

    @Test
    public void aDishAddedOnItsDetailShowsOnItsRowOnReturn() throws Exception {
        // This call only signs in; that first screen is left as is.
        open(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayGoodsSearchActivity.class).putExtra("keyWord", "牛肉");
        ActivityController<TakeAwayGoodsSearchActivity> search = Robolectric.buildActivity(TakeAwayGoodsSearchActivity.class, intent).setup();
        Launch.settle();
        TakeAwayGoodsSearchActivity screen = search.get();
        firstRow(screen).performClick();
        ProDetailActivity detail = Launch.next(screen);
        // Pausing and stopping the search, then restarting it, plays leaving for the detail and
        // coming back. That return is when the row and the badge must refresh.
        search.pause().stop();
        detail.findViewById(R.id.btn_addcart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addcart).performClick();
        Launch.settle();
        detail.finish();
        search.restart().start().resume();
        TextView badge = (TextView) screen.findViewById(R.id.tv_cart_proCount);
        // One 红烧牛肉面 at 24.00, added on the detail screen through its dialog's add button.
        Launch.waitFor(() -> badge.isShown() && Launch.texts(screen).contains("红烧牛肉面\n¥24.00\n1\n"));
        assertEquals("1", badge.getText().toString());
        assertTrue(Launch.texts(screen).contains("红烧牛肉面\n¥24.00\n1\n"));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() throws Exception {
        TakeAwayGoodsSearchActivity screen = open("饭");
        // The first page holds 10 of the dishes matching 饭. Scrolling to the last item loads an
        // 11th, 双拼烧腊饭.
        assertEquals(10, titles(screen).size());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Launch.waitFor(() -> titles(screen).size() == 11);
        assertEquals("双拼烧腊饭", titles(screen).get(10));

        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh(); // pulled down
        // A refresh loads page one again, so the list shrinks back to 10, starting from 卤肉饭.
        Launch.waitFor(() -> titles(screen).size() == 10);
        assertEquals("卤肉饭", titles(screen).get(0));
    }

    @Test
    public void aKeywordWithoutDishesSaysSo() throws Exception {
        TakeAwayGoodsSearchActivity screen = open("咖啡");
        assertTrue(titles(screen).isEmpty());
        // An empty result leaves the adapter empty and shows the no-match text.
        assertTrue(Launch.texts(screen).contains("没找到合适的商品，换个其他词试试吧～"));
    }

    @Test
    public void aGuestSearchesWithoutBadgeOrHistory() throws Exception {
        // Clearing the session before start makes the screen run as a guest. open is not called,
        // so nothing signs in.
        CustomerSession.customer = null;
        TakeAwayGoodsSearchActivity screen = start("牛肉");
        assertEquals(Arrays.asList("红烧牛肉面"), titles(screen));
        assertFalse(screen.findViewById(R.id.tv_cart_proCount).isShown());
        assertFalse(start(null).findViewById(R.id.history_tv).isShown()); // nothing kept
    }

    /** The screen for the signed-in seed customer, with the keyword extra when given. */
    private TakeAwayGoodsSearchActivity open(String keyWord) throws Exception {
        // Signing in happens once per test, and later opens reuse main.
        if (main == null) {
            main = Launch.signedIn();
        }
        return start(keyWord);
    }

    private static TakeAwayGoodsSearchActivity start(String keyWord) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayGoodsSearchActivity.class);
        if (keyWord != null) {
            intent.putExtra("keyWord", keyWord);
        }
        // setup runs the lifecycle to resumed. The controller is dropped, so these screens stay
        // resumed for the rest of the test.
        TakeAwayGoodsSearchActivity screen = Robolectric.buildActivity(TakeAwayGoodsSearchActivity.class, intent).setup().get();
        Launch.settle();
        return screen;
    }

    private static void search(TakeAwayGoodsSearchActivity screen, String keyword) throws Exception {
        EditText box = (EditText) screen.findViewById(R.id.title_search_cet);
        box.setText(keyword);
        // The send action on the box is how the tests submit a typed keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Launch.settle();
    }

    /**
     * Child 0 is the first laid-out row, which is adapter position 0 only while the list is
     * scrolled to the top.
     */
    private static View firstRow(TakeAwayGoodsSearchActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    private static void tapInRow(TakeAwayGoodsSearchActivity screen, int id) {
        firstRow(screen).findViewById(id).performClick();
    }

    private static List<String> titles(TakeAwayGoodsSearchActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // Titles come from the adapter's data rather than the views, so rows that are not laid out
        // still count, as the page-size checks need.
        for (GoodsBean bean : ((MenuGoodsAdapter) list.getAdapter()).getData()) {
            out.add(bean.getTitle());
        }
        return out;
    }
}
