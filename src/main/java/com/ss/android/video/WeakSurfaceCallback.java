/*
 * Wraps a SurfaceHolder.Callback in a WeakReference and forwards surfaceCreated, surfaceChanged
 * and surfaceDestroyed to it while it is still reachable. The wrapper keeps no strong reference,
 * so registering it with a SurfaceHolder does not by itself keep the wrapped callback alive. Once
 * the callback is collected, all three events are silently dropped and getCallback returns null.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakSurfaceCallback implements SurfaceHolder.Callback {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The only link to the wrapped callback, assigned only in the constructor.
     */
    private WeakReference<SurfaceHolder.Callback> callbackRef;

    /**
     * A null callback gives a reference whose get returns null, which turns every event into a
     * no-op.
     */
    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Callers must handle null, since the referent can be cleared at any garbage collection.
     */
    public SurfaceHolder.Callback getCallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22941, new Class[0], SurfaceHolder.Callback.class)) {
            return (SurfaceHolder.Callback) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22941, new Class[0], SurfaceHolder.Callback.class);
        } else {
            return callbackRef.get();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, patchRedirect, false, 22943, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, patchRedirect, false, 22943, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The referent is read once into a local variable, so it cannot be cleared between the
        // null check and the forwarded call.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 22942, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 22942, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // Same single read as in surfaceChanged; a collected callback simply misses the creation
        // event.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 22944, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 22944, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // If the callback is already gone, the destroy event is dropped with no error.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
