/*
 * Mutable holder pairing a route name with its BusType. Both setters return this so they can be
 * chained in one expression.
 */
package com.obmetra.panorama.ui.map.model;

public class BusRouteModel {
    private String routeName;
    private BusType busType;

    public String getRouteName() {
        return routeName;
    }

    public BusRouteModel setRouteName(String routeName) {
        this.routeName = routeName;
        return this;
    }

    public BusType getBusType() {
        return busType;
    }

    public BusRouteModel setBusType(BusType busType) {
        this.busType = busType;
        return this;
    }
}
