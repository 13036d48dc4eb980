// Replaces com.bytedance.common.utility.io.FileUtils of the maker's utility library (not served by
// any registry): the called members only. getFilePath finds the file behind a local path, or the
// file that Fresco (served) keeps in its disk cache for an image url.
package com.bytedance.common.utility.io;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public enum ImageType {
        JPG, PNG, GIF, UNKNOWN
    }

    /** A "file://" uri as a plain path; anything else unchanged. */
    public static String resolvePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /** Copies the file to dir/name, creating dir; true on success. */
    public static boolean copyFile(String source, String dir, String name) {
        if (source == null || dir == null || name == null || !new File(source).isFile()) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, name);
        File temp = new File(folder, name + ".tmp");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        target.delete();
        return temp.renameTo(target);
    }

    /** The type of an image file, read from its first bytes. */
    public static ImageType getImageType(String path) {
        if (path == null) {
            return ImageType.UNKNOWN;
        }
        byte[] head = new byte[8];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (Exception e) {
            return ImageType.UNKNOWN;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return ImageType.JPG;
        }
        if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageType.GIF;
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Path of a local file (a path or "file://" uri), or of the image that Fresco's disk cache holds
     * for a network url; null when there is none.
     */
    public static String getFilePath(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String path = resolvePath(url);
            return new File(path).isFile() ? path : null;
        }
        try {
            CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
            ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
            BinaryResource resource = factory.getMainFileCache().getResource(key);
            if (resource == null) {
                resource = factory.getSmallImageFileCache().getResource(key);
            }
            return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile().getAbsolutePath() : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
