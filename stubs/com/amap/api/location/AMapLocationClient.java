// Stand-in for the AMap SDK: the location client, fed from Android's LocationManager (GPS and network providers).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** A fix this close to a place takes its street and name into the address. */
    private static final double NEAR_METERS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener fixes = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    /**
     * Delivers the newest last-known fix at once, then every fix the providers report; without
     * a location permission, one error result.
     */
    public void startLocation() {
        started = true;
        LocationManager manager = manager();
        Location last = null;
        boolean permitted = granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String provider : permitted ? providers() : new ArrayList<String>()) {
            try {
                // Fixes come only from the device's own providers. The SDK also locates through
                // its network service from cell and Wi-Fi scans.
                manager.requestLocationUpdates(provider, option.getInterval(), 0, fixes, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // the permission was withdrawn, or the device has no such provider
            }
        }
        if (!permitted) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            handler.post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(error);
                }
            });
        } else if (last != null) {
            Location fix = last;
            handler.post(() -> deliver(fix));
        }
    }

    public void stopLocation() {
        started = false;
        manager().removeUpdates(fixes);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    /** A device fix (WGS-84) as AMap answers it: GCJ-02 with the nearest place's address. */
    private void deliver(Location raw) {
        if (!started || listener == null) {
            return;
        }
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(raw.getLatitude(), raw.getLongitude())).convert();
        AMapLocation location = new AMapLocation(raw);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        Bundle extras = new Bundle();
        // The address comes from the nearest entry of a fixed place list. The SDK reverse-geocodes
        // any point through its service.
        Places.Place place = Places.nearest(gcj.latitude, gcj.longitude);
        if (place != null) {
            boolean near = place.distanceTo(gcj.latitude, gcj.longitude) <= NEAR_METERS;
            location.setAddress(place.formattedAddress(near));
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setCityCode(place.cityCode);
            location.setAdCode(place.adCode);
            location.setPoiName(near ? place.name : "");
            extras.putString("citycode", place.cityCode);
            extras.putString("desc", location.getAddress());
            extras.putString("adcode", place.adCode);
        }
        location.setExtras(extras);
        listener.onLocationChanged(location);
    }
}
