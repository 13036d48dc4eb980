// Replaces com.bytedance.common.utility.DebugUtils of the maker's utility library (not served by
// any registry): debug mode is on while the Logger logs at debug level.
package com.bytedance.common.utility;

public class DebugUtils {
    public static boolean isDebug() {
        return Logger.debug();
    }
}
