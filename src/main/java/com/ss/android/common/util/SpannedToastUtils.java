package com.ss.android.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

/**
 * A toast with a text and a styled hint under it.
 */
public class SpannedToastUtils {
    /** Shows text and hint for about duration milliseconds. */
    public static void showSpannedToast(Context context, String text, CharSequence hint, int duration) {
        if (context == null) {
            return;
        }
        SpannableStringBuilder message = new SpannableStringBuilder(text == null ? "" : text);
        if (hint != null && hint.length() > 0) {
            message.append('\n').append(hint);
        }
        Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
