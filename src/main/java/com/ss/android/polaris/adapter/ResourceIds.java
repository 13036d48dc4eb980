/*
 * Holds fixed Android resource ids; WeChatShare reads the string id as the app name for QQ shares.
 */
package com.ss.android.polaris.adapter;

public final class ResourceIds {

    public static final class DrawableRes2 {

        public static final int drawableResId = 2130838005;
    }

    public static final class StringRes2 {

        public static final int stringResId = 2131427328;
    }
}
