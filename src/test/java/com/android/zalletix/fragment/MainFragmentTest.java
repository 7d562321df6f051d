/*
 * Tests the home tab of MainActivity and provides the view helpers that GoodsFragmentTest also
 * uses. find walks the shown view tree depth-first and returns the first TextView whose whole text
 * matches. text does the same for an activity and fails with the screen's text when nothing
 * matches. up climbs to the enclosing row by id. page chooses a banner page by its position tag
 * rather than by child order. Other tests cover likes shared across tabs, the cart badge, data
 * shown offline, and leaving the sign-in screen.
 */
package com.android.zalletix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.PhoneLoginActivity;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.ProSearchActivity;
import app.zalletix.activity.ShopGuideDynamicDetailActivity;
import app.zalletix.activity.ShoppingCartActivity;
import app.zalletix.activity.WayStationActivity;

/** The home tab (MainFragment): title icons, banner, goods rows, likes, the cart badge. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void bannerPagesOpenTheScreensTheyLinkTo() throws Exception {
        MainActivity main = Launch.signedIn();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.head_home_fragment_banner_bvp);
        // The banner holds exactly two pages, positions 0 and 1.
        assertEquals(2, banner.getChildCount());
        page(banner, 0).performClick();
        // Peeking leaves the intent queued, so Launch.next can build the post screen from it.
        Intent post = shadowOf(main).peekNextStartedActivity();
        assertEquals(ShopGuideDynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("701", post.getStringExtra("dynamicId"));
        Activity detail = Launch.next(main);
        assertTrue(Launch.texts(detail), Launch.texts(detail).contains("新品推荐"));

        page(banner, 1).performClick();
        Intent station = shadowOf(main).peekNextStartedActivity();
        assertEquals(WayStationActivity.class.getName(), station.getComponent().getClassName());
        assertTrue(station.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false));
    }

    @Test
    public void goodsRowOpensTheItemsDetail() throws Exception {
        MainActivity main = Launch.signedIn();
        up(text(main, "直筒牛仔裤"), R.id.item_home_goods_ll).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5002", intent.getStringExtra("itemId"));
        assertEquals("201", intent.getStringExtra("storeId"));
        Activity detail = Launch.next(main);
        assertTrue(Launch.texts(detail), Launch.texts(detail).contains("直筒牛仔裤"));
    }

    @Test
    public void likingARowCountsTheLikeAndTheMeTabsFavourites() throws Exception {
        MainActivity main = Launch.signedIn();
        TextView like = (TextView) up(text(main, "纯棉圆领T恤"), R.id.item_home_goods_ll).findViewById(R.id.item_home_goods_like_tv);
        // Liking adds one to the row's count, 8 to 9; the me tab's favourites count then reads 2.
        assertEquals("8", like.getText().toString());
        like.performClick();
        Launch.settle();
        like = (TextView) up(text(main, "纯棉圆领T恤"), R.id.item_home_goods_ll).findViewById(R.id.item_home_goods_like_tv);
        assertEquals("9", like.getText().toString());

        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
    }

    @Test
    public void titleIconsOpenSearchAndTheCart() throws Exception {
        MainActivity main = Launch.signedIn();
        // On the home tab iv_share starts the search screen.
        main.findViewById(R.id.iv_share).performClick();
        assertEquals(ProSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_shop_car).performClick();
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart is opened for business 1001 and store 201, both passed as string extras.
        assertEquals("1001", cart.getStringExtra("businessId"));
        assertEquals("201", cart.getStringExtra("storeId"));
    }

    @Test
    public void cartBadgeShowsWhatTheCartHolds() throws Exception {
        MainActivity main = Launch.signedIn();
        // Each tab is visited once, so every tab's view exists and can show a badge.
        main.findViewById(R.id.tab_goods).performClick();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.tab_home).performClick();
        Launch.settle();
        TextView badge = (TextView) main.findViewById(R.id.shop_car_message_note_tv);
        // An empty cart leaves the badge hidden.
        assertTrue(badge.getVisibility() != View.VISIBLE);
        up(text(main, "直筒牛仔裤"), R.id.item_home_goods_ll).performClick();
        Activity detail = Launch.next(main);
        detail.findViewById(R.id.btn_addcart).performClick();
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Size M is chosen in the SKU dialog before the dialog's own add-to-cart button is
        // clicked.
        find(sku, "M").performClick();
        sku.findViewById(R.id.btn_addcart).performClick();
        final TextView meBadge = (TextView) main.findViewById(R.id.fragment_me_message_note_tv);
        // The update reaches the badges after the add request returns, so the test waits on the
        // me-tab badge and then settles before reading the home badge.
        Launch.waitFor(() -> "1".equals(meBadge.getText().toString()));
        Launch.settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // the goods and me tabs' badges too
        assertEquals("1", ((TextView) main.findViewById(R.id.title_goods_search_message_note_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.fragment_me_message_note_tv)).getText().toString());
    }

    @Test
    public void offlineTheTabsShowTheirLastAnswers() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_goods).performClick();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must use stored answers; the tabs were visited above so
        // that each has an answer stored.
        shadowOf(network).setActiveNetworkInfo(null);

        // A fresh launcher built while offline has to rebuild the home list, the two banner pages,
        // the goods list and the me tab's profile from those stored answers.
        main = (MainActivity) Launch.launcher();
        String home = Launch.texts(main);
        assertTrue(home, home.contains("纯棉圆领T恤"));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.head_home_fragment_banner_bvp)).getChildCount());
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        String goods = Launch.texts(main);
        assertTrue(goods, goods.contains("直筒牛仔裤"));
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        String me = Launch.texts(main);
        assertTrue(me, me.contains("小禾") && me.contains("账户余额 ¥300.00") && me.contains("120 积分"));
    }

    @Test
    public void leavingTheSignInUnsignedClosesTheApp() throws Exception {
        Activity main = Launch.launcher();
        // Started unsigned, the launcher opens the phone login screen for a result.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(PhoneLoginActivity.class, login.intent).setup().get();
        screen.onBackPressed();
        // The login screen's result after back is delivered to the launcher, which must then
        // finish.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLikeOnOneTabShowsOnTheOthers() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        View goods = (View) main.findViewById(R.id.fragment_goods_etv).getParent();
        // Liking on the goods tab raises the jeans count to 4 on the home tab and the favourites
        // count to 2.
        up(find(goods, "直筒牛仔裤"), R.id.item_goods_rl).findViewById(R.id.item_goods_like_tv).performClick();
        Launch.settle();
        main.findViewById(R.id.tab_home).performClick();
        Launch.settle();
        assertEquals("4", likes(main, "直筒牛仔裤"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());

        up(text(main, "纯棉圆领T恤"), R.id.item_home_goods_ll).findViewById(R.id.item_home_goods_like_tv).performClick();
        Launch.settle();
        main.findViewById(R.id.tab_goods).performClick();
        Launch.settle();
        // The goods view found before switching tabs is searched again only now that the tab is
        // shown, because find skips hidden views.
        TextView like = (TextView) up(find(goods, "纯棉圆领T恤"), R.id.item_goods_rl).findViewById(R.id.item_goods_like_tv);
        assertEquals("9", like.getText().toString());
        // A second like, made on the home tab, raises the favourites count to 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_favor_num)).getText().toString());
    }

    private static String likes(Activity main, String title) {
        return ((TextView) up(text(main, title), R.id.item_home_goods_ll).findViewById(R.id.item_home_goods_like_tv)).getText().toString();
    }

    /** The banner page showing the given position. */
    private static View page(ViewGroup banner, int position) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The position is boxed and compared with equals, so a page with no position tag never
            // matches.
            if (Integer.valueOf(position).equals(banner.getChildAt(i).getTag(R.id.tag_position))) {
                return banner.getChildAt(i);
            }
        }
        // No page carried that position tag.
        throw new AssertionError("no banner page " + position);
    }

    /** The shown text view of the screen with this text. */
    static TextView text(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in\n" + Launch.texts(activity), found);
        return found;
    }

    static TextView find(View view, String text) {
        // Hidden subtrees are skipped, so text on a tab that is not shown is never found.
        if (!view.isShown()) {
            return null;
        }
        // Only the whole text counts; a view whose text merely contains the string does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent with the id. */
    static View up(View view, int id) {
        // The view must have an ancestor with this id, since the loop has no other way to stop.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
