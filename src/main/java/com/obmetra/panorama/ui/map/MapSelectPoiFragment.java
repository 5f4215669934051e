/*
 * Drives place picking from the map. initMap registers this fragment as camera listener and
 * centres the map. Every settled camera move that moveToPoi did not cause puts a marker at the
 * centre and starts an address-plus-nearby search, and a keyword from the edit box starts another
 * search. The search answers first with the list, which is stored, then with onShowData or
 * onNoData, which pass it to SelectPoiActivity or show the empty state. results, the two markers
 * and movingToPoi are the state these callbacks share.
 */
package com.obmetra.panorama.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.SuggestionCity;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentPoiSelecteBinding;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.data.PoiSearcher;
import com.obmetra.panorama.ui.map.listener.PoiSearchListener;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

/**
 * The map half of picking a place (home or company): when the camera settles it finds the address
 * at the map centre and the places around it, and hands them to SelectPoiActivity, the address
 * first and chosen; a keyword search hands its places the same way. A place picked from the list
 * is shown with a marker and becomes the chosen one.
 */
public class MapSelectPoiFragment extends BaseFragment<FragmentPoiSelecteBinding, MapSelectPoiViewModel>
        implements AMap.OnCameraChangeListener, View.OnClickListener, TextView.OnEditorActionListener, PoiSearchListener {

    private AMap aMap;
    /**
     * Created in initData; every search goes through it, with this fragment as listener.
     */
    private PoiSearcher poiSearcher;
    /**
     * Marks the map centre after a move; it is replaced on each new centre search.
     */
    private Marker fixedMarker;
    /**
     * Marks the place last picked from the list; at most one exists.
     */
    private Marker movingMarker;
    /**
     * The last list received, read by onShowData; null until the first answer.
     */
    private List<PoiBean> results;
    /**
     * Set by moveToPoi: the camera move it makes shows a picked place, so it starts no new search
     * around the centre.
     */
    private boolean movingToPoi;

    public static MapSelectPoiFragment newInstance() {
        return new MapSelectPoiFragment();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_selecte;
    }

    @Override
    protected void initData() {
        poiSearcher = new PoiSearcher(getActivity());
    }

    @Override
    protected void initListeners() {
        binding.backImage.setOnClickListener(this);
        binding.locationButton.setOnClickListener(this);
        binding.searchEdit.setOnEditorActionListener(this);
    }

    @Override
    protected void onCreateMapView(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initMap() {
        aMap = binding.mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        moveToMyLocation();
    }

    /**
     * Centres on the current location, or on the last stored one before any fix.
     */
    private void moveToMyLocation() {
        PoiBean poi = MyApplication.poi;
        // A zero in either coordinate counts as no fix: lat 0 with any longitude still uses the
        // stored location.
        LatLng target = poi.getLatitude() != 0 && poi.getLongitude() != 0
                ? new LatLng(poi.getLatitude(), poi.getLongitude())
                : new LatLng(MapPreferences.getLatitude(), MapPreferences.getLongitude());
        // Both sources use zoom 16, and moveCamera jumps there without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
    }

    /**
     * Does nothing before the first centre search has placed the marker.
     */
    public void showFixedMarker(boolean show) {
        if (fixedMarker != null) {
            fixedMarker.setVisible(show);
        }
    }

    /**
     * Does nothing before moveToPoi has added a marker.
     */
    public void showMovingMarker(boolean show) {
        if (movingMarker != null) {
            movingMarker.setVisible(show);
        }
    }

    /**
     * Marks the place (hidden until showMovingMarker), centres the map on it and makes it the
     * activity's choice.
     */
    public void moveToPoi(PoiBean poi) {
        LatLng target = new LatLng(poi.getLatitude(), poi.getLongitude());
        if (movingMarker != null) {
            // Removing the old marker keeps a single picked-place marker on the map.
            movingMarker.remove();
        }
        movingMarker = aMap.addMarker(new MarkerOptions().position(target).title(poi.getName()).visible(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_icon)));
        // Set before animateCamera, so the move that gets skipped is this one.
        movingToPoi = true;
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(target));
        ((SelectPoiActivity) getActivity()).setPoi(poi);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Turns the compass against the map: bearing 90 gives 270.
        binding.compassImage.setRotation(360 - cameraPosition.bearing);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The flag is used up once, so the next move searches again.
        if (movingToPoi) {
            movingToPoi = false;
            return;
        }
        // A move replaces the picked place, so its marker is hidden and the new centre is
        // searched.
        showMovingMarker(false);
        if (fixedMarker != null) {
            // Only one centre marker is kept.
            fixedMarker.remove();
        }
        fixedMarker = aMap.addMarker(new MarkerOptions().position(cameraPosition.target)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_center_marker)));
        // 1: the camera's coordinates are already AMap's; true: the places around come after the address
        poiSearcher.regeocodeAndSearch(cameraPosition.target.latitude, cameraPosition.target.longitude, 1, true, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            // Back closes the whole picking screen, not just this fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.btn_location) {
            moveToMyLocation();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyword is trimmed first, so one made only of spaces is ignored.
        String keyword = binding.searchEdit.getText().toString().trim();
        // Other actions, or an empty keyword, return false and keep the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyword)) {
            PublicUtil.closeKeyboard(binding.searchEdit, getActivity());
            poiSearcher.searchKeyword(keyword, MapPreferences.getCity(), 1, this);
            return true;
        }
        return false;
    }

    @Override
    public void setSearchResult(List<PoiBean> list) {
        results = list;
    }

    /**
     * The list is handed over only now: a search around the centre ("change") puts the address at
     * its head after setSearchResult. That address is the choice until a row is picked.
     */
    @Override
    public void onShowData(String name) {
        binding.historyLayout.setVisibility(View.GONE);
        SelectPoiActivity activity = (SelectPoiActivity) getActivity();
        activity.setPoiList(0, results);
        if ("change".equals(name)) {
            activity.setPoi(results.get(0));
        }
    }

    @Override
    public void onNoData(String name) {
        // Only an empty keyword search shows the empty state; an empty centre search leaves the
        // screen as it was.
        if ("search".equals(name)) {
            binding.historyLayout.setVisibility(View.VISIBLE);
            binding.resultList.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> cities) {
    }

    @Override
    public void onMessage(String msg) {
        // Messages from the search are shown as they come.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets each lifecycle call after super, so the map follows the fragment.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
    }
}
