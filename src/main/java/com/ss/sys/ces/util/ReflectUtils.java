package com.ss.sys.ces.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Calls a static method by class and method name; the first method with that name and argument count is taken. */
public class ReflectUtils {
	public static Object invokeStatic(String className, String methodName, Object... args) {
		try {
			for (Method method : Class.forName(className).getDeclaredMethods()) {
				if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
						&& method.getParameterTypes().length == args.length) {
					method.setAccessible(true);
					return method.invoke(null, args);
				}
			}
		} catch (Throwable t) {
		}
		return null;
	}
}
