// Stand-in for the Baidu util SDK (not served): converts GPS (WGS-84) or COMMON (GCJ-02) points to BD-09 with the published formulas.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import localserver.Geo;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The point in BD-09, or null when the source type or the point is missing. */
    public LatLng convert() {
        if (from == null || coord == null) {
            return null;
        }
        double[] gcj = from == CoordType.GPS ? Geo.wgsToGcj(coord.latitude, coord.longitude)
                : new double[]{coord.latitude, coord.longitude};
        double[] bd = Geo.gcjToBd(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }
}
