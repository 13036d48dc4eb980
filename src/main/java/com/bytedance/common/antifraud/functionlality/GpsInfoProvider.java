/*
 * Provides one shared instance that reports the device's last known location as a single
 * comma-separated string, or an empty string when no location can be read. getInstance creates the
 * instance and keeps only the application context. getGpsInfo then asks the system LocationManager
 * for a fresh reading on each call.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.common.antifraud.util.PermissionHelper;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class GpsInfoProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile GpsInfoProvider instance = null;
    private Context appContext = null;

    public static GpsInfoProvider getInstance(Context context) {
        // If a patch redirect supports this method, the call goes to it and its result is returned
        // instead of running the body below.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 540, new Class[]{Context.class}, GpsInfoProvider.class)) {
            return (GpsInfoProvider) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 540, new Class[]{Context.class}, GpsInfoProvider.class);
        }
        // Only the context from the first creation is kept; later calls ignore their argument and
        // return the same instance.
        if (instance == null) {
            synchronized (GpsInfoProvider.class) {
                if (instance == null) {
                    instance = new GpsInfoProvider(context);
                }
            }
        }
        return instance;
    }

    private GpsInfoProvider(Context context) {
        // Keeping the application context rather than the caller's avoids holding an Activity for
        // the singleton's lifetime.
        this.appContext = context.getApplicationContext();
    }

    public String getGpsInfo() {
        // Same patch dispatch as in getInstance, here for the instance method.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 541, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 541, new Class[0], String.class);
        }
        try {
            Context context = this.appContext;
            if (context != null) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    return "";
                }
                // Either fine or coarse permission is enough; with neither, the method skips the
                // lookup and returns the empty string.
                if (PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") || PermissionHelper.hasPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                    // Use the first enabled provider that has a last known location
                    for (String provider : locationManager.getProviders(true)) {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                        if (lastKnownLocation != null) {
                            // Locale.CHINA keeps '.' as the decimal mark, so commas only separate
                            // fields. Latitude and longitude get five decimals, accuracy and speed
                            // get %g's six significant digits, then the fix time in milliseconds,
                            // e.g. 39.9042, 116.4074, 12, 0 gives
                            // "39.90420,116.40740,12.0000,0.00000,<time>".
                            return String.format(Locale.CHINA, "%.5f,%.5f,%g,%g,%d", new Object[]{Double.valueOf(lastKnownLocation.getLatitude()), Double.valueOf(lastKnownLocation.getLongitude()), Float.valueOf(lastKnownLocation.getAccuracy()), Float.valueOf(lastKnownLocation.getSpeed()), Long.valueOf(lastKnownLocation.getTime())});
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            // Failures are only logged; both catch paths fall through to the empty-string return,
            // so callers never receive an exception.
            Logger.e("Gps", "getGpsInfo securityException: " + e);
        } catch (Exception e2) {
            Logger.e("Gps", "getGpsInfo failed: " + e2);
        }
        return "";
    }
}
