// Stand-in for the Baidu map SDK (not served): how the my-location layer would be drawn (kept, not drawn).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode mode;
    private final boolean enableDirection;
    private final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.marker = marker;
    }
}
