package com.ss.android.download.api.config;

/**
 * The configurator's name for {@link NetworkClient}.
 */
public interface DownloadNetworkFactory extends NetworkClient {
}
