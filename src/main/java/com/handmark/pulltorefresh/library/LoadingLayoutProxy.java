/*
 * Applies each appearance setting to every loading layout it was given, so a caller can restyle a
 * pull-to-refresh view's header and footer with one call. PullToRefreshBase fills the set through
 * addLayout before handing out the proxy; each setter then loops over the layouts in no fixed
 * order.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

/**
 * Passes each setting on to a set of loading layouts (header and footer).
 */
public class LoadingLayoutProxy {

    /**
     * A HashSet, so a layout added twice still receives each setting once.
     */
    private final HashSet<LoadingLayout> loadingLayouts = new HashSet<>();

    LoadingLayoutProxy() {
    }

    public void addLayout(LoadingLayout layout) {
        // A null layout is ignored, so the setters never meet null.
        if (layout != null) {
            loadingLayouts.add(layout);
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setProgressDrawable(drawable);
        }
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setPullLabel(label);
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setReleaseLabel(label);
        }
    }

    public void setTextColor(int color) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTextColor(color);
        }
    }

    public void setTheme(boolean nightMode) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTheme(nightMode);
        }
    }
}
