/*
 * Holds one static log level, 4 unless changed, read and replaced through static accessors with no
 * range check or locking.
 */
package com.bytedance.common.plugin.faces;

import com.meituan.robust.ChangeQuickRedirect;

public class LiteConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    static int mLevel = 4;

    public static int getLogLevel() {
        return mLevel;
    }

    public static void setLogLevel(int level) {
        mLevel = level;
    }
}
