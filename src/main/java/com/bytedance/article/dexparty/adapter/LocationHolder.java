package com.bytedance.article.dexparty.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.article.util.SingletonFactory;
import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.plugin.interfaces.location.ILocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Holder that forwards location calls to LiteProxy when that object implements ILocation, with
 * fixed defaults otherwise.
 */
public class LocationHolder implements ILocation {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonFactory<LocationHolder> factory = new LocationHolderFactory();

    /**
     * Returns the shared instance from the factory; initLocation must run first for real location
     * data.
     */
    public static LocationHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 425, new Class[0],
                LocationHolder.class)) {
            return (LocationHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 425,
                    new Class[0], LocationHolder.class);
        }
        return factory.get();
    }

    private ILocation adapter;

    /**
     * A null context skips loading entirely, even though the context is not used for the lookup.
     */
    public void initLocation(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 426,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 426,
                    new Class[]{Context.class}, void.class);
            return;
        }
        if (context == null || adapter != null) {
            return;
        }
        try {
            LiteProxy liteProxy = LiteProxy.inst();
            if (liteProxy instanceof ILocation) {
                adapter = (ILocation) liteProxy;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load GaodeLocationAdapter exception: " + e);
        }
    }

    /**
     * Without an adapter no location request is made and no notification follows.
     */
    @Override
    public void tryLocale(Context context, boolean toNotify, boolean isForceUpdate) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(toNotify ? (byte) 1 : (byte) 0),
                Byte.valueOf(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 427,
                new Class[]{Context.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(toNotify ? (byte) 1 : (byte) 0),
                    Byte.valueOf(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 427,
                    new Class[]{Context.class, boolean.class, boolean.class}, void.class);
            return;
        }
        if (adapter != null) {
            adapter.tryLocale(context, toNotify, isForceUpdate);
        }
    }

    /**
     * Returns null when no adapter is loaded, so callers must null-check the result.
     */
    @Override
    public JSONObject getLocationData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 428,
                new Class[]{Context.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 428,
                    new Class[]{Context.class}, JSONObject.class);
        }
        if (adapter != null) {
            return adapter.getLocationData(context);
        }
        return null;
    }

    /**
     * Returns 0 without an adapter, which callers should read as no known location time.
     */
    @Override
    public long getLocTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 429,
                new Class[]{Context.class}, long.class)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 429,
                    new Class[]{Context.class}, long.class)).longValue();
        }
        if (adapter != null) {
            return adapter.getLocTime(context);
        }
        return 0;
    }

    /**
     * Without an adapter data is never reported as new, so callers do not act on missing location
     * data.
     */
    @Override
    public boolean isDataNew(Context context, long timeToCompare) {
        if (PatchProxy.isSupport(new Object[]{context, Long.valueOf(timeToCompare)}, this, changeQuickRedirect, false,
                430, new Class[]{Context.class, long.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(timeToCompare)}, this,
                    changeQuickRedirect, false, 430, new Class[]{Context.class, long.class}, boolean.class))
                    .booleanValue();
        }
        if (adapter != null) {
            return adapter.isDataNew(context, timeToCompare);
        }
        return false;
    }

}
