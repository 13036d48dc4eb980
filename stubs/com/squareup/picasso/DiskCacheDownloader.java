/*
 * Replaces com.squareup.picasso.c, the disk cache and downloader of the modified Picasso that the
 * app was built with (the served picasso 2.5.2 has another API). Network images are downloaded
 * with HttpURLConnection into one file each under the given directory; when the files exceed
 * maxSize bytes the least recently used ones are deleted.
 */
package com.squareup.picasso;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCacheDownloader {
    private static final int TIMEOUT_MS = 15000;

    private final File directory;
    private final long maxSize;

    public DiskCacheDownloader(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** The file that holds (or would hold) the image at uri. */
    File fileFor(Uri uri) {
        return new File(directory, hash(uri.toString()));
    }

    boolean contains(Uri uri) {
        return fileFor(uri).isFile();
    }

    void remove(Uri uri) {
        fileFor(uri).delete();
    }

    /**
     * Downloads uri. With store set the bytes go into the cache and its file is returned;
     * otherwise they go to a temporary file that the caller deletes.
     */
    File download(Uri uri, boolean store) throws IOException {
        directory.mkdirs();
        File target = store ? fileFor(uri) : File.createTempFile("picasso", ".tmp", directory);
        File partial = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Cannot write " + target);
        }
        if (store) {
            trim();
        }
        return target;
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File left, File right) {
                return Long.compare(left.lastModified(), right.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
