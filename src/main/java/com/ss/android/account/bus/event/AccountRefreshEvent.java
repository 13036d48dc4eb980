package com.ss.android.account.bus.event;

/**
 * Carries no data; the event's type is the only signal.
 */
public class AccountRefreshEvent {
    public AccountRefreshEvent() {
    }
}
