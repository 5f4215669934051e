/*
 * A walking navigation screen. startIntent passes the start and end points as extras, and once the
 * navigator has initialised, a walking route is calculated between the inherited start and end
 * fields. When the calculation succeeds, navigation begins at once.
 */
package com.obmetra.panorama.ui.map.amaproute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 导航页面封装类。
 */
public class WalkRouteCalculateActivity extends MapBaseActivity {

    /**
     * The points go under "startLatLng" and "endLatLng", and the activity is started without
     * asking for a result.
     */
    public static void startIntent(Activity activity, NaviLatLng start, NaviLatLng end) {
        Intent intent = new Intent(activity, WalkRouteCalculateActivity.class);
        intent.putExtra("startLatLng", start);
        intent.putExtra("endLatLng", end);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navi view gets the saved state only after super.onCreate, which sets up viewBinding.
        viewBinding.naviView.onCreate(savedInstanceState);
        viewBinding.naviView.setAMapNaviViewListener(this);
    }

    @Override
    public MapBaseViewModel initViewModel() {
        return new MapBaseViewModel();
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // The route is requested only from the init-success callback, because the navigator cannot
        // calculate before then.
        mapNavi.calculateWalkRoute(start, end);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Guidance starts right after calculation, with no step for picking among the returned
        // route ids.
        mapNavi.startNavi(1);
    }
}
