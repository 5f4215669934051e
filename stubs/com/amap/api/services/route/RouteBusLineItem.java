// Stand-in for the AMap SDK: a bus or subway line taken on a step of a public-transport plan.
package com.amap.api.services.route;

public class RouteBusLineItem {
    private final String busLineName;
    private final int passStationNum;

    RouteBusLineItem(String busLineName, int passStationNum) {
        this.busLineName = busLineName;
        this.passStationNum = passStationNum;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
