package com.ss.android.device;

import com.ss.android.common.applog.AppLog;

/**
 * The device id that the log server gave this install (empty until it answered).
 */
public class DeviceIdHolder {
    public static String getDeviceId() {
        return AppLog.getDeviceId();
    }
}
