/*
 * Implements IRenderView with a SurfaceView. The render callback is registered on the view's own
 * SurfaceHolder, and window visibility changes are passed to a listener. The nested sizer writes a
 * video size into the layout params and is used by the texture view too.
 */
package com.ss.android.video.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A SurfaceView render view: its holder's events go to the render callback.
 */
public class SSRenderSurfaceView extends SurfaceView implements IRenderView {

    private IRenderCallback renderCallback;
    private WindowVisibilityChangedListener visibilityListener;

    public SSRenderSurfaceView(Context context) {
        super(context);
    }

    public SSRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSRenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderCallback(IRenderCallback callback) {
        // The previous callback is removed first, so swapping callbacks never leaves two
        // registered on the holder; passing null only unregisters.
        if (renderCallback != null) {
            getHolder().removeCallback(renderCallback);
        }
        renderCallback = callback;
        if (callback != null) {
            getHolder().addCallback(callback);
        }
    }

    @Override
    public void setWindowVisibilityChangedListener(WindowVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setVideoSize(int width, int height) {
        RenderViewSizer.apply(this, width, height);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The framework's own handling runs first, then the listener, which is optional.
        if (visibilityListener != null) {
            visibilityListener.onWindowVisibilityChanged(visibility);
        }
    }

    /** Shared by both render views: applies a display size to the view's layout params. */
    static final class RenderViewSizer {
        private RenderViewSizer() {
        }

        static void apply(View view, int width, int height) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Does nothing when the view has no layout params yet, when either size is zero or
            // negative, or when the size is unchanged, which avoids a needless relayout; for
            // example, 1280x720 on params already at 1280x720 changes nothing.
            if (params == null || width <= 0 || height <= 0
                    || (params.width == width && params.height == height)) {
                return;
            }
            params.width = width;
            params.height = height;
            // setLayoutParams is needed so the changed params trigger a new layout.
            view.setLayoutParams(params);
        }
    }
}
