/*
 * Seek-bar listener that seeks a MediaPlayerActivity only during a touch drag.
 * onStartTrackingTouch and onStopTrackingTouch set and clear a flag, and onProgressChanged calls
 * seekTo with the new progress only while that flag is set.
 */
package com.ss.android.video;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressListener implements SeekBar.OnSeekBarChangeListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaPlayerActivity activity;
    /**
     * False outside a drag, so progress changes made from code, such as playback updates, do not
     * trigger seekTo.
     */
    private boolean tracking;

    ProgressListener(MediaPlayerActivity activity) {
        this.activity = activity;
        tracking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)}, this, patchRedirect, false, 22402, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)}, this, patchRedirect, false, 22402, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // fromUser is not consulted here; the tracking flag alone decides whether to seek.
        if (tracking) {
            activity.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
