// Replaces com.bytedance.common.utility.g of the maker's utility library (the logger under its
// short name, not served by any registry): the called members only, handing on to Logger.
package com.bytedance.common.utility;

public class g {
    public static boolean a() {
        return Logger.debug();
    }

    public static void b(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
