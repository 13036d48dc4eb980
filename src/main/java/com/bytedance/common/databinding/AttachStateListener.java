package com.bytedance.common.databinding;

import android.view.View;

/**
 * Runs the pending bindings of a view's binder once the view is attached again.
 */
final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewDataBinder.bind(view).commitRunnable.run();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
