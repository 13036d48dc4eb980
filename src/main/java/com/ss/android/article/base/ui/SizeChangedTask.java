package com.ss.android.article.base.ui;

/**
 * Posted by ImeFrameLayout after a height change: a shorter layout means the soft keyboard came
 * up, a taller one that it went down.
 */
public class SizeChangedTask implements Runnable {
    final ImeFrameLayout layout;
    final int oldHeight;
    final int newHeight;

    SizeChangedTask(ImeFrameLayout layout, int oldHeight, int newHeight) {
        this.layout = layout;
        this.oldHeight = oldHeight;
        this.newHeight = newHeight;
    }

    @Override
    public void run() {
        ImeFrameLayout.ImeEventListener listener = layout.imeListener;
        // The first layout (old height 0) is no keyboard change.
        if (listener == null || oldHeight <= 0 || newHeight == oldHeight) {
            return;
        }
        if (newHeight < oldHeight) {
            listener.onKeyboardShown();
        } else {
            listener.onKeyboardHidden();
        }
    }
}
