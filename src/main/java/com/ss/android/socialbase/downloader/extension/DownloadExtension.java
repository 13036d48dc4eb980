package com.ss.android.socialbase.downloader.extension;

/**
 * Something a task's config may carry to change how it downloads (e.g. a {@code UrlRewriter}).
 */
public interface DownloadExtension {
}
