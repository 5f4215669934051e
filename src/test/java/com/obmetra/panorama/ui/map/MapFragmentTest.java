/*
 * Drives MapFragment inside a bare AppCompatActivity under Robolectric and checks its map
 * controls, location handling, paid zoom limit and permission flow through the AMap instance its
 * binding exposes. Before each test, showMapTab grants location permissions, attaches a fresh
 * fragment and drains the main looper so start-up work has run before the map is read. Tests then
 * act through binding views or camera moves. Wherever the fragment posts its answer instead of
 * giving it at once, they drain the looper again.
 */
package com.obmetra.panorama.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.obmetra.panorama.dialog.LoadingDialog;
import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.ui.map.data.MapPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * All three fields are rebuilt before every test, so no test sees another's camera position or
     * map type.
     */
    private MapFragment fragment;
    private AMap map;

    private AppCompatActivity host;

    @Before
    public void showMapTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the fragment is attached, so its start-up takes the
        // permitted path. The last test revokes them to reach the rationale dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MapFragment();
        // commitNow runs the transaction immediately instead of queuing it, so the fragment has
        // gone through its creation callbacks before the map is fetched.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted to the main thread while starting.
        shadowOf(Looper.getMainLooper()).idle();
        map = fragment.binding.mapView.getMap();
    }

    @Test
    public void zoomsWithinLimitsCyclesTypeAndCentresOnAFixStoringItsCity() {
        // loaded: satellite, then the type steps down and wraps
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        fragment.binding.ivMapType.performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        fragment.binding.ivMapType.performClick();
        assertEquals(AMap.MAP_TYPE_NIGHT, map.getMapType());

        // Zoom is checked relative to the starting level, so the test holds whatever zoom the
        // fragment opens at: +1 then -1 must come back to it within 0.01.
        float zoom = map.getCameraPosition().zoom;
        fragment.binding.ivZoomIn.performClick();
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        fragment.binding.ivZoomOut.performClick();
        assertEquals(zoom, map.getCameraPosition().zoom, 0.01);
        // At the minimum level, a zoom-out click must leave the camera where it is rather than go
        // below it.
        map.moveCamera(CameraUpdateFactory.zoomTo(map.getMinZoomLevel()));
        fragment.binding.ivZoomOut.performClick();
        assertEquals(map.getMinZoomLevel(), map.getCameraPosition().zoom, 0.01);

        // a GPS fix at the Shanghai Bund: the camera goes there at zoom 14 and the city is stored
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2376);
        fix.setLongitude(121.4856);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered through the shadow LocationManager; the fragment's handling is
        // posted, hence the idle before asserting.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The city must already have been derived from the fix and stored when the looper went
        // idle.
        assertEquals("上海市", MapPreferences.getCity());
        assertEquals(14, map.getCameraPosition().zoom, 0.01);
        // A tolerance of 0.01 degree, about 1.1 km of latitude, absorbs small differences between
        // the fix and the camera target.
        assertEquals(31.2376, map.getCameraPosition().target.latitude, 0.01);
        assertEquals(121.4856, map.getCameraPosition().target.longitude, 0.01);
    }

    @Test
    public void pastZoom17AnUnpaidUserIsPulledBackTo14WithThePayPrompt() {
        // Zoom 18 is past 17. Without the paid feature, the fragment answers this camera change by
        // moving back to 14 and showing a LoadingDialog.
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        assertEquals(14, map.getCameraPosition().zoom, 0.01);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserHoldingTheMapFeatureKeepsTheDeepZoom() {
        // The feature is stored first, so the camera-change check already sees it when zoom 18
        // arrives.
        Screens.storePaidFeature();

        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        assertEquals(18, map.getCameraPosition().zoom, 0.01);
        // instanceof is false on null, so this holds whether no dialog or another kind was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }

    @Test
    public void theCompassTurnsAgainstTheCameraALeftMapIsDestroyedAndADeniedLocationIsExplainedFirst() {
        map.moveCamera(CameraUpdateFactory.changeBearing(90));
        // A bearing of 90 gives a rotation of 270, that is 360 minus the bearing, so the needle
        // turns opposite to the camera.
        assertEquals(270, fragment.binding.imageCompass.getRotation(), 0.01);
        // A marker on the old map; finding it gone later shows that map was destroyed with its
        // fragment.
        map.addMarker(new MarkerOptions().position(new LatLng(39.9, 116.4)));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Making the rationale check return true is what leads the new fragment to explain before
        // it asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MapFragment denied = new MapFragment();
        // replace removes the first fragment, which is why the old map's markers are expected to
        // be gone.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, denied).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.getMapScreenMarkers().isEmpty()); // the replaced fragment's map went with it
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertTrue(message.getText().toString().startsWith("感谢使用，为了您更好的使用体验，请授予应用获取位置的权限"));
        // Confirming the explanation is what issues the permission request checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fine location only has to be among the requested permissions; other entries are allowed.
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
