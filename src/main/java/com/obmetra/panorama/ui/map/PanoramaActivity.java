/*
 * Shows a street-view panorama for one coordinate. startIntent puts a LatLng in the intent under
 * "latLng". onCreate initialises the street-view SDK manager before calling super.onCreate, so
 * that setup precedes everything the base class does. initView reads the coordinate, configures
 * the panorama view and calls showPanoramaView, which converts the coordinate and loads the
 * panorama. Listener callbacks then show or hide the view as loading ends or fails, and onDestroy
 * releases the view.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPanoramaBinding;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding, PoiStreetviewViewModel> implements PanoramaViewListener {
    private PanoramaView mPanoramaView;
    private LatLng mLatlng;

    /**
     * @param activity Context
     * @param latLng   经纬度
     */
    public static void startIntent(Activity activity, LatLng latLng) {
        Intent intent = new Intent(activity, PanoramaActivity.class);
        intent.putExtra("latLng", latLng);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化街景SDK
        if(!BMapManager.isIllegalPanoSDKUser()) {
            BMapManager mBmapManager = new BMapManager(this.getApplicationContext());
            mBmapManager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int iError) {
                }
            });
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

    @Override
    public void initView() {
        showBack();
        setTitle("街景");
        if (getIntent() != null) {
            // Stays null when there is no intent or no extra; the key must match the one written
            // by startIntent.
            mLatlng = getIntent().getParcelableExtra("latLng");
        }
        mPanoramaView = findViewById(R.id.panorama);
        // Requests middle-definition panorama images.
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanoramaViewListener(this);

        showPanoramaView();
    }

    private void showPanoramaView() {
        // 转换坐标
        CoordinateConverter converter = new CoordinateConverter();
        // Converts from the COMMON coordinate type, and the converted point, not the original, is
        // what gets loaded.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(mLatlng);
        LatLng desLatLng = converter.convert();


        double lat = desLatLng.latitude; // 纬度
        double lng = desLatLng.longitude;// 经度
        // This call takes longitude first and latitude second, the reverse of the LatLng field
        // order.
        mPanoramaView.setPanorama(lng, lat);
        mPanoramaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDescriptionLoadEnd(String arg0) {

    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String arg0) {
        // Posts the visibility change to the UI thread so the view is updated there, whichever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPanoramaView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadPanoramaError(String arg0) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // INVISIBLE hides the failed panorama but keeps its layout space.
                mPanoramaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onMessage(String arg0, int arg1) {

    }

    @Override
    public void onCustomMarkerClick(String arg0) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy before initView has assigned the view; the view is released
        // before the base class tears down.
        if (mPanoramaView != null) {
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }
}
