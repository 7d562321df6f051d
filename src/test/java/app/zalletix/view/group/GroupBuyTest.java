package app.zalletix.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zalletix.model.RequestParamsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.U1CityWebViewActivity;

/**
 * Group buy: "my group orders" and the group-buy list host, which nothing in the build opens, from
 * their own intents; the home page's group module bound directly (PromotionGroupViewHolderTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void myGroupOrdersListEachGroupState() throws Exception {
        Launch.signedIn();
        GroupOnListActivity screen = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        String all = Launch.texts(screen);
        assertTrue(all, all.contains("我的拼团") && all.contains("待成团，还差2人\n明前绿茶\n3人团\n¥25.00 x2")
                && all.contains("已成团\n加绒卫衣\n2人团\n¥119.00 x1") && all.contains("拼团失败\n每日坚果礼盒"));
        tab(screen, "拼团失败");
        String failed = Launch.texts(screen);
        assertTrue(failed, failed.contains("拼团失败\n每日坚果礼盒") && failed.contains("拼团失败\n纯棉圆领T恤")
                && !failed.contains("明前绿茶"));
    }

    @Test
    public void myGroupOrdersLoadTheNextPageAtTheEnd() throws Exception {
        Launch.signedIn();
        GroupOnListActivity screen = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        RecyclerView list = shownList(screen);
        assertEquals(4, ((GroupOnItemAdapter) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Launch.settle();
        assertEquals(5, ((GroupOnItemAdapter) list.getAdapter()).getData().size());
        assertTrue(Launch.texts(screen).contains("拼团失败\n纯棉圆领T恤"));
    }

    @Test
    public void groupListShowsTheRunningActivitiesAndARowOpensTheItem() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        String texts = Launch.texts(host);
        assertTrue(texts, texts.contains("正在进行") && texts.contains("纯棉圆领T恤\n2人团") && texts.contains("¥69.00\n¥99.00\n去参团")
                && texts.contains("直筒牛仔裤\n3人团") && texts.contains("明前绿茶\n3人团") && !texts.contains("每日坚果礼盒"));
        assertFalse(((SmartRefreshLayout) host.findViewById(R.id.refresh_layout)).isRefreshing());
        row(host, "直筒牛仔裤").performClick();
        ProDetailActivity detail = Launch.next(host);
        assertEquals("5002", detail.getIntent().getStringExtra("itemId"));
    }

    @Test
    public void joiningAGroupOrdersTheChosenSkuThatMyGroupOrdersThenList() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        Dialog sku = join(host, "纯棉圆领T恤");
        tap(sku.getWindow().getDecorView(), "白色");
        tap(sku.getWindow().getDecorView(), "M");
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), confirm.getComponent().getClassName());
        String url = ((RequestParamsModel) confirm.getSerializableExtra("catalog")).getLoadUrl();
        assertTrue(url, url.startsWith("/pay/orderCheck?"));

        GroupOnListActivity mine = Robolectric.buildActivity(GroupOnListActivity.class).setup().get();
        Launch.settle();
        tab(mine, "待成团");
        String texts = Launch.texts(mine);
        assertTrue(texts, texts.contains("待成团，还差1人\n纯棉圆领T恤\n2人团\n¥69.00 x1"));
    }

    @Test
    public void aRunningGroupOfMineOffersItsPageInsteadOfANewOrder() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        tap(row(host, "明前绿茶"), "去参团");
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep.isShowing());
        TextView title = (TextView) keep.findViewById(R.id.title_tv);
        assertEquals("当前商品有正在进行中的拼团~", title.getText().toString());
        keep.findViewById(R.id.bargain_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("app.zalletix.view.bargain.product.BarginProDetailActivity", next.getComponent().getClassName());
        assertEquals("241002005", next.getStringExtra("barginId"));
    }

    @Test
    public void aSecondJoinOfAnUnpaidGroupOffersToPayAndAFormedOneToLookAtIt() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("11");
        for (int i = 0; i < 2; i++) {
            Dialog sku = join(host, "直筒牛仔裤");
            tap(sku.getWindow().getDecorView(), "M");
            sku.findViewById(R.id.btn_bugnow).performClick();
            Launch.settle();
        }
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去支付", pay.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        GroupOnActivity other = groupList("40");
        Dialog sku = join(other, "加绒卫衣");
        sku.findViewById(R.id.btn_bugnow).performClick();
        Launch.settle();
        AlertDialog look = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看订单", look.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void noUpcomingActivitiesShowTheEmptyView() throws Exception {
        Launch.signedIn();
        GroupOnActivity host = groupList("40");
        tab(host, "即将开始");
        assertTrue(Launch.texts(host).contains("暂无拼团活动"));
    }

    private static GroupOnActivity groupList(String type) throws Exception {
        Intent intent = new Intent().putExtra("groupType", type);
        GroupOnActivity host = Robolectric.buildActivity(GroupOnActivity.class, intent).setup().get();
        Launch.settle();
        return host;
    }

    /** Taps 去参团 on the item's row and waits for the SKU dialog. */
    private static Dialog join(Activity host, String title) throws Exception {
        tap(row(host, title), "去参团");
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void tab(Activity screen, String title) throws Exception {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        Launch.settle();
    }

    /** The list shown on the current tab. */
    private static RecyclerView shownList(Activity screen) {
        return (RecyclerView) find(screen.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown());
    }

    /** The shown row holding a text. */
    static View row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && text.contentEquals(((TextView) v).getText()));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tap(View in, String text) throws Exception {
        find(in, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
        Launch.settle();
    }

    interface Match {
        boolean is(View v);
    }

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
