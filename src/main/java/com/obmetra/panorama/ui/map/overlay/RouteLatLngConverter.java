/*
 * Converts route-search points into map points by copying latitude and longitude, either one point
 * at a time or for a whole list.
 */
package com.obmetra.panorama.ui.map.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the route search's points into the map's points for drawing.
 */
public class RouteLatLngConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the input order and returns a new list; an empty input gives an empty list.
     */
    public static List<LatLng> toLatLngList(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }
}
