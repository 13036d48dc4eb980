/*
 * Keeps one Retrofit instance per base URL in a static map and builds service proxies from it.
 * createService gets its Retrofit through getRetrofit, which creates and stores an instance the
 * first time a URL is seen and reuses it after that. Both methods are synchronized static, so they
 * lock on the class, and the get-then-put on the shared HashMap cannot interleave between threads.
 * Each method first asks PatchProxy and returns the patched result when a patch is registered.
 */
package com.ss.android.account.http;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RetrofitServiceCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the exact base URL string, so URLs that differ only in a trailing slash get
     * separate instances. Entries are added here but never removed.
     */
    private static Map<String, Retrofit> serviceCache = new HashMap<>();

    private synchronized static Retrofit getRetrofit(String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{baseUrl}, null, changeQuickRedirect, true, 4908, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{baseUrl}, null, changeQuickRedirect, true, 4908, new Class[]{String.class}, Retrofit.class);
        }
        // A null or empty URL returns null without touching the cache, and createService then
        // passes that null on to RetrofitUtils.createService.
        if (StringUtils.isEmpty(baseUrl)) {
            return null;
        }
        Retrofit retrofit = serviceCache.get(baseUrl);
        if (retrofit == null) {
            retrofit = com.bytedance.ttnet.utils.RetrofitUtils.createRetrofit(baseUrl, null, null);
            serviceCache.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public synchronized static <S> S createService(String baseUrl, Class<S> serviceClass) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, serviceClass}, null, changeQuickRedirect, true, 4909, new Class[]{String.class, Class.class}, Object.class)) {
            return (S) PatchProxy.accessDispatch(new Object[]{baseUrl, serviceClass}, null, changeQuickRedirect, true, 4909, new Class[]{String.class, Class.class}, Object.class);
        }
        return com.bytedance.ttnet.utils.RetrofitUtils.createService(getRetrofit(baseUrl), serviceClass);
    }
}
