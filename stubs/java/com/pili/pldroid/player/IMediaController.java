// Plain stand-in for PLDroidPlayer's IMediaController (video decoder that cannot run here): the
// playback controls a video view is given.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    void setAnchorView(View view);
}
