// Small working replacement for the maker's share configuration (not served).
package moncity.umengcenter.share;

/** Which platforms the shop shares to (null: all of them). */
public class ShareConfig {

    private Platform[] platforms;

    public Platform[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(Platform... platforms) {
        this.platforms = platforms;
    }
}
