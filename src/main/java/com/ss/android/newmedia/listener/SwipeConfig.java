package com.ss.android.newmedia.listener;

/**
 * A page that can switch off its swipe-back gesture (for example while a web page scrolls
 * sideways); disableOverlay is the name some callers use.
 */
public interface SwipeConfig {
    void disableSwipe();

    default void disableOverlay() {
        disableSwipe();
    }
}
