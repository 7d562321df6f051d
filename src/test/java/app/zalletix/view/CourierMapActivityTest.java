/*
 * Starts CourierMapActivity directly with an orderId extra and follows the courier through the
 * fragment's private courierMarker, read by reflection. Positions change by posting
 * ReportCourierLocation to the backend, as the courier's device would. The screen picks them up
 * either on its refresh button or after the main looper is idled a minute. The other tests check
 * the toast for an order with no courier, and that recreating the screen leaves one map.
 */
package app.zalletix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.Launch;
import app.zalletix.R;
import app.zalletix.ShopBackend;
import app.zalletix.view.order.orderDetail.CourierMapActivity;
import app.zalletix.view.order.orderDetail.CourierMapFragment;

/** The courier's position on the map (nothing in the build opens the screen: its own intent). */
@RunWith(RobolectricTestRunner.class)
public class CourierMapActivityTest {

    /**
     * A new backend for each test, as JUnit builds a new instance each time.
     */
    @Rule
    public ShopBackend backend = new ShopBackend();

    @Test
    public void followsTheCourierOnRefreshAndEveryMinute() throws Exception {
        Launch.signedIn();
        CourierMapFragment map = open("240928001");
        Launch.waitFor(() -> courier(map) != null);
        // Coordinates are doubles, compared within 1e-9.
        assertEquals(30.279, courier(map).getPosition().latitude, 1e-9);
        // on the way (state 1): the distance search of the map stand-in finds nothing, so no window
        assertFalse(courier(map).isInfoWindowShown());

        // The screen sees this only when it next asks, here on the refresh tap.
        post("ReportCourierLocation", "{OrderId:'240928001',Latitude:30.277,Longitude:120.133}");
        map.getView().findViewById(R.id.refresh_iv).performClick();
        Launch.waitFor(() -> courier(map).getPosition().latitude == 30.277);
        assertEquals(120.133, courier(map).getPosition().longitude, 1e-9);

        post("ReportCourierLocation", "{OrderId:'240928001',Latitude:30.276,Longitude:120.135,Status:5,Tips:'骑手已到达'}");
        // Moves the main looper's clock on 60 seconds, so the timed reload runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Status 5 with a tip makes the marker show its window, whose title is the tip.
        Launch.waitFor(() -> courier(map).isInfoWindowShown());
        assertEquals(30.276, courier(map).getPosition().latitude, 1e-9);
        // getInfoWindow builds the window's view for the marker, so its title can be read.
        TextView title = (TextView) map.getInfoWindow(courier(map)).findViewById(R.id.title_tv);
        assertEquals("骑手已到达", title.getText().toString());
    }

    @Test
    public void anOrderWithoutCourierSaysSo() throws Exception {
        Launch.signedIn();
        CourierMapFragment map = open("241001002");
        // Waits for any toast, then checks its text.
        Launch.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该订单没有配送员信息", ShadowToast.getTextOfLatestToast());
        // No courier data means the marker is never made.
        assertNull(courier(map));
    }

    @Test
    public void aRecreatedScreenKeepsOneMap() throws Exception {
        Launch.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourierMapActivity.class).putExtra("orderId", "240928001");
        // setup takes the activity through create, start and resume.
        ActivityController<CourierMapActivity> screen = Robolectric.buildActivity(CourierMapActivity.class, intent).setup();
        Launch.settle();
        screen.recreate(); // e.g. turned
        Launch.settle();
        // The whole text is compared, so a second map fragment after recreate would repeat the
        // title and refresh label and fail.
        assertEquals("配送员位置\n刷新\n", Launch.texts(screen.get()));
    }

    private static CourierMapFragment open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourierMapActivity.class).putExtra("orderId", orderId);
        CourierMapActivity screen = Robolectric.buildActivity(CourierMapActivity.class, intent).setup().get();
        Launch.settle();
        assertTrue(Launch.texts(screen).contains("配送员位置"));
        // The fragment is found by the tag the activity gave it, its class name.
        return (CourierMapFragment) screen.getSupportFragmentManager().findFragmentByTag(CourierMapFragment.class.getName());
    }

    private static Marker courier(CourierMapFragment map) throws Exception {
        // Read by reflection, since the field is private; null until the courier's position has
        // loaded.
        return (Marker) ShopBackend.field(map, "courierMarker");
    }

    /** A request the courier's device sends to the backend. */
    private static void post(String method, String json) throws Exception {
        // A "000" in the answer means the backend took the report.
        assertTrue(ShopBackend.post(method, json).contains("\"000\""));
    }
}
