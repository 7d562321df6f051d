/*
 * Robolectric tests of group buying against the ShopBackend seed: the user's group order list
 * (GroupOnListActivity), the group-buy list host (GroupOnActivity), and the home page's group
 * module bound through PromotionGroupViewHolder. The view-tree helpers carry most of the work.
 * find does a depth-first search, row climbs from a shown text to the item view of its
 * RecyclerView, page reads the texts of one ViewPager tab, and tab selects a tab by title. Orders
 * a test creates stay in the backend for the rest of that test, so a screen built later in the
 * same test lists them. Each screen is built from its own intent, then Launch.settle lets its
 * requests answer before anything is read.
 */
package app.zalletix.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.android.zalletix.model.RequestParamsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.ProDetailActivityTest;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.U1CityWebViewActivity;
import app.zalletix.base.BaseActivity;
import app.zalletix.model.javabean.promotion.GroupModularItemBean;
import app.zalletix.view.homepage.customadapter.adapter.viewholder.PromotionGroupViewHolder;
import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.view.bargain.product.BarginProDetailActivity;

/**
 * Group buy: "my group orders" and the group-buy list host, which nothing in the build opens, from
 * their own intents; the home page's group module, which no adapter makes, bound directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * JUnit makes a new ShopBackend for each test method and runs it as a rule around the test.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void myGroupOrdersListEachGroupState() throws Exception {
        Launch.signedIn();
        // Built with no extras; setup runs create, start and resume, and the following settle lets
        // the first page of orders arrive.
        GroupOnListActivity screen = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        String all = page(screen, 0);
        // Launch.texts joins a view's texts one per line in view order, so each row's status,
        // title, group size and price appear as consecutive lines.
        assertTrue(all, Launch.texts(screen).contains("我的拼团") && all.contains("待成团，还差2人\n明前绿茶\n3人团\n¥25.00 x2")
                && all.contains("已成团\n加绒卫衣\n2人团\n¥119.00 x1") && all.contains("已成团\n明前绿茶\n2人团\n¥28.00 x1"));
        // a row opens its order
        row(screen, "加绒卫衣").performClick();
        // A row tap starts the order detail, and the wait lets its request fill the screen before
        // its number is checked.
        Activity order = Launch.next(screen);
        Launch.waitFor(() -> Launch.texts(order).contains("加绒卫衣"));
        assertTrue(Launch.texts(order), Launch.texts(order).contains("订单编号：241002004\n"));
        tab(screen, "拼团失败");
        // The failed tab is index 3 of the pager; its page holds only failed groups, so the tea
        // item from the other tabs must be absent.
        String failed = page(screen, 3);
        assertTrue(failed, failed.contains("拼团失败\n每日坚果礼盒") && failed.contains("拼团失败\n纯棉圆领T恤")
                && !failed.contains("明前绿茶"));
    }

    @Test
    public void myGroupOrdersLoadTheNextPageAtTheEnd() throws Exception {
        Launch.signedIn();
        GroupOnListActivity screen = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        RecyclerView list = shownList(screen);
        // The first page holds 4 orders.
        assertEquals(4, ((GroupOnItemAdapter) list.getAdapter()).getData().size());
        // Scrolling to the last row asks for the next page; after the settle the list holds 5, so
        // the seed's second page adds one order.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Launch.settle();
        assertEquals(5, ((GroupOnItemAdapter) list.getAdapter()).getData().size());
        assertTrue(Launch.texts(screen).contains("拼团失败\n纯棉圆领T恤"));
    }

    @Test
    public void groupListShowsTheRunningActivitiesAndARowOpensTheItem() throws Exception {
        Launch.signedIn();
        // Group type "11" lists the running activities; the nut gift box, which starts later, is
        // not among them.
        GroupOnActivity host = groupList("11");
        String texts = page(host, 0);
        assertTrue(texts, texts.contains("纯棉圆领T恤\n2人团") && texts.contains("¥69.00\n¥99.00\n去参团")
                && texts.contains("直筒牛仔裤\n3人团") && texts.contains("明前绿茶\n3人团") && !texts.contains("每日坚果礼盒"));
        // The pull-to-refresh indicator must have stopped once the list has loaded.
        assertFalse(((SmartRefreshLayout) host.findViewById(R.id.refresh_layout)).isRefreshing());
        row(host, "直筒牛仔裤").performClick();
        ProDetailActivity detail = Launch.next(host);
        assertEquals("5002", detail.getIntent().getStringExtra("itemId"));
    }

    @Test
    public void joiningAGroupOrdersTheChosenSkuThatMyGroupOrdersThenList() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        // The join opens the SKU dialog; colour and size are tapped in that order because each tap
        // settles before the next looks for its text.
        Dialog sku = join(host, "纯棉圆领T恤");
        tap(sku.getWindow().getDecorView(), "白色");
        tap(sku.getWindow().getDecorView(), "M");
        assertEquals("拼团价", ((TextView) sku.findViewById(R.id.tvActivityLabel)).getText().toString());
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), confirm.getComponent().getClassName());
        String url = ((RequestParamsModel) confirm.getSerializableExtra("catalog")).getLoadUrl();
        // The buy leads to the order check web page and not to a dialog, since the user has no
        // group on this item yet.
        assertTrue(url, url.startsWith("/pay/orderCheck?"));

        // A second screen built after the buy reads the order list afresh, and the new order shows
        // on the waiting tab at index 1 still one member short of two.
        GroupOnListActivity mine = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        tab(mine, "待成团");
        String texts = page(mine, 1);
        assertTrue(texts, texts.contains("待成团，还差1人\n纯棉圆领T恤\n2人团\n¥69.00 x1"));
    }

    @Test
    public void aRunningGroupOfMineOffersItsPageInsteadOfANewOrder() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        // The user already has a running group on this item, so the join offers that group instead
        // of a SKU dialog.
        tap(row(host, "明前绿茶"), "去参团");
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep.isShowing());
        TextView title = (TextView) keep.findViewById(R.id.title_tv);
        assertEquals("当前商品有正在进行中的拼团~", title.getText().toString());
        keep.findViewById(R.id.bargain_tv).performClick();
        // The intent is read before the detail is built from it, so the bargain id it carries is
        // checked on its own.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("app.zalletix.view.bargain.product.BarginProDetailActivity", next.getComponent().getClassName());
        assertEquals("1103", next.getStringExtra("barginId")); // the bargain on the item
        // Building the bargain detail from that intent checks the id loads a real detail for the
        // item.
        Activity detail = Robolectric.buildActivity(BarginProDetailActivity.class, next).setup().get();
        Launch.waitFor(() -> Launch.texts(detail).contains("明前绿茶"));
        assertTrue(Launch.texts(detail), Launch.texts(detail).contains("明前绿茶"));
    }

    @Test
    public void aSecondJoinOfAnUnpaidGroupOffersToPayAndAFormedOneToLookAtIt() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        // The first pass creates an unpaid group order for the jeans; the second pass hits that
        // order and brings up the pay dialog.
        for (int i = 0; i < 2; i++) {
            Dialog sku = join(host, "直筒牛仔裤");
            tap(sku.getWindow().getDecorView(), "M");
            sku.findViewById(R.id.btn_bugnow).performClick();
            Launch.settle();
            // Dismissed so the next join's wait sees a newly shown dialog and not this one.
            sku.dismiss();
            // a second buy tap within a second is taken for a double tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去支付", pay.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // the unpaid order's first pay, not the retry page
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work the positive button queued before the pay page is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Activity payPage = Launch.next(host);
        assertTrue(Launch.texts(payPage), Launch.texts(payPage).startsWith("订单支付\n"));

        // Type "40" lists the hoodie; the user's formed group order on it from the seed makes the
        // buy offer to look at that order.
        GroupOnActivity other = groupList("40");
        Dialog sku = join(other, "加绒卫衣");
        // The hoodie has no SKU choice to tap, so buy is pressed straight away.
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
        AlertDialog look = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看订单", look.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // the seed's group order it names shows in the order detail
        look.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity order = Launch.next(other);
        Launch.waitFor(() -> Launch.texts(order).contains("加绒卫衣"));
        // The order shown is the seed's order 241002004, the same one the first test opens from
        // the list.
        assertTrue(Launch.texts(order), Launch.texts(order).contains("订单编号：241002004\n") && Launch.texts(order).contains("加绒卫衣"));
    }

    @Test
    public void noUpcomingActivitiesShowTheEmptyView() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("40");
        tab(host, "即将开始");
        // Type "40" has no upcoming activities, so the second tab's page holds only the empty
        // view's single text.
        assertEquals("暂无拼团活动\n", page(host, 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeGroupModuleShowsTheActivitiesAndLeadsToTheListTheItemAndAnOrder() throws Exception {
        MainActivity main = Launch.signedIn();
        // The module data comes straight from the backend's GetGroupModularData answer, whose
        // "Result" string is parsed a second time as a GroupModularItemBean.
        GroupModularItemBean module = JSON.parseObject(JSON.parseObject(ShopBackend.post("GetGroupModularData", "{}"))
                .getString("Result"), GroupModularItemBean.class);
        BaseDataBean<GroupModularItemBean> data = new BaseDataBean<>();
        data.setData(module);
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        // Inflated against the content view for its layout parameters but not attached, then added
        // by hand; without addView the views are not attached to the window and isShown, which row
        // and find depend on, stays false.
        View item = LayoutInflater.from(main).inflate(R.layout.layout_promotion_group, content, false);
        content.addView(item);
        // The holder is made and bound directly with the wrapped bean, as no adapter builds it.
        new PromotionGroupViewHolder(item).bindData(data);
        Launch.settle();
        String texts = Launch.texts(item);
        // The index checks only need each text to appear somewhere after the start, since the
        // module's order of items is checked only for the first one.
        assertTrue(texts, texts.startsWith("拼团\n查看更多\n纯棉圆领T恤\n2人团\n1人已参团\n¥69.00\n¥99.00\n去参团\n")
                && texts.indexOf("每日坚果礼盒\n2人团\n") > 0 && texts.indexOf("开始\n¥99.00\n¥128.00") > 0);

        item.findViewById(R.id.tv_showmore).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupOnActivity.class.getName(), list.getComponent().getClassName());
        // "Show more" opens the group list with the same type "11" used above.
        assertEquals("11", list.getStringExtra("groupType"));
        row(item, "直筒牛仔裤").performClick();
        // Tapping a row, not its button, always opens the item's detail, here item 5002.
        assertEquals("5002", Launch.<ProDetailActivity>next(main).getIntent().getStringExtra("itemId"));
        // not started yet: join opens the item
        tap(row(item, "每日坚果礼盒"), "去参团");
        assertEquals("5004", Launch.<ProDetailActivity>next(main).getIntent().getStringExtra("itemId"));

        // An item that has started leads to the SKU dialog and then an order page showing its
        // price.
        tap(row(item, "纯棉圆领T恤"), "去参团");
        Dialog sku = ShadowDialog.getLatestDialog();
        tap(sku.getWindow().getDecorView(), "白色");
        tap(sku.getWindow().getDecorView(), "M");
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
        String order = Launch.texts(Launch.next(main));
        assertTrue(order, order.contains("纯棉圆领T恤") && order.contains("69.00"));
    }

    @Test
    public void aListThatCannotLoadStillEndsTheHostsRefresh() throws Exception {
        Launch.signedIn();
        // the backend's address answers no more
        ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        gone.close();
        // That port becomes the http.proxyPort property, so requests that use this property fail
        // to connect.
        System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
        GroupOnActivity host = groupList("11");
        SmartRefreshLayout refresh = (SmartRefreshLayout) host.findViewById(R.id.refresh_layout);
        // The test passes only if the host ends its refresh even though the load failed.
        Launch.waitFor(() -> !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
    }

    private static GroupOnActivity groupList(String type) throws Exception {
        // The group type reaches the host as the "groupType" extra.
        Intent intent = new Intent().putExtra("groupType", type);
        GroupOnActivity host = Robolectric.buildActivity(GroupOnActivity.class, intent).setup().get();
        Launch.settle();
        return host;
    }

    /** Taps 去参团 on the item's row and waits for the SKU dialog. */
    private static Dialog join(Activity host, String title) throws Exception {
        tap(row(host, title), "去参团");
        // Waits until a dialog exists and is showing, since the SKU dialog appears only after the
        // item's data answers.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void tab(Activity screen, String title) throws Exception {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        // Each tab whose text equals the title is selected; with no match nothing changes, and the
        // settle still runs.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        Launch.settle();
    }

    /** The texts on a tab's page, one a line. */
    private static String page(BaseActivity screen, int tab) {
        // Takes the first ViewPager in the window and reads the view of the fragment its adapter
        // returns for the index.
        ViewPager pager = (ViewPager) find(screen.getWindow().getDecorView(), v -> v instanceof ViewPager);
        return Launch.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    /** The list shown on the current tab. */
    private static RecyclerView shownList(Activity screen) {
        // Only the current tab's list is shown, so the first shown RecyclerView in the tree is
        // that list.
        return (RecyclerView) find(screen.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown());
    }

    /** The shown row holding a text. */
    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    static View row(View in, String text) {
        // Matches the first shown TextView whose whole text equals the given one; a longer text
        // holding it does not match.
        View view = find(in, v -> v.isShown() && v instanceof TextView
                && text.contentEquals(((TextView) v).getText()));
        // Climbs from the text to the ancestor whose parent is the RecyclerView; for a title
        // inside a layout inside a row, two steps up give the row's item view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tap(View in, String text) throws Exception {
        // Delegates the tap to the product detail test's helper and then settles so the answers
        // arrive.
        ProDetailActivityTest.tap(in, text);
        Launch.settle();
    }

    interface Match {
        boolean is(View v);
    }

    /**
     * Searches depth first, the view itself before its children and the children in index order,
     * and returns the first match or null.
     */
    static View find(View view, Match match) {
        if (match.is(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
