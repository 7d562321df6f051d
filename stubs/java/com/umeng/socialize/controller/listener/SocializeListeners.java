// Plain stand-in for Umeng share's SocializeListeners (service that cannot run here).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public interface SocializeListeners {

    interface SnsPostListener {
        void onStart();

        /** stCode 200 means shared; anything else means it did not happen. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
