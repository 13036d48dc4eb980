/*
 * Seek-bar listener that relays progress changes and the start and end of touch tracking to the
 * MediaViewLayout's callback. Each call passes the layout itself as the first argument. Every
 * event is dropped when the layout has no callback, and a PatchProxy patch can replace each method
 * separately.
 */
package com.ss.android.video;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    SeekBarChangeListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser is boxed as a Byte of 1 or 0 for the patch argument array, alongside
        // Boolean.TYPE in the parameter type list.
        if (PatchProxy.isSupport(new Object[]{bar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22543, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22543, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (controller.hasCallback()) {
            // No tracking state is kept here, so every change is passed on, including ones with
            // fromUser false; any filtering by fromUser has to happen in the callback.
            controller.callback.onProgressChanged(controller, bar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (PatchProxy.isSupport(new Object[]{bar}, this, patchRedirect, false, 22542, new Class[]{SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bar}, this, patchRedirect, false, 22542, new Class[]{SeekBar.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            // Start and stop are forwarded unchanged, so the callback sees where each drag begins
            // and ends.
            controller.callback.onStartTrackingTouch(controller, bar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (PatchProxy.isSupport(new Object[]{bar}, this, patchRedirect, false, 22541, new Class[]{SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bar}, this, patchRedirect, false, 22541, new Class[]{SeekBar.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            controller.callback.onStopTrackingTouch(controller, bar);
        }
    }
}
