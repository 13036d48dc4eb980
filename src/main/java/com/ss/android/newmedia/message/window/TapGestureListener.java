/*
 * Handles a single tap on the push window's touch area. It replaces the window flags, clears
 * windowShown and posts a TapClickRunnable, which performs the click and removes the window.
 * onDown returns true so the GestureDetector keeps tracking the gesture and can report the tap at
 * all.
 */
package com.ss.android.newmedia.message.window;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import android.view.WindowManager;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public static ChangeQuickRedirect patchRedirect;
    final View.OnClickListener clickListener;
    final ToastWindowTypeProvider manager;

    TapGestureListener(ToastWindowTypeProvider manager, View.OnClickListener clickListener) {
        this.manager = manager;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 19542, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 19542, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // The assignment replaces all the configured windowFlags rather than adding one, and
            // updateViewLayout applies the change to the already attached container.
            this.manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.manager.windowManager.updateViewLayout(this.manager.windowContainer, this.manager.layoutParams);
            // Cleared before the posted removal runs, so showWindow stops treating a window as
            // present from this point on.
            this.manager.windowShown = false;
            // Posting defers the click and removal until after the current touch event has been
            // handled.
            this.manager.handler.post(new TapClickRunnable(this));
        } catch (Exception x) {
            if (Logger.isDebug()) {
                x.printStackTrace();
            }
            // If updating the layout fails, the window is removed and the click listener is never
            // called.
            this.manager.dismissWindow();
        }
        return true;
    }
}
