package com.bytedance.common.plugin.framework.util;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Whether a file is a whole zip archive (apk): it opens and every entry reads to its end.
 */
public class ZipVerifier {
    private ZipVerifier() {
    }

    public static boolean verify(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(file);
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                try {
                    while (in.read(buffer) > 0) {
                        // read to the end, so a truncated or corrupt entry throws
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    // nothing to do
                }
            }
        }
    }
}
