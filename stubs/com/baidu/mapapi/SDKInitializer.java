// Stand-in for the Baidu map SDK (not served): set-up needs no engine here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {

    }

}
