/*
 * Implements IRenderView with a TextureView. The render callback becomes the texture listener and
 * no SurfaceHolder exists. Sizing goes through the surface view's shared sizer, and window
 * visibility is passed on the same way.
 */
package com.ss.android.video.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

/**
 * A TextureView render view: its texture's events go to the render callback. It has no surface
 * holder.
 */
public class SSRenderTextureView extends TextureView implements IRenderView {

    private WindowVisibilityChangedListener visibilityListener;

    public SSRenderTextureView(Context context) {
        super(context);
    }

    public SSRenderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSRenderTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SurfaceHolder getHolder() {
        // Always null, so callers must check before using a holder from this view.
        return null;
    }

    @Override
    public void setRenderCallback(IRenderCallback callback) {
        // A texture view keeps a single listener, so a new callback replaces the old one and null
        // clears it.
        setSurfaceTextureListener(callback);
    }

    @Override
    public void setWindowVisibilityChangedListener(WindowVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Uses the same rules as the surface view: the call is skipped for a size of zero or less,
        // for a size that has not changed, or when the view has no layout params.
        SSRenderSurfaceView.RenderViewSizer.apply(this, width, height);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            visibilityListener.onWindowVisibilityChanged(visibility);
        }
    }
}
