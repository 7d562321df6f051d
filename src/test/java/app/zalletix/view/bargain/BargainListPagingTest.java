package app.zalletix.view.bargain;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.Launch;
import app.zalletix.ShopBackend;

/** A bargain tab of more than one page loads the next page as its last row shows. */
@RunWith(RobolectricTestRunner.class)
public class BargainListPagingTest {

    /** The seed with eleven more running plain bargains: thirteen, two pages of ten. */
    private final ExternalResource bigSeed = new ExternalResource() {
        @Override
        protected void before() throws Exception {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
            JSONObject running = seed.getJSONArray("bargains").getJSONObject(1);
            for (int i = 1; i <= 11; i++) {
                JSONObject copy = (JSONObject) running.clone();
                copy.put("bargainId", String.valueOf(1300 + i));
                seed.getJSONArray("bargains").add(copy);
            }
            File file = File.createTempFile("seed", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("shop.seed", file.getPath());
        }

        @Override
        protected void after() {
            System.clearProperty("shop.seed");
        }
    };

    @Rule
    public RuleChain rules = RuleChain.outerRule(bigSeed).around(new ShopBackend());

    private final BusinessBargainListActivityTest screens = new BusinessBargainListActivityTest();

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    @Test
    public void runningTabLoadsItsSecondPage() throws Exception {
        BusinessBargainListActivity screen = screens.open("42");
        RecyclerView rows = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        Launch.waitFor(() -> ((BusinessBargainAdapter) rows.getAdapter()).getData().size() == 13);
        assertEquals(13, ((BusinessBargainAdapter) rows.getAdapter()).getData().size());
        assertEquals(1, ((BusinessBargainAdapter) ((RecyclerView) screen.getSupportFragmentManager().getFragments().get(1).getView()).getAdapter()).getData().size());
    }
}
