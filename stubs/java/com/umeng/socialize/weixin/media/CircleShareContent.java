// Plain stand-in for Umeng share's CircleShareContent (service that cannot run here).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
