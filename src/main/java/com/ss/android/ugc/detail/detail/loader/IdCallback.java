package com.ss.android.ugc.detail.detail.loader;

/**
 * Receives either the long id a request produced or the exception that ended it.
 */
public interface IdCallback {
    void onError(Exception exception);

    void onIdLoaded(long id);
}
