package com.ss.android.downloadlib.addownload;

import android.app.Activity;

import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadEventExtra;
import com.ss.android.download.api.download.DownloadEventListener;
import com.ss.android.download.api.download.DownloadEventModel;

/**
 * The setters return this same type, so calls can be chained before show().
 */
public interface AdInteractionController {
    AdInteractionController bindActivity(Activity activity);

    long getDuration();

    boolean hasFlag(int flag);

    boolean isEnabled();

    boolean isFinished();

    boolean isShowing();

    AdInteractionController setEventModel(DownloadEventModel eventModel);

    AdInteractionController setEventConfig(DownloadEventConfig eventConfig);

    AdInteractionController setEventExtra(DownloadEventExtra eventExtra);

    void setStyle(int style);

    /**
     * Listeners are registered under an integer key.
     */
    AdInteractionController setEventListener(int key, DownloadEventListener listener);

    void show();
}
