package com.ss.android.article.base.feature.minemenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.R;
import com.ss.android.update.UpdateChecker;
import com.ss.android.update.UpdateHelper;

/**
 * The settings screen's two background jobs: the version check (UpdateCheckTask posts 1 = no
 * network, 2 = no new version, 3 = new version) and the cache clear (CacheClearTask posts 4). A
 * progress dialog shows while one runs; its cancel button (DismissClickListener) drops the result.
 */
public class CleanupController implements WeakHandler.IHandler {

    /** The screen the results go back to. */
    public interface Callback {
        /** An update check finished: the update red dot may have changed. */
        void onRedDotRefresh();

        /** The cache was cleared: the screen recomputes and shows its size. */
        void startAppUpdate();
    }

    final Context context;
    final WeakHandler handler = new WeakHandler(this);
    private final Activity activity;
    private final Callback callback;
    private ProgressDialog progressDialog;

    public CleanupController(Context context, Activity activity, Callback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.activity = activity;
        this.callback = callback;
    }

    public void checkUpdate() {
        UpdateChecker checker = UpdateChecker.getInstance();
        showProgress(R.string.update_checking);
        new UpdateCheckTask(this, "CheckVersion", checker != null ? checker : UpdateChecker.EMPTY).start();
    }

    public void runCleanup() {
        showProgress(R.string.cache_clearing);
        new CacheClearTask(this).start();
    }

    /** The user closed the progress dialog: the running job's result is no longer shown. */
    void cleanup() {
        handler.removeCallbacksAndMessages(null);
        progressDialog = null;
    }

    private void showProgress(int messageId) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(messageId));
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_cancel),
                new DismissClickListener(this));
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // the window is already gone
            }
            progressDialog = null;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (progressDialog == null) {
            return;
        }
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
                callback.onRedDotRefresh();
                break;
            case 3:
                UpdateHelper helper = UpdateHelper.getInstance();
                if (helper != null) {
                    helper.showUpdateHint(activity, false);
                }
                callback.onRedDotRefresh();
                break;
            case 4:
                Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                callback.startAppUpdate();
                break;
            default:
                break;
        }
    }
}
