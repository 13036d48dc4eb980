package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Calls a static method by name; the first one whose parameters take the arguments is used. */
public class ReflectUtils {
    public static Object invokeStaticMethod(Class<?> cls, String name, Object[] args) throws Exception {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && accepts(method, args)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean accepts(Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
