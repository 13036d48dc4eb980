package com.ss.android.socialbase.downloader.impl;

import com.ss.android.socialbase.downloader.extension.DownloadExtension;

/**
 * Extension that rewrites the url a chunk is fetched from.
 */
public interface UrlRewriter extends DownloadExtension {
    String rewriteUrl(String url, boolean primary);
}
