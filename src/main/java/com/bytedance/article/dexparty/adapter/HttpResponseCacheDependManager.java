/*
 * Keeps one shared manager and, when initDelegate runs, loads an HttpResponseCacheDepend
 * implementation by class name through reflection. getInstance takes the object from a
 * HttpResponseCacheDependManagerFactory holder, whose cached value makes every call return the
 * same manager and so the same delegate. As in the other managers here, each method first lets an
 * installed PatchProxy redirect take over the call.
 */
package com.bytedance.article.dexparty.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.HttpResponseCacheDepend;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpResponseCacheDependManager implements HttpResponseCacheDepend {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect
    private static SingletonFactory<HttpResponseCacheDependManager> holder = new HttpResponseCacheDependManagerFactory();
    /**
     * Set only by initDelegate. It is null until a load succeeds, or when the loaded object is not
     * an HttpResponseCacheDepend.
     */
    private HttpResponseCacheDepend delegate;

    public static HttpResponseCacheDependManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 440, new Class[0], HttpResponseCacheDependManager.class) ? (HttpResponseCacheDependManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 440, new Class[0], HttpResponseCacheDependManager.class) : holder.get();
    }

    public void initDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 441, new Class[0], Void.TYPE);
        } else if (this.delegate == null && !TextUtils.isEmpty("com.ss.android.dex.party.httpresponsecache.HttpResponseCacheDependAdapter")) {
            try {
                Object obj = Class.forName("com.ss.android.dex.party.httpresponsecache.HttpResponseCacheDependAdapter").newInstance();
                if (obj instanceof HttpResponseCacheDepend) {
                    this.delegate = (HttpResponseCacheDepend) obj;
                }
            } catch (Throwable e) {
                // Failures are only logged, and the app keeps running with no delegate.
                Log.d("DexParty", "load HttpResponseCacheDependManager exception: " + e);
            }
        }
    }
}
