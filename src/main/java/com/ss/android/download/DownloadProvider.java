/*
 * Lazily creates one shared reader over the app's ContentResolver and passes queries on the
 * downloads provider straight to it.
 */
package com.ss.android.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the rows of the downloads provider (content://downloads/...) that the legacy downloader's
 * notification actions name.
 */
public class DownloadProvider {
    private static volatile DownloadProvider instance;
    private final ContentResolver resolver;

    private DownloadProvider(Context context) {
        this.resolver = context.getContentResolver();
    }

    public static DownloadProvider getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller builds the instance,
        // and its context is the one kept.
        if (instance == null) {
            synchronized (DownloadProvider.class) {
                if (instance == null) {
                    // Keeps the application context when there is one, so the singleton does not
                    // hold the caller's context.
                    instance = new DownloadProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * The caller owns the returned Cursor and must close it; ContentResolver.query may also return
     * null.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
