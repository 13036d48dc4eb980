/*
 * Builds and drives a patch session: a Builder gathers the context, listener, fetcher, downloader
 * and optional cache directory, and the constructor wires a manipulate object and a PatchRunner
 * around them. start() launches the runner, while fetchPatches and downloadPatch obtain patch
 * descriptions and files, reporting progress to the listener and errors through the shared
 * PatchCallback.
 */
package com.bytedance.ies.patch;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.patch.model.PatchInfo;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class Patcher {

    private PatchManipulate manipulate;
    private PatchFetcher fetcher;
    /**
     * Initialized before the constructor body runs, so it is ready when the PatchRunner is
     * created.
     */
    private RobustCallBack callback = new PatchCallback(this);;
    private String cacheDir;
    private Context context;

    private PatchRunner executor;

    /**
     * Package-private so PatchCallback can forward events to it; it may be null, and every use
     * checks for that.
     */
    PatchListener listener;
    private PatchDownloader downloader;

    private Patcher(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("Build could not be null");
        }
        context = builder.context;
        fetcher = builder.fetcher;
        downloader = builder.downloader;
        listener = builder.listener;
        // The Builder has no setter for manipulate, so this falls back to DefaultPatchManipulate,
        // which receives this Patcher.
        manipulate = builder.manipulate == null ? new DefaultPatchManipulate(this) : builder.manipulate;

        // Defaults to the app's cache directory taken from the context.
        cacheDir = builder.cacheDir == null ?
                context.getCacheDir().getAbsolutePath() : builder.cacheDir;

        executor = new PatchRunner(context, manipulate, callback);
    }

    public void start() {
        executor.start();
    }

    public boolean downloadPatch(Patch patch) {
        if (downloader != null) {
            try {
                // download status: 0 = start, 1 = success, 2 = failure
                if (listener != null) {
                    listener.onStatusChanged(0, patch.getMd5());
                }

                // Resetting to 0 makes the downloader decode the patch URL as a fresh JSON list
                // instead of continuing a previous download's index.
                downloader.setUrlIndex(0);
                downloader.downloadFile(patch.getUrl(), patch.getLocalPath());

                if (listener != null) {
                    listener.onStatusChanged(1, patch.getMd5());
                }
                return true;
            } catch (Exception e) {
                if (callback != null) {
                    callback.exceptionNotify(e, "download");
                }
                if (listener != null) {
                    listener.onStatusChanged(2, patch.getMd5());
                }
            }
        }
        // Reached when no downloader was configured or the download threw; in the latter case the
        // exception has already been reported.
        return false;
    }

    public boolean isRunning() {
        return executor.isRunning();
    }

    public List<PatchInfo> fetchPatches() {
        if (fetcher != null) {
            try {
                return fetcher.fetchPatches();
            } catch (Exception e) {
                Logger.logException("Patcher", "fetchPatches failed.", e);
            }
        }
        // Null means no fetcher was set or fetching failed, not an empty result.
        return null;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public static class Builder {
        private Context context;
        private PatchListener listener;
        private String cacheDir;
        private PatchManipulate manipulate;
        private PatchFetcher fetcher;
        private PatchDownloader downloader;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(PatchListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder downloader(PatchDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder fetcher(PatchFetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Patcher build() {
            return new Patcher(this);
        }
    }
}
