/*
 * Receives the cursor from the download query started by AdDownloadDeleteActivity and decides
 * whether the activity shows its delete dialog or finishes. A cursor with rows goes to
 * loadAndShowDialog, and a false result from it finishes the activity. Every path tries to close
 * the cursor and ignores failures while closing. A read failure is logged together with the
 * activity's uri.
 */
package com.ss.android.downloadlib.addownload;

import android.database.Cursor;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.core.download.DownloadQueryHandler;

public class DeleteQueryCallback implements DownloadQueryHandler.CursorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadDeleteActivity activity;

    DeleteQueryCallback(AdDownloadDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryComplete(int downloadStatus, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadStatus), cursor}, this, changeQuickRedirect, false, 15994, new Class[]{Integer.TYPE, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadStatus), cursor}, this, changeQuickRedirect, false, 15994, new Class[]{Integer.TYPE, Cursor.class}, Void.TYPE);
            return;
        }
        try {
            // An empty non-null cursor is logged and the activity is finished.
            if (cursor != null && !cursor.moveToFirst()) {
                Log.e("SsDownloadManager", "Empty cursor for URI " + this.activity.uri);
                this.activity.finish();
            } else if (!this.activity.loadAndShowDialog(cursor)) {
                this.activity.finish();
            }
            // The cursor may already be closed by loadAndShowDialog, so any exception from closing
            // it again is swallowed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            // Exceptions are logged and not rethrown; the cursor is still closed.
            Log.e("SsDownloadManager", "Failed to read download for URI " + this.activity.uri, e2);
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                }
            }
            // Throwables other than Exception close the cursor first and are then rethrown to the
            // caller.
            throw th;
        }
    }
}
