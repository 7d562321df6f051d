package app.zalletix.base;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** The newer screens' title bar and status bar, over ImmersionBar. */
public class ToolbarHelper {

    private final BaseActivity activity;

    ToolbarHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /** Puts the bar under a see-through status bar; a Toolbar with showBack gets a back arrow that closes the page. */
    public void setup(View bar, boolean showBack) {
        // Every bar gets the status-bar treatment. Only a Toolbar can also get the arrow below.
        activity.getImmersionBar().titleBar(bar, true).init();
        // A view that is not a Toolbar, or a call with showBack false, keeps its own navigation as
        // it was.
        if (bar instanceof Toolbar && showBack) {
            Toolbar toolbar = (Toolbar) bar;
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through the screen's closePage rather than a direct finish.
                    activity.closePage();
                }
            });
        }
    }

    /** Colours the status bar; darkIcons asks for dark icons on a light bar. */
    public void setStatusBarColor(int colorRes, boolean darkIcons) {
        Activity a = activity;
        // Window.setStatusBarColor exists only from API 21 on.
        a.getWindow().setStatusBarColor(ContextCompat.getColor(a, colorRes));
        View decor = a.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is flipped. All other system UI flags are kept as they
        // were.
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
