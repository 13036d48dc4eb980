/*
 * Event object carrying one boolean enabled flag, set by its constructor.
 */
package com.ss.android.account.bus.event;

public class FlagEvent {
    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
