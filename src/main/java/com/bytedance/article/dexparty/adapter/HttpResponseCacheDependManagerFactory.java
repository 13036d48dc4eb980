/*
 * Supplies the HttpResponseCacheDependManager behind HttpResponseCacheDependManager.getInstance.
 * SingletonFactory.get calls create only while nothing is cached, so newInstance builds a fresh
 * manager each time it is called, yet getInstance callers share one.
 */
package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HttpResponseCacheDependManagerFactory extends SingletonFactory {
    public static ChangeQuickRedirect quickRedirect;

    HttpResponseCacheDependManagerFactory() {
    }

    public final HttpResponseCacheDependManager newInstance() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 443, new Class[0], HttpResponseCacheDependManager.class) ? (HttpResponseCacheDependManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 443, new Class[0], HttpResponseCacheDependManager.class) : new HttpResponseCacheDependManager();
    }

    @Override
    public Object create() {
        return newInstance();
    }
}
