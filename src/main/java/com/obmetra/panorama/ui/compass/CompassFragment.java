/*
 * Drives a compass screen: orientation and pressure sensor events redraw the heading dial and
 * pressure text. Position text comes from two sources: AMap location fixes, and a main-thread
 * handler that rereads MyApplication.poi every two seconds. Location starts only once GPS is
 * reported on, either at initData or after the user returns from the system location settings
 * screen. Sensor listeners and the polling message are tied to onResume and onPause, and the
 * location client is released in onDestroyView.
 */
package com.obmetra.panorama.ui.compass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentCompassBinding;
import com.obmetra.panorama.map.GpsUtils;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.yydd.net.net.util.PublicUtil;

import java.util.Objects;

/**
 * Shows heading, air pressure and position. Sensor readings and location fixes update the view
 * directly, and position is also refreshed from MyApplication.poi every 2 s while resumed.
 */
public class CompassFragment extends BaseFragment<FragmentCompassBinding, CompassViewModel> {
    private SensorManager sensorManager;
    private AMapLocationClient locationClient;
    private AMapLocationListener listener;

    /**
     * Last values that were drawn. Zero means nothing has been drawn yet, so the first reading is
     * always shown, and a true zero reading never suppresses the next one.
     */
    private float lastPressure;
    private float lastDegree;

