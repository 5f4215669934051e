// Stand-in for the AMap SDK: a line on the map, kept in the map's line list until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; owner is the map's line list. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        // The options' texture is dropped here, though AMap draws the line with it.
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.points));
        owner.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
