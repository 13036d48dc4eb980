/*
 * Replaces com.umeng.VersonUtil, the one Umeng class that the served analytics 6.1.4 jar lacks:
 * the static holder of the version and channel overrides that the app's UmengAgent sets.
 */
package com.umeng;

public final class VersonUtil {
    public static String sVersionName;
    public static String sVersionCode;
    public static String sUmengChannel;

    private VersonUtil() {
    }
}
