// Plain stand-in for the Weibo share SDK's WeiboShareSDK (service that cannot run here): the
// Weibo client is never installed here, so nothing can be sent and no response comes back.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

/**
 * Hands out a share API that acts as if no Weibo client is present: its boolean calls return
 * false, the supported API level is -1, download listeners are ignored, and checkEnvironment(true)
 * throws WeiboShareException.
 */
public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            }

            @Override
            public boolean checkEnvironment(boolean throwIfMissing) {
                if (throwIfMissing) {
                    throw new WeiboShareException("Weibo is not installed");
                }
                return false;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                return false;
            }
        };
    }
}
