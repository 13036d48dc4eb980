/*
 * Static logging settings: a replaceable Checker decides whether logging is enabled for a Context,
 * and a helper turns strings into UTF-8 bytes.
 */
package com.bytedance.frameworks.baselib.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

public final class Config {

    private static Checker checker = new DefaultChecker();
    private static boolean initialized = false;
    public static ChangeQuickRedirect patchRedirect;

    public interface Checker {
        public boolean isEnabled(Context context);
    }

    /**
     * Only the first call takes effect, even when it passes null; null keeps DefaultChecker but
     * still locks the setting, so later calls are ignored.
     */
    public static void setChecker(Checker checker) {
        if (!initialized) {
            if (checker != null) {
                Config.checker = checker;
            }
            initialized = true;
        }
    }

    /**
     * Unless a PatchProxy patch answers, this delegates to the current checker, so it returns
     * false until setChecker installs another one.
     */
    static boolean isEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 2035, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 2035, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return checker.isEnabled(context);
    }

    public static byte[] toUtf8Bytes(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, 2036, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, 2036, new Class[]{String.class}, byte[].class);
        }
        // Null or empty input falls through to return this null, so toUtf8Bytes("") gives null
        // rather than an empty array.
        byte[] bytes = null;
        try {
            if (value != null) {
                if (value.length() > 0) {
                    return value.getBytes("UTF-8");
                }
            }
            return bytes;
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            return value.getBytes();
        }
    }

    public static class DefaultChecker implements Checker {
        @Override
        public boolean isEnabled(Context context) {
            return false;
        }
    }
}
