// Plain stand-in for Umeng share's QZoneShareContent (service that cannot run here).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
