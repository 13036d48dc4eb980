/*
 * Streams one chunk's HTTP response body into the target file and records its progress in the
 * shared DownloadCache. download first checks the announced length against the chunk's expected
 * length. It then reads 8 KB blocks from the connection and writes them through a ChunkWriter
 * placed at the chunk's current offset, flushing and storing progress whenever flushIfDue says it
 * is due. pause and cancel only set volatile flags, which the read loop checks after each block,
 * so another thread can call them and they take effect at the next block. A finally block closes
 * what was opened and flushes once more, and after a complete read the chunk's range goes to
 * threadRunner.onProgress.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryNeedlessException;
import com.ss.android.socialbase.downloader.logger.Log;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.ChunkWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.thread.DownloadRetryCallback;
import com.ss.android.socialbase.downloader.thread.DownloadThread;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

import java.io.IOException;
import java.io.InputStream;

public class DownloadResponseHandler {
   public static ChangeQuickRedirect quickRedirect;
   private static String logTag = "DownloadResponseHandler";
   private final DownloadRetryCallback threadRunner;
   private final DownloadInfo downloadInfo;
   private final DownloadCache downloadCache;
   private final HttpConnection httpService;
   private final ChunkInfo chunkInfo;
   private final DownloadThread threadMonitor;
   /**
    * Created inside download; flushBuffer uses it directly, so flushIfDue and flushBuffer may only
    * run once it is set.
    */
   private ChunkWriter outputWriter;
   /**
    * An absolute file offset, not a count for this call: it starts at the chunk's current offset
    * and grows with every write.
    */
   private long downloadedBytes;
   private volatile boolean paused;
   private volatile boolean cancelled;
   /**
    * Both markers start at 0, so the first check counts the resume offset as unflushed bytes and
    * the whole time since boot as elapsed.
    */
   private volatile long lastFlushedBytes = 0L;
   private volatile long lastFlushTime = 0L;
   /**
    * Result of the latest flush: set on failure, cleared on success, and checked only after the
    * body has been read to the end.
    */
   private volatile IOException flushError;

   public DownloadResponseHandler(DownloadInfo downloadInfo, HttpConnection httpService, ChunkInfo chunkInfo, DownloadThread threadMonitor, DownloadRetryCallback threadRunner) {
      this.downloadInfo = downloadInfo;
      // The cache is fetched once here, so a cache set on DownloadComponents later is not used by
      // this handler.
      this.downloadCache = DownloadComponents.getDownloadCache();
      this.httpService = httpService;
      this.chunkInfo = chunkInfo;
      this.threadMonitor = threadMonitor;
      this.threadRunner = threadRunner;
   }

   // Persists progress when forced or when enough bytes and time have passed since the last flush.
   private void flushIfDue(boolean force) {
      if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte)1 : 0)}, this, quickRedirect, false, 20212, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte)1 : 0)}, this, quickRedirect, false, 20212, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         long now = SystemClock.elapsedRealtime();
         long bytesSinceFlush = this.downloadedBytes - this.lastFlushedBytes;
         long timeSinceFlush = now - this.lastFlushTime;
         // force comes from threadRunner.allowRetry for the block just written; otherwise
         // SpeedChecker.shouldSync decides from the bytes and milliseconds since the last flush.
         if (force || SpeedChecker.shouldSync(bytesSinceFlush, timeSinceFlush)) {
            this.flushBuffer();
            // The markers move on even if flushBuffer failed, so the next attempt waits for the
            // thresholds again; the failure stays in flushError.
            this.lastFlushedBytes = this.downloadedBytes;
            this.lastFlushTime = now;
         }

      }
   }

   private synchronized void flushBuffer() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20213, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20213, new Class[0], Void.TYPE);
      } else {
         boolean flushed = true;

         try {
            // A failed writer flush is stored instead of thrown, and the cache is then not
            // updated, so it keeps the values of the last successful flush.
            this.outputWriter.flush();
            this.flushError = null;
         } catch (IOException e) {
            flushed = false;
            this.flushError = e;
            Log.debug(logTag, "chunk " + this.chunkInfo.getChunkIndex() + " sync bufferFlushSuccess failed");
         }

         if (flushed) {
            // With a thread monitor, the chunk row gets this handler's offset and the download row
            // gets the whole task's curBytes from downloadInfo. Without one, the download row gets
            // this handler's offset directly.
            if (this.threadMonitor != null) {
               this.downloadCache.updateChunkBytes(this.chunkInfo.getDownloadId(), this.chunkInfo.getChunkIndex(), this.downloadedBytes);
               Log.debug(
                  logTag,
                  "chunk " + this.chunkInfo.getChunkIndex() + " sync curBytes : " + this.downloadInfo.getCurBytes()
               );
               this.downloadCache.updateDownloadBytes(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
            } else {
               this.downloadCache.updateDownloadBytes(this.chunkInfo.getDownloadId(), this.downloadedBytes);
            }
         }

      }
   }

   public long getDownloadedBytes() {
      return this.downloadedBytes;
   }

   public void pause() {
      // Only sets the flag: the read loop sees it after the current block, and download then
      // returns without an error.
      this.paused = true;
   }

   public void cancel() {
      this.cancelled = true;
   }

   public void download() throws BaseException {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20211, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20211, new Class[0], Void.TYPE);
      } else if (!this.paused && !this.cancelled && this.chunkInfo != null) {
         int downloadId = this.chunkInfo.getDownloadId();
         int chunkIndex = this.chunkInfo.getChunkIndex();
         long responseLength = SpeedChecker.getContentLength(this.httpService);
         // An announced length of 0 is rejected outright, while -1 passes and later skips the
         // end-of-read length check.
         if (responseLength == 0L) {
            throw new DownloadRetryNeedlessException(1004, "the content-length is 0");
         } else {
            long expectedLength = this.chunkInfo.getContentLength();
            long startOffset = this.chunkInfo.getStartOffset();
            this.downloadedBytes = this.chunkInfo.getCurrentOffset();
            long endOffset = this.chunkInfo.getEndOffset();
            // An expected length of 0 or less accepts any response length. Example: the chunk
            // expects 1,048,576 bytes but the response announces 1,000,000, so the else branch
            // throws 1004 naming the requested range.
            if (expectedLength <= 0L || responseLength == expectedLength) {
               // Kept so the end check compares only the bytes read in this call. Example:
               // resuming at 2,000 with a response of 8,000 bytes sets the total to 10,000.
               long handleStart = this.downloadedBytes;
               // The total the response announces reaches the listeners with the flushes.
               if (responseLength > 0L) {
                  this.downloadInfo.setTotalBytes(handleStart + responseLength);
               }
               InputStream inputStream = null;
               boolean reachedEnd = false;

               try {
                  try {
                     this.outputWriter = SpeedChecker.createWriter(this.downloadInfo.getSavePath(), this.downloadInfo.getFileName());
                     // Seeking to the resume offset keeps the bytes already stored and appends the
                     // new data after them.
                     this.outputWriter.seek(this.downloadedBytes);
                     inputStream = this.httpService.getInputStream();
                     if (inputStream == null) {
                        throw new BaseException(1022, new IOException("inputStream is null"));
                     }

                     byte[] buffer = new byte[8192];

                     // If a pause or cancel arrives after the first check, nothing is read and
                     // reachedEnd stays false, so download returns quietly after cleanup.
                     if (!this.paused && !this.cancelled) {
                        boolean stopped = false;
                        int read;
                        do {
                           read = inputStream.read(buffer);
                           if (read == -1) {
                              reachedEnd = true;
                              break;
                           }

                           this.outputWriter.write(buffer, 0, read);
                           // The offset is advanced before flushIfDue so that a flush stores the
                           // bytes just written.
                           this.downloadedBytes += (long)read;
                           this.flushIfDue(this.threadRunner.allowRetry(read));
                           if (this.paused || this.cancelled) {
                              stopped = true;
                              break;
                           }
                        } while(this.downloadInfo.isNetworkAllowed());

                        // The loop only ends this way when the current network is no longer allowed.
                        if (!reachedEnd && !stopped) {
                           throw new DownloadOnlyWifiException();
                        }
                     }
                  } catch (IOException e) {
                     // I/O failures while opening, reading or writing become BaseException 1023.
                     throw new BaseException(1023, e);
                  }
               } finally {
                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

                  // This last flush also runs on errors, pauses and network stops, so bytes read
                  // so far are stored before the method returns or throws; the nested finally
                  // still closes the writer if the flush throws.
                  try {
                     if (this.outputWriter != null) {
                        this.flushBuffer();
                     }
                  } finally {
                     if (this.outputWriter != null) {
                        try {
                           this.outputWriter.close();
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                     }

                  }

               }

               // Paused or cancelled runs end here; only a complete read goes on to the
               // flush-error and length checks.
               if (!reachedEnd) {
                  return;
               }

               // A failed final flush turns an otherwise complete read into error 1023.
               IOException finalFlushError = this.flushError;
               if (finalFlushError != null) {
                  throw new BaseException(1023, finalFlushError);
               }

               // Example: a response announcing 8,000 bytes that ended after 7,500 gives
               // handledLength 7,500 and throws 1004.
               long handledLength = this.downloadedBytes - handleStart;
               if (responseLength != -1L && responseLength != handledLength) {
                  throw new DownloadRetryNeedlessException(
                     1004,
                     String.format(
                        "handle data length[%d] != content length[%d], range[%d, %d) , current offset[%d] , handle start from %d",
                        handledLength,
                        responseLength,
                        startOffset,
                        endOffset,
                        this.downloadedBytes,
                        handleStart
                     )
                  );
               }

               // Reached only after a complete read, a successful final flush and a matching
               // length.
               this.threadRunner.onProgress(this.threadMonitor, startOffset, endOffset);
            } else {
               String range;
               // An end offset of 0 prints an open range, such as range[500-) when resuming at
               // 500.
               if (endOffset == 0L) {
                  range = String.format("range[%s-)", String.valueOf(this.downloadedBytes));
               } else {
                  range = String.format("range[%s-%s)", String.valueOf(this.downloadedBytes), String.valueOf(endOffset));
               }

               String message = String.format(
                  "require %s with contentLength(%s), but the backend response contentLength is %s on downloadId[%s]-connectionIndex[%s], please ask your backend dev to fix such problem.",
                  range,
                  String.valueOf(expectedLength),
                  String.valueOf(responseLength),
                  String.valueOf(downloadId),
                  String.valueOf(chunkIndex)
               );
               throw new DownloadRetryNeedlessException(1004, message);
            }
         }
      }
   }
}
