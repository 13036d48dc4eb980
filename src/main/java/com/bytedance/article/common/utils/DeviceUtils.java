package com.bytedance.article.common.utils;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;

/**
 * The cells' name for the screen size of {@link UIUtils}.
 */
public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidth(context);
    }
}
