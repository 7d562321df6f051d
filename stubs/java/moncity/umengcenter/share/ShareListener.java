// Small working replacement for the maker's share result callback (not served).
package moncity.umengcenter.share;

/** Hears how a share ended: 0 shared, 1 failed, 2 cancelled (8: the poster was asked for). */
public interface ShareListener {

    void onShareResult(int code, Platform platform);
}
