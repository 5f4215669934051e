// Stand-in for the AMap SDK: a plain navigation engine that plans walk and ride routes and reports to listeners (on start it speaks only "开始导航").
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** The error code of a route request without a start or end. */
    private static final int ERROR_INVALID_PARAMETER = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int lastRouteId;
    private int routeId;

    private AMapNavi() {
    }

    /** The one engine; listeners added right after the first call hear its init succeed. */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            AMapNavi navi = new AMapNavi();
            navi.handler.post(() -> {
                for (AMapNaviListener l : new ArrayList<>(navi.listeners)) {
                    l.onInitNaviSuccess();
                }
            });
            instance = navi;
        }
        return instance;
    }

    /** Drops the engine and its listeners; the next getInstance makes a new one. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to);
    }

    /** Starts navigation along the calculated route; false when none was calculated. */
    public boolean startNavi(int naviType) {
        if (routeId == 0) {
            return false;
        }
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onStartNavi(naviType);
                l.onGetNavigationText("开始导航");
            }
        });
        return true;
    }

    /** A straight route from one point to the other, reported calculated with its id. */
    private boolean calculate(NaviLatLng from, NaviLatLng to) {
        boolean ok = from != null && to != null;
        routeId = ok ? ++lastRouteId : 0;
        int id = routeId;
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                if (ok) {
                    l.onCalculateRouteSuccess(new int[]{id});
                } else {
                    l.onCalculateRouteFailure(ERROR_INVALID_PARAMETER);
                }
            }
        });
        return ok;
    }
}
