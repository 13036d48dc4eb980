/*
 * Extracts a zip archive into a directory with java.util.zip and checks each entry's canonical
 * path against the destination before writing. unzip walks the entries in archive order, creating
 * parent directories as needed and copying file contents through a buffer. isInside decides
 * whether a resolved path stays under the destination.
 */
package com.bytedance.article.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect

    /**
     * Extracts every entry of archive into directory destDir. The first entry that resolves outside
     * destDir, such as "../x", aborts the whole extraction, and files written before it are left in
     * place.
     */
    public static final void unzip(File archive, File destDir) throws IOException {
        if (PatchProxy.isSupport(new Object[]{archive, destDir}, null, quickRedirect, true, 455, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{archive, destDir}, null, quickRedirect, true, 455, new Class[]{File.class, File.class}, Void.TYPE);
            return;
        }
        ZipFile zipFile = new ZipFile(archive);
        try {
        // Computed once so that each entry's canonical path can be compared with it. Resolving
        // ".." and symbolic links here matches how isInside resolves the target.
        String destPath = destDir.getCanonicalPath();
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            File target = new File(destDir, zipEntry.getName());
            if (!isInside(destPath, target)) {
                zipFile.close();
                throw new IOException("Zip entry is outside of the target dir: " + zipEntry.getName());
            }
            if (!zipEntry.isDirectory()) {
                // Needed because an archive may list a file before its directory entry, or without
                // one at all.
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(target));
                try {
                // Copies in 8192-byte chunks until read returns -1 at the end of the entry.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                } finally {
                    bufferedOutputStream.close();
                }
                } finally {
                    inputStream.close();
                }
            } else if (!target.exists()) {
                target.mkdirs();
            }
        }
        } finally {
            zipFile.close();
        }
    }

    private static boolean isInside(String destPath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops a sibling from passing as inside. For example, /data/out2
        // starts with /data/out but not with /data/out/.
        String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        // Equality admits an entry that resolves to destDir itself, such as a directory entry
        // named "./".
        return targetPath.equals(destPath) || targetPath.startsWith(prefix);
    }
}
