/*
 * Tests the goods tab through MainActivity. goodsTab signs in, opens the tab and settles. Each
 * test then clicks the banner, the category popup, a like counter, an item row or a title button,
 * and checks the started intents or the shown texts. Rows and labels are found with the text and
 * up helpers shared with MainFragmentTest, and the category choice is checked again after the
 * launcher is reopened.
 */
package com.android.zalletix.fragment;

import static com.android.zalletix.fragment.MainFragmentTest.text;
import static com.android.zalletix.fragment.MainFragmentTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.ProSearchActivity;
import app.zalletix.activity.ShoppingCartActivity;
import app.zalletix.activity.U1CityWebViewActivity;

import com.android.zalletix.model.RequestParamsModel;

/** The goods tab (GoodsFragment): list, banner, category filter, likes, title buttons. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    private MainActivity goodsTab() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        return main;
    }

    @Test
    public void bannerOpensItsArticle() throws Exception {
        MainActivity main = goodsTab();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.head_goods_fragment_banner_bvp);
        // The banner appears only after its data loads, so the click waits until it is shown.
        Launch.waitFor(() -> banner.isShown());
        assertTrue(banner.isShown());
        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The article is described by a RequestParamsModel in the catalog extra: load type 2, id
        // 601, and the banner's title.
        RequestParamsModel params = (RequestParamsModel) intent.getSerializableExtra("catalog");
        assertEquals(2, params.getLoadType());
        assertEquals("601", params.getId());
        assertEquals("秋冬上新", params.getTitleString());
    }

    @Test
    public void categoryFilterListsTheChosenCategorysGoods() throws Exception {
        MainActivity main = goodsTab();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.fragment_goods_etv);
        tabs.getChildAt(0).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's first child holds the category lists side by side: index 0 holds the
        // top-level categories, and index 1 holds the subcategories of the one clicked.
        ViewGroup lists = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        ListView first = (ListView) lists.getChildAt(0);
        assertEquals("服饰", name(first, 1));
        // Position 1 is used because position 0 holds 全部, as the end of this test shows.
        first.performItemClick(null, 1, 1);
        ListView second = (ListView) lists.getChildAt(1);
        assertEquals("裤装", name(second, 1));
        second.performItemClick(null, 1, 1);
        Launch.settle();
        // Picking a subcategory closes the popup and refilters the list to that category.
        assertFalse(menu.isShowing());
        String texts = Launch.texts(main);
        assertTrue(texts, texts.contains("裤装") && texts.contains("直筒牛仔裤"));
        assertFalse(texts, texts.contains("纯棉圆领T恤") || texts.contains("明前绿茶"));

        // the chosen category is kept while the app runs: the launcher opened again shows it
        main = (MainActivity) Launch.launcher();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        texts = Launch.texts(main);
        assertTrue(texts, texts.contains("裤装") && texts.contains("直筒牛仔裤"));
        assertFalse(texts, texts.contains("纯棉圆领T恤"));

        // "全部" lists every item again
        ((ViewGroup) main.findViewById(R.id.fragment_goods_etv)).getChildAt(0).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        first = (ListView) ((ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0)).getChildAt(0);
        assertEquals("全部", name(first, 0));
        // Position 0, 全部, clears the filter so items from every category are listed again.
        first.performItemClick(null, 0, 0);
        Launch.settle();
        texts = Launch.texts(main);
        assertTrue(texts, texts.contains("全部") && texts.contains("纯棉圆领T恤") && texts.contains("直筒牛仔裤"));
    }

    @Test
    public void likingAnItemChangesItsCount() throws Exception {
        MainActivity main = goodsTab();
        View row = up(text(main, "直筒牛仔裤"), R.id.item_goods_rl);
        TextView like = (TextView) row.findViewById(R.id.item_goods_like_tv);
        // Each click toggles the like: 3 becomes 4 and then 3 again. The row is found anew after
        // each settle instead of reusing the old view, since the list may have been redrawn.
        assertEquals("3", like.getText().toString());
        like.performClick();
        Launch.settle();
        like = (TextView) up(text(main, "直筒牛仔裤"), R.id.item_goods_rl).findViewById(R.id.item_goods_like_tv);
        assertEquals("4", like.getText().toString());
        like.performClick();
        Launch.settle();
        like = (TextView) up(text(main, "直筒牛仔裤"), R.id.item_goods_rl).findViewById(R.id.item_goods_like_tv);
        assertEquals("3", like.getText().toString());
    }

    @Test
    public void itemOpensItsDetailAndTitleButtonsSearchAndCart() throws Exception {
        MainActivity main = goodsTab();
        up(text(main, "直筒牛仔裤"), R.id.item_goods_rl).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5002", detail.getStringExtra("itemId"));
        assertEquals("201", detail.getStringExtra("storeId"));
        main.findViewById(R.id.title_search_btn).performClick();
        assertEquals(ProSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This iv_share is looked up inside the goods page, reached through the filter's parent,
        // because another view with the same id exists in the activity; on this page it opens the
        // cart.
        View page = (View) main.findViewById(R.id.fragment_goods_etv).getParent();
        page.findViewById(R.id.iv_share).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String name(ListView list, int position) {
        // Builds the row view from the adapter with no view to reuse, so the label is read even if
        // the list has not laid out its rows.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
