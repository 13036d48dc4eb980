/*
 * Shows a short toast with the given text, skipping it when the context or the text is null.
 */
package com.ss.android.article.base.feature.reward;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the text of a granted reward.
 */
public class RewardToast {
    private RewardToast() {
    }

    public static void show(Context context, String text) {
        // An empty string still shows an empty toast; only null is skipped.
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
