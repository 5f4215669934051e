// Stand-in for the maker's client library (com.yydd.net): a plain place holder the app fills from search results.
package com.yydd.net.net.common.vo;

public class LocationInfo {
    public String name;
    public String address;
    public double lat;
    public double lng;
}
