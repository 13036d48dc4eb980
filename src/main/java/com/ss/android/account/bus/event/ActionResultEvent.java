/*
 * Event object carrying one flag telling whether an account action succeeded.
 */
package com.ss.android.account.bus.event;

public class ActionResultEvent {
    public boolean success;

    public ActionResultEvent(boolean success) {
        this.success = success;
    }
}
