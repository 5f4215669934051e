// Stand-in for the AMap SDK: one step of a public-transport plan: bus/subway lines, a train, or only a walk.
package com.amap.api.services.route;

import java.util.List;

/**
 * A walking step carries no walk details here, unlike AMap's, which gives them through getWalk.
 */
public class BusStep {
    private final List<RouteBusLineItem> busLines;
    private final RouteRailwayItem railway;

    BusStep(List<RouteBusLineItem> busLines, RouteRailwayItem railway) {
        this.busLines = busLines;
        this.railway = railway;
    }

    /** The lines to take on this step (empty when none). */
    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    /** The train of this step, or null. */
    public RouteRailwayItem getRailway() {
        return railway;
    }
}
