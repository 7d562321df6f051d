// Plain stand-in for the AMap search SDK's DistanceSearch (search service that cannot run here:
// it needs a key and the AMap servers): every search answers its listener with no result and
// the SDK's network error code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DistanceSearch {

    /** AMap's error code for a search whose server could not be reached. */
    private static final int CODE_NETWORK_ERROR = 1804;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins;
        private LatLonPoint destination;
        private int type;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query is never read; every call fails alike.
     */
    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final OnDistanceSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onDistanceSearched(null, CODE_NETWORK_ERROR);
            }
        });
    }
}
