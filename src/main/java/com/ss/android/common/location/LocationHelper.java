/*
 * The Android location service supplies a fix: requestLocation hands the newest last-known fix
 * among enabled providers to onLocation at once and, at most once per locate interval, asks the
 * network provider for one more fix delivered on the main thread. onLocation records the fix time,
 * replaces the address and starts a geocoding thread only when the coordinates change, then tells
 * every static callback. resolveCity later swaps in the geocoded address under the instance lock,
 * which also guards the getters. The Baidu methods only read LocationProvider.
 */
package com.ss.android.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device location as the app knows it: the last fix of the system location service, turned
 * into an Address (with its city) and handed to the registered callbacks. The third-party ("bd",
 * Baidu) location comes from the location plug-in through LocationProvider.
 */
public class LocationHelper {

    public interface LocationListener {
        void onLocationChanged(double latitude, double longitude);
    }

    private static LocationHelper instance;
    /**
     * Static and shared; guarded by synchronizing on the list itself, and listeners are added only
     * once each.
     */
    private static final List<LocationListener> callbacks = new ArrayList<>();

    private final Context context;
    private Address address;
    private long addressTime;
    private long locTime;
    private long locateIntervalMs = 10 * 60 * 1000L;
    /**
     * Starts at 0, so the first requestLocation always asks for a fresh fix.
     */
    private long lastRequestTime;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context (its application context when there is one) is kept for the life
     * of the process.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static void startLocation(Context context) {
        getInstance(context).requestLocation();
    }

    public static void requestLocation(Context context) {
        getInstance(context).requestLocation();
    }

    public static void addCallback(LocationListener listener) {
        synchronized (callbacks) {
            if (listener != null && !callbacks.contains(listener)) {
                callbacks.add(listener);
            }
        }
    }

    /** seconds between two location requests. */
    public void setLocateInterval(int seconds) {
        if (seconds > 0) {
            // Non-positive values are ignored; the long multiply keeps large values from
            // overflowing, e.g. 600 gives 600000 ms.
            locateIntervalMs = seconds * 1000L;
        }
    }

    private boolean hasPermission() {
        // Either coarse or fine permission is enough.
        return context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Takes the last known fix now and asks for a fresh one when the interval has passed. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        if (!hasPermission()) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            // Only enabled providers; the fix with the latest time wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                onLocation(best);
            }
            long now = System.currentTimeMillis();
            // With a 600000 ms interval, a call 300000 ms after the last request still delivers
            // the cached fix but sends no new request. The time is stored before the request, so a
            // request that throws still counts.
            if (now - lastRequestTime >= locateIntervalMs && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastRequestTime = now;
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new SingleUpdate(), Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            // No provider or no permission after all: the known address stays.
        }
    }

    private final class SingleUpdate implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    void onLocation(final Location location) {
        synchronized (this) {
            // The fix time updates on every fix; an identical position keeps the existing,
            // possibly geocoded, address and avoids geocoding again.
            locTime = location.getTime();
            Address addr = new Address(Locale.getDefault());
            addr.setLatitude(location.getLatitude());
            addr.setLongitude(location.getLongitude());
            if (address == null || address.getLatitude() != addr.getLatitude() || address.getLongitude() != addr.getLongitude()) {
                address = addr;
                addressTime = System.currentTimeMillis();
                // Geocoder lookups block, so they run on a thread of their own; until one succeeds
                // the address holds coordinates only.
                new Thread("locate-geocode") {
                    @Override
                    public void run() {
                        resolveCity(location);
                    }
                }.start();
            }
        }
        // Callbacks run on a copy taken under the lock, so a callback may add another without
        // changing the list being walked.
        List<LocationListener> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (LocationListener listener : copy) {
            listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    }

    private void resolveCity(Location location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address resolved = found.get(0);
                // The fix's own coordinates replace the geocoder's, so onLocation's comparison on
                // the next fix matches the position that was looked up.
                resolved.setLatitude(location.getLatitude());
                resolved.setLongitude(location.getLongitude());
                synchronized (this) {
                    address = resolved;
                    addressTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            // Without a geocoder result the address keeps coordinates only.
        }
    }

    public synchronized Address getAddress() {
        return address;
    }

    /**
     * Same object as getAddress.
     */
    public synchronized Address getLastAddress() {
        return address;
    }

    public synchronized long getAddressTime() {
        return addressTime;
    }

    public synchronized long getLocTime() {
        return locTime;
    }

    /** {latitude, longitude, city, loc_time} of the location plug-in, or null. */
    public JSONObject getBaiduLocation() {
        try {
            return LocationProvider.getInstance(context).getLocationData2();
        } catch (Exception e) {
            // Any failure in the plug-in comes back as null.
            return null;
        }
    }

    public long getBaiduLocTime() {
        JSONObject location = getBaiduLocation();
        // A missing loc_time also gives 0, through optLong.
        return location == null ? 0 : location.optLong("loc_time");
    }

    public JSONObject getBdLocation() {
        return getBaiduLocation();
    }

    public long getBdLocationTime() {
        return getBaiduLocTime();
    }
}
