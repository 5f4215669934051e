// Stand-in for the AMap SDK: the ids of its own resources that the app names (package 0x7e, apart from the app's 0x7f).
package com.amap.api.navi;

public final class R {
    private R() {
    }

    public static final class id {
        /** The top bar of the route page (AmapRouteActivity). */
        public static final int navi_sdk_route_select_top = 0x7e020001;
    }

    public static final class layout {
        public static final int ae_navigation_footer_portrait = 0x7e030001;
    }
}
