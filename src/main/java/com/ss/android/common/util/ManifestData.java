package com.ss.android.common.util;

/**
 * Second name of {@link MetaDataUtils}.
 */
public class ManifestData extends MetaDataUtils {
    private ManifestData() {
    }
}
