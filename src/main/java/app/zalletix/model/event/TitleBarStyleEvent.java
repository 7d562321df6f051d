package app.zalletix.model.event;

/** Posted by the full-screen viewer as it opens (full screen) and closes. */
public class TitleBarStyleEvent {

    private final boolean fullScreen;

    /**
     * True as the viewer opens, false as it closes.
     */
    public TitleBarStyleEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
