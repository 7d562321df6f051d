package app.zalletix.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.Launch;

/**
 * The map of a place sent in the guide's chat. Only a location message of the chat opens it, and
 * the chat cannot open here (no IM service): so it starts from its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicMapActivityTest {

    @Test
    public void showsTheAddressOfTheSentPlace() throws Exception {
        // No backend rule: the screen is built from its extras alone. Only the address text is
        // checked, not the coordinates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicMapActivity.class)
                .putExtra("AMAP_LAT", 30.25).putExtra("AMAP_LNG", 120.16).putExtra("AMAP_ADDRESS", "杭州市西湖区湖滨路 1 号");
        // No settle, as nothing is asked of a server.
        BasicMapActivity map = Robolectric.buildActivity(BasicMapActivity.class, intent).setup().get();
        String texts = Launch.texts(map);
        assertTrue(texts, texts.contains("地址") && texts.contains("杭州市西湖区湖滨路 1 号"));
    }
}
