/*
 * Wraps an object in a java.lang.reflect.Proxy that holds it only through a WeakReference. The
 * proxy implements every interface of the object's class and its superclasses, including inherited
 * superinterfaces. createProxy gathers these with getAllInterfaces, which fills a set through
 * collectInterfaces, then passes a WeakDelegateHandler to Proxy.newProxyInstance. The proxy alone
 * does not keep the object alive, so callers must hold a strong reference elsewhere for as long as
 * calls should reach it.
 */
package com.ss.android.article.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

/**
 * 弱引用接口代理
 * 
 * 使用弱引用代理将接口实现封转起来，所有接口的调用将会直接分发到引用的实现上，如果实现对象已经被GC，所有方法的实现为空，除布尔、数值类型外，直接返回null
 * 
 * 原理基于Java的动态代理机制
 */
public final class WeakInterfaceProxy {
	public static ChangeQuickRedirect quickRedirect;
    private static class WeakDelegateHandler<T> implements InvocationHandler {
    	
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The only link to the wrapped object. The garbage collector clears it once nothing else
         * refers to the object.
         */
        private WeakReference<T> target;

        WeakDelegateHandler(T target) {
            this.target = new WeakReference<T>(target);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, quickRedirect, false, 12994, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, quickRedirect, false, 12994, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            // equals, hashCode and toString on the proxy also pass through here. After collection,
            // hashCode gives 0, equals gives false and toString gives null.
            T delegate = target.get();
            if (null == delegate) {
                // Fallbacks for primitive types are non-null because the proxy unboxes the result,
                // and a null there would throw NullPointerException. Boxed types also get zero or
                // false. Void methods reach the last branch and get null.
                Class<?> returnType = method.getReturnType();
                if (returnType == null) {
                    return null;
                } else if (returnType == boolean.class || returnType == Boolean.class) {
                    return false;
                } else if (returnType == byte.class || returnType == Byte.class) {
                    return (byte) 0;
                } else if (returnType == char.class || returnType == Character.class) {
                    return (char) 0;
                } else if (returnType == short.class || returnType == Short.class) {
                    return (short) 0;
                } else if (returnType == int.class || returnType == Integer.class) {
                    return 0;
                } else if (returnType == long.class || returnType == Long.class) {
                    return (long) 0;
                } else if (returnType == float.class || returnType == Float.class) {
                    return (float) 0;
                } else if (returnType == double.class || returnType == Double.class) {
                    return (double) 0;
                } else {
                    return null;
                }
            }
            // Exceptions thrown by the target come back wrapped in InvocationTargetException by
            // reflection, not as originally thrown.
            return method.invoke(delegate, args);
        }
    }

    /**
     * Returns null for null. Returns the instance itself when its class has no interfaces or when
     * proxy creation fails. The proxy implements only interfaces, so T must be an interface type
     * at the call site, or the result fails to cast to the concrete class.
     */
    public static <T> T createProxy(T instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, null, quickRedirect, true, 12991, new Class[]{Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{instance}, null, quickRedirect, true, 12991, new Class[]{Object.class}, Object.class);
        }
        if (null == instance) {
            return null;
        }
        T proxyInstace = instance;
        try {
            Class<?> clazz = instance.getClass();
            Class<?>[] ifaces = getAllInterfaces(clazz);
            if (null != ifaces && ifaces.length > 0) {
                // The instance class's loader is used, so every collected interface must be
                // visible from it.
                proxyInstace = (T) Proxy.newProxyInstance(clazz.getClassLoader(), ifaces, new WeakDelegateHandler<T>(instance));
            }
        } catch (Throwable e) {
            // 捕获所有异常，只取接口实现，如果失败，只当做普通对象来使用
        }
        return proxyInstace;
    }

    public static void collectInterfaces(Class<?> clazz, Set<Class<?>> all) {
        if (PatchProxy.isSupport(new Object[]{clazz, all}, null, quickRedirect, true, 12993, new Class[]{Class.class, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, all}, null, quickRedirect, true, 12993, new Class[]{Class.class, Set.class}, Void.TYPE);
            return;
        }
        // The loop stops at Object, which is excluded, or at null. For an interface, getSuperclass
        // returns null, so the recursive calls walk only the interfaces it extends.
        while (null != clazz && Object.class != clazz) {
            Class<?>[] ifaces = clazz.getInterfaces();
            if (null != ifaces && ifaces.length > 0) {
                for (Class<?> iface : ifaces) {
                    // add returns false for an interface already seen, so a superinterface shared
                    // by several interfaces is walked only once.
                    if (all.add(iface)) {
                        // 递归收集父接口
                        collectInterfaces(iface, all);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    public static Class<?>[] getAllInterfaces(Class<?> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, null, quickRedirect, true, 12992, new Class[]{Class.class}, Class[].class)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{clazz}, null, quickRedirect, true, 12992, new Class[]{Class.class}, Class[].class);
        }
        if (null == clazz) {
            return new Class<?>[0];
        }

        Set<Class<?>> all = new HashSet<Class<?>>();
        collectInterfaces(clazz, all);
        // Array order follows the HashSet and is not fixed.
        return all.toArray(new Class<?>[0]);
    }
}
