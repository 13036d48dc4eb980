/*
 * Exposes the downloads content uri under Downloads as the same Uri object that
 * DownloadConstants.CONTENT_URI holds.
 */
package com.ss.android.download.api.provider;

import android.net.Uri;

import com.ss.android.download.api.model.constant.DownloadConstants;

/**
 * The downloads provider's contract.
 */
public class DownloadContract {
    public static class Downloads {
        public static final Uri CONTENT_URI = DownloadConstants.CONTENT_URI;
    }
}
