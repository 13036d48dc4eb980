package com.bytedance.common.databinding;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class BindingResourceIds {
    public static final class TagIds {
        public static final int dataBinder = com.ss.android.article.base.R.id.data_binder;
    }
}
