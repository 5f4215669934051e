// Stand-in for the AMap SDK: how the my-location layer behaves (fix interval, camera following) and looks.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Types 1 to 4 move the camera to fixes (1 only to the first); 0 and 5 to 7 leave it. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private long interval = 1000;
    private int myLocationType = 4;
    private int radiusFillColor;
    private int strokeColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
