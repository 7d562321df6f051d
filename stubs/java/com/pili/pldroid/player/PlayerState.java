// Plain stand-in for PLDroidPlayer's PlayerState (video decoder that cannot run here).
package com.pili.pldroid.player;

public enum PlayerState {
    /**
     * Only three states here; PLDroidPlayer's enum has more, such as PREPARING and COMPLETED.
     */
    IDLE,
    PLAYING,
    PAUSED
}
