// Replaces com.ralvotix.proxyserver.cache.CacheFileManager of the video proxy library (not served by
// any registry): where the proxy keeps one cache file per key; a key in use is acquired so that the
// cache does not remove its file meanwhile.
package com.ralvotix.proxyserver.cache;

import java.io.File;

public abstract class CacheFileManager {
    public abstract File getCacheFile(String key);

    public abstract void acquire(String key);

    public abstract void release(String key);
}
