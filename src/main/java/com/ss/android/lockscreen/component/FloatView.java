package com.ss.android.lockscreen.component;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The small icon DaemonService shows in an overlay window; it keeps the window's layout params it
 * was added with.
 */
public class FloatView extends ImageView {
    final WindowManager.LayoutParams layoutParams;

    public FloatView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }
}
