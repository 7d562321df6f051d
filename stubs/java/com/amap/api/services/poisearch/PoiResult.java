// Plain stand-in for the AMap search SDK's PoiResult (search service that cannot run here).
package com.amap.api.services.poisearch;

public class PoiResult {
}
