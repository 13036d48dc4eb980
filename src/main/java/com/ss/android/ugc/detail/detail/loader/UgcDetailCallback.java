package com.ss.android.ugc.detail.detail.loader;

import com.ss.android.ugc.detail.detail.model.DetailItem;

/**
 * Receives the DetailItem built from a loaded video detail, or the exception that prevented it.
 */
public interface UgcDetailCallback {
    void onMediaLoaded(DetailItem detailItem);

    void onError3(Exception exception);
}
