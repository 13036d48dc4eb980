/*
 * Stand-in for com.facebook.react.ReactRootView of React Native, which no registry serves in a
 * version this app fits (Maven Central stops at 0.20). React Native is an engine (a JavaScript
 * runtime and a renderer) and is not rebuilt: this is the plain container view in which the app
 * places the React content.
 */
package com.facebook.react;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
