package app.zalletix.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens; a screen leaves the stack as it is destroyed. */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * No locking. It is meant for the main thread, where lifecycle callbacks run.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry only. A screen not in the list leaves it unchanged.
        activities.remove(activity);
    }
}
