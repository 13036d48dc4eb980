/*
 * Receives the cursor from the download-record query that DownloadOpenHelper.openDownloadedFile
 * starts and turns it into an intent through buildOpenIntent. It then adds the caller's flags and
 * starts the activity from the stored context. A failure to build or to start the intent is only
 * logged under the SsDownloadManager tag.
 */
package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenIntentCallback implements DownloadQueryHandler.CursorCallback {
    public static ChangeQuickRedirect patchRedirect;

    final Context context;

    final String packageName;

    final long downloadId;

    final int[] flags;

    /**
     * Package-private, so only code in this package, such as DownloadOpenHelper, can create it.
     */
    OpenIntentCallback(Context context, String packageName, long downloadId, int[] flags) {
        this.context = context;
        this.packageName = packageName;
        this.downloadId = downloadId;
        this.flags = flags;
    }

    @Override
    public void onQueryComplete(int token, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(token), cursor}, this, patchRedirect, false, 16468, new Class[]{Integer.TYPE, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(token), cursor}, this, patchRedirect, false, 16468, new Class[]{Integer.TYPE, Cursor.class}, Void.TYPE);
            return;
        }
        // buildOpenIntent closes the cursor, so the cursor must not be read after this call.
        Intent intent = DownloadOpenHelper.buildOpenIntent(this.context, this.packageName, cursor);
        if (intent == null) {
            Log.w("SsDownloadManager", "No intent built for " + this.downloadId);
            return;
        }
        // Each flag is OR-ed onto the intent in turn. A null or empty array leaves the intent's
        // flags unchanged.
        if (!(this.flags == null || this.flags.length <= 0)) {
            int[] flagArray = this.flags;
            int length = flagArray.length;
            int index = 0;
            while (index < length) {
                intent.addFlags(flagArray[index]);
                index++;
            }
        }
        try {
            // Any Throwable is caught and logged, so the callback never propagates it. An example
            // is ActivityNotFoundException when no app handles the MIME type.
            this.context.startActivity(intent);
        } catch (Throwable th) {
            Log.w("SsDownloadManager", "Failed to start " + intent + ": " + th);
        }
    }
}
