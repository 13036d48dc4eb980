/*
 * Permission callback that starts a download once the permission is granted. onGranted forwards
 * the stored context, key, name, extra and params to DownloadHelper.startDownload and reports the
 * returned id to callback when one was given. Denial does nothing, so callback is never called in
 * that case.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionResultAction;

import org.json.JSONObject;

public final class AlertQueryTask extends PermissionResultAction {
   public static ChangeQuickRedirect changeRedirect;
   final DownloadHelper.DownloadStartedCallback callback;
   final Context context;
   final JSONObject params;
   final String name;
   final String key;
   final String extra;

   /**
    * Arguments are stored unchanged for onGranted, which passes key, name and extra to
    * startDownload in that order.
    */
   AlertQueryTask(Context context, String key, String name, String extra, JSONObject params, DownloadHelper.DownloadStartedCallback callback) {
      this.context = context;
      this.key = key;
      this.name = name;
      this.extra = extra;
      this.params = params;
      this.callback = callback;
   }

   @Override
   public void onGranted() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19253, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19253, new Class[0], Void.TYPE);
      } else {
         long downloadId = DownloadHelper.startDownload(this.context, this.key, this.name, this.extra, this.params);
         if(this.callback != null) {
            this.callback.onDownloadStarted(downloadId);
         }

      }
   }

   @Override
   public void onDenied(String permission) {
   }
}
