package app.zalletix.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.module.model.BaseModel;

import java.util.ArrayList;

/** What the full-screen viewer shows: the pages, the one to open on, the video and its view. */
public class MediaPreviewEvent {

    /**
     * Handed back unchanged as VideoStateEvent's sourcePosition.
     */
    private final int sourcePosition;
    private final PLVideoTextureView videoView;
    private final ArrayList<BaseModel> medias;
    private final int position;
    private final String videoUrl;
    private final String coverUrl;
    private final int videoWidth;
    private final int videoHeight;

    /** The third argument is a flag both callers pass as false; the viewer does not read it. */
    public MediaPreviewEvent(int sourcePosition, PLVideoTextureView videoView, boolean unused, ArrayList<BaseModel> medias,
                             int position, String videoUrl, String coverUrl, int videoWidth, int videoHeight) {
        // The boolean argument is not stored.
        this.sourcePosition = sourcePosition;
        // The live video view goes to the viewer and comes back through VideoStateEvent.
        this.videoView = videoView;
        // The list is kept, not copied. Changes the poster makes later show in the viewer.
        this.medias = medias;
        this.position = position;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public ArrayList<BaseModel> getMedias() {
        return medias;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
