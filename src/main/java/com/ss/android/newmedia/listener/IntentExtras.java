/*
 * Reads int and boolean extras from an Intent leniently, accepting either the typed value or its
 * string form and falling back to a caller default instead of throwing. Both methods take the raw
 * object from the intent's extras Bundle and choose a parse or a cast by its runtime type.
 */
package com.ss.android.newmedia.listener;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentExtras {
    public static ChangeQuickRedirect quickRedirect;

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{intent, key, defaultValue}, null, quickRedirect, true, 18863, new Class[]{Intent.class, String.class, Integer.TYPE}, (Class)Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{intent, key, defaultValue}, null, quickRedirect, true, 18863, new Class[]{Intent.class, String.class, Integer.TYPE}, (Class)Integer.TYPE);
        }
        // The intent must not be null; a missing Bundle, a missing key or a null value all return
        // defaultValue.
        Bundle bundle = intent.getExtras();
        Object value;
        if (bundle != null && (value = bundle.get(key)) != null) {
            if (value instanceof String) {
                try {
                    // A string such as "42" becomes 42, while "4x" or an empty string fails to
                    // parse and yields defaultValue.
                    return Integer.parseInt((String)value);
                }
                catch (NumberFormatException exception) {
                    return defaultValue;
                }
            }
            try {
                // Any other type, for example a Long 5L, fails the Integer cast and also yields
                // defaultValue.
                return (Integer)value;
            }
            catch (ClassCastException exception) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{intent, key, new Byte(defaultValue ? (byte)1 : (byte)0)}, null, quickRedirect, true, 18868, new Class[]{Intent.class, String.class, Boolean.TYPE}, (Class)Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{intent, key, new Byte(defaultValue ? (byte)1 : (byte)0)}, null, quickRedirect, true, 18868, new Class[]{Intent.class, String.class, Boolean.TYPE}, (Class)Boolean.TYPE);
        }
        Bundle bundle = intent.getExtras();
        Object value;
        if (bundle != null && (value = bundle.get(key)) != null) {
            if (value instanceof String) {
                try {
                    // Boolean.parseBoolean gives true only for "true" in any letter case and false
                    // for every other string, so "yes" returns false rather than defaultValue.
                    return Boolean.parseBoolean((String)value);
                }
                catch (NumberFormatException exception) {
                    return defaultValue;
                }
            }
            try {
                // Values that are neither String nor Boolean fail the cast and yield defaultValue.
                return (Boolean)value;
            }
            catch (ClassCastException exception) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
