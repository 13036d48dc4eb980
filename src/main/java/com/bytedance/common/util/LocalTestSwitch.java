package com.bytedance.common.util;

/**
 * On in a local test environment (the detail page turns it on); read by debug-only paths.
 */
public class LocalTestSwitch {
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
