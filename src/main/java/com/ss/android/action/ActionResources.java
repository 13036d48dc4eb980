package com.ss.android.action;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ActionResources {
    public static final class anim {
        public static final int action_anim = com.ss.android.article.base.R.anim.action_anim;
    }
}
