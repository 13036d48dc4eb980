package com.ss.android.presenter;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResourceIds {
    public static final class Id {
        public static final int container = com.ss.android.article.base.R.id.container;
        public static final int tag_adapter = com.ss.android.article.base.R.id.tag_adapter;
        public static final int tag_holder = com.ss.android.article.base.R.id.tag_holder;
        public static final int tag_item = com.ss.android.article.base.R.id.tag_item;
        public static final int tag_recycle = com.ss.android.article.base.R.id.tag_recycle;
    }
}
