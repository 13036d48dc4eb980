/*
 * Lazily created, process-wide singleton that forwards location requests to the LocationHolder
 * singleton. Its three request methods pass the application context captured at creation.
 * Constructing it also calls LocationHolder's initLocation, so the first getInstance call starts
 * location setup.
 */
package com.ss.android.common.location;

import android.content.Context;

import com.bytedance.article.dexparty.adapter.LocationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LocationProvider {
    public static ChangeQuickRedirect quickRedirect;
    private static LocationProvider instance;
    private Context context;

    public static synchronized LocationProvider getInstance(Context context) {
        LocationProvider locationProvider;
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 14834, new Class[]{Context.class}, LocationProvider.class)) {
            locationProvider = (LocationProvider) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 14834, new Class[]{Context.class}, LocationProvider.class);
        } else {
            // Only the first call's context is used; later calls get the same instance whatever
            // context they pass. The class lock keeps two threads from creating two instances.
            if (instance == null) {
                instance = new LocationProvider(context.getApplicationContext());
            }
            locationProvider = instance;
        }
        return locationProvider;
    }

    /**
     * Synchronized on the instance, unlike tryLocale2 and isDataNew2, so concurrent
     * getLocationData2 calls run one at a time.
     */
    public synchronized JSONObject getLocationData2() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14836, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14836, new Class[0], JSONObject.class);
        }
        return LocationHolder.getInstance().getLocationData(this.context);
    }

    public void tryLocale2(boolean firstOption, boolean secondOption) {
        // The two flags are boxed as Byte values 1 or 0 for the PatchProxy argument array, while
        // the declared parameter types stay boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(firstOption ? (byte) 1 : (byte) 0), new Byte(secondOption ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14835, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstOption ? (byte) 1 : (byte) 0), new Byte(secondOption ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14835, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        LocationHolder.getInstance().tryLocale(this.context, firstOption, secondOption);
    }

    public boolean isDataNew2(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, quickRedirect, false, 14838, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, quickRedirect, false, 14838, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return LocationHolder.getInstance().isDataNew(this.context, interval);
    }

    private LocationProvider(Context context) {
        // Keeps an application context instead of the caller's, so the singleton does not hold a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        LocationHolder.getInstance().initLocation(context);
    }
}
