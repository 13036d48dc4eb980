/*
 * Marker interface with no methods, implemented by DelegateHolder.
 */
package com.ss.android.action;

public interface ActionDelegate {
}
