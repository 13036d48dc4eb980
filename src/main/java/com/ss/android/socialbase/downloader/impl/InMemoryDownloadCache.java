/*
 * Keeps tasks and their chunk lists in two SparseArrays keyed by task id, with every public method
 * synchronized so several threads can share one instance. getCompletedTask, getTaskWithId and
 * removeTaskById set status -3, -2 or -1 together with a byte count through setState; nothing is
 * written to disk.
 */
package com.ss.android.socialbase.downloader.impl;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks and their chunks in memory, by task id. The methods that carry a state (a status,
 * a length, a byte count) write it into the task and return it.
 */
public class InMemoryDownloadCache implements DownloadCache {
    /**
     * updateTask stores the caller's object itself, so later changes to that object show here.
     */
    private final SparseArray<DownloadInfo> tasks = new SparseArray<>();
    private final SparseArray<List<ChunkInfo>> segments = new SparseArray<>();

    /**
     * Returns the live arrays, not copies; access through them skips this cache's lock.
     */
    public SparseArray<DownloadInfo> getDownloadInfoArray() {
        return tasks;
    }

    public SparseArray<List<ChunkInfo>> getSegmentArray() {
        return segments;
    }

    @Override
    public synchronized boolean containsTask(int taskId) {
        return tasks.get(taskId) != null;
    }

    @Override
    public synchronized void deleteTask(int id) {
        tasks.remove(id);
        segments.remove(id);
    }

    /** The task has finished with this many bytes. */
    @Override
    public synchronized DownloadInfo getCompletedTask(int taskId, long chunkBytes) {
        return setState(taskId, -3, chunkBytes);
    }

    @Override
    public synchronized List<ChunkInfo> getSegments(int taskId) {
        return segments.get(taskId);
    }

    @Override
    public synchronized DownloadInfo getTask(int id) {
        return tasks.get(id);
    }

    @Override
    public synchronized DownloadInfo getTaskById(int key) {
        return tasks.get(key);
    }

    @Override
    public synchronized DownloadInfo getTaskByKey(int keyId) {
        return tasks.get(keyId);
    }

    /**
     * position is looked up as a task-id key, like the other lookups, not as an index into the
     * array.
     */
    @Override
    public synchronized DownloadInfo getTaskByPosition(int position) {
        return tasks.get(position);
    }

    @Override
    public synchronized DownloadInfo getTaskWithFlag(int taskId, int flag) {
        // Sets the status to flag in place and returns the same object; null for an unknown id.
        DownloadInfo info = tasks.get(taskId);
        if (info != null) {
            info.setStatus(flag);
        }
        return info;
    }

    /** The task has been paused with this many bytes. */
    @Override
    public synchronized DownloadInfo getTaskWithId(int taskId, long curBytes) {
        return setState(taskId, -2, curBytes);
    }

    @Override
    public synchronized DownloadInfo getTaskWithLength(int taskId, long totalLength) {
        DownloadInfo info = tasks.get(taskId);
        if (info != null) {
            info.setTotalBytes(totalLength);
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo getTaskWithMeta(int taskId, long totalLength, String eTag, String md5) {
        // Only the length is recorded; eTag and md5 are not kept.
        return getTaskWithLength(taskId, totalLength);
    }

    @Override
    public synchronized List<DownloadInfo> getTasksByUrl(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        // Linear scan with exact url equality; a null url matches nothing, and the result is a
        // fresh list that is empty when nothing matches.
        for (int i = 0; i < tasks.size(); i++) {
            DownloadInfo info = tasks.valueAt(i);
            if (info != null && url != null && url.equals(info.getUrl())) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public synchronized boolean removeTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null || tasks.get(downloadInfo.getId()) == null) {
            return false;
        }
        deleteTask(downloadInfo.getId());
        return true;
    }

    /** The task has failed with this many bytes. */
    @Override
    public synchronized DownloadInfo removeTaskById(int taskId, long chunkBytes) {
        return setState(taskId, -1, chunkBytes);
    }

    @Override
    public synchronized void saveInfo(ChunkInfo chunk) {
        if (chunk == null) {
            return;
        }
        List<ChunkInfo> list = segments.get(chunk.getDownloadId());
        if (list == null) {
            list = new ArrayList<>();
            segments.put(chunk.getDownloadId(), list);
        }
        // A chunk whose index is already present replaces the old entry in place, so a list never
        // holds two entries for one index; otherwise it is appended.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChunkIndex() == chunk.getChunkIndex()) {
                list.set(i, chunk);
                return;
            }
        }
        list.add(chunk);
    }

    @Override
    public synchronized void updateProgress(int downloadId, int chunkIndex, long downloadedBytes) {
        // Offsets are only updated on chunks already saved; a task with no chunk list still gets
        // its byte count set below.
        List<ChunkInfo> list = segments.get(downloadId);
        if (list != null) {
            for (ChunkInfo chunk : list) {
                if (chunk.getChunkIndex() == chunkIndex) {
                    chunk.setCurrentOffset(downloadedBytes);
                }
            }
        }
        // A task is fetched as one chunk from its first byte, so the chunk's offset is the task's byte count.
        DownloadInfo info = tasks.get(downloadId);
        if (info != null) {
            info.setCurBytes(downloadedBytes);
        }
    }

    @Override
    public synchronized void updateTask(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // Keyed by getId at the time of the call, so a later setId leaves the task under its
            // old key.
            tasks.put(downloadInfo.getId(), downloadInfo);
        }
    }

    /**
     * Shared by the state methods; e.g. getTaskWithId(7, 500) on a stored task 7 sets status -2
     * and curBytes 500 and returns that object, while an unknown id returns null and stores
     * nothing. It is not synchronized itself, since its callers hold the lock.
     */
    private DownloadInfo setState(int taskId, int status, long curBytes) {
        DownloadInfo info = tasks.get(taskId);
        if (info != null) {
            info.setStatus(status);
            info.setCurBytes(curBytes);
        }
        return info;
    }
}
