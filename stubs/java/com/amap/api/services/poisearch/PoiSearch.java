// Plain stand-in for the AMap search SDK's PoiSearch (search service that cannot run here): only
// its query and listener types are used here.
package com.amap.api.services.poisearch;

public class PoiSearch {

    public static class Query {
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
