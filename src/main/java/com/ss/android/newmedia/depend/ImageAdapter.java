/*
 * Backs the image module's ImageService. register sets one shared instance as the delegate of
 * ImageServiceProxy, and each method forwards to ThemeResources, AppUtil, BaseAppData or
 * CommonUtils. Each method checks PatchProxy first; the two request methods and getConfigInt pack
 * the check and the fallback into a single ternary expression. Requests go to
 * AppUtil.downloadImage, cache questions to BaseAppData, and url checks to CommonUtils.isHttpUrl.
 */
package com.ss.android.newmedia.depend;

import android.content.Context;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.ImageService;
import com.ss.android.image.ImageServiceProxy;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeResources;

public class ImageAdapter implements ImageService {

    /**
     * Created when the class loads; register installs this object on ImageServiceProxy.
     */
    private static ImageAdapter instance = new ImageAdapter();
    /**
     * Left null until Robust loads a patch for this class, and until then every isSupport check
     * here is false.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static void register() {

        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18942, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18942, new Class[0], Void.TYPE);
            return;
        }
        ImageServiceProxy.getInstance().setDelegate(instance);
    }

    @Override
    public int getConfigInt(int resId, boolean isNightMode) {
        // Without a patch, the int comes from ThemeResources.resolveColorId(resId, isNightMode).
        // The flag reaches the patch as a Byte, 1 for true and 0 for false.
        return PatchProxy.isSupport(new Object[]{new Integer(resId), new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18943, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18943, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue() : ThemeResources.resolveColorId(resId, isNightMode);
    }

    /**
     * The method declares throws Throwable, so any Throwable from AppUtil.downloadImage propagates
     * to the caller unchanged. Otherwise the boolean returned is that call's result.
     */
    @Override
    public boolean sendRequest(Context context, int offset, String httpMethod, String backupHost, String url, String extraInfo, String traceLog, ResultCallback<String> callback, HttpHelper helper) throws Throwable {
        // Both send methods end in AppUtil.downloadImage, and the overload is picked by argument
        // count: nine here, ten in sendRequestWithExtra. The strings keep the order they are declared in.
        return PatchProxy.isSupport(new Object[]{context, new Integer(offset), httpMethod, backupHost, url, extraInfo, traceLog, callback, helper}, this, quickRedirect, false, 18944, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, HttpHelper.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(offset), httpMethod, backupHost, url, extraInfo, traceLog, callback, helper}, this, quickRedirect, false, 18944, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, HttpHelper.class}, Boolean.TYPE)).booleanValue() : AppUtil.downloadImage(context, offset, httpMethod, backupHost, url, extraInfo, traceLog, callback, helper);
    }

    /**
     * Differs from sendRequest by the trailing originApi, placed before helper. All ten arguments,
     * including requestType in the int slot and dcTraceId among the strings, reach
     * AppUtil.downloadImage in declared order.
     */
    @Override
    public boolean sendRequestWithExtra(Context context, int requestType, String action, String traceLog, String url, String extraInfo, String dcTraceId, ResultCallback<String> callback, String originApi, HttpHelper helper) throws Throwable {
        return PatchProxy.isSupport(new Object[]{context, new Integer(requestType), action, traceLog, url, extraInfo, dcTraceId, callback, originApi, helper}, this, quickRedirect, false, 18945, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, String.class, HttpHelper.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(requestType), action, traceLog, url, extraInfo, dcTraceId, callback, originApi, helper}, this, quickRedirect, false, 18945, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)).booleanValue() : AppUtil.downloadImage(context, requestType, action, traceLog, url, extraInfo, dcTraceId, callback, originApi, helper);
    }

    @Override
    public long getCacheSize(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 18946, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 18946, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        // The long returned is BaseAppData.getClearCacheTime(context), so the value follows that
        // method, not a byte count computed here.
        return BaseAppData.getInstance3().getClearCacheTime(context);
    }

    @Override
    public void setCacheSize(Context context, long cacheSize) {

        if (PatchProxy.isSupport(new Object[]{context, new Long(cacheSize)}, this, quickRedirect, false, 18947, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(cacheSize)}, this, quickRedirect, false, 18947, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // cacheSize is handed to BaseAppData.setCacheSize with the context, while reads in
        // getCacheSize go through getClearCacheTime instead.
        BaseAppData.getInstance3().setCacheSize(context, cacheSize);
    }

    @Override
    public int queryCacheState(BitmapUtils format) {

        if (PatchProxy.isSupport(new Object[]{format}, this, quickRedirect, false, 18948, new Class[]{BitmapUtils.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{format}, this, quickRedirect, false, 18948, new Class[]{BitmapUtils.class}, Integer.TYPE)).intValue();
        }
        // The int state is the answer of BaseAppData.requestCacheSize for the BitmapUtils value
        // passed as format.
        return BaseAppData.getInstance3().requestCacheSize(format);
    }

    @Override
    public boolean isValidUrl(String url) {

        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 18949, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 18949, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // True only when CommonUtils.isHttpUrl accepts url, the same test AdAdapter.isAdBlocked
        // returns.
        return CommonUtils.isHttpUrl(url);
    }
}
