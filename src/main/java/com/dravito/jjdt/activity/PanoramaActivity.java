/*
 * Shows a street-view panorama for a location handed over by another screen. startIntent puts a
 * LatLng into the intent, and initView reads it back. initView then sets the PanoramaView to
 * middle image quality, registers this activity as its listener and calls showPanoramaView, which
 * converts the point and loads it. The load-end and error callbacks toggle the view's visibility,
 * and onDestroy releases the view.
 */
package com.dravito.jjdt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.sddqjj.trynumfirst.R;
import com.dravito.jjdt.base.BaseActivity;
import com.dravito.jjdt.databinding.ActivityPanoramaBinding;

/**
 * 街景
 */
public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding> implements PanoramaViewListener {
    private LatLng mLatlng;
    private PanoramaView mPanoramaView;

    /**
     * 显示街景
     */
    private void showPanoramaView() {
        // The point is converted from the COMMON coordinate type into the Baidu map SDK's
        // coordinate system before it is given to the panorama view.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(mLatlng);
        LatLng desLatLng = converter.convert();
        double lat = desLatLng.latitude;
        double lng = desLatLng.longitude;
        // setPanorama takes longitude first and latitude second, the reverse of LatLng's order.
        mPanoramaView.setPanorama(lng, lat);
        mPanoramaView.setVisibility(View.VISIBLE);
    }

    public static void startIntent(Context context, LatLng latLng) {
        Intent intent = new Intent(context, PanoramaActivity.class);
        // The key "latLng" must match the one initView reads with getParcelableExtra.
        intent.putExtra("latLng", latLng);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("街景");
        if (getIntent() != null) {
            mLatlng = getIntent().getParcelableExtra("latLng");
        }

        mPanoramaView = findViewById(R.id.panorama);
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanoramaViewListener(this);
        showPanoramaView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BMapManager is created and initialized before super.onCreate; the init callback ignores
        // its result.
        BMapManager mapManager = new BMapManager(getApplicationContext());
        mapManager.init(result -> {

        });
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        // mPanoramaView is only assigned in initView, hence the null check before destroy.
        if (mPanoramaView != null) {
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String s) {
        // Visibility changes are posted with runOnUiThread so the view is only touched on the main
        // thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPanoramaView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadPanoramaError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed load hides the view with INVISIBLE, which keeps its layout space,
                // instead of GONE.
                mPanoramaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onMessage(String s, int i) {
    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
    }

    @Override
    public void onCustomMarkerClick(String s) {
    }

    @Override
    public void onDescriptionLoadEnd(String s) {
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

}
