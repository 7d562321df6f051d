// Plain stand-in for the AMap search SDK's BusStep (search service that cannot run here): one step of a bus route.
package com.amap.api.services.route;

public class BusStep {

    private final RouteBusLineItem busLine;

    BusStep(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }

    /** The bus taken in this step; null for a step on foot. */
    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
