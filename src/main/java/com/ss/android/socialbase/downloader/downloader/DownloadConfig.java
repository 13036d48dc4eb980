/*
 * Holds the components and limits handed to Downloader.init, set through chained setters that each
 * store one value and return the same config. Nothing is checked or copied on set, so a getter
 * returns whatever was set last: null for a component never set, and 0 for the thread count.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.HttpService;

import java.util.concurrent.ExecutorService;

/**
 * The components the downloader is set up with; a component left null keeps its default.
 */
public class DownloadConfig {
    /**
     * Fixed at construction; the only value that has no setter.
     */
    private final Context appContext;
    private FileFactory fileFactory;
    private HttpService httpService;
    private ExecutorService downloadExecutor;
    private ExecutorService fixedExecutor;
    private DownloadLogger downloadLogger;
    private DownloadCache downloadCache;
    private DownloadSettings downloadSettings;
    private ProgressTracker listener;
    /**
     * Stays 0 unless setMaxThreadCount is called; no range is enforced.
     */
    private int maxThreadCount;

    public DownloadConfig(Context context) {
        this.appContext = context;
    }

    /**
     * Each setter returns this, so calls chain, e.g. new
     * DownloadConfig(ctx).setHttpService(s).setDownloadCache(c); calling one twice keeps the last
     * value.
     */
    public DownloadConfig setHttpService(HttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    /** The name the ad download setup uses for {@link #setHttpService}. */
    public DownloadConfig setNetworkFactory(HttpService httpService) {
        // Delegating keeps both names writing one field, so whichever is called last wins.
        return setHttpService(httpService);
    }

    public DownloadConfig setFileFactory(FileFactory fileFactory) {
        this.fileFactory = fileFactory;
        return this;
    }

    public DownloadConfig setDownloadExecutor(ExecutorService downloadExecutor) {
        this.downloadExecutor = downloadExecutor;
        return this;
    }

    public DownloadConfig setFixedExecutor(ExecutorService fixedExecutor) {
        this.fixedExecutor = fixedExecutor;
        return this;
    }

    public DownloadConfig setDownloadLogger(DownloadLogger downloadLogger) {
        this.downloadLogger = downloadLogger;
        return this;
    }

    public DownloadConfig setDownloadCache(DownloadCache downloadCache) {
        this.downloadCache = downloadCache;
        return this;
    }

    public DownloadConfig setDownloadSettings(DownloadSettings downloadSettings) {
        this.downloadSettings = downloadSettings;
        return this;
    }

    public DownloadConfig setListener(ProgressTracker listener) {
        this.listener = listener;
        return this;
    }

    public DownloadConfig setMaxThreadCount(int maxThreadCount) {
        this.maxThreadCount = maxThreadCount;
        return this;
    }

    /**
     * Getters return the stored references as they are; no defaults are filled in here.
     */
    public Context getAppContext() {
        return appContext;
    }

    public FileFactory getFileFactory() {
        return fileFactory;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    public ExecutorService getDownloadExecutor() {
        return downloadExecutor;
    }

    public ExecutorService getFixedExecutor() {
        return fixedExecutor;
    }

    public DownloadLogger getDownloadLogger() {
        return downloadLogger;
    }

    public DownloadCache getDownloadCache() {
        return downloadCache;
    }

    public DownloadSettings getDownloadSettings() {
        return downloadSettings;
    }

    public ProgressTracker getListener() {
        return listener;
    }

    public int getMaxThreadCount() {
        return maxThreadCount;
    }
}
