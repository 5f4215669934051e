// Stand-in for the Baidu map SDK (not served): set-up needs no engine here; it keeps the coordinate type the app sets.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type == null ? CoordType.BD09LL : type;
    }

    /** The coordinate type the SDK's calls read their points in (BD09LL unless set). */
    public static CoordType getCoordType() {
        return coordType;
    }

}
