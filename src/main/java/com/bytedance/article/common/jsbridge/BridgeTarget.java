/*
 * Pairs a registered object with one of its bridge methods, and holds the object only weakly, so
 * registration alone does not keep it reachable.
 */
package com.bytedance.article.common.jsbridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class BridgeTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Method method;
    private Class<?> targetClass;
    private WeakReference<Object> target;

    public BridgeTarget(Object target, Method method) {
        this.target = new WeakReference<>(target);
        this.method = method;
        // The class is captured at construction, so JsBridge can still look up the MethodTable and
        // match classes in unregister after the object is collected; a null target throws here.
        this.targetClass = target.getClass();
    }

    public Method getMethod() {
        return this.method;
    }

    public Object getTarget() {
        // Returns null once the object has been collected, and JsBridge skips such entries.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Object.class) : this.target.get();
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }
}
