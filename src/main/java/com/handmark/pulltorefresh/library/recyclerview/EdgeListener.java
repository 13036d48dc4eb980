/*
 * Callbacks for a list reaching its top or bottom edge.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public interface EdgeListener {
    void onTopReached();
    void onBottomReached();
}
