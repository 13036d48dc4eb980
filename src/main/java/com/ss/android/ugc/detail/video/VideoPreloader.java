/*
 * Downloads videos ahead of playback into a disk cache and reports each one's progress to a single
 * listener. preload checks the video's download URLs, its URI and external storage. scheduleTask
 * then queues a PreloadTask keyed by URI, skipping same-key duplicates and files already cached as
 * "<hash>_<size>", and starts a PreloadDownloader on a three-thread pool. The downloader tries
 * each download URL with OkHttp, writes the file and posts its outcome as a message code carrying
 * the task to a handler on the main looper. handleMsg turns each code into a listener call,
 * removes the finished head of the queue for codes 1, 2 and 8, and schedules the next task. Task
 * fields such as running and the byte counts are written on worker threads and read in handleMsg.
 */
package com.ss.android.ugc.detail.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.NamedThreadFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.util.StorageUtils;
import com.ss.android.ugc.detail.detail.model.VideoInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoPreloader implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single instance, created lazily by getInstance since the constructor is private.
     */
    private static VideoPreloader instance;

    /**
     * Static fields filled in by the constructor. Either stays null when StorageUtils returns no
     * directory, and getFilePath then leaves the task's path null.
     */
    private static String internalDir;
    private static String externalDir;

    /**
     * FIFO of pending tasks. The head is the one downloading or next to download.
     */
    private Queue<PreloadTask> taskQueue;
    private PreloadTask currentTask;
    /**
     * Holds only the downloader most recently started by scheduleTask, and cancelAll flags that
     * one.
     */
    private PreloadDownloader activeDownloader;
    private PreloadDownloader pendingDownloader;
    private OkHttpClient httpClient;
    private Executor executor;
    private PreloadListener listener;
    private WeakHandler handler;

    /**
     * Parsed view of one cache file. cacheKey is the name before the last underscore, version is
     * the number after it, and length is the real size on disk.
     */
    private static class CachedFile {
        public String cacheKey;
        public String fileName;
        public String path;
        public long length;
        public long version;
    }

    /**
     * Returns the first file in dir whose name starts with key plus an underscore, or null on
     * empty input, a missing directory, or no match; creates the directory if absent.
     */
    private static CachedFile findCachedFile(String dir, String key) {
        // When a Robust patch is loaded, PatchProxy.isSupport is true and the call goes to
        // accessDispatch instead of the body. The same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[]{dir, key}, null, changeQuickRedirect, true, 22124, new Class[]{String.class, String.class}, CachedFile.class)) {
            return (CachedFile) PatchProxy.accessDispatch(new Object[]{dir, key}, null, changeQuickRedirect, true, 22124, new Class[]{String.class, String.class}, CachedFile.class);
        }

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(dir)) {
            return null;
        }
        File cacheDir = new File(dir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // exists is checked again because mkdirs can fail, and then nothing can be cached.
        if (!cacheDir.exists()) {
            return null;
        }
        // listFiles returns null on an I/O error or when the path is not a directory, and that
        // case is treated like an empty directory.
        File[] files = cacheDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // The loop stops at the first match. listFiles gives no order, so with two files for one
        // key either may be returned.
        CachedFile cachedFile = null;
        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName();
                // Names are "<key>_<size>", so the last underscore splits the key from the size; a
                // name with no underscore is skipped.
                int lastIndex = fileName.lastIndexOf("_");
                if (lastIndex >= 0) {
                    String tmpKey = fileName.substring(0, lastIndex);
                    if (StringUtils.equal(key, tmpKey)) {
                        cachedFile = new CachedFile();
                        cachedFile.length = file.length();
                        cachedFile.cacheKey = tmpKey;
                        cachedFile.fileName = fileName;
                        cachedFile.path = file.getPath();
                        try {
                            int suffixIndex = fileName.lastIndexOf(".");
                            // With no dot after the last underscore the whole tail is the version,
                            // so "abc_1024" gives 1024 and "abc_1024.mp4" also gives 1024.
                            if (suffixIndex < lastIndex) {
                                cachedFile.version = Long.valueOf(fileName.substring(lastIndex + 1, fileName.length()));
                            } else {
                                cachedFile.version = Long.valueOf(fileName.substring(lastIndex + 1, suffixIndex));
                            }
                        } catch (Exception ex) {
                            // A tail that is not a number, as in "abc_part", gives version -1.
                            cachedFile.version = -1L;
                        }
                        break;
                    }
                }
            }
        }
        return cachedFile;
    }

    public static VideoPreloader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22116, new Class[0], VideoPreloader.class)) {
            return (VideoPreloader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22116, new Class[0], VideoPreloader.class);
        }
        // Not synchronized; callers are expected to use it from one thread.
        if (instance == null) {
            instance = new VideoPreloader();
        }
        return instance;
    }

    private VideoPreloader() {
        // getVideoCacheDir feeds internalDir, used by type-0 tasks. getVideoDir feeds externalDir,
        // used by type-1 tasks and by the cache lookup in scheduleTask.
        File internalDirRef = StorageUtils.getVideoCacheDir();
        File externalDirRef = StorageUtils.getVideoDir();
        if (internalDirRef != null) {
            internalDir = internalDirRef.getAbsolutePath();
        }
        if (externalDirRef != null) {
            externalDir = externalDirRef.getAbsolutePath();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; other timeouts keep OkHttp's defaults.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
        this.taskQueue = new LinkedList();
        // The handler uses the main looper, so every message the downloaders post is handled on
        // the main thread in handleMsg.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        // At most three downloads run at once on daemon threads named "video_thread".
        this.executor = Executors.newFixedThreadPool(3, new NamedThreadFactory("video_thread", true));
    }

    /**
     * Appends common app parameters and the first non-empty system DNS server as "dns"; reflection
     * failures leave the URL without it.
     */
    public static String getDnsInfo(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 22126, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 22126, new Class[]{String.class}, String.class);
        }
        String urlWithParams = AppLog.addCommonParams(url, false);
        UrlBuilder urlBuilder = new UrlBuilder(urlWithParams);
        // dns is overwritten by each lookup, and only the first non-empty value is added. If none
        // is found, the URL carries just the common params.
        String dns = "";
        try {
            // SystemProperties is a hidden Android class, so it is reached through reflection. Its
            // get takes a key and returns the property value as a string.
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class});
            for (String key : new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"}) {
                dns = (String) method.invoke(null, new Object[]{key});
                if (!TextUtils.isEmpty(dns)) {
                    urlBuilder.addParam("dns", dns);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return urlBuilder.toString();
    }

    /**
     * Example: a video with download URLs and a URI, on mounted storage, becomes PreloadTask(type
     * 1) and goes to scheduleTask with ofTaskQueue false. Otherwise the listener gets state 0 or
     * 3.
     */
    public void preload(VideoInfo2 videoInfo) {
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 22121, new Class[]{VideoInfo2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 22121, new Class[]{VideoInfo2.class}, Void.TYPE);
            return;
        }
        // Every preload first tells the listener the previous state for this video is cancelled.
        if (this.listener != null) {
            this.listener.onCancel(videoInfo);
        }
        // hasPlayableUrls throws IllegalArgumentException on a null video, after onCancel has
        // already been called with it.
        if (hasPlayableUrls(videoInfo, false)) {
            // The mount check comes before queuing because type-1 files go to externalDir.
            if (!StorageUtils.isExternalStorageMounted()) {
                if (this.listener != null) {
                    this.listener.onStateChange(videoInfo, 0);
                    return;
                }
                return;
            }
            scheduleTask(new PreloadTask(videoInfo, 1), false);
            return;
        }
        if (this.listener != null) {
            this.listener.onStateChange(videoInfo, 3);
        }
    }

    /**
     * The listener is read only by preload, scheduleTask and handleMsg; the downloaders never call
     * it.
     */
    public void setListener(PreloadListener preloadListener) {
        this.listener = preloadListener;
    }

    /**
     * This only sets the cancel flag on the downloaders and leaves the queue as it is. A worker
     * reports the cancel after its next chunk.
     */
    public void cancelAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22120, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22120, new Class[0], Void.TYPE);
            return;
        }
        if (this.pendingDownloader != null) {
            this.pendingDownloader.cancel();
            this.pendingDownloader = null;
        }
        if (this.activeDownloader != null) {
            this.activeDownloader.cancel();
            this.activeDownloader = null;
        }
    }


    /**
     * ofTaskQueue is false for a new task from preload and true when handleMsg re-runs the queue
     * head. Example: with A running at the head, preload(B) finds no same-key task and is offered,
     * making the queue size 2, so nothing starts yet. A's success message then polls A and calls
     * scheduleTask(B, true), which starts B.
     */
    private void scheduleTask(PreloadTask preloadTask, boolean ofTaskQueue) {
        if (!PatchProxy.isSupport(new Object[]{preloadTask, new Byte(ofTaskQueue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22122, new Class[]{PreloadTask.class, Boolean.TYPE}, Void.TYPE)) {
            boolean shouldAdd = true;
            boolean sameKeyRunning = false;
            // The identity check skips preloadTask itself, so re-running the head does not count
            // it as its own duplicate. Example: preload(A) again while A runs finds the queued A
            // and sets shouldAdd false and sameKeyRunning true, so no second task is queued or
            // started.
            Iterator it = this.taskQueue.iterator();
            while (it.hasNext()) {
                PreloadTask queuedTask = (PreloadTask) it.next();
                if (queuedTask != preloadTask && StringUtils.equal(queuedTask.key, preloadTask.key)) {
                    shouldAdd = false;
                    sameKeyRunning = queuedTask.running;
                    break;
                }
            }
            // A task with the same key that is already running is not queued again.
            if (this.currentTask != null && StringUtils.equal(this.currentTask.key, preloadTask.key) && this.pendingDownloader != null && this.currentTask.running) {
                shouldAdd = false;
            }
            // The cache is looked up only in externalDir, under the hash of the URI, whatever the
            // task's type.
            CachedFile cachedFile = findCachedFile(externalDir, preloadTask.urlHash);
            // A cache hit needs the version parsed from the file name to equal the file's length,
            // so a file renamed with its true size after a short read counts as complete; a
            // version of -1 never matches.
            if (cachedFile != null && cachedFile.version == cachedFile.length) {
                shouldAdd = false;
                if (this.listener != null) {
                    this.listener.onSuccess(preloadTask.videoModel, cachedFile.path);
                }
            }
            // When a task re-run from the queue is a duplicate or already cached, it is dropped
            // and the next is tried after a delay of 1000 ms via message 7.
            if (ofTaskQueue && !shouldAdd) {
                // Here preloadTask is the head passed in by handleMsg, so poll removes that very
                // task.
                this.taskQueue.poll();
                // If the queue is now empty, execution falls through with shouldAdd false and
                // starts nothing.
                if (!this.taskQueue.isEmpty()) {
                    this.handler.sendEmptyMessageDelayed(7, 1000);
                    return;
                }
            }
            if (!ofTaskQueue && shouldAdd) {
                this.taskQueue.offer(preloadTask);
            }
            // A new task starts a downloader only in a queue of exactly one with no same-key download
            // running; with more queued, the running one's completion message drives the next.
            if (ofTaskQueue ? shouldAdd : (this.taskQueue.size() == 1 && !sameKeyRunning)) {
                this.activeDownloader = new PreloadDownloader(this.httpClient, preloadTask, this.handler);
                this.activeDownloader.setReportProgress(true);
                // running is set before execute because run returns at once for a task not marked
                // running.
                preloadTask.running = true;
                this.executor.execute(this.activeDownloader);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{preloadTask, new Byte(ofTaskQueue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22122, new Class[]{PreloadTask.class, Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Reads getUrlList when onlyUrlList is true, else getDownloadUrl. preload passes false, which
     * selects the list the downloader later iterates.
     */
    private boolean hasPlayableUrls(VideoInfo2 videoModel, boolean onlyUrlList) {
        List<String> list;
        if (PatchProxy.isSupport(new Object[]{videoModel, new Byte(onlyUrlList ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22118, new Class[]{VideoInfo2.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{videoModel, new Byte(onlyUrlList ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22118, new Class[]{VideoInfo2.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (videoModel == null) {
            throw new IllegalArgumentException("VideoModel could not be null");
        }
        if (onlyUrlList) {
            list = videoModel.getUrlList();
        } else {
            list = videoModel.getDownloadUrl();
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Empty entries are dropped through the list's own iterator, so the returned list must
        // support remove.
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        // The URI is required too, since it is the task key and the source of the cache file name.
        if (list.isEmpty() || TextUtils.isEmpty(videoModel.getUri())) {
            return false;
        }
        return true;
    }

    /**
     * The downloader posts 1 or 4 on success of a type-1 or other task, 2 or 5 when every URL
     * fails, and 8 for no space or no path. Code 0 comes with each chunk, and code 7 from
     * scheduleTask.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22123, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22123, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 0:
                PreloadTask preloadTask = (PreloadTask) msg.obj;
                if (this.listener != null) {
                    // totalBytes comes from Content-Length; a header of 0 with data read would
                    // divide by zero here.
                    this.listener.onProgress(preloadTask.videoModel, (int) ((preloadTask.downloadedBytes * 100) / preloadTask.totalBytes));
                    return;
                }
                return;
            case 1:
                PreloadTask tmpTask = (PreloadTask) msg.obj;
                // The head of the queue is the task just finished, so it is removed before the
                // next is started.
                this.taskQueue.poll();
                if (this.listener != null) {
                    // filePath here is the path rebuilt after any rename in the downloader, so it
                    // names the file actually on disk.
                    this.listener.onSuccess(tmpTask.videoModel, tmpTask.filePath);
                }
                if (!this.taskQueue.isEmpty()) {
                    scheduleTask(this.taskQueue.peek(), true);
                    return;
                }
                return;
            case 2:
                PreloadTask currentTask = (PreloadTask) msg.obj;
                this.taskQueue.poll();
                if (this.listener != null) {
                    // State 2 means every download URL failed for this type-1 task.
                    this.listener.onStateChange(currentTask.videoModel, 2);
                }
                if (!this.taskQueue.isEmpty()) {
                    // The failed head has been polled, so this peek returns the next task, which
                    // is scheduled as a queue re-run.
                    scheduleTask(this.taskQueue.peek(), true);
                }
                return;
            case 3:
                PreloadTask startTask = (PreloadTask) msg.obj;
                if (this.listener != null) {
                    this.listener.onStart(startTask.videoModel);
                    return;
                }
                return;
            case 4:
                PreloadTask reScheduleTask = (PreloadTask) msg.obj;
                // A retry message only reschedules when its task is still at the head, so stale
                // messages from earlier tasks do nothing.
                if (!this.taskQueue.isEmpty()) {
                    PreloadTask tmpTask1 = this.taskQueue.peek();
                    if (StringUtils.equal(reScheduleTask.key, tmpTask1.key)) {
                        scheduleTask(this.taskQueue.peek(), true);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                PreloadTask failTask = (PreloadTask) msg.obj;
                // Like case 4, this does not poll first, so scheduleTask receives the same head
                // object as a queue re-run.
                if (!this.taskQueue.isEmpty()) {
                    PreloadTask tmpTask2 = this.taskQueue.peek();
                    if (StringUtils.equal(failTask.key, tmpTask2.key)) {
                        scheduleTask(this.taskQueue.peek(), true);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PreloadTask cancelTask = (PreloadTask) msg.obj;
                return;
            case 7:
                // Runs after the 1000 ms delay that scheduleTask sets when it drops a duplicate or
                // cached head.
                if (!this.taskQueue.isEmpty()) {
                    scheduleTask(this.taskQueue.peek(), true);
                    return;
                }
                return;
            case 8:
                PreloadTask unknownFailTask = (PreloadTask) msg.obj;
                this.taskQueue.poll();
                // Only type-1 tasks report the no-space state.
                if (this.listener != null && 1 == unknownFailTask.type) {
                    this.listener.onStateChange(unknownFailTask.videoModel, 1);
                }
                if (!this.taskQueue.isEmpty()) {
                    scheduleTask(this.taskQueue.peek(), true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * States sent by this class: 0 when external storage is not mounted, 1 for no space or no
     * target path (type-1 only), 2 when every URL failed, and 3 when there is no usable URL or
     * URI. onProgress gets 0 to 100, and onSuccess gets the path of the cached or downloaded file.
     */
    public interface PreloadListener {
        void onStart(VideoInfo2 videoInfo);

        void onStateChange(VideoInfo2 videoInfo, int state);

        void onSuccess(VideoInfo2 videoInfo, String preloadPath);

        void onCancel(VideoInfo2 videoInfo);

        void onProgress(VideoInfo2 videoInfo, int progress);
    }

    /**
     * One download job for a video. type 1 writes to externalDir and any other value to
     * internalDir, and the file is named from urlHash and the final size.
     */
    private static class PreloadTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fileName;
        public String filePath;
        public String key;
        public String url;
        public String urlHash;
        public boolean running;
        public int type = 0;

        public VideoInfo2 videoModel;
        /**
         * totalBytes starts from Content-Length and may be reset to downloadedBytes when the body
         * length differs. downloadedBytes grows by each chunk written.
         */
        public long totalBytes;
        public long downloadedBytes;

        public PreloadTask(VideoInfo2 videoModel, int type) {
            this.videoModel = videoModel;
            this.type = type;
            this.key = videoModel.getUri();
            // For tasks built by preload, getUri is non-empty here because hasPlayableUrls rejects
            // an empty URI first.
            this.urlHash = HashUtils.md5String(this.key);
        }

        public String getFileName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22128, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22128, new Class[0], String.class);
            }
            // Cached once; clearing fileName forces it to be rebuilt from the current totalBytes.
            if (this.fileName == null) {
                // Example: totalBytes 2048 gives the hash plus "_2048". downloadTask calls
                // getFilePath only after setting totalBytes from Content-Length; otherwise the
                // name would be fixed with a size of 0.
                this.fileName = this.urlHash + "_" + this.totalBytes;
            }
            return this.fileName;
        }

        public String getFilePath() {
            String dir = null;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22129, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22129, new Class[0], String.class);
            }
            if (this.filePath == null) {
                if (this.type == 0) {
                    dir = internalDir;
                } else {
                    dir = externalDir;
                }
                // With no directory the path stays null, which the downloader treats as no target.
                if (!StringUtils.isEmpty(dir)) {
                    // Like fileName, the path is kept once built. The rename code nulls both
                    // fields so they are rebuilt.
                    this.filePath = dir + File.separator + getFileName();
                }
            }
            return this.filePath;
        }
    }

    /**
     * Runnable executed on the thread pool for one task. It reports back only through messages to
     * the handler it was given.
     */
    public static class PreloadDownloader implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PreloadTask task;
        private OkHttpClient httpClient;
        private Handler handler;
        /**
         * These flags are volatile because cancel and setReportProgress are called from other
         * threads while run reads them in its copy loop.
         */
        private volatile boolean cancelled;
        private volatile boolean reportProgress;

        public PreloadDownloader(OkHttpClient client, PreloadTask preloadTask, Handler messageHandler) {
            this.httpClient = client;
            this.task = preloadTask;
            this.handler = messageHandler;
        }

        // Returns 0 when done, 1 on failure, 2 when cancelled, 3 when there is no space or no target path.
        private int downloadTask(PreloadTask task) {
            InputStream in = null;
            OutputStream out = null;
            // Starts as failure, so the early return on a non-success response reports 1.
            int result = 1;
            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 22131, new Class[]{PreloadTask.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 22131, new Class[]{PreloadTask.class}, Integer.TYPE)).intValue();
            }
            Request request = new Request.Builder().url(task.url).build();
            try {
                Response response = this.httpClient.newCall(request).execute();
                // A non-2xx response is closed and counts as failure, so run moves on to the next
                // URL.
                if (!response.isSuccessful()) {
                    response.close();
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return result;
                }

                // A missing or non-numeric Content-Length throws NumberFormatException, caught
                // below as a failure; values past int range fail the same way.
                task.totalBytes = (long) Integer.parseInt(response.header("Content-Length"));
                task.downloadedBytes = 0;
                // Free external space is compared with Content-Length before any byte is written.
                // Too little space returns 3 without creating a file.
                if (StorageUtils.getExternalAvailableSize() < task.totalBytes) {
                    response.close();
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return 3;
                }

                in = response.body().byteStream();
                // A null path closes the opened stream and returns 3, like the no-space case.
                if (TextUtils.isEmpty(task.getFilePath())) {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return 3;
                }

                // FileOutputStream truncates any earlier file at this path, so a leftover file
                // with the same name is overwritten.
                out = new FileOutputStream(task.getFilePath());
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = in.read(buffer);
                    if (count == -1) {
                        result = 0;
                        // When the body ends short of or past Content-Length, the size is reset to
                        // the bytes actually read and the file renamed, so its name keeps matching
                        // its length for the cache check.
                        if (task.totalBytes != task.downloadedBytes) {
                            String oldFilePath = task.getFilePath();
                            task.totalBytes = task.downloadedBytes;
                            task.fileName = null;
                            task.filePath = null;
                            // Example: Content-Length 2048 with 2000 bytes read renames
                            // "<hash>_2048" to "<hash>_2000". findCachedFile then sees version
                            // 2000 equal to length 2000.
                            StorageUtils.renameFile(oldFilePath, task.getFilePath());
                        }
                        break;
                    }
                    out.write(buffer, 0, count);
                    task.downloadedBytes += (long) count;
                    if (reportProgress) {
                        // Message 0 is sent after every chunk, so handleMsg computes a new
                        // percentage for each 1024 bytes.
                        sendState(0);
                    }
                    // Cancellation is checked after each 1024-byte chunk, so one more chunk may be
                    // written after cancel.
                    if (cancelled) {
                        result = 2;
                        break;
                    }
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                result = 1;
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            } catch (NumberFormatException ex2) {
                // This case and IOException both set result 1, which makes run try the next URL.
                ex2.printStackTrace();
                result = 1;
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                throw th;
            }
            return result;
        }

        private void sendState(int state) {
            if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 22132, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 22132, new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                // The message's what is the state code and its obj is the shared task, so
                // handleMsg reads the same object the worker updates.
                this.handler.obtainMessage(state, this.task).sendToTarget();
            }
        }

        public void cancel() {
            this.cancelled = true;
        }

        public void setReportProgress(boolean report) {
            this.reportProgress = report;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22130, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22130, new Class[0], Void.TYPE);
            } else if (this.task != null && this.task.running) {
                // Each download URL is tried in turn; only a failure moves to the next, while
                // done, cancelled or no-space ends the loop.
                Iterator it = this.task.videoModel.getDownloadUrl().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String url = (String) it.next();
                    // Each attempt rebuilds task.url from the raw URL with the common params and
                    // DNS appended, and downloadTask requests that URL.
                    this.task.url = VideoPreloader.getDnsInfo(url);
                    int result = downloadTask(this.task);
                    if (result == 0) {
                        this.task.running = false;
                        // running is cleared before posting, so scheduleTask no longer sees a
                        // same-key running task.
                        sendState(this.task.type == 1 ? 1 : 4);
                        return;
                    }
                    // A partial file is deleted after any unsuccessful attempt before retrying or
                    // giving up.
                    StorageUtils.deleteFile(this.task.getFilePath());
                    if (result == 2) {
                        this.task.running = false;
                        // Cancellation skips the remaining URLs and posts 3 for type-1 tasks, 6
                        // otherwise.
                        sendState(this.task.type == 1 ? 3 : 6);
                        return;
                    } else if (result == 3) {
                        this.task.running = false;
                        // No space or no target path also ends the loop and posts 8, whatever the
                        // type.
                        sendState(8);
                        return;
                    }
                }
                // Every URL failed; type-1 tasks report state 2, others state 5.
                this.task.running = false;
                sendState(this.task.type == 1 ? 2 : 5);
            }
        }
    }
}
