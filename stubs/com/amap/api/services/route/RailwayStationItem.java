// Stand-in for the AMap SDK: a railway station of a train leg.
package com.amap.api.services.route;

public class RailwayStationItem {
    private final String name;

    RailwayStationItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
