package com.ss.android.ugc.detail.detail.loader;

/**
 * Receives a Long result from a request or the exception that ended it.
 */
public interface LongCallback {
    void onError(Exception exception);

    void onLongLoaded(Long value);
}
