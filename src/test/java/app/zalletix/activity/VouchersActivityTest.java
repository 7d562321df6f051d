/*
 * Signs in, opens the me tab and walks the coupon screens against the ShopBackend rule: each
 * kind's usable and used-or-expired tab pages, a coupon's detail, its code dialog, applicable
 * stores, explanation, welfare record and the expiring list. The detail helper taps a kind entry,
 * finds the row by its title on a tab page and returns the screen that opens. Tab pages are found
 * by the tag the pager's fragments carry, rows by the text they show, and the code dialog's
 * pictures are fetched again from their addresses and decoded with ZXing to check they carry the
 * coupon number.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zalletix.model.CashCouponModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The customer's coupons, from the me tab: the lists, a coupon's detail and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class VouchersActivityTest {

    /**
     * A new ShopBackend is made for each test instance.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void meTabOpensTheUsableAndTheUsedOrExpiredCouponsOfAKind() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_dai_vouchers).performClick();
        VouchersActivity cash = Launch.next(main);
        // The cash kind's screen carries its title; its usable page holds the 100-minus-10 coupon
        // but neither the discount coupon nor the expiring line.
        assertEquals("代金券", ((TextView) cash.findViewById(R.id.tv_title)).getText().toString());
        String usable = texts(page(cash, 0));
        assertTrue(usable, usable.contains("满 100 减 10") && !usable.contains("9 折券") && !usable.contains("即将过期"));

        // the gift voucher has run out: none usable, the expired one on the second tab
        main.findViewById(R.id.ll_li_vouchers).performClick();
        VouchersActivity gift = Launch.next(main);
        // With no usable gift voucher the first page shows its empty view.
        assertEquals(View.VISIBLE, root(gift, 0).findViewById(R.id.custom_empty_view).getVisibility());
        gift.findViewById(R.id.tv_vouchers_tab2).performClick();
        Launch.settle();
        // Tapping the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) gift.findViewById(R.id.vp_vouchers)).getCurrentItem());
        ListView used = page(gift, 1);
        assertTrue(texts(used).contains("绿茶试饮券"));
        // row gives a list position; subtracting the first visible position turns it back into the
        // child index getChildAt needs.
        ImageView status = (ImageView) used.getChildAt(row(used, "绿茶试饮券") - used.getFirstVisiblePosition()).findViewById(R.id.iv_li_status);
        // The status image is checked by the resource its drawable was made from: the overdue
        // picture.
        assertEquals(R.drawable.img_overdue, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void couponDetailShowsTheCouponAndItsCodeDialog() throws Exception {
        Activity detail = detail(R.id.ll_dai_vouchers, 0, "满 100 减 10");
        String texts = Launch.texts(detail);
        // The detail shows the kind, online use and the coupon number C9001.
        assertTrue(texts, texts.contains("代金券详情") && texts.contains("线上使用") && texts.contains("C9001"));
        detail.findViewById(R.id.rl_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = (ImageView) dialog.findViewById(R.id.iv_dialog_code_image);
        ImageView bar = (ImageView) dialog.findViewById(R.id.iv_dialog_code2_image);
        // Each address is the image loader's key for the view with its size suffix cut off.
        String qrUrl = address(qr), barUrl = address(bar);
        // the pictures at the addresses the server gave are shown, and are the code drawn as QR and bar code
        Launch.waitFor(() -> loaded(qr) && loaded(bar));
        assertTrue(loaded(qr) && loaded(bar));
        // The pictures are fetched again from those addresses and decoded, one as QR and one as
        // Code 128, and both must give the coupon number.
        assertEquals("C9001", new QRCodeReader().decode(served(qrUrl)).getText());
        assertEquals("C9001", new Code128Reader().decode(served(barUrl)).getText());
        // The dialog's texts are read from its own window, not the screen's.
        String code = texts(dialog.getWindow().getDecorView());
        assertTrue(code, code.contains("代金券号") && code.contains("券号：C9001"));
    }

    @Test
    public void couponDetailListsOnlyTheStoresWhereItIsUsed() throws Exception {
        // The gift coupon sits on the used-or-expired tab; its stores screen lists one store and
        // not the 上城店 one.
        Activity detail = detail(R.id.ll_li_vouchers, 1, "绿茶试饮券");
        assertTrue(Launch.texts(detail).contains("礼品券详情"));
        detail.findViewById(R.id.rl_voucher_apply_store).performClick();
        Activity stores = Launch.next(detail);
        String texts = Launch.texts(stores);
        assertTrue(texts, texts.contains("适用门店") && texts.contains("青禾生活馆·西湖店") && !texts.contains("上城店"));
    }

    @Test
    public void aCouponOfNoStoreStillShowsItsMemo() throws Exception {
        // Coupon 803 gets an empty storeIds list before any screen loads, so its detail is built
        // from a coupon with no store.
        for (JSONObject coupon : (List<JSONObject>) backend.state("coupons")) {
            if (coupon.getIntValue("couponId") == 803) {
                coupon.put("storeIds", new JSONArray());
            }
        }
        Activity detail = detail(R.id.ll_li_vouchers, 1, "绿茶试饮券");
        // The memo section still shows, with its memo text.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.couponMemo_layout).getVisibility());
        assertTrue(Launch.texts(detail).contains("每人限一张"));
    }

    @Test
    public void couponExplanationShowsItsKindRangeAndTerminal() throws Exception {
        Activity detail = detail(R.id.ll_dai_vouchers, 0, "满 100 减 10");
        // The explanation page shows the coupon's kind, its range and where it is used.
        detail.findViewById(R.id.rl_vouchers_explain).performClick();
        String texts = Launch.texts(Launch.next(detail));
        assertTrue(texts, texts.contains("券说明") && texts.contains("代金券") && texts.contains("全场商品可用")
                && texts.contains("线上使用"));
    }

    @Test
    public void welfareCouponOpensTheRecordOfFriendsWhoTookIt() throws Exception {
        Activity detail = detail(R.id.ll_fu_vouchers, 0, "好友福利券");
        // Two of five friends took it at 2 each, so the record page adds 2 × 2 = 4.
        assertTrue(Launch.texts(detail).contains("已有 2/5人领取福利，每次增值2元"));
        detail.findViewById(R.id.fu_detail_tag_rl).performClick();
        String texts = Launch.texts(Launch.next(detail));
        assertTrue(texts, texts.contains("已有2/5人领取，每次增值2元，共增值4元"));
        // The number ending 0003 is listed before the one ending 0002; indexOf gives −1 for a
        // missing text, so the > 0 check also proves the first is present.
        assertTrue(texts, texts.indexOf("137****0003") < texts.indexOf("139****0002") && texts.indexOf("137****0003") > 0);
    }

    @Test
    public void expiringLineOpensTheCouponsAboutToExpire() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_you_vouchers).performClick();
        VouchersActivity discount = Launch.next(main);
        // The discount kind's usable page counts the coupons about to expire: one.
        TextView line = (TextView) root(discount, 0).findViewById(R.id.tv_overdue_vouchers);
        assertEquals("1张券即将过期", line.getText().toString());
        line.performClick();
        Activity overdue = Launch.next(discount);
        assertTrue(Launch.texts(overdue).contains("即将过期"));
        // The expiring screen's rows are in the ListView inside its pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) overdue.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        assertTrue(texts(list).contains("9 折券"));
        // Clicking that row's position opens the discount coupon's detail, numbered C9002.
        list.performItemClick(null, row(list, "9 折券"), 0);
        Activity detail = Launch.next(overdue);
        assertTrue(Launch.texts(detail).contains("C9002"));
    }

    @Test
    public void storeCouponShowsItsCodeAndStores() throws Exception {
        Activity detail = detail(R.id.ll_you_vouchers, 0, "9 折券");
        // A store coupon is used by showing the pay code in store, so its apply-store row and
        // offline section are visible.
        assertTrue(Launch.texts(detail).contains("门店出示付款码使用"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_voucher_apply_store).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.has_offline_show_layout).getVisibility());
        detail.findViewById(R.id.rl_code).performClick();
        Launch.settle();
        // Its code dialog opens as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Nothing in the app opens this screen (its one starter, CashCouponAdapter, is used nowhere). */
    @Test
    public void offeredCouponDetailShowsTheCouponItIsGiven() throws Exception {
        CashCouponModel coupon = new CashCouponModel();
        // Type 3 with value 8.5 and 50 left; no dates are set on the model and the term shown is
        // 永久.
        coupon.setCouponType(3);
        coupon.setCouponValue(8.5);
        coupon.setTitle("8.5 折券");
        coupon.setRemainNum(50);
        Intent intent = new Intent().putExtra("CashCouponModel", coupon);
        Activity screen = Robolectric.buildActivity(VouchersDetailActivity.class, intent).setup().get();
        String texts = Launch.texts(screen);
        assertEquals("8.5", ((TextView) screen.findViewById(R.id.tv_voucher_detail_value)).getText().toString());
        assertTrue(texts, texts.contains("优惠券详情") && texts.contains("8.5 折券") && texts.contains("剩余：50张")
                && texts.contains("使用期限：永久"));
        // Nothing marks the coupon as already taken.
        assertFalse(texts.contains("已领取"));
    }

    private static MainActivity meTab() throws Exception {
        // Signs in and taps the me tab, settling so the tab's entries are in place before callers
        // tap them.
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    /** The detail of the coupon of the me tab's kind entry, tapped on tab page (0 usable, 1 used or expired). */
    private static Activity detail(int kind, int tab, String title) throws Exception {
        MainActivity main = meTab();
        main.findViewById(kind).performClick();
        VouchersActivity vouchers = Launch.next(main);
        ListView list = page(vouchers, tab);
        // Clicking by position goes through the list's item listener; the view argument is null
        // and the id 0.
        list.performItemClick(null, row(list, title), 0);
        return Launch.next(vouchers);
    }

    /** The view of the tab page (0 usable, 1 used or expired). */
    private static View root(VouchersActivity screen, int tab) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" + pager id + ":" +
        // position, so page 1 is found under the tag ending ":1".
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_vouchers + ":" + tab).getView();
    }

    private static ListView page(VouchersActivity screen, int tab) {
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) root(screen, tab).findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
    }

    /** The list position of the row showing the title. */
    private static int row(ListView list, String title) {
        // Only laid-out children are searched; the position returned is the first visible position
        // plus the child index, e.g. child 2 with first visible 3 gives 5.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        // A missing title fails with every text the list shows.
        throw new AssertionError("no row " + title + " in\n" + texts(list));
    }

    /** The address of the picture the view is loading (the image loader keys it as address_WxH). */
    private static String address(ImageView view) {
        String key = ImageLoader.getInstance().getLoadingUriForView(view);
        // lastIndexOf cuts only the last part, e.g. a key ending "_300x300", so underscores inside
        // the address stay.
        return key.substring(0, key.lastIndexOf('_'));
    }

    /** The view shows a loaded picture, not the placeholder shown while loading or on failure. */
    private static boolean loaded(ImageView view) {
        // A loaded picture's drawable no longer comes from the placeholder resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.list_loading_goods2;
    }

    private static BinaryBitmap served(String url) throws Exception {
        BufferedImage image = ImageIO.read(new URL(url));
        // getRGB with the image width as scan size packs the rows one after another, e.g. 200 ×
        // 200 pixels give 40000 ints.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns the luminance into the black and white the ZXing readers decode.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only shown, non-empty text views count, EditText among them, each followed by a newline,
        // in depth-first child order; this is why assertions join neighbouring texts with \n.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
