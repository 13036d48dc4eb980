package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Reads the device's orientation once from the accelerometer and the magnetic sensor
 * (GyroSensorListener computes it, GyroNotifyTask hands it over).
 */
public class Gyroscope {
    /** The readings of one measurement; the listener fills it, onOrientation ends it. */
    public static class GyroState {
        public final Object lock = new Object();
        public volatile float[] magneticValues;
        public volatile float[] accelerometerValues;
        public volatile boolean magneticReady;
        public volatile boolean accelerometerReady;
        public volatile boolean orientationReady;
        public volatile float azimuth;
        public volatile float pitch;
        public volatile float roll;
        volatile float[] result;

        public void onOrientation(float azimuth, float pitch, float roll) {
            synchronized (lock) {
                result = new float[]{azimuth, pitch, roll};
                lock.notifyAll();
            }
        }
    }

    private Gyroscope() {
    }

    /**
     * Azimuth, pitch and roll in degrees, or null when the sensors are missing or give nothing
     * within timeoutMs. Blocks the calling thread (not to be called on the main thread).
     */
    public static float[] readOrientation(Context context, long timeoutMs) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return null;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetic == null) {
            return null;
        }
        GyroState state = new GyroState();
        GyroSensorListener listener = new GyroSensorListener(state);
        try {
            manager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            manager.registerListener(listener, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
            long end = System.currentTimeMillis() + timeoutMs;
            synchronized (state.lock) {
                while (state.result == null) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    state.lock.wait(left);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            manager.unregisterListener(listener);
        }
        return state.result;
    }
}
