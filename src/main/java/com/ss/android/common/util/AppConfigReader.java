package com.ss.android.common.util;

/**
 * Second name of {@link MetaDataUtils}.
 */
public class AppConfigReader extends MetaDataUtils {
    private AppConfigReader() {
    }
}
