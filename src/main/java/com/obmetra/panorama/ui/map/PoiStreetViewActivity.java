/*
 * Hosts PoiStreetViewFragment for one PoiBean. startIntent launches this activity for a result
 * with request code 124, passing the POI and a flag saying whether its coordinates are AMap
 * coordinates. initView reads both extras and swaps a new fragment into lay_content. getExtras
 * exposes the raw intent extras.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPoiStreetviewBinding;
import com.obmetra.panorama.ui.map.model.PoiBean;

public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding, PoiStreetviewViewModel> {
    /**
     * Request code that startIntent passes to startActivityForResult, so the launching activity
     * can recognise this screen's result.
     */
    public static final int REQUEST_STREET_VIEW = 124;

    private PoiStreetViewFragment mStreetViewFragment;
    private PoiBean mPoi;

    /**
     * @param activity Context
     * @param poi      Poi
     */
    public static void startIntent(Activity activity, PoiBean poi, boolean isAMapLatLng) {
        Intent intent = new Intent(activity, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        activity.startActivityForResult(intent, REQUEST_STREET_VIEW);
    }

    @Override
    protected void initView() {
        // Defaults to true both when there is no intent and when the extra is absent.
        boolean isAMapLatLng = true;
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }

        mStreetViewFragment = PoiStreetViewFragment.newInstance(mPoi,  isAMapLatLng);
        // replace leaves only this fragment in lay_content; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, mStreetViewFragment).commit();
    }

    public Bundle getExtras() {
        // Returns null when there is no intent; otherwise returns the intent's extras, including
        // "poiBean" and "isAMapLatLng".
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }
}
