/*
 * Tests BusinessBargainListActivity built straight from an intent carrying advertisementType,
 * through open, which signs in once per test instance, destroys earlier screens and waits until
 * both tabs show rows or their empty view. tab and collect flatten a tab fragment's views into
 * TextView texts, one a line, for the assertions. The tests cover list types 42 and 41: rows and
 * product detail, the banner, the share sheet and KeepBargainDialog's confirm button.
 */
package app.zalletix.view.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.ShopGuideDynamicDetailActivity;

/**
 * The bargain list, started from its own intent (no screen in the build opens it): the running
 * and upcoming bargains of a list type, its banner, share, and the keep-bargain dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessBargainListActivityTest {

    /**
     * A new backend for each test, as JUnit builds a new instance each time.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    /** Screens opened here, destroyed after the test: a live one would take the next one's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Per test instance, so Launch.signedIn runs once even when a test opens two lists.
     */
    private boolean signedIn;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Destroying takes each screen through its teardown, so it stops taking events.
            c.destroy();
        }
        opened.clear();
    }

    /** The list of one type, signed in, its first pages loaded. */
    BusinessBargainListActivity open(String advertisementType) throws Exception {
        if (!signedIn) {
            Launch.signedIn();
            signedIn = true;
        }
        closeScreens(); // the user has left the list opened before
        // No component is set here; Robolectric.buildActivity sets it to the class given.
        Intent intent = new Intent().putExtra("advertisementType", advertisementType);
        ActivityController<BusinessBargainListActivity> controller = Robolectric.buildActivity(BusinessBargainListActivity.class, intent);
        // Recorded before setup, so the screen is destroyed even if setup or a wait below fails.
        opened.add(controller);
        final BusinessBargainListActivity screen = controller.setup().get();
        // The refresh indicator stops when the first tab's answer arrives.
        Launch.waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout)).isRefreshing());
        // the refresh ends on the first tab's answer: wait for the other's too (rows or the empty view)
        Launch.waitFor(() -> !tab(screen, 0).isEmpty() && !tab(screen, 1).isEmpty());
        return screen;
    }

    /** The texts of tab i's rows, one a line. */
    static String tab(BusinessBargainListActivity screen, int i) {
        StringBuilder out = new StringBuilder();
        // Fragments are taken by index in the fragment manager's order: 0 is the running tab, 1
        // the upcoming one.
        collect(screen.getSupportFragmentManager().getFragments().get(i).getView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // TextViews with text are appended and not searched further; other views that are not
        // groups add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first in layout order, so the texts follow the screen
            // from top to bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void runningAndUpcomingBargainsAndARowOpensItsProductDetail() throws Exception {
        BusinessBargainListActivity screen = open("42");
        // The title and both tab labels come before any row text.
        assertTrue(Launch.texts(screen).startsWith("砍价专区\n正在进行\n即将开始\n"));
        assertTrue(tab(screen, 0), tab(screen, 0).contains("纯棉圆领T恤\n"));
        assertTrue(tab(screen, 0), tab(screen, 0).contains("加绒卫衣\n"));
        assertTrue(tab(screen, 1), tab(screen, 1).startsWith("每日坚果礼盒\n"));
        assertFalse(tab(screen, 1).contains("加绒卫衣"));

        RecyclerView rows = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        // The second row opens the bargain product detail with its item and bargain ids.
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("app.zalletix.view.bargain.product.BarginProDetailActivity", detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("itemId"));
        assertEquals("1101", detail.getStringExtra("barginId"));
    }

    @Test
    public void freeHelpListHasNoBannerAndItsEmptyUpcomingTabSaysSo() throws Exception {
        BusinessBargainListActivity screen = open("41");
        // the server names no title for this list
        assertTrue(Launch.texts(screen).startsWith("助力免单\n"));
        // List 41 has no banner pictures, so the head is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.rlyt_head).getVisibility());
        assertTrue(tab(screen, 0), tab(screen, 0).startsWith("明前绿茶\n"));
        // The upcoming tab of list 41 holds only its empty text.
        assertEquals("暂无砍价活动\n", tab(screen, 1));
    }

    @Test
    public void bannerShowsTheListsPicturesAndATapOpensItsLink() throws Exception {
        BusinessBargainListActivity screen = open("42");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlyt_head).getVisibility());
        ViewPager banner = (ViewPager) screen.findViewById(R.id.bvp_banner_groupon);
        // The banner has two pictures; the first links to post 701.
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopGuideDynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("701", post.getStringExtra("dynamicId"));
    }

    @Test
    public void shareOffersTheShopsBargainInviteOrTheMiniProgramCard() throws Exception {
        BusinessBargainListActivity screen = open("42");
        // The toolbar's right icon opens the share sheet, whose title comes from the list's share
        // text.
        screen.findViewById(R.id.toolbar_right_iv).performClick();
        Launch.settle();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("青禾生活馆砍价活动火热开启！", ((TextView) sheet.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // A shop invite offers more than one target.
        assertTrue(sheet.getListView().getCount() > 1);

        screen = open("41");
        screen.findViewById(R.id.toolbar_right_iv).performClick();
        Launch.settle();
        sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("好友帮砍，0 元带走", ((TextView) sheet.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // a mini program card goes to WeChat only
        assertEquals(1, sheet.getListView().getCount());
    }

    @Test
    public void keepBargainDialogsConfirmRunsTheListenerAndCloses() throws Exception {
        BusinessBargainListActivity screen = open("42");
        // A one-element array, so the lambda can set the flag.
        final boolean[] confirmed = {false};
        KeepBargainDialog dialog = new KeepBargainDialog(screen, () -> confirmed[0] = true);
        // initContent fills the dialog's views before it shows.
        dialog.initContent();
        dialog.show();
        assertEquals("当前商品有正在进行中的拼团~", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // The confirm text runs the listener and then closes the dialog.
        dialog.findViewById(R.id.bargain_tv).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
