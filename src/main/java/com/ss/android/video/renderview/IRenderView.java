package com.ss.android.video.renderview;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * The view a video is drawn on: SSRenderSurfaceView or SSRenderTextureView, picked by the layout.
 */
public interface IRenderView {

    /** Told when the window holding the render view changes visibility. */
    interface WindowVisibilityChangedListener {
        void onWindowVisibilityChanged(int visibility);
    }

    View getView();

    /** The surface holder of a surface view; null for a texture view. */
    SurfaceHolder getHolder();

    void setRenderCallback(IRenderCallback callback);

    void setWindowVisibilityChangedListener(WindowVisibilityChangedListener listener);

    /** Sizes the view to the given display size of the video, in pixels. */
    void setVideoSize(int width, int height);

    void setVisibility(int visibility);
}
