package com.bytedance.article.dexparty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.EventReporter;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Holder that loads an EventReporter by class name and forwards events to it when it loads.
 */
public class BcCommodityHolder implements EventReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonFactory<BcCommodityHolder> factory = new BcCommodityHolderFactory();

    /**
     * Returns the shared instance from the factory; initAdapter must run before events are
     * forwarded.
     */
    public static BcCommodityHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 408, new Class[0],
                BcCommodityHolder.class)) {
            return (BcCommodityHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 408,
                    new Class[0], BcCommodityHolder.class);
        }
        return factory.get();
    }

    private EventReporter adapter;

    /**
     * Loads the adapter class by reflection, so a build without that class still runs and simply
     * drops events.
     */
    public void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], void.class);
            return;
        }
        if (adapter != null) {
            return;
        }
        // The adapter is found by fixed class name, so renaming or moving that class silently
        // disables event reporting.
        String proxyAdapterPath = "com.ss.android.dex.party.commodity4baichuan.CommodityBCDependAdapter";
        if (TextUtils.isEmpty(proxyAdapterPath)) {
            return;
        }
        // The class needs a public no-argument constructor; any failure is logged and leaves
        // adapter null for a later retry.
        try {
            Class<?> clz = Class.forName(proxyAdapterPath);
            Object tmpObj = clz.newInstance();
            if (tmpObj instanceof EventReporter) {
                adapter = (EventReporter) tmpObj;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load CommodityBCDependManager exception: " + e);
        }
    }

    /**
     * Events are dropped without error while no adapter is loaded.
     */
    @Override
    public void sendEvent(Context context, String eventType, HashMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{context, eventType, params}, this, changeQuickRedirect, false, 411,
                new Class[]{Context.class, String.class, HashMap.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, eventType, params}, this, changeQuickRedirect, false, 411,
                    new Class[]{Context.class, String.class, HashMap.class}, void.class);
            return;
        }
        if (adapter != null) {
            adapter.sendEvent(context, eventType, params);
        }
    }

    @Override
    public void sendEventWithExtra(Context context, String eventType, HashMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{context, eventType, params}, this, changeQuickRedirect, false, 412,
                new Class[]{Context.class, String.class, HashMap.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, eventType, params}, this, changeQuickRedirect, false, 412,
                    new Class[]{Context.class, String.class, HashMap.class}, void.class);
            return;
        }
        if (adapter != null) {
            adapter.sendEventWithExtra(context, eventType, params);
        }
    }


    /**
     * The commodity calls of the JS bridge, the feed and the ads: the Baichuan module takes an item,
     * page or URL with its parameters through sendEvent, a back-flow event through sendEventWithExtra.
     */
    public void showItemDetail(Context context, String itemId, HashMap<String, String> params) {
        sendEvent(context, itemId, params);
    }

    public void showPage(Context context, String url, HashMap<String, String> params) {
        sendEvent(context, url, params);
    }

    public void openCommodity(Context context, String url, HashMap<String, String> params) {
        sendEvent(context, url, params);
    }

    public void sendBackFlowEvent(Context context, String url, HashMap<String, String> params) {
        sendEventWithExtra(context, url, params);
    }
}
