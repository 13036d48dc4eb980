// Replaces com.bytedance.common.utility.loader.LibraryLoader of the maker's utility library (not served by any
// registry): loads a native library of the app by its short name (for example "antifraud").
package com.bytedance.common.utility.loader;

import android.content.Context;

public class LibraryLoader {
    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name);
    }
}
