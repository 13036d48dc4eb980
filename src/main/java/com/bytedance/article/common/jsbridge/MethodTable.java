/*
 * Holds one class chain's bridge methods, keyed by the name JavaScript uses; MethodScanner builds
 * it and JsBridge queries it. addMethod overwrites an existing name, so callers that want the
 * first entry to win check hasMethod beforehand. Each method first lets PatchProxy handle the call
 * when PatchProxy reports support.
 */
package com.bytedance.article.common.jsbridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MethodTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Map<String, BridgeMethod> methodsByName = new HashMap();

    MethodTable() {
    }

    /**
     * Returns null for a name not in the table.
     */
    public BridgeMethod getMethod(String name) {
        return PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 172, new Class[]{String.class}, BridgeMethod.class) ? (BridgeMethod) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 172, new Class[]{String.class}, BridgeMethod.class) : this.methodsByName.get(name);
    }

    /**
     * Returns the HashMap's live values view, so iteration order is unspecified and later
     * additions show through.
     */
    public Collection<BridgeMethod> getMethods() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Collection.class) ? (Collection) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Collection.class) : this.methodsByName.values();
    }

    public void addMethod(String name, BridgeMethod bridgeMethod) {
        if (PatchProxy.isSupport(new Object[]{name, bridgeMethod}, this, changeQuickRedirect, false, 171, new Class[]{String.class, BridgeMethod.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, bridgeMethod}, this, changeQuickRedirect, false, 171, new Class[]{String.class, BridgeMethod.class}, Void.TYPE);
        } else {
            this.methodsByName.put(name, bridgeMethod);
        }
    }

    public boolean hasMethod(String name) {
        return PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 174, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 174, new Class[]{String.class}, Boolean.TYPE)).booleanValue() : this.methodsByName.containsKey(name);
    }
}
