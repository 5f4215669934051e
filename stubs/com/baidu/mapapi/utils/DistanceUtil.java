// Stand-in for the Baidu util SDK (not served): the great-circle distance between two points, in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import localserver.Geo;

public class DistanceUtil {

    /** Metres between the points, or -1 when either is null. */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return -1;
        }
        return Geo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
