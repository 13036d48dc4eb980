package com.ss.android.common.util;

/**
 * Second name of {@link AppInstallUtils}.
 */
public class PackageUtils extends AppInstallUtils {
}
