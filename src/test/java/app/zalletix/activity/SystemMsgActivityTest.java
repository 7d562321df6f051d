/*
 * Tests the message centre reached from the me tab's message icon, with the ShopBackend rule
 * serving a fixed set of messages. The list is read through the PullToRefreshListView's inner
 * ListView: a row is found by its title and its unread tag is checked. Tapping a row opens
 * MyMsgDetailActivity, whose check button starts a screen that depends on the message kind. One
 * test keeps an ActivityController so that it can destroy the list and then watch the me tab's
 * unread dot.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;

/** The message centre from the me tab: the list, a message's detail, clearing, the guide's chat. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {

    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void listShowsUnreadMessagesAndADetailMarksItRead() throws Exception {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread).getVisibility());
        main.findViewById(R.id.iv_message).performClick();
        SystemMsgActivity list = Launch.next(main);
        String texts = Launch.texts(list);
        // indexOf compares positions in the joined texts, so this requires the order shipped, then
        // coupon, then points.
        assertTrue(texts, texts.indexOf("订单已发货") < texts.indexOf("优惠券到账")
                && texts.indexOf("优惠券到账") < texts.indexOf("积分变动") && texts.contains("2024-10-02 09:00:00"));
        // imageMsgTag marks unread rows. The points message starts read and the coupon message
        // unread.
        assertEquals(View.GONE, row(list, "积分变动").findViewById(R.id.imageMsgTag).getVisibility());
        View coupon = row(list, "优惠券到账");
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.imageMsgTag).getVisibility());

        coupon.findViewById(R.id.llyt_message).performClick();
        MyMsgDetailActivity detail = Launch.next(list);
        String shown = Launch.texts(detail);
        // The detail shows the title, a time to the minute, the body and the closing prompt.
        assertTrue(shown, shown.contains("优惠券到账") && shown.contains("2024-09-01 10:00")
                && shown.contains("您获得一张满 100 减 10 券") && shown.contains("快去看看吧"));
        detail.findViewById(R.id.tv_check).performClick();
        Intent vouchers = shadowOf(detail).getNextStartedActivity();
        assertEquals(VouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        // A coupon message's check button opens the voucher list with CouponType 1.
        assertEquals(1, vouchers.getIntExtra("CouponType", 0));
        // the list reloads behind the detail: the message is read now
        assertEquals(View.GONE, row(list, "优惠券到账").findViewById(R.id.imageMsgTag).getVisibility());
    }

    @Test
    public void clearingDeletesEveryMessageAndTheMeTabLosesItsUnreadMark() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.iv_message).performClick();
        ActivityController<SystemMsgActivity> screen = open(main);
        SystemMsgActivity list = screen.get();

        list.findViewById(R.id.tv_sys_msg_clear).performClick();
        // the left button, labelled 取消, only closes the question
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modify_confirm_confirm_tv).performClick();
        Launch.settle();
        assertTrue(Launch.texts(list).contains("订单已发货"));
        list.findViewById(R.id.tv_sys_msg_clear).performClick();
        // keep_tv is the button that clears. The list then empties and the success toast follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modify_confirm_keep_tv).performClick();
        Launch.settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        String texts = Launch.texts(list);
        assertTrue(texts, texts.contains("暂时没有系统消息"));
        assertFalse(texts, texts.contains("订单已发货") || texts.contains("积分变动"));
        // row finds nothing because no child carries a title any more.
        assertNull(row(list, "订单已发货"));

        // The unread dot is checked only after the list screen is fully destroyed, not just
        // paused.
        screen.pause().stop().destroy();
        Launch.settle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
    }

    @Test
    public void aPointsMessageLeadsToThePointsExchangeAndATradeMessageShowsOnlyItsText() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.iv_message).performClick();
        SystemMsgActivity list = Launch.next(main);
        row(list, "积分变动").findViewById(R.id.llyt_message).performClick();
        MyMsgDetailActivity points = Launch.next(list);
        assertTrue(Launch.texts(points).contains("积分可兑换礼品"));
        points.findViewById(R.id.tv_check).performClick();
        // A points message's check button opens the points exchange.
        assertEquals(IntegralExchangeActivity.class.getName(),
                shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        row(list, "订单已发货").findViewById(R.id.llyt_message).performClick();
        MyMsgDetailActivity trade = Launch.next(list);
        assertTrue(Launch.texts(trade).contains("您的订单 241001002 已发货"));
        // A trade message hides both the content block and the feedback block, leaving only its
        // text.
        assertEquals(View.GONE, trade.findViewById(R.id.llyt_my_msg_detail_content).getVisibility());
        assertEquals(View.GONE, trade.findViewById(R.id.activity_my_msg_detail_feed_back_content_ll).getVisibility());
    }

    @Test
    public void contactingTheGuideTellsTheGuideIsOffline() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.iv_message).performClick();
        SystemMsgActivity list = Launch.next(main);
        // no chat yet: the guide's row shows the day the customer registered
        assertEquals("2024-01-05", ((TextView) list.findViewById(R.id.tv_im_msgtime)).getText().toString());
        list.findViewById(R.id.rl_contact_guide).performClick();
        // With the guide offline, tapping the guide row only gives this toast.
        assertEquals("您的专职导购正处于离线状态", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in and switches to the me tab, settling so that the tab's views are laid out before
     * they are looked up.
     */
    private static MainActivity meTab() throws Exception {
        MainActivity main = Launch.signedIn();
        main.findViewById(R.id.tab_me).performClick();
        Launch.settle();
        return main;
    }

    /** As Launch.next, keeping the controller to close the screen later. */
    private static ActivityController<SystemMsgActivity> open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. Keeping the controller lets the test later pause,
        // stop and destroy this same instance.
        ActivityController<SystemMsgActivity> screen = Robolectric.buildActivity(SystemMsgActivity.class, intent).setup();
        Launch.settle();
        return screen;
    }

    /** The list row of the message with the given title, or null. */
    private static View row(SystemMsgActivity list, String title) {
        // Only children currently laid out in the ListView are scanned, so a row scrolled out of
        // view is not found. A child without textTitle is skipped by the null check.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_system_msg)).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.textTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
