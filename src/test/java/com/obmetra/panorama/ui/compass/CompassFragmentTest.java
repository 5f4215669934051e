/*
 * Hosts CompassFragment in a bare AppCompatActivity. show() first grants fine location, sets
 * whether GPS is enabled and registers orientation and pressure sensors, so they exist before the
 * fragment is added. The tests then push sensor readings or a location fix and read the resulting
 * texts through the fragment's binding. With GPS off, the fragment must show the GPS prompt dialog
 * instead.
 */
package com.obmetra.panorama.ui.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sddqjj.trynumfirst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {

    private CompassFragment show(boolean gpsOn) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Registered so getDefaultSensor returns them. Both the fragment and send look sensors up
        // this way.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CompassFragment compass = new CompassFragment();
        // commitNow attaches the fragment synchronously, so its binding and sensor listeners exist
        // when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, compass).commitNow();
        return compass;
    }

    /**
     * The value goes in the first slot and the rest are zero. The event reaches every listener
     * registered for that sensor at once, with no looper idle needed.
     */
    private static void send(int type, float value) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)).setValues(new float[]{value, 0, 0}).build();
        shadowOf(manager).sendSensorEventToListeners(event);
    }

    @Test
    public void aHeadingTurnsTheCompassAndNamesItsDirection() {
        CompassFragment compass = show(true);
        send(Sensor.TYPE_ORIENTATION, 30f);
        // The text is the direction name followed by the whole degrees: 30° falls under northeast
        // and 200° under south.
        assertEquals("东北30°", compass.binding.directionText.getText().toString());
        send(Sensor.TYPE_ORIENTATION, 200f);
        assertEquals("南200°", compass.binding.directionText.getText().toString());

        // Locked, the needle turns but the text keeps the last heading.
        compass.binding.compassView.performClick();
        // A click on the compass view toggles the lock, and it starts unlocked.
        assertTrue(compass.binding.compassView.isLock());
        send(Sensor.TYPE_ORIENTATION, 300f);
        assertEquals("南200°", compass.binding.directionText.getText().toString());
    }

    @Test
    public void aPressureReadingShowsInHectopascals() {
        CompassFragment compass = show(true);
        send(Sensor.TYPE_PRESSURE, 1013.254f);
        // 1013.254 is shown to two decimals, as 1013.25.
        assertEquals("气压 1013.25hPa", compass.binding.airPressureText.getText().toString());
    }

    @Test
    public void aLocationFixShowsDegreesMinutesSecondsAndTheAddress() {
        CompassFragment compass = show(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9075);
        fix.setLongitude(116.391);
        // The altitude 43.6 is shown rounded, as "海拔 44米".
        fix.setAltitude(43.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // Runs the location callbacks that the shadow posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(compass.binding.latitudeText.getText().toString().startsWith("北纬 39°"));
        assertTrue(compass.binding.longitudeText.getText().toString().startsWith("东经 116°"));
        assertEquals("海拔 44米", compass.binding.altitudeText.getText().toString());
        // The fix lies in Beijing, and the address text must name the city.
        assertTrue(compass.binding.addressText.getText().toString().contains("北京"));
    }

    @Test
    public void withGpsOffItOffersTheLocationSettings() {
        show(false);
        // R.id.text1 is the app's own id for the dialog's message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertEquals("您的GPS未打开，不能进行定位，请打开GPS", message.getText().toString());
    }
}
