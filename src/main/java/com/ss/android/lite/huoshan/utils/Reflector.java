/*
 * Wraps an object to read its fields by name through reflection. getFieldValue calls wrapField,
 * which asks findField for a matching field starting at the wrapped object's runtime class.
 * wrapField then reads that field from the wrapped object and wraps the value again, so reads can
 * be chained one field at a time. Failures of any kind surface as the unchecked ReflectException.
 * equals, hashCode and toString forward to the wrapped object.
 */
package com.ss.android.lite.huoshan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

public class Reflector {
    public static ChangeQuickRedirect patchRedirect;

    private final Object target;
    private final boolean isClassRef;

    private Reflector(Object target) {
        this.target = target;
        this.isClassRef = false;
    }


    /**
     * Each call makes a new wrapper. Wrapping null is allowed, but any field read on it then fails
     * with ReflectException, because getClassType cannot take the class of null.
     */
    public static Reflector wrap(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, patchRedirect, true, 17257, new Class[]{Object.class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{target}, null, patchRedirect, true, 17257, new Class[]{Object.class}, Reflector.class);
        }
        return new Reflector(target);
    }

    /**
     * Members that are public and declared in a public class are returned unchanged; anything
     * else, including objects that are not members, is made accessible when it is not already. A
     * null argument returns null.
     */
    public static <T extends AccessibleObject> T makeAccessible(T target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, patchRedirect, true, 17258, new Class[]{AccessibleObject.class}, AccessibleObject.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{target}, null, patchRedirect, true, 17258, new Class[]{AccessibleObject.class}, AccessibleObject.class);
        }
        if (target == null) {
            return null;
        } else if (target instanceof Member) {
            Member member = (Member) target;

            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return target;
            }
        }

        if (!target.isAccessible()) {
            target.setAccessible(true);
        }
        return target;
    }

    /**
     * 按名称查找字段；给出类型时还要求字段类型一致，并沿父类向上查找
     */
    private Field findField(String name, Class<?>... parameterTypes) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17263, new Class[]{String.class, Class[].class}, Field.class)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17263, new Class[]{String.class, Class[].class}, Field.class);
        }
        Class<?> type = getClassType();
        // Only parameterTypes[0] is compared, and by class name rather than identity. An exception
        // while listing one class's fields skips on to its superclass, and running out of
        // superclasses throws ReflectException.
        if (parameterTypes != null && parameterTypes.length > 0) {
            do {
                try {
                    Field[] fields = type.getDeclaredFields();
                    for (Field field : fields) {
                        Class<?> clazz = field.getType();
                        if (clazz != null && clazz.getName().equals(parameterTypes[0].getName()) && field.getName().equals(name)) {
                            return makeAccessible(field);
                        }
                    }
                } catch (Exception e) {
                }
                type = type.getSuperclass();
            } while (type != null);
            throw new ReflectException("NoSuchFieldException");
        }
        try {
            // Without a type, public fields are tried first, including inherited ones. Then each
            // class up the chain is searched for a declared field of that name, and if none
            // matches, the first NoSuchFieldException is wrapped and thrown.
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {
                }
                type = type.getSuperclass();
            } while (type != null);

            throw new ReflectException(e);
        }
    }

    /**
     * Unchecked cast: a mismatch with the caller's expected type fails only where the result is
     * assigned.
     */
    public <T> T get() {
        return (T) target;
    }

    public <T> T getFieldValue(String name, Class<?>... parameterTypes) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17260, new Class[]{String.class, Class[].class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17260, new Class[]{String.class, Class[].class}, Object.class);
        }
        // The value is taken back out of the wrapper that wrapField builds, so primitive fields
        // arrive boxed.
        return wrapField(name, parameterTypes).get();
    }

    public Reflector wrapField(String name, Class<?>... parameterTypes) throws ReflectException {
        if (PatchProxy.isSupport(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17261, new Class[]{String.class, Class[].class}, Reflector.class)) {
            return (Reflector) PatchProxy.accessDispatch(new Object[]{name, parameterTypes}, this, patchRedirect, false, 17261, new Class[]{String.class, Class[].class}, Reflector.class);
        }
        try {
            Field field = findField(name, parameterTypes);
            // Field.get reads from the wrapped object. Every exception here, including a
            // ReflectException from findField, is wrapped once more in a new ReflectException.
            return wrap(field.get(target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }


    public Class<?> getClassType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17283, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17283, new Class[0], Class.class);
        }
        if (isClassRef) {
            return (Class<?>) target;
        } else {
            return target.getClass();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 17276, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 17276, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (obj instanceof Reflector) {
            // Two wrappers are equal when their wrapped objects are equal by the left object's
            // equals; a wrapper never equals an unwrapped object.
            return target.equals(((Reflector) obj).get());
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17275, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17275, new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the wrapped object's hash so it agrees with equals; a null target throws
        // NullPointerException here, in equals and in toString.
        return target.hashCode();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17277, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17277, new Class[0], String.class);
        }
        return target.toString();
    }
}
