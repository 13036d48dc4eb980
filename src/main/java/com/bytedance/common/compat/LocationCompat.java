/*
 * Asks a LocationManager for one location update from the named provider, delivered to a listener
 * on the given Looper. A static initializer picks the implementation once. API 9 and up calls
 * LocationManager.requestSingleUpdate. Older releases get a base whose method does nothing, so
 * there the listener is never called. The static entry point first offers the call to a PatchProxy
 * redirect.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationCompat {
    /**
     * Set once when the class initializes; requestSingleUpdate forwards every unpatched call to
     * it.
     */
    static LocationLegacy impl;

    public static ChangeQuickRedirect redirect;

    public static void requestSingleUpdate(LocationManager locationManager, String s, LocationListener locationListener, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{locationManager, s, locationListener, looper}, null, redirect, true, 1537, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locationManager, s, locationListener, looper}, null, redirect, true, 1537, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE);
            return;
        }
        impl.requestSingleUpdate(locationManager, s, locationListener, looper);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new LocationApi9();
        } else {
            impl = new LocationLegacy();
        }
    }

    static class LocationLegacy {
        LocationLegacy() {
        }

        /**
         * Empty on releases before API 9: no request is registered and no exception is raised.
         */
        public void requestSingleUpdate(LocationManager locationManager, String s, LocationListener locationListener, Looper looper) {
        }
    }

    @TargetApi(11)
    static class LocationApi9 extends LocationLegacy {
        /**
         * This class has its own redirect, which hides the outer class's field of the same name
         * inside this class.
         */
        public static ChangeQuickRedirect redirect;

        LocationApi9() {
        }

        @Override
        public void requestSingleUpdate(LocationManager locationManager, String s, LocationListener locationListener, Looper looper) {
            if (PatchProxy.isSupport(new Object[]{locationManager, s, locationListener, looper}, this, redirect, false, 1541, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{locationManager, s, locationListener, looper}, this, redirect, false, 1541, new Class[]{LocationManager.class, String.class, LocationListener.class, Looper.class}, Void.TYPE);
                return;
            }
            locationManager.requestSingleUpdate(s, locationListener, looper);
        }
    }
}
