/*
 * Acts as a Fresco drawee hierarchy that, instead of holding layered drawables, pushes load
 * results into a PictureDetailLayout.ImageHolder. A finished image is set on the holder's image
 * view and turns image mode on. A failure or retry turns image mode off. In all three cases the
 * loading bar is hidden. Progress, reset and the controller overlay are ignored, and the top-level
 * drawable is the detail background colour.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resource.R;

public class PictureDetailHierarchy implements SettableDraweeHierarchy {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The adapter is used only for its inflater's context, which supplies the resources for the
     * background colour.
     */
    final PictureDetailLayout.PictureAdapter itemHolder;
    final PictureDetailLayout.ImageHolder detailHolder;

    PictureDetailHierarchy(PictureDetailLayout.PictureAdapter holder, PictureDetailLayout.ImageHolder holder2) {
        this.itemHolder = holder;
        this.detailHolder = holder2;
    }

    @Override
    public Drawable getTopLevelDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8148, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8148, new Class[0], Drawable.class);
        }
        return this.itemHolder.layoutInflater.getContext().getResources().getDrawable(R.color.detail_background);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
    }

    @Override
    public void setFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] { throwable }, this, patchRedirect, false, 8146, new Class[] { Throwable.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { throwable }, this, patchRedirect, false, 8146, new Class[] { Throwable.class }, Void.TYPE);
        }
        else {
            this.detailHolder.setImageMode(false);
            this.detailHolder.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        if (PatchProxy.isSupport(new Object[] { drawable, Float.valueOf(progress), new Byte(immediate ? (byte)1 : 0) }, this, patchRedirect, false, 8145, new Class[] { Drawable.class, Float.TYPE, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { drawable, Float.valueOf(progress), new Byte(immediate ? (byte)1 : 0) }, this, patchRedirect, false, 8145, new Class[] { Drawable.class, Float.TYPE, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // A null drawable is treated as a failure, so the holder leaves image mode and the loading
        // bar is hidden.
        if (drawable == null) {
            this.setFailure(null);
            return;
        }
        // setProgress is empty, so partial images are dropped: at progress 0.5 nothing is drawn
        // and the loading bar stays visible until progress reaches 1.
        if (progress < 1.0f) {
            this.setProgress(progress, immediate);
            return;
        }
        this.detailHolder.imageView.setImageDrawable(drawable);
        this.detailHolder.setImageMode(true);
        this.detailHolder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
    }

    @Override
    public void setRetry(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] { throwable }, this, patchRedirect, false, 8147, new Class[] { Throwable.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { throwable }, this, patchRedirect, false, 8147, new Class[] { Throwable.class }, Void.TYPE);
        }
        else {
            this.detailHolder.setImageMode(false);
            this.detailHolder.loadingBar.setVisibility(View.GONE);
        }
    }
}