    /**
     * Message 1 is a self-repeating poll: each handling refreshes the position text from
     * MyApplication.poi and queues the next message two seconds later, so the loop runs until
     * onPause removes it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PoiBean poi = MyApplication.poi;
                updateLocationInfo(poi.getAddress(), poi.getLatitude(), poi.getLongitude(), poi.getAltitude());

                handler.sendEmptyMessageDelayed(1, 2 * 1000L);
            }
        }
    };

    public CompassFragment() {
        // The listener only forwards to onLocationChanged; startLocating attaches it to the
        // client.
        listener = aMapLocation -> {
            onLocationChanged(aMapLocation);
        };
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }

    @Override
    protected void initData() {
        // Location is checked first because when GPS is off a dialog is shown, and startLocating
        // then waits for the settings round trip.
        checkLocationSettings();
        initSensorManager();
    }

    private void initSensorManager() {
        sensorManager = (SensorManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SENSOR_SERVICE);
    }

    private void checkLocationSettings() {
        // With GPS off, the positive button opens system location settings and the negative button
        // does nothing, so no client is created.
        if (!GpsUtils.isGpsEnabled(rootView.getContext())) {
            showAlertDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS"
                    , (dialog, which) -> {
                        openLocationSettings(dialog, which);
                    }, (dialogInterface, i) -> {
                    });

        } else {
            startLocating();
        }
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 2002 is the one onActivityResult checks before retrying.
        startActivityForResult(intent, 2002);
    }

    private void startLocating() {
        // A new client is created on each call, and onDestroyView releases the one held in
        // locationClient.
        locationClient = new AMapLocationClient(rootView.getContext());
        locationClient.setLocationListener(listener);
        locationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the poll immediately, so position is refreshed on every resume before the
        // two-second cycle begins.
        handler.sendEmptyMessage(1);
        registerSensorListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
        unregisterSensorListeners();
    }

    private void registerSensorListeners() {
        // Skips registration if initData has not yet set the sensor manager; orientation is
        // sampled at the game rate, faster than the normal rate used for pressure.
        if (sensorManager != null) {
            Sensor mSensorDegree = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(sensorListener, mSensorDegree,
                    SensorManager.SENSOR_DELAY_GAME);


            Sensor mSensorAirPressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, mSensorAirPressure,
                    SensorManager.SENSOR_DELAY_NORMAL);

        }
    }


    private void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; other codes are only logged and leave the
            // displayed position unchanged.
            if (amapLocation.getErrorCode() == 0) {
                LogUtils.d("Compass定位成功");

                String address = amapLocation.getAddress();
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                double altitude = amapLocation.getAltitude();

                updateLocationInfo(address, latitude, longitude, altitude);


            } else {
                LogUtils.d("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void updateLocationInfo(String address, double latitude, double longitude, double altitude) {
        // An empty address keeps the previous text, while coordinates and altitude are always
        // overwritten.
        if (!TextUtils.isEmpty(address)) {
            binding.addressText.setText(address);
        }
        String latitudeJiFen = PublicUtil.latLongitudeTransition(latitude);
        String longitudeJiFen = PublicUtil.latLongitudeTransition(longitude);
        // The sign picks the hemisphere prefix and the converted value is appended; exactly zero
        // gets no prefix.
        binding.latitudeText.setText(getLatitudeDirection(latitude) + latitudeJiFen);
        binding.longitudeText.setText(getLongitudeDirection(longitude) + longitudeJiFen);

        // Altitude is rounded to whole metres, so 45.6 shows as 46.
        binding.altitudeText.setText("海拔 " + Math.round(altitude) + "米");
    }

    private String getLongitudeDirection(double longitude) {
        if (longitude > 0) {
            return "东经 ";
        } else if (longitude < 0) {
            return "西经 ";
        } else {
            return "";
        }
    }

    private String getLatitudeDirection(double latitude) {
        if (latitude > 0) {
            return "北纬 ";
        } else if (latitude < 0) {
            return "南纬 ";
        } else {
            return "";
        }
    }


    private void unregisterSensorListeners() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {//气压
                float pressure = event.values[0];//单位百帕

                // A new pressure is ignored when its difference from the last drawn value rounds
                // to zero through PublicUtil.round with 2; otherwise it becomes the new baseline
                // and is shown.
                if (lastPressure != 0) {
                    double diff = lastPressure - pressure;
                    diff = PublicUtil.round(diff, 2);
                    if (Math.abs(diff) == 0) {
                        return;
                    }
                }
                lastPressure = pressure;
                binding.airPressureText.setText("气压 " + PublicUtil.round((double) pressure, 2) + "hPa");

            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {//角度
                float degree = event.values[0];

                // Small heading changes are dropped: last 100.2 and new 100.6 give round(-0.4) =
                // 0, so nothing is redrawn and lastDegree stays 100.2. Slow drift therefore
                // accumulates until it rounds to at least 1, as 100.8 does.
                if (lastDegree != 0) {
                    int diff = Math.round(lastDegree - degree);
                    if (Math.abs(diff) == 0) {
                        return;
                    }
                }
                lastDegree = degree;
                binding.compassView.setDegree(degree);

                String positionstr = "";
                // The circle is split into eight 45° sectors centred on the compass points, with
                // north wrapping across 0; for example, 30.4 falls in (22.5, 67.5] and gets the 东北
                // label.
                if (22.5 >= degree || degree >= 337.5) {
                    positionstr = "北";
                } else if (22.5 < degree && degree <= 67.5) {
                    positionstr = "东北";
                } else if (67.5 < degree && degree <= 112.5) {
                    positionstr = "东";
                } else if (112.5 < degree && degree <= 157.5) {
                    positionstr = "东南";
                } else if (157.5 < degree && degree <= 202.5) {
                    positionstr = "南";
                } else if (202.5 < degree && degree <= 247.5) {
                    positionstr = "西南";
                } else if (247.5 < degree && degree <= 292.5) {
                    positionstr = "西";
                } else if (292.5 < degree && degree <= 337.5) {
                    positionstr = "西北";
                }

                // The dial still turns while locked; only the direction text is frozen at its last
                // value.
                if (!binding.compassView.isLock()) {
                    binding.directionText.setText(positionstr + Math.round(degree) + "°");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, GPS state is rechecked, and if it is still off,
        // checkLocationSettings shows the dialog again.
        if (requestCode == 2002) {
            if (GpsUtils.isGpsEnabled(rootView.getContext())) {
                startLocating();
            } else {
                checkLocationSettings();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // locationClient is null when GPS was never on, since only startLocating creates it.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
