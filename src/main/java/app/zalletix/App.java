package app.zalletix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * The application: one instance, reached by the screens through {@link #getContext()}
 * (older code) or {@link #getInstance()} (newer code).
 */
public class App extends Application {

    /**
     * Set in onCreate, so getContext() and getInstance() both return null until the application is
     * created. After that both return this same object.
     */
    private static App instance;

    /** The customer's last known location. */
    public double customerLat;
    /**
     * ApplyStoreActivity treats customerLat and customerLng both being 0 as an unknown position.
     */
    public double customerLng;
    public String customerCity = "";

    /** The goods tab's chosen category (position, parent and child id, name), kept across its reloads. */
    public HashMap<String, String> selectedGoods = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The image loader is set up here, once, before any screen can display an image through
        // it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    private final Router router = new Router();

    public Router getRouter() {
        return router;
    }

    private final BackHandler backHandler = new BackHandler();

    public BackHandler getBackHandler() {
        return backHandler;
    }

    /** Back on a screen opened from a page template's link closes it at once. */
    public class BackHandler {
        public boolean shouldFinish(Activity activity, Intent intent) {
            return router.isFromTemplate(intent);
        }
    }

    /** How a screen was opened: one opened from a page template's link carries "fromTemplate". */
    public static class Router {
        public boolean isFromTemplate(Intent intent) {
            // An intent without the extra counts as not opened from a template, so back behaves
            // normally.
            return intent.getBooleanExtra("fromTemplate", false);
        }
    }

    public HashMap<String, String> getSelectedGoods() {
        return selectedGoods;
    }

    public void setSelectedGoods(HashMap<String, String> selectedGoods) {
        this.selectedGoods = selectedGoods;
    }
}
