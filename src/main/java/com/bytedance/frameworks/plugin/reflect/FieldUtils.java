package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Field;

/** Static fields by name. */
public class FieldUtils {
    public static Object readStaticField(Class<?> cls, String name) throws IllegalAccessException {
        Field field = FieldAccessor.getField(cls, name);
        if (field == null) {
            throw new IllegalAccessException("no field " + name + " in " + cls.getName());
        }
        return field.get(null);
    }
}
