// Stand-in for the AMap SDK: converts GPS (WGS-84) and Baidu (BD-09) points to AMap's GCJ-02 by the published formulas.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import localserver.Geo;

public class CoordinateConverter {
    public enum CoordType {
        BAIDU, GPS
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    /** The point in GCJ-02, null without a point; unchanged when no source system was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        if (from == CoordType.GPS) {
            return wgsToGcj(coord.latitude, coord.longitude);
        }
        if (from == CoordType.BAIDU) {
            double x = coord.longitude - 0.0065;
            double y = coord.latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
        }
        return coord;
    }

    /** WGS-84 to GCJ-02; points outside China are not shifted. */
    static LatLng wgsToGcj(double lat, double lng) {
        double[] gcj = Geo.wgsToGcj(lat, lng);
        return new LatLng(gcj[0], gcj[1]);
    }
}
