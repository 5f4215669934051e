// Stand-in for the AMap SDK: the navigation engine's events (init, route calculated or not, navigation started, text to speak).
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int naviType);

    void onGetNavigationText(String text);
}
