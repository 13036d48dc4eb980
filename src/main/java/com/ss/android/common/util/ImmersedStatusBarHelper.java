package com.ss.android.common.util;

import android.app.Activity;

/**
 * The name some screens use for StatusBarHelper; its builder is StatusBarHelper.StatusBarBuilder.
 */
public class ImmersedStatusBarHelper extends StatusBarHelper {
    public ImmersedStatusBarHelper(Activity activity, StatusBarBuilder builder) {
        super(activity, builder);
    }
}
