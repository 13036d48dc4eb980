/*
 * Routes every AdService call to a replaceable delegate through one eagerly created singleton.
 * Each method first asks PatchProxy.isSupport whether the static redirect handles the call and, if
 * so, returns whatever PatchProxy.accessDispatch produces; otherwise it calls the delegate. Until
 * setDelegate supplies a non-null delegate, the methods return neutral values: false for checks, 0
 * for long results, null for strings, and preloading does nothing. Callers such as AdEventUtils
 * reach the delegate only through getInstance, so the delegate set here is shared by all of them.
 */
package com.ss.android.ad;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

/**
 * Ad相关的代理
 */
public class AdServiceProxy implements AdService {

    /**
     * Shared by every method of the class; when set and supporting a given method, the redirect
     * replaces that method's normal body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static AdServiceProxy instance = new AdServiceProxy();
    /**
     * Null until setDelegate runs; every fallback branch checks it before calling through.
     */
    private AdService delegate;

    public static AdServiceProxy getInstance() {
        return instance;
    }

    public long logAdEvent(String tag, String label, Context context, boolean deepClick, boolean openUrlDirectInWebView,
                           boolean overrideUrlLoadingForOpenApp, boolean canOpenUrl, JSONObject extraDataDirect) {
        // The four booleans reach the redirect as Byte 1 or 0 while the signature array lists
        // Boolean.TYPE, and the same argument array is built twice, once for the check and once
        // for dispatch. With neither a redirect nor a delegate the result is 0.
        return PatchProxy.isSupport(new Object[]{tag, label, context, new Byte(deepClick ? (byte) 1 : (byte) 0), new Byte(openUrlDirectInWebView ? (byte) 1 : (byte) 0), new Byte(overrideUrlLoadingForOpenApp ? (byte) 1 : (byte) 0), new Byte(canOpenUrl ? (byte) 1 : (byte) 0), extraDataDirect}, this, redirect, false, 5410, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{tag, label, context, new Byte(deepClick ? (byte) 1 : (byte) 0), new Byte(openUrlDirectInWebView ? (byte) 1 : (byte) 0), new Byte(overrideUrlLoadingForOpenApp ? (byte) 1 : (byte) 0), new Byte(canOpenUrl ? (byte) 1 : (byte) 0), extraDataDirect}, this, redirect, false, 5410, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue() : delegate != null ? delegate.logAdEvent(tag, label, context, deepClick, openUrlDirectInWebView, overrideUrlLoadingForOpenApp, canOpenUrl, extraDataDirect) : 0;
    }

    public String getAdExtra(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 5423, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 5423, new Class[]{String.class}, String.class) : delegate != null ? delegate.getAdExtra(key) : null;
    }

    /**
     * Replaces the target for all later calls; passing null returns the proxy to its neutral
     * defaults.
     */
    public void setDelegate(AdService delegate) {
        this.delegate = delegate;
    }

    /**
     * With no delegate the URLs are dropped without any error.
     */
    public void preloadAds(List<String> urls, Context context) {
        if (PatchProxy.isSupport(new Object[]{urls, context}, this, redirect, false, 5422, new Class[]{List.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls, context}, this, redirect, false, 5422, new Class[]{List.class, Context.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.preloadAds(urls, context);
        }
    }

    /**
     * The short-circuit && yields false for a missing delegate without calling anything.
     */
    public boolean isAdAvailable(Context context, String tag, String label) {
        return PatchProxy.isSupport(new Object[]{context, tag, label}, this, redirect, false, 5424, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, tag, label}, this, redirect, false, 5424, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue() : delegate != null && delegate.isAdAvailable(context, tag, label);
    }

    public boolean isAdReady() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 5432, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5432, new Class[0], Boolean.TYPE)).booleanValue() : delegate != null && delegate.isAdReady();
    }

    public boolean canOpenAd(Context context, String tag, String label) {
        return PatchProxy.isSupport(new Object[]{context, tag, label}, this, redirect, false, 5431, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, tag, label}, this, redirect, false, 5431, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue() : delegate != null && delegate.canOpenAd(context, tag, label);
    }

    public boolean isAdBlocked(String label) {
        return PatchProxy.isSupport(new Object[]{label}, this, redirect, false, 5425, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{label}, this, redirect, false, 5425, new Class[]{String.class}, Boolean.TYPE)).booleanValue() : delegate != null && delegate.isAdBlocked(label);
    }

    /**
     * Returns 0 when no delegate is set, which a caller cannot tell apart from a delegate that
     * returns 0.
     */
    public long getLastAdTime() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 5433, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5433, new Class[0], Long.TYPE)).longValue() : delegate != null ? delegate.getLastAdTime() : 0;
    }

    public String getAdSession() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 5434, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5434, new Class[0], String.class) : delegate != null ? delegate.getAdSession() : null;
    }
}
