/*
 * Single shared instance, created when the class loads; setDelegate stores one ActionDelegate and
 * replaces any earlier one.
 */
package com.ss.android.action;

public class DelegateHolder implements ActionDelegate {
    private static DelegateHolder instance = new DelegateHolder();

    private ActionDelegate delegate;

    public static DelegateHolder getInstance() {
        return instance;
    }

    public void setDelegate(ActionDelegate delegate) {
        this.delegate = delegate;
    }
}
