package com.ss.android.download.api.config;

/**
 * The configurator's name for {@link DownloadSettingsProvider}.
 */
public interface DownloadSettings extends DownloadSettingsProvider {
}
