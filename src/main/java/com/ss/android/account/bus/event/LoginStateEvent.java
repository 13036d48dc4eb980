/*
 * Event object carrying whether the user is logged in, set by its constructor.
 */
package com.ss.android.account.bus.event;

public class LoginStateEvent {
    public boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
