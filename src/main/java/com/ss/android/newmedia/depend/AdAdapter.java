/*
 * Answers the ad module's AdService calls from app helpers. register sets one shared instance as
 * the delegate of AdServiceProxy, and each method forwards to AppUtil, LocalSchemeHelper,
 * CommonUtils or BaseAppData and returns their result. Every method first checks PatchProxy and,
 * when a Robust patch covers it, returns the patched value instead. The adapter holds no state of
 * its own besides the static instance and quickRedirect.
 */
package com.ss.android.newmedia.depend;

import android.content.Context;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdService;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用下发广告的功能支持
 */
public class AdAdapter implements AdService {

    /**
     * Built eagerly at class load. register passes this object to AdServiceProxy, so calls through
     * that proxy reach one adapter.
     */
    private static AdAdapter sInstance = new AdAdapter();
    public static ChangeQuickRedirect quickRedirect;

    public static void register() {

        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18911, new Class[0], Void.TYPE);
            return;
        }
        AdServiceProxy.getInstance().setDelegate(sInstance);
    }

    @Override
    public long logAdEvent(String platform, String actionLabel, Context context, boolean pause, boolean extraParams, boolean apkDownload, boolean forceDownload, JSONObject extra) {

        // All four booleans travel to the patch as Bytes, 1 for true and 0 for false, in
        // declaration order, while the Class array keeps Boolean.TYPE for each.
        if (PatchProxy.isSupport(new Object[]{platform, actionLabel, context, new Byte(pause ? (byte) 1 : (byte) 0), new Byte(extraParams ? (byte) 1 : (byte) 0), new Byte(apkDownload ? (byte) 1 : (byte) 0), new Byte(forceDownload ? (byte) 1 : (byte) 0), extra}, this, quickRedirect, false, 18913, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{platform, actionLabel, context, new Byte(pause ? (byte) 1 : (byte) 0), new Byte(extraParams ? (byte) 1 : (byte) 0), new Byte(apkDownload ? (byte) 1 : (byte) 0), new Byte(forceDownload ? (byte) 1 : (byte) 0), extra}, this, quickRedirect, false, 18913, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        // The long returned is the result of AppUtil.startDownload, and the eight arguments reach
        // it in the same order they arrive here.
        return AppUtil.startDownload(platform, actionLabel, context, pause, extraParams, apkDownload, forceDownload, extra);
    }

    @Override
    public String getAdSession() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18936, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18936, new Class[0], String.class);
        }
        // The session, the per-ad extra and the last ad time are all read from LocalSchemeHelper.
        return LocalSchemeHelper.getAdSession();
    }

    @Override
    public String getAdExtra(String adId) {

        if (PatchProxy.isSupport(new Object[]{adId}, this, quickRedirect, false, 18926, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{adId}, this, quickRedirect, false, 18926, new Class[]{String.class}, String.class);
        }
        // Looks up the extra string for adId in LocalSchemeHelper, and this method adds no
        // fallback for a null result.
        return LocalSchemeHelper.getAdExtra(adId);
    }

    @Override
    public void preloadAds(List<String> ids, Context context) {

        if (PatchProxy.isSupport(new Object[]{ids, context}, this, quickRedirect, false, 18925, new Class[]{List.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ids, context}, this, quickRedirect, false, 18925, new Class[]{List.class, Context.class}, Void.TYPE);
            return;
        }
        // The same List object reaches AppUtil.preloadAds. Nothing here copies or filters it, so
        // an empty list goes through as is.
        AppUtil.preloadAds(ids, context);
    }

    @Override
    public boolean isAdBlocked(String url) {

        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 18928, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 18928, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The answer is CommonUtils.isHttpUrl(url), the same test ImageAdapter.isValidUrl returns,
        // so true here means the helper judged url an http url.
        return CommonUtils.isHttpUrl(url);
    }

    @Override
    public boolean isAdReady() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18934, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18934, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Readiness is BaseAppData.isAdEnabled, read at call time.
        return BaseAppData.getInstance3().isAdEnabled();
    }

    @Override
    public boolean canOpenAd(Context context, String url, String openUrl) {

        if (PatchProxy.isSupport(new Object[]{context, url, openUrl}, this, quickRedirect, false, 18933, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, openUrl}, this, quickRedirect, false, 18933, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // canOpenAd and isAdAvailable take the same three arguments; this one asks
        // AppUtil.canOpenUrl, while the other calls AppUtil.openUrl.
        return AppUtil.canOpenUrl(context, url, openUrl);
    }

    @Override
    public boolean isAdAvailable(Context context, String url, String openUrl) {

        if (PatchProxy.isSupport(new Object[]{context, url, openUrl}, this, quickRedirect, false, 18927, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, openUrl}, this, quickRedirect, false, 18927, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // The boolean returned is the result of AppUtil.openUrl for context, url and openUrl.
        return AppUtil.openUrl(context, url, openUrl);
    }

    @Override
    public long getLastAdTime() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18935, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18935, new Class[0], Long.TYPE)).longValue();
        }
        // The long comes unchanged from LocalSchemeHelper.getLastAdTime, so any unit or zero
        // default is set by that helper.
        return LocalSchemeHelper.getLastAdTime();
    }
}
