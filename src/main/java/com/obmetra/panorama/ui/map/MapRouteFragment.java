/*
 * Plans and shows one route at a time. initParam reads the ends and mode from the arguments,
 * initMap builds the map and a RouteSearch that reports to this fragment, and initView starts the
 * first plan. planRoute refreshes the labels, clears the drawn route and sends one asynchronous
 * query. The matching callback then draws the route and fills the bottom sheet, or fills the bus
 * list. Clicks swap the ends or change the mode and plan again, so start, end, type and
 * routeOverlay are the state that every step shares.
 */
package com.obmetra.panorama.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentMapRouteBinding;
import com.obmetra.panorama.map.BusRouteFormatter;
import com.obmetra.panorama.map.MapNavigator;
import com.obmetra.panorama.ui.map.amaproute.WalkRouteCalculateActivity;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.dialog.BusRouteAdapter;
import com.obmetra.panorama.ui.map.dialog.RouteDetailsAdapter;
import com.obmetra.panorama.ui.map.model.NavigationType;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.overlay.RouteLatLngConverter;
import com.obmetra.panorama.ui.map.overlay.RouteOverlay;
import com.obmetra.panorama.ui.map.overlay.WalkRouteOverlay;
import com.sddqjj.trynumfirst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The route map laid over RouteActivity and SearchActivity: plans the route from "start" to "end"
 * for the "type" mode through the AMap route search, draws a drive or walk route with its steps in
 * the bottom sheet, lists the bus plans, and hands off to navigation (walk in the app, drive in an
 * installed map app).
 */
