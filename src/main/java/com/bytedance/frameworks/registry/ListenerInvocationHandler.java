/*
 * Handles calls made on a listener proxy by forwarding them to each live listener that
 * ListenerRegistry holds for the target class, in registration order. Calls to Object's own
 * methods are answered from the proxy's identity instead of reaching any listener.
 */
package com.bytedance.frameworks.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public final class ListenerInvocationHandler implements InvocationHandler {
    public static ChangeQuickRedirect quickRedirect;
    final Class targetClass;

    ListenerInvocationHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, quickRedirect, false, 3365, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, quickRedirect, false, 3365, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        }
        // equals compares by reference, hashCode returns the identity hash, and any other Object
        // method, such as toString, returns the class name, "@" and that hash in hex.
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return this.targetClass.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        // getListeners builds a new snapshot on each call, so a listener registered while this
        // loop runs is not called until the next invocation.
        List<?> listeners = ListenerRegistry.getListeners(this.targetClass);
        if (listeners == null) {
            return defaultValue(method.getReturnType());
        }
        for (Object listener : listeners) {
            // Every method, including ones with a return value, returns null or the primitive
            // default; an exception from one listener stops the calls to the rest.
            method.invoke(listener, args);
        }
        return defaultValue(method.getReturnType());
    }

    private static Object defaultValue(Class<?> type) {
        // For a primitive return type, reads element 0 of a new one-element array, giving 0, false
        // or the zero char; void and reference types give null. An int method therefore yields 0,
        // so unboxing the proxy's result does not throw.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
