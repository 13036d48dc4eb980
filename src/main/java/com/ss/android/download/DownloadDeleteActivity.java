/*
 * Activity that asks the user to confirm deleting one download. onNewIntent stores each new
 * intent, and onResume takes the current intent, clears it with setIntent(null) so it is handled
 * once, and calls handleIntentData. handleIntentData reads the row named by the intent's data URI
 * from DownloadProvider. showDeleteConfirm then builds a dialog through DownloadManagerFacade
 * whose message names the download's title. Its confirm button, cancel button and dialog
 * cancellation go to listener objects that receive this activity, and the confirm listener also
 * receives the row id.
 */
package com.ss.android.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.download.DialogBuilder;
import com.ss.android.common.download.DownloadManagerFacade;

public class DownloadDeleteActivity extends Activity {

    /* URI of the download entry, taken from the intent. */
    private Uri uri;

    /* Intent from system. */
    private Intent intent;
    /**
     * Intent data is handled only while this is null, and onResume shows the dialog again if it
     * exists but is hidden.
     */
    private Dialog dialog;
    public static ChangeQuickRedirect changeRedirect;

    private final void handleIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15170,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15170,
                    new Class[0], Void.TYPE);
        } else {


            if (this.dialog == null && this.intent != null) {
                this.uri = this.intent.getData();
                if (this.uri != null) {
                    // The whole row for the URI is queried, with no projection, selection or sort
                    // order.
                    final Cursor cur = DownloadProvider.getInstance(getApplicationContext())
                            .query(this.uri, null, null,
                                    null, null);
                    try {
                        // On an empty cursor the URI is logged and the activity is finished.
                        if (cur.moveToFirst()) {
                            this.showDeleteConfirm(cur);
                        } else {
                            Log.e("SsDownloadManager",
                                    "Empty cursor for URI " + this.uri);
                            this.finish();
                        }
                    } catch (Exception e) {
                        // An exception while reading is logged, and unlike the empty case, the
                        // activity is not finished.
                        Log.e("SsDownloadManager", "Failed to read download for URI " + this.uri, e);
                    } finally {
                        // showDeleteConfirm closes the same cursor; an exception from closing it
                        // again here is ignored.
                        if (cur != null) {
                            try {
                                cur.close();
                            } catch (Exception ignored) {
                                ;
                            }
                        }
                    }
                }
            }
        }
    }

    private final void showDeleteConfirm(final Cursor cur) {
        if (PatchProxy.isSupport(new Object[] {cur}, this, changeRedirect, false, 15171, new Class[] {Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {cur}, this, changeRedirect, false, 15171, new Class[] {Cursor.class}, Void.TYPE);
            return;
        }
        try {
            // Moves to the first row again, so the method works wherever the caller left the
            // cursor.
            if (!cur.moveToFirst()) {
                return;
            }

            String title = cur
                    .getString(cur.getColumnIndexOrThrow("title"));
            final long id = cur
                    .getLong(cur.getColumnIndexOrThrow("_id"));
            // A download without a title gets no dialog; the method returns, and the activity is
            // not finished here.
            if (TextUtils.isEmpty(title)) {
                Log.w("DownloadDeleteActivity", "Missing appName; skipping handle");
                return;
            }
            final String appName = title;
            // The title is placed into the delete_download_message string, which becomes the
            // dialog message.
            title = String.format(this.getString(ResBridge.string.delete_download_message),
                    new Object[]{appName});
            DialogBuilder dialog = DownloadManagerFacade.createDialogBuilder(this);
            // The confirm listener receives the row id; the negative button and cancelling the
            // dialog each have their own listener.
            dialog.setTitle(ResBridge.string.delete_download_title).setMessage(title).setPositiveButton(ResBridge.string.delete_download_confirm, new DeleteConfirmClickListener(this, id)).setNegativeButton(ResBridge.string.delete_download_cancel, new DeleteCancelClickListener(this)).setOnCancelListener(new DeleteDialogCancelListener(this));
            dialog.show();
        } finally {
            // This method closes the cursor it is given, even when it returns early.
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception ignored) {
                    ;
                }
            }

        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[] {intent}, this, changeRedirect, false, 15168, new Class[] {Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {intent}, this, changeRedirect, false, 15168, new Class[] {Intent.class}, Void.TYPE);
            return;
        }
        
        super.onNewIntent(intent);
        // Stores the new intent so the next onResume reads it through getIntent.
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15169, new Class[0], Void.TYPE);
            return;
        }
        
        super.onResume();
        this.intent = this.getIntent();
        if (this.intent != null) {
            // Clearing the intent means a later resume with no new intent does not handle the same
            // URI again.
            this.setIntent(null);
            this.handleIntentData();
        }

        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
