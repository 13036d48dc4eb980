package com.ss.android.common.util;

/**
 * Second name of {@link MetaDataUtils}.
 */
public class MetaDataHelper extends MetaDataUtils {
    private MetaDataHelper() {
    }
}
