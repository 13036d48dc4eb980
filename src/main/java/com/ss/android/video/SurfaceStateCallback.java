/*
 * Surface callback installed by initPlayer that binds the activity's player to the surface each
 * time the surface changes; creating or destroying the surface does nothing here.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SurfaceStateCallback implements SurfaceHolder.Callback {

    public static ChangeQuickRedirect changeRedirect;

    final BaseVideoActivity activity;
    SurfaceStateCallback(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, format, width, height}, this, changeRedirect,
                false, 22868, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, format, width, height}, this,
                    changeRedirect, false, 22868,
                    new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The type and display are set again on every change, so the player follows a recreated
        // surface; any Throwable, including a null player after onDestroy, is ignored.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {
            activity.mediaPlayer.setDisplay(holder);
        } catch (Throwable th) {
        }
    }
}
