/*
 * Downloads one file on an AsyncTask background thread. doInBackground passes the request to
 * runDownload, which rejects incomplete requests, checks the static running queue for a duplicate,
 * applies skip conditions and the Wi-Fi rule, then calls openResponse to fetch from the byte
 * offset already in the temp file and downloadToFile to append the body and rename the finished
 * file. Both static queues are shared by every task and touched only under queueLock. Backup
 * position and retry count live in the task instance.
 */
package com.ss.android.saveu.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.saveu.DownloadService2;
import com.ss.android.saveu.DownloadSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadTask extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = DownloadTask.class.getSimpleName();
    /**
     * Guards both queues; each is created lazily inside this lock on first use.
     */
    private static Object queueLock = new Object();
    /**
     * Requests accepted by runDownload; an entry is removed only after a successful download, so
     * failed or Wi-Fi-deferred requests remain.
     */
    private static Queue<DownloadRequest> pendingQueue;
    /**
     * Requests being fetched right now; a matching request arriving meanwhile returns 1 without
     * downloading.
     */
    private static Queue<DownloadRequest> runningQueue;
    /**
     * Next backupUrls entry to try; it only grows, so each backup is tried at most once per task.
     */
    private int backupIndex = 0;
    protected Context context;
    private RetryHandler retryHandler;

    public DownloadTask(Context context) {
        this.context = context;
        // A new RetryPolicy per task, so timeout retries are counted per download.
        this.retryHandler = new RetryPolicy();
    }

    /**
     * Returns <directory>/<HashUtils.md5Bytes of the current URL>.tmp, creating missing parent
     * directories and an empty file; returns null when url or directory is empty or creation
     * throws. Because the name comes from the URL in effect now, a switch to a backup URL points
     * at a different temp file.
     */
    private File getTempFile(DownloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 20021, new Class[]{DownloadRequest.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 20021, new Class[]{DownloadRequest.class}, File.class);
        } else if (!TextUtils.isEmpty(request.getUrl()) && !TextUtils.isEmpty(request.getDirectory())) {
            try {
                File tmpFile = new File(request.getDirectory(), HashUtils.md5Bytes(request.getUrl().getBytes()) + ".tmp");
                if (!(tmpFile.getParentFile() == null || tmpFile.getParentFile().exists())) {
                    tmpFile.getParentFile().mkdirs();
                }
                if (!tmpFile.exists()) {
                    tmpFile.createNewFile();
                }
                return tmpFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cuts at the first ".jar" once the name ends with it, so "a.jar" and "a.jar.jar" both become
     * "a"; other names come back unchanged, and an empty or null name gives null.
     */
    private String stripJarSuffix(String fileName) {
        return PatchProxy.isSupport(new Object[]{fileName}, this, patchRedirect, false, 20025, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{fileName}, this, patchRedirect, false, 20025, new Class[]{String.class}, String.class) : TextUtils.isEmpty(fileName) ? null : fileName.endsWith(".jar") ? fileName.substring(0, fileName.indexOf(".jar")) : fileName;
    }

    /**
     * Scales downloaded bytes to the range up to DownloadSettings.progressMax, e.g. progressMax
     * 100 with 2048 of 8192 bytes gives 25, then compares the result against progressStart and
     * progressMax.
     */
    private void updateProgress(String fileName, long downloaded, long total) {
        int percent = (int) (((((long) DownloadSettings.progressMax) * downloaded) / total));
        if (percent < DownloadSettings.progressStart) {
            int clamped = DownloadSettings.progressStart;
        } else if (percent >= DownloadSettings.progressMax) {
            int clamped = DownloadSettings.progressDone;
        }
    }

    /**
     * Sends the event under a name made from the file name, e.g. "a.b.jar" becomes "a_b"; does
     * nothing when either string is empty or DownloadService2 has no event reporter.
     */
    private void reportEvent(String fileName, String event) {
        if (PatchProxy.isSupport(new Object[]{fileName, event}, this, patchRedirect, false, 20024, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, event}, this, patchRedirect, false, 20024, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(event)) {
            // The dot is escaped because replaceAll takes a regular expression, where a bare dot
            // matches every character.
            String eventName = stripJarSuffix(fileName).replaceAll("\\.", "_");
            if (DownloadService2.getInstance(this.context).getEventReporter() != null) {
                DownloadService2.getInstance(this.context).getEventReporter().onEvent(this.context, eventName, event, 0, 0, null);
            }
        }
    }

    /**
     * Copies the response body into the temp file and renames it to <directory>/<fileName> once
     * its length equals the expected total. Only 200 and 206 are accepted; any other code closes
     * the body and returns false. Any exception during the copy returns false, and the stream and
     * file are closed in every case.
     */
    private boolean downloadToFile(DownloadRequest request, Response response, boolean isWifi) {
        if (PatchProxy.isSupport(new Object[]{request, response, Byte.valueOf(isWifi ? (byte) 1 : 0)}, this, patchRedirect, false, 20023, new Class[]{DownloadRequest.class, Response.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{request, response, Byte.valueOf(isWifi ? (byte) 1 : 0)}, this, patchRedirect, false, 20023, new Class[]{DownloadRequest.class, Response.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (response == null || !(response.code() == 200 || response.code() == 206)) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return false;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        long totalLength = -1;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            inputStream = body.byteStream();
            // The total size follows the "/" of the Content-Range header.
            String contentRange = response.header("Content-Range");
            if (!TextUtils.isEmpty(contentRange)) {
                int indexOf = contentRange.indexOf("/");
                if (indexOf != -1) {
                    // e.g. "bytes 100-999/1000" gives 1000, the size of the whole file rather than
                    // of the part sent.
                    totalLength = Long.parseLong(contentRange.substring(indexOf + 1));
                }
            }
            // Without a usable Content-Range the body length is used, which OkHttp reports as -1
            // when unknown.
            if (totalLength == -1) {
                totalLength = body.contentLength();
            }
            // Capped at Integer.MAX_VALUE, 2147483647, since the byte counter below is an int.
            if (totalLength > 2147483647L) {
                totalLength = 2147483647L;
            }
            File tempFile = getTempFile(request);
            if (tempFile == null) {
                return false;
            }
            randomAccessFile = new RandomAccessFile(tempFile, "rw");
            // A 200 means the server sent the whole file rather than the requested range, so
            // earlier partial data is discarded; a 206 keeps it and appends.
            if (response.code() == 200) {
                randomAccessFile.setLength(0);
            }
            // Resume after what is already in the temp file.
            randomAccessFile.seek(tempFile.length());
            byte[] buffer = new byte[4096];
            // Counts only bytes of this response, while totalLength may be the full file size, so
            // a resumed download usually leaves the loop at end of stream.
            int downloaded = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                downloaded += read;
                randomAccessFile.write(buffer, 0, read);
                updateProgress(request.getFileName(), (long) downloaded, totalLength);
                if (((long) downloaded) >= totalLength) {
                    break;
                }
            }
            // Success is judged by the temp file's full length, so a resumed file must reach
            // exactly totalLength bytes.
            if (tempFile.length() == totalLength) {
                tempFile.renameTo(new File(request.getDirectory(), request.getFileName()));
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.d(TAG, request.getUrl() + "download fail");
            e.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Loops until a call returns a response: each pass builds a client with 15-second timeouts,
     * asks for bytes from the current temp file length onward and executes synchronously. Failures
     * move to the next backup URL while any remain; after that, timeouts go through retryHandler
     * and other exceptions are thrown to the caller. With RetryPolicy and no backups, three
     * timeouts in a row return null: counts 1 and 2 retry, count 3 gives up.
     */
    private Response openResponse(DownloadRequest request) throws Exception {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 20022, new Class[]{DownloadRequest.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 20022, new Class[]{DownloadRequest.class}, Response.class);
        }
        while (true) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);
            clientBuilder.retryOnConnectionFailure(true);
            OkHttpClient client = clientBuilder.build();
            long offset = 0;
            File tempFile = getTempFile(request);
            if (tempFile != null) {
                offset = tempFile.length();
            }
            // Open-ended range: with 500 bytes already saved the header reads "bytes=500-", and
            // "bytes=0-" for a new file.
            Request.Builder requestBuilder = new Request.Builder().addHeader("Range", "bytes=" + offset + "-").url(request.getUrl());
            String userAgent = HttpConfig.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                requestBuilder.header("User-Agent", userAgent + " okhttp/3.4.1.4");
            }
            Call call = client.newCall(requestBuilder.build());
            try {
                return call.execute();
            } catch (Exception e) {
                // Switch to the next backup URL first; only timeouts are retried on the same URL.
                List<String> backupUrls = request.getBackupUrls();
                // e.g. with two backups, the first two failures of any kind switch to index 0 then
                // 1; the third finds backupIndex 2 equal to the size and takes the timeout path.
                if (backupUrls == null || backupUrls.size() <= 0 || backupUrls.size() <= this.backupIndex) {
                    if ((e instanceof SocketTimeoutException) || (e instanceof ConnectTimeoutException)) {
                        try {
                            this.retryHandler.retry();
                        } catch (DownloadRetryException retryException) {
                            return null;
                        }
                    } else {
                        throw e;
                    }
                } else {
                    // Overwrites the request's url, so the next pass uses a different temp file
                    // and the request's equals and hashCode change.
                    request.setUrl(backupUrls.get(this.backupIndex));
                    this.backupIndex++;
                }
            }
        }
    }

    /**
     * Returns -1 for a missing request, URL or directory; 1 when the request is already running,
     * skipped by a condition or held back for Wi-Fi; and 0 once a transfer was attempted, whether
     * it worked or not, since the outcome goes only to the callback. Only the first array element
     * is used.
     */
    public Integer runDownload(DownloadRequest... downloadRequests) {
        boolean isWifi;
        if (PatchProxy.isSupport(new Object[]{downloadRequests}, this, patchRedirect, false, 20020, new Class[]{DownloadRequest[].class}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{downloadRequests}, this, patchRedirect, false, 20020, new Class[]{DownloadRequest[].class}, Integer.class);
        } else if (downloadRequests == null || downloadRequests.length == 0 || downloadRequests[0] == null) {
            return -1;
        } else {
            DownloadRequest downloadRequest = downloadRequests[0];
            if (TextUtils.isEmpty(downloadRequest.getUrl()) || TextUtils.isEmpty(downloadRequest.getDirectory())) {
                return -1;
            }
            synchronized (queueLock) {
                if (runningQueue == null) {
                    runningQueue = new LinkedList();
                }
                // Matches by url and directory through DownloadRequest.equals.
                if (runningQueue.contains(downloadRequest)) {
                    return 1;
                }
            }
            List<DownloadCondition> conditions = downloadRequest.getConditions();
            if (conditions != null && conditions.size() > 0) {
                for (DownloadCondition downloadCondition : conditions) {
                    // A single condition returning true stops the request before it is queued.
                    if (downloadCondition.shouldSkip()) {
                        return 1;
                    }
                }
            }
            synchronized (queueLock) {
                if (pendingQueue == null) {
                    pendingQueue = new LinkedList();
                }
                // Queued before the network check, so a Wi-Fi-only request held back for lack of
                // Wi-Fi stays pending; an equal request is not added twice.
                if (!pendingQueue.contains(downloadRequest)) {
                    pendingQueue.add(downloadRequest);
                }
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            // An exception here leaves networkInfo null, which counts as not on Wi-Fi.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            } else {
                isWifi = false;
            }
            boolean isWifiOnly = downloadRequest.isWifiOnly();
            // Proceeds on Wi-Fi, or on any connection state when the request is not Wi-Fi-only.
            if (isWifi || !isWifiOnly) {
                synchronized (queueLock) {
                    runningQueue.add(downloadRequest);
                }
                DownloadListener2 callback = downloadRequest.getCallback();
                if (callback != null) {
                    callback.onStart();
                }
                boolean success = false;
                try {
                    // The start event fires only when no temp file named from hashSource, or from
                    // the URL when hashSource is null, exists yet.
                    File file = new File(downloadRequest.getDirectory(), HashUtils.md5Bytes((downloadRequest.getHashSource() != null ? downloadRequest.getHashSource() : downloadRequest.getUrl()).getBytes()) + ".tmp");
                    if (file != null && !file.exists()) {
                        reportEvent(downloadRequest.getFileName(), "download_start");
                    }
                    // A null response from openResponse makes downloadToFile return false;
                    // exceptions from either call are swallowed here and count as failure.
                    success = downloadToFile(downloadRequest, openResponse(downloadRequest), isWifi);
                } catch (Exception e) {
                }
                synchronized (queueLock) {
                    // Removed whether or not the download worked, so the same request can be
                    // started again.
                    runningQueue.remove(downloadRequest);
                }
                if (success) {
                    reportEvent(downloadRequest.getFileName(), "download_success");
                    synchronized (queueLock) {
                        if (pendingQueue != null && pendingQueue.contains(downloadRequest)) {
                            pendingQueue.remove(downloadRequest);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(new File(downloadRequest.getDirectory(), downloadRequest.getFileName()));
                    }
                } else if (callback != null) {
                    callback.onError(-1, "network / io exception");
                }
                return 0;
            }
            return 1;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return runDownload((DownloadRequest[]) params);
    }
}
