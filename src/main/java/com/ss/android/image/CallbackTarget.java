/*
 * Adapts a Picasso Target to ImageLoader.LoadCallback. A successful load passes its drawable to
 * the stored callback, and an error does nothing, so the callback hears only about successes.
 * ImageLoader.displayImage builds one of these for each call and hands it to Picasso together with
 * the view.
 */
package com.ss.android.image;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class CallbackTarget implements Target {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * May be null; onSuccess then drops the drawable.
     */
    final ImageLoader.LoadCallback callback;

    CallbackTarget(ImageLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(Drawable drawable, Picasso.LoadedFrom from) {
        if (PatchProxy.isSupport(new Object[]{drawable, from}, this, sPatchRedirect, false, 16773, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable, from}, this, sPatchRedirect, false, 16773, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onDrawableLoaded(drawable);
        }
    }
}
