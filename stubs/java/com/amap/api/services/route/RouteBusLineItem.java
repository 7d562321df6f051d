// Plain stand-in for the AMap search SDK's RouteBusLineItem (search service that cannot run here): the bus line of a step.
package com.amap.api.services.route;

public class RouteBusLineItem {

    private final String busLineName;

    RouteBusLineItem(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getBusLineName() {
        return busLineName;
    }
}
