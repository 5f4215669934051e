// Stand-in for the Baidu panorama SDK (not served): panorama lookup by coordinates, answered in-process from the places data by the same nearest-panorama lookup as localserver.PlaceWebServer.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

import localserver.Geo;
import localserver.Places;

public class PanoramaRequest {
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    /** Reads the point in the coordinate type set through SDKInitializer (BD-09 unless GCJ-02 was set). */
    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        double[] bd = SDKInitializer.getCoordType() == CoordType.GCJ02 ? Geo.gcjToBd(lat, lon) : new double[]{lat, lon};
        Places.Place p = Places.nearestPano(bd[0], bd[1]);
        return p == null ? new BaiduPanoData("", null) : new BaiduPanoData(p.panoId, p.name);
    }
}
