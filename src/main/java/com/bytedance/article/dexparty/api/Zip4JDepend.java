package com.bytedance.article.dexparty.api;

import java.io.File;

/**
 * Unzips an archive into a directory (the zip library's side, loaded by class name).
 */
public interface Zip4JDepend {
    void unzip(File zipFile, File destDir) throws Exception;
}
