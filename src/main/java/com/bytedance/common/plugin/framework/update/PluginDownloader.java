/*
 * Downloads one plugin file over HttpURLConnection into a local path and reports status, header
 * info and progress to an optional DownloadListener. It resumes from an existing file when an ETag
 * is known. setStatus records each DownloadStatus and forwards it to the listener. download sets
 * RUNNING on entry and FAILED in its finally block when it fails; success returns true and leaves
 * the status at RUNNING. The volatile cancelled flag makes a write from another thread visible to
 * the loop's checks. A call makes at most four request attempts, and the response code and network
 * state decide whether each one resumes, restarts or gives up.
 */
package com.bytedance.common.plugin.framework.update;

import android.content.Context;
import android.util.Log;

import com.bytedance.common.plugin.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PluginDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;
    final String pluginName;
    final Context context;
    final DownloadListener listener;
    volatile boolean cancelled;
    /**
     * Holds the last value passed to setStatus.
     */
    DownloadStatus status = DownloadStatus.STATUS_PENDING;

    /**
     * The listener field is assigned before setStatus runs, so the listener already receives
     * PENDING during construction.
     */
    public PluginDownloader(Context context, String pluginName, DownloadListener listener) {
        this.context = context;
        this.pluginName = pluginName;
        this.listener = listener;
        this.cancelled = false;
        setStatus(DownloadStatus.STATUS_PENDING);
    }

    /**
     * Calls the listener synchronously on the caller's thread, so listener code runs inside
     * download's loop and finally block.
     */
    public void setStatus(DownloadStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 1171, new Class[]{DownloadStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, 1171, new Class[]{DownloadStatus.class}, Void.TYPE);
            return;
        }
        this.status = status;
        if (listener != null) {
            listener.onDownloadStatus(pluginName, this.status);
        }
    }

    /**
     * Returns true only when the stream ended and either no positive length was known or the byte
     * count matched it. knownContentLength is used only when resuming, because a resumed request
     * never reads the Content-Length header.
     */
    public boolean download(String downloadUrl, String path, String eTag, int knownContentLength) {
        if (PatchProxy.isSupport(new Object[]{downloadUrl, path, eTag, Integer.valueOf(knownContentLength)}, this, changeQuickRedirect, false, 1173, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{downloadUrl, path, eTag, Integer.valueOf(knownContentLength)}, this, changeQuickRedirect, false, 1173, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        HttpURLConnection connection = null;

        byte[] buffer = new byte[4096];
        FileOutputStream out = null;
        // 下载失败时需要通知失败状态
        boolean failed = false;

        try {
            setStatus(DownloadStatus.STATUS_RUNNING);
            int downloadedSize = 0;
            File outputFile = new File(path);
            if (outputFile.exists() && !outputFile.isFile()) {
                // 文件路径被目录占用？
                if (!outputFile.delete()) {
                    failed = true;
                    return false;
                }
            }

            boolean append = false;
            if (eTag == null || eTag.length() == 0) {
                // 无 etag 则相当于重新下载，删除文件
                if (outputFile.exists() && !outputFile.delete()) {
                    failed = true;
                    return false;
                }
            } else {
                // Resume only when an ETag is given and the existing file is under 24 hours old
                // and under 50 MB. For example, a 3 MB file written 2 hours ago starts at
                // downloadedSize 3145728, while a 30-hour-old file is truncated.
                if (outputFile.exists() && outputFile.isFile()) {
                    long lastModified = System.currentTimeMillis() - outputFile.lastModified();
                    // 文件超过 24 小时，重新下载
                    if (lastModified < (24 * 60 * 60 * 1000)) {
                        // 文件大小超过 50MB，重新下载
                        long max_apk_size = (50 * 1024 * 1024);
                        long fileSize = outputFile.length();
                        if (fileSize < max_apk_size) {
                            append = true;
                            // The int cast stays in range because fileSize is below 50 MB here.
                            downloadedSize = (int) fileSize;
                        }
                    }
                }
            }

            if (append) {
                out = new FileOutputStream(outputFile, true);
            } else {
                out = new FileOutputStream(outputFile);
                // Clearing eTag on a fresh file keeps later ranged attempts from sending If-Match
                // with a tag that does not describe the file's contents.
                eTag = "";
            }

            // 下载重试次数
            int downloadRetries = 0;
            // resume is true only when this call started from an existing file; only a 412 reply
            // clears it.
            boolean resume = downloadedSize > 0;
            // A fresh download starts with -1 (unknown length) until its headers are read.
            int contentLength = downloadedSize == 0 ? -1 : knownContentLength;
            // 失败时是否保留已下载的文件
            boolean keepFile = false;
            boolean success = false;

            // 重试下载
            retry:
            while (downloadRetries < 4) {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(6000);

                if (cancelled) {
                    // 判断下载是否已取消
                    break;
                }
                // Reset on each attempt so that only the branch that ends the loop decides whether
                // the partial file survives.
                keepFile = false;
                // Counted after the cancel check, and every retry path increments it, including
                // the 412 restart.
                downloadRetries += 1;
                // Bytes already written, whether from a resumed file or an earlier attempt in this
                // call, are requested as a Range. For example, 8192 bytes on disk sends
                // bytes=8192-, guarded by If-Match when an ETag is known.
                if (downloadedSize > 0) {
                    if (eTag != null && eTag.length() > 0) {
                        connection.addRequestProperty("If-Match", eTag);
                    }
                    connection.addRequestProperty("Range", "bytes=" + downloadedSize + "-");
                }
                int responseCode;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    // Retries only while the network is up; otherwise it stops but keeps the file
                    // for a later resume.
                    if (PluginManager.getPluginDepend().isNetworkAvailable(context)) {
                        connection.disconnect();
                        keepFile = true;
                        continue;
                    } else {
                        keepFile = true;
                        break;
                    }
                } catch (Exception e) {
                    // Any other exception stops with keepFile false, so the file is deleted below.
                    break;
                }

                if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                    // HTTP_PRECON_FAILED,说明 etag 或者文件有问题
                    if (resume) {
                        // 续传不成功 ，重新下载
                        out.close();
                        out = new FileOutputStream(outputFile);
                        eTag = "";
                        connection.disconnect();
                        resume = false;
                        downloadedSize = 0;
                        continue;
                    }
                    break;
                }

                // A full request must get 200 and a ranged one 206. A server that ignored Range
                // and sent 200 would otherwise have the whole file appended after the existing
                // bytes.
                if ((downloadedSize == 0 && responseCode != HttpURLConnection.HTTP_OK)
                        || (downloadedSize > 0 && responseCode != HttpURLConnection.HTTP_PARTIAL)) {
                    Log.w("PluginUpdateDownloader", "download failed with code " + responseCode);
                    break;
                }

                if (downloadedSize == 0) {
                    // 第一次下载，本地文件为空
                    String eTagHeader = connection.getHeaderField("Etag");
                    if (eTagHeader == null) {
                        eTagHeader = "";
                    }
                    eTag = eTagHeader;

                    String transferEncoding = connection.getHeaderField("Transfer-Encoding");

                    String contentLengthHeader = null;
                    if (transferEncoding == null) {
                        contentLengthHeader = connection.getHeaderField("Content-Length");
                        if (contentLengthHeader != null) {
                            // parseInt throws on a non-numeric value. The outer catch then fails
                            // the download without deleting the file.
                            contentLength = Integer.parseInt(contentLengthHeader);
                        }
                    } else {
                        contentLength = -1;
                    }

                    Log.d("PluginUpdateDownloader", "header content-length: " + contentLengthHeader);
                    Log.d("PluginUpdateDownloader", "header Transfer-Encoding: " + transferEncoding);
                    Log.d("PluginUpdateDownloader", "header Etag: " + eTag);

                    // The download needs either a Content-Length or chunked encoding. Any other
                    // Transfer-Encoding without a length gives up.
                    if (contentLengthHeader == null
                            && (transferEncoding == null || !transferEncoding.equalsIgnoreCase ("chunked"))) {
                        Log.w("PluginUpdateDownloader", "can not know content length, give up");
                        break;
                    }

                    if (listener != null) {
                        listener.onDownloadInfo(pluginName, contentLength, eTag);
                    }
                }

                // 需要判断一下下载是否已取消
                if (cancelled) {
                    keepFile = true;
                    break;
                }

                InputStream inputStream;
                try {
                    inputStream = connection.getInputStream();
                    while (true) {
                        int len = -1;
                        try {
                            len = inputStream.read(buffer);
                        } catch(IOException e) {
                            Log.d("PluginUpdateDownloader", "read failed");

                            try {
                                inputStream.close();
                            } catch (Exception ex) {
                                // Ignore errors
                            }
                            // The retry resumes from downloadedSize, which already counts
                            // everything written, so the next request asks only for the remaining
                            // bytes.
                            connection.disconnect();
                            keepFile = true;
                            continue retry;
                        }

                        // For example, a download expecting 1048576 bytes that ends at 1000000
                        // keeps the file but returns false.
                        if (len == -1) {
                            // download end
                            if (contentLength > 0 && contentLength != downloadedSize) {
                                Log.w("PluginUpdateDownloader", "content length mismatch");
                            } else {
                                // download success
                                success = true;
                            }

                            connection.disconnect();
                            keepFile = true;
                            break retry;
                        }

                        // Counted before the write. If the write fails, keepFile stays false and
                        // the file is deleted.
                        downloadedSize += len;

                        try {
                            out.write(buffer, 0, len);
                        } catch (Exception e) {
                            Log.w("PluginUpdateDownloader", "can not write data: " + e);
                            connection.disconnect();
                            break retry;
                        }

                        // 判断文件最大限制
                        if (downloadedSize > (50 * 1024 * 1024)) {
                            // Oversized downloads stop but keep the partial file on disk.
                            Log.w("PluginUpdateDownloader", "exceed max_apk_size: " + downloadedSize);
                            connection.disconnect();
                            keepFile = true;
                            break retry;
                        }

                        if (cancelled) {
                            connection.disconnect();
                            keepFile = true;
                            break retry;
                        }

                        if (listener != null) {
                            // Progress counts all bytes on disk, including any resumed part,
                            // against contentLength, which is -1 for chunked responses.
                            listener.onDownloadProgress(pluginName, downloadedSize, contentLength);
                        }
                    }
                } catch (IOException e) {
                    // Covers getInputStream and any IOException the inner handlers do not catch;
                    // the same network-based retry rule applies.
                    if (PluginManager.getPluginDepend().isNetworkAvailable(context)) {
                        Log.d("PluginUpdateDownloader", "IOException when getting enttity for "
                                + downloadUrl + ": " + e);
                        connection.disconnect();
                        keepFile = true;
                        continue;
                    }
                    keepFile = true;
                    break;
                }
            }

            // Setting out to null after closing keeps the finally block from closing it a second
            // time.
            out.close();
            out = null;
            if (success) {
                return true;
            }
            // Only stops that never set keepFile delete the file. A kept file can be resumed by a
            // later call while it stays under a day old and under 50 MB.
            if (!keepFile) {
                outputFile.delete();
            }
            failed = true;
            return false;
        } catch (Exception e) {
            Log.w("PluginUpdateDownloader", "download exception: " + e);
            failed = true;
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    // Ignore error
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    // Ignore error
                }
            }

            // FAILED is reported only after the stream and connection are released.
            if (failed) {
                setStatus(DownloadStatus.STATUS_FAILED);
            }
        }
    }
}
