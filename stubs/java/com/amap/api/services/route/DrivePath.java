// Plain stand-in for the AMap search SDK's DrivePath (search service that cannot run here): one planned route.
package com.amap.api.services.route;

public class DrivePath {
}
