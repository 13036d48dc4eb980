/*
 * Loads android.os.SystemProperties through the given context's class loader and keeps its static
 * get(String) method in static fields. getProperty calls that method and returns the value's
 * bytes, or null when the value is null or empty.
 */
package com.bytedance.common.antifraud.functionlality.probe;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static ChangeQuickRedirect  changeQuickRedirect;
    /**
     * Public and not volatile; assigned once by getInstance.
     */
    public static SystemPropertyReader instance;
    /**
     * Shared by every instance and set only in the constructor.
     */
    static Class<?>                    propertyClass = null;
    private static Method              getMethod;

    /**
     * Errors are printed and not rethrown, so a failed lookup leaves propertyClass and getMethod
     * null.
     */
    private SystemPropertyReader(Context context) {
        try {
            propertyClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            getMethod = propertyClass.getMethod("get", String.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static SystemPropertyReader getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 607, new Class[]{Context.class}, SystemPropertyReader.class)) {
            return (SystemPropertyReader) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 607, new Class[]{Context.class}, SystemPropertyReader.class);
        }
        if (instance == null) {
            synchronized (SystemPropertyReader.class) {
                if (instance == null) {
                    instance = new SystemPropertyReader(context);
                }
            }
        }
        return instance;
    }

    public byte[] getProperty(String key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 608, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 608, new Class[]{String.class}, byte[].class);
        }
        byte[] value = null;
        // get is static, so the receiver passed to invoke is ignored.
        String p = (String) getMethod.invoke(propertyClass, key);
        // Empty and null values both map to null, so a missing key and an empty value look the
        // same; "1" becomes the single byte 0x31.
        value = (p == null || p.length() == 0) ? null : p.getBytes();
        return value;
    }

}
