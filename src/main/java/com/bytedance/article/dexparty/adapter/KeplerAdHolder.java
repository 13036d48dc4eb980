package com.bytedance.article.dexparty.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.KeyValueReporter;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holder that loads a KeyValueReporter by class name and forwards reports to it when it loads.
 */
public class KeplerAdHolder implements KeyValueReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonFactory<KeplerAdHolder> factory = new KeplerAdHolderFactory();

    public static KeplerAdHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 420, new Class[0],
                KeplerAdHolder.class)) {
            return (KeplerAdHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 420,
                    new Class[0], KeplerAdHolder.class);
        }
        return factory.get();
    }

    private KeyValueReporter adapter;

    /**
     * Loads the adapter once by reflection; load failures are logged and leave adapter null for a
     * retry.
     */
    public void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], void.class);
            return;
        }
        if (adapter != null) {
            return;
        }
        // The adapter is found by this fixed class name, so renaming that class disables reporting
        // without an error.
        String proxyAdapterPath = "com.ss.android.ad.commodity4kepler.KeplerAdProcessAdapter";
        if (TextUtils.isEmpty(proxyAdapterPath)) {
            return;
        }
        try {
            Class<?> clz = Class.forName(proxyAdapterPath);
            Object tmpObj = clz.newInstance();
            if (tmpObj instanceof KeyValueReporter) {
                adapter = (KeyValueReporter) tmpObj;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load CommodityKeplerDependManager exception: " + e);
        }
    }

    /**
     * Null values are dropped before reaching the adapter; null keys are still passed through.
     */
    @Override
    public void report(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 423,
                new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 423,
                    new Class[]{String.class, String.class}, void.class);
            return;
        }
        if (adapter != null && value != null) {
            adapter.report(key, value);
        }
    }

    /** The calls of the ad and JS bridge code: each goes to the Kepler module as one (key, value) report. */
    public void openKepler(String key, String value) {
        report(key, value);
    }

    public void openKeplerPage(String key, String value) {
        report(key, value);
    }

    public void sendKeplerEvent(String key, String value) {
        report(key, value);
    }
}
