/*
 * Shares one AMapNavi instance among its subclasses. initParam reads the two ends, gets the engine
 * and registers this activity for its callbacks. onDestroy unregisters it, destroys the engine and
 * releases the speaker. Most engine callbacks do nothing here and are left for subclasses to
 * override; only route failure and spoken text are handled.
 */
package com.obmetra.panorama.ui.map.amaproute;

import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityBasicNaviBinding;
import com.obmetra.panorama.ui.map.amaproute.speech.TtsSpeaker;
import com.sddqjj.trynumfirst.R;

/**
 * Base of the walk and ride navigation screens: the navigation engine, the start and end points
 * from the extras "startLatLng"/"endLatLng", the navi view's lifecycle, and the spoken guidance.
 * Subclasses forward onCreate to the navi view themselves, plan the route once the engine is ready
 * and start navigating once it is calculated.
 */
public class MapBaseActivity extends BaseActivity<ActivityBasicNaviBinding, MapBaseViewModel>
        implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Protected so subclasses can plan and start navigation with it.
     */
    protected AMapNavi mapNavi;
    protected NaviLatLng start;
    protected NaviLatLng end;
    private TtsSpeaker speaker;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_basic_navi;
    }

    @Override
    public void initParam() {
        // Null when an extra is missing; nothing here checks for that.
        start = getIntent().getParcelableExtra("startLatLng");
        end = getIntent().getParcelableExtra("endLatLng");
        speaker = TtsSpeaker.getInstance(this);
        mapNavi = AMapNavi.getInstance(getApplicationContext());
        mapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewBinding.naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewBinding.naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewBinding.naviView.onDestroy();
        // Unregistering before AMapNavi.destroy stops callbacks to this finishing activity; the
        // speaker is released last.
        mapNavi.removeAMapNaviListener(this);
        AMapNavi.destroy();
        speaker.release();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Only a toast; the screen stays open.
        Toast.makeText(this, "路线规划失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onGetNavigationText(String text) {
        // Every guidance text from the engine is passed to the speaker.
        speaker.speak(text);
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
