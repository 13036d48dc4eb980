// Replaces com.bytedance.common.utility.reflect.ObjectReflector of the maker's utility library
// (not served by any registry): a fluent wrapper over java.lang.reflect. It wraps an object (or a
// class, whose static members are then used); fields and methods are looked up by name in the
// class and its superclasses and made accessible. Failures throw a RuntimeException.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectReflector {
    private final Object target;
    private final Class<?> type;

    private ObjectReflector(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    public static ObjectReflector on(Object object) {
        return new ObjectReflector(object, object == null ? Object.class : object.getClass());
    }

    public static ObjectReflector on(String className) {
        try {
            return ofClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ObjectReflector of(Object object) {
        return on(object);
    }

    public static ObjectReflector ofObject(Object object) {
        return on(object);
    }

    public static ObjectReflector wrap(Object object) {
        return on(object);
    }

    public static ObjectReflector ofClass(Class<?> cls) {
        return new ObjectReflector(cls, cls);
    }

    private boolean isClass() {
        return target == type && target instanceof Class;
    }

    private Object receiver() {
        return isClass() ? null : target;
    }

    /** The wrapped object (the class for a class wrapper). */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }

    private Field findField(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchFieldException(type.getName() + "." + name));
    }

    private Method findMethod(String name, Class<?>[] types) {
        Class<?>[] params = types == null ? new Class<?>[0] : types;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    /** Value of the named field; the type arguments only describe the field and are not needed. */
    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<?>... fieldTypes) {
        try {
            return (T) findField(field).get(receiver());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Object getFieldValue(String field, Class<?>... fieldTypes) {
        return get(field);
    }

    /** The named field's value, wrapped. */
    public ObjectReflector field(String field, Class<?> fieldType) {
        Object value = get(field);
        return new ObjectReflector(value, value != null ? value.getClass() : fieldType);
    }

    public ObjectReflector fieldReflector(String field, Class<?>... fieldTypes) {
        return on((Object) get(field));
    }

    public ObjectReflector set(String field, Object value) {
        try {
            findField(field).set(receiver(), value);
            return this;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public ObjectReflector setField(String field, Object value) {
        return set(field, value);
    }

    public ObjectReflector setFieldValue(String field, Object value) {
        return set(field, value);
    }

    /** Calls the method and wraps its result. */
    public ObjectReflector call(String method, Class<?>[] types, Object[] args) {
        return on(invokeMethod(method, types, args));
    }

    public ObjectReflector call(String method) {
        return call(method, new Class<?>[0], new Object[0]);
    }

    public ObjectReflector callMethod(String method) {
        return call(method);
    }

    /** Calls the method and returns its result. */
    public Object invokeMethod(String method, Class<?>[] types, Object[] args) {
        try {
            return findMethod(method, types).invoke(receiver(), args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new instance of the wrapped class through its no-argument constructor, wrapped. */
    public ObjectReflector newInstance() {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return on(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(target);
    }
}
