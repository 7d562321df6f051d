/*
 * Reaches the shop guide's page from the home banner at position 1 through
 * U1CityWebViewActivityTest.tapBanner, then checks what it shows and what each tap starts: a
 * post's detail, goods detail, the guide's picture, the album tab, the store detail and its route,
 * welfare coupons and sharing. openGuidePage and openStore wait for text that appears only once
 * the backend answered, so each test starts from a filled screen. Started screens are read either
 * as intents from the shadow activity or as live activities through Launch.next.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.zalletix.model.SubbranchInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The shop guide's page (opened from the home banner that links to it) and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class WayStationActivityTest {

    /**
     * JUnit makes a new instance, and so a new backend, for each test.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void guidePageShowsTheGuideHerStoreAndPostsAndOpensTheirPicturesAndGoods() throws Exception {
        WayStationActivity guide = openGuidePage();
        String texts = Launch.texts(guide);
        // Each text must appear on the guide page; the whole text is the failure message.
        for (String shown : new String[]{"小林", "青禾生活馆·西湖店", "1张券可抢", "动态(2)", "相册(3)", "置顶",
                "这件卫衣很暖和，欢迎到店试穿。", "10-08 10:00"}) {
            assertTrue(texts, texts.contains(shown));
        }
        guide.findViewById(R.id.item_home_shop_guide_image_iv).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the goods tap
        // sees only that tap's start.
        Intent post = shadowOf(guide).getNextStartedActivity();
        assertEquals(ShopGuideDynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("701", post.getStringExtra("dynamicId"));
        guide.findViewById(R.id.item_home_shop_guide_goods_iv).performClick();
        Intent item = shadowOf(guide).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("5003", item.getStringExtra("itemId"));
        // the guide's photo opens her picture
        guide.findViewById(R.id.head_shop_guide_photo_riv).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        // The picture is the first child of the first child of the dialog's content view, so this
        // depends on how the dialog nests its layout.
        View picture = ((ViewGroup) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The image loader records the address it is loading into the view, which tells which
        // picture the dialog asked for.
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) picture);
        // Only the part up to the '_' is compared.
        assertTrue(loading, loading.startsWith("http://shop-api.example/img/guide/301.png_"));
    }

    @Test
    public void albumTabListsEachDayOnceAndOpensThePhotoTapped() throws Exception {
        WayStationActivity guide = openGuidePage();
        // The photos entry switches the list to the album, grouped by day.
        guide.findViewById(R.id.head_shop_guide_photos_rl).performClick();
        Launch.waitFor(() -> Launch.texts(guide).contains("2024-10-08"));
        // scrolled to its end, the album asks for no page it already has
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // Scrolling 2000 pixels takes the list past its end, which is where a further page would
        // be asked for.
        list.scrollListBy(2000);
        Launch.settle();
        String texts = Launch.texts(guide);
        // indexOf equal to lastIndexOf means the day appears once, so no page was loaded twice.
        assertEquals(texts, texts.indexOf("2024-10-08"), texts.lastIndexOf("2024-10-08"));
        // The older day shows with its photo count on the next line.
        assertTrue(texts, texts.contains("2024-10-01\n1 张"));

        // Tapping a photo in the album grid opens it in a dialog.
        guide.findViewById(R.id.item_grida_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postDetailShowsThePostItsGoodsAndOtherPosts() throws Exception {
        WayStationActivity guide = openGuidePage();
        guide.findViewById(R.id.item_shop_guide_ll).performClick();
        ShopGuideDynamicDetailActivity post = Launch.next(guide);
        // Waits for the other-posts section, which fills after the post itself.
        Launch.waitFor(() -> Launch.texts(post).contains("节日好礼"));
        String texts = Launch.texts(post);
        for (String shown : new String[]{"新品推荐", "小林", "1/2", "加绒卫衣", "￥159.00", "纯棉圆领T恤", "节日好礼"}) {
            assertTrue(texts, texts.contains(shown));
        }

        AdapterView<?> goods = (AdapterView<?>) post.findViewById(R.id.elvDynamicProList);
        // Taps the first goods row, position 0; it opens that item's detail with its store.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent item = shadowOf(post).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("5003", item.getStringExtra("itemId"));
        assertEquals("201", item.getStringExtra("storeId"));

        AdapterView<?> others = (AdapterView<?>) post.findViewById(R.id.egRecommDynamicList);
        // The first of the other posts opens a new detail screen for that post.
        others.performItemClick(others.getChildAt(0), 0, 0);
        ShopGuideDynamicDetailActivity other = Launch.next(post);
        Launch.waitFor(() -> Launch.texts(other).contains("每日坚果礼盒"));
        texts = Launch.texts(other);
        assertTrue(texts, texts.contains("节日好礼") && texts.contains("每日坚果礼盒"));
        // one picture: no page counter
        assertFalse(other.findViewById(R.id.tvImagePageCount).isShown());
    }

    @Test
    public void storeDetailShowsTheGuidesStoreAndOpensTheRouteToIt() throws Exception {
        SubbranchInfoActivity store = openStore();
        String texts = Launch.texts(store);
        // The store detail lists name, address, phone, an offer and the distance.
        for (String shown : new String[]{"青禾生活馆·西湖店", "杭州市西湖区文三路 88 号", "0571-88000201", "满 199 减 20", "2.3km"}) {
            assertTrue(texts, texts.contains(shown));
        }
        store.findViewById(R.id.tv_subbranch_info_route).performClick();
        Intent route = shadowOf(store).getNextStartedActivity();
        assertEquals(SubbranchRouteActivity.class.getName(), route.getComponent().getClassName());
        // The route screen gets the whole store as a serialized SubbranchInfoModel, here with
        // store id 201.
        assertEquals("201", ((SubbranchInfoModel) route.getSerializableExtra("subbranchInfo")).getStoreId());
    }

    @Test
    public void routeScreenSaysNoRouteIsFoundByBusCarOrOnFoot() throws Exception {
        SubbranchInfoActivity store = openStore();
        store.findViewById(R.id.tv_subbranch_info_route).performClick();
        SubbranchRouteActivity route = Launch.next(store);
        assertTrue(Launch.texts(route).contains("青禾生活馆·西湖店"));
        // Each of the three route modes is tried in turn; each shows the no-route text and an
        // empty list.
        for (int mode : new int[]{R.id.tv_route_bus, R.id.tv_route_drive, R.id.tv_route_walk}) {
            route.findViewById(mode).performClick();
            Launch.settle();
            assertTrue(Launch.texts(route).contains("暂无路线"));
            assertEquals(0, ((ListView) route.findViewById(R.id.lv_route)).getCount());
        }
    }

    @Test
    public void takingAWelfareCouponGivesItOnceAndTheGuidePageHasNoneLeftToTake() throws Exception {
        WayStationActivity guide = openGuidePage();
        // The top icon shows while the guide has coupons to take, and opens the welfare list.
        guide.findViewById(R.id.head_shop_guide_top_iv).performClick();
        RobWelfareActivity welfare = Launch.next(guide);
        Launch.waitFor(() -> Launch.texts(welfare).contains("满 50 减 5"));
        String texts = Launch.texts(welfare);
        // Each coupon's name, remaining count and button text are joined in order, so one contains
        // checks a whole row.
        assertTrue(texts, texts.contains("好友福利券\n剩余：20张\n已领取"));
        assertTrue(texts, texts.contains("满 50 减 5\n剩余：20张\n领取"));

        // a second tap before the list reloads: the server gives the coupon once
        View take = ((ListView) welfare.findViewById(R.id.lv_rob_welfare)).getChildAt(2).findViewById(R.id.tv_rob_welfare_rob);
        take.performClick();
        // Tapped twice at once; the second tap gets the already-taken answer from the backend.
        take.performClick();
        // Waits for the toast, the count dropping from 20 to 19 and the guide page losing its
        // coupon line together, as the two screens reload apart.
        Launch.waitFor(() -> "该券已领取或已领完".equals(ShadowToast.getTextOfLatestToast())
                && Launch.texts(welfare).contains("剩余：19张") && !Launch.texts(guide).contains("张券可抢"));
        assertEquals("该券已领取或已领完", ShadowToast.getTextOfLatestToast());
        texts = Launch.texts(welfare);
        assertTrue(texts, texts.contains("满 50 减 5\n剩余：19张\n已领取"));
        // the guide page reloaded on the coupon taken
        assertFalse(guide.findViewById(R.id.head_shop_guide_top_iv).isShown());
        assertFalse(Launch.texts(guide).contains("张券可抢"));
    }

    @Test
    public void sharingTheGuidePageOrAPostOpensTheShareDialog() throws Exception {
        WayStationActivity guide = openGuidePage();
        guide.findViewById(R.id.unread_share_iv).performClick();
        // The page's share icon opens the share dialog; it is dismissed so the next check reads a
        // new one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A post's share text opens the same dialog.
        guide.findViewById(R.id.item_shop_guide_share_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The guide's page, opened from the home tab's banner page that links to it (type 6). */
    private WayStationActivity openGuidePage() throws Exception {
        // Signs in anew, so each test starts on a fresh home screen.
        MainActivity main = Launch.signedIn();
        U1CityWebViewActivityTest.tapBanner(main, 1);
        WayStationActivity guide = Launch.next(main);
        // The post count text shows once the guide's data has loaded.
        Launch.waitFor(() -> Launch.texts(guide).contains("动态(2)"));
        return guide;
    }

    /** The store detail opened from the guide page's store line. */
    private SubbranchInfoActivity openStore() throws Exception {
        WayStationActivity guide = openGuidePage();
        // The store line on the guide page opens the store detail.
        guide.findViewById(R.id.center_rl).performClick();
        SubbranchInfoActivity store = Launch.next(guide);
        // The distance is among the last texts to fill, so the screen is complete once it shows.
        Launch.waitFor(() -> Launch.texts(store).contains("2.3km"));
        return store;
    }
}
