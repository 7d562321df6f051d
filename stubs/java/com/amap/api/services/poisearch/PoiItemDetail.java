// Plain stand-in for the AMap search SDK's PoiItemDetail (search service that cannot run here).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
