/*
 * Receives accelerometer and magnetic-field events and stores the latest reading of each, with a
 * ready flag, in the shared GyroState. Once both readings are present, it derives azimuth, pitch
 * and roll in degrees. After every event where an orientation is ready, it submits a
 * GyroNotifyTask, which reports the angles and resets the flags.
 */
package com.bytedance.common.antifraud.functionlality;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Combines accelerometer and magnetic field readings into an orientation and
 * hands the result over to a background task once both are available.
 */
public class GyroSensorListener implements SensorEventListener {
    public static ChangeQuickRedirect quickRedirect;
    final Gyroscope.GyroState gyro;

    GyroSensorListener(Gyroscope.GyroState gyro) {
        this.gyro = gyro;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 563, new Class[]{SensorEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 563, new Class[]{SensorEvent.class}, Void.TYPE);
            return;
        }
        Logger.debug("Sensor-Gyro", "onSensorChanged begin");
        try {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                this.gyro.magneticValues = event.values;
                this.gyro.magneticReady = true;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                this.gyro.accelerometerValues = event.values;
                this.gyro.accelerometerReady = true;
            }
            // Each sensor type sets only its own flag, so the angles are computed only when at
            // least one reading of each type has arrived since the last reset.
            if (this.gyro.accelerometerReady && this.gyro.magneticReady) {
                float[] values = new float[3];
                float[] R = new float[9];
                // Null is passed because the inclination matrix is not needed. R receives the 3x3
                // rotation matrix, which getOrientation turns into radians: for example, values[1]
                // of -0.5 gives a pitch of about -28.6 degrees.
                SensorManager.getRotationMatrix(R, null, this.gyro.accelerometerValues, this.gyro.magneticValues);
                SensorManager.getOrientation(R, values);
                this.gyro.azimuth = (float) Math.toDegrees(values[0]);
                this.gyro.pitch = (float) Math.toDegrees(values[1]);
                this.gyro.roll = (float) Math.toDegrees(values[2]);
                this.gyro.orientationReady = true;
                Logger.debug("Sensor-Gyro", this.gyro.azimuth + " " + this.gyro.pitch + " " + this.gyro.roll);
            }
        } catch (Exception ex) {
            Logger.e("Sensor-Gyro", "gyro onSensorChanged failed: " + ex.getMessage());
        } finally {
            // This runs even when the computation throws. While orientationReady stays true,
            // because the submitted task has not yet cleared it, each further event submits
            // another task.
            synchronized (this) {
                if (this.gyro.orientationReady) {
                    NamedThread.submitRunnable(new GyroNotifyTask(this));
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no operation
    }
}
