// Plain stand-in for the AMap search SDK's RouteSearch (search service that cannot run here:
// it needs a key and the AMap servers): every search answers its listener with no result and
// the SDK's network error code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Queries here keep only their start and end, and no request leaves the device, so each listener
 * call carries a null result whatever the query.
 */
public class RouteSearch {

    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;

    /** AMap's error code for a search whose server could not be reached. */
    private static final int CODE_NETWORK_ERROR = 1804;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    /** Start and end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * This stub drops the mode, waypoints, avoid areas and avoid road, where the real query
         * sends them with the route request.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        answer(1);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        answer(2);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        answer(3);
    }

    /** No result, on the main thread after the call returns. */
    private void answer(final int kind) {
        final OnRouteSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (kind == 1) {
                    target.onBusRouteSearched(null, CODE_NETWORK_ERROR);
                } else if (kind == 2) {
                    target.onDriveRouteSearched(null, CODE_NETWORK_ERROR);
                } else {
                    target.onWalkRouteSearched(null, CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
