package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Method;

/** Finds and calls (also private) methods by name and parameter types, looking through the superclasses. */
public class MethodAccessor {
    /** The accessible method, or null when no class in the hierarchy declares it. */
    public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /** Calls a method without arguments on the target. */
    public static Object invokeMethod(Object target, String name) throws Exception {
        Method method = findMethod(target.getClass(), name, new Class[0]);
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        return method.invoke(target);
    }
}
