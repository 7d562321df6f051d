// Plain stand-in for PLDroidPlayer's PLVideoTextureView (its native video decoder cannot run
// here): a plain view that keeps the video path, options and play state but draws no frames.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {

    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private String videoPath;
    private boolean looping;
    private int displayAspectRatio;
    private IMediaController mediaController;
    private PlayerState playerState = PlayerState.IDLE;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playerState = PlayerState.IDLE;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setAnchorView(this);
        }
    }

    /** Playing needs a path; nothing is decoded here. */
    public void start() {
        if (videoPath != null) {
            // Goes straight to PLAYING; the real player passes through PREPARING first, while the
            // stream opens.
            playerState = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (playerState == PlayerState.PLAYING) {
            playerState = PlayerState.PAUSED;
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void stopPlayback() {
        playerState = PlayerState.IDLE;
    }
}
