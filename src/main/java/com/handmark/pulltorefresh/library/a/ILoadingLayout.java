package com.handmark.pulltorefresh.library.a;

/**
 * A loading layout as the callers of getHeaderLayoutList() see it (implemented by LoadingLayout).
 */
public interface ILoadingLayout {
    /** The height (or width) of the visible content of the layout. */
    int getContentSize();
}
