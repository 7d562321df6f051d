/*
 * A frame of playback controls that is hidden by prepare and then switched between visible and
 * gone by taps on the anchor view the player hands it.
 */
package app.zalletix.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/** Playback controls laid over a video view; tapping the anchor shows or hides them. */
public class MediaController extends FrameLayout implements IMediaController {

    private boolean prepared;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Starts hidden. */
    public void prepare() {
        hide();
        prepared = true;
    }

    public boolean isHidden() {
        // INVISIBLE also counts as hidden here, so a tap on the anchor turns such a controller
        // VISIBLE.
        return getVisibility() != View.VISIBLE;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setAnchorView(View view) {
        // This replaces any click listener the anchor view already had.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(isHidden() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
