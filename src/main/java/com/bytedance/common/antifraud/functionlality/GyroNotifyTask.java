/*
 * Runs on a background thread after the listener has computed an orientation. It wakes every
 * thread waiting on the shared state's lock, passes the degree angles to onOrientation, and then
 * clears the ready flags.
 */
package com.bytedance.common.antifraud.functionlality;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wakes up waiters, reports the computed orientation and resets the sensor flags.
 */
public class GyroNotifyTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final GyroSensorListener listener;

    GyroNotifyTask(GyroSensorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 564, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 564, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("Sensor-Gyro", "notifyAll");
        synchronized (this.listener.gyro.lock) {
            this.listener.gyro.lock.notifyAll();
        }
        this.listener.gyro.onOrientation(this.listener.gyro.azimuth, this.listener.gyro.pitch, this.listener.gyro.roll);
        // Clearing both input flags means a new accelerometer reading and a new magnetic reading
        // must both arrive before the next orientation is computed.
        this.listener.gyro.orientationReady = this.listener.gyro.accelerometerReady = this.listener.gyro.magneticReady = false;
    }
}
