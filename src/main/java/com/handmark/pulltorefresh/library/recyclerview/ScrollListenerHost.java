/*
 * Lets a layout manager accept and drop OverScrollListeners.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public interface ScrollListenerHost {
    void addOnScrollListener(OverScrollListener listener);
    void removeOnScrollListener(OverScrollListener listener);
}
