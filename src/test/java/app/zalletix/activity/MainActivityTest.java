package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentOpensTheTabScreenAtHome() throws Exception {
        Activity activity = Launch.launcher();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.findViewById(R.id.main_tabs).isShown());
        assertEquals(0, ((MainActivity) activity).getCurrentTab());
    }
}
