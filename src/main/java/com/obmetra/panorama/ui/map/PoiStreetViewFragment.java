/*
 * Shows one point of interest on a Baidu map and checks whether a Baidu street panorama exists at
 * its coordinates. When it does, a thumbnail is shown, and tapping it opens full street view.
 * initParam reads the arguments and converts Baidu coordinates into the AMap system when the flag
 * says so. initMap centres the map through moveMapTo. initView starts a background panorama
 * lookup, and its result returns on the main thread as a PanoramaEvent through EventBus. The
 * latitude and longitude fields are shared by the lookup, the thumbnail request, the marker and
 * the street view launch, while compass readings rotate the location marker.
 */
package com.obmetra.panorama.ui.map;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentPoiStreetViewBinding;
import com.obmetra.panorama.dialog.LoadingDialog;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.event.PanoramaEvent;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.sensor.OrientationSensor;
import com.obmetra.panorama.ui.street.BaiduStreetActivity;
import com.obmetra.panorama.wiget.MapTipsDialog;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The firstLocate and relocate flags decide whether a device location callback moves the camera.
 * The AMap camera and item-click callbacks have empty bodies.
 */
public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding, PoiStreetviewViewModel> implements OrientationSensor.OnOrientationListener, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, AdapterView.OnItemClickListener {
    /**
     * Created in initMap, then started in onResume and stopped in onPause, so it is null until
     * initMap has run.
     */
    private OrientationSensor compass;
    private PoiBean poiBean;

    /**
     * Hold AMap-system coordinates once initParam has run. The panorama request and the thumbnail
     * URL both take them longitude first.
     */
    private double latitude;
    private double longitude;

    /**
     * firstLocate stays true until the first moveMapTo, which sets the initial zoom. relocate is
     * set by the location button and cleared only after a usable device fix.
     */
    private boolean firstLocate = true;
    private boolean relocate = false;
    // 方向
    private int direction = -1;

    /**
     * Created lazily by showLoadingDialog and dismissed in onDestroy if it is still showing.
     */
    private LoadingDialog loadingDialog;
    private BaiduMap baiduMap;

    /**
     * True means poiBean coordinates are already in the AMap system; false means Baidu
     * coordinates, converted in initParam.
     */
    private boolean isAMapLatLng = true;

    /**
     * The bundle keys written here must match the keys read back in initParam.
     */
    public static PoiStreetViewFragment newInstance(PoiBean poiBean, boolean isAMapLatLng) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean", poiBean);
        bundle.putBoolean("isAMapLatLng", isAMapLatLng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The panorama SDK manager is initialised only when isIllegalPanoSDKUser returns false.
        // The init callback ignores its result code.
        if (!BMapManager.isIllegalPanoSDKUser()) {
            BMapManager mBmapManager = new BMapManager(getContext().getApplicationContext());
            mBmapManager.init(code -> {

            });
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The map view needs its own saved state so it can restore itself along with the fragment.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        // A missing flag defaults to true, so the coordinates are then treated as AMap coordinates
        // and are not converted.
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
            isAMapLatLng = getArguments().getBoolean("isAMapLatLng", true);
        }

        if (poiBean != null) {
            latitude = poiBean.getLatitude();
            longitude = poiBean.getLongitude();
            // Either coordinate being exactly 0 shows the notice, but execution continues and the
            // conversion below still runs.
            if (latitude == 0 || longitude == 0) {
                showAlertDialog("", "抱歉，没有查到该位置的地理信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
            // When the conversion succeeds, both the fields and the bean are overwritten, so later
            // moveMapTo(poiBean) calls use the converted values. A null result leaves the Baidu
            // values in place.
            if (!isAMapLatLng) {// 是百度地图的坐标，转换成高德地图的坐标
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                LatLng sourceLatLng = new LatLng(latitude, longitude);
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(sourceLatLng);
                LatLng desLatLng = converter.convert();
                if (desLatLng != null) {
                    latitude = desLatLng.latitude;
                    longitude = desLatLng.longitude;

                    poiBean.setLatitude(latitude);
                    poiBean.setLongitude(longitude);
                }
            }

        }

    }

    @Override
    protected void initListeners() {
        // Registration must come before the panorama result is posted, or panoramaEvent never
        // fires. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Every later use of baiduMap depends on this assignment, including onResume, onPause, the
        // zoom buttons and the orientation callback.
        baiduMap = binding.mapView.getMap();
        binding.backImage.setOnClickListener(this);
        binding.locationButton.setOnClickListener(this);
        binding.goThereCard.setOnClickListener(this);
        binding.mapTypeImage.setOnClickListener(this);
        binding.zoomInImage.setOnClickListener(this);
        binding.zoomOutImage.setOnClickListener(this);
    }


    public void initMap() {
        compass = new OrientationSensor(getActivity());
        compass.setOnOrientationListener(this);

        binding.mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // NORMAL mode keeps the camera still while the location layer updates. The true argument
        // lets the marker show the direction from onOrientationChanged.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(configuration);

        try {
            LocationManager locManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locManager != null) {
                locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs poiBean from initParam; a null bean leaves the camera unmoved.
        moveMapTo(poiBean);
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus map) {
            com.blankj.utilcode.util.LogUtils.d("map.zoom = " + map.zoom);
            // If a gesture ends at zoom 18 while payment is needed and MAP_VR is unavailable, the
            // map animates back to 14 and shows the loading dialog. Zoom 17 itself passes. The
            // animation to 14 fires this callback again, but it does not trigger a second time. A
            // NumberFormatException from the checks is swallowed, and the zoom is then left
            // unchanged.
            if (map.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                        showLoadingDialog();
                    }
                } catch (NumberFormatException e) {

                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus map) {

        }
    };

    /**
     * The one dialog instance is reused, and the isShowing check stops a repeat snap-back from
     * showing it twice.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(binding.mapView.getContext());
        }
        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show();
    }

    @Override
    protected void initView() {

        if (poiBean != null) {
            binding.titleText.setText(poiBean.getName());
            binding.addressText.setText(poiBean.getAddress());
        }

        requestPanoramaInfo();
    }

    private void requestPanoramaInfo() {

        // The lookup runs on the network executor. Its result reaches the UI only through the
        // posted event, which panoramaEvent handles on the main thread.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                com.blankj.utilcode.util.LogUtils.d("mLnt = " + longitude + ", mLat = " + latitude);

                PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(getContext());
                BaiduPanoData baiduPanoData = mPanoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
                if (baiduPanoData.hasStreetPano()) {
                    com.blankj.utilcode.util.LogUtils.d("有街景 = " + baiduPanoData.toString());
                } else {
                    com.blankj.utilcode.util.LogUtils.d("无街景");
                }
                PanoramaEvent event = new PanoramaEvent();
                // The success flag and the panorama id come from the same response. The id can be
                // empty, and showStreetView handles that case.
                event.success = baiduPanoData.hasStreetPano();
                event.result = baiduPanoData.getPid();
                EventBus.getDefault().post(event);
            }
        });

    }


    /**
     * The zoom is set only on the first call: 8 for a world POI, 14 otherwise. Later calls keep
     * the current zoom and only recentre. The marker takes the POI position and accuracy, with the
     * direction still -1 until the compass reports.
     */
    public void moveMapTo(PoiBean poi) {
        if (poi != null) {

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new com.baidu.mapapi.model.LatLng(poi.getLatitude(), poi.getLongitude()));
            if (firstLocate) {
                if (poi.isWorld()) {
                    builder.zoom(8);
                } else {
                    builder.zoom(14);
                }
                firstLocate = false;
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .direction(direction)
                    .latitude(poi.getLatitude())
                    .longitude(poi.getLongitude())
                    .accuracy((float) poi.getAccuracy())
                    .build();
            baiduMap.setMyLocationData(locData);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {

        // The thumbnail is hidden entirely when no street panorama exists, so it cannot be tapped.
        binding.panoramaView.setVisibility(event.success ? View.VISIBLE : View.GONE);

        showStreetView(event);
    }

    /**
     * 请求一次显示一次
     *
     * @param event PanoramaEvent对象，可用判断是否有数据
     */
    private void showStreetView(PanoramaEvent event) {
        // A failed lookup changes nothing here, and the click listener is attached only once
        // across repeated events.
        if (event.success) {
            if (!binding.panoramaView.hasOnClickListeners()) {
                binding.panoramaView.setOnClickListener(this);
            }

            ImageView ivStreetView = binding.panoramaView.findViewById(R.id.ivStreetView);
            TextView tvContent = binding.panoramaView.findViewById(R.id.title);
            // Reads poiBean directly, so a successful event needs a non-null bean.
            tvContent.setText(poiBean.getName());

            // 下面是加载静态图片
            String formatUrl = String.format(
                    "http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s",
                    PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY"), longitude, latitude,
                    PublicUtil.metadata(getContext(), "baidu_mcode"), MyApplication.getInstance().getPackageName());
            // Without a panorama id, the static image request goes by location alone. With one,
            // the id pins the exact panorama.
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            com.blankj.utilcode.util.LogUtils.d("formatUrl = " + formatUrl);

            // The satellite icon fills in both while loading and on failure. DiskCacheStrategy.ALL
            // caches the fetched image so it can be reused.
            Glide.with(rootView).load(formatUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.weixing_icon)
                            .error(R.drawable.weixing_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivStreetView);

        }
    }

    @Override
    public void onOrientationChanged(float x) {
        // direction keeps the truncated value (for example 123.7 becomes 123) for the next
        // moveMapTo. The marker itself is rebuilt at once with the unrounded x, keeping its
        // position and accuracy. Nothing is redrawn before the first location data is set.
        direction = (int) x;
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(x)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy)
                    .build();
            baiduMap.setMyLocationData(locData);
        }
    }

    @Override
    public void onResume() {
        // The location layer and the compass run only while resumed. compass comes from initMap,
        // so onViewCreated must have run first.
        binding.mapView.onResume();

        baiduMap.setMyLocationEnabled(true);
        hideZoomControls();
        compass.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();

        baiduMap.setMyLocationEnabled(false);
        compass.stop();
        super.onPause();
    }


    public void onLocationReady() {
    }

    /**
     * With a POI, the camera recentres on it at the current zoom. Either way relocate stays true,
     * so the next usable fix in onMyLocationChange recentres on the device.
     */
    public void relocate() {
        relocate = true;
        if (poiBean != null) {
            moveMapTo(poiBean);
        } else {
            onLocationReady();
        }
    }

    @Override
    public void onMapLoaded() {
        hideZoomControls();
        afterMapLoaded();
        onLocationReady();
    }

    private void hideZoomControls() {
        // Assumes the child at index 1 is the built-in zoom control, and hides it only when its
        // type matches.
        View zoomCtrl = binding.mapView.getChildAt(1);
        if (zoomCtrl != null && (zoomCtrl instanceof ImageView || zoomCtrl instanceof ZoomControls)) {
            zoomCtrl.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    private void afterMapLoaded() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivZoomIn:// 放大
                zoomIn();
                break;
            case R.id.ivZoomOut:// 缩小
                zoomOut();
                break;
            case R.id.ivMapType:// 地图类型切换
                // The new type is the current type minus one. For example, a type value of 2
                // becomes 1, while 1 gives 0, which falls back to satellite.
                int type = baiduMap.getMapType() - 1;
                baiduMap.setMapType(type > 0 ? type : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.btn_location:// 当前位置
                relocate();
                break;
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.cardGoThere:
                // A world POI opens the tips dialog. Any other POI starts routing from the device
                // position in MyApplication.poi to this POI.
                if (poiBean.isWorld()) {
                    new MapTipsDialog(getActivity())
                            .setPoiBean(poiBean)
                            .show();
                } else {
                    RouteActivity.startIntent(getActivity(), MyApplication.poi, poiBean, null);
                }
                break;
            case R.id.panoramaInclude:// 街景
                // The VIP dialog appears only when payment is needed and MAP_VR is not available.
                // Otherwise the AMap-system fields are converted into Baidu coordinates for the
                // street view activity.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
                    VipDialog vipDialog = new VipDialog(getActivity());
                    vipDialog.setOnDismissListener(dialogInterface -> {
                    });
                    vipDialog.show();
                } else {

                    com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
                    converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
                    converter.coord(new com.baidu.mapapi.model.LatLng(latitude, longitude));
                    com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
                    if (desLatLng != null) {
                        BaiduStreetActivity.startWithLocation(getContext(), desLatLng.latitude, desLatLng.longitude);

                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("坐标转换失败");
                    }

                }
                break;
        }
    }

    /**
     * 放大
     */
    public void zoomIn() {
        // The zoom animates only while below the limit, so repeated taps at maximum zoom do
        // nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        // The same bound check as zoomIn, applied against the minimum zoom.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Each non-null fix overwrites the shared MyApplication.poi, and this happens before the
        // validity check below.
        if (location == null || binding.mapView == null) return;
        MyApplication.poi.setLongitude(location.getLongitude());
        MyApplication.poi.setLatitude(location.getLatitude());
        MyApplication.poi.setName("我的位置");

        if (firstLocate || relocate) {
            // A fix at 0 or Double.MIN_VALUE is rejected with both flags left unchanged, so the
            // next fix is tried again.
            if (location.getLatitude() == 0 || location.getLongitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                com.blankj.utilcode.util.LogUtils.d("无法获取位置 : location = " + location.toString());
                return;
            }
            moveMapTo(MyApplication.poi);
            // The last good fix is stored in MapPreferences, and both flags are cleared so later
            // fixes no longer move the camera.
            MapPreferences.setLatitude(location.getLatitude());
            MapPreferences.setLongitude(location.getLongitude());
            relocate = false;
            firstLocate = false;
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Turns off the location layer before the map view itself is destroyed.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (binding.mapView != null) {
            binding.mapView.onDestroy();
        }
    }
}
