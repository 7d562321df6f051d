package app.zalletix;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: one instance, reached by the screens through {@link #getContext()}
 * (older code) or {@link #getInstance()} (newer code).
 */
public class App extends Application {

    private static App instance;

    /** The customer's last known location. */
    public double customerLat;
    public double customerLng;
    public String customerCity = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }
}
