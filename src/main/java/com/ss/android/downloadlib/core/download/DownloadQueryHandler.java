package com.ss.android.downloadlib.core.download;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Queries rows of the system downloads provider off the main thread and hands each cursor to the
 * {@link CursorCallback} passed as the query's cookie.
 */
public class DownloadQueryHandler extends AsyncQueryHandler {

    public interface CursorCallback {
        void onQueryComplete(int token, Cursor cursor);
    }

    public DownloadQueryHandler(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cookie instanceof CursorCallback) {
            ((CursorCallback) cookie).onQueryComplete(token, cursor);
        } else if (cursor != null) {
            cursor.close();
        }
    }
}
