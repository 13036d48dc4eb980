package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Implemented by refreshable views whose setEmptyView goes to the pull-to-refresh parent, which
 * places the empty view and then calls setEmptyViewInternal to reach the view's own handling.
 */
public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
