/*
 * Shows a confirmation dialog for deleting one download, which is named by the data URI of the
 * intent that launched or resumed the activity. onResume takes the pending intent, clears it so it
 * is handled only once, and starts an asynchronous query. DeleteQueryCallback passes the resulting
 * cursor to loadAndShowDialog, which copies title, id and uri into fields and shows the dialog.
 * DeleteDialogListener then reads those fields to remove the download and to notify listeners
 * through notifyDownloadDeleted.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.download.listener.DownloadControlListener;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadlib.DownloadListenerManager;
import com.ss.android.downloadlib.R;
import com.ss.android.downloadlib.core.download.DownloadQueryHandler;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AdDownloadDeleteActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a dialog is built. Once it is set, handleIntent stops querying and onResume only
     * shows it again.
     */
    private Dialog dialog;
    private Intent intent;
    /**
     * Package-visible fields shared with DeleteQueryCallback, which uses uri for logging, and with
     * DeleteDialogListener, which uses the id, name and url for removal and notification.
     */
    Uri uri;
    String downloadUrl;
    long downloadId;
    String appName;

    @Override
    public void onNewIntent(Intent newIntent) {
        if (PatchProxy.isSupport(new Object[]{newIntent}, this, changeQuickRedirect, false, 15988, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newIntent}, this, changeQuickRedirect, false, 15988, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(newIntent);
        // Stores the new intent so the next onResume picks it up; the actual handling happens
        // there.
        setIntent(newIntent);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15989, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The intent is cleared right after it is read, so a later onResume with no new intent
        // finds null and does not query again.
        this.intent = getIntent();
        if (this.intent != null) {
            setIntent(null);
            handleIntent();
        }
        // On each resume, an existing dialog that is not showing is shown again.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15990, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15990, new Class[0], Void.TYPE);
        } else if (this.dialog == null && this.intent != null) {
            this.uri = this.intent.getData();
            if (this.uri != null) {
                DownloadQueryHandler queryHandler = DownloadQueryManager.getInstance(this).getQueryHandler();
                // The result arrives later in DeleteQueryCallback.onQueryComplete, which decides
                // whether to show the dialog or finish.
                queryHandler.startQuery(0, new DeleteQueryCallback(this), this.uri, null, null, null, null);
            }
        }
    }

    /**
     * Returns true only when a dialog was built; false tells the caller to finish the activity.
     * Reads the first row and closes the cursor on every path before any dialog is built.
     */
    final boolean loadAndShowDialog(Cursor cursor) {
        boolean stayActive = false;
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, 15991, new Class[]{Cursor.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, 15991, new Class[]{Cursor.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // An empty cursor returns false; the finally block still closes it.
            if (!cursor.moveToFirst()) {
                return stayActive;
            }
            this.appName = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            this.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            this.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        // A row without a title is not offered for deletion. Returning false makes the caller
        // finish the activity.
        if (TextUtils.isEmpty(this.appName)) {
            Log.w("DownloadDeleteActivity", "Missing appName; skipping handle");
            return stayActive;
        }
        // The message is formatted with the app name. DeleteDialogListener handles the buttons
        // using the fields that were just filled.
        this.dialog = DownloadRouter.getUiFactory().showAlertDialog(new DialogModel.Builder(this).setTitle(getString(R.string.delete_dialog_title)).setMessage(String.format(getString(R.string.delete_dialog_message), this.appName)).setPositiveText(getString(R.string.delete_dialog_confirm)).setNegativeText(getString(R.string.delete_dialog_cancel)).setClickListener(new DeleteDialogListener(this)).build());
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15993, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15993, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    /**
     * Builds a DownloadInfo that holds only url, name and id, and passes it to each registered
     * control listener in turn.
     */
    final void notifyDownloadDeleted(long id, String name, String url) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), name, url}, this, changeQuickRedirect, false, 15992, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), name, url}, this, changeQuickRedirect, false, 15992, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo.Builder(url).name(name).build();
        // The long id is narrowed to int, so values outside int range wrap: for example,
        // 4294967297L becomes 1.
        downloadInfo.setId((int) id);
        for (DownloadControlListener downloadControlListener : DownloadListenerManager.getInstance().getControlListeners()) {
            downloadControlListener.onDownloadDeleted(downloadInfo);
        }
    }
}
