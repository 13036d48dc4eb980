/*
 * Keeps one static latitude/longitude pair, which starts at 40 and 105, and refreshes it from the
 * platform's last known location. updateLocation picks a provider from the permission state. It
 * overwrites both values and the ready flag only when a fix is read, so any failure leaves them as
 * they were. The getters call updateLocation only when locationReady is false. Because the flag
 * starts true and the shown code only ever sets it true, the getters return the stored values
 * unless something clears the flag.
 */
package com.ss.android.lockscreen.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationHelper {
    public static ChangeQuickRedirect locationRedirect;

    // default coordinates, replaced by the last known location
    static double latitude = 40;
    static double longitude = 105;
    static boolean locationReady = true;

    public static void updateLocation(Context cxt) {
        if (PatchProxy.isSupport(new Object[]{cxt}, null, locationRedirect, true, 17586, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cxt}, null, locationRedirect, true, 17586, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        LocationManager lm = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
        try {
            // On Android 6.0 and later with fine location granted, the network provider is used
            // when coarse location is also granted, and nothing changes otherwise. Below 6.0, or
            // without fine location, the GPS provider is asked instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    cxt.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cxt.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // no coarse location permission, keep the current values
                } else {
                    // If there is no last fix, getLatitude throws on the null location before
                    // either value is written, so both coordinates keep their old values together.
                    Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    locationReady = true;

                }

            } else {
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationReady = true;
            }

        } catch (Throwable e) {
            // Catches every Throwable raised in the lookup, including a denied-permission
            // SecurityException from the GPS call, so a failed lookup does not reach the caller
            // and the stored values stay as they were.
            e.printStackTrace();

        }

    }

    public static double getLatitude(Context cxt) {
        if (PatchProxy.isSupport(new Object[]{cxt}, null, locationRedirect, true, 17587, new Class[]{Context.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{cxt}, null, locationRedirect, true, 17587, new Class[]{Context.class}, Double.TYPE)).doubleValue();
        }
        if (!locationReady) {
            updateLocation(cxt);
        }
        return latitude;
    }

    public static double getLongitude(Context cxt) {
        if (PatchProxy.isSupport(new Object[]{cxt}, null, locationRedirect, true, 17588, new Class[]{Context.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{cxt}, null, locationRedirect, true, 17588, new Class[]{Context.class}, Double.TYPE)).doubleValue();
        }
        if (!locationReady) {
            updateLocation(cxt);
        }
        return longitude;
    }
}
