package com.ss.android.reactnative;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResIds {
    public static final class LayoutIds {
        public static final int BACK_BUTTON = com.ss.android.article.base.R.layout.back_button;
    }

    public static final class ViewIds {
        public static final int CONTENT_CONTAINER = com.ss.android.article.base.R.id.content_container;
    }
}
