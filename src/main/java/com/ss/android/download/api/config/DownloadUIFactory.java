package com.ss.android.download.api.config;

/**
 * The configurator's name for {@link DownloadUiFactory}.
 */
public interface DownloadUIFactory extends DownloadUiFactory {
}
