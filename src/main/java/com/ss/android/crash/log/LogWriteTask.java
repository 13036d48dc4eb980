/*
 * Uploads one JSON log to the store's configured upload URL and deletes the file it came from once
 * the upload succeeds.
 */
package com.ss.android.crash.log;

import com.bytedance.frameworks.core.thread.PriorityRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogWriteTask extends PriorityRunnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final CrashLogStore logger;
   final JSONObject json;
   final String path;

   LogWriteTask(CrashLogStore logger, JSONObject json, String path) {
      this.logger = logger;
      this.json = json;
      this.path = path;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, '\u3c72', new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, '\u3c72', new Class[0], Void.TYPE);
      } else {
         // The stored log file is removed only after it was sent successfully.
         if(CrashUtils.postLog(this.json.toString(), this.logger.config.getUploadUrl())) {
            // Deleting under CrashLogStore.fileLock keeps this removal from interleaving with
            // other code that holds the same lock while it handles log files. A failed upload
            // leaves the file in place.
            synchronized(CrashLogStore.fileLock) {
               FileUtils2.deleteFile(this.path);
            }
         }

      }
   }
}
