/*
 * Produces the FileCopyManager returned by FileCopyManager.getInstance. The holder's
 * SingletonFactory.get invokes create only while nothing is cached, so getInstance callers share
 * one manager although newInstance builds a new one each time.
 */
package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class Zip4JDependManagerFactory extends SingletonFactory {
    public static ChangeQuickRedirect quickRedirect;

    Zip4JDependManagerFactory() {
    }

    public final FileCopyManager newInstance() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 451, new Class[0], FileCopyManager.class) ? (FileCopyManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 451, new Class[0], FileCopyManager.class) : new FileCopyManager();
    }

    @Override
    public Object create() {
        return newInstance();
    }
}
