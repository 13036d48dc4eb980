package com.bytedance.common.plugin.interfaces.pushmanager.classhandle;

import java.lang.reflect.Field;

/**
 * Reads and writes one field (of any visibility, found up the class chain) of an object.
 *
 * @param <T> the object's type
 * @param <F> the field's type
 */
public class Smith<T, F> {
    private final Object target;
    private final String fieldName;
    private Field field;

    public Smith(Object target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    private Field field() throws NoSuchFieldException {
        if (field == null) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    field = f;
                    break;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            if (field == null) {
                throw new NoSuchFieldException(fieldName);
            }
        }
        return field;
    }

    @SuppressWarnings("unchecked")
    public F get() throws NoSuchFieldException, IllegalAccessException {
        return (F) field().get(target);
    }

    public void set(F value) throws NoSuchFieldException, IllegalAccessException {
        field().set(target, value);
    }
}
