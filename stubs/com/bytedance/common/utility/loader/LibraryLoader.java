// Replaces com.bytedance.common.utility.loader.LibraryLoader of the maker's utility library (not served by any
// registry): loads a native library of the app by its short name (for example "antifraud").
package com.bytedance.common.utility.loader;

import android.content.Context;

public class LibraryLoader {
    /** True once the library is loaded; a library that can't be loaded throws UnsatisfiedLinkError. */
    public static boolean loadLibrary(Context context, String name) {
        System.loadLibrary(name);
        return true;
    }
}
