// Stand-in for the AMap SDK: the map's state (camera, type, markers, lines, my-location) and its listeners.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    private static final float MAX_TILT = 60;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorMap;
    private boolean loaded;
    private boolean myLocationEnabled;
    private boolean firstFix = true;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPOIClickListener poiClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final LocationListener fixes = this::onFix;

    AMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(camera, view.getWidth(), view.getHeight());
        float bearing = ((p.bearing % 360) + 360) % 360;
        camera = new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)),
                Math.max(0, Math.min(MAX_TILT, p.tilt)), bearing);
        // Both callbacks run at once inside moveCamera and report the final position. The SDK
        // reports them later, while the camera moves and after it settles.
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** No animation here: the camera goes straight to the new position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        if (type >= MAP_TYPE_NORMAL && type <= 5) {
            mapType = type;
        }
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showIndoorMap(boolean show) {
        indoorMap = show;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    /** The markers on the map (all of them: there is no projection to the screen here). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(polylines, options);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled) {
            requestFixes();
        }
    }

    /** Starts (or stops) fixes from the GPS and network providers for the my-location layer. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        LocationManager manager = locationManager();
        if (!enabled) {
            manager.removeUpdates(fixes);
            return;
        }
        firstFix = true;
        // Fixes come only from the device's GPS and network providers. The SDK's my-location layer
        // locates through its own location service.
        requestFixes();
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: wait for fixes
            }
        }
        if (last != null) {
            Location fix = last;
            view.post(() -> onFix(fix));
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** Called by the view once it is laid out. */
    void onViewLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void saveState(Bundle out) {
        out.putDoubleArray("amap.camera", new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
        out.putInt("amap.type", mapType);
    }

    void restoreState(Bundle in) {
        double[] c = in.getDoubleArray("amap.camera");
        if (c != null) {
            camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
        mapType = in.getInt("amap.type", mapType);
    }

    void destroy() {
        setMyLocationEnabled(false);
        markers.clear();
        polylines.clear();
    }

    private LocationManager locationManager() {
        return (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private void requestFixes() {
        LocationManager manager = locationManager();
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, fixes,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider
            }
        }
    }

    /** A device fix (WGS-84) becomes AMap's location: GCJ-02, with the nearest place's city and adcode. */
    private void onFix(Location raw) {
        if (!myLocationEnabled) {
            return;
        }
        LatLng gcj = CoordinateConverter.wgsToGcj(raw.getLatitude(), raw.getLongitude());
        Location location = new Location(raw);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        Bundle extras = new Bundle();
        Places.Place place = Places.nearest(gcj.latitude, gcj.longitude);
        if (place != null) {
            extras.putString("City", place.city);
            extras.putString("citycode", place.cityCode);
            extras.putString("adcode", place.adCode);
        }
        location.setExtras(extras);
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        // Types above LOCATION_TYPE_LOCATE, up to 4, move the camera onto every fix but never
        // change its bearing. The SDK's map-rotating types also turn the map to the device's
        // heading.
        boolean follow = type > MyLocationStyle.LOCATION_TYPE_LOCATE && type <= 4;
        if (follow || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && firstFix)) {
            moveCamera(CameraUpdateFactory.changeLatLng(gcj));
        }
        firstFix = false;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
