/*
 * Builds a java.lang.reflect.Proxy that implements every interface of the given object's class,
 * whether declared directly or reached through superclasses and superinterfaces, and routes calls
 * to the supplied handler. newProxy collects the interfaces with getAllInterfaces, which walks the
 * hierarchy through addInterfaces. It then defines the proxy in the class loader of the object's
 * class, so the proxy can stand in wherever one of those interfaces is expected.
 */
package com.bytedance.frameworks.plugin.startup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 创建一个代理对象, 实现目标对象的所有接口
 */

public class ProxyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Object newProxy(Object base, InvocationHandler handler) {

        if(PatchProxy.isSupport(new Object[]{ base,handler}, null, changeQuickRedirect, true, 3073, new Class[]{ Object.class, InvocationHandler.class}, Object.class)){
            return (Object) PatchProxy.accessDispatch(new Object[]{ base,handler}, null, changeQuickRedirect, true, 3073, new Class[]{ Object.class, InvocationHandler.class}, Object.class);
        }

        // base must be non-null, because getClass on null throws before any proxy is made.
        List<Class<?>> list = getAllInterfaces(base.getClass());
        Class<?>[] array;
        if (list != null && list.size() > 0) {
            array = list.toArray(new Class<?>[list.size()]);
        } else {
            // A class with no interfaces gives an empty array and a proxy that implements none.
            array = new Class<?>[0];
        }
        return Proxy.newProxyInstance(base.getClass().getClassLoader(), array, handler);
    }

    private static List<Class<?>> getAllInterfaces(Class<?> clazz) {

        if(PatchProxy.isSupport(new Object[]{ clazz}, null, changeQuickRedirect, true, 3074, new Class[]{ Class.class}, List.class)){
            return (List) PatchProxy.accessDispatch(new Object[]{ clazz}, null, changeQuickRedirect, true, 3074, new Class[]{ Class.class}, List.class);
        }

        if (clazz == null) {
            return null;
        }
        // The LinkedHashSet drops interfaces reached by several paths and keeps their discovery
        // order; Proxy.newProxyInstance rejects repeated interfaces.
        LinkedHashSet<Class<?>> list = new LinkedHashSet<>();
        addInterfaces(clazz, list);
        return new ArrayList<>(list);
    }

    private static void addInterfaces(Class<?> clazz, HashSet<Class<?>> interfaces) {

        if(PatchProxy.isSupport(new Object[]{ clazz,interfaces}, null, changeQuickRedirect, true, 3075, new Class[]{ Class.class, HashSet.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{ clazz,interfaces}, null, changeQuickRedirect, true, 3075, new Class[]{ Class.class, HashSet.class}, void.class);
            return;
        }

        while (clazz != null) {
            Class<?>[] array = clazz.getInterfaces();
            for (Class<?> clz : array) {
                if (interfaces.add(clz)) {
                    addInterfaces(clz, interfaces);
                }
            }
            // For an interface, getSuperclass returns null, so the loop runs once and only its
            // superinterfaces are followed.
            clazz = clazz.getSuperclass();
        }
    }
}
