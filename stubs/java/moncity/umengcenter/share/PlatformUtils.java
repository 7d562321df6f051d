// Small working replacement for the maker's share platform helper (not served).
package moncity.umengcenter.share;

public class PlatformUtils {

    /** The platforms the config allows (all when it names none). */
    public static Platform[] getPlatforms(ShareConfig config) {
        if (config == null || config.getPlatforms() == null) {
            return Platform.values();
        }
        return config.getPlatforms().clone();
    }

    /** The platforms a mini program card can go to: WeChat chats, when the config allows them. */
    public static Platform[] getMiniProgramPlatforms(ShareConfig config) {
        for (Platform platform : getPlatforms(config)) {
            if (platform == Platform.WECHAT) {
                return new Platform[]{Platform.WECHAT};
            }
        }
        return new Platform[0];
    }
}
