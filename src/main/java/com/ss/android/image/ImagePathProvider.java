package com.ss.android.image;

/**
 * Where an image loader finds and downloads the file of an image key: the final file, and the
 * temporary one a download writes first.
 */
public interface ImagePathProvider {
    String getImagePath(String key);

    String getTempImagePath(String key);

    String getImageDir(String key);

    String getTempImageDir(String key);

    String getImageName(String key);
}
