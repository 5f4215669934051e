// Stand-in for the AMap SDK: a train taken on a step of a public-transport plan.
package com.amap.api.services.route;

public class RouteRailwayItem {
    private final String trip;
    private final RailwayStationItem departureStop;
    private final RailwayStationItem arrivalStop;

    RouteRailwayItem(String trip, RailwayStationItem departureStop, RailwayStationItem arrivalStop) {
        this.trip = trip;
        this.departureStop = departureStop;
        this.arrivalStop = arrivalStop;
    }

    public String getTrip() {
        return trip;
    }

    public RailwayStationItem getDeparturestop() {
        return departureStop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalStop;
    }
}
