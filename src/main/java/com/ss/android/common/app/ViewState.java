/*
 * State that ActivityUtils reads from contexts and fragments implementing it.
 */
package com.ss.android.common.app;

public interface ViewState {
    boolean isActive();

    boolean isDestroyed();

    boolean isViewValid();
}
