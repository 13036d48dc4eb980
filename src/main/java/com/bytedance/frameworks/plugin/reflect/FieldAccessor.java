package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Field;

/** Reads and writes (also private) fields by name, looking through the superclasses. */
public class FieldAccessor {
    /** The accessible field, or null when neither the class nor a superclass declares it. */
    public static Field getField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static void setField(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Object readField(Object target, String name) throws IllegalAccessException {
        return requireField(target, name).get(target);
    }

    public static void writeField(Object target, String name, Object value) throws IllegalAccessException {
        requireField(target, name).set(target, value);
    }

    private static Field requireField(Object target, String name) throws IllegalAccessException {
        Field field = getField(target.getClass(), name);
        if (field == null) {
            throw new IllegalAccessException("no field " + name + " in " + target.getClass().getName());
        }
        return field;
    }
}
