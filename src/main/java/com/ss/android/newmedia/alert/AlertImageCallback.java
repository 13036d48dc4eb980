/*
 * Fetches the image of each queued alert and records whether it is on disk. load names the cache
 * file by the MD5 of the image URL, reuses a cached file or downloads into the cache directory,
 * and sets the alert's image-ready flag. onLoaded then copies that flag onto the queued alert with
 * the same id. AlertManager.clear holds back any alert whose image URL is set but not ready, so
 * this flag decides when such an alert can be shown.
 */
package com.ss.android.newmedia.alert;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.newmedia.dialog.AlertItem;
import com.ss.android.newmedia.util.AppUtil;

import java.util.Iterator;

public class AlertImageCallback implements ItemLoader.RequestCallback<String, AlertItem, Void, Void, AlertItem> {
   public static ChangeQuickRedirect changeRedirect;
   final AlertManager alertManager;

   AlertImageCallback(AlertManager alertManager) {
      this.alertManager = alertManager;
   }

   @Override
   public AlertItem load(String key, AlertItem alert, Void extra) {
      AlertItem result;
      if(PatchProxy.isSupport(new Object[]{key, alert, extra}, this, changeRedirect, false, 19096, new Class[]{String.class, AlertItem.class, Void.class}, AlertItem.class)) {
         result = (AlertItem)PatchProxy.accessDispatch(new Object[]{key, alert, extra}, this, changeRedirect, false, 19096, new Class[]{String.class, AlertItem.class, Void.class}, AlertItem.class);
      } else if(alert == null) {
         result = null;
      } else {
         String imageUrl = alert.getImageUrl();
         // The same URL always hashes to the same file name, so later loads of one image hit the
         // cache check below.
         String fileName = HashUtils.md5String(imageUrl);
         if(this.alertManager.imageCache.isImageCached(fileName)) {
            alert.setImageReady(true);
            result = alert;
         } else {
            // The alert reads as not ready while the download is still running.
            alert.setImageReady(false);

            boolean downloaded;
            try {
               downloaded = AppUtil.downloadImage(this.alertManager.appContext, -1, imageUrl, (String)null, this.alertManager.imageCache.getImageDir(fileName), (String)null, fileName, (TaskInfo)null, (String)null, this.alertManager.httpHelper);
            } catch (Throwable t) {
               Logger.d("AlertManager", "download alert image error:" + t);
               downloaded = false;
            }

            alert.setImageReady(downloaded);
            result = alert;
         }
      }

      return result;
   }

   @Override
   public void onLoaded(String key, AlertItem alert, Void extra, Void progress, AlertItem result) {
      if(PatchProxy.isSupport(new Object[]{key, alert, extra, progress, result}, this, changeRedirect, false, 19097, new Class[]{String.class, AlertItem.class, Void.class, Void.class, AlertItem.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{key, alert, extra, progress, result}, this, changeRedirect, false, 19097, new Class[]{String.class, AlertItem.class, Void.class, Void.class, AlertItem.class}, Void.TYPE);
      } else if(alert != null) {
         // Matches by id rather than by object, so the flag reaches whichever alert with that id
         // is queued now, even if updateAlertQueue has replaced the list since; if nothing
         // matches, the result is dropped.
         Iterator iterator = this.alertManager.alertQueue.iterator();

         AlertItem queued;
         do {
            do {
               if(!iterator.hasNext()) {
                  return;
               }

               queued = (AlertItem)iterator.next();
            } while(queued == null);
         } while(queued.getId() != result.getId());

         queued.setImageReady(result.isImageReady());
      }
   }
}
