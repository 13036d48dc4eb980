package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Told of the progress (0-100) of the download with the given identifier.
 */
public interface ProgressListener<T> extends ResultCallback<T> {
    void updateProgress(int percentage, T identifier);
}
