/*
 * Adapts platform audio focus changes to the two FocusCallback methods, keeping a reference to the
 * AudioFocusHelper that created it.
 */
package com.ss.android.ugc.detail.video;

import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FocusCallback callback;
    final AudioFocusHelper owner;

    AudioFocusListener(AudioFocusHelper helper, FocusCallback focusCallback) {
        this.owner = helper;
        this.callback = focusCallback;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 22047, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 22047, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (focusChange) {
            // The platform values -1, -2 and -3 are full, transient and can-duck losses, and all
            // three are reported as a loss.
            case -3:
            case -2:
            case -1:
                if (this.callback != null) {
                    this.callback.onFocusLost();
                    return;
                }
                return;
            // The values 1, 2 and 3 are full, transient and may-duck gains; any other value, such
            // as 4, falls to the default branch and is ignored. A null callback turns every change
            // into a no-op.
            case 1:
            case 2:
            case 3:
                if (this.callback != null) {
                    this.callback.onFocusGained();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
