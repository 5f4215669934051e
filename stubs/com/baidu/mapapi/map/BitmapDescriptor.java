// Stand-in for the Baidu map SDK (not served): a marker image; the app only passes null.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