public class MapRouteFragment extends BaseFragment<FragmentMapRouteBinding, MapRouteViewModel>
        implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * The result code that the three handled callbacks accept; any other code counts as no route
     * found.
     */
    private static final int CODE_SUCCESS = 1000;

    /**
     * readArguments sets these from the arguments; swaps and mode clicks change only the fields,
     * not the arguments.
     */
    private PoiBean start;
    private PoiBean end;
    private NavigationType type;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * The drive or walk route on the map, kept so the next planRoute can take it off; it stays
     * null after a bus plan or a failed search.
     */
    private RouteOverlay routeOverlay;

    public static MapRouteFragment newInstance() {
        return new MapRouteFragment();
    }

    /**
     * Plans again with the new ends and mode. The held arguments take the new values, because
     * setArguments throws once the fragment's state is saved; a fragment not showing plans when it
     * is added again.
     */
    public void updateArguments(Bundle bundle) {
        // Requires the fragment to have been given arguments; putAll overwrites only the keys in
        // bundle, so a bundle holding just "type" keeps the old ends.
        getArguments().putAll(bundle);
        // While binding is null there is no view to write to, so planRoute is skipped.
        if (isAdded() && binding != null) {
            readArguments();
            planRoute();
        }
    }

    private void readArguments() {
        // start and end are PoiBean parcelables and type is a NavigationType; a missing key leaves
        // the field null, and planRoute then fails on it.
        start = getArguments().getParcelable("start");
        end = getArguments().getParcelable("end");
        type = (NavigationType) getArguments().getSerializable("type");
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map_route;
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        readArguments();
    }

    @Override
    protected void initListeners() {
        binding.backImage.setOnClickListener(this);
        binding.switchImage.setOnClickListener(this);
        binding.driverContainer.setOnClickListener(this);
        binding.busSubwayContainer.setOnClickListener(this);
        binding.walkContainer.setOnClickListener(this);
        binding.mapTypeImage.setOnClickListener(this);
        binding.locationButton.setOnClickListener(this);
        binding.selectEndButton.setOnClickListener(this);
        binding.bottomSheet.startNaviButton.setOnClickListener(this);
        // The layout manager is set once; each result only swaps the adapter.
        binding.bottomSheet.routeDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void onCreateMapView(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initMap() {
        aMap = binding.mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Created here and reporting to this fragment's callbacks, so planRoute can run only after
        // initMap.
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected void initView() {
        planRoute();
    }

    private void planRoute() {
        binding.startText.setText(start.getName());
        binding.endText.setText(end.getName());
        // Only the current mode's label shows; the bus list and the navigation layout replace each
        // other.
        binding.driverText.setVisibility(type == NavigationType.DRIVE ? View.VISIBLE : View.GONE);
        binding.busSubwayText.setVisibility(type == NavigationType.BUS ? View.VISIBLE : View.GONE);
        binding.walkText.setVisibility(type == NavigationType.WALK ? View.VISIBLE : View.GONE);
        binding.busContainer.setVisibility(type == NavigationType.BUS ? View.VISIBLE : View.GONE);
        binding.navigationLayout.setVisibility(type == NavigationType.BUS ? View.GONE : View.VISIBLE);
        // Taking the old overlay off first means a swap or mode switch never leaves the previous
        // line on the map while the new query runs.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()));
        if (type == NavigationType.BUS) {
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BUS_DEFAULT,
                    MapPreferences.getCity(), 0));
        } else if (type == NavigationType.WALK) {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        } else {
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // A failure code, a null result or no paths shows the empty sheet; planRoute has already
        // removed the old overlay.
        if (rCode != CODE_SUCCESS || result == null || result.getPaths().isEmpty()) {
            showNoRoute();
            return;
        }
        // Only the first path is drawn and described.
        DrivePath path = result.getPaths().get(0);
        List<String> steps = new ArrayList<>();
        PolylineOptions line = new PolylineOptions();
        // Each step adds its instruction to the list and its points to one polyline, in order, so
        // the line runs on from step to step.
        for (DriveStep step : path.getSteps()) {
            steps.add(step.getInstruction());
            line.addAll(RouteLatLngConverter.toLatLngList(step.getPolyline()));
        }
        // The instance initializer runs inside the constructor call, after RouteOverlay's own
        // constructor, so the markers and textured line are on aMap before routeOverlay is
        // assigned and showRoute zooms to it.
        routeOverlay = new RouteOverlay(getActivity()) {
            {
                map = aMap;
                startPoint = RouteLatLngConverter.toLatLng(result.getStartPos());
                endPoint = RouteLatLngConverter.toLatLng(result.getTargetPos());
                addStartEndMarkers();
                addPolyline(line.setCustomTexture(createDefaultTexture()));
            }
        };
        showRoute(path.getDistance(), path.getDuration(), steps);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode != CODE_SUCCESS || result == null || result.getPaths().isEmpty()) {
            showNoRoute();
            return;
        }
        WalkPath path = result.getPaths().get(0);
        // The walk overlay is built from the path and from the result's own start and target, then
        // draws itself.
        WalkRouteOverlay overlay = new WalkRouteOverlay(getActivity(), aMap, path, result.getStartPos(), result.getTargetPos());
        overlay.drawRoute();
        // Kept in the field so showRoute can zoom to it and the next plan can remove it.
        routeOverlay = overlay;
        List<String> steps = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            steps.add(step.getInstruction());
        }
        showRoute(path.getDistance(), path.getDuration(), steps);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // A failed search becomes an empty list, so the list, the text and the button below are
        // always updated.
        List<BusPath> paths = rCode == CODE_SUCCESS && result != null ? result.getPaths() : new ArrayList<>();
        binding.busRouteList.setAdapter(new BusRouteAdapter(getActivity(), paths));
        // Example: three paths give "共3个公交方案"; no paths give the other message and show
        // selectEndButton.
        binding.dataText.setText(paths.isEmpty() ? "没有找到公交方案，换个终点试试" : "共" + paths.size() + "个公交方案");
        binding.selectEndButton.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * planRoute asks only for bus, walk or drive routes.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }

    private void showRoute(float distance, long duration, List<String> steps) {
        // Callers assign routeOverlay first, so zoomToSpan can frame the whole route.
        routeOverlay.zoomToSpan();
        // Both values are truncated to int (1234.7 becomes 1234) before BusRouteFormatter formats
        // them.
        binding.bottomSheet.routeTitleText.setText(BusRouteFormatter.formatDuration((int) duration));
        binding.bottomSheet.routeInfoText.setText(BusRouteFormatter.formatDistance((int) distance));
        binding.bottomSheet.routeDetailList.setAdapter(new RouteDetailsAdapter(getActivity(), steps));
        binding.bottomSheet.startNaviButton.setVisibility(View.VISIBLE);
    }

    /**
     * An empty adapter clears the old steps and the start button is hidden, so navigation cannot
     * start without a route.
     */
    private void showNoRoute() {
        binding.bottomSheet.routeTitleText.setText("没有找到路线");
        binding.bottomSheet.routeInfoText.setText("");
        binding.bottomSheet.routeDetailList.setAdapter(new RouteDetailsAdapter(getActivity(), new ArrayList<>()));
        binding.bottomSheet.startNaviButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack || id == R.id.btSelectEnd) {
            // the host pops this fragment and shows its search again
            getActivity().onBackPressed();
        } else if (id == R.id.ivQiehuan) {
            // Swaps the two ends in the fields only, then plans the reversed route.
            PoiBean poi = start;
            start = end;
            end = poi;
            planRoute();
        } else if (id == R.id.ivDriver) {
            // Each mode button sets type and plans again, even when that mode is already shown.
            type = NavigationType.DRIVE;
            planRoute();
        } else if (id == R.id.ivBusSubway) {
            type = NavigationType.BUS;
            planRoute();
        } else if (id == R.id.ivWalk) {
            type = NavigationType.WALK;
            planRoute();
        } else if (id == R.id.ivMapType) {
            // the same cycle as the map tab: 3 to 2 to 1, then back to 3
            int mapType = aMap.getMapType() - 1;
            aMap.setMapType(mapType <= 0 ? AMap.MAP_TYPE_NIGHT : mapType);
        } else if (id == R.id.btn_location) {
            // changeLatLng moves the centre to MyApplication.poi and keeps the zoom.
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude())));
        } else if (id == R.id.btStartNavi) {
            startNavigation();
        }
    }

    /**
     * Walking is navigated in the app; driving goes to the first installed map app, since the app
     * has no drive navigation of its own.
     */
    private void startNavigation() {
        // Walk navigation takes both ends; the drive branch passes only the end to the map app.
        if (type == NavigationType.WALK) {
            WalkRouteCalculateActivity.startIntent(getActivity(), new NaviLatLng(start.getLatitude(), start.getLongitude()),
                    new NaviLatLng(end.getLatitude(), end.getLongitude()));
            return;
        }
        // The same latitude and longitude go into a Baidu LatLng unchanged, because MapNavigator's
        // methods take that type.
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(end.getLatitude(), end.getLongitude());
        // The first installed app in the order AMap, Baidu, Tencent is used; with none installed
        // only a toast shows.
        if (MapNavigator.isAmapInstalled(getActivity())) {
            MapNavigator.openAmapRoute(getActivity(), latLng, end.getName());
        } else if (MapNavigator.isBaiduMapInstalled(getActivity())) {
            MapNavigator.openBaiduMapRoute(getActivity(), latLng, end.getName());
        } else if (MapNavigator.isTencentMapInstalled(getActivity())) {
            MapNavigator.openTencentMapRoute(getActivity(), latLng, end.getName());
        } else {
            Toast.makeText(getActivity(), "请安装高德、百度或腾讯地图后导航", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets each lifecycle call after super, so the map follows the fragment's
        // resume, pause and destroy.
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
