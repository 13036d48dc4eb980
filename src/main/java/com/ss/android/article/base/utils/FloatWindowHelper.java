package com.ss.android.article.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A small floating label on top of the resumed activity's content. Off unless sEnabled is set;
 * update(activity, show) adds it to (or removes it from) that activity's content view.
 */
public class FloatWindowHelper {
    public static boolean sEnabled;
    private static final Object TAG = new Object();

    public static void update(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View current = content.findViewWithTag(TAG);
        if (!show || !sEnabled) {
            if (current != null) {
                content.removeView(current);
            }
            return;
        }
        if (current == null) {
            TextView label = new TextView(activity);
            label.setTag(TAG);
            label.setText(activity.getClass().getSimpleName());
            content.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
