/*
 * Requests and gives up transient audio focus for music playback, and routes focus changes to a
 * FocusCallback through an AudioFocusListener made in the constructor. The same listener object
 * goes to both requestAudioFocus and abandonAudioFocus, which is how AudioManager pairs the two
 * calls. abandonFocus drops the cached AudioManager, so a later requestFocus fetches it again from
 * its Context argument.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioFocusHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusHelper(Context context, FocusCallback callback) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        this.focusListener = new AudioFocusListener(this, callback);
    }

    public void requestFocus(Context context) {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22045, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22045, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        }
        if (this.audioManager != null && this.focusListener != null) {
            // Requests short-term focus on the music stream and registers focusListener to receive
            // the later gain and loss changes.
            this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void abandonFocus(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22046, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22046, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        }
        if (!(this.audioManager == null || this.focusListener == null)) {
            this.audioManager.abandonAudioFocus(this.focusListener);
        }
        // Cleared even when nothing was abandoned, so the next call of either method re-fetches
        // the service.
        this.audioManager = null;
    }
}
