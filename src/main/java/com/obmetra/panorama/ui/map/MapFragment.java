/*
 * Shows an AMap map view inside a fragment, with its own zoom, compass, map-type, search and route
 * controls and a layer that marks the device location. Setup runs in order: initMap registers the
 * listeners, onMapLoaded sets up the UI and checks location permission, and setupLocationStyle
 * then turns on the location style. Each location fix in onMyLocationChange updates the shared
 * MyApplication.poi and MapPreferences, and the firstLocation flag lets one fix move the camera.
 * onCameraChangeFinish zooms the camera back to 14 once zoom passes 17, if payment is needed and
 * the MAP_VR feature cannot be used.
 */
package com.obmetra.panorama.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.blankj.utilcode.util.PermissionUtils;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentMapBinding;
import com.obmetra.panorama.dialog.LoadingDialog;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.util.PublicUtil;

import java.util.Objects;

public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel>
        implements AMap.OnMapClickListener, View.OnClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, AMap.OnMapLongClickListener, AMap.OnMyLocationChangeListener,
        AMap.OnPOIClickListener, AMap.OnCameraChangeListener {

    /**
     * Set in initMap and used by almost every other method, so none of them may run before
     * initMap.
     */
    private AMap aMap;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Stays null until setupLocationStyle runs, and moveToMyLocation uses that null to tell
     * whether the permission path still has to run.
     */
    private MyLocationStyle locationStyle;

    //为true时，下一次定位回调会把相机移动到当前位置
    private boolean firstLocation = true;
    private LoadingDialog loadingDialog;

    /**
     * Cleared after the first good fix, so only the first fix of this fragment instance zooms to
     * 14; later fixes only move the centre.
     */
    private boolean needsInitialZoom = true;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    protected void onCreateMapView(@Nullable Bundle savedInstanceState) {
        // The map view needs the saved state that onSaveInstanceState stored, so the map can
        // restore itself.
        super.onCreateMapView(savedInstanceState);
        /**
         * 必须重写以下生命周期
         */
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.btnRoute.setOnClickListener(this);
    }

    @Override
    protected void initMap() {
        // The built-in my-location button is turned off because btnLocation does that job through
        // moveToMyLocation.
        aMap = binding.mapView.getMap();
        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMapLongClickListener(this);//对amap添加长按地图事件监听器
        aMap.setOnMarkerClickListener(this);//处理marker点击
        aMap.setOnPOIClickListener(this);//处理poi点击
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.showIndoorMap(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Reached only once location permission is granted, or below Android M where there is no
     * runtime check. Each call builds a new style with a 5000 ms interval and replaces the one on
     * the map.
     */
    public void setupLocationStyle() {

        locationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        locationStyle.interval(5000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.myLocationType(5);
        locationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));//设置定位道你周围圆形的填充颜色
        locationStyle.strokeColor(Color.argb(50, 0, 0, 255));//设置定位蓝点精度圆圈的边框颜色
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));//添加定位图标资源
        aMap.setMyLocationStyle(locationStyle);

        try {
            LocationManager lm = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a style already set, it sets the type again and resets bearing and tilt to 0. The
     * camera then moves at the next onMyLocationChange, because firstLocation is now true. Without
     * a style, it goes through the same permission path as onMapLoaded.
     */
    public void moveToMyLocation() {
        firstLocation = true;

        if (locationStyle != null) {
            locationStyle.myLocationType(5);
            aMap.setMyLocationStyle(locationStyle);
            aMap.moveCamera(CameraUpdateFactory.changeBearing(0));
            aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            } else {
                setupLocationStyle();
            }
        }

    }

    /**
     * The dialog is built once with the map view's context and then reused, and the isShowing
     * check keeps it from being shown twice.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(binding.mapView.getContext());

        if (loadingDialog.isShowing())
            return;

        loadingDialog.show();
    }

    @Override
    public void onResume() {
        // Turns the location layer back on after onPause turned it off, and applies the colours
        // and icon again if a style exists.
        binding.mapView.onResume();
        aMap.setMyLocationEnabled(true);

        if (locationStyle != null) {
            locationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));//设置定位道你周围圆形的填充颜色
            locationStyle.strokeColor(Color.argb(50, 0, 0, 255));//设置定位蓝点精度圆圈的边框颜色
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));//添加定位图标资源

            aMap.setMyLocationStyle(locationStyle);
        }

        super.onResume();
    }


    @Override
    public void onPause() {
        // Location updates stop while the fragment is hidden, and onResume starts them again.
        binding.mapView.onPause();
        aMap.setMyLocationEnabled(false);

        super.onPause();
    }

    public void setMapType(int type) {
        aMap.setMapType(type);
    }

    @Override
    public void onMapLoaded() {
        //设置地图样式
        configureUiSettings();

        // From Android M on, permission has to be granted at runtime before the location style is
        // set; on older versions it is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            setupLocationStyle();
        }
    }

    /**
     * The built-in zoom controls and compass are off because ivZoomIn, ivZoomOut and imageCompass
     * stand in for them. The map starts in satellite mode.
     */
    private void configureUiSettings() {
        //右下角缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);//缩放手势
        //设置logo位置
        aMap.getUiSettings().setLogoLeftMargin(PublicUtil.dip2Px(getActivity(), 25));
        aMap.getUiSettings().setLogoBottomMargin(PublicUtil.dip2Px(getActivity(), -20));

        setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        //检查当前是否已经获取到定位权限
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setupLocationStyle();
        } else {
            //没有获取到以前，主动进行权限申请请求
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        //用户曾拒绝过权限时，先弹窗说明原因再申请
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            showAlertDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，否则您可能无法正常使用，谢谢您的支持。", (dialog, which) -> requestPermissions(LOCATION_PERMISSIONS, 101), (dialog, which) -> {
            });
        } else {
            requestPermissions(LOCATION_PERMISSIONS, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 101 matches both requestPermissions calls. The grant is judged from the permission
        // names, not from grantResults. On a refusal nothing happens, so locationStyle stays null
        // and the next location button press asks again.
        if (requestCode == 101) {
            if (PermissionUtils.isGranted(permissions)) {
                setupLocationStyle();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnRoute:
                // Passes MyApplication.poi, the device location that onMyLocationChange keeps up
                // to date.
                RouteActivity.startIntent(rootView.getContext(), MyApplication.poi, null, null);
                break;
            case R.id.btn_location:
                moveToMyLocation();
                break;
            case R.id.ivMapType:
                int type = aMap.getMapType();
                // Steps the map type down by one and wraps to MAP_TYPE_NIGHT at zero or below, so
                // type 1 becomes 0 and then MAP_TYPE_NIGHT.
                type = type - 1;

                if (type <= 0)
                    type = AMap.MAP_TYPE_NIGHT;

                setMapType(type);
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.searchCard:
                startSearch();
                break;
        }

    }

    public void zoomIn() {
        // At the maximum zoom the call does nothing rather than animate.
        if (aMap.getMaxZoomLevel() > aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        // At the minimum zoom the call does nothing.
        if (aMap.getMinZoomLevel() < aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * 启动搜索
     */
    private void startSearch() {

        // Starts SearchActivity with request code 999, a CITY search type and a "from" tag.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("type", SearchType.CITY);
        mBundle.putString("from", "MainActivity");

        Intent intent = new Intent(rootView.getContext(), SearchActivity.class);
        intent.putExtras(mBundle);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Turns the compass image the other way from the camera, so a bearing of 90 gives a
        // rotation of 270 and the image keeps pointing north.
        binding.imageCompass.setRotation(360 - cameraPosition.bearing);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Zoom 17 or less returns here, and 17.5 goes on to the checks.
        if (cameraPosition.zoom <= 17)
            return;

        try {
            // Returns early when no payment is needed or MAP_VR can be used. Only otherwise does
            // the camera go back to 14 and the loading dialog show. A NumberFormatException from
            // these checks is ignored, and the camera stays where it is.
            if (CacheUtils.isNeedPay()) {
                if (CacheUtils.canUse(FeatureEnum.MAP_VR))
                    return;
            } else
                return;

            aMap.animateCamera(CameraUpdateFactory.zoomTo(14));
            showLoadingDialog();

        } catch (NumberFormatException ignored) {
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // do nothing
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMyLocationChange(Location location) {

        // Only a fix whose extras hold a non-empty City updates the shared poi and the cached
        // city, so "370102" would be stored as "3701".
        if (location.getExtras() != null) {
            String city = location.getExtras().getString("City");
            if (!TextUtils.isEmpty(city)) {
                // Keeps the first four characters of the adcode. A missing adcode, or one shorter
                // than four characters, is kept as it is.
                String adcode = location.getExtras().getString("adcode");
                String adCode = adcode == null || adcode.length() < 4 ? adcode : adcode.substring(0, 4);

                MyApplication.poi.setAdcode(adCode);
                MyApplication.poi.setCity(city);
                MyApplication.poi.setLongitude(location.getLongitude());
                MyApplication.poi.setLatitude(location.getLatitude());
                MyApplication.poi.setName("我的位置");

                //设置个人缓存信息
                MapPreferences.setCity(city);
                MapPreferences.setCityCode(adCode);
            }
        }

        // Double.MIN_VALUE is the smallest positive double, not a negative one. A poi coordinate
        // of zero or that value is taken as unset and replaced by the last cached coordinates.
        if (MyApplication.poi.getLongitude() == 0 || MyApplication.poi.getLatitude() == 0 ||
                MyApplication.poi.getLongitude() == Double.MIN_VALUE || MyApplication.poi.getLatitude() == Double.MIN_VALUE) {
            MyApplication.poi.setLatitude(MapPreferences.getLatitude());
            MyApplication.poi.setLongitude(MapPreferences.getLongitude());
        }

        // The flag is cleared before the validity check, so a bad fix also uses up this turn, and
        // the camera will not move again until moveToMyLocation sets the flag.
        if (firstLocation) {
            firstLocation = false;

            if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE ||
                    location.getLongitude() == Double.MIN_VALUE) {
                Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络和定位是否打开", Toast.LENGTH_SHORT).show();
                return;
            }

            //设置个人缓存信息
            MapPreferences.setLatitude(location.getLatitude());
            MapPreferences.setLongitude(location.getLongitude());

            if (needsInitialZoom) {
                needsInitialZoom = false;
                aMap.animateCamera(CameraUpdateFactory.zoomTo(14));
            }

            // Moves the centre to the fix and keeps the current zoom, or the zoom animation
            // started above.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the dialog so it does not outlive the view's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view lives in the root view the fragment keeps for its next view, so it is
        // destroyed with the fragment rather than with a view.
        binding.mapView.onDestroy();
    }
}
