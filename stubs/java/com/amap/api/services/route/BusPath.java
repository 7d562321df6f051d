// Plain stand-in for the AMap search SDK's BusPath (search service that cannot run here): one planned route.
package com.amap.api.services.route;

public class BusPath {
}
