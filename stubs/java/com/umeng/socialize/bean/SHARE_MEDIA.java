// Plain stand-in for Umeng share's SHARE_MEDIA (service that cannot run here): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    SMS,
    EMAIL,
    FACEBOOK
}
