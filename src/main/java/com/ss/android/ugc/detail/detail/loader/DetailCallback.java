/*
 * Receives either loaded VideoCounters or the Exception that stopped loading; DiggPresenter
 * invokes both methods.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.ss.android.ugc.detail.detail.model.VideoCounters;

public interface DetailCallback {
    void onDetailLoaded(VideoCounters videoCounters);

    void onError(Exception exception);
}
