/*
 * Sends HTTP requests through the shared HttpClient.getInstance(). Two GET and four POST overloads
 * pass their arguments straight through and return the string HttpClient gives back. Overloads
 * that take a ReqContext first turn it into an HttpClient.ResponseCallback, so its options and its
 * responseHeaders map go along with the request. inst() hands out one shared instance, which holds
 * no state of its own.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

import android.util.Pair;

import com.bytedance.common.utility.HttpClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class PushPluginDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PushPluginDepend sPushPluginDepend;

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls cannot
     * create two.
     */
    public static synchronized PushPluginDepend inst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1289, new Class[0], PushPluginDepend.class)) {
            return (PushPluginDepend) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1289, new Class[0], PushPluginDepend.class);
        }
        if (sPushPluginDepend == null) {
            sPushPluginDepend = new PushPluginDepend();
        }
        return sPushPluginDepend;
    }

    /**
     * No exception is caught in this class. Whatever HttpClient throws reaches the caller
     * unchanged through the throws Exception clause.
     */
    public String get(String url) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 1290, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 1290, new Class[]{String.class}, String.class);
        }
        return HttpClient.getInstance().get(url);
    }

    public String get(String url, Map<String, String> headerMap, ReqContext reqContext) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, headerMap, reqContext}, this, changeQuickRedirect, false, 1291, new Class[]{String.class, Map.class, ReqContext.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, headerMap, reqContext}, this, changeQuickRedirect, false, 1291, new Class[]{String.class, Map.class, ReqContext.class}, String.class);
        }
        // reqContext is dereferenced before the request starts, so passing null throws
        // NullPointerException here; the same holds for the other ReqContext overloads.
        return HttpClient.getInstance().get(url, headerMap, reqContext.toNetworkClientReqContext());
    }

    public String post(String url, List<Pair<String, String>> list) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, list}, this, changeQuickRedirect, false, 1292, new Class[]{String.class, List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, list}, this, changeQuickRedirect, false, 1292, new Class[]{String.class, List.class}, String.class);
        }
        return HttpClient.getInstance().post(url, list);
    }

    public String post(String url, byte[] content, boolean compress, String md5, boolean isEncrypt) throws Exception {
        // The two flags are boxed as Byte 1 or 0 only in the argument array handed to PatchProxy;
        // HttpClient below receives the plain booleans.
        if (PatchProxy.isSupport(new Object[]{url, content, new Byte(compress ? (byte) 1 : (byte) 0), md5, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1293, new Class[]{String.class, byte[].class, Boolean.TYPE, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, content, new Byte(compress ? (byte) 1 : (byte) 0), md5, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1293, new Class[]{String.class, byte[].class, Boolean.TYPE, String.class, Boolean.TYPE}, String.class);
        }
        return HttpClient.getInstance().post(url, content, compress, md5, isEncrypt);
    }

    public String post(String url, List<Pair<String, String>> postList, Map<String, String> headerMap, ReqContext reqContext) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, postList, headerMap, reqContext}, this, changeQuickRedirect, false, 1294, new Class[]{String.class, List.class, Map.class, ReqContext.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, postList, headerMap, reqContext}, this, changeQuickRedirect, false, 1294, new Class[]{String.class, List.class, Map.class, ReqContext.class}, String.class);
        }
        return HttpClient.getInstance().post(url, postList, headerMap, reqContext.toNetworkClientReqContext());
    }

    public String post(String url, byte[] content, Map<String, String> headerMap, ReqContext reqContext) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, content, headerMap, reqContext}, this, changeQuickRedirect, false, 1295, new Class[]{String.class, byte[].class, Map.class, ReqContext.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, content, headerMap, reqContext}, this, changeQuickRedirect, false, 1295, new Class[]{String.class, byte[].class, Map.class, ReqContext.class}, String.class);
        }
        return HttpClient.getInstance().post(url, content, headerMap, reqContext.toNetworkClientReqContext());
    }

    /**
     * Per-request options that are copied into an HttpClient.ResponseCallback when get or post
     * runs.
     */
    public static class ReqContext {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set these fields before calling get or post, because they are copied when the request
         * call is made; changes made afterwards do not reach the callback.
         */
        public boolean addCommonParams;
        public boolean fetchResponseHeaders;
        public Map<String, String> responseHeaders;

        public HttpClient.ResponseCallback toNetworkClientReqContext() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], HttpClient.ResponseCallback.class)) {
                return (HttpClient.ResponseCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], HttpClient.ResponseCallback.class);
            }
            HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback();
            callback.addCommonParams = this.addCommonParams;
            callback.fetchResponseHeaders = this.fetchResponseHeaders;
            // The same map object is assigned, not a copy, so entries HttpClient puts into it are
            // visible here. If the callback's field is later pointed at another map, this field
            // still refers to the old one.
            callback.responseHeaders = this.responseHeaders;
            return callback;
        }
    }
}
