package com.ss.android.newmedia.util;

/**
 * The server's switch for the input method leak fix (ActivityReleaser) of destroyed activities.
 */
public class ImmLeakFixer {
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
