// Replaces com.bytedance.common.utility.reflect.Reflect of the maker's utility library (not served
// by any registry): field access on a class's static fields by name.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public class Reflect {
    private final Class<?> type;

    private Reflect(Class<?> type) {
        this.type = type;
    }

    public static Reflect of(Class<?> type) {
        return new Reflect(type);
    }

    public static <T extends AccessibleObject> T setAccessible(T member) {
        if (member != null && !member.isAccessible()) {
            member.setAccessible(true);
        }
        return member;
    }

    /** The named field, searched in the class and its superclasses; null when there is none of that type. */
    public Field getField(String name, Class<?> fieldType) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (fieldType == null || f.getType() == fieldType) {
                    return f;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Sets the named static field. */
    public Reflect set(String name, Object value) {
        Field f = setAccessible(getField(name, null));
        if (f == null) {
            throw new RuntimeException(new NoSuchFieldException(type.getName() + "." + name));
        }
        try {
            f.set(null, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return this;
    }
}
