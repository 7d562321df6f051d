/*
 * Drives the product search screen, opened from the signed-in home page, with Robolectric: it
 * types keywords, submits them through the editor's search action, and reads back the goods titles
 * held by any adapter-backed list on screen. One test checks a keyword match, then price sorting
 * in both directions and the sales sort. The other checks the no-result notice and the search
 * history, including rerunning a search from history and clearing it. Each step that changes the
 * UI is followed by Launch.settle() before anything is read back.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.zalletix.model.GoodsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** Search from the home page's search entry. */
@RunWith(RobolectricTestRunner.class)
public class ProSearchActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void searchFromHomeShowsTheMatchesAndSortsThemByPrice() throws Exception {
        ProSearchActivity search = openSearch();
        search(search, "衣");
        assertEquals(Arrays.asList("加绒卫衣"), titles(search));
        assertTrue(Launch.texts(search).contains("￥149.00"));

        // An empty keyword lists every seeded good, and the five-title orders below depend on
        // that.
        search(search, "");
        search.findViewById(R.id.head_search_price_sort_btn).performClick();
        Launch.settle();
        assertEquals(Arrays.asList("直筒牛仔裤", "加绒卫衣", "每日坚果礼盒", "纯棉圆领T恤", "明前绿茶"), titles(search));
        // A second tap on the same button must give exactly the reverse of the first order.
        search.findViewById(R.id.head_search_price_sort_btn).performClick();
        Launch.settle();
        assertEquals(Arrays.asList("明前绿茶", "纯棉圆领T恤", "每日坚果礼盒", "加绒卫衣", "直筒牛仔裤"), titles(search));
        search.findViewById(R.id.head_search_saling_sort_btn).performClick();
        Launch.settle();
        assertEquals("每日坚果礼盒", titles(search).get(0));
    }

    @Test
    public void aKeywordWithoutMatchesShowsTheNoticeAndStaysInTheHistoryUntilCleared() throws Exception {
        ProSearchActivity search = openSearch();
        search(search, "咖啡");
        assertTrue(titles(search).isEmpty());
        assertTrue(Launch.texts(search).contains("没找到合适的商品"));

        search(search, "茶");
        focusSearchBox(search);
        // Newer keywords are listed first ("茶" above "咖啡"), followed by the clear entry.
        assertEquals("茶\n咖啡\n清除搜索历史\n", historyTexts(search));
        // Tapping a history entry fills the box with it and reruns that search, so the result list
        // stays empty.
        ProDetailActivityTest.tap(search.getWindow().getDecorView(), "咖啡");
        Launch.settle();
        assertEquals("咖啡", ((EditText) search.findViewById(R.id.title_search_cet)).getText().toString());
        assertTrue(titles(search).isEmpty());

        focusSearchBox(search);
        search.findViewById(R.id.ll_searchclear).performClick();
        focusSearchBox(search);
        assertEquals("", historyTexts(search));
    }

    private static ProSearchActivity openSearch() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.iv_share).performClick();
        return Launch.next(main);
    }

    private static void search(Activity screen, String keyword) throws Exception {
        EditText box = (EditText) screen.findViewById(R.id.title_search_cet);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Launch.settle();
    }

    /** The user taps into the search box again. */
    private static void focusSearchBox(Activity screen) throws Exception {
        // Moving focus away first makes the next requestFocus a real focus change; requesting
        // focus on a view that is already focused changes nothing.
        screen.findViewById(R.id.title_search_focus_cet).requestFocus();
        screen.findViewById(R.id.title_search_cet).requestFocus();
        Launch.settle();
    }

    private static String historyTexts(Activity screen) {
        View history = screen.findViewById(R.id.activity_search_lv);
        assertEquals(View.VISIBLE, history.getVisibility());
        // (?s) lets .* span newlines, and because .* is greedy, everything up to and including the
        // last "取消" line is dropped, leaving only the history entries.
        return Launch.texts(screen).replaceAll("(?s).*取消\n", "");
    }

    /** Titles of the goods the screen's list holds, in order. */
    static List<String> titles(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Items are read from the adapter rather than from child views, so rows that are off
        // screen still count. An AdapterView with no adapter falls through to the ViewGroup
        // branch.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items of any other type are skipped.
                if (list.getAdapter().getItem(i) instanceof GoodsModel) {
                    out.add(((GoodsModel) list.getAdapter().getItem(i)).getTitle());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
