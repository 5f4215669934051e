/*
 * Wraps the system sensor service. start registers this object for orientation events and stop
 * unregisters it. Each event passes its first value, the azimuth, to the listener set here. Calls
 * should be paired, since events keep arriving until stop.
 */
package com.obmetra.panorama.ui.map.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading (azimuth, in degrees) from the orientation sensor while started.
 */
public class OrientationSensor implements SensorEventListener {

    private final SensorManager sensorManager;
    private OnOrientationListener listener;

    public OrientationSensor(Context context) {
        // getSystemService may return null, which start and stop both check for.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // If the device has no such sensor, getDefaultSensor returns null and no events
            // arrive.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive before a listener is set are dropped.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && listener != null) {
            listener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
