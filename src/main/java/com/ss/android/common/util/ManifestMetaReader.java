package com.ss.android.common.util;

/**
 * Second name of {@link MetaDataUtils}.
 */
public class ManifestMetaReader extends MetaDataUtils {
    private ManifestMetaReader() {
    }
}
