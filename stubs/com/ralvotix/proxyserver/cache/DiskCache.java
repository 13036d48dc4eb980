// Replaces com.ralvotix.proxyserver.cache.DiskCache of the video proxy library (not served by any
// registry): cache files in one directory, at most maxSize bytes; when a key is released the least
// recently used files that nobody holds are removed until the directory fits.
package com.ralvotix.proxyserver.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one file per key in dir; acquire counts holders and touches the file, and release trims
 * least recently modified unheld files, skipping dot names, until the directory fits maxSize.
 */
public class DiskCache extends CacheFileManager {
    private final File dir;
    private final Map<String, Integer> inUse = new HashMap<>();
    private long maxSize = Long.MAX_VALUE;

    public DiskCache(File dir) throws IOException {
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("cache directory not usable: " + dir);
        }
        this.dir = dir;
    }

    public File getDirectory() {
        return dir;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public File getCacheFile(String key) {
        return new File(dir, key);
    }

    @Override
    public synchronized void acquire(String key) {
        Integer count = inUse.get(key);
        inUse.put(key, count == null ? 1 : count + 1);
        getCacheFile(key).setLastModified(System.currentTimeMillis());
    }

    @Override
    public synchronized void release(String key) {
        Integer count = inUse.get(key);
        if (count == null || count <= 1) {
            inUse.remove(key);
        } else {
            inUse.put(key, count - 1);
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            if (file.isFile() && !inUse.containsKey(file.getName()) && !file.getName().startsWith(".")) {
                long length = file.length();
                if (file.delete()) {
                    total -= length;
                }
            }
        }
    }
}
