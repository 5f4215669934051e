// Stand-in for the AMap SDK: the navigation view's events (only its load here: the plain view has no controls).
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviViewLoaded();
}
