// Small working replacement for the PLDroidPlayer setup helper (not served). The code calls it
// under two names (applyOptions/PlayerOptions and setupPlayer/Options): one implementation.
package com.qiniusdk.pldroidplayer;

import com.pili.pldroid.player.widget.PLVideoTextureView;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** Decoder options for a video view. */
    public static class PlayerOptions {
        private int mediaCodec;

        /** The decoder choice, handed to the player as given. */
        public PlayerOptions setMediaCodec(int mediaCodec) {
            this.mediaCodec = mediaCodec;
            return this;
        }

        public int getMediaCodec() {
            return mediaCodec;
        }
    }

    /** The same options under the other name. */
    public static class Options extends PlayerOptions {
        @Override
        public Options setMediaCodec(int mediaCodec) {
            super.setMediaCodec(mediaCodec);
            return this;
        }
    }

    /** Applies the options to the view; the stand-in view has no decoder to configure. */
    public static void applyOptions(PLVideoTextureView view, PlayerOptions options) {
        if (view == null || options == null) {
            throw new IllegalArgumentException("view and options are required");
        }
    }

    public static void setupPlayer(PLVideoTextureView view, Options options) {
        applyOptions(view, options);
    }
}
