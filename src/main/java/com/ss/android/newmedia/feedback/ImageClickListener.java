/*
 * Handles taps on a feedback row's inline image by passing the bound item's image url to the
 * holder's listener (in FeedbackAdapter, the adapter itself), together with the shown bitmap when
 * the view holds a BitmapDrawable.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedbackAdapter.ViewHolder holder;

    ImageClickListener(FeedbackAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 19047, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 19047, new Class[]{View.class}, Void.TYPE);
        } else if (this.holder.item != null && this.holder.listener != null && this.holder.imageView != null) {
            Drawable drawable = this.holder.imageView.getDrawable();
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            this.holder.listener.onImageLoaded(this.holder.item.imageUrl, null, bitmap);
        }
    }
}
