/*
 * Receives the outcome of a Picasso image load for one push message and turns it into a posted
 * notification. On success, the bitmap is taken from the drawable and handed to a BitmapScaleTask
 * on a NamedThread worker, which reads this object's context, app and message fields. On error,
 * the message is stripped of its image and posted at once without a bitmap.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ss.android.newmedia.BaseAppData;

public final class ImageLoadCallback implements Target {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * These fields are read later by BitmapScaleTask, so they are set once here and never changed.
    */
   final BaseAppData app;
   final Context context;
   final PushMessage message;

   ImageLoadCallback(Context context, BaseAppData app, PushMessage message) {
      this.context = context;
      this.app = app;
      this.message = message;
   }

   @Override
   public void onSuccess(Drawable drawable, Picasso.LoadedFrom from) {
      if(PatchProxy.isSupport(new Object[]{drawable, from}, this, changeQuickRedirect, false, 19346, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{drawable, from}, this, changeQuickRedirect, false, 19346, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE);
      } else {
         Log.d("MessageShowHandler", "onSuccess() called with: result = [" + drawable + "], from = [" + from + "]");
         // Only a BitmapDrawable yields a bitmap; any other drawable type returns here without
         // posting anything.
         if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            // Scaling and posting are moved off this callback's thread via
            // NamedThread.submitRunnable.
            NamedThread.submitRunnable(new BitmapScaleTask(this, bitmapDrawable.getBitmap()));
         }
      }

   }

   @Override
   public void onError(Exception e) {
      if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 19347, new Class[]{Exception.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 19347, new Class[]{Exception.class}, Void.TYPE);
      } else {
         // The exception may be null, and only a non-null one is printed.
         if(e != null) {
            e.printStackTrace();
         }

         // Fall back to a notification without an image.
         this.message.imageType = 0;
         this.message.imageUrl = "";
         MessageStats.postNotification(this.context, this.app, this.message, (Bitmap)null);
      }

   }
}
