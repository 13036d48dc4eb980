// Replaces com.bytedance.common.utility.reflect.ReflectUtils of the maker's utility library (not
// served by any registry): calls a static method by name; null when the call fails.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object invokeStaticMethod(Class<?> cls, String name) {
        return invokeStaticMethod(cls, name, new Class<?>[0], new Object[0], null);
    }

    /** The last array is not used by any caller's call and is ignored. */
    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] types, Object[] args, Object[] unused) {
        if (cls == null || name == null) {
            return null;
        }
        try {
            Method m = cls.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
            m.setAccessible(true);
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable t) {
            return null;
        }
    }
}
