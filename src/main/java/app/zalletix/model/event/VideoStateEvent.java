package app.zalletix.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Posted by the full-screen viewer on its way back: the page it ended on and the video view it hands back. */
public class VideoStateEvent {

    private final int currentPosition;
    private final int sourcePosition;
    /**
     * The view the viewer received in MediaPreviewEvent, now returned to the screen that opened
     * it.
     */
    private final PLVideoTextureView videoView;

    public VideoStateEvent(int currentPosition, int sourcePosition, PLVideoTextureView videoView) {
        this.currentPosition = currentPosition;
        this.sourcePosition = sourcePosition;
        this.videoView = videoView;
    }

    /**
     * The page the viewer closed on. Opened at 0 (the video) and closed at 2 means the video is no
     * longer the current page.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The page the viewer was opened on (0: the video). */
    public int getSourcePosition() {
        return sourcePosition;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }
}
