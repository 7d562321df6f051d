package app.zalletix.view.video;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/** The header's video page: a centred group holding the video view, which the screens lend to the float window and the full-screen viewer. */
public class VideoLayout extends FrameLayout {

    private final FrameLayout textureGroup;
    private PLVideoTextureView videoView;
    private VideoLayoutListener listener;

    public VideoLayout(Context context) {
        super(context);
        textureGroup = new FrameLayout(context);
        // The group fills the layout and is centred in it; only the video view inside it is
        // swapped.
        addView(textureGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView = new PLVideoTextureView(context);
        textureGroup.addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoUrl(String url) {
        videoView.setVideoPath(url);
        // Loops, so the header video plays on until it is paused or released.
        videoView.setLooping(true);
    }

    public void setVideoLayoutListener(VideoLayoutListener listener) {
        this.listener = listener;
    }

    public PLVideoTextureView getPLVideoTextureView() {
        return videoView;
    }

    public FrameLayout getVideoTextureGroup() {
        return textureGroup;
    }

    public PlayerState getPlayerState() {
        return videoView.getPlayerState();
    }

    public void startPlay() {
        videoView.start();
        // The listener hears only if start left the player PLAYING at once. A player that is still
        // preparing gives no call.
        if (listener != null && videoView.getPlayerState() == PlayerState.PLAYING) {
            listener.onPlayStart();
        }
    }

    public void pausePlay() {
        videoView.pause();
    }

    /** Takes the video view out of this layout (to be shown elsewhere). */
    public void removeVideoView() {
        // videoView is still kept, so getPLVideoTextureView returns it after removal.
        textureGroup.removeView(videoView);
    }

    /** Puts a video view (back) into this layout. */
    public void addVideoView(PLVideoTextureView view) {
        // A view has at most one parent, so it is taken from its current one (another screen's
        // layout) first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears the old view, so the group holds one video view at a time.
        textureGroup.removeAllViews();
        // From here on, start, pause, release and the player state all act on the new view.
        videoView = view;
        textureGroup.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** After a volume key: the stand-in player has no volume of its own, it follows the media stream. */
    public void syncVolume() {
    }

    public void releasePlayer() {
        videoView.stopPlayback();
    }
}
