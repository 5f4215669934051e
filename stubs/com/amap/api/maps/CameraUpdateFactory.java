// Stand-in for the AMap SDK: builds camera changes (zoom, bearing, tilt, target, fit to bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** Web-Mercator tile size: the world is 256 * 2^zoom pixels wide. */
    private static final double TILE = 256;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, c.tilt, bearing));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit inside the view less the
     * padding; with no room left (view not laid out yet) only the centre moves.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate((c, w, h) -> {
            double north = mercatorY(bounds.northeast.latitude);
            double south = mercatorY(bounds.southwest.latitude);
            LatLng centre = new LatLng(latitudeOf((north + south) / 2),
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            int roomX = w - paddingLeft - paddingRight;
            int roomY = h - paddingTop - paddingBottom;
            if (roomX <= 0 || roomY <= 0) {
                return new CameraPosition(centre, c.zoom, c.tilt, c.bearing);
            }
            double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double spanY = north - south;
            double zoomX = spanX > 0 ? log2(roomX / (TILE * spanX)) : Double.MAX_VALUE;
            double zoomY = spanY > 0 ? log2(roomY / (TILE * spanY)) : Double.MAX_VALUE;
            return new CameraPosition(centre, (float) Math.min(zoomX, zoomY), c.tilt, c.bearing);
        });
    }

    /** Mercator y of a latitude as a fraction of the world's height. */
    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY * 2 * Math.PI)) - Math.PI / 2);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
