/*
 * Defers an image re-download to a background task: the constructor stores the context, image
 * info, BitmapUtils callback and flag, and run() passes all four unchanged to
 * AppUtil.redownloadImage.
 */
package com.ss.android.newmedia.util;

import android.content.Context;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.model.ImageInfo;

public final class ImageSaveTask extends BackgroundTask {
   public static ChangeQuickRedirect changeQuickRedirect;
   final BitmapUtils callback;
   final Context context;
   final boolean flag;
   final ImageInfo imageInfo;

   ImageSaveTask(boolean threadFlag, Context context, ImageInfo imageInfo, BitmapUtils callback, boolean flag) {
      super(threadFlag);
      this.context = context;
      this.imageInfo = imageInfo;
      this.callback = callback;
      this.flag = flag;
   }

   @Override
   public void run() {
      // When PatchProxy reports a patch for this method, the patched body runs in place of the
      // redownload, so no download happens here.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19691, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19691, new Class[0], Void.TYPE);
      } else {
         AppUtil.redownloadImage(this.context, this.imageInfo, this.callback, this.flag);
      }

   }
}
