/*
 * A surface view for video that passes SurfaceHolder lifecycle events on to one SurfaceListener.
 * Each constructor wraps the view in a SurfaceCallbackRef and records it in a list shared by all
 * instances. setSurfaceListener then stores the listener and makes the holder translucent. It also
 * prunes shared entries whose target is gone and attaches this view's ref to the holder. Each
 * surface callback forwards to the listener only when one is set.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用于视频播放的SurfaceView
 */
public class SSRenderSurfaceView extends SplashSurfaceView implements SurfaceHolder.Callback, VideoSurface {
    /**
     * Checked at the top of each method: when PatchProxy supports the call, the patched version
     * runs instead and the body below is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    private SurfaceListener surfaceListener;
    private SurfaceCallbackRef surfaceCallback;

    /**
     * Static, so it is shared by every instance; each constructor adds one entry, and entries
     * leave it only through the pruning in setSurfaceListener.
     */
    private static ArrayList<SurfaceCallbackRef> activeCallbacks = new ArrayList<>();

    public SSRenderSurfaceView(Context context) {
        super(context);
        registerSurfaceCallback();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        registerSurfaceCallback();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        registerSurfaceCallback();
    }

    private void registerSurfaceCallback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5768, new Class[0], Void.TYPE);
            return;
        }
        // The list and the holder get this wrapper rather than the view itself; later pruning
        // relies on its getTarget() returning null.
        surfaceCallback = new SurfaceCallbackRef(this);
        activeCallbacks.add(surfaceCallback);
    }

    @Override
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        if (PatchProxy.isSupport(new Object[]{surfaceListener}, this, quickRedirect, false, 5769, new Class[]{SurfaceListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceListener}, this, quickRedirect, false, 5769, new Class[]{SurfaceListener.class}, Void.TYPE);
            return;
        }

        this.surfaceListener = surfaceListener;
        SurfaceHolder surfaceHolder = getHolder();
        // The format is set on each call, before the callback list is touched.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        // 移除目标已被回收的回调
        Iterator<SurfaceCallbackRef> iterator = activeCallbacks.iterator();
        // Scans every instance's entry, not just this view's. Entries with a null target are
        // detached from this holder and dropped from the list. The iterator's remove is used
        // because removing through the list while iterating would throw
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            SurfaceCallbackRef surfaceCallbackRef = iterator.next();
            if (surfaceCallbackRef.getTarget() == null) {
                surfaceHolder.removeCallback(surfaceCallbackRef);
                iterator.remove();
            }
        }
        // Attached only after pruning, so the shared list has already dropped dead entries when
        // this view's ref is added.
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Returns this same object, giving VideoSurface users the view to place in a layout.
     */
    public View getView() {
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, quickRedirect, false, 5770, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, quickRedirect, false, 5770, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // The listener is null until setSurfaceListener is called with a value; until then the
        // event is ignored.
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, quickRedirect, false, 5771, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, quickRedirect, false, 5771, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (surfaceListener != null) {
            // Passes the holder's new pixel format and size through unchanged.
            surfaceListener.onSurfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, quickRedirect, false, 5772, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, quickRedirect, false, 5772, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        if (surfaceListener != null) {
            // The listener is told the surface is gone; this view releases nothing itself and
            // keeps its entry in the shared list.
            surfaceListener.onSurfaceDestroyed(surfaceHolder);
        }
    }
}
