/*
 * Holds one lazily created, process-wide list of module listeners, which the loader walks each
 * time a new service is registered.
 */
package com.ss.android.article.common.module.c;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.b.ModuleListener;

import java.util.ArrayList;
import java.util.List;

public class ModuleListenerRegistry {
    public static ChangeQuickRedirect changeRedirect;
    private static ModuleListenerRegistry instance;
    private List<ModuleListener> listeners = new ArrayList<>();

    public static synchronized ModuleListenerRegistry getInstance() {
        ModuleListenerRegistry result;
        // When a patch redirect is installed and claims this method, it supplies the instance
        // instead of the lazy singleton below.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 13574, new Class[0], ModuleListenerRegistry.class)) {
            result = (ModuleListenerRegistry) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 13574, new Class[0], ModuleListenerRegistry.class);
        } else {
            if (instance == null) {
                instance = new ModuleListenerRegistry();
            }
            result = instance;
        }
        return result;
    }

    /**
     * Returns the live list rather than a copy, so callers add or remove listeners on it directly.
     */
    public List<ModuleListener> getListeners() {
        return this.listeners;
    }
}
