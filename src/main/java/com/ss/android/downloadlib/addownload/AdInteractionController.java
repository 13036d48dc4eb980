/*
 * Declares a controller that is bound to an Activity, configured, and then shown with show().
 * bindActivity and the listener setters return an AdInteractionController so calls can be chained,
 * while setStyle returns nothing. Boolean queries report whether it is enabled, showing or
 * finished.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Activity;

import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;

public interface AdInteractionController {
    AdInteractionController bindActivity(Activity activity);

    long getDuration();

    boolean hasFlag(int flag);

    boolean isEnabled();

    boolean isFinished();

    boolean isShowing();

    AdInteractionController setShowListener(DownloadEventModel eventModel);

    AdInteractionController setDialogListener(DownloadEventConfig eventConfig);

    AdInteractionController setDownloadListener(DownloadEventExtra eventExtra);

    void setStyle(int style);

    AdInteractionController setStyleListener(int key, DownloadEventListener listener);

    void show();
}
