package com.facebook.react.uimanager;

/**
 * A view, by tag, and the child index it is to take in its parent.
 */
public class ViewAtIndex {
    public final int mTag;
    public final int mIndex;

    public ViewAtIndex(int tag, int index) {
        mTag = tag;
        mIndex = index;
    }
}
