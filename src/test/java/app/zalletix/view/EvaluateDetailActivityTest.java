/*
 * Opens the review screen for the first item of order 241001002 straight from an intent, picks
 * photos through the picker screen and submits against the ShopBackend rule. Photos are PNG files
 * written to the device's camera folder before the screen opens; pick runs the picker, taps grid
 * positions and hands its result back to the review. The review's sent text reaches the test
 * through a Results subscriber on the default EventBus, registered in open and unregistered after
 * each test, while uploaded addresses and the handler are read from the screen's fields through
 * ShopBackend.field.
 */
package app.zalletix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.utils.PhotoStore;
import app.zalletix.view.evaluate.EvaluateDetailActivity;
import app.zalletix.view.evaluate.PicActivity;

/**
 * Reviewing a bought item, with photos picked from the device (nothing in the build opens the screen);
 * real pixels, as the start draws them, so the picked photos are decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluateDetailActivityTest {

    /**
     * A new ShopBackend is made for each test instance.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    /**
     * One subscriber per test instance; content stays null until a review is sent.
     */
    private final Results results = new Results();

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so the subscriber is taken off it after each
        // test.
        EventBus.getDefault().unregister(results);
    }

    @Test
    public void writesAReviewWithPickedPhotosAndSendsIt() throws Exception {
        pictures(2);
        EvaluateDetailActivity review = open();
        assertTrue(Launch.texts(review).contains("给大家秀秀您买了什么宝贝，再领20积分"));
        ((EditText) review.findViewById(R.id.et_inputTitle)).setText("很合身");
        pick(review, 0, 1);
        RecyclerView grid = (RecyclerView) review.findViewById(R.id.recycleview_pic);
        // Three items: the two picked photos and the add tile.
        Launch.waitFor(() -> grid.getAdapter().getItemCount() == 3); // two photos and the add tile
        // Deleting the first photo's tile leaves 2 items: one photo and the add tile.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_deleter).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());

        review.findViewById(R.id.toolbar_right_tv).performClick();
        Launch.waitFor(() -> review.isFinishing());
        assertEquals("很合身", results.content);
        // uploadedUrls, read by reflection, holds one address under the backend's upload path for
        // the one photo kept.
        List<?> urls = (List<?>) ShopBackend.field(review, "uploadedUrls");
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).toString().startsWith("http://shop-api.example/img/upload/"));
        // The shared selection of picked paths is empty once the review is sent.
        assertTrue(PhotoStore.selectedPaths.isEmpty());
    }

    @Test
    public void aRefusedReviewKeepsItsPhotosForTheNextTry() throws Exception {
        pictures(1);
        EvaluateDetailActivity review = open();
        pick(review, 0);
        Launch.settle();
        // Marks the first item of order 241001002 as reviewed in the backend, so the next submit
        // is refused.
        JSONObject item = ((List<JSONObject>) backend.state("orders")).stream()
                .filter(o -> o.getString("tid").equals("241001002")).findFirst().get().getJSONArray("items").getJSONObject(0);
        item.put("evaluated", 1);
        review.findViewById(R.id.toolbar_right_tv).performClick();
        Launch.waitFor(() -> "该商品已评价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the picked photo and the add tile are both still in the grid.
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.recycleview_pic)).getAdapter().getItemCount());

        // With the mark cleared and 1.1 seconds passed the second tap goes through, and the kept
        // photo gives one uploaded address.
        item.put("evaluated", 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        review.findViewById(R.id.toolbar_right_tv).performClick();
        Launch.waitFor(() -> review.isFinishing());
        assertEquals(1, ((List<?>) ShopBackend.field(review, "uploadedUrls")).size());
    }

    @Test
    public void thePhotoGridChangesOnlyOnTheMainThread() throws Exception {
        pictures(1);
        EvaluateDetailActivity review = open();
        // uiHandler is read by reflection to watch for message 1 posted from the decoding work.
        Handler ui = (Handler) ShopBackend.field(review, "uiHandler");
        pick(review, 0);
        // Polls up to 500 × 10 ms, about five seconds, for the message to be queued; the paused
        // main looper does not deliver it until settle.
        for (int i = 0; i < 500 && !ui.hasMessages(1); i++) {
            Thread.sleep(10); // the photos are decoded off the main thread, which is not run meanwhile
        }
        // While the message waits the grid still has 0 items; after settle it holds the photo and
        // the add tile.
        assertEquals(0, ((RecyclerView) review.findViewById(R.id.recycleview_pic)).getAdapter().getItemCount());
        Launch.settle();
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.recycleview_pic)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyReviewIsSentAsTheDefaultTextButOverLongOneIsNot() throws Exception {
        EvaluateDetailActivity review = open();
        EditText text = (EditText) review.findViewById(R.id.et_inputTitle);
        // new char[502] is all '\0', so replace gives 502 copies of 好; one more appended makes
        // 503, past the 500 limit.
        text.setText(new String(new char[502]).replace('\0', '好'));
        text.append("好");
        review.findViewById(R.id.toolbar_right_tv).performClick();
        Launch.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("最多只能输入500个汉字"));
        // The refusal is a toast and the screen stays open.
        assertFalse(review.isFinishing());

        text.getText().clear();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100)); // the submit button ignores a second tap within a second
        review.findViewById(R.id.toolbar_right_tv).performClick();
        Launch.waitFor(() -> review.isFinishing());
        // A cleared field sends the default review text.
        assertEquals("宝贝不错呦！", results.content);
    }

    @Test
    public void thePickerRefusesASeventhPhoto() throws Exception {
        pictures(7);
        EvaluateDetailActivity review = open();
        PicActivity picker = picker(review);
        GridView grid = (GridView) picker.findViewById(R.id.gv_pics);
        for (int i = 0; i < 7; i++) {
            // Six taps select photos; the seventh is refused and the counter stays at 6/6.
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(6/6)", ((TextView) picker.findViewById(R.id.tv_pic_done)).getText().toString());
    }

    private EvaluateDetailActivity open() throws Exception {
        Launch.signedIn();
        EventBus.getDefault().register(results);
        OrderEvaluateBean item = new OrderEvaluateBean();
        // The ids tie the review to the first item of order 241001002, the record
        // aRefusedReviewKeepsItsPhotosForTheNextTry edits.
        item.setLocalItemId("5001");
        item.setItemOrderId("241001002-0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailActivity.class)
                .putExtra("orderEvaluate", item).putExtra("isOpenPicComment", 1).putExtra("picCommentPointNum", 20);
        EvaluateDetailActivity review = Robolectric.buildActivity(EvaluateDetailActivity.class, intent).setup().get();
        Launch.settle();
        return review;
    }

    private static PicActivity picker(Activity review) throws Exception {
        review.findViewById(R.id.iv_showicon).performClick();
        // peek leaves the picker intent queued, so pick can still take it with
        // getNextStartedActivityForResult for receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(review).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(PicActivity.class, started.intent).setup().get();
    }

    /** Picks the pictures at these places and brings the choice back to the review. */
    private static void pick(Activity review, int... positions) throws Exception {
        PicActivity picker = picker(review);
        GridView grid = (GridView) picker.findViewById(R.id.gv_pics);
        for (int p : positions) {
            grid.performItemClick(null, p, p);
        }
        picker.findViewById(R.id.tv_pic_done).performClick();
        ShadowActivity.IntentForResult started = shadowOf(review).getNextStartedActivityForResult();
        // Only the picker's result code goes back to the review; no result data is passed.
        shadowOf(review).receiveResult(started.intent, shadowOf(picker).getResultCode(), null);
    }

    /** Photos the device holds, in its camera folder. */
    private static void pictures(int count) throws Exception {
        // The files go to DCIM/Camera in the public external storage directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Each bitmap is 8 + i pixels wide, so IMG_0 is 8 × 8, IMG_1 is 9 × 8, and no two
            // files are alike.
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"))) {
                // PNG is lossless, so the quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Keeps the content of the last ContentEvent posted to the default EventBus while registered.
     */
    public static class Results {
        String content;

        @Subscribe
        public void onReviewed(EvaluateDetailActivity.ContentEvent event) {
            content = event.getContent();
        }
    }
}
