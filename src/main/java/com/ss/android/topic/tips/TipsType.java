package com.ss.android.topic.tips;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The kinds of tip a list can lay over its content; a tip's id is its ordinal.
 */
public enum TipsType {
    /** A spinner centred over the anchor while the first page loads. */
    LOADING {
        @Override
        public TipsWrapper createTips(Context context) {
            ProgressBar spinner = new ProgressBar(context);
            spinner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new TipsWrapper(spinner, true);
        }
    };

    /** Makes the tip's view, or null when the type shows none. */
    public abstract TipsWrapper createTips(Context context);
}
