package app.zalletix.view.video;

/** Told when the video layout starts playing. */
public interface VideoLayoutListener {
    /**
     * Called from startPlay only when the player is already playing.
     */
    void onPlayStart();
}
