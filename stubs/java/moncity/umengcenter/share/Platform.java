// Small working replacement for the maker's share platform list (not served).
package moncity.umengcenter.share;

/** The places content can be shared to. */
public enum Platform {
    WECHAT,
    WECHAT_MOMENTS,
    QQ,
    QZONE,
    SINA
}
