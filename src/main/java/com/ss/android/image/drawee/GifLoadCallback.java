/*
 * Feeds the outcome of a GIF load back into the PicassoDataSource that started it. A decoded
 * GifDrawable becomes the source's final result, and an exception becomes its failure.
 */
package com.ss.android.image.drawee;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.loader.GifImageLoader;

import pl.droidsonroids.gif.GifDrawable;

public class GifLoadCallback implements GifImageLoader.LoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicassoDataSource owner;

    GifLoadCallback(PicassoDataSource picassoDataSource) {
        this.owner = picassoDataSource;
    }

    @Override
    public void onSuccess(GifDrawable gifDrawable) {
        if (PatchProxy.isSupport(new Object[]{gifDrawable}, this, changeQuickRedirect, false, 16834, new Class[]{GifDrawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gifDrawable}, this, changeQuickRedirect, false, 16834, new Class[]{GifDrawable.class}, Void.TYPE);
        } else {
            // Passing true marks this as the last result, so the data source finishes and its
            // subscribers see the load as complete.
            this.owner.setResult(gifDrawable, true);
        }
    }

    @Override
    public void onError(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 16835, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, 16835, new Class[]{Exception.class}, Void.TYPE);
        } else {
            // The exception becomes the data source's failure cause, and the Drawee controller
            // then treats the load as failed.
            this.owner.setFailure(exception);
        }
    }
}
