/*
 * Receives focus gain and loss notifications from AudioFocusListener.
 */
package com.ss.android.ugc.detail.video;

public interface FocusCallback {
    void onFocusGained();

    void onFocusLost();
}
