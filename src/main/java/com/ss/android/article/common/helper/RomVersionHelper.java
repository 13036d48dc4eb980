package com.ss.android.article.common.helper;

import android.os.Build;

import com.ss.android.common.util.RomUtils;

/**
 * The "rom_version" AppLog header: the build's display id, marked as MIUI on Xiaomi ROMs (whose
 * display id does not say so).
 */
public final class RomVersionHelper {
    private static String romVersion;

    private RomVersionHelper() {
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            String display = Build.DISPLAY != null ? Build.DISPLAY : "";
            romVersion = RomUtils.isMiui() ? "MIUI-" + Build.VERSION.INCREMENTAL + "_" + display : display;
        }
        return romVersion;
    }
}
