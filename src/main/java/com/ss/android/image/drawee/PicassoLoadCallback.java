/*
 * Picasso Target that passes a finished load back to its PicassoDataSource. A loaded Drawable
 * becomes the final result and an error becomes the failure. When Logger.debug() is on, it logs
 * the elapsed time since the load started.
 */
package com.ss.android.image.drawee;

import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.Target;

public class PicassoLoadCallback implements Target {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicassoDataSource owner;
    /**
     * Wall-clock milliseconds when PicassoDataSource started the load; used only for the cost
     * shown in the log lines.
     */
    final long startTime;
    final Request request;

    PicassoLoadCallback(PicassoDataSource picassoDataSource, long startTime, Request request) {
        this.owner = picassoDataSource;
        this.startTime = startTime;
        this.request = request;
    }

    @Override
    public void onSuccess(Drawable drawable, Picasso.LoadedFrom loadedFrom) {
        if (PatchProxy.isSupport(new Object[]{drawable, loadedFrom}, this, changeQuickRedirect, false, 16836, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable, loadedFrom}, this, changeQuickRedirect, false, 16836, new Class[]{Drawable.class, Picasso.LoadedFrom.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            // For example, a start of 1000 and an end of 1250 logs "success cost = 250 ms".
            Logger.d("PicassoImage", "imageRequest = " + this.request.toString() + " success cost = " + (System.currentTimeMillis() - this.startTime) + " ms");
        }
        // true marks this as the final result; the loadedFrom value is not used.
        this.owner.setResult(drawable, true);
    }

    @Override
    public void onError(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 16837, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, 16837, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("PicassoImage", "imageRequest = " + this.request.toString() + " fail cost = " + (System.currentTimeMillis() - this.startTime) + " ms");
        }
        // The log runs before the report, so the line appears even when setFailure is ignored
        // because the source has already finished.
        this.owner.setFailure(exception);
    }
}
