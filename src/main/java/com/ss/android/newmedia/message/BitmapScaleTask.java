/*
 * Runs off the caller's thread to shrink an oversized bitmap. It then hands the bitmap, with the
 * context, app data and message held by the owning ImageLoadCallback, to
 * MessageStats.postNotification.
 */
package com.ss.android.newmedia.message;

import android.graphics.Bitmap;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapScaleTask implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final Bitmap bitmap;
   final ImageLoadCallback owner;

   BitmapScaleTask(ImageLoadCallback owner, Bitmap bitmap) {
      this.owner = owner;
      this.bitmap = bitmap;
   }

   @Override
   public void run() {
      // When PatchProxy reports a replacement for this method, the call goes to accessDispatch and
      // the body below is skipped. The other guarded methods in these files open with the same
      // check.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19348, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19348, new Class[0], Void.TYPE);
      } else {
         Object result = this.bitmap;
         // Bitmaps larger than 4 MiB are scaled down to 720x540.
         if(result != null && ((Bitmap)result).getByteCount() > 4194304) {
            // The result is exactly 720x540 whatever the source aspect ratio, and the true flag
            // asks for filtered scaling.
            result = Bitmap.createScaledBitmap((Bitmap)result, 720, 540, true);
         }

         Logger.debug("MessageShowHandler", "onNewResultImpl: bp = " + result);
         MessageStats.postNotification(this.owner.context, this.owner.app, this.owner.message, (Bitmap)result);
      }

   }
}
