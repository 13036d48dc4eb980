/*
 * Exposes one lazily created, process-wide CommonParamsProvider whose two queries forward to a
 * delegate provider, and each query returns null while that delegate is null.
 */
package com.ss.android.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.CommonParamsProvider;

import java.util.List;
import java.util.Map;

public class CommonParamsHolder implements CommonParamsProvider {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile CommonParamsHolder instance;
    private CommonParamsProvider delegate;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CommonParamsHolder() {
    }

    public static CommonParamsHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15147, new Class[0], CommonParamsHolder.class)) {
            return (CommonParamsHolder) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15147, new Class[0], CommonParamsHolder.class);
        } else {
            if (instance == null) {
                synchronized (CommonParamsHolder.class) {
                    // This second check, made under the class lock, stops two threads that both
                    // passed the first check from each creating an instance.
                    if (instance == null) {
                        instance = new CommonParamsHolder();
                    }
                }
            }
            return instance;
        }


    }

    @Override
    public Map<String, String> getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15145, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15145, new Class[0], Map.class);
        }
        // Callers must handle a null map, which is returned whenever no delegate is set.
        if (delegate != null) {
            return delegate.getCommonParams();
        }
        return null;
    }

    @Override
    public Map<String, List<String>> getCommonParamLists() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15146, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15146, new Class[0], Map.class);
        }
        // Mirrors getCommonParams: it forwards to the delegate or returns null.
        if (delegate != null) {
            return delegate.getCommonParamLists();
        }
        return null;
    }
}
