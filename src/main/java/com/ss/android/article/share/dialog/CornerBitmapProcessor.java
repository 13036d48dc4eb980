/*
 * Supplies the image transformer that the share dialog gives to its AvatarLoader for item icons:
 * each loaded bitmap is returned with corners rounded by BitmapUtils.roundCorners using the radius
 * fixed at construction.
 */
package com.ss.android.article.share.dialog;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;

public class CornerBitmapProcessor extends AvatarLoader.BitmapTransformer {
   public static ChangeQuickRedirect quickRedirect;
   final ShareDialog dialog;
   final int cornerRadius;

   /**
    * Size and scale go to the base transformer; ShareDialog.onCreate passes the icon size both as
    * size and as the corner radius.
    */
   CornerBitmapProcessor(ShareDialog dialog, int size, boolean scale, int cornerRadius) {
      super(size, scale);
      this.dialog = dialog;
      this.cornerRadius = cornerRadius;
   }

   @Override
   public Bitmap process(Bitmap bitmap) {
      return PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, 14032, new Class[]{Bitmap.class}, Bitmap.class)?(Bitmap)PatchProxy.accessDispatch(new Object[]{bitmap}, this, quickRedirect, false, 14032, new Class[]{Bitmap.class}, Bitmap.class):BitmapUtils.roundCorners(bitmap, this.cornerRadius);
   }
}
