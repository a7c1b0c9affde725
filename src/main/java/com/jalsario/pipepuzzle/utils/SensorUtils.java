/*
 * Creates a single gyroscope source on first use. Building it registers the instance with the
 * system SensorManager at game rate, and each gyroscope event's x and y values are passed to every
 * registered GyroscopeListener. Listeners are kept in a HashSet, so adding the same object twice
 * delivers each event to it once. Registering and unregistering only change that set; the
 * instance's own sensor subscription stays in place.
 */
package com.jalsario.pipepuzzle.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jalsario.pipepuzzle.App;

import java.util.HashSet;
import java.util.Set;

public class SensorUtils implements SensorEventListener {
    private static SensorUtils sInstance;
    private final SensorManager mSensorManager;
    private Set<GyroscopeListener> mListeners = new HashSet<>();

    private SensorUtils() {
        mSensorManager = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor gyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mSensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * The first call builds the instance and starts sensor delivery; later calls return that same
     * instance.
     */
    public static SensorUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SensorUtils();
        }
        return sInstance;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // These are angular speeds around the device x and y axes in radians per second. The z
            // value at index 2 is not passed on.
            float xGyro = sensorEvent.values[0];
            float yGyro = sensorEvent.values[1];
            for (GyroscopeListener listener : mListeners) {
                listener.onSensorChanged(xGyro, yGyro);
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void registerListener(GyroscopeListener gyroscopeListener) {
        mListeners.add(gyroscopeListener);
    }

    public void unregisterListener(GyroscopeListener gyroscopeListener) {
        mListeners.remove(gyroscopeListener);
    }

    public interface GyroscopeListener {
        void onSensorChanged(float x, float y);
    }
}
