package com.ss.android.common.util;

/**
 * Second name of {@link AppInstallUtils}.
 */
public class ProcessUtils extends AppInstallUtils {
}
