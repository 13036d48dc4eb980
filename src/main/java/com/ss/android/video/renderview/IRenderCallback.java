package com.ss.android.video.renderview;

import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * What a render view reports about its drawing surface: the holder events of a surface view and
 * the texture events of a texture view (MediaViewLayout takes both).
 */
public interface IRenderCallback extends SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
}
