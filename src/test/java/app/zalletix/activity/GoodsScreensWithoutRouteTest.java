/*
 * Signs in, then builds each screen directly and lets its requests finish with settle. New
 * arrivals must list three goods in order and open the detail of the one named. Special sales must
 * show its header, a promotion's name, its price and its former price. The join page must take a
 * store once, refuse a second join of the same store, and label a store already joined.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.zalletix.model.TmallShopModel;

import java.util.Arrays;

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
 * Goods screens that nothing opens at run time, started from their own intents after signing in:
 * new arrivals and special sales (their home headers are not built, the module names being
 * blank), and the store join page (no screen starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensWithoutRouteTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void newArrivalsListTheNewGoodsAndOpenTheirDetail() throws Exception {
        Launch.signedIn();
        ProNewArrivalActivity screen = Robolectric.buildActivity(ProNewArrivalActivity.class).setup().get();
        Launch.settle();
        assertEquals(Arrays.asList("纯棉圆领T恤", "加绒卫衣", "每日坚果礼盒"), ProSearchActivityTest.titles(screen));
        ProDetailActivity detail = ProDetailActivityTest.open(screen, "加绒卫衣");
        // The currency sign and the amount are separate texts, hence the line break between them.
        assertTrue(Launch.texts(detail).contains("加绒卫衣\n￥\n149.00"));
    }

    @Test
    public void specialSalesListThePromotionsAndOpenTheirDetail() throws Exception {
        Launch.signedIn();
        SpecialSalesActivity screen = Robolectric.buildActivity(SpecialSalesActivity.class).setup().get();
        Launch.settle();
        assertTrue(Launch.texts(screen).contains("特卖场\n直筒牛仔裤\n￥159.00\n￥199.00"));
        ProDetailActivity detail = ProDetailActivityTest.open(screen, "直筒牛仔裤");
        // The detail screen gets the promotion's goods id through its intent's itemId extra.
        assertEquals("5002", detail.getIntent().getStringExtra("itemId"));
    }

    @Test
    public void joiningAStoreIsTakenOnceAndAJoinedStoreCannotBeJoined() throws Exception {
        Launch.signedIn();
        ShopJoinActivity join = joinPage(202, 0);
        assertTrue(Launch.texts(join).contains("门店介绍\n青禾生活馆·滨江店\n加入"));
        join.findViewById(R.id.tv_join).performClick();
        Launch.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());

        // A fresh page still says the store is not added (added 0), so the refusal can only come
        // from the server remembering the first join.
        joinPage(202, 0).findViewById(R.id.tv_join).performClick();
        Launch.settle();
        assertEquals("已添加过该门店", ShadowToast.getTextOfLatestToast());
        // A page opened with added 1 shows the joined label without any tap.
        assertTrue(Launch.texts(joinPage(201, 1)).contains("已加入"));
    }

    /**
     * Builds the join page from a TmallShopModel placed in the extra the screen reads, with the
     * given store id and added flag, and settles before returning.
     */
    private static ShopJoinActivity joinPage(int storeId, int added) throws Exception {
        TmallShopModel shop = new TmallShopModel();
        shop.setTmallShopId("1001");
        shop.setStoreId(storeId);
        shop.setTmallShopName("青禾生活馆·滨江店");
        shop.setIsAdd(added);
        Intent intent = new Intent().putExtra("EXTRA_TMALLSHOP_MESSAGE", shop);
        ShopJoinActivity screen = Robolectric.buildActivity(ShopJoinActivity.class, intent).setup().get();
        Launch.settle();
        return screen;
    }
}
