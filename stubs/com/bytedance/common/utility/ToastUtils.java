// Replaces com.bytedance.common.utility.ToastUtils of the maker's utility library (not served by
// any registry): the called members only, showing the toast through ViewUtils.
package com.bytedance.common.utility;

import android.content.Context;

public class ToastUtils {
    public static void showToast(Context context, int iconRes, int textRes) {
        ViewUtils.showToastWithIcon(context, iconRes, textRes);
    }
}
