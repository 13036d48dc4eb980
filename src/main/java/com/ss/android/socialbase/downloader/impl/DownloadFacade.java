/*
 * Exposes download control and lookup through the DownloadManager interface by forwarding each
 * call to components fetched once from DownloadComponents when the object is built. Commands such
 * as pause, resume, cancel, restart, remove, clear and enqueue go to the FileFactory. Lookups by
 * id, by url and save path, or by key read the DownloadCache. Every method first asks PatchProxy
 * whether a redirect is registered through quickRedirect; if one is, the call is handed to
 * PatchProxy.accessDispatch and the local body never runs. Each forwarding step is guarded by a
 * null check, so a missing component makes commands do nothing and makes lookups return null or
 * false.
 */
package com.ss.android.socialbase.downloader.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.ExecutorFactory;
import com.ss.android.socialbase.downloader.downloader.FileFactory;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.request.DownloadRequest;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

import java.util.List;

public class DownloadFacade implements DownloadManager {

    /**
     * Static redirect target that PatchProxy checks at the start of every method here; when
     * isSupport reports nothing for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Receives every task command. It is null if DownloadComponents had no FileFactory when this
     * object was built, and then those commands silently do nothing.
     */
    private final FileFactory downloadDispatcher;
    /**
     * Source for all lookups; when it is null, every lookup method returns null.
     */
    private final DownloadCache downloadInfoStore;
    private final ExecutorFactory serviceProxy;

    /**
     * The components are captured once into final fields, so this instance never sees what
     * DownloadComponents returns later.
     */
    public DownloadFacade() {
        downloadDispatcher = DownloadComponents.getFileFactory();
        downloadInfoStore = DownloadComponents.getDownloadCache();
        serviceProxy = DownloadComponents.getExecutorFactory();
    }

    /**
     * Forwards to the factory's pauseAll as a single call; this method does not loop over tasks.
     */
    @Override
    public void pauseAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20320, new Class[0], Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.pauseAll();
        }
    }

    /**
     * The id is passed through unchecked; what an unknown id does is decided by the factory.
     */
    @Override
    public void pauseTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20315, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20315, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.pause(downloadId);
        }
    }

    /**
     * The id and request are passed through unchanged; nothing here checks that they belong
     * together or that the request is non-null.
     */
    @Override
    public void enqueueTask(int downloadId, DownloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId), request}, this, quickRedirect, false, 20333, new Class[]{Integer.TYPE, DownloadRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId), request}, this, quickRedirect, false, 20333, new Class[]{Integer.TYPE, DownloadRequest.class}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.enqueue(downloadId, request);
        }
    }

    /**
     * The key list goes to the factory as given, so how an empty list behaves is decided there.
     */
    @Override
    public void removeTasks(List<String> keyList) {
        if (PatchProxy.isSupport(new Object[]{keyList}, this, quickRedirect, false, 20322, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyList}, this, quickRedirect, false, 20322, new Class[]{List.class}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.removeTasks(keyList);
        }
    }

    /**
     * Returns false for null input or when the files could not be deleted; the task is removed
     * only after a successful delete.
     */
    @Override
    public boolean deleteTask(DownloadInfo downloadInfo) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, quickRedirect, false, 20334, new Class[]{DownloadInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, quickRedirect, false, 20334, new Class[]{DownloadInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (downloadInfo == null) {
            return false;
        }
        // The three paths come straight from the info object, and the single boolean from
        // SpeedChecker is both the trigger for removal and this method's return value.
        boolean deleted = SpeedChecker.deleteDownloadFiles(downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getTempPath());
        if (deleted) {
            // Removal goes through this object's own method, so it is also skipped when there is
            // no file factory.
            removeTask(downloadInfo.getId());
        }
        return deleted;
    }

    @Override
    public boolean isServiceAlive() {
        // The result comes only from DownloadComponents.isCustomHttpService(); no field of this
        // object is read.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20337, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20337, new Class[0], Boolean.TYPE)).booleanValue() : DownloadComponents.isCustomHttpService();
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        // With no factory the && short-circuits to false, so false can mean either that the task
        // is not running or that there is no factory.
        return PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20317, new Class[]{Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20317, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue() : downloadDispatcher != null && downloadDispatcher.isRunning(downloadId);
    }

    /**
     * Forwarded as is; with no factory the resume request is dropped without any signal to the
     * caller.
     */
    @Override
    public void resumeTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20318, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20318, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.resume(downloadId);
        }
    }

    /**
     * Forwarded as is; with no factory the cancel request is dropped without any signal to the
     * caller.
     */
    @Override
    public void cancelTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20319, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20319, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.cancel(downloadId);
        }
    }

    @Override
    public DownloadInfo getTaskById(int downloadId) {
        // When there is no cache this returns null, so callers must null-check the result whatever
        // the cause.
        return PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20326, new Class[]{Integer.TYPE}, DownloadInfo.class) ? (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20326, new Class[]{Integer.TYPE}, DownloadInfo.class) : downloadInfoStore != null ? downloadInfoStore.getDownloadInfo(downloadId) : null;
    }

    @Override
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        if (PatchProxy.isSupport(new Object[]{url, savePath}, this, quickRedirect, false, 20327, new Class[]{String.class, String.class}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{url, savePath}, this, quickRedirect, false, 20327, new Class[]{String.class, String.class}, DownloadInfo.class);
        }
        // The url and save path are first mapped to an id by DownloadComponents.queryLevel. An id
        // of 0 is taken as no match and the cache is not queried, so a queryLevel result of 0
        // gives null even when a cache exists.
        int downloadId = DownloadComponents.queryLevel(url, savePath);
        return downloadId != 0 && downloadInfoStore != null ? downloadInfoStore.getDownloadInfo(downloadId) : null;
    }

    @Override
    public List<DownloadInfo> getTasks(String key) {
        // The list comes straight from the cache for the given key; a null result can also mean
        // that there is no cache.
        return PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 20329, new Class[]{String.class}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 20329, new Class[]{String.class}, List.class) : downloadInfoStore != null ? downloadInfoStore.getDownloadInfoList(key) : null;
    }

    /**
     * Forwarded to the factory's restart, which is a separate call from resume.
     */
    @Override
    public void restartTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20330, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20330, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.restart(downloadId);
        }
    }

    /**
     * Touches no files itself; deleteTask is the path that deletes files before calling this.
     */
    @Override
    public void removeTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20331, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20331, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.remove(downloadId);
        }
    }

    /**
     * Forwarded to the factory's clear, which is a separate operation from remove; how the two
     * differ is decided by the factory.
     */
    @Override
    public void clearTask(int downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20332, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId)}, this, quickRedirect, false, 20332, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (downloadDispatcher != null) {
            downloadDispatcher.clear(downloadId);
        }
    }
}
